package com.datastax.studio.settings.struct;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The settings of each cell language that has any; only CQL has them.
 */
public final class LanguageSettings {
	@JsonProperty("cql")
	public final CQLSettings cql;

	public LanguageSettings(CQLSettings cql) {
		this.cql = cql;
	}
}
