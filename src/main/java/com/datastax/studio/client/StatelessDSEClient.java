/*
 * Wraps one open cluster session as a StatelessClient. The constructor builds graph and Spark SQL
 * capability objects and combines them with the session in a ClusterStateContext that starts in
 * the connected state. It then registers that context with the session. Most calls hand straight
 * off to the context. The Gremlin calls first build a TinkerPop RequestMessage, which is one of: a
 * session-bound eval, a stateless eval aliased to one graph, a system eval with the graph name
 * bound, or a forced session close. Graph creation blocks on cluster node info, which decides the
 * script syntax by version and data center.
 */
package com.datastax.studio.client;

import com.datastax.driver.core.VersionNumber;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.client.gremlin.GraphCapabilityAccess;
import com.datastax.studio.client.gremlin.GraphResultsAndWarnings;
import com.datastax.studio.client.gremlin.GremlinConnection;
import com.datastax.studio.client.sparksql.SparkSqlCapabilityAccess;
import com.datastax.studio.client.sparksql.SparkSqlConnection;
import com.datastax.studio.client.sparksql.SparkSqlExecutionRequest;
import com.datastax.studio.common.util.StudioVersionUtil;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.schema.Schema;
import com.google.common.collect.Iterables;

import java.sql.ResultSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;

public class StatelessDSEClient implements StatelessClient {
    /**
     * Format for the alias target "graph.traversalSource"; for example, graph "social" with source
     * "g" gives "social.g", which the server binds to the name g.
     */
    private static final String GREMLIN_TRAVERSAL_PATH = "%s.%s";
    /**
     * Binding key for system scripts, so the graph name travels as a parameter and is never
     * spliced into the script text.
     */
    private static final String GRAPH_NAME_BINDING = "graphName";
    /**
     * Computed once when the class loads and sent as the userAgent argument on every message this
     * class builds, including close messages.
     */
    public static final String USER_AGENT = "DataStax Studio/" + StudioVersionUtil.getStudioVersion();
    /**
     * Only session messages carry this as scriptEvaluationTimeout; stateless and system messages
     * send no timeout argument.
     */
    private final int executionTimeoutMs;

    private final ClusterStateContext clusterStateContext;
    private final GraphCapabilityAccess graphClusterCapability;
    private final SparkSqlCapabilityAccess sparkSqlClusterCapability;
    /**
     * Decides whether session scripts get the consistency prefix; it applies only when the
     * configuration also reports isAstraDatabase.
     */
    private final boolean gremlinAD4DConsistencyLevelEnabled;

    StatelessDSEClient(ConnectionConfiguration config,
                       Session clusterSession,
                       ScheduledExecutorService executor,
                       EventBus eventBus,
                       ConnectionProvider<GremlinConnection> gremlinConnectionProvider,
                       ConnectionProvider<SparkSqlConnection> sparkSqlConnectionProvider,
                       int executionTimeoutMs, boolean isCloudInstance,
                       boolean querySystemAuthEnabled,
                       boolean gremlinAD4DConsistencyLevelEnabled
                       ) {
        // Both capability objects are kept as fields because register() adds listeners to them
        // directly, beside the context.
        graphClusterCapability = new GraphCapabilityAccess(executor, clusterSession, gremlinConnectionProvider, config, isCloudInstance);
        sparkSqlClusterCapability = new SparkSqlCapabilityAccess(executor, clusterSession, sparkSqlConnectionProvider, config, eventBus, isCloudInstance);
        clusterStateContext = new ClusterStateContext(new ClusterState.ClusterConnected(config, executor, clusterSession, graphClusterCapability, sparkSqlClusterCapability, isCloudInstance, querySystemAuthEnabled));
        // The context is registered with the session only after it is fully built, so session
        // callbacks never reach a half-built context.
        clusterSession.register(clusterStateContext);
        this.executionTimeoutMs = executionTimeoutMs;
        this.gremlinAD4DConsistencyLevelEnabled = gremlinAD4DConsistencyLevelEnabled;
    }

    @Override
    public CompletableFuture<Void> closeAsync() {
        return clusterStateContext.closeAsync();
    }

    @Override
    public void register(StatelessClient.Listener listener) {
        // A listener is added to all three objects, so it hears from the context and from each
        // capability separately.
        clusterStateContext.register(listener);
        graphClusterCapability.register(listener);
        sparkSqlClusterCapability.register(listener);
    }

