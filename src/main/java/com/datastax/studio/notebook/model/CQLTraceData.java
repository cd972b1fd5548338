package com.datastax.studio.notebook.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The trace of a CQL query: its id, the coordinator it ran on and the events recorded on each node.
 */
public class CQLTraceData {
    @JsonProperty("traceID")
    public final String traceID;

    @JsonProperty("coordinatorNodeAddress")
    public final String coordinatorNodeAddress;

    @JsonProperty("traceEvents")
    public final List<CQLTraceEvent> traceEvents;

    @JsonCreator
    public CQLTraceData(@JsonProperty("traceID") String traceID,
                        @JsonProperty("coordinatorNodeAddress") String coordinatorNodeAddress,
                        @JsonProperty("traceEvents") List<CQLTraceEvent> traceEvents) {
        this.traceID = traceID;
        this.coordinatorNodeAddress = coordinatorNodeAddress;
        this.traceEvents = traceEvents;
    }

    /**
     * One activity of a trace, on the coordinator or on another node (sourceRole).
     */
    public static class CQLTraceEvent {
        @JsonProperty("description")
        public final String description;

        @JsonProperty("timestampMicros")
        public long timestampMicros;

        @JsonProperty("sourceRole")
        public final String sourceRole;

        @JsonProperty("sourceNode")
        public final String sourceNode;

        /**
         * Microseconds since the trace started; may be worked out after the event is made.
         */
        @JsonProperty("sourceElapsedMicros")
        public long sourceElapsedMicros;

        @JsonProperty("threadName")
        public final String threadName;

        @JsonCreator
        public CQLTraceEvent(@JsonProperty("description") String description,
                             @JsonProperty("timestampMicros") long timestampMicros,
                             @JsonProperty("sourceRole") String sourceRole,
                             @JsonProperty("sourceNode") String sourceNode,
                             @JsonProperty("sourceElapsedMicros") long sourceElapsedMicros,
                             @JsonProperty("threadName") String threadName) {
            this.description = description;
            this.timestampMicros = timestampMicros;
            this.sourceRole = sourceRole;
            this.sourceNode = sourceNode;
            this.sourceElapsedMicros = sourceElapsedMicros;
            this.threadName = threadName;
        }
    }
}
