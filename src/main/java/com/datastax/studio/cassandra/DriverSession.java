/*
 * open builds a DseCluster whose load balancing goes through a DSEWorkloadAwarePolicy wrapped
 * around round robin, then the constructor connects and registers driver callbacks that fan out to
 * the listener list. CQL requests are turned into driver statements and run one by one on the
 * supplied executor, and a request's overall timeout may bound the returned future. Host and
 * workload questions are answered from the live cluster metadata on each call; nothing about hosts
 * is cached. The cluster must be closed through closeAsync, or by open itself when construction
 * fails.
 */
package com.datastax.studio.cassandra;

import com.datastax.driver.core.Host;
import com.datastax.driver.core.HostDistance;
import com.datastax.driver.core.Metadata;
import com.datastax.driver.core.PagingState;
import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.Statement;
import com.datastax.driver.core.policies.RoundRobinPolicy;
import com.datastax.driver.dse.DseCluster;
import com.datastax.studio.api.common.errors.ExecutionExceptionWithLineNumber;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.model.SSLConfiguration;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Session over the cluster driver: one driver cluster and session per connection
 * configuration. Statements run on the given executor; schema and host changes the driver reports
 * are passed on to the registered SessionListeners.
 */
class DriverSession implements Session {
    private static final Logger logger = LoggerFactory.getLogger(DriverSession.class);

    private final ConnectionConfiguration config;
    private final DseCluster cluster;
    private final DSEWorkloadAwarePolicy policy;
    private final com.datastax.driver.core.Session session;
    private final Executor executor;
    /**
     * Driver callback threads iterate this list while register may append from another thread;
     * copy-on-write lets forEach run without locks or ConcurrentModificationException.
     */
    private final List<SessionListener> listeners = new CopyOnWriteArrayList<>();

    private DriverSession(ConnectionConfiguration config, DseCluster cluster, DSEWorkloadAwarePolicy policy,
                          Executor executor) {
        this.config = config;
        this.cluster = cluster;
        this.policy = policy;
        this.executor = executor;
        // Connecting here means a constructed session is always usable; if this throws, open
        // closes the cluster.
        this.session = cluster.connect();
        // Any schema change the driver reports becomes a no-argument cassandraSchemaChanged call
        // on each listener; the lambda's argument is dropped.
        cluster.register(keyspace -> listeners.forEach(SessionListener::cassandraSchemaChanged));
        // Maps driver host callbacks one-to-one: add to hostFound, up to hostUp, down to hostDown,
        // remove to hostLost. A listener registered later does not receive earlier events.
        cluster.register(new Host.StateListener() {
            @Override
            public void onAdd(Host host) {
                listeners.forEach(listener -> listener.hostFound(host));
            }

            @Override
            public void onUp(Host host) {
                listeners.forEach(listener -> listener.hostUp(host));
            }

            @Override
            public void onDown(Host host) {
                listeners.forEach(listener -> listener.hostDown(host));
            }

            @Override
            public void onRemove(Host host) {
                listeners.forEach(listener -> listener.hostLost(host));
            }
        });
    }

    /**
     * Connects to the cluster the configuration names; fails if it can't be reached.
     */
    static DriverSession open(ConnectionConfiguration config, Executor executor) {
        // The same policy instance goes to the cluster and to isLocal, so isLocal sees the
        // distances the driver itself uses.
        DSEWorkloadAwarePolicy policy = new DSEWorkloadAwarePolicy(new RoundRobinPolicy());
        DseCluster cluster = buildCluster(config, policy);
        // Only runtime failures from connect or listener registration reach this handler; the
        // cluster is closed before rethrowing so its connections and threads are released.
        try {
            return new DriverSession(config, cluster, policy, executor);
        } catch (RuntimeException e) {
            cluster.close();
            throw e;
        }
    }

    /**
     * Contact points and port come from the secure connect bundle's config.json when there is a
     * bundle, else from the configuration; credentials only when a user name is set; TLS when a
     * trust store (server SSL) or key store (client SSL) is set.
     */
    private static DseCluster buildCluster(ConnectionConfiguration config, DSEWorkloadAwarePolicy policy) {
        DseCluster.Builder builder = DseCluster.builder().withLoadBalancingPolicy(policy);
        if (config.isSecureConnectBundle()) {
            // The downloaded bundle path wins; the configured path is used when the downloaded one
            // is null or empty.
            String bundle = StringUtils.defaultIfEmpty(config.getDownloadedCloudSecureConnectBundlePath(),
                    config.getCloudSecureConnectBundlePath());
            JSONObject bundleConfig = ConnectionConfiguration.readSecureConnectBundleConfigJson(config, bundle);
            // When the bundle's config lacks cql_port the port falls back to 9042.
            builder.addContactPoints(bundleConfig.optString("host")).withPort(bundleConfig.optInt("cql_port", 9042));
        } else {
            builder.addContactPoints(config.getConnectionHosts()).withPort(config.getPort());
        }
        // Credentials are attached only for a non-empty user name; the password is passed as it
        // is, even if null.
        if (StringUtils.isNotEmpty(config.getUsername())) {
            builder.withCredentials(config.getUsername(), config.getPassword());
        }
        SSLContext sslContext = sslContext(config.getServerSSLConfiguration(), config.getClientSSLConfiguration());
        // A null context means the cluster connects without TLS.
        if (sslContext != null) {
            builder.withSSL(sslContext);
        }
        return builder.build();
    }

