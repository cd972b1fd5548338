/*
 * Publishes events through one Eventuate LevelDB event log and delivers them to listeners. publish
 * asks a dedicated writer actor to persist the event, and waits for its "success" or failure
 * reply. register starts one event-sourced actor per listener on the same log, and that actor
 * calls the listener for each event of its type. Both kinds of actor skip replay, so only events
 * written after they start reach listeners. init must run before publish or register, because it
 * creates the log and the writer actor.
 */
package com.datastax.studio.application;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.PoisonPill;
import akka.actor.Props;
import akka.actor.Status;
import akka.japi.Creator;
import akka.japi.pf.ReceiveBuilder;

import com.datastax.studio.aggregates.integration.akka.AkkaUtil;
import com.datastax.studio.api.common.ListenersSet;
import com.google.common.collect.Lists;
import com.meldelio.eventuate.AbstractEventsourcedActor;
import com.meldelio.eventuate.EventsourcingProtocol;
import com.meldelio.eventuate.ResultHandler;
import com.meldelio.eventuate.log.leveldb.LeveldbEventLog;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import scala.Option;
import scala.collection.JavaConversions;

/**
 * Implementation of {@link EventBus} using the Eventuate library.
 */
@Singleton
@Component
public class EventuateEventBus implements EventBus {
  private static final Logger logger = LoggerFactory.getLogger(EventuateEventBus.class);
  /**
   * Per event class, the listeners currently registered; the Registration returned by register
   * removes its listener again.
   */
  private final Map<Class<?>, ListenersSet<EventListener<?>>> eventListeners = new ConcurrentHashMap<>();
  @Inject
  private ActorSystem system;
  private ActorRef globalEventLog;
  private ActorRef eventBusActor;

  /**
   * Constructs the global studio event log, and associates an actor with the event log to handle
   * newly published events.
   */
  @PostConstruct
  public void init() {
    // Every actor created by this class reads from or writes to this one log.
    globalEventLog = system.actorOf(LeveldbEventLog.props("studio", "log", false));
    // The cast to an intersection with Serializable lets Props accept a lambda; the lambda
    // captures globalEventLog, so the log must be created first.
    eventBusActor = system.actorOf(Props.create(EventBusActor.class,
        (Creator<EventBusActor> & Serializable) () -> new EventBusActor(globalEventLog)));
  }

  public ActorRef getGlobalEventLog() {
    return globalEventLog;
  }

  @Override
  public <E extends Event> Registration register(Class<E> type, EventListener<? super E> listener) {
    // computeIfAbsent on a ConcurrentHashMap creates the set once per type, so concurrent
    // registrations for the same type share one set.
    ListenersSet<EventListener<?>> listeners = eventListeners
        .computeIfAbsent(type, (t) -> new ListenersSet<>());
    listeners.add(listener);

    // A fresh random UUID gives each listener actor its own id, even when the same listener is
    // registered twice.
    Props props = Props.create(EventListenerActor.class,
                               (Creator & Serializable) ()
                                       -> new EventListenerActor<>(UUID.randomUUID().toString(),
                                                                   type,
                                                                   listener));

    ActorRef ref = system.actorOf(props);
    // Closing the registration drops the listener from the set and stops its actor with a
    // PoisonPill; errors are logged instead of thrown.
    return () -> {
      try {
        logger.debug("Shutting down listener of event type: {}", type.getSimpleName());
        listeners.remove(listener);
        ref.tell(PoisonPill.getInstance(), ActorRef.noSender());
      } catch (Exception ex) {
        logger.warn("Unexpected error removing listener", ex);
      }

    };
  }

  @Override
  public <E extends Event> void publish(E event) {
    try {
      Object response = AkkaUtil.ask(eventBusActor, event);
      // Any reply other than "success" counts as a failure.
      if (!response.equals("success")) {
        throw new RuntimeException(String.format("Failed to publish event %s", event));
      }
    } catch (Throwable throwable) {
      // Every throwable is wrapped again, so a failed publish shows up as a RuntimeException whose
      // cause holds the detail.
      throw new RuntimeException(throwable);
    }
  }

