/*
 * Asynchronous Gremlin operations addressed by connection id or by an explicit
 * ConnectionConfiguration. They cover graph status checks, session kill, code submission, listing
 * graphs, existence checks, and creating classic or core graphs with a replication setting and
 * factor. Every operation returns a CompletableFuture, and result-bearing calls wrap their results
 * in an Optional.
 */
package com.datastax.studio.client.gremlin;

import com.datastax.studio.connections.model.ConnectionConfiguration;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.apache.tinkerpop.gremlin.driver.Result;

public interface GremlinClient {
    CompletableFuture<Boolean> isGraphEnabled(String connectionId);
    CompletableFuture<Boolean> isGraphConnected(String connectionId);
    CompletableFuture<Optional<Iterable<Result>>> killGremlinSessionAsync(String sessionId);
    CompletableFuture<Optional<GraphResultsAndWarnings>> submitGremlinAsync(String notebookId, String code, Map<String, Object> params, String traversalSource);
    CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsyncWithoutConnectionRefresh(ConnectionConfiguration configuration, String graphName, String code);
    CompletableFuture<Optional<Iterable<Result>>> getGraphs(ConnectionConfiguration connection);
    CompletableFuture<Boolean> graphExists(ConnectionConfiguration connection, String graphName);
    CompletableFuture<Optional<Iterable<Result>>> createClassicGraph(ConnectionConfiguration connection, String graphName, String replication, int replication_factor);
    CompletableFuture<Optional<Iterable<Result>>> createCoreGraph(ConnectionConfiguration connection, String graphName, String replication, int replication_factor);
}
