/*
 * Carries one page of results, holding where the page starts, its items and whether it is the last
 * page. The @JsonCreator constructor lets Jackson rebuild the object from the same three JSON
 * properties.
 */
package com.datastax.studio.api.common.http;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Represents a paginated response that can be sent to the client.
 */
public class PaginatedResponse<T> {

	public final int start;
	public final List<T> content;
	public final boolean finalPage;

	/**
	 * Constructor.
	 */
	@JsonCreator
	public PaginatedResponse(@JsonProperty("start") final int start, @JsonProperty("content") final List<T> content,
			@JsonProperty("finalPage") final boolean finalPage) {
		this.start = start;
		this.content = content;
		this.finalPage = finalPage;
	}
}
