/*
 * Publishes Spark SQL schemas as JSON on /studio-topic/sparksqlschema/{connectionId}. A
 * subscription, through the subscribe mapping or the session-subscribe listener, sends the schema
 * SchemaManager currently holds for the connection. After startup, event bus listeners republish
 * on each SparkSqlSchemaChanged event and send JSON null when a SparkSQLConnectionClosed event
 * arrives. Failures while reading, serializing or sending are logged and not rethrown.
 */
package com.datastax.studio.streaming.websocket;

import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.SparkSQLConnectionClosed;
import com.datastax.studio.application.events.SparkSqlSchemaChanged;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.util.JacksonUtil;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.event.EventListener;
import org.springframework.messaging.handler.annotation.DestinationVariable;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.messaging.simp.annotation.SubscribeMapping;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Controller;
import org.springframework.web.socket.messaging.SessionSubscribeEvent;

/**
 * This broadcaster brokers the flow of Spark SQL Schema updates and sends the state of a SparkSQL schema
 * for connection. Clients subscribe to /studio-topic/sparksqlschema/{connectionId} and get the
 * current spark sql schema and its updates.
 */
@Controller
@Singleton
@EnableScheduling
public class SparkSqlSchemaBroadcaster {
  private static final Logger logger = LoggerFactory.getLogger(SparkSqlSchemaBroadcaster.class);
  private static final String TOPIC_PREFIX = "/studio-topic/sparksqlschema/";

  @Inject
  protected SchemaManager schemaManager;

  @Inject
  private EventBus eventBus;

  @Inject
  private SimpMessagingTemplate messagingTemplate;

  @SubscribeMapping(TOPIC_PREFIX + "{connectionId}")
  public void subscribe(@DestinationVariable String connectionId) {
    sendSparkSqlSchemaSnapshot(connectionId);
  }

  /**
   * Catches Throwable rather than Exception, so errors as well as exceptions during lookup,
   * serialization or send are logged and swallowed. The lookup result goes straight to Jackson, so
   * a null result is sent as JSON null.
   */
  private void sendSparkSqlSchemaSnapshot(String connectionId) {
    if (connectionId != null) {
      try {
        Schema sparkSqlSchema = schemaManager.getSparkSqlSchemaIfPresent(connectionId);
        messagingTemplate.convertAndSend(TOPIC_PREFIX + connectionId, JacksonUtil.jsonMapper().writeValueAsString(sparkSqlSchema));
        logger.debug("SparkSQL schema broadcaster sendSparkSqlSchemaSnapshot, connection: {}, schema: {}", connectionId, sparkSqlSchema);
      } catch (Throwable e) {
        logger.error(String.format("Error sending initial snapshot of Spark SQL schema for connection: %s", connectionId),e);
      }
    } else {
      logger.warn("Not sending initial SparkSQL schema snapshot message, connection ID is NULL");
    }
  }

  /**
   * Runs once after injection; only the SparkSqlSchemaChanged registration is returned, and the
   * SparkSQLConnectionClosed one is discarded.
   */
  @PostConstruct
  protected Registration subscribeToSparkSqlSchemaChanges() {
    eventBus.register(SparkSQLConnectionClosed.class, event -> {
      if (event.connectionId != null) {
        logger.debug("SparkSQL schema broadcaster SparkSQLConnectionClosed on connection: {}", event.connectionId);
        // A null schema serializes to JSON null, so subscribers of this connection receive null on
        // close.
        sendSchemaStateToTopic(event.connectionId, null);
      } else {
        logger.warn("SparkSQL schema broadcaster SparkSQLConnectionClosed event connection ID is NULL");
      }
    });

    return eventBus.register(SparkSqlSchemaChanged.class, event -> {
      if (event.connectionId != null) {
        // A null schema is only logged; it is still sent as JSON null.
        if (event.schema == null) {
          logger.warn(
              "SparkSQL schema broadcaster SparkSqlSchemaChanged event has NULL graph schema on connection: {}",
              event.connectionId);
        }
        logger.debug("SparkSQL schema broadcaster SparkSqlSchemaChanged on connection: {}",
            event.connectionId);
        sendSchemaStateToTopic(event.connectionId, event.schema);
      } else {
        logger.warn("SparkSQL schema broadcaster SparkSqlSchemaChanged event connection ID is NULL");
      }
    });
  }

  /**
   * Publish a SparkSqlSchema state message to the appropriate topic. The message is the full
   * serialization of the sparkSqlSchema. If connection ID is null do nothing.
   */
  private void sendSchemaStateToTopic(String connectionId, Schema schema) {
    if (connectionId != null) {
      String topic = TOPIC_PREFIX + connectionId;
      try {
        messagingTemplate.convertAndSend(topic, JacksonUtil.jsonMapper().writeValueAsString(schema));
        // Logged only after a successful send; on failure the Throwable catch below logs instead.
        logger.debug("SparkSQL schema broadcaster updated schema: {}", schema);
      } catch (Throwable e) {
        logger.error("Could not convert Spark SQL schema to JSON", e);
      }
    } else {
      logger.warn("Not sending Spark SQL schema state message, connection ID is NULL");
    }
  }

  /**
   * Destination parsing example: '/studio-topic/sparksqlschema/s1' splits into '' and 's1', giving
   * connection 's1'. Text after the prefix is kept whole, and a bare prefix only logs a warning.
   */
  @EventListener
  private void handleSessionSubscribed(SessionSubscribeEvent event) {
    if ((event.getMessage() != null) && (event.getMessage().getHeaders() != null)
        && (event.getMessage().getHeaders().get("simpDestination") != null)) {
      String destination =
          (String) event.getMessage().getHeaders().get("simpDestination");
      if (destination.startsWith(TOPIC_PREFIX)) {
        String[] splits = destination.split(TOPIC_PREFIX);
        if (splits.length > 1) {
          String connectionId = splits[1];
          sendSparkSqlSchemaSnapshot(connectionId);
        } else {
          logger.warn("Could not find connection id in destination: {}", destination);
        }
      }
    }
  }

}
