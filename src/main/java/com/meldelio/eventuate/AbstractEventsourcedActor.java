package com.meldelio.eventuate;

import akka.actor.AbstractActorWithUnboundedStash;
import akka.actor.ActorRef;
import akka.pattern.Patterns;
import akka.serialization.Serialization;
import akka.serialization.SerializationExtension;
import akka.serialization.Serializer;
import akka.serialization.Serializers;

import com.meldelio.eventuate.EventsourcingProtocol.LoadSnapshot;
import com.meldelio.eventuate.EventsourcingProtocol.LoadSnapshotFailure;
import com.meldelio.eventuate.EventsourcingProtocol.LoadSnapshotSuccess;
import com.meldelio.eventuate.EventsourcingProtocol.Replay;
import com.meldelio.eventuate.EventsourcingProtocol.ReplayFailure;
import com.meldelio.eventuate.EventsourcingProtocol.ReplaySuccess;
import com.meldelio.eventuate.EventsourcingProtocol.SaveSnapshot;
import com.meldelio.eventuate.EventsourcingProtocol.SaveSnapshotFailure;
import com.meldelio.eventuate.EventsourcingProtocol.SaveSnapshotSuccess;
import com.meldelio.eventuate.EventsourcingProtocol.Snapshot;
import com.meldelio.eventuate.EventsourcingProtocol.Write;
import com.meldelio.eventuate.EventsourcingProtocol.WriteFailure;
import com.meldelio.eventuate.EventsourcingProtocol.WriteSuccess;
import com.meldelio.eventuate.EventsourcingProtocol.Written;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scala.Option;
import scala.PartialFunction;
import scala.runtime.BoxedUnit;

/**
 * An actor whose state is derived from the events of a shared event log. On start it loads its
 * newest snapshot and replays the log's events after it; commands go to {@link #createOnCommand()},
 * events (its own and every other emitter's on the log) to {@link #createOnEvent()}.
 */
public abstract class AbstractEventsourcedActor extends AbstractActorWithUnboundedStash {

  private static final Logger logger = LoggerFactory.getLogger(AbstractEventsourcedActor.class);

  private final String id;
  private final ActorRef eventLog;

  private EventuateSettings settings;
  private Receive onCommand;
  private Receive onEvent;
  private Receive onSnapshot;
  private ResultHandler<BoxedUnit> onRecovery;

  private boolean recovering = true;
  private long lastSequenceNr = 0L;
  private long lastSystemTimestamp = 0L;
  private Map<String, Long> lastVectorTimestamp = Collections.emptyMap();

  private long nextCorrelationId = 0L;
  private int writesInFlight = 0;
  private final Map<Long, ResultHandler<Object>> writeHandlers = new HashMap<>();
  private final Map<Long, ResultHandler<SnapshotMetadata>> snapshotHandlers = new HashMap<>();

  /** The thread running an event handler, so persistOnEvent can tell it is called from one. */
  private volatile Thread eventHandlingThread;
  private long handledSequenceNr;
  private final List<DurableEvent> persistOnEventRequests = new ArrayList<>();
  /** persistOnEvent requests made while replaying, by the sequence number of their event. */
  private final Map<Long, List<DurableEvent>> unconfirmedRequests = new TreeMap<>();

  public AbstractEventsourcedActor(String id, ActorRef eventLog) {
    this.id = id;
    this.eventLog = eventLog;
  }

  /**
   * The emitter id of this actor: its events carry it, and its snapshots are stored under it.
   */
  public String id() {
    return id;
  }

  /**
   * Command handler. By default no command is handled.
   */
  public Receive createOnCommand() {
    return emptyBehavior();
  }

  /**
   * Event handler, for replayed and live events. By default events are ignored.
   */
  public Receive createOnEvent() {
    return emptyBehavior();
  }

  /**
   * Handler of the snapshot loaded at the start of recovery. By default snapshots are ignored.
   */
  public Receive createOnSnapshot() {
    return emptyBehavior();
  }

  /**
   * Called when recovery completes or fails. By default the outcome is logged.
   */
  public ResultHandler<BoxedUnit> createOnRecovery() {
    return ResultHandler.on(
        done -> logger.debug("{} recovered up to sequence number {}", id, lastSequenceNr),
        err -> logger.error(String.format("%s failed to recover", id), err));
  }

  /**
   * Where replay starts. Empty (the default) means from the newest snapshot on; a value skips the
   * snapshot and replays from that sequence number, so Long.MAX_VALUE means live events only.
   */
  public Option<Object> replayFromSequenceNr() {
    return Option.empty();
  }

  /**
   * If true (the default), commands wait while a write is in flight, so each command sees the
   * state after the previous command's events.
   */
  public boolean stateSync() {
    return true;
  }

  public long lastSequenceNr() {
    return lastSequenceNr;
  }

