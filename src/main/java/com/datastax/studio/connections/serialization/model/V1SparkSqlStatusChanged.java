/*
 * Holds only the connection id; the new status itself is not part of the message.
 */
package com.datastax.studio.connections.serialization.model;

import io.protostuff.Tag;

/**
 * Spark SQL status changed event (v1).
 */
public class V1SparkSqlStatusChanged {

    @Tag(1)
    public final String connectionId;

    public V1SparkSqlStatusChanged(final String connectionId) {
        this.connectionId = connectionId;
    }
}
