/*
 * Immutable snapshot of a cluster's details, built in one constructor call and serialized to JSON
 * by Jackson. Every field except the node list carries @JsonProperty, so private fields appear in
 * the output alongside public ones. The node list is kept only for Java callers.
 */
package com.datastax.studio.cassandra;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Set;

/**
 * Represents the information for a cluster.
 */
public class ClusterInfo {
    @JsonProperty
    private final String clusterName;
    @JsonProperty
    public final String cassandraVersion;
    @JsonProperty
    public final String dseVersion;
    @JsonProperty
    private final boolean isDDAC;
    @JsonProperty
    public final int numberOfNodes;
    @JsonProperty
    private final int numberOfAvailableNodes;
    /**
     * Stores the caller's set reference as given, so later changes to that set show up here and in
     * the JSON.
     */
    @JsonProperty
    public final Set<String> workloads;
    @JsonProperty
    public final String dataCenter;
    @JsonProperty
    private final boolean isGraphWorkloadEnabled;
    @JsonProperty
    public final boolean isGraphConnected;
    @JsonProperty
    private final boolean isSparkSQLWorkloadEnabled;
    @JsonProperty
    private final boolean isSparkSQLConnected;
    @JsonIgnore
    public final List<ClusterNodeInfo> clusterNodeInfoList;

    /**
     * No argument is checked: nulls are accepted, and the available-node count is not compared
     * with the total. clusterWorkloads becomes workloads, and clusterDataCenter becomes
     * dataCenter.
     */
    public ClusterInfo(String clusterName, String cassandraVersion, String dseVersion, boolean isDDAC,
            int numberOfNodes, int numberOfAvailableNodes, Set<String> clusterWorkloads,
            String clusterDataCenter, boolean isGraphWorkloadEnabled, boolean isGraphConnected,
            boolean isSparkSQLWorkloadEnabled, boolean isSparkSQLConnected,
            List<ClusterNodeInfo> clusterNodeInfoList) {
        this.clusterName = clusterName;
        this.cassandraVersion = cassandraVersion;
        this.dseVersion = dseVersion;
        this.isDDAC = isDDAC;
        this.numberOfNodes = numberOfNodes;
        this.numberOfAvailableNodes = numberOfAvailableNodes;
        this.workloads = clusterWorkloads;
        this.dataCenter = clusterDataCenter;
        this.isGraphWorkloadEnabled = isGraphWorkloadEnabled;
        this.isGraphConnected = isGraphConnected;
        this.isSparkSQLWorkloadEnabled = isSparkSQLWorkloadEnabled;
        this.isSparkSQLConnected = isSparkSQLConnected;
        this.clusterNodeInfoList = clusterNodeInfoList;
    }
}
