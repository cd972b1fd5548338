/*
 * Plain holder of one node's host name, address, workloads, data center, rack and state, each
 * public final and set once in the constructor.
 */
package com.datastax.studio.cassandra;

import java.util.Collection;

/**
 * One node of a cluster as the cluster information reports it.
 */
public class ClusterNodeInfo {
    public final String hostname;
    public final String address;
    /**
     * The collection is stored by reference, not copied, so the final field does not stop its
     * contents from changing.
     */
    public final Collection<String> workloads;
    public final String datacenter;
    public final String rack;
    public final String state;

    public ClusterNodeInfo(String hostname, String address, Collection<String> workloads, String datacenter,
                           String rack, String state) {
        this.hostname = hostname;
        this.address = address;
        this.workloads = workloads;
        this.datacenter = datacenter;
        this.rack = rack;
        this.state = state;
    }
}
