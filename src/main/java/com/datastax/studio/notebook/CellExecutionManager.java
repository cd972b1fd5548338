/*
 * Tracks and controls the running of notebook cells. An execute request is validated, any run
 * tracked for the same cell is cancelled, a started event is published, and the cell is handed to
 * the Executor; the returned Future is kept in a Guava cache keyed by cell id.
 * setNotebookCellResult removes that entry and publishes a completed, failed or cancelled event,
 * while cancel requests interrupt and remove it. Entries untouched for 24 hours expire, and an
 * asynchronous listener on a cached thread pool cancels any such leftover Future. At startup the
 * CQL and Spark SQL parsers are warmed up.
 */
package com.datastax.studio.notebook;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.api.common.errors.ExecutionExplicitlyCanceled;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.NotebookCellExecutionCancelled;
import com.datastax.studio.application.events.NotebookCellExecutionCompleted;
import com.datastax.studio.application.events.NotebookCellExecutionFailed;
import com.datastax.studio.application.events.NotebookCellExecutionStarted;
import com.datastax.studio.client.gremlin.GremlinClient;
import com.datastax.studio.execution.Executor;
import com.datastax.studio.execution.cql.CQLParserProvider;
import com.datastax.studio.execution.sparksql.SQLParserProvider;
import com.datastax.studio.ide.cql.cql.CqlStatement;
import com.datastax.studio.ide.cql.cql.Statements;
import com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.RemovalCause;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;

import java.io.StringReader;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.time.StopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Execution lifecycle of a cell.
 */
@Component
@Singleton
public class CellExecutionManager {
    /**
     * Only these two action strings are accepted by modifyCellExecution, compared
     * case-sensitively; anything else, including null, is rejected as an invalid request.
     */
    public static final String EXECUTE = "execute";
    public static final String CANCEL = "cancel";


    private static final Logger logger = LoggerFactory.getLogger(CellExecutionManager.class);

    /**
     * Executor service that runs expiration notification handling for the cache containing running
     * cell executions.  It is expected that this service will be mostly idle, but with a "safety
     * net" in place, we create a thread to take care of this if needed rather than performing
     * this action "inline" (which can block the interrupted thread's execution at weird times).
     */
    private ExecutorService expirationPool = Executors.newCachedThreadPool();


    /**
     * Handles when the cache "forcibly" removes an entry before the execution completes (either
     * cancels it or throws an exception)
     */
    private ExpiredFutureHandler expiredFutureHandler = new ExpiredFutureHandler();

    /**
     * Map of the currently executing notebook cells and their respective futures.  This is used so that
     * when a cancellation is requested, the Executors thread can be interrupted and will be notified that
     * it needs to cleanup and notify its subscribers such that the source initiating the execution
     * request can be updated with a canceled status.
     * <p>
     * Accessing cells in this cache refreshes the expiration time.   This is a "best effort" cache.
     * It should typically be invalidated when execution of a cell is complete, but if that doesn't
     * happen we don't want the future retained forever in such a case.  There is a cached thread
     * pool running a listener when the cache expires and will "attempt" to cancel and output
     * some debugging information about the failure.
     */
    private final Cache<String, Future> executingNotebookCells =
            CacheBuilder.newBuilder()
                    .expireAfterAccess(24L, TimeUnit.HOURS)
                    .removalListener(RemovalListeners.asynchronous(expiredFutureHandler, expirationPool))
                    .build();

    /**
     * Runs the cell and returns its Future; it receives this manager as its last argument.
     */
    @Inject
    private Executor executor;

    @Inject
    private Aggregates aggregates;

    @Inject
    private EventBus eventBus;

    @Inject
    private GremlinClient gremlinClient;

