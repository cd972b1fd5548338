package com.datastax.studio.ide.schema;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A keyspace and its tables; a Spark SQL database that has no keyspace in the cluster is a SQL database.
 */
public class Keyspace {
    private final String name;
    private final boolean sqlDatabase;
    private final Map<String, Table> tables = new LinkedHashMap<>();

    public Keyspace(String name, boolean sqlDatabase) {
        this.name = name;
        this.sqlDatabase = sqlDatabase;
    }

    public Keyspace addTable(Table table) {
        tables.put(table.getName(), table);
        return this;
    }

    public String getName() {
        return name;
    }

    public boolean isSqlDatabase() {
        return sqlDatabase;
    }

    /**
     * The table (or view) of that name, or null.
     */
    public Table getTable(String name) {
        return name == null ? null : tables.get(name);
    }
}
