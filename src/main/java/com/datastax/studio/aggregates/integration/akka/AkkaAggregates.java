/*
 * Maps each aggregate interface to the one implementation class found by scanning for
 * @AggregateConfig at construction, and hands out Spring AOP proxies backed by Akka actors, one
 * actor per id and named by that id. Proxies are kept in a Guava cache with access expiry and a
 * 10000-entry cap, and every removal from it asks a death-watcher actor to shut down that id's
 * actor. Actor creation is synchronized and retries while a previous actor's name is still taken.
 * The makeCurrent methods bring an aggregate up, snapshot it and then read its last sequence
 * number; the no-cache variant afterwards reaps an aggregate that was not cached before.
 */
package com.datastax.studio.aggregates.integration.akka;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.InvalidActorNameException;
import akka.actor.Props;

import com.datastax.studio.aggregates.AggregateConfig;
import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.aggregates.StatefulAggregate;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.application.Actors;
import com.datastax.studio.application.EventuateEventBus;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.RemovalNotification;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.reflections.Reflections;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Singleton
@Component
public class AkkaAggregates implements Aggregates
{
  private final static Logger logger = LoggerFactory.getLogger(AkkaAggregates.class);

  /**
   * Filled once by the constructor scan: the key is the AggregateConfig provides() interface and
   * the value is the annotated class; getOrCreate only reads it.
   */
  private final Map<Class<?>,Class<?>> aggregateInterfaceToImplementationMappings = Maps.newConcurrentMap();

  private ActorSystem system;
  private EventuateEventBus eventBus;
  /**
   * Keyed by aggregate id, holding the proxies; an entry and its actor are tied together, since
   * removing the entry shuts the actor down through the removal listener.
   */
  private Cache<String, Object> aggregates;

  @Inject
  public AkkaAggregates(@Value("${userData.entityCacheIdleTimeoutInSeconds:3600}") int cacheTimeout, ActorSystem system,
                        EventuateEventBus eventBus)
  {
    this.system = system;
    this.eventBus = eventBus;
    // Guava runs removal listeners on the thread doing cache maintenance, which is why callers
    // here invoke cleanUp() to make pending removals and actor shutdowns happen right away.
    this.aggregates = CacheBuilder.newBuilder()
      .maximumSize(10000)
      .expireAfterAccess(cacheTimeout, TimeUnit.SECONDS)
      .removalListener((RemovalNotification<String, Object> removalNotification) ->
        {
          logger.debug(String.format("Aggregates cache entry %s has been removed.  Cause: %s",
            removalNotification.getKey(), removalNotification.getCause()));
          // Runs for every removal cause (idle expiry, size eviction, explicit invalidate), so
          // each removed proxy's actor gets a shutdown request.
          reapAggregateInternal(removalNotification.getKey());
        })
      .build();

    Reflections reflections = new Reflections("com.datastax.studio");

    Set<Class<?>> aggregatesDefinedInStudio = reflections.getTypesAnnotatedWith(AggregateConfig.class);
    aggregatesDefinedInStudio.forEach(aggregateClazz ->
    {
      AggregateConfig config = aggregateClazz.getAnnotation(AggregateConfig.class);
      if (config != null)
      {
        // If two scanned classes both declare provides() = the same interface, the second one seen
        // aborts construction, which fails startup of this component.
        if (aggregateInterfaceToImplementationMappings.get(config.provides()) != null)
        {
          throw new IllegalStateException(String.format(
            "More than one class implements aggregate interface %s, first implementation %s, other implementation %s",
            config.provides(), aggregateInterfaceToImplementationMappings.get(config.provides()), aggregateClazz));
        }
        aggregateInterfaceToImplementationMappings.put(config.provides(), aggregateClazz);
      }
    });
  }

  /**
   * The value goes into a static field in AkkaUtil, so it applies to every AkkaUtil.ask caller in
   * the process, not just this instance.
   */
  @Value("${userData.akkaAskTimeoutSeconds:20}")
  private void setDefaultAkkaAskTimeout(int timeoutSecs)
  {
    AkkaUtil.setDefaultAkkaAskTimeout(timeoutSecs);
  }

  @PreDestroy
  private void shutdownAggregates()
  {
    logger.debug("Shutting down all aggregates and actors");
    // Each invalidated entry fires the removal listener, which creates one death-watcher actor per
    // aggregate.
    aggregates.invalidateAll();

    // cleanUp() forces invalidated entries to run removal listener immediately, use with caution if caches are big
    aggregates.cleanUp();
  }