  public long lastSystemTimestamp() {
    return lastSystemTimestamp;
  }

  public Map<String, Long> lastVectorTimestamp() {
    return lastVectorTimestamp;
  }

  /**
   * True while snapshot and log events are being replayed.
   */
  public boolean recovering() {
    return recovering;
  }

  /**
   * Writes an event to the log. Once written, the event goes to this actor's event handler and
   * then to {@code handler}, which sees the sender of the command that persisted it.
   */
  @SuppressWarnings("unchecked")
  public <A> void persist(A event, ResultHandler<A> handler) {
    write(Collections.singletonList(new DurableEvent(event, id, DurableEvent.UNDEFINED_SEQUENCE_NR)),
        (ResultHandler<Object>) handler, sender());
  }

  /**
   * Writes an event without a handler. Called from an event handler, the event is written after
   * the handler returns, and only once even if the handling event is replayed again; called from
   * any other thread, the request is passed to the actor and written there.
   */
  public void persistOnEvent(Object event) {
    if (Thread.currentThread() == eventHandlingThread) {
      persistOnEventRequests.add(new DurableEvent(event, id, handledSequenceNr));
    } else {
      self().tell(new PersistOnEventRequest(event), self());
    }
  }

  /**
   * Saves a snapshot of the actor's state as of {@link #lastSequenceNr()}. The state is serialized
   * at once; the handler gets the snapshot's metadata.
   */
  public void save(Object snapshot, ResultHandler<SnapshotMetadata> handler) {
    Snapshot stored;
    try {
      Serialization serialization = SerializationExtension.get(context().system());
      Serializer serializer = serialization.findSerializerFor(snapshot);
      stored = new Snapshot(new SnapshotMetadata(id, lastSequenceNr), serializer.identifier(),
          Serializers.manifestFor(serializer, snapshot), serializer.toBinary(snapshot));
    } catch (Exception e) {
      handler.onFailure(e);
      return;
    }
    long correlationId = nextCorrelationId++;
    snapshotHandlers.put(correlationId, handler);
    eventLog.tell(new SaveSnapshot(stored, self(), correlationId), sender());
  }

  @Override
  public Receive createReceive() {
    settings = new EventuateSettings(context().system().settings().config());
    onCommand = createOnCommand();
    onEvent = createOnEvent();
    onSnapshot = createOnSnapshot();
    onRecovery = createOnRecovery();
    return receiveBuilder().matchAny(this::receiveMessage).build();
  }

  @Override
  public void preStart() {
    if (replayFromSequenceNr().isDefined()) {
      replay((Long) replayFromSequenceNr().get());
    } else {
      askLog(new LoadSnapshot(id));
    }
  }

  private void receiveMessage(Object message) throws Exception {
    if (message instanceof WriteSuccess) {
      writeSucceeded((WriteSuccess) message);
    } else if (message instanceof WriteFailure) {
      writeFailed((WriteFailure) message);
    } else if (message instanceof Written && recovering) {
      // A replay reply may arrive after events written later; they wait for the end of recovery.
      stash();
    } else if (message instanceof Written) {
      DurableEvent event = ((Written) message).event;
      // Events the replay has read already are dropped.
      if (event.localSequenceNr > lastSequenceNr) {
        handleEvent(event);
      }
    } else if (message instanceof SaveSnapshotSuccess) {
      SaveSnapshotSuccess success = (SaveSnapshotSuccess) message;
      snapshotHandlers.remove(success.correlationId).onSuccess(success.metadata);
    } else if (message instanceof SaveSnapshotFailure) {
      SaveSnapshotFailure failure = (SaveSnapshotFailure) message;
      snapshotHandlers.remove(failure.correlationId).onFailure(failure.cause);
    } else if (message instanceof LoadSnapshotSuccess) {
      snapshotLoaded((LoadSnapshotSuccess) message);
    } else if (message instanceof ReplaySuccess) {
      replayed((ReplaySuccess) message);
    } else if (message instanceof LoadSnapshotFailure) {
      recoveryFailed(((LoadSnapshotFailure) message).cause);
    } else if (message instanceof ReplayFailure) {
      recoveryFailed(((ReplayFailure) message).cause);
    } else if (message instanceof RecoveryRequestFailed) {
      recoveryFailed(((RecoveryRequestFailed) message).cause);
    } else if (recovering || (stateSync() && writesInFlight > 0)) {
      stash();
    } else if (message instanceof PersistOnEventRequest) {
      write(Collections.singletonList(new DurableEvent(((PersistOnEventRequest) message).event, id,
          DurableEvent.UNDEFINED_SEQUENCE_NR)), null, self());
    } else {
      PartialFunction<Object, BoxedUnit> handler = onCommand.onMessage();
      if (handler.isDefinedAt(message)) {
        handler.apply(message);
      } else {
        unhandled(message);
      }
    }
  }

