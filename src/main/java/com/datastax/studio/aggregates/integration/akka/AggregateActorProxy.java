package com.datastax.studio.aggregates.integration.akka;

import akka.actor.ActorRef;

import com.datastax.studio.aggregates.InvokeMethod;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

/**
 * Advice of an aggregate proxy: each call is sent to the aggregate's actor, which runs it on the
 * aggregate one call at a time, and the caller waits for the reply.
 */
class AggregateActorProxy implements MethodInterceptor {

  private final ActorRef actorRef;

  AggregateActorProxy(ActorRef actorRef) {
    this.actorRef = actorRef;
  }

  /**
   * Returns the method's result; a void method returns once the event it published is stored.
   * Exceptions thrown by the aggregate are thrown here.
   */
  @Override
  public Object invoke(MethodInvocation invocation) throws Throwable {
    Object response = AkkaUtil.ask(actorRef, new InvokeMethod(invocation.getMethod(), invocation.getArguments()));
    return void.class.equals(invocation.getMethod().getReturnType()) ? null : response;
  }
}
