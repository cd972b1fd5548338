/*
 * Picks a language executor by matching the cell's language string and runs it on a daemon thread
 * from a cached pool, so submissions never wait for a free thread. The submitted task first
 * computes the result, then reports SUCCESS or ERROR through setNotebookCellResult. Three signs
 * count as interruption and suppress any report: the thread's interrupt flag, a thrown
 * InterruptedException, or one nested among a failure's causes. The returned Future lets a caller
 * cancel the task with interruption, and destroying the bean interrupts every task still running.
 */
package com.datastax.studio.execution;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.execution.cql.CQLExecutor;
import com.datastax.studio.execution.gremlin.GremlinExecutor;
import com.datastax.studio.execution.markdown.MarkdownExecutor;
import com.datastax.studio.execution.sparksql.SparkSqlExecutor;
import com.datastax.studio.notebook.CellExecutionManager;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Runs each cell on its own thread with the executor of the cell's language (cql, gremlin,
 * sparksql or markdown), and reports the result or the error to the cell execution manager.
 * An execution that is interrupted (cancelled) reports nothing: whoever cancelled it has already
 * updated the cell, and the cell may already run again.
 */
@Component
@Singleton
public class CellExecutor implements Executor {

    private static final Logger logger = LoggerFactory.getLogger(CellExecutor.class);

    /**
     * These must equal cell.getLanguage() exactly, because the string switch in execute compares
     * case-sensitively.
     */
    static final String CQL = "cql";
    static final String GREMLIN = "gremlin";
    static final String SPARK_SQL = "sparksql";
    static final String MARKDOWN = "markdown";
    /**
     * supportedLanguages returns this set itself, and being an ImmutableSet it cannot be changed
     * by callers.
     */
    private static final Set<String> LANGUAGES = ImmutableSet.of(CQL, GREMLIN, SPARK_SQL, MARKDOWN);

    /**
     * Daemon threads do not keep the JVM alive, and the pool has no bound, so each cell runs at
     * once.
     */
    private final ExecutorService executions = Executors.newCachedThreadPool(
            new ThreadFactoryBuilder().setNameFormat("cell-execution-%d").setDaemon(true).build());

    @Inject
    private CQLExecutor cqlExecutor;

    @Inject
    private GremlinExecutor gremlinExecutor;

    @Inject
    private SparkSqlExecutor sparkSqlExecutor;

    @Inject
    private MarkdownExecutor markdownExecutor;

    @Override
    public Collection<String> supportedLanguages() {
        return LANGUAGES;
    }

    @Override
    public Future<Void> executeCell(String notebookId, NotebookCell cell, Optional<Integer> selectionStart,
                                    Optional<Integer> selectionEnd, CellExecutionManager manager) {
        // submit wraps the Callable in a FutureTask, so cancel(true) on the returned Future
        // interrupts this thread.
        return executions.submit(() -> {
            try {
                Result result = execute(notebookId, cell, selectionStart, selectionEnd);
                // Checked after execute returns normally, since an executor may finish despite an
                // interrupt, and reporting then would race the canceller's update.
                if (!Thread.currentThread().isInterrupted()) {
                    manager.setNotebookCellResult(notebookId, cell.getId(), result, NotebookCell.Status.SUCCESS,
                            Optional.empty(), null);
                }
            } catch (InterruptedException e) {
                logger.debug("Execution of cell {} of notebook {} was interrupted", cell.getId(), notebookId);
            } catch (Throwable t) {
                // Unwrapped first, so an ExecutionException around a StudioError yields that
                // StudioError and it is passed as the typed Optional.
                Throwable cause = unwrap(t);
                // A wait that was interrupted may reach here wrapped (an aggregate's ask wraps it).
                if (Thread.currentThread().isInterrupted()
                        || ExceptionUtils.indexOfThrowable(t, InterruptedException.class) != -1) {
                    logger.debug("Execution of cell {} of notebook {} was interrupted", cell.getId(), notebookId);
                } else {
                    logger.debug(String.format("Execution of cell %s of notebook %s failed", cell.getId(), notebookId), cause);
                    // On error the result is null, the StudioError is sent only when the unwrapped
                    // cause is one, and the raw cause always goes last.
                    manager.setNotebookCellResult(notebookId, cell.getId(), null, NotebookCell.Status.ERROR,
                            cause instanceof StudioError ? Optional.of((StudioError) cause) : Optional.empty(), cause);
                }
            }
            // A Callable must return a value, so the Future<Void> always completes with null.
            return null;
        });
    }

    private Result execute(String notebookId, NotebookCell cell, Optional<Integer> selectionStart,
                           Optional<Integer> selectionEnd) throws Exception {
        // A null language makes the string switch throw NullPointerException, which the task's
        // Throwable handler reports as an ERROR.
        switch (cell.getLanguage()) {
            case CQL:
                // Only CQL receives the selected schema as a nullable value together with the
                // cell's CQL execution configuration, while Spark SQL gets the Optional and the
                // cell id.
                return cqlExecutor.execute(notebookId, cell.getCode(), selectionStart, selectionEnd,
                        cell.getSelectedSchema().orElse(null), cell.selectedCqlExecutionConfiguration);
            case GREMLIN:
                return gremlinExecutor.execute(notebookId, cell.getCode(), selectionStart, selectionEnd,
                        cell.getGremlinExecutionEngine());
            case SPARK_SQL:
                return sparkSqlExecutor.execute(notebookId, cell.getId(), cell.getCode(), cell.getSelectedSchema(),
                        selectionStart, selectionEnd);
            case MARKDOWN:
                // Markdown gets only the code, so the selection bounds and notebook id play no
                // part.
                return markdownExecutor.execute(cell.getCode());
            default:
                // Thrown inside the task, so it reaches the Throwable handler and the cell ends in
                // ERROR carrying this StudioError.
                throw StudioError.invalidRequest(String.format("%s is not a supported language.", cell.getLanguage()));
        }
    }

    /**
     * The failure itself rather than the wrapper an asynchronous call put around it.
     */
    private static Throwable unwrap(Throwable t) {
        // For example, CompletionException(ExecutionException(IOException)) unwraps to the
        // IOException, while a wrapper whose cause is null is returned itself.
        Throwable cause = t;
        while ((cause instanceof ExecutionException || cause instanceof CompletionException) && cause.getCause() != null) {
            cause = cause.getCause();
        }
        return cause;
    }

    @PreDestroy
    void shutdown() {
        // Interrupts running tasks, and as with a cancel, those that notice the interrupt report
        // nothing.
        executions.shutdownNow();
    }
}
