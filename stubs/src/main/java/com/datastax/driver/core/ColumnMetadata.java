// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a column of a table or view.
package com.datastax.driver.core;

public class ColumnMetadata {
    private final AbstractTableMetadata parent;
    private final String name;
    private final DataType type;
    private final boolean isStatic;

    ColumnMetadata(AbstractTableMetadata parent, String name, DataType type, boolean isStatic) {
        this.parent = parent;
        this.name = name;
        this.type = type;
        this.isStatic = isStatic;
    }

    public AbstractTableMetadata getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public DataType getType() {
        return type;
    }

    public boolean isStatic() {
        return isStatic;
    }

    @Override
    public String toString() {
        return Metadata.quoteIfNecessary(name) + " " + type + (isStatic ? " static" : "");
    }
}
