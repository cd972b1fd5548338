/*
 * Keeps one cached client wrapper per connection id and routes each notebook or configuration
 * request through it to a StatelessClient that StatelessClientProvider creates asynchronously.
 * Request methods first resolve a ConnectionConfiguration, either directly or from the notebook's
 * connection id, then get or create the ExpiringClient for its id and run the call through
 * submitWithCancellation on the shared executor. Each wrapper closes itself after a period of
 * inactivity, and events from the EventBus for an updated, deleted or failed connection close it
 * and drop it from the cache. After closeAsync moves the facade to CLOSED, every method that
 * checks the state throws IllegalStateException.
 */
package com.datastax.studio.client;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.api.common.ListenersSet;
import com.datastax.studio.api.common.errors.GraphNotFound;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.ConnectionClosed;
import com.datastax.studio.application.events.ConnectionDeleted;
import com.datastax.studio.application.events.ConnectionError;
import com.datastax.studio.application.events.ConnectionOpened;
import com.datastax.studio.application.events.ConnectionStarted;
import com.datastax.studio.application.events.ConnectionUpdated;
import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.client.cql.StatelessCQLClient;
import com.datastax.studio.client.gremlin.GraphResultsAndWarnings;
import com.datastax.studio.client.gremlin.StatelessGremlinClient;
import com.datastax.studio.client.sparksql.SparkSqlExecutionRequest;
import com.datastax.studio.client.sparksql.StatelessSparkSqlClient;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notifications.Notifications;
import com.datastax.studio.notifications.model.Notification;
import com.datastax.studio.schema.Schema;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.driver.Result;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * A simple basic caching layer, on top of {@link StatelessClientProvider} that manages the
 * lifecycle of {@link StatelessClient}s for all the various client side connections this instance
 * of Studio holds.
 *
 * The client lifecycle is bound to {@link ConnectionConfiguration} and affected by
 * {@link ConnectionUpdated}, {@link ConnectionDeleted} and {@link ConnectionError} events.
 */
@Component
@Singleton
public final class ClientFacade implements Client {

    private static final Logger logger = LoggerFactory.getLogger(ClientFacade.class);

    /**
     * Source of Notebook aggregates; a notebook's connection id and graph name are read from it.
     */
    private final Aggregates aggregates;

    private final EventBus eventBus;

    /**
     * Runs the continuations in submitWithCancellation and the inactivity timers of every
     * ExpiringClient.
     */
    private final ScheduledExecutorService executor;

    private final StatelessClientProvider provider;

    private final ConnectionRepository connectionRepository;

    /**
     * Handles returned by the EventBus for the three handlers added in the constructor; closeAsync
     * cancels them so closed clients get no further events.
     */
    private final List<Registration> registrations = new ArrayList<>(2);

    /**
     * Cache keyed by connection id; compute, computeIfAbsent and computeIfPresent keep creation,
     * replacement and removal for one id atomic, so concurrent requests for the same id share one
     * client.
     */
    private final Map<String, ExpiringClient> expiringClients = new ConcurrentHashMap<>();

    /**
     * Starts OPEN and only closeAsync moves it to CLOSED, with no way back to OPEN.
     */
    private final AtomicReference<State> state = new AtomicReference<>(State.OPEN);

    /**
     * Notified from each connected client's listener when its Gremlin connection drops; filled
     * through registerGremlinDisconnected.
     */
    private final ListenersSet<GremlinDisconnectedListener> gremlinDisconnectedListeners = new ListenersSet<>();

    /**
     * Notified from each connected client's listener when its CQL schema changes; filled through
     * registerCQLSchemaChanged.
     */
    private final ListenersSet<CQLSchemaChangedListener> cqlSchemaChangedListeners = new ListenersSet<>();

    /**
     * Idle time before a cached client is closed, defaulting to 3600000 ms, i.e. one hour; it is
     * read each time an expiration is scheduled.
     */
    @Value("${clientInactivityExpirationMs:3600000}")
    private long clientInactivityExpirationMs;