    private static SSLContext sslContext(SSLConfiguration trustStore, SSLConfiguration keyStore) {
        // A store counts as configured only when its path is non-empty; a store object with an
        // empty path is ignored.
        boolean trust = trustStore != null && StringUtils.isNotEmpty(trustStore.getStorePath());
        boolean key = keyStore != null && StringUtils.isNotEmpty(keyStore.getStorePath());
        if (!trust && !key) {
            return null;
        }
        try {
            // Each factory is built only for the store that is configured; the other stays null.
            TrustManagerFactory tmf = null;
            if (trust) {
                tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(loadStore(trustStore));
            }
            KeyManagerFactory kmf = null;
            if (key) {
                kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // A null store password becomes an empty char array for the key manager, while
                // loadStore passes null for loading the same store.
                kmf.init(loadStore(keyStore), StringUtils.defaultString(keyStore.getStorePassword()).toCharArray());
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // A null key or trust manager array makes the context fall back to the platform's
            // default managers, so a key store alone still checks server certificates against the
            // default trust store.
            context.init(kmf != null ? kmf.getKeyManagers() : null, tmf != null ? tmf.getTrustManagers() : null, null);
            return context;
        } catch (GeneralSecurityException | IOException e) {
            // Checked failures are rethrown unchecked; buildCluster runs before the try in open,
            // so no cluster is left to close.
            throw new IllegalStateException("Unable to set up SSL: " + e.getMessage(), e);
        }
    }

    private static KeyStore loadStore(SSLConfiguration store) throws GeneralSecurityException, IOException {
        // The store type is fixed to JKS; try-with-resources closes the file even when load fails,
        // and a null password loads without an integrity check.
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(store.getStorePath())) {
            keyStore.load(in, store.getStorePassword() == null ? null : store.getStorePassword().toCharArray());
        }
        return keyStore;
    }

    @Override
    public void register(SessionListener listener) {
        listeners.add(listener);
    }

    @Override
    public CompletableFuture<Optional<CQLExecutionResults>> executeCQLAsync(String cql) {
        // Wraps the single string as a one-element list and follows the list path.
        return executeCQLAsync(Collections.singletonList(cql));
    }

    @Override
    public CompletableFuture<Optional<CQLExecutionResults>> executeCQLAsync(List<String> cqlStatements) {
        // Each string becomes one SerializedCQLStatement inside a new request, so all three
        // overloads end in the request-based method.
        return executeCQLAsync(new CQLExecutionRequest(
                cqlStatements.stream().map(SerializedCQLStatement::new).collect(Collectors.toList())));
    }

    @Override
    public CompletableFuture<Optional<CQLExecutionResults>> executeCQLAsync(CQLExecutionRequest request) {
        // The statements run on the supplied executor, never on the caller's thread.
        CompletableFuture<Optional<CQLExecutionResults>> future =
                CompletableFuture.supplyAsync(() -> execute(request), executor);
        // Integer.MAX_VALUE means no overall limit; otherwise, for example with 30000, the future
        // fails with a TimeoutException after 30 seconds, though the statement already running is
        // not stopped.
        if (request.getOverallQueryTimeoutMs() != Integer.MAX_VALUE) {
            future = future.orTimeout(request.getOverallQueryTimeoutMs(), TimeUnit.MILLISECONDS);
        }
        return future;
    }

    /**
     * Runs every statement in turn (or, when resuming a paged result, the last one alone) and keeps
     * the last one's result. Describe statements are not sent: if the last statement is one, the
     * result is empty. A failing statement ends the run, reported with the cell line it starts on.
     */
    private Optional<CQLExecutionResults> execute(CQLExecutionRequest request) {
        // When only the last statement is wanted, earlier statements are not re-run; this path is
        // used with a paging state to fetch a further page.
        List<SerializedCQLStatement> statements = request.executeAllStatements() ? request.getStatements()
                : Collections.singletonList(request.getLastStatement());
        ResultSet last = null;
        for (int i = 0; i < statements.size(); i++) {
            SerializedCQLStatement statement = statements.get(i);
            // Resetting per statement makes a trailing describe leave last null; for SELECT then
            // DESCRIBE, the SELECT runs but the result is empty.
            last = null;
            if (statement.isDescribe()) {
                continue;
            }
            // The paging state applies to the last statement only; earlier statements always start
            // from their first page.
            boolean isLast = i == statements.size() - 1;
            try {
                last = session.execute(driverStatement(statement, request, isLast ? request.getPagingState() : null));
            } catch (RuntimeException e) {
                logger.debug("Statement at line {} failed: {}", statement.getLineNumber(), e.getMessage());
                throw new ExecutionExceptionWithLineNumber(e, statement.getLineNumber());
            }
        }
        // Also reached when the list is empty or every statement is a describe.
        if (last == null) {
            return Optional.empty();
        }
        ResultSet details = null;
        // The details query runs only after a real last result and pages with its own state; a
        // failure here is not wrapped with a line number.
        if (request.getDetailsSelectStatement() != null) {
            details = session.execute(driverStatement(request.getDetailsSelectStatement(), request,
                    request.getDetailsPagingState()));
        }
        return Optional.of(new CQLExecutionResults(last, details));
    }

