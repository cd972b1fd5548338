/*
 * Immutable, Jackson-mapped notice naming by id the connection whose Spark SQL availability
 * changed; the new status itself is not carried.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Event raised when the Spark SQL availability of a connection changes.
 */
public final class SparkSqlStatusChanged implements Event {
  @JsonProperty("connectionId")
  public final String connectionId;

  /**
   * Jackson builds it from the single named property, stored unchecked.
   */
  @JsonCreator
  public SparkSqlStatusChanged(@JsonProperty("connectionId") String connectionId) {
    this.connectionId = connectionId;
  }

  @Override
  public String toString() {
    return String.format("SparkSqlStatusChanged(connectionId=%s)", connectionId);
  }
}
