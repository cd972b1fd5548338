package com.datastax.studio.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

/**
 * File helpers for the user data directory.
 */
public final class FileUtil {

    /**
     * The user data directory when userData.baseDirectory is not set.
     */
    public static final String DEFAULT_BASE_USER_DATA_DIR = "~" + File.separator + ".studio";

    private FileUtil() {
    }

    /**
     * Replaces a leading ~ with the home directory.
     */
    public static String replaceHomeDirectoryReferences(String path) {
        if (path != null && (path.equals("~") || path.startsWith("~/") || path.startsWith("~" + File.separator))) {
            return System.getProperty("user.home") + path.substring(1);
        }
        return path;
    }

    /**
     * The given directory, or the default one when it is empty; ~ is the home directory.
     */
    public static String getBaseUserDataDirOrDefault(String dir) {
        return replaceHomeDirectoryReferences(StringUtils.isEmpty(dir) ? DEFAULT_BASE_USER_DATA_DIR : dir);
    }

    public static File getFileOrDir(String dir, String name) {
        return new File(dir, name);
    }

    /**
     * Creates the directory and its missing parents.
     */
    public static void createDirectoryIfNecessary(String dir) {
        try {
            Files.createDirectories(Paths.get(dir));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create directory " + dir, e);
        }
    }

    /**
     * Has writer write a temporary file beside file, then moves it over file in one step, so file
     * always holds either its old or its whole new content. If writer fails, file is left as it was.
     */
    public static void rewriteAtomically(File file, Consumer<File> writer) {
        Path target = file.toPath().toAbsolutePath();
        Path temp;
        try {
            temp = Files.createTempFile(target.getParent(), "." + file.getName(), ".tmp");
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create a temporary file for " + file, e);
        }
        try {
            writer.accept(temp.toFile());
            try {
                Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot write " + file, e);
        } finally {
            temp.toFile().delete();
        }
    }
}
