// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a cluster's configuration.
package com.datastax.driver.core;

public class Configuration {
    private final CodecRegistry codecRegistry = new CodecRegistry();

    public CodecRegistry getCodecRegistry() {
        return codecRegistry;
    }
}