    @Inject
    public ClientFacade(Aggregates aggregates,
                        EventBus eventBus,
                        ScheduledExecutorService executor,
                        StatelessClientProvider provider, ConnectionRepository connectionRepository) {
        this.aggregates = aggregates;
        this.eventBus = eventBus;
        this.executor = executor;
        this.provider = provider;
        this.connectionRepository = connectionRepository;

        // An update only drops the cached client when the new configuration requires a reconnect;
        // see connectionUpdated.
        registrations.add(eventBus.register(ConnectionUpdated.class, event ->
            connectionUpdated(event.connection)
        ));
        registrations.add(eventBus.register(ConnectionDeleted.class, event ->
            closeAndRemoveClient(event.connectionId)
        ));
        // ExpiringClient publishes ConnectionError itself when creation fails, so this handler
        // also evicts failed clients and the next request for that id creates a fresh one.
        registrations.add(eventBus.register(ConnectionError.class, event ->
            closeAndRemoveClient(event.connectionId)
        ));
    }
    /**
     * Only consults a client that is already cached; it neither creates one nor resets the
     * inactivity timer, and reports false when none exists.
     */
    @Override
    public CompletableFuture<Boolean> isGraphEnabled(String connectionId) {
        checkStateNotClosed();
        ExpiringClient expiringClient = getExpiringClientIfPresent(connectionId);
        if (expiringClient != null) {
            return expiringClient.future
                    .thenApply(statelessClient -> statelessClient.isGraphEnabled());
        }
        return CompletableFuture.completedFuture(false);
    }

    @Override
    public CompletableFuture<Boolean> isGraphConnected(String connectionId) {
        checkStateNotClosed();
        ExpiringClient expiringClient = getExpiringClientIfPresent(connectionId);
        if (expiringClient != null) {
            return expiringClient.future
                    .thenApply(statelessClient -> statelessClient.isGraphConnected());
        }
        return CompletableFuture.completedFuture(false);
    }

    /**
     * Notebook-driven requests reset the inactivity timer before submitting, so an active notebook
     * keeps its connection alive.
     */
    @Override
    public CompletableFuture<Optional<Iterable<Result>>> killGremlinSessionAsync(String notebookId) {
        checkStateNotClosed();
        ConnectionConfiguration connectionConfiguration = getConnectionConfigurationForNotebook(notebookId);
        ExpiringClient expiringClient = getOrCreateExpiringClient(connectionConfiguration);
        expiringClient.rescheduleExpiration();

        return submitWithCancellation(expiringClient,
                client -> client.killGremlinSessionAsync(notebookId));
    }

    /**
     * The graph check runs inside the submitted function, so a GraphNotFound thrown there is
     * caught by submitWithCancellation and fails the returned future instead of reaching the
     * caller directly.
     */
    @Override
    public CompletableFuture<Optional<GraphResultsAndWarnings>> submitGremlinAsync(String notebookId, String code,
            Map<String, Object> params, String traversalSource) {
        checkStateNotClosed();
        ConnectionConfiguration connectionConfiguration = getConnectionConfigurationForNotebook(notebookId);

        ExpiringClient expiringClient = getOrCreateExpiringClient(connectionConfiguration);
        expiringClient.rescheduleExpiration();

        return submitWithCancellation(expiringClient, client -> {
            Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
            // A notebook without a graph name skips the existence check and passes null as the
            // graph name.
            String graphName = notebook.getGraphName().orElse(null);
            if (StringUtils.isNotEmpty(graphName)) {
                boolean graphExists = client.graphExists(graphName);
                if (!graphExists) {
                    throw new GraphNotFound(graphName, connectionConfiguration.getName());
                }
            }
            return client.submitGremlinAsync(notebookId, graphName, code, params, traversalSource);
        });
    }

    /**
     * Guard called at the start of most public methods; it only reads the state, so a call racing
     * with closeAsync may still pass it.
     */
    private void checkStateNotClosed() {
        if (state.get() == State.CLOSED) {
            throw new IllegalStateException("Client is closed");
        }
    }

    /**
     * Creates and caches a client for the configuration if none exists, which also starts its
     * inactivity timer once connected, but does not reset the timer of an existing one.
     */
    @Override
    public CompletableFuture<Void> validateClusterConfig(ConnectionConfiguration connectionConfiguration) {
        checkStateNotClosed();
        return submitWithCancellation(getOrCreateExpiringClient(connectionConfiguration),
                StatelessCQLClient::validateClusterConfig);
    }

    /**
     * Blocks until the client for the configuration is available, then checks its query permissions.
     *
     * @param connectionConfiguration connection configuration
     * @param isCloudInstance whether Studio runs as a cloud instance
     */
    @Override
    public void validateQueryPermissions(ConnectionConfiguration connectionConfiguration, boolean isCloudInstance) {
        checkStateNotClosed();
        // join blocks until the client is created and throws CompletionException if creation
        // failed; the returned notification map is discarded here.
        StatelessClient client = getOrCreateExpiringClient(connectionConfiguration).future.join();
        validateQueryPermissions(client, connectionConfiguration, isCloudInstance);
    }

