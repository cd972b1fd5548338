/*
 * Exercises FileHistoryStore on a temporary folder: reading the latest revision, paging newest
 * first, editing one revision's metadata, deleting a revision and pruning. setUp sets private
 * fields by reflection, enables compressed files and pruning with a 30-day age and a minimum of
 * one revision, then calls init. ContentSerializer stores each object with a one-byte tag, so
 * metadata and revision text can be read back from the same files.
 */
package com.datastax.studio.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.api.common.http.PaginatedResponse;
import com.datastax.studio.api.common.serialization.Serializer;
import com.datastax.studio.api.common.serialization.StudioSerializer;
import com.datastax.studio.history.serialization.V1HistoryMetadataSerializer;
import com.google.common.collect.Sets;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import scala.Option;

/**
 * Which revisions the file history store returns, keeps and prunes.
 */
public class FileHistoryStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FileHistoryStore store;
    /**
     * Truncated to whole seconds; creation times are offsets from it.
     */
    private final Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);

    @Before
    public void setUp() throws Exception {
        store = new FileHistoryStore();
        set("baseDir", folder.getRoot().getAbsolutePath());
        set("historyDirectory", "history");
        set("studioSerializer", new ContentSerializer());
        // These settings must be in place before init.
        store.setCompressHistoryFiles(true);
        store.setPruneRevisionHistoryEnabled(true);
        store.setMaxDaysOfHistoryToKeep(30);
        store.setMinHistoryRevisionsToKeep(1);
        store.init();
    }

    private void set(String name, Object value) throws Exception {
        Field field = FileHistoryStore.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(store, value);
    }

    private void add(long revision, Instant created) {
        // Every revision gets content "content N" and the single trigger code CELL_CREATED.
        store.addHistory("nb", revision, "content " + revision, created, Sets.newHashSet(HistoryRevisionTriggerType.CELL_CREATED.code));
    }

    private static List<Long> numbers(PaginatedResponse<HistoryMetadata> page) {
        return page.content.stream().map(m -> m.revisionNumber).collect(Collectors.toList());
    }

    @Test
    public void selectsTheLatestRevisionAndPagesNewestFirst() {
        for (long revision = 1; revision <= 5; revision++) {
            // Revision N is created 10 - N seconds before now, so revision 1 is the oldest and 5
            // the newest.
            add(revision, now.minusSeconds(10 - revision));
        }

        HistoryMetadata latest = store.latestHistory("nb", false).get();
        assertEquals(Long.valueOf(5), latest.revisionNumber);
        // Without content, only the metadata is loaded and revision stays null; passing true loads
        // "content 5".
        assertNull(latest.revision);
        assertEquals("content 5", store.latestHistory("nb", true).get().revision);
        assertEquals(Sets.newHashSet(HistoryRevisionTriggerType.CELL_CREATED.code), latest.revisionTriggerCodes);

        PaginatedResponse<HistoryMetadata> page = store.getHistory("nb", 2, 2, false);
        // With arguments 2 and 2, the page holds revisions 4 and 3, and more remain.
        assertEquals(List.of(4L, 3L), numbers(page));
        assertFalse(page.finalPage);

        PaginatedResponse<HistoryMetadata> rest = store.getHistory("nb", 4, 0, false);
        // With arguments 4 and 0, the page holds the last two revisions and is final.
        assertEquals(List.of(2L, 1L), numbers(rest));
        assertTrue(rest.finalPage);

        // A notebook with no history yields an empty Optional.
        assertFalse(store.latestHistory("other", false).isPresent());
    }

    @Test
    public void editsTheMetadataOfOneRevisionAndRejectsAnUnknownOne() {
        add(1, now.minusSeconds(2));
        add(2, now.minusSeconds(1));

        // Names and describes revision 1 only; revision 2 keeps no name.
        store.editRevisionMetadata("nb", 1, "first", "the first one");

        HistoryMetadata first = store.getHistoryRevision("nb", 1L, true);
        assertEquals("first", first.revisionName.get());
        assertEquals("the first one", first.revisionDescription.get());
        assertEquals("content 1", first.revision);
        assertFalse(store.getHistoryRevision("nb", 2L, false).revisionName.isPresent());

        try {
            // An unknown revision number raises a StudioError with status 404.
            store.getHistoryRevision("nb", 3L, false);
            fail();
        } catch (StudioError e) {
            assertEquals(404, e.status);
        }
    }

    @Test
    public void prunesOldUnnamedRevisionsBeyondTheMinimum() {
        // Revisions 1 to 3 are between 38 and 40 days old, beyond the 30-day limit; revision 1 is
        // named right after it is written.
        add(1, now.minus(40, ChronoUnit.DAYS));
        store.editRevisionMetadata("nb", 1, "kept", null);
        add(2, now.minus(39, ChronoUnit.DAYS));
        add(3, now.minus(38, ChronoUnit.DAYS));

        // Revision 2 is gone: it is old and unnamed, and the newest revision 3 already meets the
        // minimum of one. Revision 1 stays because it has a name.
        assertEquals(List.of(3L, 1L), numbers(store.getHistory("nb", 1, 0, false)));

        // A named revision can still be deleted explicitly.
        store.deleteHistoryRevision("nb", 1L);
        assertFalse(store.historyRevisionExists("nb", 1L));
        assertTrue(store.historyRevisionExists("nb", 3L));
    }

    /**
     * Writes history metadata with its v1 serializer and revision content as text.
     */
    private static class ContentSerializer implements StudioSerializer {
        private final V1HistoryMetadataSerializer metadataSerializer = new V1HistoryMetadataSerializer();

        @Override
        public byte[] toBinary(Object o) {
            // The first byte tags the payload: 'M' for metadata written by the v1 serializer, 'S'
            // for revision text in UTF-8.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                if (o instanceof HistoryMetadata) {
                    out.write('M');
                    metadataSerializer.serialize((HistoryMetadata) o, out);
                } else {
                    out.write('S');
                    // Anything other than metadata must be a String, otherwise the cast throws.
                    out.write(((String) o).getBytes(StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return out.toByteArray();
        }

        @Override
        public Object fromInputStream(InputStream in, long size) throws IOException {
            // Consumes the tag byte first; any tag other than 'M' is read as UTF-8 text.
            return in.read() == 'M' ? metadataSerializer.deserialize(in, size)
                    : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }

        @Override
        public int identifier() {
            return 1;
        }

        @Override
        public boolean includeManifest() {
            return false;
        }

        @Override
        public Object fromBinary(byte[] bytes, Option<Class<?>> manifest) {
            // This and the methods below throw if the store ever calls them.
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> Serializer<T> getSerializerForType(Class<T> aClass) {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> Serializer<T> getSerializerByID(String formatID) {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> void registerReadWriteSerializer(Serializer<T> serializer) {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> void registerReadOnlySerializer(Serializer<T> serializer) {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<Class<?>> getAllTypesSerialized() {
            throw new UnsupportedOperationException();
        }
    }
}
