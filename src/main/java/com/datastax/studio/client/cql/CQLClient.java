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
     * An empty Optional is a valid completed result, separate from a failed future, so callers
     * must handle both.
     */
    CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(String connectionId, CQLExecutionRequest message);
    CompletableFuture<Schema> getCQLSchema(ConnectionConfiguration config);
    CompletableFuture<String> getDSESearchResource(String connectionName, String keyspace, String table, boolean partitionCols, boolean primaryCols);
    /**
     * Declares checked exceptions on top of returning a future, so callers must catch them when
     * calling as well as when joining.
     */
    CompletableFuture<ClusterInfo> getClusterInfo(String connectionName) throws ExecutionException, InterruptedException;
}
