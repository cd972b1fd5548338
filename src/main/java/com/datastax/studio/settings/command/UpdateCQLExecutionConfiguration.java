/*
 * Fields Jackson binds from an update request. It carries no id. When validated, @NotNull rejects
 * a missing name or consistency level, while absent numbers become 0 and an absent trace becomes
 * false.
 */
package com.datastax.studio.settings.command;

import com.datastax.driver.core.ConsistencyLevel;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotNull;

/**
 * Request body asking to change an existing CQL execution configuration.
 */
public class UpdateCQLExecutionConfiguration {
    @NotNull
    @JsonProperty("name")
    public String name;

    @NotNull
    @JsonProperty("consistencyLevel")
    public ConsistencyLevel consistencyLevel;

    @JsonProperty("timeoutMs")
    public int timeoutMs;

    @JsonProperty("fetchSize")
    public int fetchSize;

    @JsonProperty("trace")
    public boolean trace;
}
