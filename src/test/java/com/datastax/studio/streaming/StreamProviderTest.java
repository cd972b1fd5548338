/*
 * Tests server-sent event streams. A StreamProvider makes one stream per id and feeds it from a
 * registration obtained from its subclass, making that registration once and cancelling it when
 * the stream closes. A BroadcastStream keeps broadcast events so a client reconnecting with the id
 * it last saw is replayed the events after it. Events written to an EventOutput with no request
 * behind it stay in Jersey's internal queue, which the written helper reads by reflection.
 */
package com.datastax.studio.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.application.Registration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.glassfish.jersey.media.sse.EventOutput;
import org.glassfish.jersey.media.sse.OutboundEvent;
import org.glassfish.jersey.server.ChunkedOutput;
import org.junit.After;
import org.junit.Test;

public class StreamProviderTest {

    /**
     * A single thread for the streams' scheduled work, shut down after each test so none outlives
     * it.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    @After
    public void stopScheduler() {
        scheduler.shutdownNow();
    }

    @Test
    public void streamIsFedByItsRegistrationUntilClosed() {
        List<String> registeredIds = new ArrayList<>();
        AtomicBoolean cancelled = new AtomicBoolean();
        StreamProvider<String> provider = new StreamProvider<String>(null, new BroadcastStreamProvider(scheduler)) {
            @Override
            protected String getSnapshot(String id) {
                return "schema of " + id;
            }

            @Override
            protected Registration getRegistration(String id, BroadcastStream<String> broadcastStream) {
                // Records each id registered, to show that the registration is made only once for
                // c1.
                registeredIds.add(id);
                // Cancelling this registration sets the flag, so closing the stream can be
                // observed.
                return () -> cancelled.set(true);
            }
        };

        Stream stream = provider.getStream("c1");
        AtomicInteger activations = new AtomicInteger();
        stream.register(new Stream.Listener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onActive() {
                activations.incrementAndGet();
            }
        });
        // Two clients connect, yet the stream turns active only once, so onActive fires once and
        // getRegistration is called once.
        stream.events(null);
        stream.events(null);

        assertEquals(1, activations.get());
        assertEquals(List.of("c1"), registeredIds);
        assertFalse(cancelled.get());
        // Closing the stream cancels the registration it got from getRegistration.
        stream.close();
        assertTrue(cancelled.get());
    }

    @Test
    public void clientBackFromAnIdleSpellIsReplayedWhatItMissed() throws Exception {
        BroadcastStream<String> stream = new BroadcastStream<>(scheduler);
        EventOutput first = stream.events(null);
        stream.broadcast("changed", "s1");
        // Index 1 holds the s1 broadcast; its id is what the client would send back as the last
        // event it saw.
        String lastSeen = written(first).get(1).getId();
        first.close();
        // The first broadcast after the close finds the connection gone; the stream is idle then.
        stream.broadcast("changed", "s2");
        stream.broadcast("changed", "s3");

        List<Object> replayed = new ArrayList<>();
        // Reconnecting with that id replays s2 and s3, the broadcasts after s1, and nothing older.
        written(stream.events(lastSeen)).forEach(event -> replayed.add(event.getData()));
        assertEquals(List.of("s2", "s3"), replayed);
    }

    /** What was written to output; it is queued there, as no request is behind it. */
    @SuppressWarnings("unchecked")
    private static List<OutboundEvent> written(EventOutput output) throws Exception {
        // queue is a private field of Jersey's ChunkedOutput; copying it gives a list detached
        // from the live queue.
        Field queue = ChunkedOutput.class.getDeclaredField("queue");
        queue.setAccessible(true);
        return new ArrayList<>((Collection<OutboundEvent>) queue.get(output));
    }
}
