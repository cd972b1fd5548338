/*
 * Connects to a cluster's AlwaysOn SQL service over Spark SQL and reads the service's status and
 * schema, building on ClusterCapabilityAccess, whose lookup and connection flow calls the
 * overrides here. A lookup runs a CQL call chosen by server version, parses the address it returns
 * and keeps it only if the cluster session recognizes the host. Lookup and connection failures
 * read the service status over CQL and may sleep, then requeue another lookup; two counters bound
 * these retries, and a successful connection resets them. A status read first asks whether the
 * service is enabled, then reads its info table, and a status change between reads is published on
 * the event bus. A schema read waits for the shared lookup status, builds the schema, then refines
 * it in three ordered passes.
 */
package com.datastax.studio.client.sparksql;

import com.datastax.driver.core.KeyspaceMetadata;
import com.datastax.driver.core.Row;
import com.datastax.driver.core.VersionNumber;
import com.datastax.driver.core.exceptions.UnauthorizedException;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.SparkSQLConnectionClosed;
import com.datastax.studio.application.events.SparkSQLConnectionOpened;
import com.datastax.studio.application.events.SparkSqlStatusChanged;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.MetadataUtil;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.client.AlwaysOnSqlStatus;
import com.datastax.studio.client.ClusterCapabilityAccess;
import com.datastax.studio.client.ConnectionProvider;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.schema.Column;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.Table;
import com.datastax.studio.schema.View;

import java.net.URI;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type parameters tie requests given to submitAsync to JDBC result sets, while CQL results
 * come from the cluster session as driver result sets.
 */
public class SparkSqlCapabilityAccess extends ClusterCapabilityAccess<SparkSqlExecutionRequest, ResultSet> {

    private static final Logger logger = LoggerFactory.getLogger(SparkSqlCapabilityAccess.class);

    /**
     * Retry budget for connections whose failure message contains "Connection refused"; at 500 ms
     * of sleep per retry, this allows about 25 seconds of waiting before a reconnect resets it.
     */
    private static final int MAX_CONNECTION_REFUSED_RETRY_ATTEMPTS = 50;

    /**
     * Retry budget for failed address lookups while the status suggests the service may come up;
     * 100 retries at 500 ms each is about 50 seconds of sleeping.
     */
    private static final int MAX_SERVER_LOOKUP_FAILURE_RETRY_ATTEMPTS = 100;

    /**
     * Used for the enabled check, for its log lines and for its permission-notification keys, so
     * the notices name the call that was actually run.
     */
    public static final String CALL_DSE_CLIENT_TOOL_IS_ALWAYS_ON_SQL_ENABLED = "CALL DseClientTool.isAlwaysOnSqlEnabled()";
    public static final String KEYSPACE_DSE_ANALYTICS = "dse_analytics";
    public static final String TABLE_ALWAYSON_SQL_INFO = "alwayson_sql_info";
    private final EventBus eventBus;
    /**
     * Last status seen by getSparkSqlStatusWithChangeNotification; null means no status has been
     * read since the last connection, which suppresses a change event.
     */
    private AlwaysOnSqlStatus lastAossStatus;
    /**
     * Counts retries after refused connections; compared against
     * MAX_CONNECTION_REFUSED_RETRY_ATTEMPTS and reset to zero on connect.
     */
    private int connectionRefusedAttempts;
    /**
     * Counts lookup retries; compared against MAX_SERVER_LOOKUP_FAILURE_RETRY_ATTEMPTS and reset
     * only in notifyListenersConnected.
     */
    private int serverLookupFailureRetryAttempts;
    /** Why the last connection attempt failed (e.g. the driver's licence check); null once connected. */
    private volatile Exception lastConnectionFailure;

    /**
     * Passes everything but the event bus to the base class; the event bus carries this class's
     * connection open, close and status-change events.
     */
    public SparkSqlCapabilityAccess(ScheduledExecutorService executor,
                                    Session clusterSession,
                                    ConnectionProvider<SparkSqlConnection> sparkSqlConnectionProvider,
                                    ConnectionConfiguration config,
                                    EventBus eventBus,
                                    boolean isCloudInstance
    ) {
        super(config, executor, clusterSession, sparkSqlConnectionProvider, isCloudInstance);
        this.eventBus = eventBus;
    }

    @Override
    protected String getServerTypeName() {
        // Prefixes every log line and error message in this class and forms part of the
        // permission-notification keys.
        return "AlwaysOn SQL service";
    }

    @Override
    public boolean isCapabilityWorkloadEnabled() { return clusterSession.isAnalyticsEnabled(); }

    @Override
    protected String getCapabilityWorkloadName() {
        return "Analytics";
    }

