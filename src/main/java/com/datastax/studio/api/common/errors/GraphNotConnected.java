package com.datastax.studio.api.common.errors;

import javax.ws.rs.core.Response.Status;

/**
 * The graph workload is enabled but Studio has no connection to its server.
 */
public class GraphNotConnected extends StudioError {

    public GraphNotConnected(String graphName) {
        super(Status.SERVICE_UNAVAILABLE.getStatusCode(), ErrorCodes.GraphNotConnected(), String.format("Graph %s is not connected: the graph server could not be reached", graphName));
    }
}
