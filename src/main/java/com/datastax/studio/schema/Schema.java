/*
 * Root of the schema tree: a name, a partitioner, a list of Keyspace objects, version strings and
 * Spark SQL state. Jackson builds it from the name and sets everything else through setters. The
 * keyspaces list starts empty, and getKeyspace finds one by exact name. toString gives a short
 * summary with a keyspace count instead of the full tree.
 */
package com.datastax.studio.schema;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * The schema of a connection's cluster (CQL), or of its Spark SQL catalog: its keyspaces (or
 * databases), with the versions and Spark SQL state it was read with.
 */
public class Schema {

    /**
     * Final and set only by the constructor. Schema does not extend SchemaEntity, so it keeps its
     * own name field.
     */
    private final String name;
    private String partitioner;
    /**
     * Starts as an empty list that cannot be added to, so replace it with setKeyspaces. It must
     * stay non-null, because both getKeyspace and toString call methods on it.
     */
    private List<Keyspace> keyspaces = Collections.emptyList();
    private String cassandraVersion;
    private String dseVersion;
    private boolean sparkSqlEnabled;
    private String sparkSqlStatus;
    private String sparkSqlVersion;

    @JsonCreator
    public Schema(@JsonProperty("name") String name) {
        this.name = name;
    }

    public Optional<Keyspace> getKeyspace(String name) {
        // Case-sensitive equals match where the first hit wins and no hit gives Optional.empty().
        // For example, with keyspaces [system, app], getKeyspace("App") is empty.
        return keyspaces.stream().filter(keyspace -> keyspace.getName().equals(name)).findFirst();
    }

    public String getName() {
        return name;
    }

    public String getPartitioner() {
        return partitioner;
    }

    public void setPartitioner(String partitioner) {
        this.partitioner = partitioner;
    }

    public List<Keyspace> getKeyspaces() {
        return keyspaces;
    }

    public void setKeyspaces(List<Keyspace> keyspaces) {
        this.keyspaces = keyspaces;
    }

    public String getCassandraVersion() {
        return cassandraVersion;
    }

    public void setCassandraVersion(String cassandraVersion) {
        this.cassandraVersion = cassandraVersion;
    }

    public String getDseVersion() {
        return dseVersion;
    }

    public void setDseVersion(String dseVersion) {
        this.dseVersion = dseVersion;
    }

    /**
     * The boolean getter keeps the get prefix, so Jackson exposes it as sparkSqlEnabled.
     */
    public boolean getSparkSqlEnabled() {
        return sparkSqlEnabled;
    }

    public void setSparkSqlEnabled(boolean sparkSqlEnabled) {
        this.sparkSqlEnabled = sparkSqlEnabled;
    }

    public String getSparkSqlStatus() {
        return sparkSqlStatus;
    }

    public void setSparkSqlStatus(String sparkSqlStatus) {
        this.sparkSqlStatus = sparkSqlStatus;
    }

    public String getSparkSqlVersion() {
        return sparkSqlVersion;
    }

    public void setSparkSqlVersion(String sparkSqlVersion) {
        this.sparkSqlVersion = sparkSqlVersion;
    }

    @Override
    public String toString() {
        // Prints the keyspace count, not the keyspaces, and leaves out partitioner,
        // sparkSqlEnabled and sparkSqlVersion. For example, name c1 with two keyspaces and nothing
        // else set gives Schema{name='c1', keyspaces=2, cassandraVersion=null, dseVersion=null,
        // sparkSqlStatus=null}.
        return "Schema{name='" + name + "', keyspaces=" + keyspaces.size() + ", cassandraVersion=" + cassandraVersion
                + ", dseVersion=" + dseVersion + ", sparkSqlStatus=" + sparkSqlStatus + '}';
    }
}
