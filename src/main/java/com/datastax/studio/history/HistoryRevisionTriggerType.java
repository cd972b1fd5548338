/*
 * Maps each reason a history revision was saved to its stored integer code and, for reasons caused
 * by an application event, to that event's class. getRevisionTriggerType goes the other way: from
 * an event class to the constant that names it. The constants are scanned in declaration order.
 * Each event class appears on at most one constant, so at most one can match.
 */
package com.datastax.studio.history;

import com.datastax.studio.application.Event;
import com.datastax.studio.application.events.NotebookCellCodeUpdated;
import com.datastax.studio.application.events.NotebookCellCreated;
import com.datastax.studio.application.events.NotebookCellDeleted;
import com.datastax.studio.application.events.NotebookCellExecutionCompleted;
import com.datastax.studio.application.events.NotebookCellExecutionFailed;
import com.datastax.studio.application.events.NotebookCellGremlinExecutionEngineUpdated;
import com.datastax.studio.application.events.NotebookCellLanguageUpdated;
import com.datastax.studio.application.events.NotebookCellSchemaUpdated;
import com.datastax.studio.application.events.NotebookCellUpdated;
import com.datastax.studio.application.events.NotebookCellViewSettingsUpdated;
import com.datastax.studio.application.events.NotebookCellViewTypeUpdated;
import com.datastax.studio.application.events.NotebookReverted;

import java.util.Arrays;
import java.util.Optional;

/**
 * Why a history revision was saved. The codes are stored with each revision, so they never change.
 */
public enum HistoryRevisionTriggerType {
  /**
   * UNKNOWN and EXPLICITLY_SAVED have a null event class, so the lookup never returns them; they
   * are only ever chosen by name.
   */
  UNKNOWN(0, null),
  EXPLICITLY_SAVED(1, null),
  NOTEBOOK_REVERTED(2, NotebookReverted.class),
  CELL_CREATED(3, NotebookCellCreated.class),
  CELL_DELETED(4, NotebookCellDeleted.class),
  CELL_EXECUTION_COMPLETED(5, NotebookCellExecutionCompleted.class),
  CELL_EXECUTION_FAILED(6, NotebookCellExecutionFailed.class),
  CELL_UPDATED(7, NotebookCellUpdated.class),
  CELL_CODE_UPDATED(8, NotebookCellCodeUpdated.class),
  CELL_GREMLIN_EXECUTION_ENGINE_UPDATED(9, NotebookCellGremlinExecutionEngineUpdated.class),
  CELL_LANGUAGE_UPDATED(10, NotebookCellLanguageUpdated.class),
  CELL_SCHEMA_UPDATED(11, NotebookCellSchemaUpdated.class),
  CELL_VIEW_SETTINGS_UPDATED(12, NotebookCellViewSettingsUpdated.class),
  CELL_VIEW_TYPE_UPDATED(13, NotebookCellViewTypeUpdated.class);

  public final int code;
  /**
   * Null for triggers that no event causes; the lookup guards against this null before calling
   * equals.
   */
  private final Class<? extends Event> eventClass;

  HistoryRevisionTriggerType(int code, Class<? extends Event> eventClass) {
    this.code = code;
    this.eventClass = eventClass;
  }

  /**
   * The trigger type of revisions caused by events of the given class, if it has one.
   */
  public static Optional<HistoryRevisionTriggerType> getRevisionTriggerType(Class<? extends Event> eventClass) {
    // Class equality is exact, so a subclass of a listed event does not match. A null argument
    // gives an empty result, because only non-null event classes are compared. Example:
    // NotebookCellCreated.class gives CELL_CREATED, code 3.
    return Arrays.stream(values()).filter(t -> t.eventClass != null && t.eventClass.equals(eventClass)).findFirst();
  }
}
