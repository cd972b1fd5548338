package com.datastax.studio.connections.serialization.model;

import io.protostuff.Tag;

/**
 * Spark SQL schema changed event (v1); the schema itself is not stored.
 */
public class V1SparkSqlSchemaChanged {

    @Tag(1)
    public final String connectionId;

    public V1SparkSqlSchemaChanged(final String connectionId) {
        this.connectionId = connectionId;
    }
}
