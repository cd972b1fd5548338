/*
 * Immutable event carrying a connection id and the Spark SQL schema detected for it, built by
 * Jackson through its annotated constructor.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.datastax.studio.schema.Schema;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Event raised when a Spark SQL schema change is detected for a connection.
 */
public final class SparkSqlSchemaChanged implements Event {
  @JsonProperty("connectionId")
  public final String connectionId;

  @JsonProperty("schema")
  public final Schema schema;

  @JsonCreator
  public SparkSqlSchemaChanged(@JsonProperty("connectionId") String connectionId,
                               @JsonProperty("schema") Schema schema) {
    this.connectionId = connectionId;
    this.schema = schema;
  }

  /**
   * A null schema is printed as "NULL" rather than calling toString on it, so logging the event
   * never throws for a missing schema.
   */
  @Override
  public String toString() {
    return String.format("SparkSqlSchemaChanged(connectionId=%s, schema=%s)", connectionId,
                         schema != null ? schema.toString() : "NULL");
  }
}
