/*
 * Publishes graph schemas as JSON on topics of the form
 * /studio-topic/graphschema/{connectionId}/{graphName}. It has no subscribe mapping: the
 * session-subscribe listener parses connection and graph from the destination, sends the schema
 * SchemaManager holds for that graph key and then starts schema polling for the same key. Event
 * bus listeners registered at startup republish on each SchemaChanged event. When a connection
 * closes, they send JSON null to each graph topic named by a notebook bound to that connection,
 * found through the Aggregates notebook list.
 */
package com.datastax.studio.streaming.websocket;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.ConnectionClosed;
import com.datastax.studio.application.events.SchemaChanged;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookList;
import com.datastax.studio.util.JacksonUtil;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.event.EventListener;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Controller;
import org.springframework.web.socket.messaging.SessionSubscribeEvent;

/**
 * This broadcaster brokers the flow of Graph Schema updates and sends the state of a Graph schema
 * for connection. Clients subscribe to /studio-topic/graphschema/{connectionId}/{graphName} and get
 * the current graph schema and its updates; subscribing also starts graph schema polling.
 */
@Controller
@Singleton
@EnableScheduling
public class GraphSchemaBroadcaster {
  private static final Logger logger = LoggerFactory.getLogger(GraphSchemaBroadcaster.class);
  private static final String TOPIC_PREFIX = "/studio-topic/graphschema/";

  @Inject
  protected SchemaManager schemaManager;

  @Inject
  private EventBus eventBus;

  @Inject
  private SimpMessagingTemplate messagingTemplate;

  @Inject
  private Aggregates aggregates;

  /**
   * Looks up the schema by the key built from connection and graph; any exception in the lookup,
   * serialization or send is logged with both names and swallowed.
   */
  private void sendGraphSchemaSnapshot(String connectionId, String graphName) {
    if (connectionId != null) {
      String graphSchemaKey =
          SchemaManager.createGraphSchemaKey(connectionId, graphName);
      try {
        Graph graphSchema = schemaManager.getGraphSchemaIfPresent(graphSchemaKey);
        messagingTemplate.convertAndSend(
            TOPIC_PREFIX + connectionId + "/" + graphName,
            JacksonUtil.jsonMapper().writeValueAsString(graphSchema));
        logger.debug("Graph schema broadcaster sendGraphSchemaSnapshot, connection: {}, graph: {}, schema: {}",
                connectionId, graphName, graphSchema);
      } catch (Exception e) {
        logger.error(String
            .format("Error sending initial snapshot of Graph schema for connection: %s, graph: %s",
                connectionId, graphName),
            e);
      }
    } else {
      logger.warn("Not sending initial Graph schema snapshot message, connection ID is NULL");
    }
  }

  /**
   * Runs once after injection; the Registrations returned by both register calls are discarded.
   */
  @PostConstruct
  protected void registerListeners() {
    registerConnectionClosedListener();
    registerSchemaChangedListener();
  }

  private void registerSchemaChangedListener() {
    eventBus.register(SchemaChanged.class, event -> {
      if (event.connectionId != null) {
        // A null schema is logged but still published, so subscribers of the connection/graph
        // topic receive JSON null.
        if (event.schema == null) {
          logger.warn("Graph schema broadcaster SchemaChanged event has NULL graph schema on connection: {}",
                  event.connectionId);
        }
        logger.debug("Graph schema broadcaster SchemaChanged on connection: {}, graph: {}",
                event.connectionId, event.graphName);
        sendSchemaStateToTopic(event.connectionId, event.graphName, event.schema);
      } else {
        logger.warn("Graph schema broadcaster SchemaChanged event connection ID is NULL, graph: {}",
                event.graphName);
      }
    });
  }

  private void registerConnectionClosedListener() {
    // Topics are keyed by graph as well as connection, and the event carries only the connection,
    // so the closed connection's graphs are found by scanning every notebook.
    eventBus.register(ConnectionClosed.class, event -> {
      if (event.connectionId != null) {
        // Send out update to clear graph schema for this connection
        NotebookList notebooks = aggregates.getOrCreate(NotebookList.class, "notebook_list");
        if (notebooks != null) {
          // One null message is sent per matching notebook, so two notebooks on the same
          // connection and graph produce two identical messages. Notebooks bound to other
          // connections, or with no or blank graph name, are skipped.
          notebooks.notebookIds().forEach(notebookId -> {
            Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
            String notebookConnectionId = notebook.getConnectionId().orElse(null);
            if (notebookConnectionId != null && notebookConnectionId.equals(event.connectionId)
                && notebook.getGraphName().isPresent()) {
              String graphName = notebook.getGraphName().get();
              if (StringUtils.isNotBlank(graphName)) {
                logger.debug("Graph schema broadcaster ConnectionClosed on connection: {}, graph: {}",
                        event.connectionId, graphName);
                sendSchemaStateToTopic(event.connectionId, graphName, null);
              }
            }
          });
        }
      } else {
        logger.warn("Graph schema broadcaster ConnectionClosed event connection ID is NULL");
      }
    });
  }

  /**
   * Publish a GraphSchema state message to the appropriate topic. The message is the full
   * serialization of the graphSchema. If connection ID is null do nothing.
   */
  private void sendSchemaStateToTopic(String connectionId, String graphName, Graph schema) {
    if (connectionId != null) {
      // Topic is the connection ID, a slash, then the graph name; string concatenation turns a
      // null graph name into the text 'null' in the topic.
      String topic = TOPIC_PREFIX + connectionId + "/" + graphName;
      try {
        messagingTemplate.convertAndSend(topic, JacksonUtil.jsonMapper().writeValueAsString(schema));
      } catch (Exception e) {
        logger.error("Could not convert Graph schema to JSON", e);
      }
    } else {
      logger.warn("Not sending Graph schema state message, connection ID is NULL");
    }
  }

  @EventListener
  private void handleSessionSubscribed(SessionSubscribeEvent event) {
    if ((event.getMessage() != null) && (event.getMessage().getHeaders() != null)
        && (event.getMessage().getHeaders().get("simpDestination") != null)) {
      String destination =
          (String) event.getMessage().getHeaders().get("simpDestination");

      if ((destination != null) && destination.startsWith(TOPIC_PREFIX)) {
        // Splits on every slash: '/studio-topic/graphschema/c1/g1' gives '', 'studio-topic',
        // 'graphschema', 'c1', 'g1', so index 3 is the connection and index 4 the graph. Segments
        // after the graph are ignored, and fewer than five parts only logs a warning.
        String[] splits = destination.split("/");
        if (splits.length > 4) {
          String connectionId = splits[3];
          String graphName = splits[4];
          sendGraphSchemaSnapshot(connectionId, graphName);

          // Initialize graph polling
          String graphSchemaKey =
              SchemaManager.createGraphSchemaKey(connectionId, graphName);
          logger.debug("Graph websocket subscription for connection: {}, graph: {}, starting graph polling", connectionId,
                  graphName);
          // Polling starts on every matching subscribe, after the snapshot has been sent, using
          // the key built the same way as in sendGraphSchemaSnapshot.
          schemaManager.initGraphSchemaPolling(graphSchemaKey);
        } else {
          logger.warn("Could not find connection id in destination: {}", destination);
        }
      }
    }
  }

}
