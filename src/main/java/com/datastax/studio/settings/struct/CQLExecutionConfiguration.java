/*
 * Immutable value of one CQL execution configuration without its id. Jackson writes its public
 * final fields under the names in the @JsonProperty annotations. It carries the same five values
 * as the create and update commands, but it cannot be changed after construction.
 */
package com.datastax.studio.settings.struct;

import com.datastax.driver.core.ConsistencyLevel;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The settings a CQL cell runs with: consistency level, timeout, page size and tracing.
 */
public final class CQLExecutionConfiguration {
	/**
	 * These JSON names match the ones the create and update commands read.
	 */
	@JsonProperty("name")
	public final String name;
	@JsonProperty("consistencyLevel")
	public final ConsistencyLevel consistencyLevel;
	@JsonProperty("timeoutMs")
	public final int timeoutMs;
	@JsonProperty("fetchSize")
	public final int fetchSize;
	@JsonProperty("trace")
	public final boolean trace;

	public CQLExecutionConfiguration(String name, ConsistencyLevel consistencyLevel, int timeoutMs, int fetchSize, boolean trace) {
		this.name = name;
		this.consistencyLevel = consistencyLevel;
		this.timeoutMs = timeoutMs;
		this.fetchSize = fetchSize;
		this.trace = trace;
	}
}
