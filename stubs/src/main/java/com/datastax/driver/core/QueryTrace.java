// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): the trace of a query: its
// coordinator and the steps the in-memory cluster took.
package com.datastax.driver.core;

import java.net.InetAddress;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class QueryTrace {
    private final UUID traceId;
    private final InetAddress coordinator;
    private final long startedAt;
    private final int durationMicros;
    private final List<Event> events;

    /**
     * Every value is fixed when the object is built; the driver's QueryTrace instead queries the
     * system_traces tables on its first getter call, which can block and can throw
     * TraceRetrievalException.
     */
    QueryTrace(UUID traceId, InetAddress coordinator, long startedAt, int durationMicros, List<Event> events) {
        this.traceId = traceId;
        this.coordinator = coordinator;
        this.startedAt = startedAt;
        this.durationMicros = durationMicros;
        this.events = events;
    }

    public UUID getTraceId() {
        return traceId;
    }

    public InetAddress getCoordinator() {
        return coordinator;
    }

    /** Start time in milliseconds since the epoch. */
    public long getStartedAt() {
        return startedAt;
    }

    public int getDurationMicros() {
        return durationMicros;
    }

    public List<Event> getEvents() {
        return Collections.unmodifiableList(events);
    }

    public static class Event {
        private final String description;
        private final long timestamp;
        private final InetAddress source;
        private final int sourceElapsedMicros;
        private final String threadName;

        Event(String description, long timestamp, InetAddress source, int sourceElapsedMicros, String threadName) {
            this.description = description;
            this.timestamp = timestamp;
            this.source = source;
            this.sourceElapsedMicros = sourceElapsedMicros;
            this.threadName = threadName;
        }

        public String getDescription() {
            return description;
        }

        /** Milliseconds since the epoch. */
        public long getTimestamp() {
            return timestamp;
        }

        public InetAddress getSource() {
            return source;
        }

        public int getSourceElapsedMicros() {
            return sourceElapsedMicros;
        }

        public String getThreadName() {
            return threadName;
        }
    }
}
