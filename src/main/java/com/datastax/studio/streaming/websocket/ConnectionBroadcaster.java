/*
 * Publishes connection configurations as JSON on /studio-topic/connections/{connectionId}. A
 * subscription, through the subscribe mapping or the session-subscribe listener, loads the stored
 * configuration from ConnectionRepository, while a ConnectionUpdated event from the event bus
 * supplies it directly. In both paths the configuration is rebuilt with passwords masked and, on a
 * cloud instance as read from the Settings aggregate, with an empty host list before it is
 * serialized and sent. Send and serialization errors are logged, not thrown.
 */
package com.datastax.studio.streaming.websocket;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.ConnectionUpdated;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.datastax.studio.settings.model.Settings;
import com.datastax.studio.util.JacksonUtil;

import java.util.Collections;
import java.util.Optional;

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
 * This broadcaster brokers the flow of updates and sends the state of connections. Clients
 * subscribe to /studio-topic/connections/{connectionId} and get the connection, with passwords
 * masked, and its updates.
 */
@Controller
@Singleton
@EnableScheduling
public class ConnectionBroadcaster {
  private static final Logger logger = LoggerFactory.getLogger(ConnectionBroadcaster.class);
  private static final String TOPIC_PREFIX = "/studio-topic/connections/";

  @Inject
  protected ConnectionRepository connectionRepository;

  @Inject
  protected Aggregates aggregates;

  @Inject
  private EventBus eventBus;

  @Inject
  private SimpMessagingTemplate messagingTemplate;

  @SubscribeMapping(TOPIC_PREFIX + "{connectionId}")
  public void subscribe(@DestinationVariable String connectionId) {
    sendConnectionSnapshot(connectionId);
  }

  /**
   * Any exception from the repository lookup, masking, host removal, serialization or send is
   * caught and logged with the ID, so the subscriber then receives no snapshot.
   */
  private void sendConnectionSnapshot(String connectionId) {
    if (connectionId != null) {
      try {
        ConnectionConfiguration.Builder builder = ConnectionConfiguration
            .builder(connectionRepository.get(connectionId))
            .maskPasswords();
        if (isCloudInstance()) {
          // Cloud instances don't send the connection hosts
          builder.connectionHosts(Collections.emptyList());
        }
        ConnectionConfiguration maskedConnection = builder.build();
        messagingTemplate.convertAndSend(TOPIC_PREFIX + connectionId,
            JacksonUtil.jsonMapper().writeValueAsString(maskedConnection));
      } catch (Exception e) {
        logger.error(String.format("Error sending initial snapshot of Connection: %s", connectionId),
            e);
      }
    } else {
      logger.warn("Not sending initial Connection snapshot message, connection ID is NULL");
    }
  }

  /**
   * Whether the instance setting "isCloudInstance" is set to true.
   */
  protected boolean isCloudInstance() {
    // Reads the 'settings' Settings aggregate, creating it if absent. Boolean.valueOf is true only
    // for a case-insensitive 'true', so 'TRUE' yields true while 'yes', '1' or a missing setting
    // yield false.
    Settings settingsAgg = aggregates.getOrCreate(Settings.class, "settings");
    Optional<String> maybeCloudInstance = settingsAgg.getInstanceSetting("isCloudInstance");
    return maybeCloudInstance.isPresent() ? Boolean.valueOf(maybeCloudInstance.get()) : false;
  }

  /**
   * Registered once after injection; the returned Registration belongs to the ConnectionUpdated
   * listener.
   */
  @PostConstruct
  protected Registration subscribeToConnectionChanges() {
    return eventBus.register(ConnectionUpdated.class, event -> {
      // Events without a connection are only logged; a connection without an ID is caught later in
      // sendConnectionStateToTopic.
      if (event.connection != null) {
        sendConnectionStateToTopic(event);
      } else {
        logger.warn("ConnectionUpdated event Connection is NULL");
      }
    });
  }

  /**
   * Publish a Connection state message to the appropriate topic. The message is the full
   * serialization of the ConnectionConfiguration. If connection ID is null do nothing.
   */
  private void sendConnectionStateToTopic(ConnectionUpdated event) {
    String connectionId = event.connection.getId();
    if (connectionId != null) {
      // Masking and host removal run outside the try, so only serialization and send failures are
      // caught and logged here.
      ConnectionConfiguration.Builder builder = ConnectionConfiguration.builder(event.connection)
          .maskPasswords();
      if (isCloudInstance()) {
        // Cloud instances don't send the connection hosts
        builder.connectionHosts(Collections.emptyList());
      }
      ConnectionConfiguration maskedConnection = builder.build();
      // The topic uses the ID taken from the event's connection, matching the topic a subscriber
      // of that ID listens on.
      String topic = TOPIC_PREFIX + connectionId;
      try {
        messagingTemplate.convertAndSend(topic, JacksonUtil.jsonMapper().writeValueAsString(maskedConnection));
      } catch (Exception e) {
        logger.error("Could not convert ConnectionConfiguration to JSON", e);
      }
    } else {
      logger.warn("Not sending Connection state message, connection ID is NULL for {}", event);
    }
  }

  /**
   * Same destination parsing as the subscribe mapping: '/studio-topic/connections/c1' yields 'c1',
   * everything after the prefix becomes the ID, and a bare prefix only logs a warning.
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
          sendConnectionSnapshot(connectionId);
        } else {
          logger.warn("Could not find connection id in destination: {}", destination);
        }
      }
    }
  }

}
