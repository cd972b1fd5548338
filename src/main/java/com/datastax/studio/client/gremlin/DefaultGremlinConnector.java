/*
 * Opens a Gremlin client connection to a DSE graph server and wraps it in a connection object that
 * keeps itself alive. connect configures a TinkerPop Cluster with one-thread pools, chooses a Gryo
 * or GraphSON 3 serializer from the server's DSE version, builds an SSL context from either a
 * secure connect bundle or configured JKS stores, adds credentials, then initializes the cluster
 * and client and throws if no host is available. The returned DefaultGremlinConnection submits
 * requests asynchronously and turns results into GraphResultsAndWarnings. It uses the shared
 * scheduled executor to send periodic heartbeats and to tell registered listeners the connection
 * closed after an idle timeout. getPort resolves the Gremlin port from bundle config, connection
 * config or defaults.
 */
package com.datastax.studio.client.gremlin;

import com.datastax.driver.core.VersionNumber;
import com.datastax.driver.dse.DseCluster;
import com.datastax.dse.graph.internal.serde.DseGraphModule;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.cassandra.MetadataUtil;
import com.datastax.studio.client.CapabilityServerConnection;
import com.datastax.studio.client.ConnectionProvider;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.model.SSLConfiguration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.MapMaker;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslProvider;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.tinkerpop.gremlin.driver.Client;
import org.apache.tinkerpop.gremlin.driver.Cluster;
import org.apache.tinkerpop.gremlin.driver.MessageSerializer;
import org.apache.tinkerpop.gremlin.driver.ResultSet;
import org.apache.tinkerpop.gremlin.driver.exception.ResponseException;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;
import org.apache.tinkerpop.gremlin.driver.message.ResponseStatusCode;
import org.apache.tinkerpop.gremlin.driver.ser.AbstractGraphSONMessageSerializerV2d0;
import org.apache.tinkerpop.gremlin.driver.ser.GraphSONMessageSerializerV3d0;
import org.apache.tinkerpop.gremlin.driver.ser.GryoMessageSerializerV1d0;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONMapper;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONVersion;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONXModuleV3d0;
import org.apache.tinkerpop.gremlin.structure.io.gryo.GryoMapper;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerIoRegistryV1d0;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerIoRegistryV3d0;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Spring-managed connection provider whose settings come from property injection; one instance
 * creates every Gremlin connection and hands each the same executor.
 */
@Singleton
@Component
public class DefaultGremlinConnector implements ConnectionProvider {

    private static final Logger logger = LoggerFactory.getLogger(DefaultGremlinConnector.class);

    /**
     * Compared case-insensitively with the graphSerializer property; a match forces Gryo even on
     * servers that support GraphSON 3.
     */
    private static final String GRYO_SERIALIZATION = "gryo";

    /**
     * Shared by every connection this provider creates: it runs heartbeat and termination timers
     * and the translation of results in executeAsync.
     */
    private final ScheduledExecutorService executor;

    /**
     * Servers reporting a DSE version below this get Gryo; 6.8.0 and above get GraphSON 3 unless
     * Gryo is requested.
     */
    private final VersionNumber minGraphSONVersion = VersionNumber.parse("6.8.0");

    /**
     * Configured analytic traversal source ('a' by default)
     */
    private String analyticTraversalSource = "a";

    /**
     * Passed to maxContentLength, so a single response frame larger than this (default 524288
     * bytes, 512 KiB) cannot be received.
     */
    @Value("${maxResultSizeBytes:524288}")
    private int maxResultSizeBytes;

    @Value("${graphSerializer:graphSON}")
    private String graphSerializerProperty;

    /**
     * -1 is the "not set" sentinel; getStandardConnectionGremlinPort then falls back to 8182 and
     * getSecureBundleGremlinPort to 30046.
     */
    @Value("${connectionManagement.defaultGremlinPort:-1}")
    private int defaultGremlinPort;

    /**
     * The maximum time in milliseconds to wait for a connection.
     */
    @Value("${connectionManagement.maxWaitForConnection:5000}")
    private int connectionTimeoutMillis;

    /**
     * Delay before a heartbeat request is sent; every response to a request pushes it back by this
     * amount.
     */
    @Value("${connectionManagement.gremlinHeartbeatIntervalMillis:30000}")
    private int gremlinHeartbeatIntervalMillis;

