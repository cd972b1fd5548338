/*
 * Runs SparkSqlExecutor against a live Spark Thrift server reached over JDBC. Dynamic proxies
 * stand in for the studio's client and aggregates: ConnectionClient sends each request through one
 * shared DefaultSparkSqlConnection and records it. CellNotebook reports a running cell on
 * connection "c" and collects cell updates. Private executor fields are set by reflection before
 * each test. All tests share one randomly named database whose table t holds ids 1 to 3, created
 * once and dropped with CASCADE at the end.
 */
package com.datastax.studio.execution.sparksql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.api.common.errors.ExecutionExceptionWithLineNumber;
import com.datastax.studio.api.common.errors.ExecutionExplicitlyCanceled;
import com.datastax.studio.client.Client;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.client.sparksql.DefaultSparkSqlConnection;
import com.datastax.studio.client.sparksql.SparkSqlExecutionRequest;
import com.datastax.studio.client.sparksql.SparkSqlSchemaBuilderTest;
import com.datastax.studio.notebook.model.CQLResultsData.CQLRowData;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The executor of Spark SQL cells, behind the driver's licence check (see SparkSqlSchemaBuilderTest):
 * its client sends the requests through a Spark SQL connection to the Spark Thrift server on
 * 127.0.0.1:10000. Skipped when no server runs.
 */
public class SparkSqlExecutorTest {

    /**
     * Two threads, handed to the shared Spark SQL connection.
     */
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
    private static Connection jdbc;
    private static DefaultSparkSqlConnection connection;
    private static String database;

    /** The Spark SQL schema the schema manager knows for the notebook's connection. */
    private Schema schema;
    private final ConnectionClient client = new ConnectionClient();
    private final CellNotebook notebook = new CellNotebook();
    private SparkSqlExecutor sparkSqlExecutor;

    @BeforeClass
    public static void connect() throws Exception {
        jdbc = SparkSqlSchemaBuilderTest.connectBehindTheLicenceCheck();
        // A random suffix of eight hex digits keeps runs from colliding on the database name.
        database = "sx_" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        try (Statement statement = jdbc.createStatement()) {
            statement.execute("CREATE DATABASE " + database);
            statement.execute("CREATE TABLE " + database + ".t (id INT, name STRING) USING parquet");
            statement.execute("INSERT INTO " + database + ".t VALUES (1, 'one'), (2, 'two'), (3, 'three')");
        }
        connection = new DefaultSparkSqlConnection(executor, jdbc, "127.0.0.1", 10000, 30000, 300000);
    }

    @AfterClass
    public static void close() throws Exception {
        // connection is null when setup failed, in which case there is nothing to drop or close.
        if (connection != null) {
            try (Statement statement = jdbc.createStatement()) {
                statement.execute("DROP DATABASE IF EXISTS " + database + " CASCADE");
            }
            // Waits for the connection to finish closing before the pool is shut down.
            connection.closeAsync().get();
        }
        executor.shutdownNow();
    }

