package com.datastax.studio.history;

import com.datastax.studio.api.common.http.PaginatedResponse;

import java.util.Optional;

/**
 * Methods for reading entity history
 */
public interface HistoryView {

  /**
   * Returns the latest revision of the entity
   *
   * @param entityId Entity ID
   * @param includeRevisionContent Whether to include the loaded entity in the returned value
   * @return The latest revision of the entity
   */
  Optional<HistoryMetadata> latestHistory(String entityId, boolean includeRevisionContent);

  /**
   * Returns the revision with exactly this number, optionally with its loaded content.
   */
  HistoryMetadata getHistoryRevision(String entityId, Long revisionNumber, boolean includeRevisionContent);

  /**
   * start is 1-based. In FileHistoryStore, a limit of zero or less returns everything from start
   * onward.
   */
  PaginatedResponse<HistoryMetadata> getHistory(String entityId, int start, int limit, boolean loadRevisionContent);

  boolean historyRevisionExists(String entityId, Long revisionNumber);
}
