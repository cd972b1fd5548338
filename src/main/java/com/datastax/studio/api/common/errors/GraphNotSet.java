package com.datastax.studio.api.common.errors;

import javax.ws.rs.core.Response.Status;

/**
 * A Gremlin script ran without a graph (no traversal source) selected.
 */
public class GraphNotSet extends StudioError {

    public GraphNotSet() {
        super(Status.BAD_REQUEST.getStatusCode(), ErrorCodes.GraphNotSet(), "No graph is set for this notebook: choose a graph before running Gremlin");
    }
}
