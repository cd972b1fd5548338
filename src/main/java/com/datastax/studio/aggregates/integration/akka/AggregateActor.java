package com.datastax.studio.aggregates.integration.akka;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;
import akka.actor.Status;

import com.datastax.studio.aggregates.AggregateConfig;
import com.datastax.studio.aggregates.InvokeMethod;
import com.datastax.studio.application.Actors;
import com.datastax.studio.application.Event;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.EventuateEventBus;
import com.datastax.studio.application.HistoryTriggeringEvent;
import com.datastax.studio.application.events.SaveRevision;
import com.datastax.studio.history.HistoryCreated;
import com.datastax.studio.history.HistoryMetadata;
import com.datastax.studio.history.HistoryRevisionTriggerType;
import com.datastax.studio.history.HistoryStore;
import com.google.common.collect.Sets;
import com.meldelio.eventuate.AbstractEventsourcedActor;
import com.meldelio.eventuate.ResultHandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Scope;

import scala.runtime.BoxedUnit;

/**
 * An actor proxy for an aggregate; takes commands, passes these to the aggregate, and publishes
 * resulting events to the event stream
 *
 * @param <E> the class of entity used to instantiate the aggregate
 */
@Named("AggregateActor")
@Scope("prototype")
public class AggregateActor<E> extends AbstractEventsourcedActor {

  private final static Logger logger = LoggerFactory.getLogger(AggregateActor.class);

  private final E initialState;
  private final Class<?> aggregateClazz;
  private final String id;
  private long revisionNumber = 0L;

  /**
   * Holds classes, not events, so repeated events of one type count once.
   */
  private Set<Class<? extends Event>> pendingMinorEventTypes = Sets.newHashSet();

  private AtomicReference<ScheduledFuture> pendingHistorySaveOfMinorChanges = new AtomicReference<>();
  private Set<Class<? extends Event>> minorHistoryEvents = Sets.newHashSet();
  private Set<Class<? extends Event>> majorHistoryEvents = Sets.newHashSet();

  @Inject
  private HistoryStore historyStore;

  @Inject
  private ScheduledExecutorService scheduler;

  @Inject
  private ApplicationContext applicationContext;

  @Value("${userData.historySaveFrequencyInSeconds:300}") // 300 seconds = 5 minutes
  private int historySaveFrequencyInSeconds;

  private Object aggregate;
  private Set<Class<? extends Event>> subscribedEvents = Sets.newHashSet();
  private boolean replayIncremented;

  private boolean snapshotInProgress = false;
  private Set<HistoryRevisionTriggerType> minorEventCodes;

  private EventBus eventBus = new EventuateEventBus() {
    /*
      When publishing events, the proxy waits for confirmation before completing
     */
    @Override
    public <E extends Event> void publish(E event) {
      // The caller is answered only after the event is persisted: void.class on success,
      // Status.Failure on error.
      persist(event, ResultHandler.on(
        // handle success. Not sure if we have to send any result back?
        evt -> sender().tell(void.class, self()),
        err -> sender().tell(new Status.Failure(err), self())
      ));
    }
  };

  public AggregateActor(Class<E> aggregateClazz, String id, ActorRef globalEventLog, E initialState) {
    super(id, globalEventLog);
    this.aggregateClazz = aggregateClazz;
    this.id = id;
    this.initialState = initialState;
  }

  public AggregateActor(Class<E> aggregateClazz, String id, ActorRef globalEventLog) {
    super(id, globalEventLog);
    this.aggregateClazz = aggregateClazz;
    this.id = id;
    this.initialState = null;
  }

  @Override
  public String toString() {
    return String.format("AggregateActorProxy[%s][%s], Aggregate: %s", aggregateClazz.getSimpleName(), id, aggregate.toString());
  }

  private String logPrefix() {
    return String.format("AggregateActorProxy[%s][%s]:", aggregateClazz.getSimpleName(), id);
  }

