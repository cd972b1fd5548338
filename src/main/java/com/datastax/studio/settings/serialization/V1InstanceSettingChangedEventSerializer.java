/*
 * Converts InstanceSettingValueChanged events to and from the V1 schema, copying key and value
 * unchanged in both directions.
 */
package com.datastax.studio.settings.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.settings.event.InstanceSettingValueChanged;
import com.datastax.studio.settings.serialization.schema.V1InstanceSettingChangedEvent;

public class V1InstanceSettingChangedEventSerializer
        extends ProtocolBuffersJsonSerializer<InstanceSettingValueChanged, V1InstanceSettingChangedEvent> {

    public V1InstanceSettingChangedEventSerializer() {
        super(V1InstanceSettingChangedEvent.class);
    }

    @Override
    public String id() {
        return "v1_intance_setting_changed_event";
    }

    @Override
    public Class<InstanceSettingValueChanged> serializesType() {
        return InstanceSettingValueChanged.class;
    }

    @Override
    protected InstanceSettingValueChanged toCurrent(V1InstanceSettingChangedEvent serializedType, long inputSize) {
        // inputSize is ignored; the rebuilt event puts this key and value into the aggregate's
        // instance settings when applied.
        return new InstanceSettingValueChanged(serializedType.key, serializedType.value);
    }

    @Override
    protected V1InstanceSettingChangedEvent toSerialized(InstanceSettingValueChanged domainModelType) {
        // No translation is needed, because both fields are plain strings on each side.
        return new V1InstanceSettingChangedEvent(domainModelType.key, domainModelType.value);
    }

}
