package com.datastax.studio.application;

/**
 * Handles the events it is registered for on the {@link EventBus}.
 *
 * @param <E> the type of event handled
 */
@FunctionalInterface
public interface EventListener<E> {

  void handle(E event);
}