    @Override
    public Map<String, Notification> validateQueryPermissions(StatelessClient client,
                                                              ConnectionConfiguration config,
                                                              boolean isCloudInstance) {
        // Cloud instances, or a missing client or configuration, skip the whole check and get an
        // empty map.
        if (!isCloudInstance && client != null && config != null) {
            ConnectionConfiguration.Builder updatedConfigBuilder;
            // A persisted configuration is rebuilt from its stored copy so the edit keeps what the
            // repository holds; an unsaved one starts from the given object.
            if (config.getId() != null) {
                updatedConfigBuilder = ConnectionConfiguration
                        .builder(connectionRepository.get(config.getId()));
            } else {
                updatedConfigBuilder = ConnectionConfiguration.builder(config);
            }
            // Both schema fetches are awaited and any failure is swallowed by handle, so neither
            // can throw here and the permission errors are read only after both attempts are done.
            client.getCQLSchema().handle((schema, throwable) -> null).join();
            client.getSparkSqlSchema().handle((schema, throwable) -> null).join();
            Set<String> permissionErrors = client.getQueryPermissionErrors();

            // The notification is built whether or not there are errors; its id is what the
            // clearing branch below looks up.
            Notification queryAuthNotification =
                    Notifications.QueryAuthorization(config.getId(), permissionErrors);

            // Errors found: the notification is added or replaced; only when the configuration has
            // an id is the change written to the repository, otherwise it lives only in the
            // returned map.
            if (!permissionErrors.isEmpty()) {
                logger.debug("Query permission errors found: {}", permissionErrors);
                logger.debug("Creating query authorization notification for: {}",
                        updatedConfigBuilder);
                // Add to the connection notifications, no need to alert the user
                updatedConfigBuilder.addOrReplaceNotification(queryAuthNotification);

                // Only persisted connections are edited
                if (config.getId() != null) {
                    connectionRepository
                            .editConnectionNoValidate(updatedConfigBuilder.build(), isCloudInstance);
                }
            } else if (config.getNotification(queryAuthNotification.id) != null) {
                logger.debug("No query permission errors found");
                logger.debug("Clearing query authorization notification from: {}",
                        updatedConfigBuilder);

                updatedConfigBuilder.clearNotification(queryAuthNotification);

                if (config.getId() != null) {
                    connectionRepository.editConnectionNoValidate(updatedConfigBuilder.build(), isCloudInstance);
                }
            }

            // Returns the builder's notifications after any change, e.g. the full set including
            // the new authorization notification when errors were found.
            return updatedConfigBuilder.build().getConnectionNotifications();
        }

        return Collections.emptyMap();
    }

    @Override
    public CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsyncWithoutConnectionRefresh(
            ConnectionConfiguration configuration, String graphName, String code) {
        checkStateNotClosed();
        // Passes null as the third argument and, unlike submitGremlinAsync, runs no graph
        // existence check and leaves the timer untouched.
        return submitWithCancellation(getOrCreateExpiringClient(configuration),
                statelessClient -> statelessClient.submitGremlinAsync(graphName, code, null));
    }

    @Override
    public CompletableFuture<Optional<Iterable<Result>>> getGraphs(
            ConnectionConfiguration connectionConfiguration) {
        checkStateNotClosed();
        return submitWithCancellation(getOrCreateExpiringClient(connectionConfiguration),
                StatelessGremlinClient::getGraphs);
    }

    @Override
    public CompletableFuture<Optional<Iterable<Result>>> createClassicGraph(
            ConnectionConfiguration connectionConfiguration, String name,
            String replicationStrategy, int replicationFactor) {
        checkStateNotClosed();
        return submitWithCancellation(getOrCreateExpiringClient(connectionConfiguration),
                statelessClient -> statelessClient.createClassicGraph(name, replicationStrategy, replicationFactor));
    }

    @Override
    public CompletableFuture<Optional<Iterable<Result>>> createCoreGraph(
            ConnectionConfiguration connectionConfiguration, String name,
            String replicationStrategy, int replicationFactor) {
        checkStateNotClosed();
        return submitWithCancellation(getOrCreateExpiringClient(connectionConfiguration),
                statelessClient -> statelessClient.createCoreGraph(name, replicationStrategy, replicationFactor));
    }

