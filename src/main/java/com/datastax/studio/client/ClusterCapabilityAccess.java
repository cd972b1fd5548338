package com.datastax.studio.client;

import com.datastax.driver.core.Host;
import com.datastax.driver.core.exceptions.UnauthorizedException;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.notifications.Notifications;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.datastax.studio.client.ClusterCapabilityAccess.LookupStatus.LOOKUP_PENDING;
import static com.datastax.studio.client.ClusterCapabilityAccess.LookupStatus.LOOKUP_QUEUED;
import static com.datastax.studio.client.ClusterCapabilityAccess.LookupStatus.LOOKUP_RUNNING;

//Asynchronous access to services advertised in DSE cluster
public abstract class ClusterCapabilityAccess<REQ_TYPE, RESULT_TYPE> implements CapabilityServerConnection.Listener {

    /**
     * PENDING means no lookup is running, RUNNING means one is in flight, and QUEUED means a
     * change arrived during that run. In the QUEUED case, one more lookup runs when the current
     * one finishes, so at most one lookup runs at a time.
     */
    public enum LookupStatus {
        LOOKUP_PENDING, LOOKUP_RUNNING, LOOKUP_QUEUED
    }

    protected final ConnectionConfiguration config;

    protected final List<StatelessClient.Listener> listeners = Lists.newArrayList();

    protected final AtomicReference<LookupStatus> featureServerLookupStatus = new AtomicReference<>(LOOKUP_PENDING);

    private static final Logger logger = LoggerFactory.getLogger(ClusterCapabilityAccess.class);

    protected ScheduledExecutorService executor;
    protected Session clusterSession;

    protected ConnectionProvider<?> connectionProvider;
    /**
     * Volatile so threads other than the one doing the swap see the current connection. Null means
     * there is no connection.
     */
    protected volatile CapabilityServerConnection<REQ_TYPE, RESULT_TYPE> connection;

    protected boolean isCloudInstance;

    protected Notifications permissionNotifications;

    public ClusterCapabilityAccess(final ConnectionConfiguration config,
                                   final ScheduledExecutorService executor,
                                   final Session clusterSession,
                                   final ConnectionProvider<?> connectionProvider,
                                   boolean isCloudInstance) {
        this.config = config;
        this.clusterSession = clusterSession;
        this.executor = executor;
        this.connectionProvider = connectionProvider;
        this.isCloudInstance = isCloudInstance;
        this.permissionNotifications = new Notifications();
    }

    /**
     * Starts a lookup only when none is running. Otherwise it returns a completed future without
     * waiting for the lookup in flight, so callers can't assume a connection afterwards.
     */
    public CompletableFuture<Void> connect() {
        if (featureServerLookupStatus.compareAndSet(LOOKUP_PENDING, LOOKUP_RUNNING)) {
            return lookupCapabilityServerLocationAsync();
        }
        else {
            return CompletableFuture.completedFuture(null);
        }
    }

