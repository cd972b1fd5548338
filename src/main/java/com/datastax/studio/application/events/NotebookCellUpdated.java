/*
 * Immutable, Jackson-mapped record carrying the replacement NotebookCell itself and an optional
 * new position, with the notebook and request ids. As a HistoryTriggeringEvent it reports the
 * notebook's id, so the replaced cell is attributed to its notebook.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.HistoryTriggeringEvent;
import com.datastax.studio.notebook.model.NotebookCell;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.Optional;

/**
 * Event raised when a cell of a notebook is replaced, moved to position if given.
 */
public final class NotebookCellUpdated implements HistoryTriggeringEvent {
  @JsonProperty("requestId")
  public final String requestId;

  @JsonProperty("notebookId")
  public final String notebookId;

  @JsonProperty("cell")
  public final NotebookCell cell;

  @JsonProperty("position")
  public final Optional<Integer> position;

  /**
   * Jackson calls this constructor with each named property; position stays the Optional it
   * receives and is not checked against the cell count.
   */
  @JsonCreator
  public NotebookCellUpdated(@JsonProperty("requestId") String requestId,
                             @JsonProperty("notebookId") String notebookId,
                             @JsonProperty("cell") NotebookCell cell,
                             @JsonProperty("position") Optional<Integer> position) {
    this.requestId = requestId;
    this.notebookId = notebookId;
    this.cell = cell;
    this.position = position;
  }

  @Override
  public String toString() {
    // Optional's own toString prints the position, for example Optional[0] or Optional.empty.
    return String.format("NotebookCellUpdated(requestId=%s, notebookId=%s, cell=%s, position=%s)", requestId, notebookId, cell, position);
  }

  @Override
  public String entityId() {
    return notebookId;
  }
}
