package com.datastax.studio.connections.serialization.model;

import io.protostuff.Tag;

/**
 * CQL schema changed event (v1); the schema itself is not stored.
 */
public class V1CQLSchemaChanged {

    @Tag(1)
    public final String connectionId;

    public V1CQLSchemaChanged(final String connectionId) {
        this.connectionId = connectionId;
    }
}
