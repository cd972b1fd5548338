package com.datastax.studio.application;

import com.datastax.studio.history.HistoryRevisionTriggerType;

/**
 * An event about one entity that may cause a history revision of that entity to be saved.
 */
public interface HistoryTriggeringEvent extends Event {

  /**
   * The id of the entity whose history this event may add to.
   */
  String entityId();

  /**
   * The trigger type recorded in the revision this event causes; UNKNOWN if its class has none.
   */
  default HistoryRevisionTriggerType historyTriggerType() {
    return HistoryRevisionTriggerType.getRevisionTriggerType(getClass()).orElse(HistoryRevisionTriggerType.UNKNOWN);
  }
}
