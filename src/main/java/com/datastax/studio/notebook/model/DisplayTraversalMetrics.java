/*
 * Answers TinkerPop's TraversalMetrics queries from two values fixed at construction: step metrics
 * keyed by id in insertion order, and a total duration in nanoseconds. Lookup by index walks the
 * map's order, lookup by id goes straight to the map, and the duration is converted to the unit
 * asked for.
 */
package com.datastax.studio.notebook.model;

import org.apache.tinkerpop.gremlin.process.traversal.util.Metrics;
import org.apache.tinkerpop.gremlin.process.traversal.util.TraversalMetrics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Traversal metrics read back from a stored result, for display: the metrics of each step, in
 * order, and the total duration.
 */
public class DisplayTraversalMetrics implements TraversalMetrics {

    /**
     * Held as passed in and not copied, so any later change the caller makes to this map shows
     * through every getter.
     */
    private final LinkedHashMap<String, Metrics> metrics;
    private final long durationNanos;

    public DisplayTraversalMetrics(LinkedHashMap<String, Metrics> metrics, long durationNanos) {
        this.metrics = metrics;
        this.durationNanos = durationNanos;
    }

    @Override
    public long getDuration(TimeUnit unit) {
        // TimeUnit.convert truncates, so 1,500,000 ns asked for in milliseconds gives 1.
        return unit.convert(durationNanos, TimeUnit.NANOSECONDS);
    }

    @Override
    public Metrics getMetrics(int index) {
        // Copies the values on each call so the index follows insertion order; an index outside
        // 0..size-1 throws IndexOutOfBoundsException.
        List<Metrics> list = new ArrayList<>(metrics.values());
        return list.get(index);
    }

    @Override
    public Metrics getMetrics(String id) {
        // An unknown id gives null.
        return metrics.get(id);
    }

    @Override
    public Collection<? extends Metrics> getMetrics() {
        return metrics.values();
    }

    @Override
    public String toString() {
        return String.format("DisplayTraversalMetrics(duration=%dns, metrics=%s)", durationNanos, metrics.values());
    }
}
