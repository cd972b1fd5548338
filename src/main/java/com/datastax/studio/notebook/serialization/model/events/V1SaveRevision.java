/*
 * Protostuff record of a revision save, holding only an entity id under tag 1.
 */
package com.datastax.studio.notebook.serialization.model.events;

import io.protostuff.Tag;

/**
 * Save revision event (v1).
 */
public class V1SaveRevision {

    @Tag(1)
    public final String entityId;

    public V1SaveRevision(final String entityId) {
        this.entityId = entityId;
    }
}
