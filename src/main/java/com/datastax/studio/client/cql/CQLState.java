/*
 * Declares operations on a cluster target fixed by the implementing instance. Queries, validation
 * and closing return futures, and the four host callbacks return nothing, taking the same
 * ClusterStateContext that closeAsync takes.
 */
package com.datastax.studio.client.cql;

import com.datastax.driver.core.Host;
import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.client.ClusterStateContext;
import com.datastax.studio.schema.Schema;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Offers the same query operations as CQLClient but takes no connection id or configuration, so
 * the target is fixed by the implementing instance.
 */
public interface CQLState {
    /**
     * Completes with no value, so success or failure shows only in how the future completes.
     */
    CompletableFuture<Void> validateClusterConfig();
    CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(CQLExecutionRequest message);
    CompletableFuture<Schema> getCQLSchema();
    CompletableFuture<String> getDSESearchResource(String keyspace, String table, boolean isPending, boolean isSchema);
    CompletableFuture<ClusterInfo> getClusterNodeInfo();
    CompletableFuture<Void> closeAsync(ClusterStateContext stateContext);


    /**
     * Unlike the query methods, host callbacks return void, giving callers no completion or
     * failure signal.
     */
    void hostUp(ClusterStateContext stateContext, Host host);

    void hostDown(ClusterStateContext stateContext, Host host);

    void hostFound(ClusterStateContext stateContext, Host host);

    void hostLost(ClusterStateContext stateContext, Host host);
}
