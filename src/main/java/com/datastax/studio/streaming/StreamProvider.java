package com.datastax.studio.streaming;

import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;

import org.glassfish.jersey.media.sse.EventOutput;

/**
 * Makes the stream of one id: a broadcast stream that starts from getSnapshot(id) and is fed by
 * the registration of getRegistration(id, stream), which is cancelled when the stream closes.
 */
public abstract class StreamProvider<T> {

    protected final EventBus eventBus;
    private final BroadcastStreamProvider streamProvider;

    protected StreamProvider(EventBus eventBus, BroadcastStreamProvider streamProvider) {
        this.eventBus = eventBus;
        this.streamProvider = streamProvider;
    }

    public Stream getStream(String id) {
        BroadcastStream<T> broadcastStream = streamProvider.create();
        // Registered before the snapshot is taken, so no change falls between the two.
        Registration registration = getRegistration(id, broadcastStream);
        broadcastStream.replaceSnapshot(getSnapshot(id));
        return new Stream() {
            @Override
            public EventOutput events(String lastEventId) {
                return broadcastStream.events(lastEventId);
            }

            @Override
            public Registration register(Listener listener) {
                return broadcastStream.register(listener);
            }

            @Override
            public void close() {
                registration.cancel();
                broadcastStream.close();
            }
        };
    }

    /**
     * The current state that a newly connected client receives, or null if there is none.
     */
    protected abstract T getSnapshot(String id);

    /**
     * Registers what feeds the stream with changes; cancelling the result stops it.
     */
    protected abstract Registration getRegistration(String id, BroadcastStream<T> broadcastStream);
}
