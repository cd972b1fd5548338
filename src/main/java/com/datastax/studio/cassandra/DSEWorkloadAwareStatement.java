/*
 * Turns a SerializedCQLStatement into a driver statement tagged with a DSE workload.
 * DSEWorkloadAwarePolicy reads that tag to filter hosts. createFrom wraps a SimpleStatement of the
 * serialized CQL, then applies the consistency level, fetch size and read timeout on the wrapper.
 */
package com.datastax.studio.cassandra;

import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.driver.core.SimpleStatement;
import com.datastax.driver.core.Statement;
import com.datastax.driver.core.StatementWrapper;

/**
 * Wraps a statement and augments it with DSE workload information.
 */
class DSEWorkloadAwareStatement extends StatementWrapper {
    private final Statement wrappedStatement;
    private final DSEWorkloads.DSEWorkload dseWorkload;

    private DSEWorkloadAwareStatement(Statement wrapped, DSEWorkloads.DSEWorkload dseWorkload) {
        super(wrapped);
        this.wrappedStatement = wrapped;
        this.dseWorkload = dseWorkload;
    }

    static DSEWorkloadAwareStatement createFrom(SerializedCQLStatement serializedCQLStatement,
                                                ConsistencyLevel cl, int fetchSize, int timeoutMs) {
        DSEWorkloadAwareStatement workloadAwareStatement = null;
        // A null input yields null instead of a statement.
        if (serializedCQLStatement != null) {
            // Only search statements get SEARCH; all others become CASSANDRA, including describe
            // and syntax-error statements.
            DSEWorkloads.DSEWorkload dseWorkload = serializedCQLStatement.isSearch() ?
                    DSEWorkloads.DSEWorkload.SEARCH : DSEWorkloads.DSEWorkload.CASSANDRA;
            SimpleStatement wrapped = new SimpleStatement(serializedCQLStatement.getCqlStatement());
            // The execute-as user comes from the serialized statement and is null when it was
            // built without one.
            wrapped.executingAs(serializedCQLStatement.getExecuteAs());
            workloadAwareStatement = new DSEWorkloadAwareStatement(wrapped, dseWorkload);
            workloadAwareStatement.setFetchSize(fetchSize);
            workloadAwareStatement.setConsistencyLevel(cl);
            workloadAwareStatement.setReadTimeoutMillis(timeoutMs);
        }
        return workloadAwareStatement;
    }

    DSEWorkloads.DSEWorkload getDseWorkload() {
        return dseWorkload;
    }

    @Override
    public String toString() {
        // Delegates to the wrapped statement, so logs show its text instead of the wrapper's
        // default form.
        return wrappedStatement.toString();
    }
}
