// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a keyspace's schema.
package com.datastax.driver.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class KeyspaceMetadata {
    private final String name;
    private volatile Map<String, String> replication;
    private volatile boolean durableWrites;
    private volatile String graphEngine;
    private final boolean virtual;
    final ConcurrentSkipListMap<String, TableMetadata> tables = new ConcurrentSkipListMap<>();
    final ConcurrentSkipListMap<String, MaterializedViewMetadata> views = new ConcurrentSkipListMap<>();
    final ConcurrentSkipListMap<String, UserType> userTypes = new ConcurrentSkipListMap<>();
    final ConcurrentSkipListMap<String, FunctionMetadata> functions = new ConcurrentSkipListMap<>();
    final ConcurrentSkipListMap<String, AggregateMetadata> aggregates = new ConcurrentSkipListMap<>();

    KeyspaceMetadata(String name, Map<String, String> replication, boolean durableWrites, String graphEngine,
                     boolean virtual) {
        this.name = name;
        this.replication = replication;
        this.durableWrites = durableWrites;
        this.graphEngine = graphEngine;
        this.virtual = virtual;
    }

    void alter(Map<String, String> replication, Boolean durableWrites, String graphEngine) {
        if (replication != null) {
            this.replication = replication;
        }
        if (durableWrites != null) {
            this.durableWrites = durableWrites;
        }
        if (graphEngine != null) {
            this.graphEngine = graphEngine;
        }
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getReplication() {
        return new TreeMap<>(replication);
    }

    public boolean isDurableWrites() {
        return durableWrites;
    }

    /** The graph engine set with CREATE KEYSPACE ... AND graph_engine = '...' (e.g. "Core"), or null. */
    public String getGraphEngine() {
        return graphEngine;
    }

    public boolean isVirtual() {
        return virtual;
    }

    /** The table of that name (as in CQL: case-insensitive unless double-quoted), or null. */
    public TableMetadata getTable(String name) {
        return tables.get(Metadata.handleId(name));
    }

    public Collection<TableMetadata> getTables() {
        return new ArrayList<>(tables.values());
    }

    public MaterializedViewMetadata getMaterializedView(String name) {
        return views.get(Metadata.handleId(name));
    }

    public Collection<MaterializedViewMetadata> getMaterializedViews() {
        return new ArrayList<>(views.values());
    }

    public UserType getUserType(String name) {
        return userTypes.get(Metadata.handleId(name));
    }

    public Collection<UserType> getUserTypes() {
        return new ArrayList<>(userTypes.values());
    }

    public Collection<FunctionMetadata> getFunctions() {
        return new ArrayList<>(functions.values());
    }

    public Collection<AggregateMetadata> getAggregates() {
        return new ArrayList<>(aggregates.values());
    }

    /** The CREATE KEYSPACE statement alone. */
    public String asCQLQuery() {
        StringBuilder sb = new StringBuilder("CREATE KEYSPACE ").append(Metadata.quoteIfNecessary(name))
                .append(" WITH replication = {");
        int i = 0;
        for (Map.Entry<String, String> e : getReplication().entrySet()) {
            sb.append(i++ > 0 ? ", " : "").append('\'').append(e.getKey()).append("': '").append(e.getValue()).append('\'');
        }
        sb.append("} AND durable_writes = ").append(durableWrites);
        if (graphEngine != null) {
            sb.append(" AND graph_engine = '").append(graphEngine).append('\'');
        }
        return sb.append(';').toString();
    }

    /** The CQL that recreates the keyspace and everything in it. */
    public String exportAsString() {
        StringBuilder sb = new StringBuilder(asCQLQuery()).append("\n");
        for (UserType type : userTypes.values()) {
            sb.append('\n').append(type.asCQLQuery()).append('\n');
        }
        for (FunctionMetadata function : functions.values()) {
            sb.append('\n').append(function.asCQLQuery()).append('\n');
        }
        for (AggregateMetadata aggregate : aggregates.values()) {
            sb.append('\n').append(aggregate.asCQLQuery()).append('\n');
        }
        for (TableMetadata table : tables.values()) {
            sb.append('\n').append(table.exportAsString()).append('\n');
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return asCQLQuery();
    }
}
