package com.datastax.studio.aggregates;

import java.util.Optional;

/**
 * Gives access to the aggregates, each identified by an id and reached through its interface.
 */
public interface Aggregates {

  /**
   * Returns the aggregate with the given id, created if needed.
   *
   * @param aggregateInterface the interface the aggregate provides
   */
  <T> T getOrCreate(Class<T> aggregateInterface, String id);

  /**
   * Stops the aggregate with the given id, if it runs.
   */
  void reapAggregate(String id);

  /**
   * Brings the aggregate up to date with the stored events and snapshots it; it stays cached.
   *
   * @return the sequence number of the last event it applied, if the snapshot succeeded
   */
  <T> Optional<Long> makeCurrentWithEventsCacheIfIdle(Class<T> aggregateInterface, String id);

  /**
   * As {@link #makeCurrentWithEventsCacheIfIdle}, but an aggregate that was not running is stopped
   * again afterwards.
   */
  <T> Optional<Long> makeCurrentWithEventsNoCacheIfIdle(Class<T> aggregateInterface, String id);
}
