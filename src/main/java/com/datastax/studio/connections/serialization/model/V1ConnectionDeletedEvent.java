/*
 * Names the removed connection and the request that removed it, as a protostuff message whose
 * fields are identified by tag number.
 */
package com.datastax.studio.connections.serialization.model;

import io.protostuff.Tag;

/**
 * Connection deleted event (v1).
 */
public class V1ConnectionDeletedEvent {

    @Tag(1)
    public final String requestId;

    @Tag(2)
    public final String connectionId;

    public V1ConnectionDeletedEvent(final String requestId, final String connectionId) {
        this.requestId = requestId;
        this.connectionId = connectionId;
    }
}
