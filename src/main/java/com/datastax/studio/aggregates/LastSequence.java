package com.datastax.studio.aggregates;

/**
 * Message asking an aggregate actor for the sequence number of the last event it handled.
 */
public final class LastSequence {

  @Override
  public String toString() {
    return "LastSequence";
  }
}