  @Override
  public void reapAggregate(String id)
  {
    aggregates.invalidate(id);
    // Forces the listener to run now, so the actor's shutdown is requested before this method
    // returns instead of at some later cache access.
    aggregates.cleanUp();
  }

  private void reapAggregateInternal(String id)
  {
    try
    {
      // A new ExpiredActorDeathWatcher is created per call, and the id travels after the
      // "SHUTDOWN:" prefix; the ask blocks until it replies or the default ask timeout expires.
      ActorRef deathWatcher = system.actorOf(Props.create(ExpiredActorDeathWatcher.class));
      AkkaUtil.ask(deathWatcher, "SHUTDOWN:" + id);
      logger.trace("Successfully shutdown actor with id: {}", id);
    }
    catch (Throwable throwable)
    {
      // Failures are logged and swallowed, so a failed shutdown never surfaces to the cache
      // operation that triggered the removal.
      logger.error(String.format("Unexpected error shutting down idle actor %s", id), throwable);
    }
  }

  private <T> T createProxy(Class<T> clazz, AggregateActorProxy actorProxy)
  {
    ProxyFactory factory = new ProxyFactory();

    try
    {
      // The target is a throwaway instance built through the String constructor with an empty id;
      // it gives the proxy its class and interfaces, while calls pass through the
      // AggregateActorProxy advice wrapping the actor ref.
      factory.setTarget(clazz.getConstructor(String.class).newInstance(""));
    }
    catch (Exception e)
    {
      throw new RuntimeException(String.format("Cannot create aggregate instance of class %s," +
        " does it have a default constructor?", clazz));
    }

    factory.addAdvice(actorProxy);

    return (T) factory.getProxy();
  }

  @Override
  public <T> T getOrCreate(Class<T> clazz, String id)
  {
    // Lookup is keyed by the provides() interface, so asking with the implementation class is
    // rejected here rather than failing the map lookup.
    if (!clazz.isInterface())
    {
      throw new IllegalArgumentException(
        String.format("Requested aggregate type %s is not an interface: ", clazz.getSimpleName()));
    }

    Class<T> aggregateImplClazz = (Class<T>) aggregateInterfaceToImplementationMappings.get(clazz);
    if (aggregateImplClazz == null)
    {
      throw new IllegalStateException(
        String.format("No implementation class found for aggregate interface type: %s", clazz));
    }

    // Flushes pending expirations first, so a stale entry is removed and its actor shut down
    // before the lookup instead of being returned.
    aggregates.cleanUp();

    // Unlocked fast path; on a miss the synchronized createProxy checks the cache again.
    T proxy = (T) aggregates.getIfPresent(id);

    if (proxy == null)
    {
      proxy = createProxy(id, aggregateImplClazz);
    }

    if (proxy != null && proxy instanceof StatefulAggregate)
    {
      // A StatefulAggregate reporting it does not exist raises not-found, but its actor and cache
      // entry created above remain until reaped or expired.
      if (!((StatefulAggregate) proxy).exists())
      {
        throw StudioError.notFound(clazz.getSimpleName(), id);
      }
    }

    return proxy;
  }

  /**
   * Synchronized on this instance, so snapshots run one at a time and never alongside actor
   * creation; only the exact reply "SNAPSHOT_OK" counts as success, and any other reply, timeout
   * or error gives false.
   */
  private synchronized boolean snapshot(String id)
  {
    boolean success = false;
    ActorRef ref = AkkaUtil.findExistingActorRef(system, id);
    Object response;
    try
    {
      response = AkkaUtil.ask(ref, Actors.SNAPSHOT);
      if ("SNAPSHOT_OK".equals(response))
      {
        success = true;
      }
    }
    catch (Throwable throwable)
    {
      logger.error(String.format("Unexpected error requesting snapshot for aggregate with id: %s ", id), throwable);
    }
    return success;
  }

  private Optional<Long> getLastSequenceNumber(String id)
  {
    Optional<Long> maybeLastSequence;
    ActorRef ref = AkkaUtil.findExistingActorRef(system, id);
    try
    {
      // The reply must unbox to a long; a cast failure lands in the catch just like a timeout and
      // yields an empty result.
      long sequence = (long) AkkaUtil.ask(ref, Actors.LAST_SEQUENCE);
      maybeLastSequence = Optional.of(sequence);
      logger.trace("Got last sequence number {} for aggregate {}", sequence, id);
    }
    catch (Throwable throwable)
    {
      logger.error("Unexpected error getting last sequence number for aggregate {}", id);
      maybeLastSequence = Optional.empty();
    }
    return maybeLastSequence;
  }

