package com.datastax.studio.aggregates.integration.akka;

import akka.actor.AbstractActor;
import akka.actor.ActorIdentity;
import akka.actor.ActorRef;
import akka.actor.Identify;
import akka.actor.Terminated;

import com.datastax.studio.application.Actors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stops the aggregate actor named in a "SHUTDOWN:&lt;id&gt;" message and answers the asker once that
 * actor has terminated (at once if there is none), so its name is free again. Then it stops.
 */
class ExpiredActorDeathWatcher extends AbstractActor {
  private static final Logger logger = LoggerFactory.getLogger(ExpiredActorDeathWatcher.class);
  private static final String SHUTDOWN_PREFIX = "SHUTDOWN:";

  private ActorRef requester;
  private String id;

  @Override
  public Receive createReceive() {
    return receiveBuilder()
      .match(String.class, message -> message.startsWith(SHUTDOWN_PREFIX), message -> {
        requester = sender();
        id = message.substring(SHUTDOWN_PREFIX.length());
        getContext().actorSelection("/user/" + id).tell(new Identify(id), self());
      })
      .match(ActorIdentity.class, identity -> {
        if (identity.getActorRef().isPresent()) {
          ActorRef aggregateActor = identity.getActorRef().get();
          getContext().watch(aggregateActor);
          aggregateActor.tell(Actors.SHUTDOWN, self());
        } else {
          logger.trace("No actor with id {} to shut down", id);
          done();
        }
      })
      .match(Terminated.class, terminated -> done())
      .matchAny(o -> logger.trace("Ignoring message {}", o))
      .build();
  }

  private void done() {
    requester.tell("SHUTDOWN_OK", self());
    getContext().stop(self());
  }
}
