package com.datastax.studio.execution.sparksql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.client.Client;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.client.sparksql.DefaultSparkSqlConnection;
import com.datastax.studio.client.sparksql.SparkSqlExecutionRequest;
import com.datastax.studio.client.sparksql.SparkSqlSchemaBuilderTest;
import com.datastax.studio.notebook.model.CQLResultsData.CQLRowData;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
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

    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
    private static Connection jdbc;
    private static DefaultSparkSqlConnection connection;
    private static String database;

    /** The Spark SQL schema the schema manager knows for the notebook's connection. */
    private Schema schema;
    private SparkSqlExecutor sparkSqlExecutor;

    @BeforeClass
    public static void connect() throws Exception {
        jdbc = SparkSqlSchemaBuilderTest.connectBehindTheLicenceCheck();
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
        if (connection != null) {
            try (Statement statement = jdbc.createStatement()) {
                statement.execute("DROP DATABASE IF EXISTS " + database + " CASCADE");
            }
            connection.closeAsync().get();
        }
        executor.shutdownNow();
    }

    /** An instance of type whose methods run target's methods of the same name and parameters. */
    private static Object proxy(Class<?> type, Object target) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            Method m = target.getClass().getMethod(method.getName(), method.getParameterTypes());
            m.setAccessible(true);
            return m.invoke(target, args);
        });
    }

    /** What the executor asks of the studio's client: the connection's requests and time offset. */
    public static class ConnectionClient {
        public CompletableFuture<Optional<java.sql.ResultSet>> submitSparkSqlAsync(String notebookId,
                                                                               SparkSqlExecutionRequest request) {
            return connection.executeAsync(request);
        }

        public CompletableFuture<Long> getSparkSqlTimestampOffset(String connectionId) {
            return CompletableFuture.completedFuture(connection.getSparkSqlTimeOffset());
        }
    }

    /** A notebook on connection "c". */
    public static class OneNotebook {
        public Object getOrCreate(Class<?> type, String id) {
            return proxy(Notebook.class, new Object() {
                @SuppressWarnings("unused")
                public Optional<String> getConnectionId() {
                    return Optional.of("c");
                }
            });
        }
    }

    private void set(String field, Object value) throws Exception {
        Field f = SparkSqlExecutor.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(sparkSqlExecutor, value);
    }

    @Before
    public void setUp() throws Exception {
        sparkSqlExecutor = new SparkSqlExecutor((Client) proxy(Client.class, new ConnectionClient()));
        set("aggregates", proxy(Aggregates.class, new OneNotebook()));
        set("schemaManager", new SchemaManager() {
            @Override
            public Schema getSparkSqlSchemaIfPresent(String connectionId) {
                return "c".equals(connectionId) ? schema : null;
            }
        });
        set("executeSelectionEnabled", true);
        set("resultSizeLimit", 1000);
        set("databaseTimezone", "");
    }

    private Result run(String code, Optional<String> selectedDatabase) throws Exception {
        return sparkSqlExecutor.execute("nb", "cell", code, selectedDatabase, Optional.empty(), Optional.empty());
    }

    @SuppressWarnings("unchecked")
    private static List<String> rows(Result result) {
        return ((List<CQLRowData>) result.getValue()).stream()
                .map(row -> row.columnNames + "=" + row.columnValues).collect(Collectors.toList());
    }

    @Test
    public void runsACellWithItsUseDatabaseAndReturnsTheRows() throws Exception {
        Result result = run("USE " + database + ";\nSELECT id, name FROM t WHERE id < 3 ORDER BY id", Optional.empty());

        assertEquals(Result.Type.ROWS, result.getType());
        assertEquals(Arrays.asList("[id, name]=[1, one]", "[id, name]=[2, two]"), rows(result));
        assertFalse(result.isTruncated());
    }

    @Test
    public void theSelectedDatabaseAppliesAndRowsStopAtTheLimit() throws Exception {
        set("resultSizeLimit", 2);
        Result result = run("SELECT id FROM t ORDER BY id", Optional.of(database));

        assertEquals(Arrays.asList("[id]=[1]", "[id]=[2]"), rows(result));
        assertTrue(result.isTruncated());
    }

    @Test
    public void onlyTheSelectedStatementRuns() throws Exception {
        String code = "SELECT 1 AS a;\nSELECT 2 AS b";
        Result result = sparkSqlExecutor.execute("nb", "cell", code, Optional.empty(),
                Optional.of(code.indexOf("SELECT 2")), Optional.of(code.length()));

        assertEquals(Collections.singletonList("[b]=[2]"), rows(result));
    }

    @Test
    public void temporaryViewsOfTheSchemaKeepTheirName() throws Exception {
        // The schema lists the session's temporary views as temporary tables of every database.
        Table view = new Table("sx_tv");
        view.setIsTemporary(true);
        Keyspace keyspace = new Keyspace(database);
        keyspace.setTables(Collections.singletonList(view));
        schema = new Schema("cluster");
        schema.setKeyspaces(Collections.singletonList(keyspace));

        Result result = run("CREATE TEMPORARY VIEW sx_tv AS SELECT 7 AS x;\nSELECT x FROM sx_tv", Optional.of(database));

        assertEquals(Collections.singletonList("[x]=[7]"), rows(result));
    }

    @Test
    public void explainComesBackAsAString() throws Exception {
        Result result = run("EXPLAIN SELECT id FROM t", Optional.of(database));

        assertEquals(Result.Type.STRING, result.getType());
        assertTrue(String.valueOf(result.getValue()).contains(database));
    }

    @Test
    public void aCellOfUseStatementsSendsNothing() throws Exception {
        Result result = run("USE sx_no_such_database", Optional.empty());

        assertEquals(Result.Type.EMPTY, result.getType());
    }
}