    @Override
    public Set<String> getQueryPermissionErrors() {
        return clusterStateContext.getQueryPermissionErrors();
    }

    @Override
    public CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(CQLExecutionRequest executionRequest) {
        return clusterStateContext.submitCQLAsync(executionRequest);
    }

    @Override
    public CompletableFuture<Schema> getCQLSchema() {
        return clusterStateContext.getCQLSchema();
    }

    @Override
    public CompletableFuture<String> getDSESearchResource(String keyspace, String table, boolean isPending, boolean isSchema) {
        return clusterStateContext.getDSESearchResource(keyspace, table, isPending, isSchema);
    }

    @Override
    public CompletableFuture<ClusterInfo> getClusterNodeInfo() {
        return clusterStateContext.getClusterNodeInfo();
    }

    @Override
    public CompletableFuture<Void> validateClusterConfig() {
        return clusterStateContext.validateClusterConfig();
    }

    @Override
    public boolean isSparkSqlEnabled() {
        return clusterStateContext.isSparkSqlEnabled();
    }

    @Override
    public boolean isSparkSqlConnected() {
        return clusterStateContext.isSparkSqlConnected();
    }

    @Override
    public long getSparkSqlTimestampOffset() {
        return clusterStateContext.getSparkSqlTimeOffset();
    }

    @Override
    public CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(SparkSqlExecutionRequest executionRequest) {
        return clusterStateContext.submitSparkSqlAsync(executionRequest);
    }

    @Override
    public CompletableFuture<Schema> getSparkSqlSchema() {
        return clusterStateContext.getSparkSqlSchema();
    }


    @Override
    public boolean isGraphEnabled() {
        return clusterStateContext.isGraphEnabled();
    }

    @Override
    public boolean isGraphConnected() {
        return clusterStateContext.isGraphConnected();
    }


    @Override
    public CompletableFuture<Optional<GraphResultsAndWarnings>> submitGremlinAsync(String notebookId, String graphName,
                                                                                   String code, Map<String, Object> params,
                                                                                   String traversalSource) {
        // Messages are keyed by notebookId, so scripts from one notebook share server-side session
        // state; this is the only Gremlin path whose result keeps warnings.
        return clusterStateContext.submitGremlinAsync(buildSessionMessage(notebookId, graphName, code, params, traversalSource));
    }

    @Override
    public CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsync(String graphName,
                                                                            String code, Map<String, Object> params) {
        // Stateless evaluation against graphName's "g" source; warnings are dropped and only the
        // raw results are returned.
        return clusterStateContext.submitGremlinAsyncAndIgnoreWarnings(buildStatelessMessage(graphName,
                code, params));
    }

    @Override
    public CompletableFuture<Optional<Iterable<Result>>> getGraphs() {
        // When the graph is not connected, this completes at once with an empty Optional and sends
        // nothing; graphExistsAsync and killGremlinSessionAsync do no such check.
        if (clusterStateContext.isGraphConnected()) {
            return clusterStateContext.submitGremlinAsyncAndIgnoreWarnings(buildSystemMessage("system.graphs()"));
        } else {
            return CompletableFuture.completedFuture(Optional.empty());
        }
    }

    @Override
    public CompletableFuture<Optional<Iterable<Result>>> graphExistsAsync(String name) {
        return clusterStateContext.submitGremlinAsyncAndIgnoreWarnings(
                buildSystemMessage("system.graph(" + GRAPH_NAME_BINDING + ").exists()", graphNameBindings(name)));
    }

    @Override
    public CompletableFuture<Optional<Iterable<Result>>> killGremlinSessionAsync(String notebookId) {
        // Closes the server session that buildSessionMessage opened under the same notebookId,
        // with force set.
        return clusterStateContext.submitGremlinAsyncAndIgnoreWarnings(buildKillSessionMessage(notebookId));
    }

    @Override
    public boolean graphExists(String name) {
        // join blocks the calling thread; a failed submission surfaces as an unchecked
        // CompletionException from join.
        Optional<Iterable<Result>> maybeResult = clusterStateContext.submitGremlinAsyncAndIgnoreWarnings(
                buildSystemMessage("system.graph(" + GRAPH_NAME_BINDING + ").exists()", graphNameBindings(name))).join();
        // An empty Optional and an empty result list both leave r null, so both end in the
        // RuntimeException below rather than in false.
        Result r = null;
        if (maybeResult.isPresent()) {
            r = Iterables.getFirst(maybeResult.get(), null);
        }

        if (r == null) {
            throw new RuntimeException("Failed to lookup existence of graph - empty response");
        } else {
            // The first result alone decides the answer; any further results are ignored.
            return r.getBoolean();
        }
    }

