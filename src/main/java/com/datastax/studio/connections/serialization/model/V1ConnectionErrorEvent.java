/*
 * Pairs a connection id with its error text; protostuff identifies both fields by their @Tag
 * numbers, not by their names.
 */
package com.datastax.studio.connections.serialization.model;

import io.protostuff.Tag;

/**
 * Connection error event (v1).
 */
public class V1ConnectionErrorEvent {

    @Tag(1)
    public final String connectionId;

    @Tag(2)
    public final String error;

    public V1ConnectionErrorEvent(final String connectionId, final String error) {
        this.connectionId = connectionId;
        this.error = error;
    }
}
