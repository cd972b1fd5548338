/*
 * Describes one function or aggregate of a keyspace. Jackson builds it from the name alone, which
 * goes to SchemaEntity, then fills the aggregate flag, ordered arguments and return type through
 * setters.
 */
package com.datastax.studio.schema;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A function or aggregate, with its arguments in order (name to type) and return type.
 */
public class CQLFunction extends SchemaEntity {

    private boolean isAggregate;
    /**
     * LinkedHashMap keeps arguments in insertion order, so the signature reads back as declared. A
     * map passed to setArguments replaces this one and brings its own ordering.
     */
    private Map<String, CQLDataType> arguments = new LinkedHashMap<>();
    private CQLDataType returnType;

    @JsonCreator
    public CQLFunction(@JsonProperty("name") String name) {
        super(name);
    }

    /**
     * Named getIsAggregate rather than isAggregate, so Jackson exposes the property as
     * isAggregate.
     */
    public boolean getIsAggregate() {
        return isAggregate;
    }

    public void setIsAggregate(boolean isAggregate) {
        this.isAggregate = isAggregate;
    }

    public Map<String, CQLDataType> getArguments() {
        return arguments;
    }

    public void setArguments(Map<String, CQLDataType> arguments) {
        this.arguments = arguments;
    }

    public CQLDataType getReturnType() {
        return returnType;
    }

    public void setReturnType(CQLDataType returnType) {
        this.returnType = returnType;
    }
}
