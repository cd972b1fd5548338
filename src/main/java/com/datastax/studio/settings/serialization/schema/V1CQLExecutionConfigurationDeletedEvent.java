/*
 * Protostuff form of a deleted event, holding only the id under tag 1.
 */
package com.datastax.studio.settings.serialization.schema;

import io.protostuff.Tag;

/**
 * CQL execution configuration deleted event (v1).
 */
public class V1CQLExecutionConfigurationDeletedEvent {

    @Tag(1)
    public final String id;

    public V1CQLExecutionConfigurationDeletedEvent(final String id) {
        this.id = id;
    }
}
