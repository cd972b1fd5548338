// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a statement with its run options.
package com.datastax.driver.core;

public abstract class Statement {
    private ConsistencyLevel consistencyLevel;
    private int fetchSize;
    private int readTimeoutMillis = Integer.MIN_VALUE;
    private boolean tracing;
    private PagingState pagingState;
    private String executingAs;
    private String keyspace;

    public Statement setConsistencyLevel(ConsistencyLevel consistencyLevel) {
        this.consistencyLevel = consistencyLevel;
        return this;
    }

    public ConsistencyLevel getConsistencyLevel() {
        return consistencyLevel;
    }

    /** Rows per page; 0 or less means the cluster's default. */
    public Statement setFetchSize(int fetchSize) {
        this.fetchSize = fetchSize;
        return this;
    }

    public int getFetchSize() {
        return fetchSize;
    }

    public Statement setReadTimeoutMillis(int readTimeoutMillis) {
        this.readTimeoutMillis = readTimeoutMillis;
        return this;
    }

    public int getReadTimeoutMillis() {
        return readTimeoutMillis;
    }

    public Statement enableTracing() {
        this.tracing = true;
        return this;
    }

    public Statement disableTracing() {
        this.tracing = false;
        return this;
    }

    public boolean isTracing() {
        return tracing;
    }

    /** Resumes a paged result where the page that gave this state ended. */
    public Statement setPagingState(PagingState pagingState) {
        this.pagingState = pagingState;
        return this;
    }

    public PagingState getPagingState() {
        return pagingState;
    }

    /** Runs the statement as another user (proxy execution); null runs it as the session's user. */
    public Statement executingAs(String userOrRole) {
        this.executingAs = userOrRole;
        return this;
    }

    public String getExecutingAs() {
        return executingAs;
    }

    /** Runs the statement in this keyspace instead of the session's (null: the session's). */
    public Statement setKeyspace(String keyspace) {
        this.keyspace = keyspace;
        return this;
    }

    public String getKeyspace() {
        return keyspace;
    }
}