    /**
     * If no response or successful heartbeat arrives within this many milliseconds, listeners are
     * told the connection closed.
     */
    @Value("${connectionManagement.gremlinIdleTimeoutMillis:90000}")
    private int gremlinIdleTimeoutMillis;

    /**
     * Setter injection lets the property override the field's default of "a"; the value is used as
     * the suffix tested in isAnalyticTraversalSourceUsed.
     */
    @Value("${traversalSources.analyticTraversalSource:a}")
    private void setAnalyticTraversalSource(String ts) {
        this.analyticTraversalSource = ts;
    }

    @Inject
    public DefaultGremlinConnector(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Worker, NIO and connection pools are all sized 1, so each connection uses a single channel
     * carrying up to 128 in-flight requests.
     */
    @Override
    public GremlinConnection connect(String address, int port, ConnectionConfiguration config, DseCluster dseCluster)
            throws CertificateException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException,
            JSONException,
            IOException {

        Cluster.Builder builder = Cluster.build();

        builder.addContactPoint(address)
                .port(port)
                .serializer(getMessageSerializer(dseCluster))
                .workerPoolSize(1)
                .nioPoolSize(1)
                .minConnectionPoolSize(1)
                .maxConnectionPoolSize(1)
                .maxInProcessPerConnection(128)
                .maxContentLength(maxResultSizeBytes)
                .maxWaitForConnection(connectionTimeoutMillis);

        SslContext sslContext;
        // A secure connect bundle uses its configured path, an Astra token uses the downloaded
        // bundle, and other configs use their own stores; a null context means plain, unencrypted
        // transport.
        if (config.isSecureConnectBundle()) {
            sslContext = getSecureBundleSssContext(config, config.getCloudSecureConnectBundlePath());
        } else if (config.isAstraToken()) {
            sslContext = getSecureBundleSssContext(config, config.getDownloadedCloudSecureConnectBundlePath());
        } else {
            sslContext = getSslContext(config);
        }
        if (sslContext != null) {
            builder.enableSsl(true).sslContext(sslContext);
        }
        if (StringUtils.isNotEmpty(config.getUsername())) {
            builder.credentials(config.getUsername(), config.getPassword());
        }
        // Applied after the username branch, so when an Astra token is used the fixed user "token"
        // with the password is the later credentials call.
        if (config.isAstraToken()) {
            builder.credentials("token", config.getPassword());
        }

        logger.debug("Opening Gremlin connection to {}:{} at {}:{}", config.getName(), config.getId(), address, port);
        // Start time, used only for the elapsed milliseconds in the debug log below.
        long start = System.currentTimeMillis();

        // Initialize the cluster and client right away so that a failed connection shows up here
        // and both resources can still be closed.
        Pair<Cluster, Client> resources = initResources(builder);
        // initResources has already closed both resources if initialization threw, so only the
        // no-host case below has to close them here.
        Cluster cluster = resources.getLeft();
        Client client = resources.getRight();

        // ensure we actually connected to a server
        if (cluster == null || cluster.availableHosts().isEmpty()) {
            if (client != null) {
                client.close();
            }
            if (cluster != null) {
                cluster.close();
            }
            // The format has three placeholders: address, port, then address again for the
            // listening hint.
            throw StudioError.gatewayTimeout(String.format(String.join("\n", "Unable to connect to DSE gremlin analytics server at %s:%d.", //
                    "It is likely that the server is not listening for connections on %s.", //
                    "To mitigate this issue:", //
                    "    Make sure this server is running DSE graph (has a 'graph' workload).", //
                    "    Try setting the rpc_address to 0.0.0.0 in cassandra.yaml."), address, port, address));
        }

        logger.debug("Opened Gremlin connection to {}:{} at {}:{} in {} ms", config.getName(), config.getId(), address,
                port, (System.currentTimeMillis() - start));

        // The connection takes ownership of cluster and client; closeAsync on it closes both, and
        // its timers start in its constructor.
        return new DefaultGremlinConnection(executor, cluster, client, address, port,
                analyticTraversalSource, gremlinHeartbeatIntervalMillis, gremlinIdleTimeoutMillis);
    }

    /**
     * Creates the cluster, opens a client and initializes both eagerly; on a RuntimeException it
     * closes the client (if created) and the cluster before rethrowing, so a failed connect leaves
     * no open resources behind.
     */
    private Pair<Cluster, Client> initResources(Cluster.Builder builder) {
        Cluster cluster = builder.create();
        Client client = null;
        try {
            client = cluster.connect();
            cluster.init();
            client.init();
        } catch (RuntimeException e) {
            if (client != null) {
                client.close();
            }
            cluster.close();
            throw e;
        }
        return new ImmutablePair<>(cluster, client);
    }

    /**
     * Example: a server reporting 6.7.x compares below 6.8.0 and gets Gryo; 6.8.0 compares equal,
     * so it gets GraphSON 3 unless the property is "gryo" in any case. A null version also forces
     * Gryo.
     */
    private MessageSerializer getMessageSerializer(DseCluster dseCluster) {
        boolean requiresGryoSerialization = false;

        // In DSE, we must force Gryo serialization if:
        // 1. the DSE driver version is unknown (or hasn't been passed down) - 6.8 graphson
        // seems to be good universally, but we err on the side of caution
        // 2. if the DSE version is less than the min version that supports universal Graphson
        // 3. if a legacy serializer has been requested
        // for all other configurations we currently always use graphson
        VersionNumber dseDriverVersion = MetadataUtil.getRealDSEVersion(dseCluster.getMetadata());
        if (dseDriverVersion == null || dseDriverVersion.compareTo(minGraphSONVersion) < 0) {
            requiresGryoSerialization = true;
        }

        if (requiresGryoSerialization || GRYO_SERIALIZATION.equalsIgnoreCase(graphSerializerProperty)) {
            // Gryo 1.0 with the TinkerGraph v1 registry so TinkerGraph types sent by the server
            // can be deserialized.
            GryoMapper.Builder mapper = GryoMapper.build().addRegistry(TinkerIoRegistryV1d0.instance());
            return new GryoMessageSerializerV1d0(mapper);
        } else {
            // DSE 6.8 and above supports graphson 3 universally
            GraphSONMapper.Builder mapper = GraphSONMapper.build()
                                                          .version(GraphSONVersion.V3_0)
                                                          .addCustomModule(new AbstractGraphSONMessageSerializerV2d0.GremlinServerModule())
                                                          .addCustomModule(GraphSONXModuleV3d0.build().create(false))
                                                          .addCustomModule(new DseGraphModule())
                                                          .addCustomModule(new StudioDseCollectionModule(dseCluster))
                                                          .addRegistry(TinkerIoRegistryV3d0.instance());
            // The custom modules add Gremlin Server message types, extended GraphSON types, DSE
            // graph types and Studio's DSE collection handling, which takes the cluster for its
            // metadata.
            return new GraphSONMessageSerializerV3d0(mapper);
        }
    }

    /**
     * Uses the same three-way choice as connect's SSL setup, so the port and the SSL context come
     * from the same bundle.
     */
    @Override
    public int getPort(ConnectionConfiguration config) {
        if (config.isSecureConnectBundle()) {
            return getSecureBundleGremlinPort(config, config.getCloudSecureConnectBundlePath());
        } else if (config.isAstraToken()) {
            return getSecureBundleGremlinPort(config, config.getDownloadedCloudSecureConnectBundlePath());
        } else {
            return getStandardConnectionGremlinPort(config);
        }
    }

    /**
     * Precedence: an explicit non-zero port in the config, then the property if it is not -1, then
     * 8182. Example: config port 0 with property -1 returns 8182.
     */
    private int getStandardConnectionGremlinPort(ConnectionConfiguration config) {
        if (config.getGremlinPort() != 0) {
            // a port of zero means no port was specified
            return config.getGremlinPort();
        }
        if (defaultGremlinPort != -1) {
            // if the default gremlin port property is explicitly set, return that
            return defaultGremlinPort;
        }
        return 8182;
    }

    /**
     * Reads gremlin_port from the bundle's config.json; a JSONException, such as a missing key,
     * falls back to the property if set, otherwise 30046.
     */
    private int getSecureBundleGremlinPort(ConnectionConfiguration config, String secureBundlePath) {
        int port;
        try {
            JSONObject scbConfig = ConnectionConfiguration.readSecureConnectBundleConfigJson(config, secureBundlePath);
            port = scbConfig.getInt("gremlin_port");
            logger.debug("Using 'gremlin_port' from secure bundle 'config.json': {}", port);
        } catch (JSONException e) {
            logger.debug("Unable to read 'gremlin_port' from secure bundle 'config.json'");
            if (defaultGremlinPort != -1) {
                // if the default gremlin port property is explicitly set, return that
                port = defaultGremlinPort;
            } else {
                port = 30046;
            }
        }
        return port;
    }

    /**
     * Returns null when no server store path is configured, which connect treats as no SSL. A
     * client keystore is opened only when the client config has a store path; if opening it fails,
     * the already-open truststore is closed before the exception is rethrown, and both streams are
     * closed once the context is built or building fails.
     */
    private SslContext getSslContext(ConnectionConfiguration config) throws IOException, UnrecoverableKeyException,
            CertificateException, NoSuchAlgorithmException, KeyStoreException {
        SSLConfiguration serverConfig = config.getServerSSLConfiguration();

        // if there is no server SSL config, we don't use SSL
        if (serverConfig == null || StringUtils.isEmpty(serverConfig.getStorePath())) {
            return null;
        }

        // A missing or unreadable truststore file throws here, before any other stream is opened.
        FileInputStream truststoreInputStream = new FileInputStream(serverConfig.getStorePath());
        String truststorePassword = serverConfig.getStorePassword();

        FileInputStream keystoreInputStream = null;
        String keystorePassword = null;

        SSLConfiguration clientConfig = config.getClientSSLConfiguration();
        if (clientConfig != null && StringUtils.isNotEmpty(clientConfig.getStorePath())) {
            try {
                keystoreInputStream = new FileInputStream(clientConfig.getStorePath());
            } catch (IOException e) {
                truststoreInputStream.close();
                throw e;
            }
            keystorePassword = clientConfig.getStorePassword();
        }

        try {
            return getSslContext(truststoreInputStream, truststorePassword, keystoreInputStream, keystorePassword);
        } finally {
            if (truststoreInputStream != null) {
                truststoreInputStream.close();
            }
            if (keystoreInputStream != null) {
                keystoreInputStream.close();
            }
        }
    }

    /**
     * Reads config.json from the bundle, copies the keystore and truststore entries it names out
     * of the bundle to files, and builds the context from those files with the passwords in
     * config.json. Any exception is logged with the connection's name and id and rethrown
     * unchanged.
     */
    private SslContext getSecureBundleSssContext(ConnectionConfiguration config, String secureBundlePath)
            throws CertificateException, UnrecoverableKeyException, NoSuchAlgorithmException, IOException,
            JSONException, KeyStoreException {

        try {

            // Extract the info from the 'config.json' file
            JSONObject scbConfig = ConnectionConfiguration.readSecureConnectBundleConfigJson(config, secureBundlePath);

            // Extract the keystore
            String keyStoreLocation = scbConfig.getString("keyStoreLocation");
            Path keystorePath = ConnectionConfiguration.copySecureConnectBundleEntry(config, secureBundlePath,
                    keyStoreLocation);
            logger.debug("Extracted keystore from secure bundle to: {}", keystorePath.toString());

            // Extract the truststore
            String trustStoreLocation = scbConfig.getString("trustStoreLocation");
            Path truststorePath = ConnectionConfiguration.copySecureConnectBundleEntry(config, secureBundlePath,
                    trustStoreLocation);
            logger.debug("Extracted truststore from secure bundle to: {}", truststorePath.toString());

            // try-with-resources closes both extracted store streams once the context is built or
            // building throws.
            try (InputStream keystoreInputStream = Files.newInputStream(keystorePath);
                    InputStream truststoreInputStream = Files.newInputStream(truststorePath);) {

                return getSslContext(
                        truststoreInputStream, scbConfig.getString("trustStorePassword"),
                        keystoreInputStream, scbConfig.getString("keyStorePassword"));
            }

        } catch (Exception e) {
            // We log the error, then rethrow the exception so our callers can handle it
            logger.error(String.format("Exception creating SSL context from secure bundle for %s:%s",
                                config.getName(), config.getId()), e);
            throw e;
        }
    }

    /**
     * Loads the truststore as JKS and builds a JDK-provider client context that trusts it; a
     * client key manager is added only when a keystore stream is given, giving mutual TLS.
     */
    private SslContext getSslContext(InputStream truststoreInputStream, String truststorePassword,
            InputStream keystoreInputStream, String keystorePassword) throws KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException, UnrecoverableKeyException {
        // server key store
        KeyStore trustStore = KeyStore.getInstance("JKS");
        // KeyStore.load accepts a null password, in which case the store's integrity check is
        // skipped.
        char[] serverPassword = truststorePassword != null ? truststorePassword.toCharArray() : null;
        trustStore.load(truststoreInputStream, serverPassword);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);

        SslContextBuilder builder = SslContextBuilder.forClient()
                                                        .sslProvider(SslProvider.JDK)
                                                        .trustManager(tmf);

        // client key store
        if (keystoreInputStream != null) {
            KeyStore ks = KeyStore.getInstance("JKS");
            char[] clientPassword = keystorePassword != null ? keystorePassword.toCharArray() : null;
            ks.load(keystoreInputStream, clientPassword);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The keystore password also unlocks the private keys, so a key protected by a
            // different password fails with UnrecoverableKeyException.
            kmf.init(ks, clientPassword);

            builder.keyManager(kmf);
        }

        return builder.build();
    }

