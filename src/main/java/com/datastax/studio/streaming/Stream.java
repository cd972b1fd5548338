package com.datastax.studio.streaming;

import com.datastax.studio.application.Registration;

import org.glassfish.jersey.media.sse.EventOutput;

/**
 * A server-sent event stream that clients connect to.
 */
public interface Stream {

    /**
     * Connects a client; lastEventId is the id of the last event it got, or null.
     */
    EventOutput events(String lastEventId);

    Registration register(Listener listener);

    /**
     * Disconnects every client and drops the listeners.
     */
    void close();

    /**
     * Told when the last client disconnects (idle) and when a first one connects (active).
     */
    interface Listener {
        void onIdle();

        void onActive();
    }
}
