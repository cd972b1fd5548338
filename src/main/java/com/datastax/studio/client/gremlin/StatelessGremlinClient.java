/*
 * Gremlin operations with no connection id or configuration parameter, unlike GremlinClient. Graph
 * status checks and graphExists are synchronous; the rest return futures of optional results.
 * submitGremlinAsync has two overloads, and only the notebook-bound one returns warnings along
 * with results.
 */
package com.datastax.studio.client.gremlin;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.apache.tinkerpop.gremlin.driver.Result;

public interface StatelessGremlinClient {
    CompletableFuture<Optional<Iterable<Result>>> killGremlinSessionAsync(String sessionId);
    boolean isGraphEnabled();
    boolean isGraphConnected();
    CompletableFuture<Optional<GraphResultsAndWarnings>> submitGremlinAsync(String notebookId, String graphName, String code, Map<String, Object> params, String traversalSource);
    CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsync(String graphName, String code, Map<String, Object> params);
    CompletableFuture<Optional<Iterable<Result>>> getGraphs();
    CompletableFuture<Optional<Iterable<Result>>> graphExistsAsync(String graphName);
    boolean graphExists(String graphName);
    CompletableFuture<Optional<Iterable<Result>>> createClassicGraph(String graphName, String replication, int replication_factor);
    CompletableFuture<Optional<Iterable<Result>>> createCoreGraph(String graphName, String replication, int replication_factor);
}
