package com.datastax.studio.api.common.model;

import com.datastax.driver.core.VersionNumber;

/**
 * Compression options, each with the minimum Cassandra version that supports it
 */

public enum Compression {
  NONE(VersionNumber.parse("1.2.0")),
  SNAPPY(VersionNumber.parse("1.2.0")),
  LZ4(VersionNumber.parse("2.0.0"));

  private final VersionNumber minCassandraVersion;

  Compression(VersionNumber minCassandraVersion) {
    this.minCassandraVersion = minCassandraVersion;
  }

  public VersionNumber getMinCassandraVersion() {
    return minCassandraVersion;
  }
}
