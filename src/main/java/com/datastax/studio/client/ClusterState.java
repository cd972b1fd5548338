/*
 * Keeps a cluster connection in one of two states that a ClusterStateContext switches between,
 * calling leave on the old state and enter on the new one. ClusterConnected sends CQL to the open
 * Session, and Gremlin and Spark SQL to their capability accesses. It forwards host events to
 * those accesses so they look the servers up again. Its closeAsync releases the graph and Spark
 * SQL connections, then the session, and then moves the context to ClusterDisconnected.
 * ClusterDisconnected's enter notifies the context, and every request it receives returns an
 * already failed future.
 */
package com.datastax.studio.client;

import com.datastax.driver.core.Host;
import com.datastax.driver.core.Metadata;
import com.datastax.driver.core.Row;
import com.datastax.driver.core.VersionNumber;
import com.datastax.driver.core.exceptions.UnauthorizedException;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.cassandra.ClusterNodeInfo;
import com.datastax.studio.cassandra.MetadataUtil;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.client.cql.CQLSchemaBuilder;
import com.datastax.studio.client.cql.CQLState;
import com.datastax.studio.client.gremlin.GraphCapabilityAccess;
import com.datastax.studio.client.gremlin.GraphResultsAndWarnings;
import com.datastax.studio.client.gremlin.GraphState;
import com.datastax.studio.client.sparksql.SparkSqlCapabilityAccess;
import com.datastax.studio.client.sparksql.SparkSqlExecutionRequest;
import com.datastax.studio.client.sparksql.SparkSqlState;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.notifications.Notifications;
import com.datastax.studio.schema.Schema;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A state of the connection to a cluster, held by a ClusterStateContext: either connected (the
 * CQL session is open, and the graph and Spark SQL servers are reached through their capability
 * accesses) or disconnected (closed: every request fails).
 */
public interface ClusterState extends CQLState, GraphState, SparkSqlState {

    /**
     * Called when the context enters this state.
     */
    void enter(ClusterStateContext stateContext);

    /**
     * Called when the context leaves this state for another.
     */
    void leave(ClusterStateContext stateContext);

    /**
     * The database resources that a query of this connection was refused access to.
     */
    Set<String> getQueryPermissionErrors();

    /**
     * The open connection: CQL goes to the session, Gremlin and Spark SQL to the servers that their
     * capability accesses look up in the cluster. Host changes make those accesses look the
     * servers up again.
     */
    class ClusterConnected implements ClusterState {

        private static final Logger logger = LoggerFactory.getLogger(ClusterConnected.class);

        /**
         * With querySystemAuthEnabled, reading the CQL schema also reads the roles in system_auth;
         * a refusal is reported as a permission error.
         */
        static final String SYSTEM_AUTH_QUERY = "SELECT role FROM system_auth.roles LIMIT 1";
        /**
         * The key under which a system_auth refusal is added to permissionNotifications and later
         * cleared, so one successful read removes an error that an earlier refusal reported.
         */
        static final String SYSTEM_AUTH_PERMISSION = "SELECT on 'system_auth.roles'";

        private final ConnectionConfiguration config;
        private final ScheduledExecutorService executor;
        private final Session session;
        private final GraphCapabilityAccess graph;
        private final SparkSqlCapabilityAccess sparkSql;
        private final boolean isCloudInstance;
        private final boolean querySystemAuthEnabled;
        /**
         * Holds only this state's own system_auth refusal; the graph and Spark SQL accesses keep
         * their own notifications, and getQueryPermissionErrors merges all three.
         */
        private final Notifications permissionNotifications = new Notifications();

        /**
         * The session is expected to be open already; the graph and Spark SQL accesses are not
         * connected here but only when the context enters this state.
         */
        public ClusterConnected(ConnectionConfiguration config, ScheduledExecutorService executor, Session session,
                                GraphCapabilityAccess graph, SparkSqlCapabilityAccess sparkSql,
                                boolean isCloudInstance, boolean querySystemAuthEnabled) {
            this.config = config;
            this.executor = executor;
            this.session = session;
            this.graph = graph;
            this.sparkSql = sparkSql;
            this.isCloudInstance = isCloudInstance;
            this.querySystemAuthEnabled = querySystemAuthEnabled;
        }

        @Override
        public void enter(ClusterStateContext stateContext) {
            logger.debug("Connected to cluster of connection {}", config.getName());
            // Graph and Spark SQL connect only once the context has switched to this state, so a
            // state that is built but never entered opens no server connections.
            graph.connect();
            sparkSql.connect();
        }