    /**
     * Warms the CQL and then the Spark SQL parser by parsing a fixed SELECT, serializing its first
     * statement and fetching the select rule, logging each step's time at debug level. The two
     * blocks catch independently, so a failure in the CQL warm-up is logged and the Spark SQL
     * warm-up still runs; nothing here stops the bean from starting.
     */
    @PostConstruct
    private void init() {
        try {
            //Warm up the CQL parser and serializer, timing each step
            StopWatch sw = StopWatch.createStarted();
            StopWatch swParse = StopWatch.createStarted();
            Statements statements = (Statements)CQLParserProvider.getParser().parse(
                new StringReader("SELECT * FROM SYSTEM.LOCAL")
            ).getRootNode().getSemanticElement();
            // The asserts only run when the JVM has assertions enabled; without them an empty
            // statement list makes get(0) below throw, which the catch logs.
            assert statements != null;
            assert statements.getStatements().size() > 0;
            swParse.stop();

            StopWatch swSerialize = StopWatch.createStarted();
            CqlStatement stmt = statements.getStatements().get(0);
            CQLParserProvider.getSerializer().serialize(stmt);
            swSerialize.stop();

            StopWatch swRule = StopWatch.createStarted();
            // The returned rule is discarded; only the time taken to obtain it is recorded.
            CQLParserProvider.getSelectStatementRule();
            swRule.stop();

            sw.stop();
            logger.debug("PostConstruct elapsed time for CQLParserProvider parse: {}, serialize: {}, "
                    + "statementRule: {}, total: {}", swParse, swSerialize, swRule, sw);

        } catch (Exception e) {
            logger.debug("Unexpected exception initializing CQL parser and serializer", e);
        }

        try {
            //Warm up the Spark SQL parser and serializer, timing each step
            StopWatch sw = StopWatch.createStarted();
            StopWatch swParse = StopWatch.createStarted();
            com.datastax.studio.ide.spark.sql.sparkSql.Statements statements =
                (com.datastax.studio.ide.spark.sql.sparkSql.Statements)SQLParserProvider.getParser().parse(
                        new StringReader("SELECT * FROM default.anytable")
                ).getRootNode().getSemanticElement();
            assert statements != null;
            assert statements.getStatements().size() > 0;
            swParse.stop();

            StopWatch swSerialize = StopWatch.createStarted();
            SqlStatement stmt = statements.getStatements().get(0);
            SQLParserProvider.getSerializer().serialize(stmt);
            swSerialize.stop();

            StopWatch swRule = StopWatch.createStarted();
            SQLParserProvider.getSelectStatementRule();
            swRule.stop();

            sw.stop();
            logger.debug("PostConstruct elapsed time for SQLParserProvider parse: {}, serialize: {}, "
                    + "statementRule: {}, total: {}", swParse, swSerialize, swRule, sw);

        } catch (Exception e) {
            logger.debug("Unexpected exception initializing Spark SQL parser and serializer", e);
        }

    }

