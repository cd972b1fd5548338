/*
 * Keeps per-connection schemas for DSE Graph, CQL and Spark SQL, refreshes them in the background,
 * and publishes change events on the event bus. Handlers registered in init() react to connection
 * lifecycle events: opening or status changes trigger CQL refreshes, Spark SQL connections start
 * and stop periodic polling, and closing, deleting or failing a connection clears every schema for
 * it. Graph schemas are polled per "connectionId.graphName" key on a fixed-rate task that runs a
 * Gremlin script and rebuilds an in-memory TinkerGraph. The CQL and Spark SQL schemas live in
 * size- and access-bounded Guava caches. Graph schemas and scheduled tasks live in concurrent maps
 * whose compute calls keep one task per key.
 */
package com.datastax.studio.client;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.api.common.errors.GraphNotFound;
import com.datastax.studio.api.common.errors.GraphNotSet;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.CQLSchemaChanged;
import com.datastax.studio.application.events.ConnectionClosed;
import com.datastax.studio.application.events.ConnectionDeleted;
import com.datastax.studio.application.events.ConnectionError;
import com.datastax.studio.application.events.ConnectionOpened;
import com.datastax.studio.application.events.SchemaChanged;
import com.datastax.studio.application.events.SparkSQLConnectionClosed;
import com.datastax.studio.application.events.SparkSQLConnectionOpened;
import com.datastax.studio.application.events.SparkSqlSchemaChanged;
import com.datastax.studio.application.events.SparkSqlStatusChanged;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.schema.DSEGraphSchemaHandler;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.util.JacksonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.StopWatch;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.structure.Element;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.util.Attachable;
import org.apache.tinkerpop.gremlin.structure.util.detached.DetachedEdge;
import org.apache.tinkerpop.gremlin.structure.util.detached.DetachedVertex;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.DependsOn;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Component;

@Component
@Singleton
@EnableAsync
@DependsOn("clientFacade")
public class SchemaManager {
    private static final Logger logger = LoggerFactory.getLogger(SchemaManager.class);

    /**
     * A CQL refresh requested through updateCQLSchemaWithDelay is not scheduled sooner than this
     * many milliseconds after the previous one's recorded time.
     */
    private static final long CQL_SCHEMA_THROTTLE_WINDOW_MILLIS = 10000L;
    /**
     * Delay used for a CQL refresh requested with delay when the previous one lies outside the
     * throttle window.
     */
    private static final long CQL_SCHEMA_UPDATE_DELAY_MILLIS = 2000L;

    /**
     * Injects one traverser, unions the list of all schema vertices with the list of all their
     * outgoing edges, and unfolds both into one flat stream of elements, vertices first. Any
     * exception inside the script is swallowed, so a failing traversal yields no elements and the
     * refresh treats the graph as having no schema.
     */
    private static final String GRAPH_SCHEMA_MODEL_STATEMENT =
        "try{ \n" +
            "  " +
            "schema.traversal().inject(1).union(__.V().fold(),__.V().outE().fold()).unfold()" +
        "} catch (Exception e) {}";

    // One hour
    private final static long SCHEMA_CACHE_TIMEOUT_SECONDS = 3600;
    /**
     * Both Guava schema caches share these bounds: at most 100 connections, each entry evicted one
     * hour after its last read or write.
     */
    private final static int SCHEMA_CACHE_MAX_SIZE = 100;
    /**
     * Latest denormalized graph schema per "connectionId.graphName" key. Written only inside
     * compute so that comparing against the previous schema and replacing it happen atomically.
     */
    private final Map<String, Graph> cachedGraphSchemas = new ConcurrentHashMap<>();

    /** Refresh interval for schema polling */
    @Value("${schemaRefreshIntervalMs:10000}")
    private long GRAPH_SCHEMA_REFRESH_INTERVAL = 10000L;
    /**
     * One fixed-rate polling task per graph schema key. The map lets polling start idempotently
     * and be cancelled per key or per connection.
     */
    private final Map<String, ScheduledFuture> graphSchemaRefreshes = new ConcurrentHashMap<>();

    /**
     * One fixed-rate Spark SQL polling task per connection id, driven by the same interval as
     * graph polling.
     */
    private final Map<String, ScheduledFuture> sparkSqlSchemaRefreshes = new ConcurrentHashMap<>();