    /**
     * One open Gremlin session. State only moves from OPEN to CLOSED through closeAsync. Two
     * scheduled tasks, heartbeat and idle termination, are replaced atomically on each activity,
     * and listeners are notified when the session is judged dead or the analytics server may have
     * moved.
     */
    private static class DefaultGremlinConnection implements GremlinConnection {

        private static final String CLOSED_CLIENT_ERROR_MESSAGE = "Gremlin connection is closed";

        private final ScheduledExecutorService executor;

        private final Cluster cluster;

        private final Client client;

        private final String address;

        private final int port;

        /**
         * Placeholder value, since the WeakHashMap is used only as a set of listeners.
         */
        private static final Object ISSET = new Object();

        /**
         * Heartbeat is an eval of the script "true", a minimal round trip that proves the server
         * answers.
         */
        private static final RequestMessage HEARTBEAT_REQUEST = RequestMessage.build("eval")
                                                                              .addArg("gremlin", "true")
                                                                              .create();

        /**
         * Holds the currently scheduled heartbeat so a reschedule can swap in a new task and
         * cancel the old one in one atomic step.
         */
        private final AtomicReference<ScheduledFuture<?>> pendingHeartbeat = new AtomicReference<>();

        /**
         * Holds the currently scheduled idle termination; it is swapped the same way as the
         * heartbeat.
         */
        private final AtomicReference<ScheduledFuture<?>> pendingTermination = new AtomicReference<>();