  @PostConstruct
  public void postConstruct() {

    AggregateConfig aggregateConfig = getEventSubscriptions(aggregateClazz);

    if (aggregateConfig != null) {
      for (Class<? extends Event> event : aggregateConfig.events()) {
        subscribedEvents.add(event);
      }
    }

    /*
     Attempt to load bean by class. See if it is able to find first constructor with right shape,
     which may be of its initial state.
     */
    if (initialState != null) {
      // Passing initialState selects a bean constructor that takes it; without it the no-argument
      // definition is used.
      aggregate = applicationContext.getBean(aggregateClazz, initialState);
    } else {
      aggregate = applicationContext.getBean(aggregateClazz);
    }

    // Inject an Eventuate-specific `EventBus` here into the aggregate
    injectEventBus(aggregate);

    if (aggregateConfig != null && aggregateConfig.historyConfig() != null) {
      // History is tracked only if at least one minor or major event type is configured. Otherwise
      // both sets stay empty and no revisions are generated.
      boolean publishHistory = aggregateConfig.historyConfig().minorEvents().length > 0 || aggregateConfig.historyConfig().majorEvents().length > 0;
      if (publishHistory) {
        minorHistoryEvents = Sets.newHashSet(aggregateConfig.historyConfig().minorEvents());
        majorHistoryEvents = Sets.newHashSet(aggregateConfig.historyConfig().majorEvents());
        Optional<HistoryMetadata> optionalHistory = historyStore.latestHistory(id, false);
        if (optionalHistory.isPresent()) {
          // Restoring the last stored revision number keeps new revisions from reusing existing
          // numbers after a restart.
          this.revisionNumber = optionalHistory.get().revisionNumber;
        }
      }
    }
  }

  private void injectEventBus(Object aggregate) {
    Field[] fields = aggregate.getClass().getDeclaredFields();

    for (Field f : fields) {
      if (f.getType().equals(EventBus.class) ) {
        // Only fields declared on the aggregate's own class are scanned. The first EventBus field
        // without javax.inject.Inject ends the scan, so later fields are left unset.
        if (f.getAnnotation(javax.inject.Inject.class) == null) {
          return;
        }
        f.setAccessible(true);

        try {
          f.set(aggregate, eventBus);
        } catch (IllegalAccessException e) {
          throw new RuntimeException(String.format("Unable to inject EventBus for aggregate: %s", aggregate));
        }
      }

    }
  }

  public Optional<String> getAggregateId() {
    return Optional.empty();
  }

  /*
  api for interaction with the outside world, receives the commands and invokes the method, publishing events on the stream
  */
  public AbstractActor.Receive createOnCommand() {
    return receiveBuilder()
      .match(Actors.SHUTDOWN.getClass(), shutdown -> {
        // stop() takes effect asynchronously, so the reply below is still sent.
        context().stop(self());
        logger.info("{} Stopping actor", logPrefix());
        sender().tell(new Status.Success("ok"), self());
      })
      .match(Actors.LAST_SEQUENCE.getClass(), lastSequence -> {
        sender().tell(lastSequenceNr(), self());
      })
      .match(Actors.SNAPSHOT.getClass(), snapshot -> {
        snapshot(sender());
      })
      .match(Runnable.class, Runnable::run)
      .match(InvokeMethod.class, invokeMethod -> {
        logger.trace("{} Received request to invoke method: {}, last system ts: {}, last vector ts: {}, last sequence nbr: {}",
          logPrefix(), invokeMethod, lastSystemTimestamp(), lastVectorTimestamp(), lastSequenceNr());
        try {
          Method method = invokeMethod.method;
          method.setAccessible(true);

          // Non-void methods reply with their return value. Void methods get no reply here; their
          // caller is answered by publish() in the event bus when the method publishes an event.
          if (!void.class.equals(method.getReturnType())) {
            Object response = method.invoke(aggregate, invokeMethod.args);
            sender().tell(response, self());
          } else {
            method.invoke(aggregate, invokeMethod.args);
          }
        } catch (Exception e) {
          // Reflection failures and exceptions thrown by the aggregate (wrapped in
          // InvocationTargetException) both go back to the caller as Status.Failure.
          sender().tell(new Status.Failure(e), self());
        }
      } ).
      matchAny(o -> logger.warn("received unknown message {}, of type {}", o, o.getClass())).build();
  }

