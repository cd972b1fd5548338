/*
 * Declares an asynchronous client for running CQL and fetching schema, search resources and
 * cluster information. Each call names its target by a notebook id, a connection configuration or
 * a connection id, and results arrive as CompletableFutures.
 */
package com.datastax.studio.client.cql;

import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.schema.Schema;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

public interface CQLClient {
    /**
     * The future may complete with an empty Optional, so callers must handle a submission with no
     * results.
     */
    CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(String notebookId, CQLExecutionRequest message);
    CompletableFuture<Schema> getCQLSchema(ConnectionConfiguration config);
    CompletableFuture<String> getDSESearchResource(String notebookId, String keyspace, String table, boolean isPending, boolean isSchema);
    /**
     * Declares checked ExecutionException and InterruptedException even though it returns a
     * future, so callers must catch or rethrow them.
     */
    CompletableFuture<ClusterInfo> getClusterInfo(String connectionId) throws ExecutionException, InterruptedException;
}
