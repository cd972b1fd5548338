/*
 * Groups the closeable, Gremlin, CQL and Spark SQL client contracts, adds listener registration
 * and exposes query permission errors as strings.
 */
package com.datastax.studio.client;

import com.datastax.studio.client.cql.StatelessCQLClient;
import com.datastax.studio.client.gremlin.StatelessGremlinClient;
import com.datastax.studio.client.sparksql.StatelessSparkSqlClient;

import java.util.Set;

/** Handles connections to different products. */
public interface StatelessClient
    extends CloseableClient, StatelessGremlinClient, StatelessCQLClient, StatelessSparkSqlClient {

    void register(Listener listener);

    Set<String> getQueryPermissionErrors();

    /**
     * Receives cluster disconnection, Gremlin disconnection and CQL schema change events, as
     * ClusterStateContext fans them out.
     */
    interface Listener {
        void onDisconnected();
        void onGremlinDisconnected();
        void onCQLSchemaChanged();
    }


}