        /**
         * Weak keys let listeners that are no longer referenced elsewhere drop out on their own;
         * all access is synchronized on the map because WeakHashMap is not thread-safe.
         */
        private final WeakHashMap<CapabilityServerConnection.Listener, Object> listeners = new WeakHashMap<>();

        private enum State {
            OPEN, CLOSED
        }

        /**
         * terminated() notifies listeners but does not change this state, so isConnected still
         * reports true after an idle termination.
         */
        private final AtomicReference<State> state = new AtomicReference<>(State.OPEN);
        
        /**
         * Weak-key concurrent set of open streaming results; entries are removed by the callback
         * given in executeAsync, and closeAsync cancels whatever remains.
         */
        private final Set<StreamingResultSet> streamingResults = Collections.newSetFromMap(new MapMaker().weakKeys().makeMap());
        
        private final String analyticTraversalSource;

        /**
         * Per-instance values in milliseconds despite the constant-style names.
         */
        private final long HEARTBEAT_INTERVAL;

        private final long IDLE_TIMEOUT;

        public DefaultGremlinConnection(ScheduledExecutorService executor, Cluster cluster, Client client,
                String address, int port, String analyticTraversalSource,
                long heartbeatInterval, long idleTimeout) {
            this.executor = executor;
            this.cluster = cluster;
            this.client = client;
            this.address = address;
            this.port = port;
            this.analyticTraversalSource = analyticTraversalSource;
            this.HEARTBEAT_INTERVAL = heartbeatInterval;
            this.IDLE_TIMEOUT = idleTimeout;
            // Both timers start at construction, so an unused connection still sends heartbeats,
            // and each successful heartbeat pushes back termination.
            this.pendingHeartbeat.set(scheduleConnectionHeartbeat());
            this.pendingTermination.set(scheduleConnectionTermination());
        }

