/*
 * Mirrors the CQLClient operations with no notebook, configuration or connection arguments, so
 * each call carries only its request details.
 */
package com.datastax.studio.client.cql;

import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.schema.Schema;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public interface StatelessCQLClient {
    CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(CQLExecutionRequest message);
    CompletableFuture<Schema> getCQLSchema();
    CompletableFuture<String> getDSESearchResource(String keyspace, String table, boolean isPending, boolean isSchema);
    CompletableFuture<ClusterInfo> getClusterNodeInfo();
    /**
     * Completes with no value, so only normal or exceptional completion reports the outcome.
     */
    CompletableFuture<Void> validateClusterConfig();
}
