package com.datastax.studio.cassandra;

import com.datastax.driver.core.Host;
import com.datastax.driver.core.Metadata;
import com.datastax.driver.core.VersionNumber;

import java.util.function.Function;

/**
 * Versions of a cluster, read from its hosts: each is the lowest version any host reports, so a
 * cluster in the middle of an upgrade counts as the older version.
 */
public final class MetadataUtil {

    private MetadataUtil() {
    }

    /**
     * @return the lowest DSE version of the hosts, or null if no host runs DSE (or no metadata)
     */
    public static VersionNumber getRealDSEVersion(Metadata metadata) {
        return lowest(metadata, Host::getDseVersion);
    }

    /**
     * @return the lowest Cassandra version of the hosts, or null without metadata
     */
    public static VersionNumber getCassandraVersion(Metadata metadata) {
        return lowest(metadata, Host::getCassandraVersion);
    }

    /**
     * @return the DSE version, or for a DDAC cluster (no DSE version, a four-part Cassandra version
     * such as 3.11.3.5111) its Cassandra version; null otherwise
     */
    public static VersionNumber getDSEOrDDACVersion(Metadata metadata) {
        VersionNumber dseVersion = getRealDSEVersion(metadata);
        if (dseVersion != null) {
            return dseVersion;
        }
        VersionNumber cassandraVersion = getCassandraVersion(metadata);
        return isDDAC(cassandraVersion) ? cassandraVersion : null;
    }

    private static boolean isDDAC(VersionNumber cassandraVersion) {
        return cassandraVersion != null && cassandraVersion.getDSEPatch() >= 0;
    }

    private static VersionNumber lowest(Metadata metadata, Function<Host, VersionNumber> version) {
        if (metadata == null) {
            return null;
        }
        VersionNumber lowest = null;
        for (Host host : metadata.getAllHosts()) {
            VersionNumber v = version.apply(host);
            if (v != null && (lowest == null || v.compareTo(lowest) < 0)) {
                lowest = v;
            }
        }
        return lowest;
    }
}
