/*
 * Immutable event for a newly created revision, giving the entity, revision number, creation
 * instant and the integer codes of what triggered it.
 */
package com.datastax.studio.history;

import com.datastax.studio.application.Event;

import java.time.Instant;
import java.util.Set;

/**
 * Event raised when a history revision of an entity has been created.
 */
public final class HistoryCreated implements Event {
  public final String entityId;
  public final long revisionNumber;
  public final Instant createdTime;
  /**
   * Stored as passed, not copied, so a caller that changes the set afterwards changes this event.
   */
  public final Set<Integer> revisionTriggerCodes;

  public HistoryCreated(String entityId, long revisionNumber, Instant createdTime, Set<Integer> revisionTriggerCodes) {
    this.entityId = entityId;
    this.revisionNumber = revisionNumber;
    this.createdTime = createdTime;
    this.revisionTriggerCodes = revisionTriggerCodes;
  }

  @Override
  public String toString() {
    // revisionNumber is a primitive long, so %d fits it, and the other fields print through their
    // toString.
    return String.format("HistoryCreated(entityId=%s, revisionNumber=%d, createdTime=%s, revisionTriggerCodes=%s)",
        entityId, revisionNumber, createdTime, revisionTriggerCodes);
  }
}
