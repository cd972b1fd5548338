/*
 * Holds the settings document as two in-memory maps: custom CQL execution configurations keyed by
 * id, and instance settings keyed by name. Command methods check the current maps and then publish
 * an event on the EventBus; they never write the maps themselves. The maps change only in the
 * apply overloads, one for each event type listed in AggregateConfig. Query methods return
 * read-only views or look configurations up, falling back to the system configurations from
 * CQLSettings. toSerialized turns the state into the V1 schema that V1SettingsSerializer writes.
 */
package com.datastax.studio.settings.aggregate;

import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.studio.aggregates.AggregateConfig;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.service.InstanceSettingsService;
import com.datastax.studio.settings.event.CQLExecutionConfigurationCreated;
import com.datastax.studio.settings.event.CQLExecutionConfigurationDeleted;
import com.datastax.studio.settings.event.CQLExecutionConfigurationUpdated;
import com.datastax.studio.settings.event.InstanceSettingValueChanged;
import com.datastax.studio.settings.model.Settings;
import com.datastax.studio.settings.serialization.schema.V1CQLExecutionConfiguration;
import com.datastax.studio.settings.serialization.schema.V1Settings;
import com.datastax.studio.settings.struct.CQLExecutionConfiguration;
import com.datastax.studio.settings.struct.CQLSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@AggregateConfig(
    provides = Settings.class,
    events = {
        CQLExecutionConfigurationCreated.class,
        CQLExecutionConfigurationUpdated.class,
        CQLExecutionConfigurationDeleted.class,
        InstanceSettingValueChanged.class
    })
