/*
 * Immutable record of a failed cell run, holding a plain error text and a structured StudioError,
 * both set through the Jackson-annotated constructor. entityId ties the event to its notebook.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.application.HistoryTriggeringEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Event raised when the execution of a cell has failed for any reason.
 *
 */
public final class NotebookCellExecutionFailed implements HistoryTriggeringEvent {
  @JsonProperty("notebookId")
  public final String notebookId;

  @JsonProperty("cellId")
  public final String cellId;

  @JsonProperty("error")
  public final String error;

  @JsonProperty("studioError")
  public final StudioError studioError;

  @JsonCreator
  public NotebookCellExecutionFailed(
      @JsonProperty("notebookId") String notebookId,
      @JsonProperty("cellId") String cellId,
      @JsonProperty("error") String error,
      @JsonProperty("studioError") StudioError studioError) {
    this.notebookId = notebookId;
    this.cellId = cellId;
    this.error = error;
    this.studioError = studioError;
  }

  /**
   * Prints both error fields, either of which may be null, for logging.
   */
  @Override
  public String toString() {
    return String.format(
        "NotebookCellExecutionFailed(notebookId=%s, cellId=%s, error=%s, studioError=%s)",
        notebookId, cellId, error, studioError);
  }

  /**
   * Keys the event by notebook, matching NotebookCellExecutionCompleted, so failures and
   * completions land in the same history entity.
   */
  @Override
  public String entityId() {
    return notebookId;
  }
}
