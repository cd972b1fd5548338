/*
 * Holds an unmodifiable list of Spark SQL statements and an overall timeout, and coordinates
 * cancelling the JDBC Statement that runs them. A cancel can arrive before or after the executor
 * attaches its Statement. An early cancel only sets the canceled flag, and setSqlStatement later
 * sees that flag and performs the real cancel. Both methods are synchronized, so attaching and
 * cancelling never interleave.
 */
package com.datastax.studio.client.sparksql;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A user request to be executed against apache-spark
 */
public class SparkSqlExecutionRequest {

    private static final Logger logger = LoggerFactory.getLogger(SparkSqlExecutionRequest.class);

    /**
     * Wrapped as unmodifiable at construction. A null list is rejected, but an empty list is
     * accepted.
     */
    public final List<SerializedSparkSQLStatement> queries;
    private Statement sqlStatement;
    /**
     * Set when a cancel finds no live statement to act on, or once a cancel has run.
     * setSqlStatement reads and clears it.
     */
    private AtomicBoolean canceled = new AtomicBoolean(false);
    private int overallQueryTimeoutSecs = 0;

    public SparkSqlExecutionRequest(List<SerializedSparkSQLStatement> queries) {
        if (queries == null) {
            throw new IllegalArgumentException("Cannot create a Spark SQL execution request with a " +
                    "null list of queries");
        }
        this.queries = Collections.unmodifiableList(queries);
    }

    synchronized void setSqlStatement(Statement statement) {
        this.sqlStatement = statement;
        // Re-issues the cancel if the request is already marked as canceled
        if (canceled.getAndSet(false)) {
            // The flag was just cleared, so cancelExecution passes its already-canceled check,
            // then cancels and closes the newly attached statement.
            cancelExecution();
        }
    }

    public synchronized void cancelExecution() {
        boolean alreadyCanceled = canceled.get();

        if (!alreadyCanceled) {
            try {
                if (sqlStatement == null) {
                    logger.debug("No SQL statement found to cancel");
                    // Marks the request canceled so the statement is canceled once it is
                    // attached.
                    canceled.set(true);
                    return;
                } else if (sqlStatement.isClosed()) {
                    // A closed statement cannot be cancelled, so the request is only marked
                    // canceled. A statement attached later is still cancelled by setSqlStatement.
                    logger.debug("Statement associated with SQL execution request is already closed" +
                            "(cannot cancel)");
                    canceled.set(true);
                    return;
                }
                // The flag is set in finally, so a cancel that throws still marks the request
                // canceled; the SQLException is logged below.
                try {
                    sqlStatement.cancel();
                } finally {
                    canceled.set(true);
                }
            } catch (SQLException e) {
                logger.error("Caught unexpected Exception canceling statement execution: ", e);
            } finally {
                // Runs after the early returns as well, so any statement still open is closed
                // after a cancel attempt.
                try {
                    if (sqlStatement != null && !sqlStatement.isClosed()) {
                        sqlStatement.close();
                    }
                } catch (SQLException e) {
                    // Ignored
                }
            }
        } else {
            logger.debug("Spark SQL Execution already canceled");
        }
    }

    public int getOverallQueryTimeoutSecs() {
        return overallQueryTimeoutSecs;
    }

    public void setOverallQueryTimeoutSecs(int overallQueryTimeoutSecs) {
        // Negative values are clamped, so -5 is stored as 0. Zero and positive values are kept as
        // given.
        if (overallQueryTimeoutSecs < 0) {
            this.overallQueryTimeoutSecs = 0;
        } else {
            this.overallQueryTimeoutSecs = overallQueryTimeoutSecs;
        }
    }

    @Override
    public String toString() {
        return String.format("queries=%s, overallQueryTimeoutSecs=%d", this.queries,
                this.overallQueryTimeoutSecs);
    }
}
