/*
 * Describes one view as a mutable bean. It is built from a name alone, and its columns, base table
 * and flags are filled through setters. Jackson reads a view with the name-only @JsonCreator
 * constructor followed by the setters, and writes it through the getters.
 */
package com.datastax.studio.schema;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

/**
 * A view (a CQL materialized view, or a Spark SQL view) with its columns; baseTableName is the
 * table a materialized view is built from.
 */
public class View extends SchemaEntity {

    /**
     * Starts as the immutable empty list, so an unset view is written with [] columns. Adding to
     * it fails, so replace it with setColumns instead.
     */
    private List<Column> columns = Collections.emptyList();
    /**
     * Null until setBaseTableName is called.
     */
    private String baseTableName;
    private boolean isTemporary;
    private boolean isPersistentCached;

    @JsonCreator
    public View(@JsonProperty("name") String name) {
        super(name);
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    public String getBaseTableName() {
        return baseTableName;
    }

    public void setBaseTableName(String baseTableName) {
        this.baseTableName = baseTableName;
    }

    /**
     * The getIs prefix makes the JSON property isTemporary, and likewise isPersistentCached.
     */
    public boolean getIsTemporary() {
        return isTemporary;
    }

    public void setIsTemporary(boolean isTemporary) {
        this.isTemporary = isTemporary;
    }

    public boolean getIsPersistentCached() {
        return isPersistentCached;
    }

    public void setIsPersistentCached(boolean isPersistentCached) {
        this.isPersistentCached = isPersistentCached;
    }
}
