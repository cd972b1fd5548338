/*
 * Immutable, Jackson-mapped record that a cell's language changed; it carries only the request,
 * notebook and cell ids and not the language. Its entity id is the notebook's id.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.HistoryTriggeringEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Event raised when the language of a cell has changed; the new cell travels in a NotebookCellUpdated.
 */
public final class NotebookCellLanguageUpdated implements HistoryTriggeringEvent {
  @JsonProperty("requestId")
  public final String requestId;

  @JsonProperty("notebookId")
  public final String notebookId;

  @JsonProperty("cellId")
  public final String cellId;

  /**
   * Jackson builds the event through this constructor by property name; values are stored as
   * given, nulls included.
   */
  @JsonCreator
  public NotebookCellLanguageUpdated(@JsonProperty("requestId") String requestId,
                                     @JsonProperty("notebookId") String notebookId,
                                     @JsonProperty("cellId") String cellId) {
    this.requestId = requestId;
    this.notebookId = notebookId;
    this.cellId = cellId;
  }

  @Override
  public String toString() {
    return String.format("NotebookCellLanguageUpdated(requestId=%s, notebookId=%s, cellId=%s)", requestId, notebookId, cellId);
  }

  /**
   * Returning the notebook id ties this change to the whole notebook rather than to the one cell.
   */
  @Override
  public String entityId() {
    return notebookId;
  }
}