    @Override
    protected String getResourceLocationCQLQueryString() {
        // The call chosen here decides the format getServerLocationAddress must parse: a bare
        // host:port on versions newer than 6.0.0-0, otherwise a URI of which only the host is
        // used.
        return supportsGetAlwaysOnSqlAddressCommand() ? "CALL DseClientTool.getAlwaysOnSqlAddress()" :
                                                        "CALL DseClientTool.getSparkMasterAddress()";
    }

    private boolean supportsGetAlwaysOnSqlAddressCommand() {
        // Strictly greater than the pre-release 6.0.0-0, so a 6.0.0 release and later qualify and
        // any 5.x does not; an unknown version yields false and selects the older call.
        VersionNumber dseVersion = MetadataUtil.getRealDSEVersion(clusterSession.getDriverMetadata());
        return (dseVersion != null) ? (dseVersion.compareTo(VersionNumber.parse("6.0.0-0")) > 0) : false;
    }

    private boolean supportsIsAlwaysOnSqlEnabledCommand() {
        // Same pattern with 6.0.5-0, so 6.0.5 and later can ask whether the service is enabled; on
        // older or unknown versions, isAlwaysOnSqlEnabled skips that CQL call.
        VersionNumber dseVersion = MetadataUtil.getRealDSEVersion(clusterSession.getDriverMetadata());
        return (dseVersion != null) ? (dseVersion.compareTo(VersionNumber.parse("6.0.5-0")) > 0) : false;
    }

    @Override
    protected void notifyListenersDisconnected() {
        // A connection without an id publishes no close event; the open event below follows the
        // same rule.
        if (config.getId() != null) {
            eventBus.publish(new SparkSQLConnectionClosed(config.getId()));
        }
    }

    @Override
    protected void notifyListenersConnected() {
        // Clearing lastAossStatus keeps the first status read after a new connection from
        // publishing a change event. It also restores the full connection-refused and
        // lookup-failure retry budgets.
        lastAossStatus = null;
        connectionRefusedAttempts = 0;
        serverLookupFailureRetryAttempts = 0;
        // Dropping the recorded failure stops serverNotAvailable from appending a stale message
        // once a connection has succeeded.
        lastConnectionFailure = null;
        if (config.getId() != null) {
            eventBus.publish(new SparkSQLConnectionOpened(config.getId()));
        }
    }

    @Override
    protected StudioError serverNotAvailable() {
        // The volatile field is read once, so the null check and getMessage see the same
        // exception. The two parts are joined with a newline and trimmed, so with no recorded
        // failure the error reads only "The AlwaysOn SQL service is not available."
        Exception failure = lastConnectionFailure;
        return StudioError.gatewayTimeout(String.join("\n",
                "The " + getServerTypeName() + " is not available.",
                failure != null ? failure.getMessage() : ""
        ).trim());
    }

    /**
     * Mirrors getResourceLocationCQLQueryString, so log lines name the call that was actually run.
     */
    private String rpcCallName() {
        if (supportsGetAlwaysOnSqlAddressCommand()){
            return "getAlwaysOnSqlAddress";
        }
        return "getSparkMasterAddress";
    }

    @Override
    protected Optional<Pair<String, Integer>> getServerLocationAddress(
        Session clusterSession, CQLExecutionResults executionResults) {
        com.datastax.driver.core.ResultSet rows = executionResults.getResultSet();
        // Only the first row is read; a call that returns no rows ends the lookup with an empty
        // result.
        final Row row = rows.one();
        if (row == null) {
            logger.warn("{} {} returned no results", this.getServerTypeName(), rpcCallName());
            return Optional.empty();
        }

        String serverHost, result;
        Optional<String> maybeMatchingHost;
        Integer serverPort;

        // newer DSE versions return "address:port" instead of a "spark://address:port" URI
        if (supportsGetAlwaysOnSqlAddressCommand()) {
            result = row.getString("result");
            if (StringUtils.isEmpty(result)) {
                logger.warn("{} {} returned empty result", this.getServerTypeName(), rpcCallName());
                return Optional.empty();
            }
            String[] locationParts = result.split(":");
            serverHost = locationParts[0];
            // The reported host is accepted only if the cluster session matches it to a known
            // host, and the matched form, not the raw string, is what gets returned.
            maybeMatchingHost = clusterSession.matchingServerHost(serverHost);
            serverPort = Integer.parseInt(locationParts[1]);
        } else {
            result = row.getString("result");
            if (StringUtils.isEmpty(result)) {
                logger.warn("{} {} returned empty result", this.getServerTypeName(), rpcCallName());
                return Optional.empty();
            }
            URI sparkMasterUri = URI.create(result);
            serverHost = sparkMasterUri.getHost();
            maybeMatchingHost = clusterSession.matchingServerHost(serverHost);
            // the spark sql port is not taken from the result; use the configured port
            serverPort = connectionProvider.getPort(config);
        }

        logger.debug("{} {} returned {}:{}",
                this.getServerTypeName(), rpcCallName(), maybeMatchingHost.orElse("null"), serverPort);

        // A host the session does not recognize yields an empty result rather than an address.
        if (!maybeMatchingHost.isPresent()) {
            logger.warn("{} host not recognized: {}", this.getServerTypeName(), serverHost);
            return Optional.empty();
        }

        return Optional.of(
            Pair.of(maybeMatchingHost.get(), serverPort)
        );
    }