    /**
     * Waits up to ten seconds for queued expiration handling to finish. shutdownNow is reached
     * only if this thread is interrupted while waiting; a plain timeout leaves any remaining tasks
     * running.
     */
    @PreDestroy
    private void shutdown() {
        //Gets the expiration handler to finish before shutting down
        expirationPool.shutdown();
        try {
            expirationPool.awaitTermination(10L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            logger.debug("Unexpected error shutting down executor:  ", e);
            expirationPool.shutdownNow();
        }
    }

    /**
     * EXECUTE returns a copy of the given cell marked RUNNING, CANCEL returns the cell as
     * currently stored in the notebook aggregate, and any other action throws; for example action
     * "pause" fails with "Unsupported action pause".
     */
    public NotebookCell modifyCellExecution(
            String notebookId, NotebookCell cell, String action, Optional<Integer> selectionStart,
            Optional<Integer> selectionEnd) {
        NotebookCell notebookCell = cell;
        if (EXECUTE.equals(action)) {
            notebookCell = this.execute(notebookId, cell, selectionStart, selectionEnd);
        } else if (CANCEL.equals(action)) {
            notebookCell = cancel(notebookId, cell.getId());
        } else {
            throw StudioError.invalidRequest(String.format("Unsupported action %s", action));
        }

        return notebookCell;
    }

    /**
     * The notebook comes from getOrCreate, and an unknown cell id makes this a silent no-op.
     * Language is matched ignoring case, so "Gremlin" and "SPARKSQL" both qualify; any other
     * language, including null, throws an invalid-request error.
     */
    public void cancelExecution(final String notebookId, String cellId) {
        final Notebook notebook = getNotebookAggregate(notebookId);

        if (notebook != null) {
            Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
            if (maybeCell.isPresent()) {
                NotebookCell cell = maybeCell.get();

                if ("gremlin".equalsIgnoreCase(cell.getLanguage())) {
                    cancelGremlinExecution(notebook);
                }
                else if ("sparksql".equalsIgnoreCase(cell.getLanguage())) {
                    cancelSparkSQLExecution(notebookId, cell.getId());
                }
                else {
                    throw StudioError.invalidRequest("Only Gremlin and Spark SQL queries can be canceled");
                }
            }
        }
    }

    /**
     * Spark SQL cells are cancelled only through their tracked Future; no cancelled event is
     * published here.
     */
    private void cancelSparkSQLExecution(String notebookId, String cellId) {
        this.cancelInternal(notebookId, cellId);
    }

    /**
     * Returns before the session is killed: the Gremlin session for the whole notebook is killed
     * asynchronously and the callback then ends every Gremlin cell still RUNNING. If the kill
     * fails the error is logged and no cell state changes.
     */
    private void cancelGremlinExecution(final Notebook notebook) {
        final String notebookId = notebook.getNotebookState().getId();

        gremlinClient.killGremlinSessionAsync(notebookId).whenCompleteAsync((results, throwable) -> {
            if (throwable == null) {
                logger.debug("Successfully killed session associated with notebook id {}", notebookId);

                //Only *Gremlin* cells associated with this notebook
                //should then be canceled
                //Any other cells of different languages that are running
                //should be allowed to keep running

                notebook.getCells().forEach(nextCell -> {
                    if ("gremlin".equalsIgnoreCase(nextCell.getLanguage())) {
                        if (NotebookCell.Status.RUNNING.equals(nextCell.getStatus())) {
                            logger.debug("Canceling execution of gremlin cell {}" +
                                             "associated with killed session for notebook {}",
                                         nextCell.getId(), notebookId);

                            Result result = new Result(
                                    "The Gremlin Session associated with the notebook was killed",
                                    Result.Type.STRING,
                                    false
                            );

                            // The aggregate update happens before cancelInternal, so the ERROR
                            // state with its ExecutionExplicitlyCanceled error is recorded even if
                            // cancelInternal then throws because the Future could not be
                            // cancelled.
                            notebook.updateNotebookCell(
                                    NotebookCell.builder(nextCell)
                                            .status(NotebookCell.Status.ERROR)
                                            .associatedError(new ExecutionExplicitlyCanceled(
                                                    "The Gremlin Session associated with the notebook was killed."))
                                            .result(result)
                                            .build()
                            );
                            // Interrupts the cell's Future, if one is still tracked, and drops its
                            // cache entry.
                            cancelInternal(notebookId, nextCell.getId());
                        }
                    }
                });
            }
            else {
                logger.error(
                        String.format(
                                "Error killing session associated with notebook ID: %s", notebookId
                        ),
                        throwable);
            }
        });
    }

    /**
     * Checks run in order: missing language, unsupported language, then missing code, each
     * throwing an invalid-request error before anything is started. The returned copy clears
     * message and error and is marked RUNNING; it is built for the caller and not written to the
     * notebook aggregate here.
     */
    private NotebookCell execute(
            String notebookId, NotebookCell cell, Optional<Integer> selectionStart,
            Optional<Integer> selectionEnd) {
        NotebookCell executionCell = cell;
        if (executionCell.getLanguage() == null) {
            throw StudioError.invalidRequest("NotebookCell must specify language for execution.");
        } else if (!executor.supportedLanguages().contains(executionCell.getLanguage())) {
            throw StudioError.invalidRequest(String.format("%s is not a supported language.",
                    executionCell.getLanguage()));
        } else if (executionCell.getCode() == null) {
            throw StudioError.invalidRequest("NotebookCell must specify code for execution.");
        }

        createNewCellExecution(notebookId, executionCell, selectionStart, selectionEnd);

        return NotebookCell.builder(executionCell)
                .message(null)
                .associatedError(null)
                .status(NotebookCell.Status.RUNNING)
                .build();
    }

    /**
     * Both notebook lookups by id in this class go through this helper; cancelGremlinExecution
     * works on the notebook it is passed.
     */
    private Notebook getNotebookAggregate(String notebookId) {
        return aggregates.getOrCreate(Notebook.class, notebookId);
    }

    private void createNewCellExecution(String notebookId,
                                        NotebookCell cell,
                                        Optional<Integer> selectionStart,
                                        Optional<Integer> selectionEnd) {
        //Cancel the current running cell execution if any
        cancelInternal(notebookId, cell.getId());

        // The started event is issued before executeCell, so it precedes any completion callback
        // this run can trigger.
        eventBus.publish(new NotebookCellExecutionStarted(notebookId, cell.getId()));
        Future<Void> execution = executor.executeCell(
                notebookId, cell, selectionStart, selectionEnd, this);

        // Keyed by cell id alone: putting over an existing id replaces that Future (a REPLACED
        // removal the expiry handler ignores), which is why the previous run is cancelled first.
        this.executingNotebookCells.put(cell.getId(), execution);
    }

    /**
     * cancelInternal may throw if the Future is neither cancelled nor done; otherwise the stored
     * cell is returned, or notFound is thrown if the notebook lacks it. No cancelled event is
     * published here.
     */
    public NotebookCell cancel(String notebookId, String cellId) {
        cancelInternal(notebookId, cellId);
        return this.getNotebookCell(notebookId, cellId);
    }

    private NotebookCell getNotebookCell(String notebookId, String cellId) {
        Notebook notebook = getNotebookAggregate(notebookId);
        Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
        if (!maybeCell.isPresent()) {
            throw StudioError.notFound("Notebook Cell", cellId);
        }
        return maybeCell.get();
    }

    /**
     * Removes the tracked Future first, so a finished run is not later cancelled by expiry or by a
     * new execute. SUCCESS, ERROR and CANCELLED each publish their event; any other status, such
     * as RUNNING, publishes nothing. For ERROR a null cause becomes an empty message and an absent
     * StudioError becomes null.
     */
    public void setNotebookCellResult(String notebookId, String cellId, Result result,
            NotebookCell.Status status, Optional<StudioError> studioError, Throwable cause) {
        invalidateCell(cellId);

        switch (status) {
            case SUCCESS:
                logger.trace("NotebookCell " + cellId + " execution succeeded.");
                eventBus.publish(new NotebookCellExecutionCompleted(notebookId, cellId, result));
                break;
            case ERROR:
                logger.trace("NotebookCell " + cellId + " execution failed with error: ", cause);
                eventBus.publish(
                        new NotebookCellExecutionFailed(notebookId, cellId,
                                cause != null ? cause.toString() : "",
                                studioError.orElse(null)));
                break;
            case CANCELLED:
                logger.trace("NotebookCell " + cellId + " execution cancelled");
                eventBus.publish(new NotebookCellExecutionCancelled(notebookId, cellId));
                break;
        }
    }

    /**
     * Returns false when nothing is tracked for the cell. cancel(true) interrupts the running
     * thread; a Future that refuses cancellation but is already done still has its entry removed
     * and yields false, while one that is neither cancelled nor done throws and keeps its entry.
     * Example: a run that completed without reporting returns false and is untracked.
     */
    boolean cancelInternal(String notebookId, String cellId) {
        Future execution = getRunningCellExecution(cellId);

        if (execution == null) {
            return false;
        }
        boolean cancelled = execution.cancel(true);
        if (!cancelled && !execution.isDone()) {
            throw new RuntimeException(String.format(
                    "Failed to cancel cell execution for cell %s notebook %s", cellId, notebookId));
        }

        invalidateCell(cellId);
        return cancelled;
    }

    /**
     * An explicit invalidation reaches the removal listener with cause EXPLICIT, which
     * ExpiredFutureHandler ignores.
     */
    void invalidateCell(String cellId) {
        executingNotebookCells.invalidate(cellId);
    }

    /**
     * Returns null rather than loading when nothing is tracked; a hit counts as an access and
     * restarts the 24-hour expiry.
     */
    Future getRunningCellExecution(String cellId) {
        return executingNotebookCells.getIfPresent(cellId);
    }

    /**
     * These package-private accessors let code in the same package replace the injected
     * collaborators.
     */
    void setExecutor(Executor executor) {
        this.executor = executor;
    }

    void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    Aggregates getAggregates() {
        return aggregates;
    }

    void setAggregates(Aggregates aggregates) {
        this.aggregates = aggregates;
    }


    /**
     * Removal notifications handling when a cached entry was not manually removed but expired.
     */
    private class ExpiredFutureHandler implements RemovalListener<String, Future> {

        /**
         * Runs on expirationPool because the listener is wrapped with
         * RemovalListeners.asynchronous. Guava detects expiry during cache operations, not on a
         * timer, so an expired entry is handled only once the cache is next used. Only EXPIRED
         * removals act; EXPLICIT and REPLACED ones return at once. The Future's state is logged
         * before and after cancel(true) is tried.
         */
        @Override
        public void onRemoval(RemovalNotification removalNotification) {
            if (removalNotification.getCause().equals(RemovalCause.EXPIRED)) {
                //The cell execution should have been invalidated by the handler (in the at-most-once
                //case) get this in a "best attempt" way
                Object cellId = removalNotification.getKey();
                logger.warn(String.format("Cell %s execution future is having to be "
                            + "forcibly removed by cache expiration", cellId));
                Future execution = (Future) removalNotification.getValue();
                if (execution != null) {
                    logger.warn(String.format("Cell %s expiring future state:  "
                        + "canceled: %b, isDone: %b", cellId, execution.isCancelled(), execution.isDone()));
                    // A Future already done is only logged, since cancelling it would have no
                    // effect.
                    if (!execution.isDone()) {
                        execution.cancel(true);
                    }
                    logger.warn(String.format("Cell %s expiring future state after attempting cancel: "
                                    + "canceled: %b, isDone: %b", cellId, execution.isCancelled(), execution.isDone()));
                }
            }
        }
    }
}
