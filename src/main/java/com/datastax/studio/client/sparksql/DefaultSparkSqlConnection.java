/*
 * Wraps one JDBC connection to a Spark SQL server, runs batches of SQL on a shared scheduled
 * executor, and keeps the link alive with timers. The constructor starts a clock-offset query and
 * schedules one heartbeat task and one idle-termination task. Each successful statement or
 * heartbeat replaces both timers, so termination fires only after a full idle timeout with no
 * success. Listeners are held weakly, guarded by the map's own lock, and are told of termination
 * and of transport failures. The state flag moves once from OPEN to CLOSED in closeAsync; after
 * that, register, metadata, catalog and close calls throw and executeAsync fails its future. The
 * nested provider builds the JDBC URL and opens connections using the configured timer values.
 */
package com.datastax.studio.client.sparksql;

import com.datastax.driver.dse.DseCluster;
import com.datastax.studio.api.common.errors.ExecutionExceptionWithLineNumber;
import com.datastax.studio.client.ConnectionProvider;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.model.SSLConfiguration;
import com.datastax.studio.util.ThreadPoolMonitor;
import com.brameto.spark.dsi.core.impl.DSIDriverFactory;
import com.brameto.spark.jdbc41.DataSource;
import com.brameto.spark.jdbc42.internal.apache.thrift.transport.TTransportException;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

public class DefaultSparkSqlConnection implements SparkSqlConnection {
	private static final Logger logger = LoggerFactory.getLogger(DefaultSparkSqlConnection.class);
	/**
	 * Placeholder value for the listener map, which is used only as a weak set of keys.
	 */
	private static final Object ISSET = new Object();
	private static final String HEARTBEAT_REQUEST = "SELECT 1";

	private final ScheduledExecutorService executor;
	private final Connection connection;
	private final String hostAddress;
	private final int hostPort;
	private final long HEARTBEAT_INTERVAL;
	private final long IDLE_TIMEOUT;
	/**
	 * Long.MAX_VALUE is a sentinel that stays until the constructor's timestamp query succeeds, so
	 * callers can read it before the offset is known or when the query fails; volatile because an
	 * executor thread writes it.
	 */
	private volatile long timestampOffsetMillis = Long.MAX_VALUE;

	/**
	 * These hold the currently scheduled heartbeat and termination tasks; the reschedule methods
	 * use getAndSet to swap in a new task and cancel the one it replaced.
	 */
	private final AtomicReference<ScheduledFuture> pendingHeartbeat = new AtomicReference<>();
	private final AtomicReference<ScheduledFuture> pendingTermination = new AtomicReference<>();

	/**
	 * WeakHashMap is not synchronized, so every access below locks on it; a listener that is no
	 * longer referenced elsewhere can drop out without being unregistered.
	 */
	private final WeakHashMap<Listener, Object> listeners = new WeakHashMap<>();
	private final AtomicReference<State> state = new AtomicReference<>(State.OPEN);

	private enum State { OPEN, CLOSED }

	public DefaultSparkSqlConnection(ScheduledExecutorService executor, Connection connection, String hostAddress,
									 int hostPort, long heartbeatInterval, long idleTimeout) {
		this.executor = executor;
		this.connection = connection;
		this.hostAddress = hostAddress;
		this.hostPort = hostPort;
		this.HEARTBEAT_INTERVAL = heartbeatInterval;
		this.IDLE_TIMEOUT = idleTimeout;
		// Fields must be assigned before this call because its task reads connection on the
		// executor; the query is only submitted, so the constructor does not wait for the offset.
		queryTimestamp();
		pendingHeartbeat.set(scheduleConnectionHeartbeat());
		pendingTermination.set(scheduleConnectionTermination());
	}

	@Override
	public void register(Listener listener) {
		if (state.get() == State.CLOSED) {
			throw new IllegalStateException("Spark SQL connection is closed");
		}
		synchronized (listeners) {
			listeners.put(listener, ISSET);
		}
	}

	@Override
	public boolean isConnected() {
		return state.get() == State.OPEN;
	}