    private Cache<String, Schema> cachedCQLSchemas;
    /**
     * Per connection, a pair of a timestamp and the pending CQL refresh task. The timestamp feeds
     * the throttle in updateCQLSchemaWithDelay, and a pending task means later requests are merged
     * into it.
     */
    private Map<String,Pair<Long, ScheduledFuture>> cqlSchemaUpdates = new ConcurrentHashMap<>();

    private Cache<String, Schema> cachedSparkSqlSchemas;

    @Inject
    private Aggregates aggregates;
    @Inject
    private ScheduledExecutorService executor;
    @Inject
    private EventBus eventBus;
    @Inject
    private ConnectionRepository connectionRepository;
    @Inject
    private ClientFacade clientFacade;
    @Inject
    private ScheduledExecutorService scheduler;

    /**
     * Builds the key used by the graph maps, for example "c1" and "g1" give "c1.g1".
     */
    public static String createGraphSchemaKey(String connectionId, String graphName) {
        return String.format("%s.%s", connectionId, graphName);
    }

    /**
     * Returns the text before the first dot, so "c1.g1" yields "c1". The split takes a regex, so
     * the dot is escaped.
     */
    public static String getConnectionIdFromGraphSchemaKey(String graphSchemaKey) {
        return graphSchemaKey.split("\\.")[0];
    }

    /**
     * Returns the second dot-separated segment, so "c1.g1" yields "g1".
     */
    private static String getGraphNameFromGraphSchemaKey(String graphSchemaKey) {
        return graphSchemaKey.split("\\.")[1];
    }

    /**
     * Both caches are built before any handler is registered, because the handlers read and
     * invalidate them.
     */
    @PostConstruct
    private void init() {
        initCQLSchemaCache();
        initSparkSqlSchemaCache();

        // Deletion, closing and connection errors all drop every schema and polling task tied to
        // the connection.
        eventBus.register(ConnectionDeleted.class, event -> {
            logger.debug("Received ConnectionDeleted event, clearing all schemas on connection: {}",
                event.connectionId);
            clearSchemas(event.connectionId);
        });

        // A Gremlin disconnect stops only graph polling. CQL and Spark SQL state for the
        // connection stays in place.
        clientFacade.registerGremlinDisconnected( connectionId -> {
            logger.debug("Received GremlinDisconnected event, clearing all schemas on connection: {}", connectionId);
            stopGraphPollingAssociatedWithConnection(connectionId);
        });

        eventBus.register(ConnectionOpened.class, event -> {
            logger.debug("Received ConnectionOpened event, updating CQL schema on connection: {}", event.connectionId);
            updateCQLSchema(event.connectionId);
        });

        // Driver-reported CQL schema changes go through the delayed, throttled path, so a burst of
        // changes leads to one refresh rather than many.
        clientFacade.registerCQLSchemaChanged( connectionId -> {
            logger.debug("Received CQLSchemaChanged event, updating CQL schema on connection: {}", connectionId);
            updateCQLSchemaWithDelay(connectionId);
        });

        eventBus.register(ConnectionClosed.class, event -> {
            logger.debug("Received ConnectionClosed event, clearing all schemas on connection: {}",
                event.connectionId);
            clearSchemas(event.connectionId);
        });

        eventBus.register(ConnectionError.class, event -> {
            logger.debug("Received ConnectionError event, clearing all schemas on connection: {}",
                event.connectionId);
            clearSchemas(event.connectionId);
        });

        // Spark SQL polling starts immediately with a zero initial delay. The CQL schema is
        // refreshed too, since the Spark SQL state of the connection changed.
        eventBus.register(SparkSQLConnectionOpened.class, event -> {
            logger.debug("Received SparkSQLConnectionOpened event, start schema polling on connection: {}",
                    event.connectionId);
            initSparkSqlSchemaPolling(event.connectionId);
            logger.debug("Received SparkSQLConnectionOpened event, updating CQL schema on connection: {}", event.connectionId);
            updateCQLSchema(event.connectionId);
        });

        eventBus.register(SparkSQLConnectionClosed.class, event -> {
            logger.debug("Received SparkSQLConnectionClosed event, stop schema polling on connection: {}",
                    event.connectionId);
            stopSparkSqlSchemaPolling(event.connectionId);
            logger.debug("Received SparkSQLConnectionClosed event, updating CQL schema on connection: {}", event.connectionId);
            updateCQLSchema(event.connectionId);
        });

        eventBus.register(SparkSqlStatusChanged.class, event -> {
            logger.debug("Received SparkSqlStatusChanged event, updating CQL schema on connection: {}", event.connectionId);
            updateCQLSchema(event.connectionId);
        });

    }

