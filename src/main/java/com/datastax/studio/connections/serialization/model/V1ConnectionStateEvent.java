package com.datastax.studio.connections.serialization.model;

import io.protostuff.Tag;

/**
 * A connection state change (opened, closed, started) event (v1).
 */
public class V1ConnectionStateEvent {

    @Tag(1)
    public final String connectionId;

    public V1ConnectionStateEvent(final String connectionId) {
        this.connectionId = connectionId;
    }
}
