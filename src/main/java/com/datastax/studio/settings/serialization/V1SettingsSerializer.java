/*
 * Reads and writes a whole SettingsAggregate in the V1 settings schema. On read, toCurrent
 * rebuilds both maps as new HashMaps and hands them to the aggregate's two-map constructor. On
 * write, the mapping is left to SettingsAggregate.toSerialized.
 */
package com.datastax.studio.settings.serialization;

import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.settings.aggregate.SettingsAggregate;
import com.datastax.studio.settings.serialization.schema.V1Settings;
import com.datastax.studio.settings.struct.CQLExecutionConfiguration;

import java.util.HashMap;
import java.util.Map;

public class V1SettingsSerializer extends ProtocolBuffersJsonSerializer<SettingsAggregate, V1Settings> {

    public V1SettingsSerializer() {
        super(V1Settings.class);
    }

    @Override
    public String id() {
        return "json_cql_settings_v1";
    }

    @Override
    public Class<SettingsAggregate> serializesType() {
        return SettingsAggregate.class;
    }

    @Override
    protected SettingsAggregate toCurrent(V1Settings serializedType, long inputSize) {
        // customExecutionConfigurations is used directly with size() and forEach, so it must be
        // present in the stored data.
        Map<String, CQLExecutionConfiguration> customCqlExecutionConfiguration =
            new HashMap<>(serializedType.customExecutionConfigurations.size());

        serializedType.customExecutionConfigurations.forEach((id, serializedConfiguration) -> {
            // Each entry keeps its id key and has its consistency level mapped by constant name
            // into the driver enum.
            customCqlExecutionConfiguration.put(id,
                new CQLExecutionConfiguration(
                    serializedConfiguration.name,
                    ConsistencyLevel.valueOf(serializedConfiguration.consistencyLevel.name()),
                    serializedConfiguration.timeoutMs,
                    serializedConfiguration.fetchSize,
                    serializedConfiguration.trace));
        });

        // Absent instance settings become an empty map, so a document stored without them loads
        // with IS_CLOUD_INSTANCE unset, and lookupCqlExecutionConfig then falls back to the
        // non-cloud default. The copy also gives the aggregate a mutable map that its apply
        // methods can write.
        Map<String, String> instanceSettings = serializedType.instanceSettings != null ?
                new HashMap<>(serializedType.instanceSettings)
                : new HashMap<>();

        return new SettingsAggregate(customCqlExecutionConfiguration, instanceSettings);
    }

    @Override
    protected V1Settings toSerialized(SettingsAggregate settingsAggregate) {
        return settingsAggregate.toSerialized();
    }

}
