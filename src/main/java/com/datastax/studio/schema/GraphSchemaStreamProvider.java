/*
 * Streams a graph schema to subscribers, keyed by a graph schema key that combines a connection id
 * and a graph name. getSnapshot reads the schema currently held by SchemaManager for that key, and
 * getRegistration subscribes two event bus listeners that push changes into the given
 * BroadcastStream. A SchemaChanged event for the same key replaces the snapshot and broadcasts the
 * new schema. A ConnectionClosed event for the key's connection clears the snapshot. The
 * Registration returned by getRegistration cancels both listeners together.
 */
package com.datastax.studio.schema;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.EventListener;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.ConnectionClosed;
import com.datastax.studio.application.events.SchemaChanged;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookList;
import com.datastax.studio.streaming.BroadcastStream;
import com.datastax.studio.streaming.BroadcastStreamProvider;
import com.datastax.studio.streaming.StreamProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Singleton
@Component
public class GraphSchemaStreamProvider extends StreamProvider<Graph> {

  private static final Logger logger = LoggerFactory.getLogger(GraphSchemaStreamProvider.class);

  protected final SchemaManager schemaManager;
  private final Aggregates aggregates;

  @Inject
  public GraphSchemaStreamProvider(
      EventBus eventBus,
      BroadcastStreamProvider streamProvider,
      SchemaManager schemaManager,
      Aggregates aggregates) {
    super(eventBus, streamProvider);
    this.schemaManager = schemaManager;
    this.aggregates = aggregates;
  }

  /**
   * Returns whatever SchemaManager currently has for the key, which may be null if no schema has
   * been fetched yet.
   */
  @Override
  protected Graph getSnapshot(String graphSchemaKey) {
    return schemaManager.getGraphSchemaIfPresent(graphSchemaKey);
  }

  @Override
  protected Registration getRegistration(
      String graphSchemaKey, BroadcastStream<Graph> broadcastStream) {
    // Collects both listener registrations so the single returned Registration can cancel them all
    // at once.
    List<Registration> eventBusRegistrations = new ArrayList<>();

    eventBusRegistrations.add(
        eventBus.register(
            ConnectionClosed.class,
            new EventListener<ConnectionClosed>() {
              @Override
              public String toString() {
                // Identifies the listener by its graph schema key, since the anonymous class has
                // no other distinguishing state.
                return "GraphSchemaStreamProvider{graphSchemaKey='"
                    + graphSchemaKey
                    + '\''
                    + '}';
              }

              @Override
              public void handle(ConnectionClosed event) {
                // Only the connection part of the key is compared, so a closed connection affects
                // every graph schema stream on that connection.
                if (SchemaManager.getConnectionIdFromGraphSchemaKey(graphSchemaKey)
                    .equals(event.connectionId)) {
                  // The notebook list aggregate is looked up under the fixed id "notebook_list"; a
                  // null result skips the clearing entirely.
                  NotebookList list =
                      aggregates.getOrCreate(NotebookList.class, "notebook_list");

                  if (list != null) {
                    list.notebookIds()
                        .forEach(
                            id -> {
                              Notebook notebook =
                                  aggregates.getOrCreate(Notebook.class, id);
                              String cId = notebook.getConnectionId().orElse(null);
                              // Notebooks with no connection id, or a different one, are ignored.
                              if (cId != null && cId.equals(event.connectionId)) {
                                Optional<String> graph = notebook.getGraphName();
                                // A notebook counts only if its graph name is present and not
                                // blank. The stream is cleared and a null schema broadcast once
                                // per such notebook, so three matching notebooks produce three
                                // broadcasts.
                                if (graph.isPresent()
                                    && StringUtils.isNotBlank(notebook.getGraphName().get())) {
                                  broadcastStream.replaceSnapshot(null);
                                  broadcastStream.broadcast("schema.changed", null);
                                }
                              }
                            });
                  }
                }
              }
            }));

    eventBusRegistrations.add(
        eventBus.register(
            SchemaChanged.class,
            new EventListener<SchemaChanged>() {
              @Override
              public String toString() {
                return "GraphSchemaStreamProvider{graphSchemaKey='"
                    + graphSchemaKey
                    + '\''
                    + '}';
              }

              @Override
              public void handle(SchemaChanged event) {
                String eventGraphSchemaKey =
                    SchemaManager.createGraphSchemaKey(event.connectionId, event.graphName);
                // The event's key is rebuilt with the same createGraphSchemaKey used for stream
                // keys, so only an exact connection and graph match reaches this stream.
                if (graphSchemaKey.equals(eventGraphSchemaKey)) {
                  // A null schema is only logged; it is still stored and broadcast below, which
                  // clears the stream for subscribers.
                  if (event.schema == null) {
                    logger.warn("Schema stream provider got null graph schema");
                  }
                  broadcastStream.replaceSnapshot(event.schema);
                  broadcastStream.broadcast("schema.changed", event.schema);
                }
              }
            }));

    // Cancelling this stops both listeners; the stream does not see later schema or connection
    // events.
    return () -> {
      logger.debug(
          "Cancelling event bus registrations for graphSchemaKey: {}", graphSchemaKey);
      eventBusRegistrations.forEach(Registration::cancel);
    };
  }
}
