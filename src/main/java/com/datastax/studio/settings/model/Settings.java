package com.datastax.studio.settings.model;

import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.studio.settings.struct.CQLExecutionConfiguration;

import java.util.Map;
import java.util.Optional;

/**
 * Document Containing Settings Config for user
 */
public interface Settings {
    /**
     * Key under which the single shared settings aggregate is loaded and created.
     */
    String SINGLETON_ID = "settings";

    /**
     * @return id for newly created configuration
     */
    public String addCqlExecutionConfiguration(
            String name,
            ConsistencyLevel consistencyLevel,
            int timeoutMs,
            int fetchSize,
            boolean trace);

    /**
     * Replaces every field of the configuration with this id. SettingsAggregate rejects unknown
     * ids with a not found error.
     */
    public void updateCqlExecutionConfiguration(
            String id,
            String name,
            ConsistencyLevel consistencyLevel,
            int timeoutMs,
            int fetchSize,
            boolean trace);

    public void deleteCqlExecutionConfiguration(String id);

    /**
     * In SettingsAggregate this holds custom configurations only, keyed by id, as a read-only
     * view.
     */
    Map<String, CQLExecutionConfiguration> allCqlExecutionConfigs();

    /**
     * Retrieve a cql execution configuration by id
     */
    Optional<CQLExecutionConfiguration> findCqlExecutionConfig(String selectedCqlExecutionConfiguration);

    /**
     * Get the Name of the cql execution configuration by string
     */
    String lookupCqlExecutionConfig(String selectedCqlExecutionConfiguration);

    /**
     * Save application setting to local memory
     */
    void setInstanceSetting(String key, String value);


    /**
     * Get in memory application setting
     */
    Optional<String> getInstanceSetting(String key);

    /**
     * All current settings held in memory
     *
     * @return immutable map of settings
     */
    Map<String, String> instanceSettings();
}
