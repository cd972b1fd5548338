/*
 * Streams the Spark SQL schema of a connection, keyed directly by the connection id. getSnapshot
 * reads the schema SchemaManager currently holds for that id. getRegistration subscribes two
 * listeners. A SparkSqlSchemaChanged event replaces and broadcasts the schema, and a
 * SparkSQLConnectionClosed event clears it with a null broadcast. The Registration returned by
 * getRegistration cancels both listeners.
 */
package com.datastax.studio.schema;

import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.EventListener;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.SparkSQLConnectionClosed;
import com.datastax.studio.application.events.SparkSqlSchemaChanged;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.streaming.BroadcastStream;
import com.datastax.studio.streaming.BroadcastStreamProvider;
import com.datastax.studio.streaming.StreamProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@Singleton
public class SparkSqlSchemaStreamProvider extends StreamProvider<Object> {

  private static final Logger logger = LoggerFactory.getLogger(SparkSqlSchemaStreamProvider.class);

  private final SchemaManager schemaManager;

  @Inject
  public SparkSqlSchemaStreamProvider(
      EventBus eventBus, BroadcastStreamProvider streamProvider, SchemaManager schemaManager) {
    super(eventBus, streamProvider);
    this.schemaManager = schemaManager;
  }

  @Override
  protected Object getSnapshot(String id) {
    // May return null when no Spark SQL schema has been loaded for the connection.
    return schemaManager.getSparkSqlSchemaIfPresent(id);
  }

  @Override
  protected Registration getRegistration(
      String id, BroadcastStream<Object> broadcastStream) {
    List<Registration> eventBusRegistrations = new ArrayList<>();

    eventBusRegistrations.add(
        eventBus.register(
            SparkSQLConnectionClosed.class,
            new EventListener<SparkSQLConnectionClosed>() {
              @Override
              public String toString() {
                return "SparkSqlSchemaStreamProvider{id='" + id + '\'' + '}';
              }

              @Override
              public void handle(SparkSQLConnectionClosed event) {
                // Unlike the graph provider, the id is the connection id itself, so a plain
                // equality check against the event's connection id is enough.
                if (id.equals(event.connectionId)) {
                  broadcastStream.replaceSnapshot(null);
                  broadcastStream.broadcast("schema.changed", null);
                }
              }
            }));

    eventBusRegistrations.add(
        eventBus.register(
            SparkSqlSchemaChanged.class,
            new EventListener<SparkSqlSchemaChanged>() {
              @Override
              public String toString() {
                return "SparkSqlSchemaStreamProvider{id='" + id + '\'' + '}';
              }

              @Override
              public void handle(SparkSqlSchemaChanged event) {
                if (id.equals(event.connectionId)) {
                  // A null schema is logged but still stored and broadcast, which leaves
                  // subscribers with an empty schema.
                  if (event.schema == null) {
                    logger.warn("Schema stream provider got null Spark SQL schema");
                  }
                  broadcastStream.replaceSnapshot(event.schema);
                  broadcastStream.broadcast("schema.changed", event.schema);
                }
              }
            }));

    // Cancelling stops both listeners; afterwards the stream gets no further updates for this
    // connection.
    return () -> {
      logger.debug("Cancelling event bus registrations for connectionID: {}", id);
      eventBusRegistrations.forEach(Registration::cancel);
    };
  }
}