    /**
     * Each of the three stages has its own try block, so a failure in one stage is logged and the
     * others still run. A null id returns before any stage.
     */
    private void clearSchemas(String connectionId) {
        logger.debug("Clearing all schemas for connection: {}", connectionId);
        if (connectionId == null) {
            return;
        }

        try {
            stopGraphPollingAssociatedWithConnection(connectionId);
        } catch ( Exception ex ) {
            if (logger.isTraceEnabled()) {
                logger.trace("Exception stopping Graph schema polling associated with connection: {}", connectionId, ex);
            } else {
                logger.warn("Exception stopping Graph schema polling associated with connection: {} : {}", connectionId, ex.getMessage());
            }
        }

        try {
            cachedCQLSchemas.invalidate(connectionId);
            // Dropping the pending-update entry also resets the throttle timestamp, so the next
            // delayed update for this connection uses the short delay. The scheduled task itself
            // is not cancelled here.
            cqlSchemaUpdates.remove(connectionId);
        } catch ( Exception ex ) {
            if (logger.isTraceEnabled()) {
                logger.trace("Exception invalidating cached CQL schema associated with connection: {}", connectionId, ex);
            } else {
                logger.warn("Exception invalidating cached CQL schema associated with connection: {} : {}", connectionId, ex.getMessage());
            }
        }

        try {
            stopSparkSqlSchemaPolling(connectionId);
            cachedSparkSqlSchemas.invalidate(connectionId);
        } catch ( Exception ex ) {
            if (logger.isTraceEnabled()) {
                logger.trace("Exception clearing cached Spark SQL schema associated with connection: {}", connectionId, ex);
            } else {
                logger.warn("Exception clearing cached Spark SQL schema associated with connection: {} : {}", connectionId, ex.getMessage());
            }
        }
    }

    /**
     * Decides whether the notebook's graph uses the "core" engine by finding, in the connection's
     * CQL schema, a keyspace with the same name as the graph. It returns false when the notebook
     * id is null, no connection is set or the CQL schema cannot be loaded. It throws GraphNotSet
     * when a connection is set but no graph name is, and GraphNotFound when the schema has no
     * matching keyspace.
     */
    public boolean isCoreGraph(String notebookId) {
        if (notebookId == null) {
            return false;
        }

        Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
        String connectionId = notebook.getConnectionId().orElse(null);
        if (connectionId != null) {
            String graphName = notebook.getGraphName().orElse(null);
            if (StringUtils.isEmpty(graphName)) {
                throw new GraphNotSet();
            }

            Schema schema = getCQLSchema(connectionId);
            if (schema != null) {
                Keyspace graphKeyspace = schema.getKeyspace(graphName).orElse(null);
                if (graphKeyspace == null) {
                    // The configuration is looked up only to put the connection's name into the
                    // error.
                    ConnectionConfiguration configuration = connectionRepository.get(connectionId);
                    throw new GraphNotFound(graphName, configuration.getName());
                }
                return "core".equalsIgnoreCase(graphKeyspace.getGraphEngine());
            }
        }
        return false;
    }

    /**
     * Reads only the cached graph schema. It returns null until a polling run has stored one, and
     * it never triggers a load.
     */
    public Graph getGraphSchemaIfPresent(String connectionId, String graphName) {
        return getGraphSchemaIfPresent(createGraphSchemaKey(connectionId, graphName));
    }

    public Graph getGraphSchemaIfPresent(String graphSchemaKey) {
        return cachedGraphSchemas.get(graphSchemaKey);
    }

    /**
     * Idempotent: compute runs atomically per key, so concurrent callers see an existing task and
     * keep it, and at most one polling task exists per graph. The first run starts immediately,
     * then repeats every configured interval.
     */
    public void initGraphSchemaPolling(String graphSchemaKey) {
        logger.trace("initGraphSchemaPolling({}), {} scheduled refreshes", graphSchemaKey,
            graphSchemaRefreshes.size());
        graphSchemaRefreshes.compute(graphSchemaKey, (id, existingSchemaRefresh) -> {
            if (existingSchemaRefresh != null) {
                logger.trace("Graph schema polling already scheduled for: {}", graphSchemaKey);
                return existingSchemaRefresh;
            }

            return executor.scheduleAtFixedRate(
                () -> refreshGraphSchemaIfConnected(graphSchemaKey),
                0,
                GRAPH_SCHEMA_REFRESH_INTERVAL,
                TimeUnit.MILLISECONDS);
        });
    }