        @Override
        public void leave(ClusterStateContext stateContext) {
            logger.debug("Leaving the connected state of connection {}", config.getName());
        }

        @Override
        public Set<String> getQueryPermissionErrors() {
            // The result is a new set, so adding the graph and Spark SQL errors never writes into
            // the first set, and a resource refused by more than one source appears once.
            Set<String> errors = new HashSet<>(permissionNotifications.getQueryPermissionErrors());
            errors.addAll(graph.permissionNotifications.getQueryPermissionErrors());
            errors.addAll(sparkSql.permissionNotifications.getQueryPermissionErrors());
            return errors;
        }

        @Override
        public CompletableFuture<Void> validateClusterConfig() {
            // Validation is left entirely to the session, which checks the hosts against this
            // configuration.
            return session.validateHostConfig(config);
        }

        @Override
        public CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(CQLExecutionRequest request) {
            return session.executeCQLAsync(request);
        }

        /**
         * Built from the session's metadata.
         */
        @Override
        public CompletableFuture<Schema> getCQLSchema() {
            // Starts as an already completed future, so when querySystemAuthEnabled is false the
            // schema build can begin at once.
            CompletableFuture<Void> permissionCheck = CompletableFuture.completedFuture(null);
            if (querySystemAuthEnabled) {
                // handle returns null in every case, so a failed system_auth read never stops the
                // schema build; only a root cause of UnauthorizedException records the permission
                // error, success clears it, and any other failure is only logged.
                permissionCheck = session.executeCQLAsync(SYSTEM_AUTH_QUERY).handle((results, t) -> {
                    if (t == null) {
                        permissionNotifications.clearQueryAuthException(SYSTEM_AUTH_PERMISSION);
                    } else if (ExceptionUtils.getRootCause(t) instanceof UnauthorizedException) {
                        permissionNotifications.addQueryAuthException(SYSTEM_AUTH_PERMISSION);
                    } else {
                        logger.debug("Cannot read system_auth for connection {}", config.getName(), t);
                    }
                    return null;
                });
            }
            // thenApplyAsync runs the build on executor after the check completes, and the
            // session's metadata is read at that moment rather than when getCQLSchema was called.
            return permissionCheck.thenApplyAsync(v -> new CQLSchemaBuilder(session.getDriverMetadata()).build(), executor);
        }

        /**
         * The active or pending schema or configuration of a table's search index, as the server
         * describes it.
         */
        @Override
        public CompletableFuture<String> getDSESearchResource(String keyspace, String table, boolean isPending,
                                                              boolean isSchema) {
            // For keyspace ks, table t, isPending false and isSchema true this gives DESCRIBE
            // ACTIVE SEARCH INDEX SCHEMA ON ks.t; quoteIfNecessary wraps a name that needs it,
            // such as MyTable, in double quotes.
            String describe = String.format("DESCRIBE %s SEARCH INDEX %s ON %s.%s",
                    isPending ? "PENDING" : "ACTIVE", isSchema ? "SCHEMA" : "CONFIG",
                    Metadata.quoteIfNecessary(keyspace), Metadata.quoteIfNecessary(table));
            return session.executeCQLAsync(describe).thenApply(results -> {
                // An empty Optional and a result with no rows are treated alike; throwing inside
                // thenApply makes the returned future fail with the not-found error.
                Row row = results.map(r -> r.getResultSet().one()).orElse(null);
                if (row == null) {
                    throw StudioError.notFound("Search index on", keyspace + "." + table);
                }
                // Only the first column of the first row is used; String.valueOf turns a null
                // value into the text null.
                return String.valueOf(row.getObject(0));
            });
        }

