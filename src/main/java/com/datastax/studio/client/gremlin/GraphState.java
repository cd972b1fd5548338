/*
 * Contract for the graph side of a connection: submitting Gremlin requests, reporting graph
 * status, and receiving connection-change notifications.
 */
package com.datastax.studio.client.gremlin;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;

public interface GraphState {
    CompletableFuture<Optional<GraphResultsAndWarnings>> submitGremlinAsync(RequestMessage request);

    boolean isGraphEnabled();

    boolean isGraphConnected();

    void gremlinConnectionClosed();

    void analyticsGraphServerMightHaveChanged();    
}
