/*
 * One protostuff schema serves both the created and the updated event, because they carry the same
 * fields. Tag 1 holds the id, and tags 2 to 6 hold the configuration values with the V1
 * consistency enum.
 */
package com.datastax.studio.settings.serialization.schema;

import io.protostuff.Tag;

/**
 * CQL execution configuration created or updated event (v1).
 */
public class V1CQLExecutionConfigurationCreatedOrUpdatedEvent {

    /**
     * Tag numbers identify fields in stored data, so keep them fixed when this class changes.
     */
    @Tag(1)
    public final String id;

    @Tag(2)
    public final String name;

    @Tag(3)
    public final V1CQLExecutionConfiguration.ConsistencyLevel consistencyLevel;

    @Tag(4)
    public final int timeoutMs;

    @Tag(5)
    public final int fetchSize;

    @Tag(6)
    public final boolean trace;

    public V1CQLExecutionConfigurationCreatedOrUpdatedEvent(final String id, final String name, final V1CQLExecutionConfiguration.ConsistencyLevel consistencyLevel, final int timeoutMs, final int fetchSize, final boolean trace) {
        this.id = id;
        this.name = name;
        this.consistencyLevel = consistencyLevel;
        this.timeoutMs = timeoutMs;
        this.fetchSize = fetchSize;
        this.trace = trace;
    }
}
