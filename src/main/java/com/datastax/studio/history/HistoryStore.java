package com.datastax.studio.history;

import java.time.Instant;
import java.util.Set;

/**
 * Stores the history revisions of entities, and reads them as a {@link HistoryView}.
 */
public interface HistoryStore extends HistoryView {

  /**
   * Stores a revision of the entity: its content and its metadata.
   */
  void addHistory(String entityId, long revisionNumber, Object revision, Instant createdTime, Set<Integer> revisionTriggerCodes);

  /**
   * Replaces the name and description of a stored revision.
   */
  void editRevisionMetadata(String entityId, long revisionNumber, String name, String description);

  void deleteHistoryRevision(String entityId, Long revisionNumber);
}