    @Override
    protected SparkSqlConnection handleFeatureServerLookupFailure() {
        // Reads the status through the change-notifying path, so a status that moved since the
        // previous read publishes SparkSqlStatusChanged; the join blocks this thread until both
        // CQL steps finish.
        AlwaysOnSqlStatus aossStatus = getSparkSqlStatusWithChangeNotification();
        // A lookup failure is not a connection failure, so any earlier exception is dropped and
        // serverNotAvailable reports only the generic message.
        lastConnectionFailure = null;

        // Only these three states suggest the service may still come up; any other status,
        // including the UNAVAILABLE ones, ends the lookup without a retry.
        if (AlwaysOnSqlStatus.STOPPED_AUTO_RESTART == aossStatus
                || AlwaysOnSqlStatus.STARTING == aossStatus
                || AlwaysOnSqlStatus.RUNNING == aossStatus) {
            if (serverLookupFailureRetryAttempts < MAX_SERVER_LOOKUP_FAILURE_RETRY_ATTEMPTS) {
                // try again shortly if status looks like the server could come up and we're not at max retry attempts
                serverLookupFailureRetryAttempts++;
                logger.debug("{} Retrying after server lookup failed, status={}, retry={}",
                    this.getServerTypeName(), aossStatus.name(), serverLookupFailureRetryAttempts);
                waitAndQueueAnotherLookup();
            } else {
                logger.debug("{} Maximum server lookup failure retry attempts exceeded, status={}, attempts={}",
                    this.getServerTypeName(), aossStatus, serverLookupFailureRetryAttempts);
            }
        } else {
            logger.debug("{} server lookup failed, status={}; ending lookup", this.getServerTypeName(), aossStatus.name());
        }
        // Always returns null; a retry happens only through the requeued lookup status, never
        // through the return value.
        return null;
    }

