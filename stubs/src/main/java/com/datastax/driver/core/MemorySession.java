// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a session on an in-memory cluster.
package com.datastax.driver.core;

import com.datastax.driver.core.exceptions.NoHostAvailableException;
import com.datastax.driver.core.policies.LoadBalancingPolicy;

import java.util.Iterator;

final class MemorySession implements Session {
    private final Cluster cluster;
    private final CqlEngine engine;
    private final LoadBalancingPolicy policy;
    private volatile String keyspace;
    private volatile boolean closed;

    MemorySession(Cluster cluster, CqlEngine engine, LoadBalancingPolicy policy) {
        this.cluster = cluster;
        this.engine = engine;
        this.policy = policy;
    }

    @Override
    public ResultSet execute(String query) {
        return execute(new SimpleStatement(query));
    }

    @Override
    public ResultSet execute(Statement statement) {
        if (closed) {
            throw new IllegalStateException("Could not send request, session is closed");
        }
        Iterator<Host> plan = policy.newQueryPlan(keyspace, statement);
        if (!plan.hasNext()) {
            throw new NoHostAvailableException("All host(s) tried for query failed (no host was tried)");
        }
        Host coordinator = plan.next();
        Statement inner = statement;
        while (inner instanceof StatementWrapper) {
            inner = ((StatementWrapper) inner).getWrappedStatement();
        }
        // Only a SimpleStatement, bare or wrapped, runs here; any other kind, such as a
        // BoundStatement or BatchStatement, fails with ClassCastException, unlike the driver,
        // which sends them.
        String query = ((SimpleStatement) inner).getQueryString();
        String statementKeyspace = statement.getKeyspace() != null ? Metadata.handleId(statement.getKeyspace()) : keyspace;
        CqlEngine.Result result = engine.execute(query, statementKeyspace, statement, coordinator);
        if (result.usedKeyspace != null) {
            keyspace = result.usedKeyspace;
        }
        return result.resultSet;
    }

    @Override
    public String getLoggedKeyspace() {
        return keyspace;
    }

    @Override
    public Cluster getCluster() {
        return cluster;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
