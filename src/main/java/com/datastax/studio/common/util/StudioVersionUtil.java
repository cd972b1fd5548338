package com.datastax.studio.common.util;

/**
 * The version of this studio build: the implementation version of its jar's manifest, or null when
 * it is unknown (e.g. when run from compiled classes).
 */
public final class StudioVersionUtil {

    private StudioVersionUtil() {
    }

    public static String getStudioVersion() {
        return StudioVersionUtil.class.getPackage().getImplementationVersion();
    }
}