	@Override
	public CompletableFuture<Optional<ResultSet>> executeAsync(final SparkSqlExecutionRequest request) {
		final CompletableFuture<Optional<ResultSet>> future = new CompletableFuture<>();
		if (state.get() == State.CLOSED) {
			future.completeExceptionally(new IllegalStateException("Spark SQL connection is closed"));
			return future;
		}
		// An empty request completes at once with an empty Optional and never reaches the
		// executor, the same result as a final statement that yields only a row count.
		if (request == null || request.queries == null || request.queries.size() < 1) {
			logger.warn("executeSparkSQLAsync nothing to execute; request is empty");
			future.complete(Optional.empty());
			return future;
		}

		// Taken before submission, so the logged times include time spent queued on the executor.
		final long startTime = System.currentTimeMillis();
		logger.trace("executeSparkSQLAsync submitting for request:{}, {}",
				request, ThreadPoolMonitor.threadPoolInfo(executor));
		CompletableFuture.runAsync(() -> {
			try {
				logger.trace("executeSparkSQLAsync executing for request:{}, queueTime: {} ms, {}",
						request, System.currentTimeMillis() - startTime, ThreadPoolMonitor.threadPoolInfo(executor));
				Statement statement = null;
				// Declared outside the inner try so the catch blocks can name the failing query;
				// after the loop it equals lastStatementIndex, so a failure in the final execute
				// reports the last query. Example: with three queries and a failure in the second,
				// stmtIndex is 1 and that query's line number goes into the exception; if
				// createStatement fails, it stays 0.
				int stmtIndex = 0;
				try {
					statement = connection.createStatement();
					statement.setFetchSize(100);
					statement.setQueryTimeout(request.getOverallQueryTimeoutSecs()); // execute timeout (not fetch timeout)
					request.setSqlStatement(statement); // for cancels
					// run all statements but the last
					// for now throw away any result set except for the last ResultSet and an exception means the last ResultSet wont be returned
					int lastStatementIndex = request.queries.size() - 1;
					// With a single query, lastStatementIndex is 0 and this loop body never runs.
					for (stmtIndex = 0; stmtIndex < lastStatementIndex; ++stmtIndex) {
						boolean hasResultSet = statement.execute(request.queries.get(stmtIndex).getSqlStatement());
						if (hasResultSet) {
							ResultSet resultSet = statement.getResultSet();
							// Earlier result sets are closed immediately because only the last
							// statement's result is returned.
							resultSet.close();
						}
						// Each completed statement pushes both timers a full interval forward, so
						// an active connection is not terminated as idle.
						rescheduleConnectionHeartbeat();
						rescheduleConnectionTermination();
					}

					// for the last statement, complete future when the result set is created
					boolean hasResultSet = statement.execute(request.queries.get(lastStatementIndex).getSqlStatement());
					if (hasResultSet) {
						// The caller receives the open ResultSet; closeOnCompletion makes closing
						// that result set also close the statement.
						statement.closeOnCompletion();
						future.complete(Optional.of(statement.getResultSet()));
					} else {
						//result is a rowcount
						statement.close();
						future.complete(Optional.empty());
					}
					rescheduleConnectionHeartbeat();
					rescheduleConnectionTermination();
			} catch (SQLTimeoutException te) {
           		// The SQL text goes only to the debug log; the exception given to the future
           		// carries just the timeout value.
           		logger.debug(String.format("Query execution exceeded configured execution timeout of %d seconds for Spark SQL statement: %s",
						request.getOverallQueryTimeoutSecs(), request.queries.get(stmtIndex).getSqlStatement()), te);
				closeStatement(statement);
           		future.completeExceptionally(new RuntimeException(String.format("Query execution exceeded configured execution timeout of %d seconds",
						request.getOverallQueryTimeoutSecs())));
				} catch (SQLException e) {
           		logger.debug(String.format("Error executing Spark SQL statement: %s", request.queries.get(stmtIndex).getSqlStatement()), e);
           		closeStatement(statement);
           		// A transport failure is detected two levels down the cause chain; listeners are
           		// told the host may have changed, but this connection stays OPEN.
           		if (e.getCause() != null && e.getCause().getCause() != null && e.getCause().getCause() instanceof TTransportException) {
           			// transport failure: spark master might have changed
           			sparkMasterMightHaveChanged();
				}
				// Wraps the driver error with the notebook line number of the query that failed.
				future.completeExceptionally( new ExecutionExceptionWithLineNumber(e, request.queries.get(stmtIndex).getLineNumber()) );
				}
			} catch (Throwable t) {
				logger.debug(String.format("Unexpected exception executing Spark SQL request: %s", request), t);
				future.completeExceptionally(t);
			} finally {
				logger.debug("executeSparkSQLAsync finished in {} ms for request: {}, {}", new Object[] {
						System.currentTimeMillis() - startTime, request, ThreadPoolMonitor.threadPoolInfo(executor)});
			}
		}, executor);

		return future;
	}