  private synchronized void snapshot(ActorRef sender) {

    // Only one snapshot may be in flight. A repeat request from this actor is dropped silently,
    // while other requesters get a failure. Both result handlers clear the flag.
    if (snapshotInProgress) {
      if (!self().equals(sender)) {
        sender.tell(new Status.Failure(new IllegalStateException("Snapshot in progress")), self());
      }
      return;
    }

    snapshotInProgress = true;

    save(aggregate, ResultHandler.on(metadata -> {
        snapshotInProgress = false;
        logger.trace("{} Saved snapshot {}", logPrefix(), metadata);

      // if the request to store a snapshot came from somewhere other than this self actor, let the requester know we finished successfully
      if (!self().equals(sender)) {
          sender.tell(new Status.Success("SNAPSHOT_OK"), self());
      }
    }, err -> {
        snapshotInProgress = false;
        logger.error(String.format("%s Error saving snapshot, continuing to process method invocation: ",logPrefix()), err);
        if (!self().equals(sender)) {
          sender.tell(new Status.Failure(err), self());
        }
    }));
  }

  /**
   * Decrement replaying actor metric when actor finishes recovery.
   */
  public ResultHandler<BoxedUnit> createOnRecovery() {
    // Recovery success and failure both lower the replaying metric.
    return ResultHandler.on(throwable -> recoveryFinished(), any -> recoveryFinished());
  }

  private void recoveryFinished() {
    if (replayIncremented) {
      Actors.incrementAggregateReplaying(-1);
      replayIncremented = false;
    }
  }

  public AbstractActor.Receive createOnEvent() {
    return receiveBuilder()
      .match(Event.class, event -> {
        // update the number of replaying actors metric
        if (recovering() && !replayIncremented) {
          Actors.incrementAggregateReplaying(1);
          replayIncremented = true;
        }

        try {
          if (subscribedEvents.contains(event.getClass())) {
            // If we receive an event that is in the set of subscribed events, invokes apply on the aggregate with the event

            logger.trace("{} Processing event of type: {}", logPrefix(), event.getClass());
            // Runs before the event is applied, so a minor revision flushed early snapshots the
            // aggregate as it stood before this major change. The major revision is then created
            // by processEventForHistory below, with the state after it.
            flushPendingMinorRevisionChangesIfNecessary(event);
            applyEventToAggregate(event);
            processEventForHistory(event);
          }
          else if (event instanceof SaveRevision) {
            // If we received a 'SaveRevision' event, that is in response to a user save action, and it is for our document,
            // generate a revision
            SaveRevision saveRevision = ((SaveRevision) event);
            // Only a save for this entity counts. Any scheduled minor save is cancelled and its
            // collected codes are folded into this single revision together with EXPLICITLY_SAVED.
            if (this.id.equals(saveRevision.entityId)) {
              cancelScheduledMinorRevision();
              Set<Integer> historyTriggerTypeCodes = getAndFlushMinorEventCodes();
              historyTriggerTypeCodes.add(HistoryRevisionTriggerType.EXPLICITLY_SAVED.code);
              generateHistoryRevision(historyTriggerTypeCodes);
            }
          }
        } catch (Exception e) {
          logger.error(String.format("%s Unexpected exception invoking apply", logPrefix()), e);
        }
      })
      .matchAny(o -> logger.warn("received unknown message {}, of type {}", o, o.getClass())).build();
  }

  /**
   * Called prior to processing an event to determine if there is an event that requires flushing
   * a minor history change revision early (that is, if there's a major event that occurs _after_ a minor event)
   *
   * @param event
   */
  private void flushPendingMinorRevisionChangesIfNecessary(final Event event) {
    if (!(event instanceof HistoryTriggeringEvent)) {
      // we only care about history trigger event for major history events
      logger.trace("Ignoring event of type {} as a history trigger as it is not an `HistoryTriggeringEvent`", event.getClass().getSimpleName());
    }

    else {
      HistoryTriggeringEvent entityEvent = (HistoryTriggeringEvent) event;
      // if this is a major history-generating change, we need to see if there are pending minor changes
      // that have not yet been save
      if (!recovering() && id().equals(entityEvent.entityId())) {
        if (majorHistoryEvents.contains(entityEvent.getClass())) {
          boolean minorRevisionWasInProgress = cancelScheduledMinorRevision();
          // if we had pending minor changes, generate a history that includes all the minor changes now
          // up to this point
          if (minorRevisionWasInProgress) {
            logger.debug("Creating minor history revision because there was a major change, {}, that requires generating the revision with minor changes early", event.getClass().getSimpleName());
            generateHistoryRevision(getAndFlushMinorEventCodes());
          }
        }
      }
    }
  }

