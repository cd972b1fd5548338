// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): the in-memory clusters, one per
// port, for contact points on this machine. Each has one host (127.0.0.1, DSE 6.8.0, workloads
// Cassandra, Graph and Analytics) and keeps its schema and rows for the life of the process.
package com.datastax.driver.core;

import com.datastax.driver.core.exceptions.NoHostAvailableException;
import com.datastax.driver.core.policies.LoadBalancingPolicy;
import com.google.common.net.InetAddresses;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MemoryClusters {
    static final String CLUSTER_NAME = "Test Cluster";
    static final String PARTITIONER = "org.apache.cassandra.dht.Murmur3Partitioner";
    static final String CASSANDRA_VERSION = "4.0.0.6816";
    static final String DSE_VERSION = "6.8.0";
    static final String DATA_CENTER = "dc1";
    static final String RACK = "rack1";
    /** Where the host's graph (Gremlin) and AlwaysOn SQL servers listen, as DseClientTool reports them. */
    static final int GRAPH_PORT = 8182;
    static final int ALWAYS_ON_SQL_PORT = 10000;

    private static final Map<Integer, CqlEngine> ENGINES = new ConcurrentHashMap<>();

    private MemoryClusters() {
    }

    /**
     * Connects a cluster to the in-memory cluster of the port, if a contact point is on this machine
     * (a literal address of one of its interfaces, or "localhost"); else fails as an unreachable host
     * does.
     */
    public static Connection connect(Cluster cluster, List<String> contactPoints, int port, LoadBalancingPolicy policy,
                                     List<SchemaChangeListener> schemaListeners) {
        StringBuilder tried = new StringBuilder();
        for (String contactPoint : contactPoints) {
            String address = contactPoint.trim();
            if (isOnThisMachine(address)) {
                CqlEngine engine = ENGINES.computeIfAbsent(port, MemoryClusters::newEngine);
                policy.init(cluster, engine.metadata.getAllHosts());
                Connection connection = new Connection(engine, policy, schemaListeners);
                engine.listeners.add(connection);
                return connection;
            }
            tried.append(tried.length() > 0 ? ", " : "").append(address).append(':').append(port)
                    .append(" (com.datastax.driver.core.exceptions.TransportException: [").append(address).append(':')
                    .append(port).append("] Cannot connect)");
        }
        throw new NoHostAvailableException("All host(s) tried for query failed (tried: " + tried + ")");
    }

    private static boolean isOnThisMachine(String address) {
        if (address.equalsIgnoreCase("localhost")) {
            return true;
        }
        if (!InetAddresses.isInetAddress(address)) {
            return false;
        }
        InetAddress inet = InetAddresses.forString(address);
        try {
            return inet.isLoopbackAddress() || NetworkInterface.getByInetAddress(inet) != null;
        } catch (SocketException e) {
            return false;
        }
    }

    private static CqlEngine newEngine(int port) {
        Host host = new Host(new InetSocketAddress(InetAddresses.forString("127.0.0.1"), port), DATA_CENTER, RACK,
                VersionNumber.parse(CASSANDRA_VERSION), VersionNumber.parse(DSE_VERSION),
                new LinkedHashSet<>(Arrays.asList("Cassandra", "Graph", "Analytics")));
        return new CqlEngine(new Metadata(CLUSTER_NAME, PARTITIONER, Collections.singleton(host)), host);
    }

    /** One client cluster's link to an in-memory cluster. */
    public static final class Connection {
        private final CqlEngine engine;
        private final LoadBalancingPolicy policy;
        private final List<SchemaChangeListener> schemaListeners;

        Connection(CqlEngine engine, LoadBalancingPolicy policy, List<SchemaChangeListener> schemaListeners) {
            this.engine = engine;
            this.policy = policy;
            this.schemaListeners = schemaListeners;
        }

        public Metadata getMetadata() {
            return engine.metadata;
        }

        public Session newSession(Cluster cluster) {
            return new MemorySession(cluster, engine, policy);
        }

        void schemaChanged(String keyspace) {
            for (SchemaChangeListener listener : schemaListeners) {
                listener.onSchemaChanged(keyspace);
            }
        }

        public void close() {
            engine.listeners.remove(this);
            policy.close();
        }
    }
}