        @Override
        public CompletableFuture<ClusterInfo> getClusterNodeInfo() {
            // The whole snapshot is built on executor from a single read of the metadata, so all
            // counts refer to the same host list.
            return CompletableFuture.supplyAsync(() -> {
                Metadata metadata = session.getDriverMetadata();
                List<ClusterNodeInfo> nodes = new ArrayList<>();
                // A LinkedHashSet keeps each workload once, in the order in which the hosts first
                // report it.
                Set<String> workloads = new LinkedHashSet<>();
                String dataCenter = null;
                int available = 0;
                for (Host host : metadata.getAllHosts()) {
                    // The address is the IP literal, while getHostName can perform a reverse name
                    // lookup; both are stored for each node.
                    String address = host.getAddress().getHostAddress();
                    nodes.add(new ClusterNodeInfo(host.getAddress().getHostName(), address, host.getDseWorkloads(),
                            host.getDatacenter(), host.getRack(), host.getState()));
                    workloads.addAll(host.getDseWorkloads());
                    // Hosts the driver sees as up are counted; nodes.size() is the total, so two
                    // hosts with one down give 2 and 1.
                    if (host.isUp()) {
                        available++;
                    }
                    // The data center comes from the first host that session.isLocal accepts; it
                    // stays null if no host is local.
                    if (dataCenter == null && session.isLocal(host)) {
                        dataCenter = host.getDatacenter();
                    }
                }
                VersionNumber cassandraVersion = MetadataUtil.getCassandraVersion(metadata);
                VersionNumber dseVersion = MetadataUtil.getDSEOrDDACVersion(metadata);
                // A version from getDSEOrDDACVersion without a real DSE version can only come from
                // a four-part Cassandra version, so hosts reporting Cassandra 3.11.3.5111 and no
                // DSE give dseVersion 3.11.3.5111 and isDDAC true.
                boolean isDDAC = dseVersion != null && MetadataUtil.getRealDSEVersion(metadata) == null;
                // The enabled and connected flags come from this state's own methods, so they
                // reflect the accesses at the time the snapshot is taken.
                return new ClusterInfo(metadata.getClusterName(),
                        cassandraVersion != null ? cassandraVersion.toString() : null,
                        dseVersion != null ? dseVersion.toString() : null, isDDAC,
                        nodes.size(), available, workloads, dataCenter,
                        isGraphEnabled(), isGraphConnected(), isSparkSqlEnabled(), isSparkSqlConnected(), nodes);
            }, executor);
        }

        /**
         * Releases the graph and Spark SQL connections and the session, then the context becomes
         * disconnected.
         */
        @Override
        public CompletableFuture<Void> closeAsync(ClusterStateContext stateContext) {
            // allOf waits for both closes; handle logs any failure and returns null, so the
            // session is closed anyway and the context moves to ClusterDisconnected whether or not
            // the session close succeeds.
            return CompletableFuture.allOf(graph.closeAsync(), sparkSql.closeAsync())
                    .handle((v, t) -> {
                        if (t != null) {
                            logger.warn("Error closing the graph or Spark SQL connection of {}", config.getName(), t);
                        }
                        return null;
                    })
                    .thenCompose(v -> session.closeAsync())
                    .whenComplete((v, t) -> stateContext.transition(this, new ClusterDisconnected(config)));
        }

        @Override
        public void hostUp(ClusterStateContext stateContext, Host host) {
            // A host coming up only makes both accesses look their servers up again.
            topologyChanged(host, "up");
        }

        @Override
        public void hostDown(ClusterStateContext stateContext, Host host) {
            // A host going down, like a removed one, is first reported to both accesses as lost
            // and is then followed by the same lookup as for up or added hosts.
            hostGone(host, "down");
        }

        @Override
        public void hostFound(ClusterStateContext stateContext, Host host) {
            topologyChanged(host, "added");
        }

        @Override
        public void hostLost(ClusterStateContext stateContext, Host host) {
            hostGone(host, "removed");
        }

        private void topologyChanged(Host host, String change) {
            logger.debug("Host {} {} in cluster of connection {}", host, change, config.getName());
            graph.clusterTopologyChanged();
            sparkSql.clusterTopologyChanged();
        }

        /**
         * Each access is told of the lost host before either one is asked to look up its servers
         * again.
         */
        private void hostGone(Host host, String change) {
            logger.debug("Host {} {} in cluster of connection {}", host, change, config.getName());
            graph.connectedHostWentDown(host);
            sparkSql.connectedHostWentDown(host);
            graph.clusterTopologyChanged();
            sparkSql.clusterTopologyChanged();
        }

        @Override
        public CompletableFuture<Optional<GraphResultsAndWarnings>> submitGremlinAsync(RequestMessage request) {
            return graph.submitAsync(request);
        }

        @Override
        public boolean isGraphEnabled() {
            // Enabled depends on the cluster's workloads and is reported separately from
            // connected, so a graph can be enabled while its connection is not yet open.
            return graph.isCapabilityWorkloadEnabled();
        }

        @Override
        public boolean isGraphConnected() {
            return graph.isConnected();
        }

        @Override
        public void gremlinConnectionClosed() {
            graph.connectionClosed();
        }

        @Override
        public void analyticsGraphServerMightHaveChanged() {
            graph.serverHostMightHaveChanged();
        }

        @Override
        public CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(SparkSqlExecutionRequest request) {
            return sparkSql.submitAsync(request);
        }