  /**
   * Cancels a pending minor revision
   *
   * @return true if there was a pending scheduled minor revision, and false if not
   */
  private boolean cancelScheduledMinorRevision() {
    boolean canceled = false;
    // getAndSet(null) hands the pending future to exactly one caller, so a revision is not
    // produced both here and by the scheduled task. cancel(true) may interrupt a task that is
    // already running.
    ScheduledFuture pendingHistorySaveFuture = pendingHistorySaveOfMinorChanges.getAndSet(null);
    if (pendingHistorySaveFuture != null) {
      canceled = true;
      pendingHistorySaveFuture.cancel(true);
    }
    return canceled;
  }

  /**
   * Determines if the event should generate a major or minor history change and publishes an event
   * to the event stream
   *
   * @param event
   */
  private void processEventForHistory(Event event) {
    if (!(event instanceof HistoryTriggeringEvent)) {
      // we only care about history trigger event for major history events
      logger.trace("Ignoring event of type {} as a history trigger as it is not an `HistoryTriggeringEvent`", event.getClass().getSimpleName());
      return;
    }

    HistoryTriggeringEvent entityEvent = (HistoryTriggeringEvent) event;

    if (!recovering() && id().equals(entityEvent.entityId())) {
      if (majorHistoryEvents.contains(entityEvent.getClass())) {
        logger.debug("Publishing history created event for major change: {}", entityEvent.getClass().getSimpleName());
        generateHistoryRevision(Sets.newHashSet(entityEvent.historyTriggerType().code));
      } else if (minorHistoryEvents.contains(entityEvent.getClass())) {
        //collect some minor updates
        pendingMinorEventTypes.add(entityEvent.getClass());
        if (pendingHistorySaveOfMinorChanges.get() == null) {
            logger.debug("Scheduling minor history change save for: {}", entityEvent.historyTriggerType().toString());

            // Only the first minor event arms this task. Later minor events only add their class
            // until it fires after historySaveFrequencyInSeconds. With the default of 300, minor
            // events at t=0s and t=100s yield one revision at t=300s carrying both codes. The
            // scheduler thread only hands the save to this actor, which runs it between messages.
            ActorRef self = self();
            ScheduledFuture previous = pendingHistorySaveOfMinorChanges.getAndSet(scheduler.schedule(() -> self.tell((Runnable) () -> {
              // A save cancelled after its task fired finds no pending future and does nothing.
              if (pendingHistorySaveOfMinorChanges.get() == null) {
                return;
              }
              logger.debug("Publishing history created event for minor history change save");
              try {
                generateHistoryRevision(getAndFlushMinorEventCodes());
              } catch (Exception ex) {
                logger.error("Failed to publish history created event", ex);
              }

              pendingHistorySaveOfMinorChanges.set(null);
            }, self), historySaveFrequencyInSeconds, TimeUnit.SECONDS));

            // A non-null previous future means another task was stored between the get() check above
            // and this getAndSet. It is cancelled without interrupting, so only the newest task
            // stays pending.
            if (previous != null) {
              logger.debug("Race detected scheduling minor history save task; cancelling previous task.");
              previous.cancel(false);
            }
        } else {
          logger.debug("Ignoring minor change history save for {} as one is already scheduled", entityEvent.historyTriggerType().toString());
        }
      }
    }
  }

  private void generateHistoryRevision(Set<Integer> historyRevisionTriggerTypesCodes) {
    // Pre-increment continues from the revision loaded in postConstruct. If the latest stored
    // revision is 5, the next is 6; with no history the first is 1.
    long revision = ++revisionNumber;
    Instant time = Instant.now();

    // And publish the new history event
    HistoryCreated event = new HistoryCreated(id, revision, time, historyRevisionTriggerTypesCodes);
    persistOnEvent(event);
    saveHistorySnapshot(aggregate, revision, time, historyRevisionTriggerTypesCodes);
  }