    @Override
    public CompletableFuture<Optional<Iterable<Result>>> createClassicGraph(String name, String replicationStrategy,
            int replicationFactor) {
        // Default for 6.8.0 and later, where the engine must be named explicitly; older versions
        // get the suffix without engine(Classic).
        String ifNotExistsCreate = ".ifNotExists().engine(Classic).create()";
        // Blocks on node info before building any script, because both the version and the data
        // center name come from it.
        ClusterInfo clusterInfo = getClusterNodeInfo().join();
        VersionNumber dseDriverVersion = VersionNumber.parse(clusterInfo.dseVersion);
        // A null version counts as older; for example "6.7.3" compares below 6.8.0 and gets
        // ".ifNotExists().create()", while "6.8.1" keeps engine(Classic).
        if (dseDriverVersion == null
                || dseDriverVersion.compareTo(VersionNumber.parse("6.8.0")) < 0) {
            ifNotExistsCreate = ".ifNotExists().create()";
        }
        // Null or empty strategy sends no replication clause at all, leaving replication to the
        // server.
        if (StringUtils.isEmpty(replicationStrategy)) {
            return clusterStateContext.submitGremlinAsyncAndIgnoreWarnings(
                    buildSystemMessage(String.format("system.graph(%s)%s", GRAPH_NAME_BINDING, ifNotExistsCreate),
                            graphNameBindings(name)));
        }

        // Case-insensitive match; the same factor goes into both replication and
        // systemReplication, so factor 3 yields 'replication_factor': 3 twice.
        if ("SimpleStrategy".equalsIgnoreCase(replicationStrategy)) {
            // simple strategy
            return clusterStateContext.submitGremlinAsyncAndIgnoreWarnings(buildSystemMessage(String.format(
                    "system.graph(%s).replication(\"{'class': 'SimpleStrategy', 'replication_factor': %d}\")"
                            + ".systemReplication(\"{'class': 'SimpleStrategy', 'replication_factor': %d}\")%s",
                    GRAPH_NAME_BINDING, replicationFactor, replicationFactor, ifNotExistsCreate),
                    graphNameBindings(name)));
        }

        // Any other non-empty strategy string falls through to NetworkTopologyStrategy keyed by
        // the reported data center; data center "dc1" with factor 2 gives '{dc1}': 2 in both
        // clauses.
        return clusterStateContext.submitGremlinAsyncAndIgnoreWarnings(buildSystemMessage(String.format(
                "system.graph(%s).replication(\"{'class': 'NetworkTopologyStrategy', '%s': %d}\")"
                        + ".systemReplication(\"{'class': 'NetworkTopologyStrategy', '%s': %d}\")%s",
                GRAPH_NAME_BINDING, clusterInfo.dataCenter, replicationFactor, clusterInfo.dataCenter, replicationFactor,
                ifNotExistsCreate), graphNameBindings(name)));
    }

    @Override
    public CompletableFuture<Optional<Iterable<Result>>> createCoreGraph(String name, String replicationStrategy,
            int replicationFactor) {
        ClusterInfo clusterInfo = getClusterNodeInfo().join();
        VersionNumber dseDriverVersion = VersionNumber.parse(clusterInfo.dseVersion);
        // Core graphs need 6.8.0 or later; this throws synchronously from the call instead of
        // returning a failed future.
        if (dseDriverVersion == null
                || dseDriverVersion.compareTo(VersionNumber.parse("6.8.0")) < 0) {
            throw new IllegalStateException(
                    String.format("Core graph requires DSE 6.8.0 or later, current version is %s", dseDriverVersion));
        }
        // There is no empty-strategy branch here, so null or empty also ends up as
        // NetworkTopologyStrategy; only withReplication is set, with no systemReplication.
        if ("SimpleStrategy".equalsIgnoreCase(replicationStrategy)) {
            return clusterStateContext.submitGremlinAsyncAndIgnoreWarnings(buildSystemMessage(String.format(
                    "system.graph(%s).ifNotExists()" + ".withReplication(\"{'class': 'SimpleStrategy', 'replication_factor': %d}\").engine(Core).create()",
                    GRAPH_NAME_BINDING, replicationFactor), graphNameBindings(name)));
        }

        return clusterStateContext.submitGremlinAsyncAndIgnoreWarnings(buildSystemMessage(String.format(
                "system.graph(%s).ifNotExists()"
                        + ".withReplication(\"{'class': 'NetworkTopologyStrategy', '%s': %d}\").engine(Core).create()",
                GRAPH_NAME_BINDING, clusterInfo.dataCenter, replicationFactor), graphNameBindings(name)));

    }