        @Override
        public CompletableFuture<Schema> getSparkSqlSchema() {
            return sparkSql.getSparkSqlSchema();
        }

        @Override
        public boolean isSparkSqlEnabled() {
            return sparkSql.isCapabilityWorkloadEnabled();
        }

        @Override
        public boolean isSparkSqlConnected() {
            return sparkSql.isConnected();
        }

        @Override
        public long getSparkSqlTimeOffset() {
            return sparkSql.getSparkSqlTimeOffset();
        }

        @Override
        public void sparkSqlConnectionClosed() {
            sparkSql.connectionClosed();
        }

        @Override
        public void sparkSqlMasterMightHaveChanged() {
            sparkSql.serverHostMightHaveChanged();
        }

        @Override
        public String toString() {
            // Names the connection and whether it is a cloud instance.
            return "ClusterConnected{connection='" + config.getName() + "', cloud=" + isCloudInstance + '}';
        }
    }

    /**
     * The closed connection: requests fail, nothing is enabled or connected. Entering it tells the
     * context's listeners that the cluster is disconnected.
     */
    class ClusterDisconnected implements ClusterState {

        private final ConnectionConfiguration config;

        ClusterDisconnected(ConnectionConfiguration config) {
            this.config = config;
        }

        @Override
        public void enter(ClusterStateContext stateContext) {
            // Entering this state is how the context learns that the cluster is disconnected;
            // leaving it has nothing to release.
            stateContext.clusterDisconnected();
        }

        @Override
        public void leave(ClusterStateContext stateContext) {
        }

        @Override
        public Set<String> getQueryPermissionErrors() {
            // A closed connection reports no permission errors; the returned set is the immutable
            // empty set.
            return Collections.emptySet();
        }

        /**
         * Each call returns a new future that has already failed with a server error naming the
         * connection; the type parameter lets each request method return it unchanged.
         */
        private <T> CompletableFuture<T> closed() {
            CompletableFuture<T> future = new CompletableFuture<>();
            future.completeExceptionally(StudioError.serverError(
                    String.format("The connection %s is closed", config.getName())));
            return future;
        }

        @Override
        public CompletableFuture<Void> validateClusterConfig() {
            return closed();
        }

        @Override
        public CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(CQLExecutionRequest message) {
            return closed();
        }

        @Override
        public CompletableFuture<Schema> getCQLSchema() {
            return closed();
        }

        @Override
        public CompletableFuture<String> getDSESearchResource(String keyspace, String table, boolean isPending,
                                                              boolean isSchema) {
            return closed();
        }

        @Override
        public CompletableFuture<ClusterInfo> getClusterNodeInfo() {
            return closed();
        }

        @Override
        public CompletableFuture<Void> closeAsync(ClusterStateContext stateContext) {
            // Closing an already closed connection completes at once and does not transition the
            // context again.
            return CompletableFuture.completedFuture(null);
        }

        /**
         * Host events are ignored once the connection is closed.
         */
        @Override
        public void hostUp(ClusterStateContext stateContext, Host host) {
        }

        @Override
        public void hostDown(ClusterStateContext stateContext, Host host) {
        }

        @Override
        public void hostFound(ClusterStateContext stateContext, Host host) {
        }

        @Override
        public void hostLost(ClusterStateContext stateContext, Host host) {
        }

        @Override
        public CompletableFuture<Optional<GraphResultsAndWarnings>> submitGremlinAsync(RequestMessage request) {
            return closed();
        }

        @Override
        public boolean isGraphEnabled() {
            return false;
        }

        @Override
        public boolean isGraphConnected() {
            return false;
        }

        @Override
        public void gremlinConnectionClosed() {
        }

        @Override
        public void analyticsGraphServerMightHaveChanged() {
        }

        @Override
        public CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(SparkSqlExecutionRequest request) {
            return closed();
        }

        @Override
        public CompletableFuture<Schema> getSparkSqlSchema() {
            return closed();
        }

        @Override
        public boolean isSparkSqlEnabled() {
            return false;
        }

        @Override
        public boolean isSparkSqlConnected() {
            return false;
        }

        @Override
        public long getSparkSqlTimeOffset() {
            // Returns Long.MAX_VALUE rather than an offset measured from a Spark SQL server.
            return Long.MAX_VALUE;
        }

        @Override
        public void sparkSqlConnectionClosed() {
        }

        @Override
        public void sparkSqlMasterMightHaveChanged() {
        }

        @Override
        public String toString() {
            return "ClusterDisconnected{connection='" + config.getName() + "'}";
        }
    }
}
