package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Event raised when a user asks to save a history revision of an entity.
 */
public final class SaveRevision implements Event {
  @JsonProperty("entityId")
  public final String entityId;

  @JsonCreator
  public SaveRevision(@JsonProperty("entityId") String entityId) {
    this.entityId = entityId;
  }

  @Override
  public String toString() {
    return String.format("SaveRevision(entityId=%s)", entityId);
  }
}
