/*
 * Converts CQLExecutionConfigurationUpdated events to and from the same V1 created-or-updated
 * schema that the created-event serializer uses. The two share one payload shape and differ only
 * in their format id and domain type. Every field is copied unchanged except the consistency
 * level, which is mapped between the driver enum and the schema enum by constant name.
 */
package com.datastax.studio.settings.serialization;

import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.settings.event.CQLExecutionConfigurationUpdated;
import com.datastax.studio.settings.serialization.schema.V1CQLExecutionConfiguration;
import com.datastax.studio.settings.serialization.schema.V1CQLExecutionConfigurationCreatedOrUpdatedEvent;

public class V1CQLExecutionConfigurationUpdatedEventSerializer
        extends ProtocolBuffersJsonSerializer<CQLExecutionConfigurationUpdated, V1CQLExecutionConfigurationCreatedOrUpdatedEvent> {

    public V1CQLExecutionConfigurationUpdatedEventSerializer() {
        super(V1CQLExecutionConfigurationCreatedOrUpdatedEvent.class);
    }

    @Override
    public String id() {
        return "v1_cql_execution_configuration_updated_event";
    }

    @Override
    public Class<CQLExecutionConfigurationUpdated> serializesType() {
        return CQLExecutionConfigurationUpdated.class;
    }

    @Override
    protected CQLExecutionConfigurationUpdated toCurrent(
            V1CQLExecutionConfigurationCreatedOrUpdatedEvent serializedType, long inputSize) {
        // inputSize is not used. ConsistencyLevel.valueOf throws IllegalArgumentException if a
        // stored level name matches no driver constant.
        return new CQLExecutionConfigurationUpdated(serializedType.id,
                serializedType.name,
                ConsistencyLevel.valueOf(serializedType.consistencyLevel.name()),
                serializedType.timeoutMs,
                serializedType.fetchSize,
                serializedType.trace);
    }

    @Override
    protected V1CQLExecutionConfigurationCreatedOrUpdatedEvent toSerialized(
            CQLExecutionConfigurationUpdated domainModelType) {
        // The written payload has the same shape as a created event; only this serializer's id
        // marks it as an update.
        return new V1CQLExecutionConfigurationCreatedOrUpdatedEvent(
                domainModelType.id,
                domainModelType.name,
                V1CQLExecutionConfiguration.ConsistencyLevel.valueOf(domainModelType.consistencyLevel.name()),
                domainModelType.timeoutMs,
                domainModelType.fetchSize,
                domainModelType.trace);
    }

}
