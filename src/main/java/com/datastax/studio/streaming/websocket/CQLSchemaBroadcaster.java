/*
 * Pushes CQL schemas over STOMP topics of the form /studio-topic/cqlschema/{connectionId}, one
 * topic per connection. When a client subscribes, either the subscribe mapping or the
 * session-subscribe listener reads the current schema from SchemaManager and sends it as a JSON
 * string. After startup, event bus listeners republish the schema on each CQLSchemaChanged event
 * and publish a JSON null when the connection closes. Every send goes through
 * SimpMessagingTemplate, and serialization or send failures are logged rather than thrown.
 */
package com.datastax.studio.streaming.websocket;

import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.CQLSchemaChanged;
import com.datastax.studio.application.events.ConnectionClosed;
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
 * This broadcaster brokers the flow of CQL Schema updates and sends the state of a CQL schema for a
 * connection. Clients subscribe to /studio-topic/cqlschema/{connectionId} and get the current CQL
 * schema of that connection and its updates.
 */
@Controller
@Singleton
@EnableScheduling
public class CQLSchemaBroadcaster {
  private static final Logger logger = LoggerFactory.getLogger(CQLSchemaBroadcaster.class);
  /**
   * Shared by the subscribe mapping, the published topic names and the destination parsing, so all
   * three change together.
   */
  private static final String TOPIC_PREFIX = "/studio-topic/cqlschema/";

	@Inject
	protected SchemaManager schemaManager;

	@Inject
	private EventBus eventBus;

	@Inject
  private SimpMessagingTemplate messagingTemplate;

	@SubscribeMapping(TOPIC_PREFIX + "{connectionId}")
	public void subscribe(@DestinationVariable String connectionId) {
		sendCqlSchemaSnapshot(connectionId);
	}

	/**
	 * Reads the schema afresh from SchemaManager on each call; any exception from the lookup,
	 * serialization or send is logged with the connection ID and swallowed, so a failed snapshot
	 * never reaches the caller.
	 */
	private void sendCqlSchemaSnapshot(String connectionId) {
		if (connectionId != null) {
			try {
				Schema cqlSchema = schemaManager.getCQLSchema(connectionId);
				messagingTemplate.convertAndSend(TOPIC_PREFIX + connectionId, JacksonUtil.jsonMapper().writeValueAsString(cqlSchema));
				logger.debug("CQL schema broadcaster sendCqlSchemaSnapshot, connection: {}, schema: {}", connectionId, cqlSchema);
			} catch (Exception e) {
				logger.error(String.format("Error sending initial snapshot of CQL schema for connection: %s", connectionId), e);
			}
		} else {
			logger.warn("Not sending initial CQL schema snapshot message, connection ID is NULL");
		}
	}

	/**
	 * Runs once after injection. Only the CQLSchemaChanged registration is returned; the
	 * ConnectionClosed registration is not kept.
	 */
	@PostConstruct
	protected Registration subscribeToCQLSchemaChanges() {
		eventBus.register(ConnectionClosed.class, event -> {
			if (event.connectionId != null) {
				logger.debug("CQL schema broadcaster ConnectionClosed on connection: {}", event.connectionId);
				// Jackson serializes a null schema to the JSON literal null, so subscribers of
				// this connection's topic receive null on close.
				sendSchemaStateToTopic(event.connectionId, null);
			} else {
				logger.warn("CQL schema broadcaster ConnectionClosed event connection ID is NULL");
			}
		});

		return eventBus.register(CQLSchemaChanged.class, event -> {
			if(event.connectionId != null) {
				// A null schema is only logged; it is still published, so subscribers receive a
				// JSON null.
				if (event.schema == null) {
					logger.warn("CQL schema broadcaster CQLSchemaChanged event has NULL cql schema");
				}
				logger.debug("CQL schema broadcaster CQLSchemaChanged on connection: {}", event.connectionId);
				sendSchemaStateToTopic(event.connectionId, event.schema);
			} else {
				logger.warn("CQL schema broadcaster CQLSchemaChanged event connection ID is NULL");
			}
		});
	}

	/**
	 * Publish a CQLSchema state message to the appropriate topic. The message is the full
	 * serialization of the CQLSchema. If connection ID is null do nothing.
	 */
	private void sendSchemaStateToTopic(String connectionId, Schema schema) {
		if (connectionId != null) {
      String topic = TOPIC_PREFIX + connectionId;
			try {
				messagingTemplate.convertAndSend(topic, JacksonUtil.jsonMapper().writeValueAsString(schema));
			} catch (Exception e) {
				logger.error("Could not convert CQL schema to JSON", e);
			}
		} else {
			logger.warn("Not sending CQL schema state message, connection ID is NULL");
		}
	}

  /**
   * Parses the destination header of each STOMP subscribe. Example: '/studio-topic/cqlschema/abc'
   * splits into '' and 'abc', so 'abc' is the connection ID; a longer path such as
   * '/studio-topic/cqlschema/abc/x' keeps 'abc/x' whole. A destination equal to the bare prefix
   * has no second part and only logs a warning, and subscriptions under other prefixes are
   * ignored.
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
          sendCqlSchemaSnapshot(connectionId);
        } else {
          logger.warn("Could not find connection id in destination: {}", destination);
        }
      }
    }
  }

}
