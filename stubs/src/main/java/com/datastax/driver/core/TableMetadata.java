// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a table's schema.
package com.datastax.driver.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class TableMetadata extends AbstractTableMetadata {
    final Map<String, IndexMetadata> indexes = new ConcurrentSkipListMap<>();
    final Map<String, MaterializedViewMetadata> views = new ConcurrentSkipListMap<>();
    final boolean virtual;

    TableMetadata(KeyspaceMetadata keyspace, String name, boolean virtual) {
        super(keyspace, name);
        this.virtual = virtual;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public List<IndexMetadata> getIndexes() {
        return new ArrayList<>(indexes.values());
    }

    public IndexMetadata getIndex(String name) {
        return indexes.get(Metadata.handleId(name));
    }

    public Collection<MaterializedViewMetadata> getViews() {
        return new ArrayList<>(views.values());
    }

    @Override
    public String asCQLQuery() {
        StringBuilder sb = new StringBuilder("CREATE TABLE ").append(qualifiedName()).append(" (\n");
        for (ColumnMetadata column : getColumns()) {
            sb.append("    ").append(Metadata.quoteIfNecessary(column.getName())).append(' ').append(column.getType())
                    .append(column.isStatic() ? " static" : "").append(",\n");
        }
        return sb.append("    ").append(primaryKeyText()).append("\n)").append(optionsText()).toString();
    }

    @Override
    public String exportAsString() {
        StringBuilder sb = new StringBuilder(asCQLQuery());
        for (IndexMetadata index : indexes.values()) {
            sb.append("\n").append(index.asCQLQuery());
        }
        for (MaterializedViewMetadata view : views.values()) {
            sb.append("\n\n").append(view.asCQLQuery());
        }
        return sb.toString();
    }
}
