// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): how a query ran.
package com.datastax.driver.core;

public class ExecutionInfo {
    private final Host queriedHost;
    private final PagingState pagingState;
    private final QueryTrace queryTrace;

    ExecutionInfo(Host queriedHost, PagingState pagingState, QueryTrace queryTrace) {
        this.queriedHost = queriedHost;
        this.pagingState = pagingState;
        this.queryTrace = queryTrace;
    }

    public Host getQueriedHost() {
        return queriedHost;
    }

    /** Where the next page starts, or null after the last page. */
    public PagingState getPagingState() {
        return pagingState;
    }

    /** The trace of the query, or null if tracing was not enabled. */
    public QueryTrace getQueryTrace() {
        return queryTrace;
    }
}
