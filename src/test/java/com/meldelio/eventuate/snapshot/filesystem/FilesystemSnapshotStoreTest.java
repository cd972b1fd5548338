/*
 * Checks FilesystemSnapshotStore in a temporary folder with a limit of 2: three snapshots of id
 * e1, saved out of order, leave two files and load gives sequence 12; once the file of 12 is
 * spoiled, load falls back to 7, whose one-byte payload is its sequence number.
 */
package com.meldelio.eventuate.snapshot.filesystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.meldelio.eventuate.EventsourcingProtocol.Snapshot;
import com.meldelio.eventuate.SnapshotMetadata;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesystemSnapshotStoreTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static Snapshot snapshot(long sequenceNr) {
    return new Snapshot(new SnapshotMetadata("e1", sequenceNr), 20, "", new byte[] {(byte) sequenceNr});
  }

  @Test
  public void keepsTheNewestSnapshotsAndSkipsUnreadableOnes() throws Exception {
    FilesystemSnapshotStore store = new FilesystemSnapshotStore(folder.getRoot(), "studio", 2);
    store.save(snapshot(3));
    store.save(snapshot(12));
    store.save(snapshot(7));

    File dir = new File(folder.getRoot(), "studio/e1");
    assertEquals(2, dir.list().length);
    assertEquals(12L, store.load("e1").get().metadata.sequenceNr);

    // Writes a single 0xff byte over the file of snapshot 12, which this test expects under
    // studio/e1 as snapshot- plus the number zero-padded to 19 digits.
    Files.write(new File(dir, String.format("snapshot-%019d", 12)).toPath(), new byte[] {(byte) 0xff});
    Snapshot loaded = store.load("e1").get();
    assertEquals(7L, loaded.metadata.sequenceNr);
    assertArrayEquals(new byte[] {7}, loaded.payload);
  }
}