        @Override
        public void register(CapabilityServerConnection.Listener listener) {
            // Registering after close is rejected, so a listener cannot wait for a notification
            // that will never come.
            if (state.get() == State.CLOSED) {
                throw new IllegalStateException(CLOSED_CLIENT_ERROR_MESSAGE);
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
        public CompletableFuture<Optional<GraphResultsAndWarnings>> executeAsync(final RequestMessage message) {
            // fail fast if we're closed
            if (state.get() == State.CLOSED) {
                throw new IllegalStateException(CLOSED_CLIENT_ERROR_MESSAGE);
            }

            // submit the request and get a ResultSet (then translate / defer that in a CompletableFuture)
            CompletableFuture<ResultSet> futureTinkerPopResult;
            try {
                // A synchronous failure from submitAsync is logged and returned as an
                // already-failed future, so callers only ever see failures through the future.
                futureTinkerPopResult = client.submitAsync(message);
            } catch (Exception e) {
                logger.error(String.format("Exception submitting request: %s", message), e);
                CompletableFuture<Optional<GraphResultsAndWarnings>> future = new CompletableFuture<>();
                future.completeExceptionally(e);
                return future;
            }

            logger.trace("Executing request: {}", message);

            // deal with exceptional completions
            futureTinkerPopResult.exceptionally(t -> {
                // This handler's derived future is discarded, so returning null does not hide the
                // error: callers still see the original failure through the thenApplyAsync future.
                // It only reacts to the failure, either by declaring the connection dead when no
                // host remains or by flagging a possible analytics server change.
                logger.trace(String.format("Exception executing request: %s", message), t);

                /*
                 * If we have no remaining hosts then we terminate this connection immediately
                 * so a replacement connection can be opened for the client when it next connects.
                 */
                if (cluster.availableHosts().isEmpty()) {
                    logger.trace("No hosts available, terminating connection");
                    terminated();
                } else if (isAnalyticTraversalSourceUsed(message)
                    && t instanceof ResponseException
                    && ResponseStatusCode.SERVER_ERROR.equals(((ResponseException) t).getResponseStatusCode())) {
                    /*
                     * A server error on a request using the analytic traversal source may mean the
                     * analytics graph server has changed, so notify the listeners.
                     */
                    analyticsGraphServerMightHaveChanged();
                }
                return null;
            });

            // Runs on the shared executor rather than the driver's thread. Any response counts as
            // activity for the heartbeat, but idle termination is pushed back only when all items
            // are available or as streaming items are read.
            return futureTinkerPopResult.thenApplyAsync(r -> {
                // a response arrived, so push back the next heartbeat
                rescheduleConnectionHeartbeat();
                if (r.allItemsAvailable()) {
                    // all results are here, so push back the idle termination
                    rescheduleConnectionTermination();
                    return Optional.of(new GraphResultsAndWarnings(r, getWarningsFuture(r)));
                } else {
                    // for streaming results, reschedule the connection heartbeat & termination as
                    // each result is read
                    StreamingResultSet result = StreamingResultSet.fromResultSet(r, () -> {
                        rescheduleConnectionHeartbeat();
                        rescheduleConnectionTermination();
                    }, streamingResults::remove);
                    streamingResults.add(result);
                    return Optional.of(new GraphResultsAndWarnings(result, getWarningsFuture(r)));
                }
            }, executor);
        }

        /**
         * Turns the "warnings" status attribute into strings: a list becomes one string per
         * element (["a", 3] gives ["a", "3"]), any other value becomes a one-element list, and a
         * missing attribute or map completes with null.
         */
        @SuppressWarnings("unchecked")
        private static CompletableFuture<List<String>> getWarningsFuture(final ResultSet r) {
            return r.statusAttributes().thenApplyAsync(m -> {
                if (null != m && m.containsKey("warnings")) {
                    final Object o = m.get("warnings");
                    if (o instanceof List) {
                        final ImmutableList.Builder<String> b = ImmutableList.builder();
                        // The warnings are in a list, so add each warning rather than the list as a whole
                        ((List<?>) o).forEach(e -> b.add(String.valueOf(e)));
                        return b.build();
                    }
                    return ImmutableList.of(String.valueOf(o));
                } else {
                    return null;
                }
            });
        }

        /*
         * Checks whether the request's "g" alias points at the analytic traversal source.
         */
        private boolean isAnalyticTraversalSourceUsed(final RequestMessage message) {
            // Example: with the source "a", an alias g of "mygraph.a" ends with ".a" and returns
            // true, while "mygraph.g" returns false. A missing aliases map or g alias returns
            // false.
            Map<String, Object> aliases = (Map<String, Object>) message.getArgs().get("aliases");
            if (aliases == null) {
                return false;
            }
            String traversalPath = (String) aliases.get("g");
            return traversalPath != null
                    && traversalPath.endsWith("." + analyticTraversalSource);
        }

        /**
         * The compare-and-set lets only one caller close; a second call throws. Timers are
         * cancelled with interruption, listeners are cleared without being notified, open streams
         * are cancelled, and the cluster and client close concurrently, with the returned future
         * completing when both do.
         */
        @Override
        public CompletableFuture<Void> closeAsync() {
            if (!state.compareAndSet(State.OPEN, State.CLOSED)) {
                throw new IllegalStateException("Gremlin connection is closed");
            }

            pendingHeartbeat.get().cancel(true);
            pendingTermination.get().cancel(true);

            synchronized (listeners) {
                listeners.clear();
            }
            streamingResults.forEach(StreamingResultSet::cancel);
            // Expects cancelling each stream to remove it through the callback passed in
            // executeAsync.
            assert streamingResults.isEmpty();

            return CompletableFuture.allOf(cluster.closeAsync(), client.closeAsync());
        }

        @Override
        public String getAddress() {
            return address;
        }

        @Override
        public int getPort() {
            return port;
        }

        /**
         * After HEARTBEAT_INTERVAL the heartbeat is submitted; once its result set arrives the
         * next heartbeat is scheduled, and once its first item arrives idle termination is pushed
         * back. If the heartbeat fails, neither callback runs, so termination fires after
         * IDLE_TIMEOUT unless other traffic resets it. With defaults of 30000 and 90000 ms, about
         * three heartbeat intervals pass without success before termination.
         */
        private ScheduledFuture<?> scheduleConnectionHeartbeat() {
            return executor.schedule(() -> client.submitAsync(HEARTBEAT_REQUEST).thenAcceptAsync(r -> {
                rescheduleConnectionHeartbeat(); // as soon as we've started our request, we've passed the previous
                                                 // heartbeat delay threshold so reschedule immediately

                r.some(1)
                 .thenAcceptAsync(l -> {
                     logger.debug("Heartbeat success to {}:{}", getAddress(), getPort());
                     rescheduleConnectionTermination();
                 }, executor);

            }, executor), HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS);
        }

        /**
         * The new task is scheduled before the old one is cancelled, and cancel(false) avoids
         * interrupting a heartbeat that is itself running and calling this method.
         */
        private void rescheduleConnectionHeartbeat() {
            ScheduledFuture previousHeartbeatTask = pendingHeartbeat.getAndSet(scheduleConnectionHeartbeat());
            if (previousHeartbeatTask != null)
                previousHeartbeatTask.cancel(false);
        }

        /**
         * The trace text splits the timeout into minutes and leftover seconds: 90000 ms gives 1
         * minute and 90 - 60 = 30 seconds, "1 min, 30 sec".
         */
        private ScheduledFuture<?> scheduleConnectionTermination() {
            if (logger.isTraceEnabled()) {
                String minSeconds = String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(IDLE_TIMEOUT),
                        TimeUnit.MILLISECONDS.toSeconds(IDLE_TIMEOUT) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                        .toMinutes(IDLE_TIMEOUT)));
                logger.trace("Scheduling connection termination to {} in {}", address, minSeconds);
            }
            return executor.schedule(() -> {
                logger.debug("Terminating connection to {}; no successful heartbeat detected in {} milliseconds",
                        address,
                        IDLE_TIMEOUT);
                terminated();
            }, IDLE_TIMEOUT, TimeUnit.MILLISECONDS);
        }

        /**
         * Unlike the heartbeat, the previous termination task is cancelled with interruption.
         */
        private void rescheduleConnectionTermination() {
            ScheduledFuture previousTerminationTask = pendingTermination.getAndSet(scheduleConnectionTermination());
            if (previousTerminationTask != null)
                previousTerminationTask.cancel(true);
        }

        /**
         * Tells each listener the connection closed, then clears them so a registration is
         * notified at most once; the cluster, client and state are left unchanged.
         */
        private void terminated() {
            synchronized (listeners) {
                listeners.keySet().forEach(CapabilityServerConnection.Listener::connectionClosed);
                listeners.clear();
            }
        }

        /**
         * Listeners stay registered here, since the connection itself is still usable.
         */
        private void analyticsGraphServerMightHaveChanged() {
            synchronized (listeners) {
                listeners.keySet().forEach(CapabilityServerConnection.Listener::serverHostMightHaveChanged);
            }
        }
    }
}