    private Statement driverStatement(SerializedCQLStatement statement, CQLExecutionRequest request, String pagingState) {
        // Consistency, fetch size and timeout come from the request and apply alike to every
        // statement, including the details query.
        Statement driverStatement = DSEWorkloadAwareStatement.createFrom(statement, request.getConsistencyLevel(),
                request.getFetchSize(), request.getTimeoutMs());
        // The keyspace is set per statement, so statements in one request may target different
        // keyspaces.
        driverStatement.setKeyspace(statement.getKeyspace());
        if (request.isTracingEnabled()) {
            driverStatement.enableTracing();
        }
        // Null means start at the first page; otherwise the string form is decoded back into the
        // driver's paging state.
        if (pagingState != null) {
            driverStatement.setPagingState(PagingState.fromString(pagingState));
        }
        return driverStatement;
    }

    /**
     * Completes once a cluster for the configuration could be reached (and is closed again).
     */
    @Override
    public CompletableFuture<Void> validateHostConfig(ConnectionConfiguration connectionConfig) {
        // The probe uses its own cluster and policy, separate from this session's, so checking a
        // different configuration never disturbs the open connection.
        return CompletableFuture.runAsync(() -> {
            DseCluster probe = buildCluster(connectionConfig, new DSEWorkloadAwarePolicy(new RoundRobinPolicy()));
            try {
                probe.connect();
            } finally {
                probe.close();
            }
        }, executor);
    }

    @Override
    public Metadata getDriverMetadata() {
        return cluster.getMetadata();
    }

    @Override
    public DseCluster getDriverCluster() {
        return cluster;
    }

    @Override
    public CompletableFuture<Void> closeAsync() {
        // Closing the cluster also closes the session opened from it; the future completes once
        // close returns on the executor.
        return CompletableFuture.runAsync(cluster::close, executor);
    }

    @Override
    public List<String> allHostAddresses() {
        List<String> addresses = new ArrayList<>();
        // Every host known to the metadata is listed, up or down, as its IP address text.
        for (Host host : cluster.getMetadata().getAllHosts()) {
            addresses.add(host.getAddress().getHostAddress());
        }
        return addresses;
    }

    @Override
    public boolean isLocal(Host node) {
        // Local here means the distance that the session's own policy assigns, the same one the
        // driver uses.
        return policy.distance(node) == HostDistance.LOCAL;
    }

    @Override
    public List<String> graphHosts() {
        List<String> addresses = new ArrayList<>();
        for (Host host : cluster.getMetadata().getAllHosts()) {
            // Only hosts that are up and report the Graph workload count; a down graph host is
            // left out.
            if (host.isUp() && host.getDseWorkloads().contains("Graph")) {
                addresses.add(host.getAddress().getHostAddress());
            }
        }
        return addresses;
    }

    /**
     * A configured host of that name, else the host itself if it is the address of a cluster host.
     */
    @Override
    public Optional<String> matchingServerHost(String host) {
        // Configured names are matched ignoring case and returned in their configured spelling:
        // with node1 configured, NODE1 yields node1.
        for (String configured : config.getConnectionHosts()) {
            if (configured.equalsIgnoreCase(host)) {
                return Optional.of(configured);
            }
        }
        // Addresses are matched exactly against the IP text of cluster hosts.
        return allHostAddresses().contains(host) ? Optional.of(host) : Optional.empty();
    }

    /**
     * A cluster host's address is up as that host is; a configured contact point is up while any
     * cluster host is.
     */
    @Override
    public boolean isHostUp(String host) {
        for (Host node : cluster.getMetadata().getAllHosts()) {
            if (node.getAddress().getHostAddress().equals(host)) {
                return node.isUp();
            }
        }
        boolean configured = config.getConnectionHosts().stream().anyMatch(h -> h.equalsIgnoreCase(host));
        // A configured name with no matching address, such as a host name, counts as up when any
        // host in the cluster is up.
        return configured && cluster.getMetadata().getAllHosts().stream().anyMatch(Host::isUp);
    }

    @Override
    public boolean isDseCluster() {
        // A host with a DSE version marks the cluster as DSE; with no hosts in the metadata the
        // answer is false.
        return cluster.getMetadata().getAllHosts().stream().anyMatch(host -> host.getDseVersion() != null);
    }

    @Override
    public boolean isGraphEnabled() {
        // Built on graphHosts, so it turns false as soon as no Graph host is up.
        return !graphHosts().isEmpty();
    }

    @Override
    public boolean isAnalyticsEnabled() {
        // Needs at least one host that is up and reports the Analytics workload, matched by exact
        // name.
        return cluster.getMetadata().getAllHosts().stream()
                .anyMatch(host -> host.isUp() && host.getDseWorkloads().contains("Analytics"));
    }
}
