package com.datastax.studio.schema;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A column of a table or view. kind is "partition_key", "clustering", "static" or "regular" for a
 * CQL column, null where it is not known.
 */
public class Column {

    private final String name;
    private CQLDataType cqlDataType;
    private String kind;

    @JsonCreator
    public Column(@JsonProperty("name") String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public CQLDataType getCqlDataType() {
        return cqlDataType;
    }

    public void setCqlDataType(CQLDataType cqlDataType) {
        this.cqlDataType = cqlDataType;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
