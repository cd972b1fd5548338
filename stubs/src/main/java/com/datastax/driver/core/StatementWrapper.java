// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a statement that wraps another;
// options set on the wrapper win over the wrapped statement's.
package com.datastax.driver.core;

public abstract class StatementWrapper extends Statement {
    private final Statement wrapped;

    protected StatementWrapper(Statement wrapped) {
        this.wrapped = wrapped;
    }

    Statement getWrappedStatement() {
        return wrapped;
    }

    @Override
    public ConsistencyLevel getConsistencyLevel() {
        return super.getConsistencyLevel() != null ? super.getConsistencyLevel() : wrapped.getConsistencyLevel();
    }

    @Override
    public int getFetchSize() {
        return super.getFetchSize() > 0 ? super.getFetchSize() : wrapped.getFetchSize();
    }

    @Override
    public int getReadTimeoutMillis() {
        return super.getReadTimeoutMillis() != Integer.MIN_VALUE ? super.getReadTimeoutMillis() : wrapped.getReadTimeoutMillis();
    }

    @Override
    public boolean isTracing() {
        return super.isTracing() || wrapped.isTracing();
    }

    @Override
    public PagingState getPagingState() {
        return super.getPagingState() != null ? super.getPagingState() : wrapped.getPagingState();
    }

    @Override
    public String getKeyspace() {
        return super.getKeyspace() != null ? super.getKeyspace() : wrapped.getKeyspace();
    }

    @Override
    public String getExecutingAs() {
        return super.getExecutingAs() != null ? super.getExecutingAs() : wrapped.getExecutingAs();
    }
}