@Component
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class SettingsAggregate implements Settings {

    // Keyed by the UUID string made in addCqlExecutionConfiguration. It must be mutable because
    // the apply methods put and remove entries.
    private final Map<String, CQLExecutionConfiguration> customCqlExecutionConfigurations;

    // Free-form string keys and values. A null value can be stored, and getInstanceSetting then
    // reports it as absent.
    private final Map<String, String> instanceSettings;

    // Set by injection, not by either constructor, so the command methods can publish only after
    // it has been injected.
    @Inject
    private EventBus eventBus;

    // The id argument is not kept; a new aggregate starts with two empty maps.
    public SettingsAggregate(String id) {
        this.customCqlExecutionConfigurations = new HashMap<>();
        this.instanceSettings = new HashMap<>();
    }

    // Keeps the given maps themselves, not copies, so later apply calls write into them;
    // V1SettingsSerializer passes freshly built HashMaps.
    public SettingsAggregate(
            Map<String, CQLExecutionConfiguration> customCqlExecutionConfigurations,
            Map<String, String> instanceSettings) {
        this.customCqlExecutionConfigurations = customCqlExecutionConfigurations;
        this.instanceSettings = instanceSettings;
    }

    /*
    ***********************************************************
    Commands
     ***********************************************************
     */

    @Override
    public String addCqlExecutionConfiguration(
            String name,
            ConsistencyLevel consistencyLevel,
            int timeoutMs,
            int fetchSize,
            boolean trace) {
        // A random UUID string, so two creates with the same name still get distinct ids; names
        // are not checked for duplicates.
        String id = UUID.randomUUID().toString();
        eventBus.publish(new CQLExecutionConfigurationCreated(id, name, consistencyLevel, timeoutMs, fetchSize, trace));
        return id;
    }

    @Override
    public void updateCqlExecutionConfiguration(
            String id,
            String name,
            ConsistencyLevel consistencyLevel,
            int timeoutMs,
            int fetchSize,
            boolean trace) {
        // Only custom configurations are checked, so an id that is not in this map is rejected
        // before any event is published.
        if (!customCqlExecutionConfigurations.containsKey(id))
            throw StudioError.notFound("CQLExecutionConfiguration", id);
        eventBus.publish(new CQLExecutionConfigurationUpdated(id, name, consistencyLevel, timeoutMs, fetchSize, trace));
    }

    @Override
    public void deleteCqlExecutionConfiguration(String id) {
        if (!customCqlExecutionConfigurations.containsKey(id))
            throw StudioError.notFound("CQLExecutionConfiguration", id);
        eventBus.publish(new CQLExecutionConfigurationDeleted(id));
    }

    /*
    ***********************************************************
    Queries
     ***********************************************************
     */

    @Override
    public Map<String, CQLExecutionConfiguration> allCqlExecutionConfigs() {
        // A read-only view over the live map: callers see later changes but cannot modify it.
        return Collections.unmodifiableMap(customCqlExecutionConfigurations);
    }

    /**
     * Retrieve a cql execution configuration by id
     *
     * @param selectedCqlExecutionConfiguration uuid or name
     */
    @Override
    public Optional<CQLExecutionConfiguration> findCqlExecutionConfig(String selectedCqlExecutionConfiguration) {
        // A custom entry wins over any system configuration found with the same string.
        if (customCqlExecutionConfigurations.containsKey(selectedCqlExecutionConfiguration)) {
            return Optional.of(customCqlExecutionConfigurations.get(selectedCqlExecutionConfiguration));
        }
        return CQLSettings.SystemSettings.find(selectedCqlExecutionConfiguration);
    }

    @Override
    public String lookupCqlExecutionConfig(String selectedCqlExecutionConfiguration) {
        Optional<CQLExecutionConfiguration> maybeCqlExecConfig = this.findCqlExecutionConfig(selectedCqlExecutionConfiguration);

        // A string that matches neither a custom nor a system configuration is replaced by the
        // default's name. Boolean.parseBoolean gives false for a missing setting or for any text
        // other than "true" in any case. So with IS_CLOUD_INSTANCE unset, an unknown string
        // resolves to the non-cloud default.
        if (!maybeCqlExecConfig.isPresent()) {
            return CQLSettings.getDefaultExecutionConfiguration(Boolean.parseBoolean(
                instanceSettings.get(InstanceSettingsService.IS_CLOUD_INSTANCE))).name;
        }

        // A found configuration comes back as the caller's own string, whether id or name, not
        // normalized.
        return selectedCqlExecutionConfiguration;
    }

    @Override
    public void setInstanceSetting(String key, String value) {
        // There is no validation and no direct write; the value shows up in instanceSettings only
        // after the changed event is applied.
        eventBus.publish(new InstanceSettingValueChanged(key, value));
    }

    @Override
    public Optional<String> getInstanceSetting(String key) {
        return Optional.ofNullable(instanceSettings.get(key));
    }

    @Override
    public Map<String, String> instanceSettings() {
        return Collections.unmodifiableMap(instanceSettings);
    }

    /*
    ***********************************************************
    Serialization Mapping
     ***********************************************************
     */

    public V1Settings toSerialized() {
        Map<String, V1CQLExecutionConfiguration> serializedCustomCqlExecutionConfigurations =
            new HashMap<>(customCqlExecutionConfigurations.size());

        // Consistency levels cross to the schema enum by constant name; valueOf throws
        // IllegalArgumentException if a driver level has no schema constant with the same name.
        customCqlExecutionConfigurations.forEach((id, configuration) ->
               serializedCustomCqlExecutionConfigurations.put(id,
                    new V1CQLExecutionConfiguration(configuration.name,
                        V1CQLExecutionConfiguration.ConsistencyLevel.valueOf(configuration.consistencyLevel.name()),
                        configuration.timeoutMs,
                        configuration.fetchSize,
                        configuration.trace)));

        // Instance settings go out as the read-only view of the live map.
        return new V1Settings(serializedCustomCqlExecutionConfigurations, instanceSettings());
    }

    /*
    ***********************************************************
    Event Application
    ***********************************************************
    */

    public void apply(CQLExecutionConfigurationCreated event) {
        // Uses put, so a repeated created event for the same id overwrites the earlier entry.
        customCqlExecutionConfigurations.put(event.id,
                new CQLExecutionConfiguration(event.name, event.consistencyLevel, event.timeoutMs, event.fetchSize, event.trace));
    }

    // As with the created event, the whole configuration is replaced rather than merged field by
    // field.
    public void apply(CQLExecutionConfigurationUpdated event) {
        customCqlExecutionConfigurations.put(event.id,
                new CQLExecutionConfiguration(event.name, event.consistencyLevel, event.timeoutMs, event.fetchSize, event.trace));
    }

    public void apply(CQLExecutionConfigurationDeleted event) {
        // Removing an absent id does nothing, so replaying a delete does not fail.
        customCqlExecutionConfigurations.remove(event.id);
    }

    public void apply(InstanceSettingValueChanged event) {
        // Overwrites any earlier value for the same key.
        instanceSettings.put(event.key, event.value);
    }
}
