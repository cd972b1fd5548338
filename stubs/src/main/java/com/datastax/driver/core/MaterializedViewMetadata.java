// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a materialized view's schema.
package com.datastax.driver.core;

public class MaterializedViewMetadata extends AbstractTableMetadata {
    private final TableMetadata baseTable;
    private final String whereClause;
    private final boolean includeAllColumns;

    MaterializedViewMetadata(KeyspaceMetadata keyspace, String name, TableMetadata baseTable, String whereClause,
                             boolean includeAllColumns) {
        super(keyspace, name);
        this.baseTable = baseTable;
        this.whereClause = whereClause;
        this.includeAllColumns = includeAllColumns;
    }

    public TableMetadata getBaseTable() {
        return baseTable;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public boolean includesAllColumns() {
        return includeAllColumns;
    }

    @Override
    public String asCQLQuery() {
        StringBuilder sb = new StringBuilder("CREATE MATERIALIZED VIEW ").append(qualifiedName()).append(" AS\n    SELECT ")
                .append(includeAllColumns ? "*" : names(getColumns())).append("\n    FROM ").append(baseTable.qualifiedName())
                .append("\n    WHERE ").append(whereClause).append("\n    ").append(primaryKeyText()).append(optionsText());
        return sb.toString();
    }
}
