package com.meldelio.eventuate;

import akka.actor.ActorRef;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;

import scala.collection.immutable.Set;

/**
 * Messages exchanged between event-sourced actors and their event log.
 */
public final class EventsourcingProtocol {

  private EventsourcingProtocol() {
  }

  /**
   * Asks the log to delete its entries with a sequence number lower than {@code toSequenceNr}.
   * Replied with {@link DeleteSuccess} or {@link DeleteFailure}. {@code remoteLogIds} names the
   * replicas that must have read the entries first; a log without replicas is given an empty set.
   */
  public static final class Delete implements Serializable {
    private static final long serialVersionUID = 1L;
    public final long toSequenceNr;
    public final Set<String> remoteLogIds;

    public Delete(long toSequenceNr, Set<String> remoteLogIds) {
      this.toSequenceNr = toSequenceNr;
      this.remoteLogIds = remoteLogIds;
    }
  }

  public static final class DeleteSuccess implements Serializable {
    private static final long serialVersionUID = 1L;
    /** Entries below this sequence number are gone. */
    public final long deletedTo;

    public DeleteSuccess(long deletedTo) {
      this.deletedTo = deletedTo;
    }

    @Override
    public String toString() {
      return "DeleteSuccess(" + deletedTo + ")";
    }
  }

  public static final class DeleteFailure implements Serializable {
    private static final long serialVersionUID = 1L;
    public final Throwable cause;

    public DeleteFailure(Throwable cause) {
      this.cause = cause;
    }

    @Override
    public String toString() {
      return "DeleteFailure(" + cause + ")";
    }
  }

  /**
   * Asks the log to append events. The log answers the emitter with {@link WriteSuccess} or
   * {@link WriteFailure}, sent in the name of the write's initiator (the sender of this message),
   * and sends every other subscriber a {@link Written} per event.
   */
  public static final class Write {
    public final List<DurableEvent> events;
    public final ActorRef emitter;
    public final long correlationId;

    public Write(List<DurableEvent> events, ActorRef emitter, long correlationId) {
      this.events = events;
      this.emitter = emitter;
      this.correlationId = correlationId;
    }
  }

  public static final class WriteSuccess {
    public final List<DurableEvent> events;
    public final long correlationId;

    public WriteSuccess(List<DurableEvent> events, long correlationId) {
      this.events = events;
      this.correlationId = correlationId;
    }
  }

  public static final class WriteFailure {
    public final List<DurableEvent> events;
    public final Throwable cause;
    public final long correlationId;

    public WriteFailure(List<DurableEvent> events, Throwable cause, long correlationId) {
      this.events = events;
      this.cause = cause;
      this.correlationId = correlationId;
    }
  }

  /**
   * An event another actor wrote, sent to every subscriber of the log.
   */
  public static final class Written {
    public final DurableEvent event;

    public Written(DurableEvent event) {
      this.event = event;
    }
  }

  /**
   * Asks for at most {@code max} events from {@code fromSequenceNr} on, and subscribes the
   * subscriber to the events written from then on. Replied with {@link ReplaySuccess} or
   * {@link ReplayFailure}.
   */
  public static final class Replay {
    public final long fromSequenceNr;
    public final int max;
    public final ActorRef subscriber;

    public Replay(long fromSequenceNr, int max, ActorRef subscriber) {
      this.fromSequenceNr = fromSequenceNr;
      this.max = max;
      this.subscriber = subscriber;
    }
  }

  public static final class ReplaySuccess {
    public final List<DurableEvent> events;
    /** Where the next replay request starts. */
    public final long nextSequenceNr;

    public ReplaySuccess(List<DurableEvent> events, long nextSequenceNr) {
      this.events = events;
      this.nextSequenceNr = nextSequenceNr;
    }
  }

  public static final class ReplayFailure {
    public final Throwable cause;

    public ReplayFailure(Throwable cause) {
      this.cause = cause;
    }
  }

  /**
   * Asks for the newest snapshot of an emitter. Replied with {@link LoadSnapshotSuccess} or
   * {@link LoadSnapshotFailure}.
   */
  public static final class LoadSnapshot {
    public final String emitterId;

    public LoadSnapshot(String emitterId) {
      this.emitterId = emitterId;
    }
  }

  public static final class LoadSnapshotSuccess {
    public final Optional<Snapshot> snapshot;

    public LoadSnapshotSuccess(Optional<Snapshot> snapshot) {
      this.snapshot = snapshot;
    }
  }

  public static final class LoadSnapshotFailure {
    public final Throwable cause;

    public LoadSnapshotFailure(Throwable cause) {
      this.cause = cause;
    }
  }

  /**
   * Asks the log to store a snapshot. The log answers the emitter with {@link SaveSnapshotSuccess}
   * or {@link SaveSnapshotFailure}, sent in the name of this message's sender.
   */
  public static final class SaveSnapshot {
    public final Snapshot snapshot;
    public final ActorRef emitter;
    public final long correlationId;

    public SaveSnapshot(Snapshot snapshot, ActorRef emitter, long correlationId) {
      this.snapshot = snapshot;
      this.emitter = emitter;
      this.correlationId = correlationId;
    }
  }

  public static final class SaveSnapshotSuccess {
    public final SnapshotMetadata metadata;
    public final long correlationId;

    public SaveSnapshotSuccess(SnapshotMetadata metadata, long correlationId) {
      this.metadata = metadata;
      this.correlationId = correlationId;
    }
  }

  public static final class SaveSnapshotFailure {
    public final Throwable cause;
    public final long correlationId;

    public SaveSnapshotFailure(Throwable cause, long correlationId) {
      this.cause = cause;
      this.correlationId = correlationId;
    }
  }

  /**
   * A snapshot in its stored form: the state serialized with Akka serialization.
   */
  public static final class Snapshot {
    public final SnapshotMetadata metadata;
    public final int serializerId;
    public final String manifest;
    public final byte[] payload;

    public Snapshot(SnapshotMetadata metadata, int serializerId, String manifest, byte[] payload) {
      this.metadata = metadata;
      this.serializerId = serializerId;
      this.manifest = manifest;
      this.payload = payload;
    }
  }
}