    @Override
    public CompletableFuture<Boolean> graphExists(ConnectionConfiguration connectionConfiguration,
                                                  String graphName) {
        checkStateNotClosed();
        return submitWithCancellation(getOrCreateExpiringClient(connectionConfiguration),
                statelessClient -> statelessClient.graphExistsAsync(graphName))
                .thenApply(maybeResult -> {
                    // An empty Optional, an empty result list, or a null first result all give
                    // false; otherwise the first result's boolean is returned.
                    Result r = null;
                    if(maybeResult.isPresent()) {
                        r = Iterables.getFirst(maybeResult.get(), null);
                    }
                    return r != null ? r.getBoolean() : false;
                });
    }

    @Override
    public CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(String notebookId,
                                                                           CQLExecutionRequest executionRequest) {
        checkStateNotClosed();
        // Same flow as the other notebook requests: resolve the configuration from the notebook,
        // get or create the client, reset its timer, then submit.
        ConnectionConfiguration connectionConfiguration = getConnectionConfigurationForNotebook(notebookId);
        ExpiringClient expiringClient = getOrCreateExpiringClient(connectionConfiguration);
        expiringClient.rescheduleExpiration();

        return submitWithCancellation(expiringClient,
                statelessClient -> statelessClient.submitCQLAsync(executionRequest));
    }

    @Override
    public CompletableFuture<Schema> getCQLSchema(ConnectionConfiguration connectionConfiguration) {
        checkStateNotClosed();
        return submitWithCancellation(getOrCreateExpiringClient(connectionConfiguration),
                StatelessCQLClient::getCQLSchema);
    }

    @Override
    public CompletableFuture<String> getDSESearchResource(String notebookId, String keyspace,
                                                          String table, boolean isPending,
                                                          boolean isSchema) {
        checkStateNotClosed();
        ConnectionConfiguration connectionConfiguration = getConnectionConfigurationForNotebook(notebookId);
        ExpiringClient expiringClient = getOrCreateExpiringClient(connectionConfiguration);
        expiringClient.rescheduleExpiration();

        return submitWithCancellation(expiringClient,
                statelessClient -> statelessClient.getDSESearchResource(keyspace, table, isPending, isSchema));
    }

    /**
     * Returns false without creating a client when none is cached for the id.
     */
    @Override
    public CompletableFuture<Boolean> isSparkSqlEnabled(String connectionId) {
        checkStateNotClosed();
        ExpiringClient expiringClient = getExpiringClientIfPresent(connectionId);
        if (expiringClient != null) {
            return expiringClient.future
                    .thenApply(StatelessSparkSqlClient::isSparkSqlEnabled);
        }
        return CompletableFuture.completedFuture(false);
    }

    @Override
    public CompletableFuture<Boolean> isSparkSqlConnected(String connectionId) {
        checkStateNotClosed();
        ExpiringClient expiringClient = getExpiringClientIfPresent(connectionId);
        if (expiringClient != null) {
            return expiringClient.future
                    .thenApply(statelessClient -> statelessClient.isSparkSqlConnected());
        }
        return CompletableFuture.completedFuture(false);
    }

    @Override
    public CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(String notebookId, SparkSqlExecutionRequest sparkSqlExecutionRequest) {
        checkStateNotClosed();
        ConnectionConfiguration connectionConfiguration = getConnectionConfigurationForNotebook(notebookId);
        ExpiringClient expiringClient = getOrCreateExpiringClient(connectionConfiguration);
        expiringClient.rescheduleExpiration();

        return submitWithCancellation(expiringClient, client -> client.submitSparkSqlAsync(sparkSqlExecutionRequest));
    }

    @Override
    public CompletableFuture<Schema> getSparkSqlSchema(String notebookId) {
        checkStateNotClosed();
        return getSparkSqlSchema(getConnectionConfigurationForNotebook(notebookId));
    }

    @Override
    public CompletableFuture<Schema> getSparkSqlSchema(ConnectionConfiguration connectionConfiguration) {
        checkStateNotClosed();
        return submitWithCancellation(getOrCreateExpiringClient(connectionConfiguration),
                statelessClient -> statelessClient.getSparkSqlSchema());
    }

