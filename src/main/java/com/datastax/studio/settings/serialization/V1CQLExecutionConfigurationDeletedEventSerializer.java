/*
 * Converts CQLExecutionConfigurationDeleted events to and from the V1 deleted schema, which
 * carries only the configuration id.
 */
package com.datastax.studio.settings.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.settings.event.CQLExecutionConfigurationDeleted;
import com.datastax.studio.settings.serialization.schema.V1CQLExecutionConfigurationDeletedEvent;

public class V1CQLExecutionConfigurationDeletedEventSerializer
        extends ProtocolBuffersJsonSerializer<CQLExecutionConfigurationDeleted, V1CQLExecutionConfigurationDeletedEvent> {

    public V1CQLExecutionConfigurationDeletedEventSerializer() {
        super(V1CQLExecutionConfigurationDeletedEvent.class);
    }

    @Override
    public String id() {
        return "v1_cql_execution_configuration_deleted_event";
    }

    @Override
    public Class<CQLExecutionConfigurationDeleted> serializesType() {
        return CQLExecutionConfigurationDeleted.class;
    }

    @Override
    protected CQLExecutionConfigurationDeleted toCurrent(
            V1CQLExecutionConfigurationDeletedEvent serializedType,
            long inputSize) {
        // Only the id is read back, and inputSize is ignored. When SettingsAggregate applies the
        // rebuilt event, it removes that id, or does nothing if the id is already gone.
        return new CQLExecutionConfigurationDeleted(serializedType.id);
    }

    @Override
    protected V1CQLExecutionConfigurationDeletedEvent toSerialized(
            CQLExecutionConfigurationDeleted domainModelType) {
        // Writes the id alone; no other configuration data is kept with a delete.
        return new V1CQLExecutionConfigurationDeletedEvent(
                domainModelType.id);
    }

}
