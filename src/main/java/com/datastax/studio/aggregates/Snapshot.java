package com.datastax.studio.aggregates;

/**
 * Message asking an aggregate actor to save a snapshot of its aggregate.
 */
public final class Snapshot {

  @Override
  public String toString() {
    return "Snapshot";
  }
}