  /**
   * Deletes the events below the given sequence number.
   *
   * @param sequenceNumber sequence number before which events can be deleted (exclusive)
   */
  @Override
  public void deleteEventsLowerThan(Long sequenceNumber) {
    // An empty list becomes an empty Scala set of remote log ids for the Delete command.
    List<String> noEndpoints = Lists.newArrayList();

    EventsourcingProtocol.Delete delete = new EventsourcingProtocol.Delete(sequenceNumber,
        JavaConversions.asScalaBuffer(noEndpoints).toSet());
    try {
      // Failures are only logged, so a failed deletion leaves the log untouched and does not reach
      // the caller.
      Object response = AkkaUtil.ask(globalEventLog, delete);
      logger.trace("Delete event logs response: {}", response);
    } catch (Throwable ex) {
      logger.error("Error deleting unneeded event logs", ex);
    }
  }

  /**
   * Actor to associate with the globalEventLog so that it can receive inbound published events and
   * persist them to the event log.
   */
  @SuppressWarnings("serial")
  private class EventBusActor extends AbstractEventsourcedActor {

    public EventBusActor(ActorRef globalEventLog) {
      // All published events are written under this one fixed emitter id.
      super("eventbus-actor", globalEventLog);
    }

    @Override
    public Option<Object> replayFromSequenceNr() {
      // Never replay events.
      return Option.apply(Long.MAX_VALUE);
    }

    @Override
    public boolean stateSync() {
      // The actor keeps no state, so false lets it accept new publish commands while earlier
      // writes are still pending.
      return false;
    }

    @Override
    public AbstractActor.Receive createOnCommand() {
      return ReceiveBuilder.create().match(Event.class, evt -> {
        logger.trace("Received request to publish event to event log: {}", evt);
        // The reply is sent only once the write result is known, which is why publish blocks until
        // the event is stored or has failed.
        persist(evt, ResultHandler.on(eventsourceEvt -> {
          sender().tell("success", self());
        }, err -> {
          sender().tell(new Status.Failure(err), self());
        }));
      }).matchAny(o -> logger.warn("received unknown message {}, of type {}", o, o.getClass()))
          .build();
    }
  }

  /**
   * Actor to associate with the globalEventLog; the type of events can be filtered by event class
   * type.
   *
   * @param <T>
   *     the type of event to be processed. This can be an interface or class reference.
   */
  @SuppressWarnings("serial")
  private class EventListenerActor<T extends Event> extends AbstractEventsourcedActor {

    private final Class<T> type;
    private final EventListener listener;

    /**
     * Reads from the enclosing bus's globalEventLog, so the actor can only be built after init has
     * run.
     */
    public EventListenerActor(String id, Class<T> eventType, EventListener eventListener) {
      super(id, globalEventLog);
      this.type = eventType;
      this.listener = eventListener;
    }

    @Override
    public Option<Object> replayFromSequenceNr() {
      // Never replay events.
      return Option.apply(Long.MAX_VALUE);
    }

    @Override
    public AbstractActor.Receive createOnEvent() {
      // Events of other classes are not matched here and never reach the listener.
      return receiveBuilder().match(type, (evt) -> {
        logger.debug(String.format("Event received  [%s]", evt));
        // Listener exceptions are caught and logged, so one failing listener call does not stop
        // the actor from taking later events.
        if (!recovering() && type.isAssignableFrom(evt.getClass())) {
          try {
            logger.debug("Invoking listener {} for event message: {}, of type {}", listener, evt,
                evt.getClass().getSimpleName());
            listener.handle(evt);
          } catch (Exception e) {
            logger
                .error(String.format("Unhandled exception during publishing (event=%s, listener=%s):",
                    evt, listener), e);
          }
        } else {
          logger.trace("event of type {} is not assignable to type listened for {}",
              evt.getClass().getSimpleName(), type.getSimpleName());
        }
      }).build();
    }
  }
}
