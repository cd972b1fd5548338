/*
 * Combines the closeable, Gremlin, CQL and Spark SQL client contracts with checks that a
 * connection configuration can reach the cluster and holds the query permissions it needs,
 * optionally in production mode.
 */
package com.datastax.studio.client;

import com.datastax.studio.client.cql.CQLClient;
import com.datastax.studio.client.gremlin.GremlinClient;
import com.datastax.studio.client.sparksql.SparkSqlClient;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.notifications.model.Notification;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

public interface Client extends CloseableClient, GremlinClient, CQLClient, SparkSqlClient {

    /** Asynchronously validates that we can connect to the cluster successfully. */
    CompletableFuture<Void> validateClusterConfig(ConnectionConfiguration config);

    void validateQueryPermissions(ConnectionConfiguration config, boolean isProduction);

    /**
     * This overload runs the check through the given stateless client and returns the resulting
     * notifications keyed by string, rather than returning nothing.
     */
    Map<String, Notification> validateQueryPermissions(StatelessClient client, ConnectionConfiguration config, boolean isProduction);
}
