/*
 * Runs a notebook cell's Spark SQL. The code is parsed into statements, optionally narrowed to the
 * editor selection, and checked for anything executable. A running default database is tracked
 * across USE statements so each other statement is qualified against the connection's schema.
 * Those statements are then serialized into one request, submitted through the client, and its
 * result set is turned into rows, a single string, or an empty result. The schema, the timestamp
 * offset and cancellation handling all find the notebook through aggregates by id. Once schema
 * lookup begins, per-phase timings are logged at debug level, and an interruption cancels the
 * request and marks the cell as errored.
 */
package com.datastax.studio.execution.sparksql;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.api.common.errors.ExecutionExplicitlyCanceled;
import com.datastax.studio.client.Client;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.client.sparksql.SerializedSparkSQLStatement;
import com.datastax.studio.client.sparksql.SparkSqlExecutionRequest;
import com.datastax.studio.ide.spark.sql.sparkSql.UseStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ExplainStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.notebook.model.SparkSqlResultsData;
import com.datastax.studio.schema.Schema;
import com.google.common.collect.Lists;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.apache.commons.lang3.time.StopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Execution service for SparkSQL statements.
 */
@Component
@Singleton
public class SparkSqlExecutor {

    private static final Logger logger = LoggerFactory.getLogger(SparkSqlExecutor.class);

    private final Client client;

    @Inject
    private SchemaManager schemaManager;

    /**
     * When false, any editor selection is ignored and every parsed statement runs; defaults to
     * true.
     */
    @Value("${executeSelectionEnabled:true}")
    private boolean executeSelectionEnabled;

    /**
     * Row cap handed to result building; hitting it sets the truncated flag on the returned
     * Result.
     */
    @Value("${resultSizeLimit:1000}")
    private int resultSizeLimit;

    /**
     * Defaults to 0; converted to whole seconds before being put on the request.
     */
    @Value("${executionTimeoutMs:0}")
    private int overallQueryTimeoutInMs ; // in milliseconds

    /**
     * Defaults to an empty string and is passed unchanged into result building.
     */
    @Value("${sparkSql.databaseTimezone:}")
    private String databaseTimezone;

    @Inject
    private Aggregates aggregates;

    @Inject
    public SparkSqlExecutor(Client client) {
        this.client = client;
    }

    public Result execute(String notebookId, String cellId, String code, Optional<String> selectedDatabase, Optional<Integer> selectionStart, Optional<Integer> selectionEnd)
            throws ExecutionException, InterruptedException, SQLException {
        logger.trace("Executing: \n" + code);

        StopWatch sw = StopWatch.createStarted();

        StopWatch swParse = StopWatch.createStarted();
        List<ParsedSQLStatement> parsedSQLStatements = ParsedSQLStatement.fromString(code);
        swParse.stop();

        // Filter statements based on editor selection
        if (executeSelectionEnabled) {
            // A selection counts only when both ends are present and differ; equal offsets are a
            // bare caret, so the whole cell runs.
            if (selectionStart.isPresent() && selectionEnd.isPresent() && !Objects.equals(selectionStart.get(), selectionEnd.get())) {
                parsedSQLStatements = parsedSQLStatements.stream()
                        .filter(parsedCQLStatement -> parsedCQLStatement.inSelection(selectionStart, selectionEnd))
                        .collect(Collectors.toList());
            }
        }

        // If nothing is left, or only USE statements remain, this returns EMPTY before schema
        // lookup, submission or the timing log.
        if (!containsExecutableStatements(parsedSQLStatements)) {
            return new Result(Collections.emptyList(), Result.Type.EMPTY, false);
        }

        StopWatch swSchema = StopWatch.createStarted();
        Schema schema = getSchema(notebookId);
        swSchema.stop();

        StopWatch swSerialize = StopWatch.createStarted();
        // With no selected database the running default starts as an empty string.
        String currentDefaultDatabase = selectedDatabase.orElse("");
        List<SerializedSparkSQLStatement> serializedStatements = Lists.newArrayList();
        for (ParsedSQLStatement parsedSQLStatement : parsedSQLStatements) {
            // USE statements are never sent; they only switch the default for later statements, so
            // order matters. For "USE a; SELECT ...; USE b; SELECT ...", the first SELECT is
            // qualified with a and the second with b. The schema may be null when the notebook has
            // no connection.
            if (parsedSQLStatement.isSqlUseStatement()) {
                currentDefaultDatabase = parsedSQLStatement.getUseStatementDatabase();
            } else {
                parsedSQLStatement.setExplicitDatabase(schema, currentDefaultDatabase);
                SerializedSparkSQLStatement serialized = SerializedSparkSQLStatement.createFrom(parsedSQLStatement);
                serializedStatements.add(serialized);
            }
        }

        SparkSqlExecutionRequest sparkSqlExecutionRequest = new SparkSqlExecutionRequest(serializedStatements);
        // Set after all statements are added, so the request carries the timeout in seconds.
        sparkSqlExecutionRequest.setOverallQueryTimeoutSecs(overallQueryTimeoutInSecs());
        swSerialize.stop();

        long start = System.currentTimeMillis();
        long duration = 0;
        try {
            // Fetched before submission; Long.MAX_VALUE stands for an unknown offset.
            long timestampOffset = getTimestampOffset(notebookId);
            // Blocks until the asynchronous submission completes; an absent result set maps to
            // EMPTY below.
            Optional<ResultSet> rs = client.submitSparkSqlAsync(notebookId, sparkSqlExecutionRequest).get();
            duration = System.currentTimeMillis() - start;

            if (rs.isPresent()) {
                // The result set is closed right after conversion, even if building the Result
                // throws.
                try (ResultSet resultSet = rs.get()) {
                    // The string decision uses the selection-filtered list, USE statements
                    // included.
                    return createClientResult(resultSet, timestampOffset, displayAsString(parsedSQLStatements)).setDuration(duration);
                }
            } else {
                return new Result(Collections.emptyList(), Result.Type.EMPTY, false).setDuration(duration);
            }
        } catch (InterruptedException e) {
            // The request is cancelled first, then the cell is rewritten with ERROR status, a
            // cancellation error and no result. The exception is rethrown so the caller still sees
            // the interruption.
            sparkSqlExecutionRequest.cancelExecution();
            // If the interrupt was due to a user cancellation we need to update the cell error
            // info to indicate the execution didn't complete.
            final Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
            Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
            maybeCell.ifPresent(cell -> notebook.updateNotebookCell(NotebookCell.builder(cell).status(NotebookCell.Status.ERROR)
                    .associatedError(new ExecutionExplicitlyCanceled("Execution did not complete.  Spark SQL job was canceled.")).result(null)
                    .build()));
            throw e;
        } finally {
            // If the submission threw, duration is still 0 and is logged as such.
            sw.stop();
            logger.debug("Elapsed time for parse: {}, serialize: {}, schema: {}, exec: {}, total: {}",
                    swParse.toString(),
                    swSerialize.toString(),
                    swSchema.toString(),
                    DurationFormatUtils.formatDurationHMS(duration),
                    sw.toString());
        }
    }

