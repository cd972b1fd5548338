// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a node of the cluster, with its
// versions and workloads.
package com.datastax.driver.core;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Set;

public class Host {
    private final InetSocketAddress address;
    private final String datacenter;
    private final String rack;
    private final VersionNumber cassandraVersion;
    private final VersionNumber dseVersion;
    private final Set<String> dseWorkloads;
    private volatile boolean up = true;

    Host(InetSocketAddress address, String datacenter, String rack, VersionNumber cassandraVersion,
         VersionNumber dseVersion, Set<String> dseWorkloads) {
        this.address = address;
        this.datacenter = datacenter;
        this.rack = rack;
        this.cassandraVersion = cassandraVersion;
        this.dseVersion = dseVersion;
        this.dseWorkloads = dseWorkloads;
    }

    public EndPoint getEndPoint() {
        return () -> address;
    }

    public InetAddress getAddress() {
        return address.getAddress();
    }

    public InetSocketAddress getSocketAddress() {
        return address;
    }

    public String getDatacenter() {
        return datacenter;
    }

    public String getRack() {
        return rack;
    }

    public VersionNumber getCassandraVersion() {
        return cassandraVersion;
    }

    /** The DSE version, or null on a node that is not DSE. */
    public VersionNumber getDseVersion() {
        return dseVersion;
    }

    /** The DSE workloads (e.g. "Cassandra", "Graph", "Analytics", "Search"); empty on a node that is not DSE. */
    public Set<String> getDseWorkloads() {
        return dseWorkloads == null ? Collections.emptySet() : Collections.unmodifiableSet(dseWorkloads);
    }

    public boolean isUp() {
        return up;
    }

    /** "UP" or "DOWN". */
    public String getState() {
        return up ? "UP" : "DOWN";
    }

    void setUp(boolean up) {
        this.up = up;
    }

    @Override
    public String toString() {
        return address.toString();
    }

    /** Told of hosts joining, leaving, going up and going down. */
    public interface StateListener {
        void onAdd(Host host);

        void onUp(Host host);

        void onDown(Host host);

        void onRemove(Host host);
    }
}
