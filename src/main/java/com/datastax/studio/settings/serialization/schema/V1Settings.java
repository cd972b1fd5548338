/*
 * Groups custom execution configurations and string-valued instance settings, each in a
 * string-keyed map, for protostuff serialization; the tags fix each field's wire number.
 */
package com.datastax.studio.settings.serialization.schema;

import io.protostuff.Tag;

import java.util.Map;

public class V1Settings {
	
	@Tag(1) public final Map<String,V1CQLExecutionConfiguration> customExecutionConfigurations;
	@Tag(2) public final Map<String,String> instanceSettings;

	public V1Settings(Map<String,V1CQLExecutionConfiguration> customExecutionConfigurations, 
					Map<String,String> instanceSettings) {
		this.customExecutionConfigurations = customExecutionConfigurations;
		this.instanceSettings = instanceSettings;
	}
}