    public void register(StatelessClient.Listener listener) {
        this.listeners.add(listener);
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /**
     * If connected, the request is sent. If the workload is enabled and no lookup is running, a
     * lookup runs first and the request is sent once it finishes. Otherwise serverNotAvailable is
     * thrown directly rather than returned as a failed future.
     */
    protected CompletableFuture<Optional<RESULT_TYPE>> submitAsync(REQ_TYPE request) {
        CapabilityServerConnection<REQ_TYPE, RESULT_TYPE> current = connection;
        if (current != null && current.isConnected()) {
            return current.executeAsync(request);
        }

        else if (isCapabilityWorkloadEnabled() && featureServerLookupStatus.compareAndSet(LOOKUP_PENDING, LOOKUP_RUNNING)) {
            // if we don't have a connection yet, but it looks like it's enabled; we are going to bite the bullet and
            // complete this operation now (instead of nop)

            return lookupCapabilityServerLocationAsync().thenCompose(aVoid -> {
                CapabilityServerConnection<REQ_TYPE, RESULT_TYPE> looked = connection;
                if (looked != null && looked.isConnected()) {
                    return looked.executeAsync(request);
                }
                // Thrown inside thenCompose, so the returned future completes exceptionally.
                throw serverNotAvailable();
            });
        }

        // if we are here, the capability hasn't been detected to be enabled, or there's a lookup currently in progress
        // and it seems to not be connected; we can totally fail right now, and depend on a clusterTopologyChanged or
        // connectedHostWentDown() to trigger the lookup again
        throw serverNotAvailable();
    }

    /**
     * Does nothing when not connected. Listeners hear of the disconnect only after the close has
     * completed.
     */
    public CompletableFuture<Void> closeAsync() {
        if (isConnected()) {
            return connection.closeAsync().thenAccept(aVoid -> {
                connection = null;
                notifyListenersDisconnected();
            });
        }
        return CompletableFuture.completedFuture(null);
    }

    protected void clusterTopologyChanged() {
        // Only one attempt to look up is run at a time, so if there are multiple changes
        // to the cluster topology, some of the service hosts won't be picked up. Keep track
        // of topology changes and if one occurs while we are still running a lookup, run
        // it again after we are done.
        if (featureServerLookupStatus.compareAndSet(LOOKUP_PENDING, LOOKUP_RUNNING)) {
            lookupCapabilityServerLocationAsync();
        }
        else {
            // lookupCapabilityServerLocationAsync() was running when this change occurred,
            // so queue up another lookup.
            featureServerLookupStatus.compareAndSet(LOOKUP_RUNNING, LOOKUP_QUEUED);
        }
    }

    protected void connectedHostWentDown(Host host) {
        // Only acts when the host that went down is the host we are connected with.
        if (connection != null && connection.getAddress().equals(host.getEndPoint().resolve().getAddress().getHostAddress())) {
            connectedHostWentDown();
        }
    }

    /**
     * Clears the connection first: the old one is closed if still open, listeners hear of the
     * disconnect, and requests fail fast until a lookup reconnects.
     */
    protected void connectedHostWentDown() {
        // The connection we are using to send requests has closed, attempt
        // to reconnect.
        updateConnection(null);

        // Reconnect to the server (if possible).
        if (featureServerLookupStatus.compareAndSet(LOOKUP_PENDING, LOOKUP_RUNNING)) {
            lookupCapabilityServerLocationAsync();
        }
        else {
            // lookupCapabilityServerLocationAsync() was running when this change occurred,
            // so queue up another lookup.
            featureServerLookupStatus.compareAndSet(LOOKUP_RUNNING, LOOKUP_QUEUED);
        }
    }

    /**
     * The caller must have moved the status to RUNNING. Every path must end in
     * transitionLookupStatus, or the status stays RUNNING and no later lookup ever starts.
     */
    private CompletableFuture<Void> lookupCapabilityServerLocationAsync() {
        if (!clusterSession.isDseCluster()) {
            logger.debug("The {} host does not support RPC; no lookup performed", getServerTypeName());
            // Transitions the status even when no lookup is possible, so a queued lookup still
            // runs and PENDING is restored.
            return CompletableFuture.runAsync(() -> transitionLookupStatus());
        }

        if (!isCapabilityWorkloadEnabled()) {
            logger.debug("No cluster hosts have a {} workload enabled to support {} ", getCapabilityWorkloadName(), getServerTypeName());
            return CompletableFuture.runAsync(() -> transitionLookupStatus());
        }

        if (config.getIsKerberos()) {
            logger.debug("Kerberos connections are not supported for {} ", getServerTypeName());
            return CompletableFuture.runAsync(() -> transitionLookupStatus());
        }

        // Short circuit this for Cloud instances.
        if (isCloudInstance) {
            logger.debug("Cloud instance of Studio does not support {} ", getServerTypeName());
            return CompletableFuture.runAsync(() -> transitionLookupStatus());
        }

        return clusterSession.executeCQLAsync(getResourceLocationCQLQueryString())
                .thenApply(cqlExecutionResults -> {
                    // On success, clears any earlier permission notice; the text must match the
                    // one added below exactly.
                    permissionNotifications.clearQueryAuthException(String.format("EXECUTE on '%s' (for %s)", getResourceLocationCQLQueryString(), getServerTypeName()));
                    return getServerLocationAddress(clusterSession, cqlExecutionResults.get());
                })
                .exceptionally(t -> {
                    // Authorization failures become a permission notice unless isAstraDatabase().
                    // Any failure yields an empty location, which is then handled as a lookup
                    // failure.
                    if (ExceptionUtils.getRootCause(t) instanceof UnauthorizedException) {
                        logger.warn("UnauthorizedException determining {} server host: {}", getServerTypeName(), getResourceLocationCQLQueryString());
                        if (!config.isAstraDatabase()) {
                            permissionNotifications.addQueryAuthException(String.format("EXECUTE on '%s' (for %s)", getResourceLocationCQLQueryString(), getServerTypeName()));
                        }
                    }
                    else {
                        logger.warn("Unable to determine {} host address", getServerTypeName(), t);
                    }
                    return Optional.empty();
                })
                .thenAcceptAsync(maybeNewLocation -> {
                    // Runs on the executor, not on the thread that completed the query.
                    CapabilityServerConnection<REQ_TYPE, RESULT_TYPE> newConnection = null;

                    if (maybeNewLocation.isPresent()) {
                        String newAddress = maybeNewLocation.get().getLeft();
                        int newPort = maybeNewLocation.get().getRight();

                        // Same address and port keeps the existing live connection, so updateConnection
                        // sees no change and listeners are not notified again.
                        if (connection != null && connection.isConnected() && connection.getAddress() != null &&
                                connection.getAddress().equals(newAddress) && connection.getPort() == newPort) {
                            logger.debug("The {} host hasn't changed", getServerTypeName());
                            newConnection = connection;
                        }
                        else {
                            logger.debug("The new {} host is at {}:{}, connecting", getServerTypeName(), newAddress, newPort);
                            try {
                                newConnection = connectionProvider.connect(newAddress, newPort, config, clusterSession.getDriverCluster());
                            } catch (Exception e) {
                                logger.debug("Error creating new connection to {}: ", getServerTypeName(), e);
                                // Subclasses may return a fallback connection; the default null
                                // leaves us disconnected.
                                newConnection = handleFeatureServerConnectionFailure(e);
                            }
                        }
                        if (newConnection != null) {
                            logger.debug("Connected to the {} host at {}:{})", getServerTypeName(), newAddress, newPort);
                        }
                    }
                    else {
                        newConnection = handleFeatureServerLookupFailure();
                    }
                    // The connection is swapped before the status transition, so a queued lookup
                    // starts with the new connection already in place.
                    updateConnection(newConnection);
                    transitionLookupStatus();
                }, executor)
                .exceptionally(t -> {
                    logger.debug("Unexpected error performing {} lookup", getServerTypeName(), t);
                    transitionLookupStatus();
                    return null;
                });
    }

    /**
     * RUNNING goes back to PENDING. If a change was queued, QUEUED becomes RUNNING and another
     * lookup starts; its future is not awaited.
     */
    private void transitionLookupStatus() {
        // If another topology change happened while we were still running a lookup, run it again.
        if (!featureServerLookupStatus.compareAndSet(LOOKUP_RUNNING, LOOKUP_PENDING)) {
            if (featureServerLookupStatus.compareAndSet(LOOKUP_QUEUED, LOOKUP_RUNNING)) {
                logger.debug("Queued lookup found, running {} lookup again.", getServerTypeName());
                lookupCapabilityServerLocationAsync();
            }
        }
    }

    protected abstract String getServerTypeName();
    public abstract boolean isCapabilityWorkloadEnabled();
    protected abstract String getCapabilityWorkloadName();
    protected abstract String getResourceLocationCQLQueryString();
    protected abstract Optional<Pair<String, Integer>> getServerLocationAddress(Session clusterSession, CQLExecutionResults cqlExecutionResults);


   /**
    * Synchronized so lookup completions and host-down events don't interleave the swap. Passing
    * the current reference again is a no-op, and the old connection is closed without waiting.
    */
   private synchronized void updateConnection(CapabilityServerConnection<REQ_TYPE, RESULT_TYPE> newConnection) {
        if (connection != newConnection) {
            if (isConnected()) {
                connection.closeAsync();
            }
            connection = newConnection;

            // A new connection that isn't connected yet counts as disconnected and is not
            // registered as a listener.
            if (isConnected()) {
                // This connection needs to be registered before any statements are sent so that
                // we can track disconnections.
                connection.register(this);
                notifyListenersConnected();
            }
            else {
                notifyListenersDisconnected();
            }
        }
    }

    protected abstract void notifyListenersConnected();

    protected abstract void notifyListenersDisconnected();

    /**
     * The default null means a failed lookup leaves us disconnected.
     */
    protected CapabilityServerConnection<REQ_TYPE, RESULT_TYPE> handleFeatureServerLookupFailure() { return null; }

    protected CapabilityServerConnection<REQ_TYPE, RESULT_TYPE> handleFeatureServerConnectionFailure(Exception e) { return null; }

    protected abstract StudioError serverNotAvailable();

    /**
     * Connection callbacks reuse the topology-change and host-down paths.
     */
    @Override
    public void serverHostMightHaveChanged() {
        clusterTopologyChanged();
    }

    @Override
    public void connectionClosed() {
        connectedHostWentDown();
    }
}
