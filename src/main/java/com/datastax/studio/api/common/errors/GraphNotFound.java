package com.datastax.studio.api.common.errors;

import javax.ws.rs.core.Response.Status;

/**
 * The named graph does not exist on the connection's cluster.
 */
public class GraphNotFound extends StudioError {

    public GraphNotFound(String graphName, String connectionName) {
        super(Status.NOT_FOUND.getStatusCode(), ErrorCodes.GraphNotFound(), String.format("Graph %s does not exist for connection %s", graphName, connectionName));
    }
}
