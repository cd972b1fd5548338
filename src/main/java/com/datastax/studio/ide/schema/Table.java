package com.datastax.studio.ide.schema;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A table or view and its column names; Spark SQL temporary tables and views are temporary.
 */
public class Table {
    private final String name;
    private final boolean isTemporary;
    private final Set<String> columns;

    public Table(String name, boolean isTemporary, List<String> columns) {
        this.name = name;
        this.isTemporary = isTemporary;
        this.columns = new LinkedHashSet<>(columns);
    }

    public String getName() {
        return name;
    }

    public boolean getIsTemporary() {
        return isTemporary;
    }

    public boolean hasColumn(String column) {
        return columns.contains(column);
    }
}
