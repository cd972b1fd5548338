// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): what the class path offers.
package com.datastax.driver.core;

public class ClasspathUtil {
    public static boolean isJavaTimeAvailable() {
        try {
            Class.forName("java.time.Instant");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
