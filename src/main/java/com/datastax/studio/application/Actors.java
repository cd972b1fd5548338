/*
 * Spring configuration that builds the Akka actor system. It points Eventuate storage at folders
 * under the user data directory through system properties, and binds every type the studio
 * serializer handles to a custom serializer. It then starts the system and hands it the Spring
 * context. The system and a count of replaying aggregates live in static fields, so the static
 * helpers work without the bean, and destroy waits for the system to stop.
 */
package com.datastax.studio.application;

import akka.actor.ActorSystem;

import com.datastax.studio.aggregates.LastSequence;
import com.datastax.studio.aggregates.Shutdown;
import com.datastax.studio.aggregates.Snapshot;
import com.datastax.studio.aggregates.integration.akka.SpringExtension;
import com.datastax.studio.api.common.serialization.StudioSerializer;
import com.datastax.studio.conf.StudioConfiguration;
import com.datastax.studio.util.FileUtil;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;
import com.typesafe.config.ConfigObject;
import com.typesafe.config.ConfigValueFactory;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import scala.concurrent.Await;
import scala.concurrent.duration.Duration;

/**
 * Spring configuration that creates and holds the actor system.
 */
@Configuration
@Singleton
public class Actors {
  private static final Logger logger = LoggerFactory.getLogger(Actors.class);

  public static final Shutdown SHUTDOWN = new Shutdown();
  public static final Snapshot SNAPSHOT = new Snapshot();
  public static final String SNAPSHOT_OK = "SNAPSHOT_OK";
  public static final LastSequence LAST_SEQUENCE = new LastSequence();

  @Inject
  private StudioConfiguration studioConfiguration;

  @Inject
  private StudioSerializer studioSerializer;

  @Value("${userData.eventReplayTimeoutInSeconds:600}")
  private Integer eventReplayTimeoutInSeconds = 600;

  @Value("${userData.eventReplayBatchSize:10}")
  private Integer eventLogReplayBatchSize = 10;

  private static ActorSystem system;
  /**
   * Shared across all aggregates: each adds a positive delta when replay starts and a negative one
   * when it ends.
   */
  private static AtomicInteger numberOfAggregatesReplaying = new AtomicInteger(0);

  @Autowired
  private ApplicationContext applicationContext;

  @PreDestroy
  private void destroy() {
    try {
      // Blocks with no time limit until every actor has stopped, so shutdown does not go on while
      // actors are still writing.
      Await.result(system.terminate(), Duration.Inf());
    } catch (Exception e) {
      logger.error("Error waiting for actor system to terminate", e);
    }
  }

  /**
   * Starts up the actor system.
   *
   * @return An instance of the actor system.
   */
  @Bean
  public ActorSystem actorSystem() {
    String baseDirectory = FileUtil.replaceHomeDirectoryReferences(
        studioConfiguration.getBaseUserDataDirectory());
    // These properties must be set before ConfigFactory.load below, because system properties
    // override the packaged configuration only when the config is loaded.
    System.setProperty("eventuate.log.leveldb.dir", baseDirectory + File.separator + "eventlogs");
    System.setProperty("eventuate.snapshot.filesystem.dir",
        baseDirectory + File.separator + "snapshots");
    // Keeps at most one snapshot file per emitter, so older snapshots do not pile up on disk.
    System.setProperty("eventuate.snapshot.filesystem.snapshots-per-emitter-max", "1");
    System.setProperty("eventuate.log.replay-batch-size", "" + eventLogReplayBatchSize);
    System.setProperty("eventuate.log.read-timeout", eventReplayTimeoutInSeconds + "s");
    System.setProperty("akka.actor.serializers.studio",
        "com.datastax.studio.api.common.serialization.DefaultSerializerRegistry");
    Config config = ConfigFactory.load();
    // Config objects are immutable, so each withValue returns a new object that has to be
    // reassigned; for example, two serialized types add two bindings, both to the "studio"
    // serializer.
    ConfigObject serializationBindingsConfig = config
        .getObject("akka.actor.serialization-bindings");
    for (final Class<?> type : studioSerializer.getAllTypesSerialized()) {
      serializationBindingsConfig = serializationBindingsConfig.withValue(type.getName(),
          ConfigValueFactory.fromAnyRef("studio", "custom studio serializer"));
    }
    // Replaces the whole bindings section with the extended one; the actor system below would
    // otherwise use the default serializers for these types.
    config = config.withValue("akka.actor.serialization-bindings", serializationBindingsConfig);
    system = ActorSystem.create("Studio", config);
    // Must run after the system exists and before it is returned, so actors created through the
    // extension can see Spring beans.
    SpringExtension.SpringExtProvider.get(system).initialize(applicationContext);
    return system;
  }

  public static void incrementAggregateReplaying(int delta) {
    numberOfAggregatesReplaying.addAndGet(delta);
  }

  /**
   * Example: two aggregates start (+1, +1) giving 2, then one ends (-1) giving 1, so this still
   * returns true until the count reaches 0.
   */
  public static boolean aggregateIsReplaying() {
    return numberOfAggregatesReplaying.get() > 0;
  }

}