  /**
   * apply must be declared on the concrete aggregate class with a parameter of exactly the event's
   * class. Inherited methods and supertype parameters are not found, and the resulting
   * NoSuchMethodException is only logged by the catch in createOnEvent.
   */
  private void applyEventToAggregate(Event event) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
    Method applyMethod = aggregate
      .getClass()
      .getDeclaredMethod("apply", event.getClass());
      applyMethod.setAccessible(true);
    applyMethod.invoke(aggregate, event);
  }

  /**
   * Checks to make sure the history does not already exist (if will not re-save a snapshot
   * if it exists; that there has not been a history entry for the event)
   *
   * @param snapshot
   * @param revisionNumber
   * @param historyRevisionTriggerTypeCodes
   */
  private void saveHistorySnapshot(Object snapshot, long revisionNumber, Instant createdTime, Set<Integer> historyRevisionTriggerTypeCodes) {
    boolean revisionExists = false;

    try {

      // Skipping revisions that already exist keeps a repeated number from overwriting stored
      // history. Store errors are logged, not rethrown, so event handling continues.
      revisionExists = historyStore.historyRevisionExists(id, revisionNumber);
      if (!revisionExists)
        historyStore.addHistory(id, revisionNumber, snapshot, createdTime, historyRevisionTriggerTypeCodes);

    } catch (Exception ex) {

      logger.error(String.format("%s Failed to save history revision", logPrefix()), ex);
    }
  }

  /**
   * Loads snapshot into state when recovery is requested
   */
  public AbstractActor.Receive createOnSnapshot() {
    return receiveBuilder()
      .match(Object.class, aggregate -> {
        // Injects all dependencies into the snapshot of the aggregate that is loaded here.
        applicationContext.getAutowireCapableBeanFactory().autowireBean(aggregate);
        this.aggregate = aggregate;
        // Inject an Eventuate-specific `EventBus` here into the aggregate
        injectEventBus(aggregate);
        logger.trace("{} Restored snapshot", logPrefix());
      })
      .build();
  }

  /**
   * @param aggregateClazz
   * @return annotation containing event type subscriptions if present on aggregateClazz, otherwise null
   */
  private AggregateConfig getEventSubscriptions(Class<?> aggregateClazz) {
    return getEventSubscriptionsFromClassHierarchy(aggregateClazz);
  }

  private AggregateConfig getEventSubscriptionsFromClassHierarchy(Class<?> clazz) {
    AggregateConfig aggregateEvents = null;
    // Walks up the superclasses, and the nearest AggregateConfig wins. The result is null when no
    // class up to Object carries one.
    while (clazz != Object.class && aggregateEvents == null) {
      Annotation[] annotations = clazz.getAnnotationsByType(AggregateConfig.class);
      if (annotations != null && annotations.length > 0) {
        aggregateEvents = (AggregateConfig) annotations[0];
      }
      clazz = clazz.getSuperclass();
    }
    return aggregateEvents;
  }

  public String id() {
    return id;
  }

  /**
   * Each pending event class maps to its trigger type code, or to UNKNOWN's code if none is
   * registered. The pending set is cleared so the same changes are not reported twice.
   */
  private Set<Integer> getAndFlushMinorEventCodes() {
    Set<Integer> codes = pendingMinorEventTypes.stream()
      .map(eventClazz -> {
        Optional<HistoryRevisionTriggerType> triggerType = HistoryRevisionTriggerType.getRevisionTriggerType(eventClazz);
        return triggerType
          .map(historyRevisionTriggerType -> historyRevisionTriggerType.code)
          .orElseGet(() -> HistoryRevisionTriggerType.UNKNOWN.code);
      })
      // convert to a Set to remove any duplicates (in case there were multiple of the same type or two unknown types)
      .collect(Collectors.toSet());
    pendingMinorEventTypes.clear();
    return codes;
  }
}