    private RequestMessage buildSessionMessage(String session, String graphName, String code, Map<String, Object> params,
                                               String traversalSource){
        Map<String, Object> aliases = new HashMap<>();
        String gremlinCode = code;
        // With an empty graphName, no g alias is sent and the consistency prefix is skipped, so
        // the script runs against whatever the session already has bound.
        if(StringUtils.isNotEmpty(graphName)){
            aliases.put("g",String.format(GREMLIN_TRAVERSAL_PATH,
                    graphName,traversalSource));
            if(graphClusterCapability.config.isAstraDatabase() && gremlinAD4DConsistencyLevelEnabled) {
                // The prefix sits on its own first line so g is rebound with LOCAL_QUORUM before
                // any user code runs.
                gremlinCode = "g = g.with('consistency',LOCAL_QUORUM)\n" + code;
            }
        }

        RequestMessage.Builder msgBuilder = RequestMessage
                .build("eval")
                .processor("session")
                .addArg("session", session)
                .addArg("manageTransaction", true)
                .addArg("scriptEvaluationTimeout",
                        executionTimeoutMs)
                .addArg("gremlin", gremlinCode)
                .addArg("userAgent", USER_AGENT);
        // The aliases argument is left out entirely when empty, rather than sent as an empty map.
        if (!aliases.isEmpty()) {
            msgBuilder.addArg("aliases", aliases);
        }
        // A null params becomes a fresh map; a non-null map belongs to the caller and gains the
        // entry put below.
        if(params == null) {
            params = new HashMap<>();
        }
        //By default scriptengine actually gc’s the bindings that you define, so you have to tell it to not do that
        params.put("#jsr223.groovy.engine.keep.globals", "soft");

        // Bindings are always sent on session messages, at least with the keep-globals entry.
        msgBuilder.addArg("bindings", params);

        return msgBuilder.create();
    }

    /**
     * A "close" operation on the session processor; force is set so the server ends the session.
     */
    private RequestMessage buildKillSessionMessage(String session) {
        RequestMessage.Builder msgBuilder = RequestMessage
                .build("close")
                .processor("session")
                .addArg("session", session)
                .addArg("manageTransaction", true)
                .addArg("force", true)
                .addArg("userAgent", USER_AGENT);


        return msgBuilder.create();
    }
    /**
     * Uses the default processor, with no session and no timeout; the alias is always set and
     * always points at the "g" source.
     */
    private RequestMessage buildStatelessMessage(String graphName, String code, Map<String, Object> params){
        Map<String, Object> aliases = new HashMap<>();
        aliases.put("g",String.format(GREMLIN_TRAVERSAL_PATH,
                graphName,"g"));

        RequestMessage.Builder msgBuilder = RequestMessage
                .build("eval")
                .addArg("gremlin", code)
                .addArg("aliases", aliases)
                .addArg("userAgent", USER_AGENT);
        // Bindings are sent only when given, and unlike session messages they get no keep-globals
        // entry.
        if(params != null) {
            msgBuilder.addArg("bindings", params);
        }
        return msgBuilder.create();
    }

    /**
     * For parameterless system scripts such as system.graphs(); there is no alias, so the script
     * is expected to name graphs itself.
     */
    private RequestMessage buildSystemMessage(String code){
        RequestMessage.Builder msgBuilder = RequestMessage
                .build("eval")
                .addArg("gremlin", code)
                .addArg("userAgent", USER_AGENT);
        return msgBuilder.create();
    }

    private RequestMessage buildSystemMessage(String code, Map<String, Object> bindings){
        RequestMessage.Builder msgBuilder = RequestMessage
                .build("eval")
                .addArg("gremlin", code)
                .addArg("bindings", bindings)
                .addArg("userAgent", USER_AGENT);
        return msgBuilder.create();
    }

    /**
     * One-entry immutable map pairing the graphName binding with the requested name; each system
     * script above refers to it by that key.
     */
    private static Map<String, Object> graphNameBindings(String name) {
        return Collections.singletonMap(GRAPH_NAME_BINDING, name);
    }
}
