/*
 * Reports the jackson-databind package version through Versioned, returning one static Version
 * that is built once when the class loads.
 */
package com.brameto.spark.jdbc.internal.fasterxml.jackson.databind.cfg;

import com.brameto.spark.jdbc.internal.fasterxml.jackson.core.Version;
import com.brameto.spark.jdbc.internal.fasterxml.jackson.core.Versioned;
import com.brameto.spark.jdbc.internal.fasterxml.jackson.core.util.VersionUtil;

public final class PackageVersion implements Versioned {
    /**
     * Built from the literal version, group id and artifact strings; only the artifact name
     * differs from the core package's constant.
     */
    public final static Version VERSION = VersionUtil.parseVersion(
        "2.10.1", "com.brameto.spark.jdbc.internal.fasterxml.jackson.core", "jackson-databind");

    @Override
    public Version version() {
        return VERSION;
    }
}