    /**
     * Blocks the calling thread for 500 ms, then moves the shared lookup status from
     * LOOKUP_RUNNING to LOOKUP_QUEUED so that another lookup runs.
     */
    private void waitAndQueueAnotherLookup() {
        try {
            Thread.sleep(500);
            logger.debug("{} Queueing server lookup retry", this.getServerTypeName());
            // compareAndSet changes nothing if the status is no longer LOOKUP_RUNNING, so a state
            // set elsewhere during the sleep is left as it is.
            featureServerLookupStatus.compareAndSet(LookupStatus.LOOKUP_RUNNING, LookupStatus.LOOKUP_QUEUED);
        } catch (InterruptedException e) {
            logger.warn(String.format("%s exception", this.getServerTypeName()), e);
            // An interrupted sleep reaches the caller of the failure handler as an unchecked
            // exception, and no lookup is requeued.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected SparkSqlConnection handleFeatureServerConnectionFailure(Exception connectionException) {
        // Recorded before any checks, so serverNotAvailable can show this message even for
        // failures that are not retried; a null argument clears it.
        lastConnectionFailure = connectionException;
        if (connectionException != null) {
            // Only refusals are retried; a failure with any other message, or with no message,
            // returns null at once and keeps its message for the error.
            if (connectionException.getMessage() != null
                    && connectionException.getMessage().contains("Connection refused")) {
                // on connection refused, query the AOSS status
                AlwaysOnSqlStatus aossStatus = getSparkSqlStatus().join();
                if (connectionRefusedAttempts < MAX_CONNECTION_REFUSED_RETRY_ATTEMPTS) {
                    // try again shortly if we're not at max retry attempts
                    connectionRefusedAttempts++;
                    logger.debug("{} Retrying after connection refused, status={}, retry={}",
                        this.getServerTypeName(), aossStatus, connectionRefusedAttempts);
                    waitAndQueueAnotherLookup();
                } else {
                    logger.debug("{} Maximum connection refused retry attempts exceeded, status={}, attempts={}",
                        this.getServerTypeName(), aossStatus, connectionRefusedAttempts);
                }
            }
        }
        return null;
    }

    private AlwaysOnSqlStatus getSparkSqlStatusWithChangeNotification() {
        AlwaysOnSqlStatus aossStatus = getSparkSqlStatus().join();
        // The first read after connecting (lastAossStatus null) publishes nothing; after that,
        // STARTING followed by RUNNING publishes one event, and RUNNING twice publishes none.
        if (lastAossStatus != null && lastAossStatus != aossStatus) {
            eventBus.publish(new SparkSqlStatusChanged(this.config.getId()));
        }
        lastAossStatus = aossStatus;
        return aossStatus;
    }

    public CompletableFuture<AlwaysOnSqlStatus> getSparkSqlStatus() {
        // Only an explicit false from the enabled check short-circuits. True, and empty
        // (unsupported version, the configuration guards, no row or a failed call), both go on to
        // read the info table.
        return isAlwaysOnSqlEnabled().thenCompose(maybeIsAOSSEnabled -> {
            if (maybeIsAOSSEnabled.isPresent() && !maybeIsAOSSEnabled.get()) {
                logger.debug("{} unavailable; {}", this.getServerTypeName(), CALL_DSE_CLIENT_TOOL_IS_ALWAYS_ON_SQL_ENABLED);
                return CompletableFuture.completedFuture(
                        AlwaysOnSqlStatus.UNAVAILABLE_DSE_CLIENT_TOOL_IS_ALWAYS_ON_SQL_ENABLED);
            } else {
                return getAlwaysOnSqlInfo();
            }
        });
    }

    public CompletableFuture<AlwaysOnSqlStatus> getAlwaysOnSqlInfo() {

        // check dse_analytics to see if keyspace exists
        KeyspaceMetadata analyticsKeyspace = clusterSession.getDriverMetadata()
            .getKeyspace(KEYSPACE_DSE_ANALYTICS);
        // The keyspace and table checks use the driver's cached schema metadata, so a missing
        // keyspace or table is reported without running a query.
        if (analyticsKeyspace == null) {
            logger.debug("{} unavailable; keyspace {} does not exist", this.getServerTypeName(), KEYSPACE_DSE_ANALYTICS);
            return CompletableFuture.completedFuture(
                AlwaysOnSqlStatus.UNAVAILABLE_KEYSPACE_DSE_ANALYTICS
            );
        }

        // check if table exists
        if (analyticsKeyspace.getTable(TABLE_ALWAYSON_SQL_INFO) == null) {
            logger.debug("{} unavailable; table {}.{} does not exist",
                this.getServerTypeName(), KEYSPACE_DSE_ANALYTICS, TABLE_ALWAYSON_SQL_INFO);
            return CompletableFuture.completedFuture(
                AlwaysOnSqlStatus.UNAVAILABLE_TABLE_ALWAYSON_SQL_INFO
            );
        }

        String alwaysonSqlInfo = String.format("%s.%s", KEYSPACE_DSE_ANALYTICS, TABLE_ALWAYSON_SQL_INFO);
        String query = String.format("SELECT * FROM %s", alwaysonSqlInfo);
        // handle turns every outcome, failures included, into a status, so a failed query
        // completes the future with an UNAVAILABLE value rather than an exception.
        return clusterSession.executeCQLAsync(query).handle((maybeCqlExecutionResults, throwable) -> {
            if (maybeCqlExecutionResults != null) {
                if (maybeCqlExecutionResults.isPresent()) {
                    // A successful read clears any earlier permission notice under a key built
                    // from the service name and the table name.
                    permissionNotifications.clearQueryAuthException(String.format("%s: '%s'",
                            this.getServerTypeName(), alwaysonSqlInfo));

                    CQLExecutionResults cqlExecutionResults = maybeCqlExecutionResults.get();
                    com.datastax.driver.core.ResultSet rows = cqlExecutionResults.getResultSet();
                    // Only the first row's status byte is used, and AlwaysOnSqlStatus.fromStatus
                    // converts it.
                    final Row row = rows.one();
                    if (row == null) {
                        logger.warn("{} unavailable; no results rows from '{}'",
                                this.getServerTypeName(), alwaysonSqlInfo);
                        return AlwaysOnSqlStatus.UNAVAILABLE_TABLE_ALWAYSON_SQL_INFO;
                    } else {
                        logger.debug("{} '{}' result {}",
                                this.getServerTypeName(), alwaysonSqlInfo, row.getByte("status"));
                        return AlwaysOnSqlStatus.fromStatus(row.getByte("status"));
                    }
                } else {
                    logger.warn("{} unavailable; no execution results from '{}'",
                            this.getServerTypeName(), alwaysonSqlInfo);
                    return AlwaysOnSqlStatus.UNAVAILABLE_TABLE_ALWAYSON_SQL_INFO;
                }
            } else if (ExceptionUtils.getRootCause(throwable) instanceof UnauthorizedException) {
                logger.warn("{} UnauthorizedException querying '{}'", this.getServerTypeName(), alwaysonSqlInfo);
                permissionNotifications.addQueryAuthException(String.format("SELECT on '%s' (for AlwaysOn SQL)",
                        alwaysonSqlInfo));
                return AlwaysOnSqlStatus.UNAVAILABLE_TABLE_ALWAYSON_SQL_INFO;
            } else {
                logger.warn("{} execution exception querying '{}': {}", this.getServerTypeName(),
                        alwaysonSqlInfo, throwable.getMessage());
                return AlwaysOnSqlStatus.UNAVAILABLE_TABLE_ALWAYSON_SQL_INFO;
            }
        });
    }


    public CompletableFuture<Schema> getSparkSqlSchema() {
        // supplyAsync without an executor runs this blocking body, with its sleeps and joins, on
        // the common fork-join pool.
        return CompletableFuture.supplyAsync(() -> {
            // Polls every 500 ms until the shared lookup status is LOOKUP_PENDING; an interrupt
            // ends the wait early and falls through to the connection check.
            while (this.featureServerLookupStatus.get() != LookupStatus.LOOKUP_PENDING) {
                try {
                    Thread.sleep(500);
                    logger.debug("{} Queueing server lookup retry", this.getServerTypeName());
                } catch (InterruptedException e) {
                    logger.warn(String.format("%s exception", this.getServerTypeName()), e);
                    break;
                }
            }

            // Not being connected after the wait, or a SQLException while building, both end in
            // the serverNotAvailable error, which the returned future carries as an exceptional
            // completion.
            if (isConnected()) {
                long start = System.currentTimeMillis();
                try {
                    SparkSqlConnection sparkSqlConnection = (SparkSqlConnection) connection;
                    String catalog = sparkSqlConnection.getCatalog();
                    DatabaseMetaData databaseMetaData = sparkSqlConnection.getDriverMetadata();
                    SparkSqlSchemaBuilder sparkSqlSchemaBuilder = new SparkSqlSchemaBuilder(catalog, databaseMetaData, clusterSession);
                    Schema sparkSqlSchema = sparkSqlSchemaBuilder.build();

                    // Order matters: temporary tables are added first with their flag set, so the
                    // view pass can skip them, and cache flags come last because they search both
                    // the tables and the views that separation produces.
                    identifyTempTables(sparkSqlSchema);
                    separateTablesAndViews(sparkSqlSchema);
                    identifyDsePersistentCacheTables(sparkSqlSchema);
                    return sparkSqlSchema;
                } catch (SQLException e) {
                    logger.warn(String.format("Error getting %s schema for %s:%s", this.getServerTypeName(), config.getName(), config.getId()), e);
                } finally {
                    // Runs on both success and failure, so the log shows how long each attempt
                    // took.
                    logger.debug(String.format("getSparkSqlSchema for %s:%s finished in %d ms",
                        config.getName(), config.getId(), (System.currentTimeMillis() - start)));
                }
            }
            throw serverNotAvailable();
        });
    }

    public long getSparkSqlTimeOffset() {
        // Long.MAX_VALUE stands for "no connection" here and in the return below.
        if (isConnected()) {
            SparkSqlConnection sparkSqlConnection = (SparkSqlConnection) connection;
            return sparkSqlConnection != null ? sparkSqlConnection.getSparkSqlTimeOffset() : Long.MAX_VALUE;
        }
        return Long.MAX_VALUE;
    }

    private CompletableFuture<Optional<Boolean>> isAlwaysOnSqlEnabled() {
        // Each guard returns empty, meaning the enabled state is unknown rather than false, so
        // getSparkSqlStatus still reads the info table.
        if (!supportsIsAlwaysOnSqlEnabledCommand()) {
            logger.debug("DSE version {} does not support {}; {} is disabled",
                    MetadataUtil.getRealDSEVersion(clusterSession.getDriverMetadata()),
                    this.getServerTypeName(),
                    this.getServerTypeName());
            return CompletableFuture.completedFuture(Optional.empty());
        } else if (isCloudInstance) {
            logger.debug("Cloud instance of Studio does not support {}; {} is disabled",
                    this.getServerTypeName(), this.getServerTypeName());
            return CompletableFuture.completedFuture(Optional.empty());
        } else if (config.isAstraDatabase()) {
            logger.debug("Astra database does not support {}; {} is disabled",
                    this.getServerTypeName(), this.getServerTypeName());
            return CompletableFuture.completedFuture(Optional.empty());
        } else if (config.getIsKerberos()) {
            logger.debug("Kerberos connections are not supported for {}; {} is disabled",
                    this.getServerTypeName(), this.getServerTypeName());
            return CompletableFuture.completedFuture(Optional.empty());
        }

        // The explicit type argument makes thenApply yield Optional<Boolean>, so exceptionally
        // below can return Optional.empty().
        return clusterSession.executeCQLAsync(CALL_DSE_CLIENT_TOOL_IS_ALWAYS_ON_SQL_ENABLED).<Optional<Boolean>>thenApply(maybeCqlExecutionResults -> {
            permissionNotifications.clearQueryAuthException(String.format("%s: '%s'",
                    this.getServerTypeName(), CALL_DSE_CLIENT_TOOL_IS_ALWAYS_ON_SQL_ENABLED));
                CQLExecutionResults cqlExecutionResults = maybeCqlExecutionResults.get();
                com.datastax.driver.core.ResultSet rows = cqlExecutionResults.getResultSet();
                final Row row = rows.one();
                // No row gives empty, the same as an unsupported version; only a row's result
                // column yields a definite true or false.
                if (row == null) {
                    logger.warn("{} unavailable; no results rows from '{}'",
                            this.getServerTypeName(), CALL_DSE_CLIENT_TOOL_IS_ALWAYS_ON_SQL_ENABLED);
                    return Optional.empty();
                } else {
                    logger.debug("{} '{}' result {}",
                            this.getServerTypeName(), CALL_DSE_CLIENT_TOOL_IS_ALWAYS_ON_SQL_ENABLED,
                            row.getBool("result"));
                    // get the isAlwaysOnSqlEnabled boolean result
                    return Optional.of(row.getBool("result"));
                }
            })
            .exceptionally(throwable -> {
                // Every failure is logged and turned into empty, so the status read carries on to
                // the info table; authorization failures also add a notice that names the EXECUTE
                // permission.
                if (ExceptionUtils.getRootCause(throwable) instanceof UnauthorizedException) {
                    logger.warn("{} UnauthorizedException querying: '{}'", this.getServerTypeName(), CALL_DSE_CLIENT_TOOL_IS_ALWAYS_ON_SQL_ENABLED);
                    permissionNotifications.addQueryAuthException(String.format("EXECUTE on '%s' (for AlwaysOn SQL)",
                            CALL_DSE_CLIENT_TOOL_IS_ALWAYS_ON_SQL_ENABLED));
                } else {
                    logger.warn("{} execution exception querying '{}': {}",
                            this.getServerTypeName(), CALL_DSE_CLIENT_TOOL_IS_ALWAYS_ON_SQL_ENABLED, throwable.getMessage());
                }
                return Optional.empty();
            });
    }

    private void identifyTempTables(Schema sparkSqlSchema) {
        // Lists the tables in the default database, and the isTemporary column picks out the
        // temporary ones.
        String showTemporaryTableQuery = "SHOW TABLES IN default";
        List<SerializedSparkSQLStatement> showTables = Collections.singletonList(new SerializedSparkSQLStatement(showTemporaryTableQuery));
        SparkSqlExecutionRequest showTablesRequest = new SparkSqlExecutionRequest(showTables);
        // get temp tables (gets names)
        Set<String> tempTableNames = new HashSet<>();
        // Each Spark SQL request is submitted and joined before the next, so these queries run one
        // after another on this thread; a failed or absent result leaves the name set empty.
        submitAsync(showTablesRequest)
            .handle((rs, throwable) -> {
                if (rs != null && rs.isPresent()) {
                    try (ResultSet resultSet = rs.get()) {
                        while (resultSet.next()) {
                            // Names go through removeCaseSensitivity, the same normalization
                            // SparkSqlSchemaBuilder applies to the names it builds.
                            String tableName = SparkSqlSchemaBuilder.removeCaseSensitivity(resultSet.getString("tableName"));
                            boolean isTemporary = resultSet.getBoolean("isTemporary");
                            if (isTemporary) {
                                tempTableNames.add(tableName);
                            }
                        }
                    } catch (SQLException e) {
                        logger.warn("Error getting Spark SQL temporary table data", e);
                    }
                }
                return null;
            }).join();

        // get temp tables (get columns)
        Map<String, List<Column>> tempTableCols = new HashMap<>();
        // One DESCRIBE per temporary table; a table whose DESCRIBE fails stays out of the map and
        // is not added to the schema.
        tempTableNames.forEach(table -> {
            String describeTableQuery = String.format("DESCRIBE TABLE %s", table);
            List<SerializedSparkSQLStatement> descTable = Collections.singletonList(new SerializedSparkSQLStatement(describeTableQuery));
            SparkSqlExecutionRequest descTableRequest = new SparkSqlExecutionRequest(descTable);
            submitAsync(descTableRequest)
                .handle((rs, throwable) -> {
                    if (rs != null && rs.isPresent()) {
                        try (ResultSet resultSet = rs.get()) {
                            List<Column> tableCols = getColumns(resultSet);
                            tempTableCols.put(table, tableCols);
                        } catch (SQLException e) {
                            logger.warn(String.format("Error getting Spark SQL temporary table column data for %s", table), e);
                        }
                    }
                    return null;
                }).join();
        });


        // For each temporary table, every database gets its own Table object with a copied column
        // list, appended after its existing tables; for example, two databases and one temporary
        // table t add t to both. The Column objects themselves are shared.
        sparkSqlSchema.getKeyspaces().forEach(database -> {
            // get entries to copy
            List<Table> dbTables = new LinkedList<>();
            dbTables.addAll(database.getTables());

            // add temporary tables
            tempTableCols.forEach((tableName, columns) -> {
                Table tempTable = new Table(tableName);
                tempTable.setIsTemporary(true);
                tempTable.setColumns(new LinkedList<>(columns));
                dbTables.add(tempTable);
            });

            // copy remaining entries
            database.setTables(dbTables);
        });
    }

    /**
     * Each DESCRIBE row becomes one column: col_name is normalized, and data_type is mapped to a
     * CQL type by SparkSqlSchemaBuilder.toCQLDataType.
     */
    private List<Column> getColumns(ResultSet resultSet) throws SQLException {
        List<Column> columns = new ArrayList<>();
        while(resultSet.next()) {
            String columnName = resultSet.getString("col_name");
            Column column = new Column(SparkSqlSchemaBuilder.removeCaseSensitivity(columnName));
            column.setCqlDataType(SparkSqlSchemaBuilder.toCQLDataType(resultSet.getString("data_type")));
            columns.add(column);
        }
        return columns;
    }

    private void separateTablesAndViews(Schema sparkSqlSchema) {
        sparkSqlSchema.getKeyspaces().forEach(database -> {
            // get entries to copy
            List<Table> otherTables = new ArrayList<>();
            // Starts from the existing views so that converted entries are appended to them, while
            // the table list is rebuilt from scratch.
            List<View> regularViews = new ArrayList<>(database.getViews());

            // separate views from tables; a "CREATE VIEW " statement is required
            // in the result of a "SHOW CREATE TABLE <dbname>.<table_or_view>" statement
            database.getTables().forEach(table -> {
                // Temporary tables stay tables without any query being run.
                if (table.getIsTemporary()) {
                    otherTables.add(table);
                } else {
                    // Example: for database sales and table orders the query is SHOW CREATE TABLE
                    // sales.orders; a createtab_stmt containing CREATE VIEW turns the entry into a
                    // view with the same columns.
                    String showCreateTableQuery = String.format("SHOW CREATE TABLE %s.%s", database.getName(), table.getName());
                    List<SerializedSparkSQLStatement> showCreate = Collections.singletonList(new SerializedSparkSQLStatement(showCreateTableQuery));
                    SparkSqlExecutionRequest showCreateRequest = new SparkSqlExecutionRequest(showCreate);
                    submitAsync(showCreateRequest)
                        .handle((rs, throwable) -> {
                            if (rs != null && rs.isPresent()) {
                                try (ResultSet resultSet = rs.get()) {
                                    while (resultSet.next()) {
                                        String createStmt = resultSet.getString("createtab_stmt");
                                        if (StringUtils.isNotEmpty(createStmt) && createStmt.contains("CREATE VIEW")) {
                                            // create view with same name and columns as the table entry
                                            View view = new View(SparkSqlSchemaBuilder.removeCaseSensitivity(table.getName()));
                                            view.setColumns(table.getColumns());
                                            regularViews.add(view);
                                        } else {
                                            otherTables.add(table);
                                        }
                                    }
                                } catch (SQLException e) {
                                    // A SQLException while reading rows adds the entry to neither
                                    // list, so it drops out of the database.
                                    logger.warn(String.format("Error getting Spark SQL temporary table column data for %s.%s", database.getName(), table), e);
                                }
                            } else {
                                // A failed query or a missing result keeps the entry as a table.
                                otherTables.add(table);
                            }
                            return null;
                        }).join();
                }
            });

            // copy remaining entries
            database.setTables(otherTables);
            // The table and view lists are replaced together, after every query for this database
            // has finished.
            database.setViews(regularViews);
        });
    }

    /**
     * Marks the tables and views that the service caches persistently in the local data center: it
     * reads the local data center's name first, then matches rows of the cache table against it.
     */
    private void identifyDsePersistentCacheTables(Schema sparkSqlSchema) {
        String systemLocal = "system.local";
        // get local DC from system.local
        final String[] localDC = new String[1];
        clusterSession.executeCQLAsync(String.format("SELECT data_center FROM %s", systemLocal))
                .handle((maybeDCResults, throwable) -> {
                    if (maybeDCResults != null) {
                        permissionNotifications.clearQueryAuthException(String.format("%s: '%s'",
                                this.getServerTypeName(), systemLocal));
                        maybeDCResults.ifPresent(dcResults -> {
                            com.datastax.driver.core.ResultSet dcResultSet = dcResults.getResultSet();
                            // If several rows come back, the last row's data_center wins; a failed
                            // query leaves the name null.
                            dcResultSet.forEach(row -> localDC[0] = row.getString("data_center"));
                        });
                    } else if (ExceptionUtils.getRootCause(throwable) instanceof UnauthorizedException) {
                        logger.warn("{} UnauthorizedException querying: '{}'",
                                this.getServerTypeName(), systemLocal);
                        permissionNotifications.addQueryAuthException(String.format("SELECT on '%s' (for AlwaysOn SQL)",
                                systemLocal));
                    } else {
                        logger.warn("{} execution exception querying '{}': {}",
                                this.getServerTypeName(), systemLocal, throwable.getMessage());
                    }

                    return null;
                }).join();

        // get dse_analytics.alwayson_sql_cache_table
        String alwaysOnSqlCache = "dse_analytics.alwayson_sql_cache_table";
        String alwaysOnSqlCacheQuery = String.format("SELECT dc, database, cache_table FROM %s", alwaysOnSqlCache);
        clusterSession.executeCQLAsync(alwaysOnSqlCacheQuery)
                .handle((maybeCacheTableResults, throwable) -> {
                    if (maybeCacheTableResults != null) {
                        permissionNotifications.clearQueryAuthException(String.format("%s: '%s'",
                                this.getServerTypeName(), alwaysOnSqlCache));
                        maybeCacheTableResults.ifPresent(cacheTableResults -> {
                            com.datastax.driver.core.ResultSet cacheTableResultSet = cacheTableResults.getResultSet();
                            cacheTableResultSet.forEach(row -> {
                                String dcName = row.getString("dc");
                                // StringUtils.equals is null-safe, so when the local data center
                                // is unknown, only rows whose dc is also null match.
                                if (StringUtils.equals(localDC[0], dcName)) {
                                    // set cache table flag on any matching tables and views
                                    String databaseName = SparkSqlSchemaBuilder.removeCaseSensitivity(row.getString("database"));
                                    String cacheTableName = SparkSqlSchemaBuilder.removeCaseSensitivity(row.getString("cache_table"));
                                    // The names go through removeCaseSensitivity like the schema's
                                    // own names; a database that is not in the schema is skipped.
                                    Optional<Keyspace> maybeDatabase = sparkSqlSchema.getKeyspace(databaseName);
                                    maybeDatabase.ifPresent(database -> {
                                        // tables
                                        Optional<Table> maybeTable = database.getTables().stream()
                                                .filter(t -> !t.getIsTemporary() && t.getName().equals(cacheTableName))
                                                .findFirst();
                                        // Only the first matching non-temporary table and the
                                        // first matching non-temporary view are flagged, so a
                                        // temporary entry with the same name is never marked.
                                        maybeTable.ifPresent(table -> table.setIsPersistentCached(true));

                                        // views
                                        Optional<View> maybeView = database.getViews().stream()
                                                .filter(v -> !v.getIsTemporary() && v.getName().equals(cacheTableName))
                                                .findFirst();
                                        maybeView.ifPresent(view -> view.setIsPersistentCached(true));
                                    });
                                }
                            });
                        });
                    } else if (ExceptionUtils.getRootCause(throwable) instanceof UnauthorizedException) {
                        logger.warn("{} UnauthorizedException querying: '{}'",
                                this.getServerTypeName(), alwaysOnSqlCache);
                        permissionNotifications.addQueryAuthException(String.format("SELECT on '%s' (for AlwaysOn SQL)",
                                alwaysOnSqlCache));
                    } else {
                        logger.warn("{} execution exception querying '{}': {}",
                                this.getServerTypeName(), alwaysOnSqlCache, throwable.getMessage());
                    }

                    return null;
                }).join();
    }
}
