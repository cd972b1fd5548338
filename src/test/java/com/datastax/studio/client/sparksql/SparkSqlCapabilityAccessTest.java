package com.datastax.studio.client.sparksql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.datastax.driver.dse.DseCluster;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.EventListener;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.Event;
import com.datastax.studio.application.events.SparkSQLConnectionOpened;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.cassandra.SessionProvider;
import com.datastax.studio.client.ConnectionProvider;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.Table;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Spark SQL side of a connection, behind the driver's licence check (see
 * SparkSqlSchemaBuilderTest): the cluster names the Spark Thrift server on 127.0.0.1:10000 and the
 * connection to it is made behind the check. Skipped when no server runs.
 */
public class SparkSqlCapabilityAccessTest {

    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
    private static Connection jdbc;
    private static Session session;
    private static String database;

    @BeforeClass
    public static void connect() throws Exception {
        jdbc = SparkSqlSchemaBuilderTest.connectBehindTheLicenceCheck();
        database = "sc_" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        try (Statement statement = jdbc.createStatement()) {
            statement.execute("CREATE DATABASE " + database);
            statement.execute("CREATE TABLE " + database + ".t (id INT) USING parquet");
            statement.execute("CREATE TABLE " + database + ".cached (id INT) USING parquet");
            statement.execute("CREATE VIEW " + database + ".v AS SELECT id FROM " + database + ".t");
            statement.execute("CREATE TEMPORARY VIEW sc_tv AS SELECT 1 AS x, 'a' AS y");
        }
        session = new SessionProvider().createAsync(ConnectionConfiguration.builder()
                .connectionHosts(Collections.singletonList("127.0.0.1")).port(9042).build()).join();
        // the cluster's list of the tables AlwaysOn SQL keeps cached
        session.executeCQLAsync(Arrays.asList(
                "CREATE KEYSPACE IF NOT EXISTS dse_analytics WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1}",
                "CREATE TABLE IF NOT EXISTS dse_analytics.alwayson_sql_cache_table (dc text, database text, cache_table text, PRIMARY KEY (dc, database, cache_table))",
                "INSERT INTO dse_analytics.alwayson_sql_cache_table (dc, database, cache_table) VALUES ('dc1', '" + database + "', 'cached')"))
                .join();
    }

    @AfterClass
    public static void close() throws Exception {
        if (jdbc != null) {
            try (Statement statement = jdbc.createStatement()) {
                statement.execute("DROP DATABASE IF EXISTS " + database + " CASCADE");
            }
            jdbc.close();
        }
        if (session != null) {
            session.closeAsync().join();
        }
        executor.shutdownNow();
    }

    @Test
    public void connectsToTheServerTheClusterNamesAndReadsItsSchema() throws Exception {
        List<Event> published = new CopyOnWriteArrayList<>();
        EventBus eventBus = new EventBus() {
            @Override
            public <E extends Event> Registration register(Class<E> type, EventListener<? super E> listener) {
                return () -> { };
            }

            @Override
            public <E extends Event> void publish(E event) {
                published.add(event);
            }

            @Override
            public void deleteEventsLowerThan(Long sequenceNumber) {
            }
        };
        List<String> connectedTo = new CopyOnWriteArrayList<>();
        ConnectionProvider<SparkSqlConnection> behindTheLicenceCheck = new ConnectionProvider<SparkSqlConnection>() {
            @Override
            public SparkSqlConnection connect(String address, int port, ConnectionConfiguration config, DseCluster cluster) {
                connectedTo.add(address + ":" + port);
                return new DefaultSparkSqlConnection(executor, jdbc, address, port, 30000, 300000);
            }

            @Override
            public int getPort(ConnectionConfiguration config) {
                return 10000;
            }
        };
        SparkSqlCapabilityAccess access = new SparkSqlCapabilityAccess(executor, session, behindTheLicenceCheck,
                ConnectionConfiguration.builder().id("sc").connectionHosts(Collections.singletonList("127.0.0.1"))
                        .port(9042).build(), eventBus, false);

        access.connect().join();
        assertTrue(access.isConnected());
        assertEquals(Collections.singletonList("127.0.0.1:10000"), connectedTo);
        assertTrue(published.stream().anyMatch(event -> event instanceof SparkSQLConnectionOpened));

        Schema schema = access.getSparkSqlSchema().join();
        Keyspace ks = schema.getKeyspace(database).get();
        // the session's temporary view is a temporary table of every database, with its columns
        Table temporary = ks.getTable("sc_tv").get();
        assertTrue(temporary.getIsTemporary());
        assertEquals(Arrays.asList("x", "y"), temporary.getColumns().stream().map(c -> c.getName()).collect(Collectors.toList()));
        assertTrue(schema.getKeyspace("default").get().getTable("sc_tv").get().getIsTemporary());
        // views apart from tables; the cluster's cached table marked
        assertEquals(Collections.singletonList("v"), ks.getViews().stream().map(v -> v.getName()).collect(Collectors.toList()));
        assertFalse(ks.getTable("v").isPresent());
        assertFalse(ks.getTable("t").get().getIsPersistentCached());
        assertTrue(ks.getTable("cached").get().getIsPersistentCached());
    }
}
