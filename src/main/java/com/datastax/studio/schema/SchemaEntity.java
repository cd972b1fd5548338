package com.datastax.studio.schema;

/**
 * A named element of a schema, with the statement that would create it (what DESCRIBE shows).
 */
public abstract class SchemaEntity {

    private String name;
    private String describeStatement;

    protected SchemaEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribeStatement() {
        return describeStatement;
    }

    public void setDescribeStatement(String describeStatement) {
        this.describeStatement = describeStatement;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name='" + name + "'}";
    }
}
