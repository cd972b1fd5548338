/*
 * Holds one execution result, mapped to JSON by Jackson: a value, its kind, a truncation flag, and
 * optional duration, graph data, CQL trace data, warnings, ID and timestamp. The JSON constructor
 * restores every field as stored. The three-argument constructor makes a fresh result with a
 * random UUID ID and the current epoch-millisecond timestamp. Optional parts are then added
 * through setters that return this, so calls chain, e.g. new Result(v, Type.STRING,
 * false).setDuration(12).
 */
package com.datastax.studio.notebook.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Null fields, such as an unset duration or graph, are left out of the JSON; truncated is a
 * primitive, so it is always written. Unknown JSON properties are skipped on read.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Result {

    public enum Type {
        HETEROGENEOUS,
        HTML,
        GRAPH,
        VERTEX,
        EDGE,
        PROPERTY,
        PATH,
        // Misc types
        NUMBER,
        STRING,
        MAP,
        MAP_ENTRY,
        LIST,
        PROFILE,
        MISC,
        EMPTY,
        NULL,
        //Studio cql
        ROWS
    }
    @JsonProperty("value")
    private final Object value;
    @JsonProperty("type")
    private final Type type;
    @JsonProperty("truncated")
    private final boolean truncated;
    @JsonProperty("duration")
    private Long duration = null;
    @JsonProperty("graph")
    private Map<String, Set> graph;
    @JsonProperty("cqlTraceData")
    private CQLTraceData cqlTraceData;
    @JsonProperty("id")
    private String id;
    @JsonProperty("warnings")
    private List<String> warnings;
    @JsonProperty("timestamp")
    private Long timestamp = null;

    // for deserialization
    @JsonCreator
    public Result(
            @JsonProperty("value") Object value,
            @JsonProperty("type") Type type,
            @JsonProperty("truncated") boolean truncated,
            @JsonProperty("duration") Long duration,
            @JsonProperty("graph") Map<String, Set> graph,
            @JsonProperty("id") String id,
            @JsonProperty("cqlTraceData") CQLTraceData cqlTraceData,
            @JsonProperty("warnings") List<String> warnings,
            @JsonProperty("timestamp") Long timestamp) {
        // No ID or timestamp is generated here, so a stored result keeps its original ones, or
        // null if the JSON lacked them; a missing truncated property leaves it false.
        this.graph = graph;
        this.value = value;
        this.type = type;
        this.truncated = truncated;
        this.duration = duration;
        this.id = id;
        this.cqlTraceData = cqlTraceData;
        this.warnings = warnings;
        this.timestamp = timestamp;
    }

    public Result(Object value, Type type, boolean truncated) {
        this.value = value;
        this.type = type;
        this.truncated = truncated;
        // Each new result gets a distinct random ID and its creation time in milliseconds since
        // the epoch; duration, graph, trace data and warnings start as null.
        this.id = UUID.randomUUID().toString();
        this.timestamp = System.currentTimeMillis();
    }


    public Result setGraph(Map<String, Set> graph) {
        this.graph = graph;
        return this;
    }

    /**
     * Takes a primitive, so this setter can set a duration but cannot clear it back to null.
     */
    public Result setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public String getId() {
        return id;
    }

    public Object getValue() {
        return value;
    }

    public Type getType() {
        return type;
    }

    public boolean isTruncated() {
        return truncated;
    }

    public Map<String, Set> getGraph() {
        return graph;
    }

    public Long getDuration() {
        return duration;
    }

    public CQLTraceData getCqlTraceData() {
        return cqlTraceData;
    }

    public Result setCqlTraceData(CQLTraceData cqlTraceData) {
        this.cqlTraceData = cqlTraceData;
        return this;
    }

    public List<String> getWarnings() {
        return warnings;
    }

    public Result setWarnings(Iterable<String> warnings) {
        // Copies into an ImmutableList, so later changes to the caller's iterable are not seen; a
        // null iterable clears the field, and a null element makes copyOf throw
        // NullPointerException.
        this.warnings = null == warnings ? null : ImmutableList.copyOf(warnings);
        return this;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
