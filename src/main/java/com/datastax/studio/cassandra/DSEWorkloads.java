package com.datastax.studio.cassandra;

import java.util.EnumSet;
import java.util.Set;

/**
 * The DSE workloads a host runs, read from the names the driver reports ("Cassandra", "Search",
 * "Graph", "Analytics"). Every DSE host serves CQL, so each accepts the CASSANDRA workload.
 */
public class DSEWorkloads {
    public enum DSEWorkload {
        CASSANDRA("Cassandra"),
        SEARCH("Search"),
        GRAPH("Graph"),
        ANALYTICS("Analytics");

        private final String name;

        DSEWorkload(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final Set<DSEWorkload> workloads;

    private DSEWorkloads(Set<DSEWorkload> workloads) {
        this.workloads = workloads;
    }

    /**
     * Names are matched ignoring case; names of other workloads are left out.
     */
    public static DSEWorkloads createFrom(Set<String> hostWorkloads) {
        Set<DSEWorkload> workloads = EnumSet.noneOf(DSEWorkload.class);
        for (String hostWorkload : hostWorkloads) {
            for (DSEWorkload workload : DSEWorkload.values()) {
                if (workload.name.equalsIgnoreCase(hostWorkload)) {
                    workloads.add(workload);
                }
            }
        }
        return new DSEWorkloads(workloads);
    }

    public boolean canAcceptWorkload(DSEWorkload workload) {
        return workload == DSEWorkload.CASSANDRA || workloads.contains(workload);
    }
}