  private void write(List<DurableEvent> events, ResultHandler<Object> handler, ActorRef initiator) {
    long correlationId = nextCorrelationId++;
    writeHandlers.put(correlationId, handler);
    writesInFlight++;
    eventLog.tell(new Write(events, self(), correlationId), initiator);
  }

  private void writeSucceeded(WriteSuccess success) {
    ResultHandler<Object> handler = writeHandlers.remove(success.correlationId);
    for (DurableEvent event : success.events) {
      handleEvent(event);
      if (handler != null) {
        handler.onSuccess(event.payload);
      }
    }
    writeCompleted();
  }

  private void writeFailed(WriteFailure failure) {
    ResultHandler<Object> handler = writeHandlers.remove(failure.correlationId);
    if (handler != null) {
      handler.onFailure(failure.cause);
    } else {
      logger.error(String.format("%s failed to persist %s", id, failure.events), failure.cause);
    }
    writeCompleted();
  }

  private void writeCompleted() {
    writesInFlight--;
    if (writesInFlight == 0 && stateSync()) {
      unstashAll();
    }
  }

  private void handleEvent(DurableEvent event) {
    lastSequenceNr = event.localSequenceNr;
    lastSystemTimestamp = event.systemTimestamp;
    lastVectorTimestamp = event.vectorTimestamp;
    if (recovering && id.equals(event.emitterId)
        && event.persistOnEventSequenceNr != DurableEvent.UNDEFINED_SEQUENCE_NR) {
      // The request made when that event was first handled is in the log already.
      unconfirmedRequests.remove(event.persistOnEventSequenceNr);
    }
    PartialFunction<Object, BoxedUnit> handler = onEvent.onMessage();
    if (handler.isDefinedAt(event.payload)) {
      handledSequenceNr = event.localSequenceNr;
      eventHandlingThread = Thread.currentThread();
      try {
        handler.apply(event.payload);
      } finally {
        eventHandlingThread = null;
      }
    }
    if (!persistOnEventRequests.isEmpty()) {
      List<DurableEvent> requests = new ArrayList<>(persistOnEventRequests);
      persistOnEventRequests.clear();
      if (recovering) {
        unconfirmedRequests.put(event.localSequenceNr, requests);
      } else {
        write(requests, null, self());
      }
    }
  }

  private void snapshotLoaded(LoadSnapshotSuccess loaded) {
    if (!loaded.snapshot.isPresent()) {
      replay(1L);
      return;
    }
    Snapshot snapshot = loaded.snapshot.get();
    Object state;
    try {
      state = SerializationExtension.get(context().system())
          .deserialize(snapshot.payload, snapshot.serializerId, snapshot.manifest).get();
    } catch (Exception e) {
      recoveryFailed(e);
      return;
    }
    PartialFunction<Object, BoxedUnit> handler = onSnapshot.onMessage();
    if (handler.isDefinedAt(state)) {
      handler.apply(state);
    }
    lastSequenceNr = snapshot.metadata.sequenceNr;
    replay(snapshot.metadata.sequenceNr + 1);
  }

  private void replay(long fromSequenceNr) {
    askLog(new Replay(fromSequenceNr, settings.replayBatchSize, self()));
  }

  private void replayed(ReplaySuccess success) {
    for (DurableEvent event : success.events) {
      handleEvent(event);
    }
    if (success.events.size() < settings.replayBatchSize) {
      recoveryCompleted();
    } else {
      replay(success.nextSequenceNr);
    }
  }

  private void recoveryCompleted() {
    recovering = false;
    for (List<DurableEvent> requests : unconfirmedRequests.values()) {
      write(requests, null, self());
    }
    unconfirmedRequests.clear();
    onRecovery.onSuccess(BoxedUnit.UNIT);
    unstashAll();
  }

  private void recoveryFailed(Throwable cause) {
    onRecovery.onFailure(cause);
    // The supervisor restarts the actor, which starts recovery again.
    throw new RecoveryException(id, cause);
  }

  /**
   * Sends a recovery request to the log; the reply, or a timeout after the read timeout, comes
   * back to this actor as a message.
   */
  private void askLog(Object request) {
    ActorRef self = self();
    Patterns.ask(eventLog, request, settings.readTimeout).whenComplete((reply, err) ->
        self.tell(err != null ? new RecoveryRequestFailed(err) : reply, ActorRef.noSender()));
  }

  /**
   * Thrown when the actor can't recover its state.
   */
  public static final class RecoveryException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    RecoveryException(String id, Throwable cause) {
      super(String.format("Recovery of %s failed", id), cause);
    }
  }

  private static final class PersistOnEventRequest {
    final Object event;

    PersistOnEventRequest(Object event) {
      this.event = event;
    }
  }

  private static final class RecoveryRequestFailed {
    final Throwable cause;

    RecoveryRequestFailed(Throwable cause) {
      this.cause = cause;
    }
  }
}
