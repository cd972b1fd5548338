/*
 * Immutable record of a finished cell run, carrying notebook and cell ids, the result and an
 * optional deserialization error. Jackson builds it through the four-argument constructor, and
 * entityId ties it to its notebook for history handling.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.application.HistoryTriggeringEvent;
import com.datastax.studio.notebook.model.Result;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Event raised when the execution of a cell has completed.
 *
 */
public final class NotebookCellExecutionCompleted implements HistoryTriggeringEvent {
  @JsonProperty("notebookId")
  public final String notebookId;

  @JsonProperty("cellId")
  public final String cellId;

  @JsonProperty("result")
  public final Result result;

  @JsonProperty("deserializationError")
  public final StudioError deserializationError;

  /**
   * For code callers; deserializationError is always null on this path.
   */
  public NotebookCellExecutionCompleted(@JsonProperty("notebookId") String notebookId,
                                        @JsonProperty("cellId") String cellId,
                                        @JsonProperty("result") Result result) {
    this.notebookId = notebookId;
    this.cellId = cellId;
    this.result = result;
    deserializationError = null;
  }

  /**
   * Used by Jackson, so a stored or sent event can carry a deserialization error next to (or
   * instead of) a result.
   */
  @JsonCreator
  public NotebookCellExecutionCompleted(@JsonProperty("notebookId") String notebookId,
                                        @JsonProperty("cellId") String cellId,
                                        @JsonProperty("result") Result result,
                                        @JsonProperty(
                                            "deserializationError") StudioError deserializationError) {
    this.notebookId = notebookId;
    this.cellId = cellId;
    this.result = result;
    this.deserializationError = deserializationError;
  }

  @Override
  public String toString() {
    return String.format(
        "NotebookCellExecutionCompleted(notebookId=%s, cellId=%s, result=%s, deserError=%s)",
        notebookId, cellId, result, deserializationError);
  }

  /**
   * The notebook id, not the cell id, is the entity key, so all cells of one notebook share a
   * single history entity.
   */
  @Override
  public String entityId() {
    return notebookId;
  }
}
