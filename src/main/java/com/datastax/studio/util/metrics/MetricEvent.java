package com.datastax.studio.util.metrics;

import java.util.Collections;
import java.util.Map;

/**
 * Something that happened at one time, reported with the metrics: its name, time (epoch
 * milliseconds) and properties.
 */
public class MetricEvent {

    private final String name;
    private final long timestamp;
    private final Map<String, String> properties;

    public MetricEvent(String name, long timestamp, Map<String, String> properties) {
        this.name = name;
        this.timestamp = timestamp;
        this.properties = properties != null ? properties : Collections.emptyMap();
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
