// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): the cluster a client builds from
// contact points, port, credentials and TLS. Contact points on this machine reach the in-memory
// cluster of that port; any other contact point fails as an unreachable host does.
package com.datastax.driver.dse;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Configuration;
import com.datastax.driver.core.Host;
import com.datastax.driver.core.MemoryClusters;
import com.datastax.driver.core.Metadata;
import com.datastax.driver.core.SchemaChangeListener;
import com.datastax.driver.core.Session;
import com.datastax.driver.core.policies.LoadBalancingPolicy;
import com.datastax.driver.core.policies.RoundRobinPolicy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

public class DseCluster extends Cluster {
    private final List<String> contactPoints;
    private final int port;
    private final String username;
    private final SSLContext sslContext;
    private final LoadBalancingPolicy loadBalancingPolicy;
    private final Configuration configuration = new Configuration();
    private final List<Host.StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<SchemaChangeListener> schemaListeners = new CopyOnWriteArrayList<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private volatile MemoryClusters.Connection connection;
    private volatile boolean closed;

    private DseCluster(Builder builder) {
        this.contactPoints = builder.contactPoints;
        this.port = builder.port;
        this.username = builder.username;
        this.sslContext = builder.sslContext;
        this.loadBalancingPolicy = builder.loadBalancingPolicy;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The metadata once connected; null before the first connect(). */
    @Override
    public Metadata getMetadata() {
        // The driver's Cluster initializes itself on this call and returns its metadata; this stub
        // returns null until connect() has run.
        return connection == null ? null : connection.getMetadata();
    }

    @Override
    public Configuration getConfiguration() {
        return configuration;
    }

    public String getUsername() {
        return username;
    }

    public boolean isSsl() {
        return sslContext != null;
    }

    @Override
    public synchronized Session connect() {
        if (closed) {
            throw new IllegalStateException("Can't use this cluster instance because it was previously closed");
        }
        if (connection == null) {
            connection = MemoryClusters.connect(this, contactPoints, port, loadBalancingPolicy, schemaListeners);
        }
        Session session = connection.newSession(this);
        sessions.add(session);
        return session;
    }

    @Override
    public Cluster register(Host.StateListener listener) {
        // The driver calls the listener's onRegister at once and later its host-event methods;
        // here the listener is only kept, since this list is passed nowhere.
        stateListeners.add(listener);
        return this;
    }

    @Override
    public Cluster register(SchemaChangeListener listener) {
        schemaListeners.add(listener);
        return this;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            sessions.forEach(Session::close);
            if (connection != null) {
                connection.close();
            }
        }
    }

    public static class Builder {
        private final List<String> contactPoints = new ArrayList<>();
        private int port = 9042;
        private String username;
        private SSLContext sslContext;
        /**
         * The default is a plain round robin over all live hosts, whereas the driver's default
         * wraps a datacenter-aware round robin in a token-aware policy.
         */
        private LoadBalancingPolicy loadBalancingPolicy = new RoundRobinPolicy();

        public Builder addContactPoints(String... addresses) {
            return addContactPoints(Arrays.asList(addresses));
        }

        public Builder addContactPoints(Collection<String> addresses) {
            contactPoints.addAll(addresses);
            return this;
        }

        public Builder withPort(int port) {
            this.port = port;
            return this;
        }

        /** Plain-text credentials; the in-memory cluster runs without authentication, as one with it off does. */
        public Builder withCredentials(String username, String password) {
            this.username = username;
            return this;
        }

        public Builder withSSL(SSLContext sslContext) {
            this.sslContext = sslContext;
            return this;
        }

        public Builder withLoadBalancingPolicy(LoadBalancingPolicy policy) {
            this.loadBalancingPolicy = policy;
            return this;
        }

        public DseCluster build() {
            if (contactPoints.isEmpty()) {
                throw new IllegalArgumentException("Cannot build a cluster without contact points");
            }
            return new DseCluster(this);
        }
    }
}