    /**
     * Rounds up, so a positive value never becomes 0. For example, 1500 ms gives 2 s and 1 ms
     * gives 1 s, while 0 stays 0.
     */
    private int overallQueryTimeoutInSecs() {
        // The configured timeout is in milliseconds; Spark's overall timeout needs whole seconds
        return (int) Math.ceil((double) overallQueryTimeoutInMs / 1000d);
    }

    /**
     * Returns null when the notebook has no connection id; otherwise returns whatever the schema
     * manager has for that connection.
     */
    private Schema getSchema(String notebookId) {
        Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
        String connectionId = notebook.getConnectionId().orElse(null);
        if (connectionId != null) {
            return schemaManager.getSparkSqlSchemaIfPresent(connectionId);
        }
        return null;
    }

    /**
     * This method retrieves the timestamp offset that is used to offset timestamps in the
     * driver so that individual timestamps can be treated as UTC on the client side.
     *
     * @param notebookId the notebook whose connection is queried
     * @return the timestamp offset to be applied to timestamps for this cell execution, or
     * Long.MAX_VALUE if the offset is unknown
     */
    private long getTimestampOffset(String notebookId) {
        // Any failure of the offset lookup is logged and mapped to the sentinel rather than
        // failing the execution.
        Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
        String connectionId = notebook.getConnectionId().orElse(null);
        if (connectionId != null) {
            try {
                return client.getSparkSqlTimestampOffset(connectionId).get();
            } catch (Exception e) {
                logger.error("Exception getting Spark SQL timestamp offset for connection: {}", connectionId, e);
                return Long.MAX_VALUE; // sentinel value for unknown value
            }
        }
        return Long.MAX_VALUE; // sentinel value for unknown value
    }

    /**
     * False for an empty list or when every statement is USE; for example, "USE ks;" alone yields
     * false.
     */
    private boolean containsExecutableStatements(List<ParsedSQLStatement> parsedSQLStatements) {
        return !parsedSQLStatements.isEmpty() &&
                !parsedSQLStatements.stream().allMatch(parsedStmt -> parsedStmt.getSqlStatement() instanceof UseStatement);
    }

    /**
     * We want to return a String to client instead of a json object for certain SQL commands
     * such as `show create table xyz` and `explain select blah from blah`
     * */
    private boolean displayAsString(List<ParsedSQLStatement> parsedSQLStatements) {
        // Only the last statement decides. "USE ks; EXPLAIN SELECT ..." gives true, while a
        // trailing USE gives false.
        if (parsedSQLStatements != null && parsedSQLStatements.size() > 0) {
            SqlStatement statement = parsedSQLStatements.get(parsedSQLStatements.size() - 1).getSqlStatement();
            return statement instanceof ExplainStatement ||
                    (statement instanceof ShowStatement && ((ShowStatement)statement).isShowCreateTable());
        }
        return false;
    }

    private Result createClientResult(ResultSet resultSet, long timestampOffset, boolean isDisplayAsString) {
        // The row limit, timezone and offset are all applied while reading the result set.
        SparkSqlResultsData sqlResultsData = SparkSqlResultsData.buildResults(resultSet, timestampOffset, resultSizeLimit, databaseTimezone);
        Object resultData = sqlResultsData.getCQLRowData();
        Result.Type type = sqlResultsData.isEmpty() ? Result.Type.EMPTY : Result.Type.ROWS;

        // String mode replaces the rows with the first column of the first row. The truncated flag
        // still comes from the row data.
        if (isDisplayAsString) {
            resultData = sqlResultsData.getFirstRowFirstColumnAsString();
            type = Result.Type.STRING;
        }

        return new Result(resultData, type, sqlResultsData.isTruncated());
    }
}
