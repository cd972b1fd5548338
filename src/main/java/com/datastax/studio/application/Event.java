package com.datastax.studio.application;

/**
 * Tag interface for events that are published into the global event bus.
 *
 */
public interface Event {

}
