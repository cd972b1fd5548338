package com.datastax.studio.cassandra;

import com.datastax.driver.core.ConsistencyLevel;

import java.util.List;

/**
 * Holds the statements of one execution plus their run options. Defaults are consistency ONE, an
 * unbounded fetch size, a 10000 ms per-statement timeout, no overall timeout and all statements
 * executed. Only the overall timeout setter checks its input.
 */
public class CQLExecutionRequest {
    private final List<SerializedCQLStatement> statements;
    private SerializedCQLStatement detailsSelectStatement;
    private ConsistencyLevel consistencyLevel = ConsistencyLevel.ONE;
    private int fetchSize = Integer.MAX_VALUE;
    private boolean tracingEnabled = false;
    private int timeoutMs = 10000;
    private int overallQueryTimeoutMs = Integer.MAX_VALUE;
    /**
     * Starts true and becomes false only through setPagingState; no setter turns it back on.
     */
    private boolean executeAllStatements = true;
    private String pagingState;
    private String detailsPagingState;
    private boolean requestManualSchemaChange = false;

    public CQLExecutionRequest(List<SerializedCQLStatement> statements) {
        this.statements = statements;
    }

    public List<SerializedCQLStatement> getStatements() {
        return statements;
    }

    SerializedCQLStatement getDetailsSelectStatement() {
        return detailsSelectStatement;
    }

    public void setDetailsSelectStatement(SerializedCQLStatement stmt) {
        this.detailsSelectStatement = stmt;
    }

    ConsistencyLevel getConsistencyLevel() {
        return consistencyLevel;
    }

    public void setConsistencyLevel(ConsistencyLevel consistencyLevel) {
        this.consistencyLevel = consistencyLevel;
    }

    int getFetchSize() {
        return fetchSize;
    }

    public void setFetchSize(int fetchSize) {
        this.fetchSize = fetchSize;
    }

    boolean isTracingEnabled() {
        return tracingEnabled;
    }

    public void setTracingEnabled(boolean tracingEnabled) {
        this.tracingEnabled = tracingEnabled;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * Optional overall query timeout.
     *
     * @return timeout in milliseconds, or Integer.MAX_VALUE for no timeout
     */
    public int getOverallQueryTimeoutMs() {
        return overallQueryTimeoutMs;
    }

    /**
     * Sets an optional overall query timeout.
     *
     * @param overallQueryTimeoutMs timeout in milliseconds, or <= 0 for no timeout
     */
    public void setOverallQueryTimeoutMs(int overallQueryTimeoutMs) {
        // Zero or negative input is stored as Integer.MAX_VALUE, the getter's "no timeout" value,
        // so the getter never returns a non-positive number. For example, 0 or -5 gives
        // Integer.MAX_VALUE, and 3000 stays 3000.
        if (overallQueryTimeoutMs <= 0) {
            this.overallQueryTimeoutMs = Integer.MAX_VALUE;
        } else {
            this.overallQueryTimeoutMs = overallQueryTimeoutMs;
        }
    }

    /**
     * Gets the last statement. If it doesn't exist, returns null.
     */
    public SerializedCQLStatement getLastStatement() {
        // A null or empty list gives null. For [a, b, c] the result is c.
        return (statements == null || statements.isEmpty()) ? null : statements.get(statements.size() - 1);
    }

    /**
     * True if paging control information (paging state) not set.
     */
    boolean executeAllStatements() {
        return executeAllStatements;
    }

    /**
     * True if there is more than one statement.
     */
    boolean hasMultipleStatements() {
        return statements != null && statements.size() > 1;
    }

    /**
     * Gets the paging state for resuming the paged result.
     */
    String getPagingState() {
        return pagingState;
    }

    /**
     * Sets the paging state for resuming the paged result and sets flag to not execute all statements.
     */
    public void setPagingState(String pagingState) {
        this.pagingState = pagingState;
        // Any call switches to resumed-paging mode, even with a null paging state.
        this.executeAllStatements = false;
    }

    /**
     * Gets the details paging state for resuming the paged result.
     */
    String getDetailsPagingState() {
        return detailsPagingState;
    }

    /**
     * Sets the details paging state for resuming the paged result.
     */
    public void setDetailsPagingState(String detailsPagingState) {
        this.detailsPagingState = detailsPagingState;
    }

    /**
     * Whether or not a manual cluster global schema update is needed.
     */
    public boolean needsManualSchemaChange() {
        return requestManualSchemaChange;
    }

    /**
     * Sets whether or not a manual cluster global schema update is needed.
     * @param b if a manual schema notification is needed.
     */
    public void setManualSchemaChangeRequest(boolean b) {
        this.requestManualSchemaChange = b;
    }

    @Override
    public String toString() {
        // With several statements only the count and the first statement are printed, e.g.
        // "statement(1/3)=...", which keeps long scripts out of the log line. Timeouts are left
        // out in both forms.
        if (hasMultipleStatements()) {
            return String.format("statement(1/%d)=%s, detailsSelect=%s, cl=%s, fetchSize=%d, tracing=%b, executeAll=%b, pagingState=%s, detailsPagingState=%s, manualSchemaChange=%b",
                    statements.size(), statements.get(0), detailsSelectStatement,
                    consistencyLevel, fetchSize, tracingEnabled, executeAllStatements,
                    pagingState, detailsPagingState, requestManualSchemaChange);
        }
        return String.format("statements=%s, detailsSelect=%s, cl=%s, fetchSize=%d, tracing=%b, executeAll=%b, pagingState=%s, detailsPagingState=%s, manualSchemaChange=%b",
                statements, detailsSelectStatement, consistencyLevel,
                fetchSize, tracingEnabled, executeAllStatements,
                pagingState, detailsPagingState, requestManualSchemaChange);
    }

}
