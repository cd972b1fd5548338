package com.datastax.studio.aggregates;

/**
 * Message asking an aggregate actor to stop.
 */
public final class Shutdown {

  @Override
  public String toString() {
    return "Shutdown";
  }
}
