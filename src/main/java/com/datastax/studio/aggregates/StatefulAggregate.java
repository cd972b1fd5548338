package com.datastax.studio.aggregates;

/**
 * An aggregate that may not exist (yet, or any more) even though it can be reached.
 */
public interface StatefulAggregate {

  String getId();

  boolean exists();
}