    /**
     * A missing client yields an offset of 0 rather than an error.
     */
    @Override
    public CompletableFuture<Long> getSparkSqlTimestampOffset(String connectionId) {
        checkStateNotClosed();
        ExpiringClient expiringClient = getExpiringClientIfPresent(connectionId);
        if (expiringClient != null) {
            return expiringClient.future.thenApply(StatelessSparkSqlClient::getSparkSqlTimestampOffset);
        }
        return CompletableFuture.completedFuture(0L);
    }

    @Override
    public CompletableFuture<ClusterInfo> getClusterInfo(String connectionId) {
        checkStateNotClosed();
        // Looks up the configuration by id in the repository; if that returns null,
        // getOrCreateExpiringClient throws IllegalArgumentException.
        ConnectionConfiguration connectionConfiguration = connectionRepository.get(connectionId);

        return submitWithCancellation(getOrCreateExpiringClient(connectionConfiguration),
                statelessClient -> statelessClient.getClusterNodeInfo());
    }

    /**
     * Runs a request on the stateless client of the given expiring client once it is available.
     * A failure to create the client fails the returned future, and cancelling the returned
     * future cancels the underlying request.
     */
    private <R> CompletableFuture<R> submitWithCancellation(ExpiringClient client,
                                                            Function<StatelessClient, CompletableFuture<R>> clientToFutureResult) {

        // Handed back to the caller at once; it is completed later from the client future and then
        // from the request future, both on the executor.
        CompletableFuture<R> cancellableResultFuture = new CompletableFuture<>();

        // First we wait for the client to be up and running
        client.future.whenCompleteAsync((statelessClient, exception) -> {
            // If the client could not be created, fail the result future
            if (exception != null) {
                // Creation failures go straight to the caller and the request function is never
                // applied.
                cancellableResultFuture.completeExceptionally(exception);
            }
            // Else submit to the new stateless client instance
            else {
                try {
                    // Exceptions thrown synchronously by the function, such as GraphNotFound from
                    // submitGremlinAsync, are caught below and fail the result.
                    CompletableFuture<R> futureResult = clientToFutureResult.apply(statelessClient);
                    // If the resulting future is cancelled cancel the stateless client future
                    cancellableResultFuture.exceptionally(t -> {
                        // cancel on the returned future completes it with a CancellationException,
                        // which this handler turns into a cancel of the request. If the caller
                        // cancelled before the client was ready, the handler runs immediately on
                        // attachment, so the request is cancelled as soon as it starts.
                        if (t instanceof CancellationException) {
                            futureResult.cancel(true);
                        }
                        return null;
                    });
                    // Complete the Cancellable Result future in accordance with the new future
                    futureResult.whenCompleteAsync((rs, ex) -> {
                        // If the caller already cancelled, these completions are no-ops because a
                        // CompletableFuture completes only once.
                        if (ex != null) {
                            cancellableResultFuture.completeExceptionally(ex);
                        } else {
                            cancellableResultFuture.complete(rs);
                        }
                    }, executor);
                } catch (Exception e) {
                    // Turns a synchronous throw from the request function into a failed future, so
                    // callers only ever see failures through the returned future.
                    cancellableResultFuture.completeExceptionally(e);
                }
            }
        }, executor);

        return cancellableResultFuture;
    }

