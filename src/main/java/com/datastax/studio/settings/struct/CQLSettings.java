/*
 * Presents CQL execution settings as JSON: the fixed system configurations, the name of the
 * default one, and a caller-supplied map of custom configurations. The default is LOCAL_QUORUM on
 * a cloud instance and LOCAL_ONE otherwise. The no-argument lookup asks InstanceSettingsService
 * for the cloud flag, while the boolean variant lets a caller that already knows the flag skip
 * that lookup.
 */
package com.datastax.studio.settings.struct;

import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.studio.service.InstanceSettingsService;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public final class CQLSettings {
	
	public static enum SystemSettings {
		/**
		 * The three entries differ only in name and consistency level, except that
		 * LOCAL_QUORUM_TRACE alone passes true as the final argument.
		 */
		LOCAL_ONE(new CQLExecutionConfiguration("LOCAL.ONE", ConsistencyLevel.LOCAL_ONE, 10000, 5000, false)),
		LOCAL_QUORUM(new CQLExecutionConfiguration("LOCAL.QUORUM", ConsistencyLevel.LOCAL_QUORUM, 10000, 5000, false)),
		LOCAL_QUORUM_TRACE(new CQLExecutionConfiguration("LOCAL.QUORUM.TRACE", ConsistencyLevel.LOCAL_QUORUM, 10000, 5000, true));
		
		public final CQLExecutionConfiguration configuration;		
		
		/**
		 * Linear scan by configuration name that returns empty for an unknown name; a null name
		 * also yields empty, since equals(null) is false.
		 */
		public static Optional<CQLExecutionConfiguration> find(String name) {
			return Arrays.stream(values())
					.map(v -> v.configuration)
					.filter(c -> c.name.equals(name))
					.findFirst();
		}

		private SystemSettings(CQLExecutionConfiguration configuration) {
			this.configuration = configuration;
		}
	}
	
	public static CQLExecutionConfiguration getDefaultExecutionConfiguration() {
		return getDefaultExecutionConfiguration(InstanceSettingsService.staticIsCloudInstance());
	}

	/**
	 * For the Settings aggregate itself, which must not ask its own actor for the cloud setting.
	 */
	public static CQLExecutionConfiguration getDefaultExecutionConfiguration(boolean cloudInstance) {
		return cloudInstance ? SystemSettings.LOCAL_QUORUM.configuration : SystemSettings.LOCAL_ONE.configuration;
	}

	/**
	 * Built per instance from every SystemSettings value in declaration order, and wrapped so it
	 * cannot be modified.
	 */
	@JsonProperty("systemExecutionConfigurations")
	public final List<CQLExecutionConfiguration> systemExecutionConfigurations = 
			Collections.unmodifiableList(Arrays.stream(SystemSettings.values())
					.map(c -> c.configuration)
					.collect(Collectors.toList()));
					
	/**
	 * Computed once, when the object is constructed, so it keeps the cloud flag seen at that
	 * moment.
	 */
	@JsonProperty("defaultExecutionConfiguration")
	public final String defaultExecutionConfiguration = getDefaultExecutionConfiguration().name;
	
	@JsonProperty("customExecutionConfigurations")
	public final Map<String, CQLExecutionConfiguration> customExecutionConfigurations;

	public CQLSettings(Map<String, CQLExecutionConfiguration> customExecutionConfigurations) {
		// Stores an unmodifiable view rather than a copy, so later changes to the caller's map
		// still show; a null map throws NullPointerException.
		this.customExecutionConfigurations = Collections.unmodifiableMap(customExecutionConfigurations);
	}
}
