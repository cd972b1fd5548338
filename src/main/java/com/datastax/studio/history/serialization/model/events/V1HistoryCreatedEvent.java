/*
 * A history-created event in a form that protostuff serializes by tag number: the entity, revision
 * number, creation time and trigger codes.
 */
package com.datastax.studio.history.serialization.model.events;

import io.protostuff.Tag;

import java.time.Instant;
import java.util.Set;

/**
 * History revision created event (v1).
 */
public class V1HistoryCreatedEvent {

    @Tag(1)
    public final String entityId;

    /**
     * A primitive long, unlike the Long in the revision metadata, so this value can never be null.
     */
    @Tag(2)
    public final long revisionNumber;

    @Tag(3)
    public final Instant createdTime;

    @Tag(4)
    public final Set<Integer> historyRevisionTriggerCodes;

    public V1HistoryCreatedEvent(final String entityId, final long revisionNumber, final Instant createdTime,
                                 final Set<Integer> historyRevisionTriggerCodes) {
        this.entityId = entityId;
        this.revisionNumber = revisionNumber;
        this.createdTime = createdTime;
        this.historyRevisionTriggerCodes = historyRevisionTriggerCodes;
    }
}
