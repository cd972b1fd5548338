/*
 * Converts CQLExecutionConfigurationCreated events to and from the V1 created-or-updated schema,
 * under the format id returned below. The id, name, timeout, fetch size and trace flag are copied
 * unchanged in both directions. The consistency level is the only field that is translated,
 * between the driver enum and the schema's own enum.
 */
package com.datastax.studio.settings.serialization;

import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.settings.event.CQLExecutionConfigurationCreated;
import com.datastax.studio.settings.serialization.schema.V1CQLExecutionConfiguration;
import com.datastax.studio.settings.serialization.schema.V1CQLExecutionConfigurationCreatedOrUpdatedEvent;

public class V1CQLExecutionConfigurationCreatedEventSerializer
        extends ProtocolBuffersJsonSerializer<CQLExecutionConfigurationCreated, V1CQLExecutionConfigurationCreatedOrUpdatedEvent> {

    public V1CQLExecutionConfigurationCreatedEventSerializer() {
        // The updated-event serializer passes the same schema class to the base serializer; only
        // id() and serializesType() tell the two apart.
        super(V1CQLExecutionConfigurationCreatedOrUpdatedEvent.class);
    }

    @Override
    public String id() {
        return "v1_cql_execution_configuration_created_event";
    }

    @Override
    public Class<CQLExecutionConfigurationCreated> serializesType() {
        return CQLExecutionConfigurationCreated.class;
    }

    @Override
    protected CQLExecutionConfigurationCreated toCurrent(
            V1CQLExecutionConfigurationCreatedOrUpdatedEvent serializedType,
            long inputSize) {
        // inputSize is not used. The level is mapped by name with ConsistencyLevel.valueOf, which
        // throws IllegalArgumentException when a stored name is not a driver constant.
        return new CQLExecutionConfigurationCreated(
                serializedType.id,
                serializedType.name,
                ConsistencyLevel.valueOf(serializedType.consistencyLevel.name()),
                serializedType.timeoutMs,
                serializedType.fetchSize,
                serializedType.trace);
    }

    @Override
    protected V1CQLExecutionConfigurationCreatedOrUpdatedEvent toSerialized(
            CQLExecutionConfigurationCreated domainModelType) {
        // The reverse mapping also goes by constant name, into the schema's enum.
        return new V1CQLExecutionConfigurationCreatedOrUpdatedEvent(
                domainModelType.id,
                domainModelType.name,
                V1CQLExecutionConfiguration.ConsistencyLevel.valueOf(domainModelType.consistencyLevel.name()),
                domainModelType.timeoutMs,
                domainModelType.fetchSize,
                domainModelType.trace);
    }

}