    /**
     * Removing the entry before cancelling lets a later initGraphSchemaPolling schedule a fresh
     * task. cancel(true) interrupts a run in progress, which refreshGraphSchema logs as
     * interrupted.
     */
    private void stopGraphSchemaPolling(String graphSchemaKey) {
        ScheduledFuture schemaRefresh = graphSchemaRefreshes.remove(graphSchemaKey);
        if (schemaRefresh != null) {
            schemaRefresh.cancel(true);
            logger.debug("stopGraphSchemaPolling({}), {} scheduled refreshes", graphSchemaKey,
                graphSchemaRefreshes.size());
        }
    }

    /**
     * Matches keys by substring against the connection id rather than by parsing out the id.
     * Removal during forEach is allowed because the map is a ConcurrentHashMap, whose views
     * tolerate concurrent modification.
     */
    private void stopGraphPollingAssociatedWithConnection(String connectionId) {
        graphSchemaRefreshes.keySet().forEach(key -> {
            if (key.contains(connectionId)) {
                stopGraphSchemaPolling(key);
            }
        });
    }

    /**
     * Runs on the polling thread. If checking the connection state fails, the flag stays false and
     * the run is skipped rather than aborting the periodic task, which would stop running if a run
     * threw.
     */
    private void refreshGraphSchemaIfConnected(String graphSchemaKey) {
        String connectionId = SchemaManager.getConnectionIdFromGraphSchemaKey(graphSchemaKey);

        boolean graphConnected = false;
        try {
            graphConnected = clientFacade.isGraphConnected(connectionId).get();
        } catch (Exception e) {
            if (logger.isTraceEnabled()) {
                logger.trace("Exception determining graph connection state for graph: {}", graphSchemaKey, e);
            } else {
                logger.error("Exception determining graph connection state for graph {} : {}", graphSchemaKey,  e.getMessage());
            }
        }

        if (graphConnected) {
            refreshGraphSchema(graphSchemaKey);
        } else {
            logger.trace("No Graph connection; skipping schema refresh for connection: {}", connectionId);
        }
    }

