package com.datastax.studio.application;

/**
 * The global bus events are published to and listened for on.
 */
public interface EventBus {

  /**
   * Calls the listener with every event of the given type (or a subtype) published from now on.
   *
   * @return cancels the registration
   */
  <E extends Event> Registration register(Class<E> type, EventListener<? super E> listener);

  /**
   * Publishes the event; returns once it is stored.
   */
  <E extends Event> void publish(E event);

  /**
   * Deletes the stored events below the given sequence number.
   */
  void deleteEventsLowerThan(Long sequenceNumber);
}
