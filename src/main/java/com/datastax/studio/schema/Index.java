/*
 * Describes one secondary index. Jackson constructs it from the name, passed to SchemaEntity, and
 * then sets the table, column, type, kind and target strings through setters. It refers to its
 * table and column by name only, never by object reference.
 */
package com.datastax.studio.schema;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A secondary index of a table: the indexed column, its type ("simple", "custom"...), kind
 * ("KEYS", "COMPOSITES", "CUSTOM") and target.
 */
public class Index extends SchemaEntity {

    /**
     * Table held as a name string. Keyspace.getTable(name) resolves it to a Table, giving empty
     * when no table matches exactly.
     */
    private String tableName;
    private String columnName;
    private String type;
    /**
     * kind, type and target are free strings; nothing here checks them against the values listed
     * above, and each stays null until set.
     */
    private String kind;
    private String target;

    @JsonCreator
    public Index(@JsonProperty("name") String name) {
        super(name);
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
