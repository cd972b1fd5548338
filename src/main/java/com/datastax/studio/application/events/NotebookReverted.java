/*
 * Immutable, Jackson-mapped record carrying the NotebookAggregate revision that a notebook went
 * back to. Unlike the cell events it holds no separate notebook id and takes its entity id from
 * the revision.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.HistoryTriggeringEvent;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Event raised when a notebook is reverted to one of its history revisions.
 */
public final class NotebookReverted implements HistoryTriggeringEvent {
  @JsonProperty("requestId")
  public final String requestId;

  @JsonProperty("revision")
  public final NotebookAggregate revision;

  /**
   * Jackson builds it from the two named properties; the revision is kept by reference.
   */
  @JsonCreator
  public NotebookReverted(@JsonProperty("requestId") String requestId,
                          @JsonProperty("revision") NotebookAggregate revision) {
    this.requestId = requestId;
    this.revision = revision;
  }

  @Override
  public String toString() {
    return String.format("NotebookReverted(requestId=%s, revision=%s)", requestId, revision);
  }

  /**
   * The id is read from the revision itself, so revision must be non-null when this is called.
   */
  @Override
  public String entityId() {
    return revision.getId();
  }
}
