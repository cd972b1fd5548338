/*
 * Static Akka helpers: one resolves a top-level user actor by name, the other makes a blocking ask
 * using a process-wide default timeout. The ask retries on timeout while an aggregate is replaying
 * events, and after a replay ends it allows one extra attempt before the timeout is thrown.
 */
package com.datastax.studio.aggregates.integration.akka;

import akka.actor.ActorRef;
import akka.actor.ActorSelection;
import akka.actor.ActorSystem;
import akka.pattern.Patterns;

import com.datastax.studio.application.Actors;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scala.concurrent.Await;
import scala.concurrent.Future;
import scala.concurrent.duration.Duration;
import scala.concurrent.duration.FiniteDuration;

public class AkkaUtil
{
  private final static Logger logger = LoggerFactory.getLogger(AkkaUtil.class);

  /**
   * Holds 0 until setDefaultAkkaAskTimeout is called, and it is shared by every ask in the
   * process.
   */
  private static int DEFAULT_AKKA_ASK_TIMEOUT_IN_SECONDS;

  public static void setDefaultAkkaAskTimeout(int timeoutSecs)
  {
    DEFAULT_AKKA_ASK_TIMEOUT_IN_SECONDS = timeoutSecs;
  }

  static ActorRef findExistingActorRef(ActorSystem system, String id)
  {
    ActorRef ref = null;
    // Matches only the top-level user actor whose name is exactly id. Null is returned
    // when none resolves within 10 seconds.
    ActorSelection selection = system.actorSelection(String.format("user/%s", id));
    try
    {
      ref = (ActorRef) Await.result(selection.resolveOne(FiniteDuration.create(10, TimeUnit.SECONDS)),
        Duration.create(10, TimeUnit.SECONDS));
    }
    catch (Exception e)
    {
      logger.trace(String.format("Exception finding existing actor ref for id: %s", id));
    }
    return ref;
  }

  public static Object ask(ActorRef ref, Object message) throws Throwable
  {
    return ask(ref, message, DEFAULT_AKKA_ASK_TIMEOUT_IN_SECONDS);
  }

  private static Object ask(ActorRef ref, Object message, int timeoutInSeconds) throws Throwable
  {
    Object response;

    try
    {
      boolean wasReplaying = false;
      while (true)
      {
        Future pending = null;
        try
        {
          // The same seconds value bounds both the ask itself and the Await, so either may be the
          // one to time out.
          pending = Patterns.ask(ref, message, TimeUnit.SECONDS.toMillis(timeoutInSeconds));
          response = Await.result(pending,
            Duration.create(timeoutInSeconds, TimeUnit.SECONDS));
          break;
        }
        catch (TimeoutException ex)
        {
          // Allow a timeout wait for an aggregate being replayed to unlimited retries
          // But it must be triggered once during an active replay
          if (Actors.aggregateIsReplaying() && !ref.isTerminated())
          {
            logger.debug("Timed out on aggregate operation but an Aggregate is replaying events, retrying");
            wasReplaying = true;
          }
          else if (wasReplaying)
          {
            wasReplaying = false;
          }
          else
          {
            throw ex;
          }
        }
      }
    }

    catch (Exception e)
    {
      // An InvocationTargetException is unwrapped to its target; everything else, including a
      // rethrown timeout, is wrapped in a RuntimeException.
      if (e instanceof InvocationTargetException)
      {
        if (((InvocationTargetException) e).getTargetException() != null)
        {
          throw ((InvocationTargetException) e).getTargetException();
        }
      }
      throw new RuntimeException(e);
    }

    return response;
  }
}
