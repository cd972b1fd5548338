/*
 * Immutable protostuff message for a saved connection, carrying the request that caused the save
 * and the full configuration.
 */
package com.datastax.studio.connections.serialization.model;

import io.protostuff.Tag;

/**
 * Connection created or updated event (v1).
 */
public class V1ConnectionCreatedOrUpdateEvent {

    @Tag(1)
    public final String requestId;

    @Tag(2)
    public final V1ConnectionConfiguration.ConnectionConfiguration connectionConfiguration;

    public V1ConnectionCreatedOrUpdateEvent(final String requestId, final V1ConnectionConfiguration.ConnectionConfiguration connectionConfiguration) {
        this.requestId = requestId;
        this.connectionConfiguration = connectionConfiguration;
    }
}
