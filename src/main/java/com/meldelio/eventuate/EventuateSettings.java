/*
 * Reads the event log and snapshot settings from a Typesafe Config into public final fields, once,
 * in the constructor. Any key the given config lacks is taken from the built-in defaults.
 */
package com.meldelio.eventuate;

import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import java.io.File;
import java.time.Duration;

/**
 * The library's settings, read from the actor system's configuration under {@code eventuate},
 * with defaults for the keys that are not set.
 */
public final class EventuateSettings {

  private static final Config DEFAULTS = ConfigFactory.parseString(
      "eventuate.log.leveldb.dir = target/eventlogs\n"
      + "eventuate.log.replay-batch-size = 4096\n"
      + "eventuate.log.read-timeout = 10s\n"
      + "eventuate.snapshot.filesystem.dir = target/snapshots\n"
      + "eventuate.snapshot.filesystem.snapshots-per-emitter-max = 3\n");

  public final File logDir;
  public final int replayBatchSize;
  public final Duration readTimeout;
  public final File snapshotDir;
  public final int snapshotsPerEmitterMax;

  public EventuateSettings(Config config) {
    // The given config wins and the defaults only fill keys it lacks. A key that is present but
    // holds the wrong type makes the getter below throw rather than fall back.
    Config c = config.withFallback(DEFAULTS);
    logDir = new File(c.getString("eventuate.log.leveldb.dir"));
    replayBatchSize = c.getInt("eventuate.log.replay-batch-size");
    readTimeout = c.getDuration("eventuate.log.read-timeout");
    snapshotDir = new File(c.getString("eventuate.snapshot.filesystem.dir"));
    snapshotsPerEmitterMax = c.getInt("eventuate.snapshot.filesystem.snapshots-per-emitter-max");
  }
}