  @Override
  public <T> Optional<Long> makeCurrentWithEventsCacheIfIdle(Class<T> aggregateClazz, String id)
  {
    // Same path as the no-cache variant, except that an aggregate created here stays cached
    // afterwards.
    return makeCurrentWithEventsAndSnapshot(aggregateClazz, id);
  }

  @Override
  public <T> Optional<Long> makeCurrentWithEventsNoCacheIfIdle(Class<T> aggregateClazz, String id)
  {
    // Checked before replay because getOrCreate will cache the proxy. Example: id absent, so
    // idleAggregate is true, the replay creates and caches it, and reapAggregate removes it again,
    // leaving the cache as it was.
    boolean idleAggregate = aggregates.getIfPresent(id) == null;
    Optional<Long> maybeLastSequence = makeCurrentWithEventsAndSnapshot(aggregateClazz, id);
    if (idleAggregate)
    {
      reapAggregate(id);
    }
    return maybeLastSequence;
  }

  private <T> Optional<Long> makeCurrentWithEventsAndSnapshot(Class<T> aggregateClazz, String id)
  {
    logger.trace("Replaying events for aggregate type {}, id {}", aggregateClazz, id);

    try
    {
      // Failures, including not-found, are only logged, so the snapshot is still attempted on
      // whatever actor exists for the id.
      getOrCreate(aggregateClazz, id);
    }
    catch (Exception ex)
    {
      logger.error(String.format("Caught exception catching up on events for aggregate type %s, id %s",
        aggregateClazz, id), ex);
    }

    Optional<Long> maybeLastSequence = Optional.empty();
    // The sequence number is read only after a successful snapshot; otherwise the result is empty.
    boolean snapshotSuccess = snapshot(id);
    if (snapshotSuccess)
    {
      maybeLastSequence = getLastSequenceNumber(id);
    }
    else
    {
      logger.error("Snapshot failed for aggregate type {}, id {}", aggregateClazz, id);
    }
    return maybeLastSequence;
  }

  // Synchronize to avoid concurrent actor creation
  private synchronized<T> T createProxy(String id, Class<T> aggregateImplClazz)
  {
    // Re-checked under the lock because another thread may have cached a proxy after the unlocked
    // lookup in getOrCreate.
    T proxy = (T) aggregates.getIfPresent(id);
    if (proxy == null)
    {
      logger.trace(String.format("Looking up actor ref associated with id %s", id));
      // When no actor has this name, this can block up to the 10-second resolve limit.
      ActorRef ref = AkkaUtil.findExistingActorRef(system, id);

      // A live actor is accepted only if a proxy for it is cached; an actor with no cache entry
      // raises IllegalStateException.
      if (ref != null)
      {
        proxy = (T) aggregates.getIfPresent(id);
        if (proxy != null)
        {
          return proxy;
        }
        else
        {
          throw new IllegalStateException(
            String.format("Actor ref associated with id %s should always be null here", id));
        }
      }
      else
      {
        Props props = SpringExtension.SpringExtProvider.get(system)
          .props("AggregateActor", aggregateImplClazz, id, eventBus.getGlobalEventLog(), id);

        // There is a theoretical chance that the actual actor is still shutting down when this creation occurs
        // In such a case an InvalidActorNameException will occur, so let's wait with a capped limit
        try
        {
          // Naming the actor by id is what lets findExistingActorRef resolve it at "user/<id>".
          ref = system.actorOf(props, id);
        }
        catch (InvalidActorNameException invalid)
        {
          // Up to 100 further attempts spaced 100 ms apart, so about 10 seconds; if none succeeds
          // ref stays null and the exception below is thrown.
          int index = 0;
          while (index < 100)
          {
            try
            {
              ref = system.actorOf(props, id);
              break;
            }
            catch (InvalidActorNameException ignored)
            {
              try
              {
                logger.trace("Waiting for terminated actor name to become available");
                Thread.sleep(100);
              }
              catch (InterruptedException e)
              {
                logger.trace("Unexpected Exception waiting for actor name to free up");
              }

              index++;
            }
          }
          if (ref == null)
          {
            throw new IllegalStateException(
              String.format("Could not create actor with id %s after numerous attempts", id));
          }
        }

        proxy = createProxy(aggregateImplClazz, new AggregateActorProxy(ref));

        // Inserting may evict another entry once 10000 are held, which shuts that entry's actor
        // down through the removal listener.
        aggregates.put(id, proxy);
      }
    }

    return proxy;
  }
}
