// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): what tables and materialized views
// share: columns, primary key, clustering order and options; it also holds the in-memory rows.
package com.datastax.driver.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public abstract class AbstractTableMetadata {
    protected final KeyspaceMetadata keyspace;
    protected final String name;
    final List<ColumnMetadata> partitionKey = new ArrayList<>();
    final List<ColumnMetadata> clusteringColumns = new ArrayList<>();
    final List<ClusteringOrder> clusteringOrder = new ArrayList<>();
    final ConcurrentSkipListMap<String, ColumnMetadata> regularColumns = new ConcurrentSkipListMap<>();
    final Map<String, String> options = new ConcurrentSkipListMap<>();
    final MemoryTable data = new MemoryTable();

    AbstractTableMetadata(KeyspaceMetadata keyspace, String name) {
        this.keyspace = keyspace;
        this.name = name;
    }

    public enum ClusteringOrder {
        ASC, DESC
    }

    public KeyspaceMetadata getKeyspace() {
        return keyspace;
    }

    public String getName() {
        return name;
    }

    /** Partition key columns, clustering columns, then the others by name. */
    public List<ColumnMetadata> getColumns() {
        List<ColumnMetadata> columns = new ArrayList<>(partitionKey);
        columns.addAll(clusteringColumns);
        columns.addAll(regularColumns.values());
        return columns;
    }

    /** The column of that name (as in CQL: case-insensitive unless double-quoted), or null. */
    public ColumnMetadata getColumn(String name) {
        String id = Metadata.handleId(name);
        for (ColumnMetadata column : getColumns()) {
            if (column.getName().equals(id)) {
                return column;
            }
        }
        return null;
    }

    public List<ColumnMetadata> getPartitionKey() {
        return Collections.unmodifiableList(partitionKey);
    }

    public List<ColumnMetadata> getPrimaryKey() {
        List<ColumnMetadata> key = new ArrayList<>(partitionKey);
        key.addAll(clusteringColumns);
        return key;
    }

    public List<ColumnMetadata> getClusteringColumns() {
        return Collections.unmodifiableList(clusteringColumns);
    }

    public List<ClusteringOrder> getClusteringOrder() {
        return Collections.unmodifiableList(clusteringOrder);
    }

    /** The options given in WITH, as their CQL text. */
    public Map<String, String> getOptions() {
        return Collections.unmodifiableMap(options);
    }

    /** The CQL statement that creates this table or view alone. */
    public abstract String asCQLQuery();

    /** The CQL that recreates it with what depends on it (indexes, views). */
    public String exportAsString() {
        return asCQLQuery();
    }

    String qualifiedName() {
        return Metadata.quoteIfNecessary(keyspace.getName()) + "." + Metadata.quoteIfNecessary(name);
    }

    String primaryKeyText() {
        StringBuilder sb = new StringBuilder("PRIMARY KEY (");
        if (partitionKey.size() > 1) {
            sb.append('(').append(names(partitionKey)).append(')');
        } else {
            sb.append(names(partitionKey));
        }
        if (!clusteringColumns.isEmpty()) {
            sb.append(", ").append(names(clusteringColumns));
        }
        return sb.append(')').toString();
    }

    /** The WITH part (clustering order and options) and the closing semicolon. */
    String optionsText() {
        StringBuilder sb = new StringBuilder();
        String and = " WITH ";
        if (!clusteringColumns.isEmpty()) {
            sb.append(and).append("CLUSTERING ORDER BY (");
            for (int i = 0; i < clusteringColumns.size(); i++) {
                sb.append(i > 0 ? ", " : "").append(Metadata.quoteIfNecessary(clusteringColumns.get(i).getName()))
                        .append(' ').append(clusteringOrder.get(i));
            }
            sb.append(')');
            and = "\n    AND ";
        }
        for (Map.Entry<String, String> option : options.entrySet()) {
            sb.append(and).append(option.getKey()).append(" = ").append(option.getValue());
            and = "\n    AND ";
        }
        return sb.append(';').toString();
    }

    static String names(List<ColumnMetadata> columns) {
        StringBuilder sb = new StringBuilder();
        for (ColumnMetadata column : columns) {
            sb.append(sb.length() > 0 ? ", " : "").append(Metadata.quoteIfNecessary(column.getName()));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return asCQLQuery();
    }
}