    /** An instance of type whose methods run target's methods of the same name and parameters. */
    private static Object proxy(Class<?> type, Object target) {
        // Each call looks up a public method of the same name and parameter types on the target's
        // class; setAccessible lets it be invoked even when that class is not public, and a method
        // the target lacks fails only when called.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            Method m = target.getClass().getMethod(method.getName(), method.getParameterTypes());
            m.setAccessible(true);
            return m.invoke(target, args);
        });
    }

    /** What the executor asks of the studio's client: the connection's requests and time offset. */
    public static class ConnectionClient {
        /** The executions of the requests sent, in order. */
        final BlockingQueue<CompletableFuture<Optional<ResultSet>>> submitted = new LinkedBlockingQueue<>();

        public CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(String notebookId,
                                                                          SparkSqlExecutionRequest request) {
            // Every request goes through the one shared connection, whatever notebook id is given.
            CompletableFuture<Optional<ResultSet>> execution = connection.executeAsync(request);
            // Recorded in send order, so the cancel test can take the execution the executor
            // started.
            submitted.add(execution);
            return execution;
        }

        public CompletableFuture<Long> getSparkSqlTimestampOffset(String connectionId) {
            return CompletableFuture.completedFuture(connection.getSparkSqlTimeOffset());
        }
    }

    /** The notebook on connection "c" with a running cell; it keeps the cell's updates. */
    public static class CellNotebook {
        final BlockingQueue<NotebookCell> updates = new LinkedBlockingQueue<>();

        /**
         * Returns the same Notebook view of this object for any type and id.
         */
        public Object getOrCreate(Class<?> type, String id) {
            return proxy(Notebook.class, this);
        }

        public Optional<String> getConnectionId() {
            return Optional.of("c");
        }

        public Optional<NotebookCell> getNotebookCell(String cellId) {
            // Builds a fresh RUNNING sparksql cell with the requested id on every call.
            return Optional.of(NotebookCell.builder().id(cellId).language("sparksql").status(NotebookCell.Status.RUNNING).build());
        }

        public void updateNotebookCell(NotebookCell cell) {
            updates.add(cell);
        }
    }

    /**
     * Reflection on a private field; a name SparkSqlExecutor does not declare throws
     * NoSuchFieldException.
     */
    private void set(String field, Object value) throws Exception {
        Field f = SparkSqlExecutor.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(sparkSqlExecutor, value);
    }

    @Before
    public void setUp() throws Exception {
        // JUnit makes a new test instance per test, so the executor, client and notebook are new
        // each time and schema starts null.
        sparkSqlExecutor = new SparkSqlExecutor((Client) proxy(Client.class, client));
        set("aggregates", proxy(Aggregates.class, notebook));
        set("schemaManager", new SchemaManager() {
            @Override
            public Schema getSparkSqlSchemaIfPresent(String connectionId) {
                // Only the notebook's connection "c" has a schema, and it is null unless the test
                // sets one.
                return "c".equals(connectionId) ? schema : null;
            }
        });
        set("executeSelectionEnabled", true);
        set("resultSizeLimit", 1000);
        set("databaseTimezone", "");
    }

    private Result run(String code, Optional<String> selectedDatabase) throws Exception {
        // No selection: the whole cell runs.
        return sparkSqlExecutor.execute("nb", "cell", code, selectedDatabase, Optional.empty(), Optional.empty());
    }

    @SuppressWarnings("unchecked")
    private static List<String> rows(Result result) {
        // Formats each row as column names=values, such as [id, name]=[1, one].
        return ((List<CQLRowData>) result.getValue()).stream()
                .map(row -> row.columnNames + "=" + row.columnValues).collect(Collectors.toList());
    }

    @Test
    public void runsACellWithItsUseDatabaseAndReturnsTheRows() throws Exception {
        // No database is selected; the cell's own USE lets t resolve in the test database.
        Result result = run("USE " + database + ";\nSELECT id, name FROM t WHERE id < 3 ORDER BY id", Optional.empty());

        assertEquals(Result.Type.ROWS, result.getType());
        assertEquals(Arrays.asList("[id, name]=[1, one]", "[id, name]=[2, two]"), rows(result));
        // Two rows are far below the limit of 1000, so nothing is cut.
        assertFalse(result.isTruncated());
    }

    @Test
    public void theSelectedDatabaseAppliesAndRowsStopAtTheLimit() throws Exception {
        set("resultSizeLimit", 2);
        // With the limit at 2, three matching rows give ids 1 and 2 and mark the result truncated.
        Result result = run("SELECT id FROM t ORDER BY id", Optional.of(database));

        assertEquals(Arrays.asList("[id]=[1]", "[id]=[2]"), rows(result));
        assertTrue(result.isTruncated());
    }

    @Test
    public void onlyTheSelectedStatementRuns() throws Exception {
        String code = "SELECT 1 AS a;\nSELECT 2 AS b";
        // The selection runs from the start of the second statement to the end of the code, so
        // only SELECT 2 AS b runs.
        Result result = sparkSqlExecutor.execute("nb", "cell", code, Optional.empty(),
                Optional.of(code.indexOf("SELECT 2")), Optional.of(code.length()));

        assertEquals(Collections.singletonList("[b]=[2]"), rows(result));
    }

    @Test
    public void temporaryViewsOfTheSchemaKeepTheirName() throws Exception {
        // The schema lists the session's temporary views as temporary tables of every database.
        Table view = new Table("sx_tv");
        // Marked temporary, sx_tv is not qualified with the selected database, so the SELECT finds
        // the session view.
        view.setIsTemporary(true);
        Keyspace keyspace = new Keyspace(database);
        keyspace.setTables(Collections.singletonList(view));
        schema = new Schema("cluster");
        schema.setKeyspaces(Collections.singletonList(keyspace));

        // Both statements run in one cell, so the view exists when the SELECT reads it.
        Result result = run("CREATE TEMPORARY VIEW sx_tv AS SELECT 7 AS x;\nSELECT x FROM sx_tv", Optional.of(database));

        assertEquals(Collections.singletonList("[x]=[7]"), rows(result));
    }

    @Test
    public void explainComesBackAsAString() throws Exception {
        // The plan returns as one string; it names the database because t was qualified with it.
        Result result = run("EXPLAIN SELECT id FROM t", Optional.of(database));

        assertEquals(Result.Type.STRING, result.getType());
        assertTrue(String.valueOf(result.getValue()).contains(database));
    }

    @Test
    public void aCellOfUseStatementsSendsNothing() throws Exception {
        // A cell of only USE statements sends no request, so an unknown database raises no error
        // and the result is EMPTY.
        Result result = run("USE sx_no_such_database", Optional.empty());

        assertEquals(Result.Type.EMPTY, result.getType());
    }

    @Test
    public void anInterruptedRunCancelsTheSparkJobAndMarksTheCellCanceled() throws Exception {
        // The run goes on its own thread so it can be interrupted.
        ExecutorService runner = Executors.newSingleThreadExecutor();
        try {
            // Summing over a very large range keeps the Spark job running long enough to cancel.
            Future<Result> run = runner.submit(() -> run("SELECT sum(id % 7) FROM range(0, 1000000000000)", Optional.empty()));
            // Waits until the request has been handed to the connection.
            CompletableFuture<Optional<ResultSet>> execution = client.submitted.poll(30, TimeUnit.SECONDS);
            // the request's statement is on its way to the server
            Thread.sleep(2000);
            // cancel(true) interrupts the thread blocked in execute.
            run.cancel(true);

            // The first cell update carries ERROR with an ExecutionExplicitlyCanceled detail.
            NotebookCell cell = notebook.updates.poll(30, TimeUnit.SECONDS);
            assertEquals(NotebookCell.Status.ERROR, cell.getStatus());
            assertTrue(cell.getErrorDetails().get() instanceof ExecutionExplicitlyCanceled);
            try {
                // The server job must end in failure rather than a result, which shows it was
                // canceled on the server too.
                execution.get(30, TimeUnit.SECONDS);
                fail("the Spark job ran to its end");
            } catch (ExecutionException canceled) {
                assertTrue(String.valueOf(canceled.getCause()), canceled.getCause() instanceof ExecutionExceptionWithLineNumber);
            }
        } finally {
            // shutdownNow ends the runner thread even when an assertion fails.
            runner.shutdownNow();
        }
    }
}
