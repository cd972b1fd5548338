/*
 * Tests file helpers: rewriting a file through a writer callback so that a failure leaves the old
 * content, resolving the user data directory, and lock helpers that give up when a lock is not
 * acquired within a timeout.
 */
package com.datastax.studio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.util.lambdas.WorkWithinLockUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rewriteReplacesContentAndAFailedRewriteKeepsTheOld() throws Exception {
        File file = new File(folder.getRoot(), "entity");
        // The writer is handed a File to fill; once it returns, the target holds what it wrote.
        FileUtil.rewriteAtomically(file, f -> write(f, "first"));
        assertEquals("first", read(file));

        try {
            FileUtil.rewriteAtomically(file, f -> {
                write(f, "half");
                // Failing after a partial write must leave the target's old content in place.
                throw new IllegalStateException("writer failed");
            });
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals("first", read(file));
        // Only the target remains in the folder, so nothing the failed writer produced is left
        // behind.
        assertEquals(1, folder.getRoot().list().length);
    }

    @Test
    public void emptyBaseDirectoryFallsBackToTheDefaultUnderHome() {
        String home = System.getProperty("user.home");
        // An empty base gives .studio under the home directory, joined with the platform
        // separator.
        assertEquals(home + File.separator + ".studio", FileUtil.getBaseUserDataDirOrDefault(""));
        // A leading tilde becomes the home directory; a tilde elsewhere is kept, as the next line
        // shows.
        assertEquals(home + "/data", FileUtil.getBaseUserDataDirOrDefault("~/data"));
        assertEquals("/srv/~data", FileUtil.getBaseUserDataDirOrDefault("/srv/~data"));
    }

    @Test
    public void lockNotHadInTimeFailsWithoutRunningTheWork() throws Exception {
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        // The thread takes the write lock and ends without releasing it, so the lock stays held
        // and no reader can acquire it.
        Thread writer = new Thread(() -> lock.writeLock().lock());
        writer.start();
        writer.join();
        try {
            // After waiting up to the given 50, the helper throws a StudioError with status 500
            // and never calls the work.
            WorkWithinLockUtil.work(lock.readLock(), 50, () -> fail("ran without the lock"));
            fail();
        } catch (StudioError expected) {
            assertEquals(500, expected.status);
        }
        // On a free lock, get runs the supplier and returns its value.
        assertEquals("done", WorkWithinLockUtil.get(new ReentrantReadWriteLock().writeLock(), 50, () -> "done"));
    }

    private static void write(File file, String content) {
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Rethrown unchecked so write can be called from the writer lambdas.
            throw new RuntimeException(e);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