	/**
	 * Tolerates a null statement (createStatement failed) and one already closed; close errors are
	 * only logged, so the original failure is what reaches the future.
	 */
	void closeStatement(final Statement statement) {
		try {
			if (statement != null && !statement.isClosed()) {
				statement.close();
			}
		} catch (SQLException e) {
			logger.debug("Error closing Spark SQL statement", e);
		}
	}

	@Override
	public CompletableFuture<Void> closeAsync() {
		// compareAndSet lets only the first close proceed; any later call throws instead of
		// returning a future.
		if (!state.compareAndSet(State.OPEN, State.CLOSED)) {
			throw new IllegalStateException("Spark SQL connection is closed");
		}
		// Timers are cancelled with interruption, and listeners are cleared without a
		// connectionClosed notification, unlike in terminated.
		pendingHeartbeat.get().cancel(true);
		pendingTermination.get().cancel(true);
		synchronized (listeners) {
			this.listeners.clear();
		}
		// Runs on CompletableFuture's default async pool rather than the injected executor; the
		// returned future completes after close, and close errors are only logged.
		return CompletableFuture.runAsync(this::closeConnection);
	}

	private void closeConnection() {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				logger.debug("Error closing Spark SQL connection", e);
			}
		}
	}

	@Override
	public DatabaseMetaData getDriverMetadata() throws SQLException {
		if (state.get() == State.CLOSED) {
			throw new IllegalStateException("Spark SQL connection is closed");
		}
		// Returns null when no connection was supplied.
		return connection != null ? connection.getMetaData() : null;
	}

	@Override
	public String getAddress() {
		return hostAddress;
	}

	@Override
	public int getPort() {
		return hostPort;
	}

	@Override
	public String getCatalog() throws SQLException {
		if (state.get() == State.CLOSED) {
			throw new IllegalStateException("Spark SQL connection is closed");
		}
		return connection != null ? connection.getCatalog() : null;
	}

	@Override
	public long getSparkSqlTimeOffset() {
		return timestampOffsetMillis;
	}

	/**
	 * Asks the server for both clock readings in one row; the offset is stored only when the
	 * columns come back as Timestamp and Long, otherwise it keeps its previous value.
	 */
	private Future queryTimestamp() {
		return this.executor.submit(() -> {
			try (Statement statement = this.connection.createStatement()) {
				logger.debug("Executing timestamp query to {}:{}", hostAddress, hostPort);
				ResultSet rs = statement.executeQuery("select current_timestamp(), unix_timestamp()");
				logger.debug("Timestamp query completed to {}:{}", hostAddress, hostPort);
				if (rs.next()) {
					Object currentTimestampObject = rs.getObject(1);
					Object unixTimestampSecondsObject = rs.getObject(2);
					if (currentTimestampObject instanceof Timestamp && unixTimestampSecondsObject instanceof Long) {
						// current_timestamp is a Timestamp (epoch millis), unix_timestamp is in seconds
						final Timestamp currentTimestamp = (Timestamp) currentTimestampObject;
						final Long unixTimestampSeconds = (Long) unixTimestampSecondsObject;
						// offset in whole seconds, expressed in millis
						this.timestampOffsetMillis = ((currentTimestamp.getTime() / 1000L) - (unixTimestampSeconds)) * 1000L;
						logger.debug("Timestamp query current_timestamp={} ={} ms, unix_timestamp={} ms, offset={} ms",
								currentTimestamp, currentTimestamp.getTime(),
								unixTimestampSeconds * 1000L, timestampOffsetMillis);
					}
				} else {
					logger.debug("Timestamp query to {}:{} returned no result", hostAddress, hostPort);
				}
			} catch (SQLException e) {
				logger.error("Timestamp query failed to {}:{}", new Object[] {getAddress(), getPort(), e});
			}
		});
	}

	private ScheduledFuture scheduleConnectionHeartbeat() {
		// Splits the interval for the log: 90000 ms gives 1 min and 90 - 60 = 30 sec.
		logger.debug("Scheduling connection heartbeat to {} in {}", hostAddress, String.format("%d min, %d sec",
				TimeUnit.MILLISECONDS.toMinutes(this.HEARTBEAT_INTERVAL),
				TimeUnit.MILLISECONDS.toSeconds(this.HEARTBEAT_INTERVAL) -
						TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(this.HEARTBEAT_INTERVAL))));
		// One-shot schedule, not fixed-rate; the chain continues only through
		// rescheduleConnectionHeartbeat, which both the heartbeat and executeAsync call.
		return this.executor.schedule(this::connectionHeartbeat, this.HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS);
	}
	
	/**
	 * On success, both timers are rescheduled. On SQLException neither is, so heartbeats stop and
	 * the pending termination fires IDLE_TIMEOUT after the last success, unless a statement runs
	 * first and restarts both.
	 */
	private void connectionHeartbeat() {
		try (Statement statement = this.connection.createStatement()) {
			logger.debug("Executing heartbeat query to {}:{}", hostAddress, hostPort);
			ResultSet rs = statement.executeQuery(HEARTBEAT_REQUEST);
			logger.debug("Heartbeat query completed to {}:{}", hostAddress, hostPort);
			// Called as soon as the query returns, so an empty result still counts as a success
			// for both timers.
			rescheduleConnectionHeartbeat();
			if (rs.next()) {
				logger.debug("Heartbeat success to {}:{}", hostAddress, hostPort);
				rescheduleConnectionTermination();
			} else {
				logger.debug("Heartbeat to {}:{} returned no result", hostAddress, hostPort);
				rescheduleConnectionTermination();
			}
		} catch (SQLException e) {
			// a heartbeat error does not cause a connection closed listener notification
			logger.error("Heartbeat failed to {}:{}", new Object[] {getAddress(), getPort(), e});
		}

	}

	private void rescheduleConnectionHeartbeat() {
		final ScheduledFuture previousHeartbeatTask = this.pendingHeartbeat.getAndSet(scheduleConnectionHeartbeat());
		if (previousHeartbeatTask != null) {
			// The previous task can be the heartbeat currently running this code; cancel(false)
			// leaves that thread uninterrupted.
			previousHeartbeatTask.cancel(false);
		}
	}

	private ScheduledFuture scheduleConnectionTermination() {
		logger.debug("Scheduling connection termination to {} in {}", hostAddress, String.format("%d min, %d sec",
				TimeUnit.MILLISECONDS.toMinutes(this.IDLE_TIMEOUT),
				TimeUnit.MILLISECONDS.toSeconds(this.IDLE_TIMEOUT) -
						TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(this.IDLE_TIMEOUT))));
		// When it fires, this task only notifies and clears listeners; state stays OPEN and the
		// JDBC connection is not closed here.
		return this.executor.schedule(() -> {
			logger.debug("Heartbeat not detected in {} milliseconds, terminating connection to {}", IDLE_TIMEOUT, hostAddress);
			terminated();
		}, this.IDLE_TIMEOUT, TimeUnit.MILLISECONDS);
	}

	private void rescheduleConnectionTermination() {
		final ScheduledFuture previousTerminationTask = this.pendingTermination.getAndSet(scheduleConnectionTermination());
		if (previousTerminationTask != null) {
			// cancel(true) may interrupt a termination task that has already started.
			previousTerminationTask.cancel(true);
		}
	}

	private void terminated() {
		synchronized (listeners) {
			// Listeners are called while the lock is held, then removed, so a later termination
			// notifies only listeners registered since.
			listeners.keySet().forEach(Listener::connectionClosed);
			listeners.clear();
		}
	}

	private void sparkMasterMightHaveChanged() {
		synchronized (listeners) {
			// Unlike terminated, this keeps the listeners registered after notifying them.
			listeners.keySet().forEach(Listener::serverHostMightHaveChanged);
		}
	}

	/**
	 * Spring singleton whose int fields come from properties, using the defaults shown; the two
	 * timer values are widened to long when passed to the connection.
	 */
	@Singleton
	@Component
	public static class DefaultSparkSqlConnectionProvider implements ConnectionProvider<SparkSqlConnection> {

		private static final String JDBC_DRIVER_CLASS_NAME = "com.brameto.spark.spark.core.SparkJDBCDriver";

		@Value("${logging.sparkSQLLogLevel:0}")
		private int JDBC_LOG_LEVEL;

		@Value("${connectionManagement.defaultSparkSQLPort:10000}")
		private int DEFAULT_SPARK_SQL_PORT;

		@Value("${connectionManagement.sparkHeartbeatIntervalMillis:30000}") // 30 secs
		private int sparkHeartbeatIntervalMillis;

		@Value("${connectionManagement.sparkIdleTimeoutMillis:300000}") // 5 mins
		private int sparkIdleTimeoutMillis;

		private final ScheduledExecutorService executor;

		@Inject
		public DefaultSparkSqlConnectionProvider(ScheduledExecutorService executor) {
			this.executor = executor;
		}

		@Override
		public SparkSqlConnection connect(String hostAddress, int hostPort, ConnectionConfiguration config, DseCluster dseCluster) throws Exception {
			// Sets the driver class statically on the factory on each connect, before the
			// DataSource is created.
			DSIDriverFactory.setDriverClassName(JDBC_DRIVER_CLASS_NAME);
			DataSource ds = new DataSource();
			ds.setURL(buildConnectionUrl(config, hostAddress, hostPort));
			// Credentials are sent only when a username is present, matching the AuthMech=3
			// segment in the URL; a null password is sent as an empty string.
			if (StringUtils.isNotEmpty(config.getUsername())) {
				ds.setUserID(config.getUsername());
				ds.setPassword(config.getPassword() != null ? config.getPassword() : "");
			}
			final long start = System.currentTimeMillis();
			// Blocking open; the log line identifies the connection by config name and id, not by
			// host.
			final Connection connection = ds.getConnection();
			logger.debug("Opened Spark SQL connection to {}:{} in {} ms",
					new Object[]{config.getName(), config.getId(), System.currentTimeMillis() - start});
			return new DefaultSparkSqlConnection(this.executor, connection, hostAddress, hostPort, sparkHeartbeatIntervalMillis, sparkIdleTimeoutMillis);
		}

		@Override
		public int getPort(ConnectionConfiguration config) {
			// Ignores config and returns the configured default port, 10000 unless the property is
			// set.
			return DEFAULT_SPARK_SQL_PORT;
		}

		private String buildConnectionUrl(final ConnectionConfiguration config, final String hostAddress, final int hostPort) {
			final StringBuilder connectionUrl = new StringBuilder();
			connectionUrl.append(String.format("jdbc:spark://%s:%d;", hostAddress, hostPort));
			final String studioLogDir = System.getProperty("studio.log.dir");
			// If the studio.log.dir property is unset, String.format writes the text null as the
			// path.
			connectionUrl.append(String.format("LogLevel=%d;LogPath=%s;", JDBC_LOG_LEVEL, studioLogDir));
			if (StringUtils.isNotEmpty(config.getUsername())) {
				connectionUrl.append("AuthMech=3;");
			}
			if (config.getServerSSLConfiguration() != null
					&& (StringUtils.isNotEmpty(config.getServerSSLConfiguration().getStorePath()))) {
				// SSL keystore settings are only used together with a truststore
				final SSLConfiguration serverConfig = config.getServerSSLConfiguration();
				if (StringUtils.isNotEmpty(serverConfig.getStorePath())) {
					// A null store password is written as an empty value; the same applies to the
					// keystore segment below.
					connectionUrl.append(String.format("SSL=1;SSLTrustStore=%s;SSLTrustStorePwd=%s;",
							serverConfig.getStorePath(),
							serverConfig.getStorePassword() != null ? serverConfig.getStorePassword() : ""));
				}
				if ((config.getClientSSLConfiguration() != null)
						&& (StringUtils.isNotEmpty(config.getClientSSLConfiguration().getStorePath()))) {
					final SSLConfiguration clientConfig = config.getClientSSLConfiguration();
					if (StringUtils.isNotEmpty(clientConfig.getStorePath())) {
						connectionUrl.append(String.format("SSLKeyStore=%s;SSLKeyStorePwd=%s;",
								clientConfig.getStorePath(),
								clientConfig.getStorePassword() != null ? clientConfig.getStorePassword() : ""));
					}
				}
			}
			// mask store passwords before logging
			logger.debug(String.format("Connecting with URL: %s", connectionUrl.toString().replaceAll("(Pwd=)[^;]*", "$1****")));
			return connectionUrl.toString();
		}
	}
}