    /**
     * Close and remove all cached connections.
     *
     * @return a future that completes with all connections closed.
     */
    @Override
    public CompletableFuture<Void> closeAsync() {
        logger.debug("Closing ClientFacade");
        // compareAndSet makes close a one-shot operation: a second call, including close after
        // closeAsync, throws IllegalStateException.
        if (!state.compareAndSet(State.OPEN, State.CLOSED)) {
            throw new IllegalStateException("Client is closed");
        }

        // Stops reacting to connection events before the clients are closed.
        registrations.forEach(Registration::cancel);

        List<CompletableFuture<Void>> futures = new ArrayList<>();
        expiringClients.forEach((id, expiringClient) ->
            futures.add(expiringClient.closeAsync())
        );
        // The map is cleared after collecting the close futures; each future is still tracked in
        // the list.
        expiringClients.clear();

        // A client whose creation had failed returns a failed close future, which makes this
        // combined future fail too.
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[futures.size()]));
    }

    @PreDestroy
    public void close() {
        // Blocks the container shutdown until every cached client has finished closing.
        closeAsync().join();
    }

    /**
     * Register an already created client of the specified configuration.
     *
     * @param configuration created client configuration
     * @param client created client
     */
    public void stashConnection(final ConnectionConfiguration configuration,
                                final StatelessClient client) {
        // compute keeps replacement atomic for the id: an existing client is closed without
        // waiting and the new wrapper is already connected, publishing ConnectionStarted and
        // ConnectionOpened and starting its timer.
        expiringClients.compute(configuration.getId(), (id, expiringClient) -> {
            if (expiringClient != null) {
                expiringClient.closeAsync();
            }
            return new ExpiringClient(configuration, client);
        });
    }

    /**
     * Creates a new connection to {@code configuration} this connection may or may not be managed.
     *
     * @param configuration client configuration
     * @return a {@link StatelessClient} for this client
     */
    public StatelessClient connect(final ConnectionConfiguration configuration) {
        // The client is not put in the cache, so the facade never closes or expires it; join
        // blocks and throws CompletionException on failure.
        return provider.createAsync(configuration).join();
    }

    /**
     * Given the specified connection configuration, retrieve or create an existing connection.
     *
     * @param connectionConfiguration connection configuration
     * @return {@link StatelessClient} for this connection
     */
    public StatelessClient getOrCreateConnection(final ConnectionConfiguration connectionConfiguration) throws ExecutionException, InterruptedException {
        checkStateNotClosed();
        // get blocks; a creation failure surfaces as ExecutionException and the failed client
        // stays cached until its ConnectionError handler removes it.
        return getOrCreateExpiringClient(connectionConfiguration).future.get();
    }

    /**
     * Close and delete managed connection for the connection id specified.
     *
     * @param connectionId connection id
     */
    public void closeAndRemoveClient(final String connectionId) {
        // Returning null from computeIfPresent removes the entry; the close runs in the background
        // and its future is not awaited.
        expiringClients.computeIfPresent(connectionId, (id, expiringClient) -> {
            expiringClient.closeAsync();
            return null;
        });
    }

    private void connectionUpdated(final ConnectionConfiguration configuration) {
        // Compares the cached client's configuration with the updated one and keeps the client
        // when no reconnect is needed; otherwise it is closed and removed in the same atomic step.
        expiringClients.computeIfPresent(configuration.getId(), (id, expiringClient) -> {
            if (expiringClient.config.requiresReconnect(configuration)) {
                expiringClient.closeAsync();
                return null; // Remove item
            }
            return expiringClient;
        });
    }

    /**
     * Get the existing managed connection with the connection id specified.
     *
     * @param connectionId existing managed connection id
     * @return managed {@link ExpiringClient} if present elsewise <code>null</code>
     * @throws IllegalArgumentException if {@code connectionId} is <code>null</code>
     */
    private ExpiringClient getExpiringClientIfPresent(final String connectionId) {
        // The explicit check gives a clear message instead of the NullPointerException
        // ConcurrentHashMap throws for a null key.
        if (connectionId == null) {
            throw new IllegalArgumentException("Connection Id is null");
        }
        return expiringClients.get(connectionId);
    }

    /**
     * Given the specified connection configuration, retrieve the existing managed connection
     * or spawn a new {@link StatelessClient} and add it to the client pool.
     *
     * @param configuration connection configuration
     * @return existing managed {@link ExpiringClient} or newly spawned client
     * @throws IllegalArgumentException if {@code configuration} is <code>null</code>
     */
    private ExpiringClient getOrCreateExpiringClient(final ConnectionConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("ConnectionConfiguration is null");
        }
        // An existing client is returned as is even if this configuration differs from the one it
        // was built with; differences are handled only through ConnectionUpdated. A configuration
        // with a null id makes computeIfAbsent throw NullPointerException.
        return expiringClients.computeIfAbsent(configuration.getId(),
                (id) -> new ExpiringClient(configuration));
    }

    private ConnectionConfiguration getConnectionConfigurationForNotebook(String notebookId) {
        // getOrCreate means an unknown notebook id still yields a notebook; without a connection
        // id, null is passed to the repository.
        return connectionRepository.get(aggregates.getOrCreate(Notebook.class, notebookId)
                .getConnectionId().orElse(null));
    }

    /**
     * Package-private entry points that fill the listener sets used by every connected client.
     */
    void registerCQLSchemaChanged(final CQLSchemaChangedListener listener) {
        cqlSchemaChangedListeners.add(listener);
    }

    void registerGremlinDisconnected(final GremlinDisconnectedListener listener) {
        gremlinDisconnectedListeners.add(listener);
    }

    private Map<String, Boolean> connectionStatusOf(boolean cqlConnected,
                                                    boolean graphConnected,
                                                    boolean sparkSQLStatus) {
        // Guava's ImmutableMap keeps this insertion order: CQL, Graph, SparkSQL.
        return ImmutableMap.of(
                "CQL", cqlConnected,
                "Graph", graphConnected,
                "SparkSQL", sparkSQLStatus
        );
    }

    public Map<String, Boolean> getConnectionStatus(ConnectionConfiguration configuration) {
        checkStateNotClosed();
        // CQL counts as connected whenever a cached client exists and its creation succeeds; the
        // other two flags come from the client itself.
        ExpiringClient expiringClient = getExpiringClientIfPresent(configuration.getId());
        if(expiringClient == null) {
            return connectionStatusOf(false, false, false);
        }
        // Blocks until creation finishes and throws CompletionException if it failed.
        StatelessClient client = expiringClient.future.join();
        return connectionStatusOf(true,
                client.isGraphConnected(),
                client.isSparkSqlConnected());
    }

    /**
     * Shared by the facade and by each ExpiringClient; a wrapper starts CLOSED and becomes OPEN
     * only once its client is connected.
     */
    private enum State {
        OPEN,
        CLOSED
    }

    /**
     * The {@link ExpiringClient} wraps a {@link StatelessClient} and manages the lifecycle of the
     * {@link StatelessClient}.
     *
     * The client is kept alive for a specific interval of inactivity
     * {@link ClientFacade#clientInactivityExpirationMs} after which the client is automatically
     * closed and the connection to the cluster is wound down.
     *
     * In addition, the lifecycle of this client is bound to {@link ConnectionConfiguration}
     * what means that this client may be closed during its lifetime if the configuration
     * changes.
     */
    private class ExpiringClient {

        /**
         * Completes with the created client or fails with the creation error; every request and
         * closeAsync chain on it.
         */
        public final CompletableFuture<StatelessClient> future;

        public final ConnectionConfiguration config;

        /**
         * Holds the single pending inactivity task; getAndSet lets reschedule and close swap it
         * out without losing a task.
         */
        private final AtomicReference<ScheduledFuture> expiration = new AtomicReference<>();

        /**
         * Guards the ConnectionClosed event so it is published at most once, and only after
         * ConnectionOpened.
         */
        private final AtomicReference<State> state = new AtomicReference<>(State.CLOSED);

        public ExpiringClient(final ConnectionConfiguration configuration) {
            logger.debug("Creating client for connection {}:{}", configuration.getName() , configuration.getId());
            this.config = configuration;

            // ConnectionStarted is published before creation begins, so listeners see Started
            // before either Opened or Error.
            eventBus.publish(new ConnectionStarted(configuration.getId()));

            // Creation is asynchronous; the two callbacks below run on whichever thread completes
            // the future, or on this thread if it is already done.
            this.future = provider.createAsync(config);
            // The timer is started only after a successful connect, so a client that never
            // connects never expires by itself; it is removed through ConnectionError instead.
            this.future.thenAccept(statelessClient -> {
                connected(statelessClient);
                rescheduleExpiration();
            });
            // Handles only creation failures; trace level logs the full stack trace, otherwise
            // just the message is logged at error level.
            this.future.exceptionally((t) -> {
                if (logger.isTraceEnabled()) {
                    logger.trace("Error creating client for connection {}:{}",
                            configuration.getName() , configuration.getId(), t);
                } else {
                    logger.error("Error creating client for connection {}:{} : {}",
                            configuration.getName() , configuration.getId(), t.getMessage());
                }
                // The facade's own ConnectionError handler reacts to this by evicting the cached
                // entry for the id.
                eventBus.publish(new ConnectionError(configuration.getId(),
                        (t != null ? t.toString() : "")));
                return null;
            });
        }

        public ExpiringClient(ConnectionConfiguration configuration, StatelessClient client) {
            // For an already created client; it is wrapped in a completed future so requests and
            // closing work as for an asynchronously created one.
            this.future = CompletableFuture.completedFuture(client);
            this.config = configuration;

            eventBus.publish(new ConnectionStarted(configuration.getId()));

            connected(client);
            // expiration is still empty here, so the first task is stored directly without
            // anything to cancel.
            expiration.set(scheduleExpiration());
        }

        private void connected(final StatelessClient client) {
            // The listener bridges client-side events into the cache and the facade's listener
            // sets; it must be registered before the state turns OPEN and Opened is published.
            client.register(new StatelessClient.Listener() {
                @Override
                public void onDisconnected() {
                    // Removes whatever entry is cached under this configuration's id and closes
                    // it, not necessarily this wrapper.
                    logger.debug("Processing cluster disconnected event for connection {}:{}",
                            config.getName(), config.getId());

                    // Remove and close client
                    expiringClients.computeIfPresent(config.getId(), (id, expiringClient) -> {
                        expiringClient.closeAsync();
                        return null;
                    });
                }

                @Override
                public void onGremlinDisconnected() {
                    logger.debug("Processing Gremlin disconnected event for connection {}:{}",
                            config.getName(), config.getId());

                    // Each listener is called inside its own try so one failing listener does not
                    // stop the rest from being notified.
                    gremlinDisconnectedListeners.forEach(listener -> {
                        try {
                            listener.onGremlinDisconnected(config.getId());
                        } catch (Exception e) {
                            logger.error("Exception notifying listener {} that Gremlin " +
                                            "connection disconnected for {}:{}",
                                    listener, config.getName(), config.getId(), e);
                        }
                    });
                }

                @Override
                public void onCQLSchemaChanged() {
                    logger.debug("Processing CQL schema changed event for connection {}:{}",
                            config.getName(), config.getId());

                    cqlSchemaChangedListeners.forEach(listener -> {
                        try {
                            listener.onCQLSchemaChanged(config.getId());
                        } catch (Exception e) {
                            logger.error("Exception notifying listener {} that CQL " +
                                            "schema changed for {}:{}",
                                    listener, config.getName(), config.getId(), e);
                        }
                    });
                }
            });

            // Marks the client usable so that a later closeAsync publishes ConnectionClosed.
            state.set(State.OPEN);
            eventBus.publish(new ConnectionOpened(config.getId()));
        }

        public CompletableFuture<Void> closeAsync() {
            logger.debug("Closing expiring client for {}:{}", config.getName(), config.getId());

            // getAndSet makes repeated closes publish at most one ConnectionClosed, and none for a
            // client that never connected.
            State previousState = state.getAndSet(State.CLOSED);
            if (!previousState.equals(State.CLOSED)) {
                eventBus.publish(new ConnectionClosed(config.getId()));
            }

            // Cancels the pending inactivity task so a closed client is not expired again later.
            ScheduledFuture scheduledExpiration = expiration.getAndSet(null);
            if (scheduledExpiration != null) {
                scheduledExpiration.cancel(true);
            }

            // Waits for creation before closing; if creation failed, the returned future fails
            // with the same error.
            return future.thenCompose(statelessClient -> {
                logger.debug("Closing stateless client for {}:{}", config.getName(), config.getId());
                return statelessClient.closeAsync();
            });
        }

        private void rescheduleExpiration() {
            // The new task is stored before the old one is cancelled, so a task is always pending;
            // e.g. with the one hour default, each notebook request moves the deadline to one hour
            // after that request.
            ScheduledFuture scheduledFuture = expiration.getAndSet(scheduleExpiration());
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
            }
        }

        /**
         * Schedules a single idle timeout of clientInactivityExpirationMs; only the latest
         * scheduled task remains uncancelled.
         */
        private ScheduledFuture scheduleExpiration() {
            return executor.schedule(() -> {
                logger.debug("Expiring client after a period of inactivity for connection {}:{}",
                        config.getName(), config.getId());

                // Two-argument remove evicts the entry only if it still maps to this wrapper, so a
                // replacement stored under the same id survives this timer.
                expiringClients.remove(config.getId(), this);
                closeAsync();
            }, clientInactivityExpirationMs, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * Called with the connection id whose CQL schema changed, from a connected client's listener
     * on that client's thread.
     */
    public interface CQLSchemaChangedListener {
        void onCQLSchemaChanged(String connectionId);
    }

    public interface GremlinConnectedListener {
        void onGremlinConnected(String connectionId);
    }

    /**
     * Called with the connection id of a client whose Gremlin connection dropped; exceptions are
     * logged and do not stop other listeners.
     */
    public interface GremlinDisconnectedListener {
        void onGremlinDisconnected(String connectionId);
    }

    public interface SparkSqlConnectedListener {
        void onSparkSqlConnected(String connectionId);
    }


}
