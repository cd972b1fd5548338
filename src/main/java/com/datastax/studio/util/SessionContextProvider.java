package com.datastax.studio.util;

/**
 * The user whose data the studio works on: the user running the studio. Each user's files are kept
 * in a folder of their own under the data directory.
 */
public final class SessionContextProvider {

    private SessionContextProvider() {
    }

    public static String getCurrentUser() {
        return System.getProperty("user.name");
    }
}
