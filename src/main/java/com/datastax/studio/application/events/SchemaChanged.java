/*
 * Immutable, Jackson-mapped notice that ties a graph name on one connection to its schema, held as
 * a TinkerPop Graph. It is a plain Event with no entity id.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import org.apache.tinkerpop.gremlin.structure.Graph;

/**
 * Event raised when the schema of a graph changes for a connection.
 */
public final class SchemaChanged implements Event {
  @JsonProperty("connectionId")
  public final String connectionId;

  @JsonProperty("graphName")
  public final String graphName;

  @JsonProperty("schema")
  public final Graph schema;

  /**
   * Jackson builds it by property name; the Graph is stored by reference, so later changes to that
   * object show through this event.
   */
  @JsonCreator
  public SchemaChanged(@JsonProperty("connectionId") String connectionId,
                       @JsonProperty("graphName") String graphName,
                       @JsonProperty("schema") Graph schema) {
    this.connectionId = connectionId;
    this.graphName = graphName;
    this.schema = schema;
  }

  @Override
  public String toString() {
    // The schema part of the string comes from the Graph's own toString.
    return String.format("SchemaChanged(connectionId=%s, graphName=%s, schema=%s)", connectionId, graphName, schema);
  }
}
