/*
 * Describes one table as a mutable bean. It is built from a name alone, and the rest is filled
 * through setters. Jackson reads a table by calling the name-only @JsonCreator constructor and
 * then the setters, and writes it through the getters.
 */
package com.datastax.studio.schema;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

/**
 * A table with its columns and indexes. A Spark SQL table may be temporary (of the session) or
 * persistently cached.
 */
public class Table extends SchemaEntity {

    /**
     * Starts as the shared immutable empty list, so a table that was never given columns or
     * indexes is written as [] rather than null. Adding to this default fails, so replace the
     * whole list through the setter.
     */
    private List<Column> columns = Collections.emptyList();
    private List<Index> indexes = Collections.emptyList();
    private boolean isTemporary;
    private boolean isPersistentCached;

    @JsonCreator
    public Table(@JsonProperty("name") String name) {
        super(name);
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    public List<Index> getIndexes() {
        return indexes;
    }

    public void setIndexes(List<Index> indexes) {
        this.indexes = indexes;
    }

    /**
     * Named getIs… so that Jackson takes isTemporary as the JSON property name;
     * getIsPersistentCached works the same way.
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
