/*
 * Keeps snapshots as files and uses only file names for ordering. save writes a record to a
 * temporary file, renames it into place and then deletes all but the newest maxPerEmitter files.
 * load walks the files newest first and returns the first one that parses. Ordering depends on
 * zero-padded sequence numbers, so sorting by name matches sorting by number.
 */
package com.meldelio.eventuate.snapshot.filesystem;

import com.google.protobuf.ByteString;
import com.meldelio.eventuate.EventsourcingProtocol.Snapshot;
import com.meldelio.eventuate.SnapshotMetadata;
import com.meldelio.eventuate.serializer.CommonFormats.PayloadFormat;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores snapshots as files, one folder per emitter under a folder named after the log:
 * {@code <root>/<log id>/<emitter id>/snapshot-<sequence number>}, each file a PayloadFormat
 * record. Only the newest {@code maxPerEmitter} snapshots of an emitter are kept.
 */
public class FilesystemSnapshotStore {

  private static final Logger logger = LoggerFactory.getLogger(FilesystemSnapshotStore.class);
  private static final String PREFIX = "snapshot-";

  private final File logDir;
  private final int maxPerEmitter;

  public FilesystemSnapshotStore(File rootDir, String logId, int maxPerEmitter) {
    this.logDir = new File(rootDir, logId);
    this.maxPerEmitter = maxPerEmitter;
  }

  public void save(Snapshot snapshot) throws IOException {
    File dir = emitterDir(snapshot.metadata.emitterId);
    Files.createDirectories(dir.toPath());
    byte[] bytes = PayloadFormat.newBuilder()
        .setSerializerId(snapshot.serializerId)
        .setPayload(ByteString.copyFrom(snapshot.payload))
        .setPayloadManifest(snapshot.manifest)
        .build().toByteArray();
    // Padding to 19 digits turns 42 into 0000000000000000042, so for non-negative numbers up to
    // Long.MAX_VALUE, name order equals numeric order.
    File file = new File(dir, String.format("%s%019d", PREFIX, snapshot.metadata.sequenceNr));
    // The temporary name lacks the snapshot prefix, so listing skips it, and the atomic rename
    // means readers never see a half-written snapshot.
    File tmp = new File(dir, "tmp-" + file.getName());
    Files.write(tmp.toPath(), bytes);
    Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
        StandardCopyOption.ATOMIC_MOVE);
    File[] files = snapshotFiles(dir);
    // Files are sorted newest first, so indices from maxPerEmitter onward are the older ones; with
    // a limit of 2 and three files, only index 2 is deleted.
    for (int i = maxPerEmitter; i < files.length; i++) {
      Files.delete(files[i].toPath());
    }
  }

  /**
   * The newest snapshot of the emitter that can be read; unreadable ones are skipped.
   */
  public Optional<Snapshot> load(String emitterId) throws IOException {
    for (File file : snapshotFiles(emitterDir(emitterId))) {
      try {
        PayloadFormat format = PayloadFormat.parseFrom(Files.readAllBytes(file.toPath()));
        // The number is read back from the file name, and parseLong accepts the leading zeros.
        long sequenceNr = Long.parseLong(file.getName().substring(PREFIX.length()));
        return Optional.of(new Snapshot(new SnapshotMetadata(emitterId, sequenceNr),
            format.getSerializerId(), format.getPayloadManifest(), format.getPayload().toByteArray()));
      } catch (IOException | NumberFormatException e) {
        logger.warn("Skipping unreadable snapshot {}", file, e);
      }
    }
    return Optional.empty();
  }

  private File emitterDir(String emitterId) throws UnsupportedEncodingException {
    // Encoding keeps characters such as slashes in an emitter id from creating nested folders.
    return new File(logDir, URLEncoder.encode(emitterId, "UTF-8"));
  }

  /**
   * Snapshot files of a folder, newest first.
   */
  private static File[] snapshotFiles(File dir) {
    File[] files = dir.listFiles((d, name) -> name.startsWith(PREFIX));
    // listFiles returns null when the folder is missing or cannot be listed, so an unknown emitter
    // yields no files and load returns empty.
    if (files == null) {
      return new File[0];
    }
    // The arguments are reversed, giving descending name order and therefore the newest snapshot
    // first.
    Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
    return files;
  }
}