    /**
     * Blocks the polling thread until the asynchronous refresh finishes, so a scheduled run never
     * overlaps the next one at a fixed rate. Gateway timeouts (StudioError status 504), timeouts
     * and cancellations are expected during polling and are logged only at debug level.
     */
    private void refreshGraphSchema(String graphSchemaKey) {
        String connectionId = SchemaManager.getConnectionIdFromGraphSchemaKey(graphSchemaKey);
        String graphName = SchemaManager.getGraphNameFromGraphSchemaKey(graphSchemaKey);

        CompletableFuture refreshGraphSchemaFuture = refreshGraphSchemaAsync(connectionId, graphName);
        StopWatch sw = StopWatch.createStarted();
        try {
            refreshGraphSchemaFuture.get();
        } catch (InterruptedException e) {
            logger.warn("Graph schema refresh for connection: {}, graph: {} was interrupted", connectionId, graphName);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof StudioError && ((StudioError)e.getCause()).status == 504) {
                logger.debug("Exception refreshing Graph schema for connection: {} : {}", connectionId, e.getMessage());
                return;
            }

            if (e.getCause() instanceof TimeoutException) {
                logger.debug("TimeoutException refreshing Graph schema for connection: {} : {}", connectionId, e.getMessage());
                return;
            }

            if (e.getCause() instanceof CancellationException) {
                logger.debug("CancellationException refreshing Graph schema for connection: {} : {}", connectionId, e.getMessage());
                return;
            }

            if (logger.isTraceEnabled()) {
                logger.trace("Exception refreshing Graph schema for connection: {}", connectionId, e);
            } else {
                logger.warn("Exception refreshing Graph schema for connection: {} : {}", connectionId, e.getMessage());
            }
        } finally {
            sw.stop();
            logger.trace("Graph schema refresh for {}, elapsed time {}", graphSchemaKey, sw);
        }
    }

    /** Update Graph schema for the current graph on the notebook */
    public void refreshGraphSchemaByNotebook(String notebookId) {
        Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
        refreshGraphSchemaAsync(notebook.getConnectionId().orElse(null), notebook.getGraphName().orElse(null));
    }

    /** Update Graph schema with the supplied graph */
    private CompletableFuture<Void> refreshGraphSchemaAsync(final String connectionId, final String graphName) {

        ConnectionConfiguration configuration;
        try {
            configuration = connectionRepository.get(connectionId);
        } catch (StudioError studioError) {
            logger.warn("StudioError refreshing Graph schema for connection: {}, {}", connectionId, studioError.getMessage());
            return CompletableFuture.completedFuture(null);
        }

        CompletableFuture<Optional<Iterable<Result>>> future = clientFacade.submitGremlinAsyncWithoutConnectionRefresh(configuration, graphName, GRAPH_SCHEMA_MODEL_STATEMENT);
        return future.thenAcceptAsync(maybeResults -> {

            Iterable<Result> results = Collections.emptyList();
            try {
                // An absent result is treated as an empty element stream, which leads to the
                // no-schema branch below.
                if (maybeResults.isPresent()) {
                    results = maybeResults.get();
                }
            } catch ( Exception e) {
                if (logger.isTraceEnabled()) {
                    logger.trace("Exception processing Graph schema results for connection: {}, graph: {}", configuration.getId(), graphName, e);
                } else {
                    logger.error("Exception processing Graph schema results for connection: {}, graph: {} : {}", configuration.getId(), graphName, e.getMessage());
                }
                return;
            }

            Graph graph = createGraphFromElementStream(results);

            // Zero vertices means the script returned nothing, possibly because its exception was
            // swallowed. Listeners get a null schema and polling for this key stops until
            // initGraphSchemaPolling is called again.
            if (graph.traversal().V().count().next() == 0) {
                logger.debug("No graph schema returned for connection: {}, graph: {}; stopping graph schema refresh", configuration.getId(), graphName);
                eventBus.publish(new SchemaChanged(connectionId, graphName, null));
                stopGraphSchemaPolling(SchemaManager.createGraphSchemaKey(connectionId, graphName));
                return;
            }

            Graph schema = DSEGraphSchemaHandler.denormalizeSchema(graph);
            String graphSchemaKey = SchemaManager.createGraphSchemaKey(connectionId, graphName);
            // Publishing inside compute ties the event to the replacement, so two concurrent
            // refreshes cannot both announce the same schema.
            cachedGraphSchemas.compute(graphSchemaKey, (id, prevSchema) -> {
                if (!DSEGraphSchemaHandler.graphsEqual(schema, prevSchema)) {
                    logger.trace("Publishing SchemaChanged on connection: {}, graph: {} with updated Graph schema: {}", configuration.getId(), graphName, schema);
                    eventBus.publish(new SchemaChanged(connectionId, graphName, schema));
                    return schema;
                }
                return prevSchema;
            });
        });
    }

    /**
     * Rebuilds the schema elements in a fresh in-memory TinkerGraph that uses long id managers for
     * vertices, edges and vertex properties. Each non-null result is attached with get-or-create.
     * Any element that is not a Vertex is cast to DetachedEdge. Because the script emits vertices
     * before edges, each edge is attached after its endpoints were already added.
     */
    private Graph createGraphFromElementStream(Iterable<Result> results) {
        // Create a new in-memory graph and add all the elements.
        Configuration conf = new BaseConfiguration();
        conf.setProperty(TinkerGraph.GREMLIN_TINKERGRAPH_VERTEX_ID_MANAGER, TinkerGraph.DefaultIdManager.LONG.name());
        conf.setProperty(TinkerGraph.GREMLIN_TINKERGRAPH_EDGE_ID_MANAGER, TinkerGraph.DefaultIdManager.LONG.name());
        conf.setProperty(TinkerGraph.GREMLIN_TINKERGRAPH_VERTEX_PROPERTY_ID_MANAGER, TinkerGraph.DefaultIdManager.LONG.name());
        Graph graph = TinkerGraph.open(conf);

        results.forEach(r -> {
            if (!r.isNull()) {
                Element e = r.getElement();
                if (e instanceof Vertex) {
                    DetachedVertex vertex = (DetachedVertex)r.getElement();
                    vertex.attach(Attachable.Method.getOrCreate(graph));
                } else {
                    DetachedEdge edge = (DetachedEdge)r.getElement();
                    edge.attach(Attachable.Method.getOrCreate(graph));
                }
            }
        });
        return graph;
    }

    /**
     * The removal listener only logs, so eviction, expiry and explicit invalidation all show up in
     * debug output with their cause.
     */
    private void initCQLSchemaCache() {
        cachedCQLSchemas =
            CacheBuilder.newBuilder()
                .maximumSize(SCHEMA_CACHE_MAX_SIZE)
                .expireAfterAccess(SCHEMA_CACHE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .removalListener(
                    removalNotification ->
                        logger.debug("CQL schema cache entry {} has been removed. Cause: {}",
                            removalNotification.getKey(), removalNotification.getCause()))
                .build();
    }

    /**
     * Loads on a cache miss by calling the client and blocking for the result. The call uses
     * Guava's get-with-loader, so concurrent misses for one id share a single load. A load
     * failure, which Guava wraps in ExecutionException, returns null and caches nothing, so the
     * next call tries again. Returns null for a null id. A StudioError from the configuration
     * lookup is not caught here.
     */
    public Schema getCQLSchema(String connectionId) {
        if (connectionId == null) {
            return null;
        }

        ConnectionConfiguration configuration = connectionRepository.get(connectionId);
        try {
            return cachedCQLSchemas.get(connectionId, () -> {
                return clientFacade.getCQLSchema(configuration).get();
            });
        } catch ( ExecutionException e) {
            if (logger.isTraceEnabled()) {
                logger.trace("Exception getting CQL schema for connection: {}", configuration.getName(), e);
            } else {
                logger.error("Exception getting CQL schema for connection: {} : {}", configuration.getName(), e.getMessage());
            }
            return null;
        }
    }

    /** Triggers an asynchronous CQL schema update */
    public void updateCQLSchema(String connectionId) {
        // Schedules an immediate refresh unless one for this connection is still pending, in which
        // case the request merges into it. The stored timestamp is the scheduling time, and the
        // throttle in updateCQLSchemaWithDelay measures from it.
        cqlSchemaUpdates.compute(connectionId, (k, existing) -> {

            ScheduledFuture existingFuture = existing != null
                    ? existing.getRight()
                    : null;
            if (existingFuture != null && !existingFuture.isDone()) {
                logger.debug("CQL schema update already scheduled for: {}", connectionId);
                return existing;
            }

            ScheduledFuture<?> scheduledFuture = this.updateCQLSchemaAsync(connectionId, 0);
            return Pair.of(System.currentTimeMillis(), scheduledFuture);

        });

    }

    /** Triggers a delayed CQL schema update, throttled to one per throttle window */
    public void updateCQLSchemaWithDelay(String connectionId) {
        // Merges into any pending refresh. Otherwise the update runs 2000 ms from now, or at the
        // end of the 10000 ms window counted from the last recorded time, whichever is later. With
        // no earlier entry the recorded time is 0, so the elapsed time is huge and the short delay
        // applies. If the last update was recorded 4000 ms ago, the delay is 10000 - 4000 = 6000
        // ms.
        cqlSchemaUpdates.compute(connectionId, (k, existing) -> {

            ScheduledFuture existingFuture = existing != null
                    ? existing.getRight()
                    : null;
            if (existingFuture != null && !existingFuture.isDone()) {
                logger.debug("CQL schema update already scheduled for: {}", connectionId);
                return existing;
            }

            // Schedule delayed update
            Long existingLastUpdated = existing != null
                    ? existing.getLeft()
                    : null;

            long lastUpdatedTimeMillis = existingLastUpdated != null
                    ? existingLastUpdated
                    : 0;

            long now = System.currentTimeMillis();
            long millisSinceLastUpdate = now - lastUpdatedTimeMillis;

            long delay;
            if (millisSinceLastUpdate >= CQL_SCHEMA_THROTTLE_WINDOW_MILLIS) {
                delay = CQL_SCHEMA_UPDATE_DELAY_MILLIS;
            } else {
                delay = CQL_SCHEMA_THROTTLE_WINDOW_MILLIS - millisSinceLastUpdate;
            }

            ScheduledFuture<?> scheduledFuture = this.updateCQLSchemaAsync(connectionId, delay);

            // Records the time the refresh is due to run, not the time of the request, so the next
            // window is measured from when this update actually runs.
            return Pair.of(now + delay, scheduledFuture);
        });

    }

    /**
     * Unlike the graph and Spark SQL paths, this one always overwrites the cache and publishes
     * CQLSchemaChanged, even if the schema is unchanged. cleanUp first runs any pending Guava
     * evictions so their removal logging happens before the put. Interruption, load failures and
     * StudioError from the configuration lookup are logged and swallowed, leaving the previous
     * cached schema in place.
     */
    private ScheduledFuture<?> updateCQLSchemaAsync(String connId,long delay) {
        return scheduler.schedule(() -> {

                StopWatch sw = StopWatch.createStarted();
                try {
                    cachedCQLSchemas.cleanUp();
                    ConnectionConfiguration configuration = connectionRepository.get(connId);
                    logger.debug("Refreshing CQL schema for connection: {}", connId);
                    Schema cqlSchema = clientFacade.getCQLSchema(configuration).get();
                    cachedCQLSchemas.put(connId, cqlSchema);
                    logger.debug("Publishing CQLSchemaChanged on connection: {} with updated CQL schema: {}", connId, cqlSchema);
                    eventBus.publish(new CQLSchemaChanged(connId, cqlSchema));
                } catch (InterruptedException e) {
                    logger.warn("CQL schema refresh for connection: {} was interrupted", connId);
                } catch (ExecutionException e) {
                    if (logger.isTraceEnabled()) {
                        logger.trace("Exception refreshing CQL schema for connection: {}", connId, e);
                    } else {
                        logger.warn("Exception refreshing CQL schema for connection: {} : {}", connId, e.getMessage());
                    }
                } catch( StudioError studioError ) {
                    logger.warn("StudioError refreshing CQL schema for connection: {}, {}", connId, studioError.getMessage());
                } finally {
                    sw.stop();
                    logger.trace("CQL schema refresh for {}, elapsed time: {}", connId, sw);
                }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /* Spark SQL Schema support */

    private void initSparkSqlSchemaCache() {
        cachedSparkSqlSchemas =
                CacheBuilder.newBuilder()
                        .maximumSize(SCHEMA_CACHE_MAX_SIZE)
                        .expireAfterAccess(SCHEMA_CACHE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .removalListener(
                                removalNotification ->
                                        logger.debug(String.format("Spark SQL schema cache entry %s has been removed.  " + "Cause: %s",
                                                removalNotification.getKey(), removalNotification.getCause())))
                        .build();
    }

    /**
     * Reads only from the cache. A schema appears here only after polling has fetched one, and it
     * disappears on clearing or one hour without access.
     */
    public Schema getSparkSqlSchemaIfPresent(String connectionId) {
        if (connectionId == null) {
            return null;
        }

        return cachedSparkSqlSchemas.getIfPresent(connectionId);
    }

    /**
     * Looks up the configuration before scheduling, so a StudioError for an unknown id propagates
     * to the event handler and no polling starts. Like graph polling, compute keeps at most one
     * task per connection and runs the first refresh immediately.
     */
    private void initSparkSqlSchemaPolling(String connectionId) {
        ConnectionConfiguration configuration = connectionRepository.get(connectionId);
        logger.trace("initSparkSqlSchemaPolling for connection: {}, {} scheduled refreshes", configuration.getId(),
                sparkSqlSchemaRefreshes.size());
        sparkSqlSchemaRefreshes.compute(connectionId, (id, existingSchemaRefresh) -> {
            if (existingSchemaRefresh != null) {
                logger.trace("SparkSQL schema polling already scheduled for: {}", connectionId);
                return existingSchemaRefresh;
            }

            return executor.scheduleAtFixedRate(
                    () -> refreshSparkSqlSchemaIfConnected(connectionId),
                    0,
                    GRAPH_SCHEMA_REFRESH_INTERVAL,
                    TimeUnit.MILLISECONDS);
        });
    }

    /**
     * Cancelling with interruption can cut off a refresh in progress. It is removed from the map
     * first, so a later open starts a fresh task.
     */
    private void stopSparkSqlSchemaPolling(String connectionId) {
        ScheduledFuture schemaRefresh = sparkSqlSchemaRefreshes.remove(connectionId);
        if (schemaRefresh != null) {
            schemaRefresh.cancel(true);
            logger.debug("stopSparkSqlSchemaPolling for connection: {}, {} scheduled refreshes", connectionId,
                    sparkSqlSchemaRefreshes.size());
        }
    }

    /**
     * A failed state check leaves the flag false, so that run is skipped and the periodic task
     * keeps running.
     */
    private void refreshSparkSqlSchemaIfConnected(String connectionId) {
        boolean sparkSQLConnected = false;
        try {
            sparkSQLConnected = clientFacade.isSparkSqlConnected(connectionId).get();
        } catch (Exception e) {
            if (logger.isTraceEnabled()) {
                logger.trace("Exception determining SparkSQL connection state for connection: {}", connectionId, e);
            } else {
                logger.error("Exception determining SparkSQL connection state for connection: {} : {}", connectionId, e.getMessage());
            }
        }

        if (sparkSQLConnected) {
            refreshSparkSqlSchema(connectionId);
        } else {
            logger.debug("No Spark SQL connection; skipping schema refresh for connection: {}", connectionId);
        }
    }

    /**
     * Blocks the polling thread until the asynchronous refresh finishes, so runs do not pile up. A
     * StudioError from the lookup ends this run quietly. 504 responses and cancellations are
     * logged at debug level. Unlike the graph path, a TimeoutException falls through to the
     * general warning.
     */
    private void refreshSparkSqlSchema(String connectionId) {

        ConnectionConfiguration configuration;
        try {
            configuration = connectionRepository.get(connectionId);
        } catch (StudioError studioError) {
            logger.warn("StudioError refreshing Spark SQL schema for connection: {}, {}", connectionId, studioError.getMessage());
            return;
        }

        CompletableFuture refreshSparkSqlSchemaFuture = refreshSparkSqlSchemaAsync(configuration);
        StopWatch sw = StopWatch.createStarted();
        try {
            refreshSparkSqlSchemaFuture.get();
        } catch (InterruptedException e) {
            logger.warn("Spark SQL schema refresh for connection: {} was interrupted", configuration.getId(), e);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof StudioError && ((StudioError)e.getCause()).status == 504) {
                logger.debug("Exception refreshing Spark SQL schema for connection: {} : {}", configuration.getId(), e.getMessage());
                return;
            }

            if (e.getCause() instanceof CancellationException) {
                logger.debug("CancellationException refreshing Spark SQL schema for connection: {} : {}", connectionId, e.getMessage());
                return;
            }

            if (logger.isTraceEnabled()) {
                logger.trace("Exception refreshing Spark SQL schema for connection: {}", configuration.getId(), e);
            } else {
                logger.warn("Exception refreshing Spark SQL schema for connection: {} : {}", configuration.getId(), e.getMessage());
            }
        } finally {
            sw.stop();
            logger.trace("SparkSQL schema refresh for {}, elapsed time: {}", connectionId, sw);
        }
    }

    /**
     * The comparison and put happen on the common fork-join pool after the client's future
     * completes. Replacing the cache entry and publishing SparkSqlSchemaChanged happen only when
     * the new schema differs from the cached one.
     */
    private CompletableFuture<Void> refreshSparkSqlSchemaAsync(ConnectionConfiguration configuration) {
        cachedSparkSqlSchemas.cleanUp();
        CompletableFuture<Schema> sparkSchemaFuture = clientFacade.getSparkSqlSchema(configuration);
        return sparkSchemaFuture.thenAcceptAsync(sparkSchema -> {
            Schema prevSchema = cachedSparkSqlSchemas.getIfPresent(configuration.getId());
            if (!sparkSqlSchemasEqual(sparkSchema, prevSchema)) {
                cachedSparkSqlSchemas.put(configuration.getId(), sparkSchema);
                logger.debug("Publishing SparkSqlSchemaChanged on connection: {} with updated Spark SQL schema: {}", configuration.getId(), sparkSchema);
                eventBus.publish(new SparkSqlSchemaChanged(configuration.getId(), sparkSchema));
            }
        });
    }

    /**
     * Compares the two schemas as Jackson JSON trees, so schemas with equal serialized content
     * count as equal even when they are different objects. A null current schema counts as equal
     * to anything, so a null result never replaces the cache or publishes an event. A non-null
     * schema against an empty cache counts as different, so the first fetched schema is always
     * stored and published.
     */
    private boolean sparkSqlSchemasEqual(Schema current, Schema previous) {
        if (current == null || previous == null) {
            return current == null;
        }

        JsonNode leftJson = JacksonUtil.jsonMapper().valueToTree(current);
        JsonNode rightJson = JacksonUtil.jsonMapper().valueToTree(previous);
        return leftJson.equals(rightJson);
    }
}
