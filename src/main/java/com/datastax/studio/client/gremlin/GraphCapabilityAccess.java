/*
 * Finds and connects to the Gremlin graph server for one cluster connection, filling in the
 * Graph-specific parts of the generic capability-access base class. The base class gets the CQL
 * procedure call that asks the cluster for the analytics graph server, and
 * getServerLocationAddress turns that call's single result row into a known host and port.
 * handleFeatureServerLookupFailure keeps the current connection while its host is up. Otherwise it
 * reconnects, using the secure connect bundle host for cloud configurations or trying the
 * graph-enabled hosts in random order. Connection failures surface as gateway-timeout StudioErrors
 * whose messages name the failed host and port.
 */
package com.datastax.studio.client.gremlin;

import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.Row;
import com.datastax.driver.dse.DseCluster;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.client.CapabilityServerConnection;
import com.datastax.studio.client.ClusterCapabilityAccess;
import com.datastax.studio.client.ConnectionProvider;
import com.datastax.studio.client.StatelessClient;
import com.datastax.studio.connections.model.ConnectionConfiguration;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GraphCapabilityAccess extends ClusterCapabilityAccess<RequestMessage, GraphResultsAndWarnings> {
    private static final Logger logger = LoggerFactory.getLogger(GraphCapabilityAccess.class);

    public GraphCapabilityAccess(
            ScheduledExecutorService executor,
            Session clusterSession,
            ConnectionProvider<GremlinConnection> connectionProvider,
            ConnectionConfiguration config,
            boolean isCloudInstance) {
        super(config, executor, clusterSession, connectionProvider, isCloudInstance);
    }

    @Override
    protected String getServerTypeName() {
        // Used in log and error messages to name the server being located.
        return "Graph Analytics Server";
    }

    @Override
    public boolean isCapabilityWorkloadEnabled() {
        // Whether graph is enabled is decided entirely by the cluster session, not by any
        // connection held here.
        return clusterSession.isGraphEnabled();
    }

    @Override
    protected String getCapabilityWorkloadName() {
        return "Graph";
    }

    @Override
    protected String getResourceLocationCQLQueryString() {
        // The row returned by this call is parsed in getServerLocationAddress, which expects a
        // "result" map holding a "location" entry.
        return "CALL DseClientTool.getAnalyticsGraphServer()";
    }

    @Override
    protected void notifyListenersDisconnected() {
        // Every registered listener gets onGremlinDisconnected.
        listeners.forEach(StatelessClient.Listener::onGremlinDisconnected);
    }

    @Override
    protected void notifyListenersConnected() {
    }

    @Override
    protected CapabilityServerConnection<RequestMessage, GraphResultsAndWarnings> handleFeatureServerLookupFailure() {
        CapabilityServerConnection<RequestMessage, GraphResultsAndWarnings> newConnection;
        // A new connection is needed only when none exists yet or the session reports the current
        // host as down; a live host is kept even though no server was found.
        if (connection == null || !clusterSession.isHostUp(connection.getAddress())) {
            try {
                newConnection = reconnect(
                        connectionProvider,
                        clusterSession.graphHosts());
            } catch (Exception e) {
                logger.debug("No {} host was found and unable to connect to any hosts: {}",
                        getServerTypeName(), e.getMessage());
                newConnection = null;
            }
        } else {
            logger.debug("No {} host was found and current host is still up", getServerTypeName());
            newConnection = connection;
        }
        return newConnection;
    }

    private CapabilityServerConnection<RequestMessage, GraphResultsAndWarnings> reconnect(
            ConnectionProvider<?> connectionProvider,
            List<String> addresses) {
        // One port comes from the provider and is used for every candidate host.
        int port = connectionProvider.getPort(this.config);

        // Branch order matters: an explicit bundle path wins over an Astra token, which uses the
        // downloaded bundle. Only non-cloud configurations use the address list, so the graph
        // hosts are ignored for cloud.
        if (config.isSecureConnectBundle()) {
            return connectWithSecureBundle(connectionProvider, config.getCloudSecureConnectBundlePath(), port);
        } else if (config.isAstraToken()) {
            return connectWithSecureBundle(connectionProvider, config.getDownloadedCloudSecureConnectBundlePath(), port);
        } else {
            return connectToAny(connectionProvider, addresses, port);
        }
    }

    private CapabilityServerConnection<RequestMessage, GraphResultsAndWarnings> connectWithSecureBundle(
            ConnectionProvider<?> connectionProvider,
            String secureBundlePath,
            int port
    ) {
        // The bundle's config JSON must have a "host" entry; Jettison's getString throws
        // JSONException when it is missing, and that is reported as a gateway timeout.
        JSONObject scbConfig = ConnectionConfiguration.readSecureConnectBundleConfigJson(this.config, secureBundlePath);
        String address = null;
        try {
            address = scbConfig.getString("host");
        } catch (JSONException e) {
            throw StudioError.gatewayTimeout(
                    String.format("Unable to read the host from the secure connect bundle for %s:%s: %s",
                            config.getName(),
                            config.getId(),
                            e.getMessage())
            );
        }
        try {
            DseCluster dseCluster = clusterSession.getDriverCluster();
            return connectionProvider.connect(
                    address,
                    port,
                    config,
                    dseCluster);
        } catch (Exception e) {
            // Any connect failure is rethrown with the configuration name, id, host and port in
            // the message.
            throw StudioError.gatewayTimeout(
                    String.format("Unable to create a graph connection for %s:%s on %s:%d: %s",
                            config.getName(),
                            config.getId(),
                            address,
                            port,
                            e.getMessage())
            );
        }        
    }

    private CapabilityServerConnection<RequestMessage, GraphResultsAndWarnings> connectToAny(
        ConnectionProvider<?> connectionProvider,
        List<String> addresses,
        int port
    ) {
        // Failures are keyed by address, so if the same address appears twice only its last error
        // is kept.
        Map<String, Throwable> errors = new HashMap<>();
        // Shuffling spreads connections over the graph hosts. It reorders the given list in place,
        // so the list must be mutable; Collections.shuffle throws UnsupportedOperationException on
        // an unmodifiable list.
        Collections.shuffle(addresses);
        // The first successful connect returns at once, and the remaining hosts are not tried.
        for (String address : addresses) {
            try {
                DseCluster dseCluster = clusterSession.getDriverCluster();
                return connectionProvider.connect(
                        address,
                        port,
                        config,
                        dseCluster);
            } catch (Exception e) {
                errors.put(address, e);
            }
        }

        // Every failed attempt records an entry, so errors is empty only when the address list was
        // empty; no hosts means serverNotAvailable.
        if (errors.isEmpty()) {
            throw serverNotAvailable();
        }

        StringBuilder builder = new StringBuilder("Unable to connect to gremlin server on the following ip addresses and ports:\n");
        for (Map.Entry<String, Throwable> entry : errors.entrySet()) {
            // StudioError failures are listed as "Connection timeout" instead of by their message;
            // other exceptions show their own message.
            if (entry.getValue() instanceof StudioError) {
                builder.append(
                        String.format("  (%s:%d) - Connection timeout%n",
                                entry.getKey(), port));
            } else {
                builder.append(
                        String.format("  (%s:%d) - %s%n",
                                entry.getKey(), port,
                                entry.getValue().getMessage()));
            }
        }
        // The hints follow the per-host lines and are added whatever the individual causes were.
        builder.append("Connection timeouts are likely a result of the server not listening for connections on attempted addresses and ports.\n");
        builder.append("To mitigate this issue:\n");
        builder.append("    Make sure servers are running DSE graph (have a 'graph' workload).\n");
        builder.append("    Try setting the rpc_address to 0.0.0.0 in dse.yaml.");

        throw StudioError.gatewayTimeout(builder.toString());
    }

    @Override
    protected StudioError serverNotAvailable() {
        return StudioError.gatewayTimeout(
                String.join("\n",
                        "All DSE gremlin server hosts are currently down or don't have the 'graph' workload set.",
                        "Please make sure that hosts are available and have the 'graph' workload, and then try again."));
    }

    @Override
    protected Optional<Pair<String, Integer>> getServerLocationAddress(Session clusterSession, CQLExecutionResults executionResults) {
        ResultSet rows = executionResults.getResultSet();
        // Only the first row is read; a missing row means no location.
        Row row = rows.one();
        if (row == null) {
            logger.warn("{} lookup RPC call returned no results", getServerTypeName());
            return Optional.empty();
        }

        Map<String, String> result = row.getMap("result", String.class, String.class);
        // A null or empty map, or a null or empty location, counts as not configured and is logged
        // at debug rather than warn.
        if (result == null || result.isEmpty() || StringUtils.isEmpty(result.get("location"))) {
            logger.debug("{} hasn't been configured", getServerTypeName());
            return Optional.empty();
        }

        // The location must have the form host:port. For example, "node1:8182" gives the host
        // "node1" to match and the port 8182. Text without a colon throws
        // ArrayIndexOutOfBoundsException. The port is parsed before the host check, so a
        // non-numeric port throws NumberFormatException even for an unknown host.
        String[] locationParts = result.get("location").split(":");
        // The pair returned below holds the host as the session knows it, not the raw text from
        // the location.
        Optional<String> maybeMatchingHost = clusterSession.matchingServerHost(locationParts[0]);
        Integer serverPort = Integer.parseInt(locationParts[1]);

        // A host the session does not recognise gives an empty result and a warning.
        if (!maybeMatchingHost.isPresent()) {
            logger.warn(" {} host not recognized: {}", getServerTypeName(), locationParts[0]);
            return Optional.empty();
        }
        return Optional.of(Pair.of(maybeMatchingHost.get(), serverPort));
    }
}
