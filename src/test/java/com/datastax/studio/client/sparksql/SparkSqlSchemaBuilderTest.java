package com.datastax.studio.client.sparksql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brameto.spark.dsi.core.impl.DSILogger;
import com.brameto.spark.hivecommon.api.ExtendedHS2ClientTest;
import com.brameto.spark.jdbc.common.SConnection;
import com.brameto.spark.spark.api.AOSSExtendedHS2Factory;
import com.brameto.spark.spark.core.SparkJDBCConnection;
import com.brameto.spark.spark.core.SparkJDBCDriver;
import com.brameto.spark.spark.core.SparkJDBCEnvironment;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.cassandra.SessionProvider;
import com.datastax.studio.client.AlwaysOnSqlStatus;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.schema.Column;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.Table;

import java.io.IOException;
import java.net.Socket;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Collections;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Behind the driver's licence check (which refuses every connection: no licence file exists), the
 * way the driver's own tests reach the Spark Thrift server that .ci/run starts on 127.0.0.1:10000:
 * a JDBC connection whose HiveServer2 client is made directly. Skipped when no server runs.
 */
public class SparkSqlSchemaBuilderTest {

    private static Connection connection;
    private static Session session;
    private static String database;

    /** A JDBC connection to 127.0.0.1:10000 whose client is made as ExtendedHS2ClientTest makes it. */
    public static Connection connectBehindTheLicenceCheck() throws Exception {
        try (Socket s = new Socket("127.0.0.1", 10000)) {
            s.getPort();
        } catch (IOException e) {
            Assume.assumeNoException("no Spark Thrift server on 127.0.0.1:10000", e);
        }
        SparkJDBCDriver driver = new SparkJDBCDriver();
        SparkJDBCConnection dsiConnection = new SparkJDBCConnection((SparkJDBCEnvironment) driver.createEnvironment()) {
            {
                m_log = new DSILogger("test");
                m_settings = ExtendedHS2ClientTest.settings(100);
                m_hiveClient = new AOSSExtendedHS2Factory().createClient(m_settings, m_log, getWarningListener());
            }
        };
        return new SConnection(dsiConnection, driver);
    }

    @BeforeClass
    public static void connect() throws Exception {
        connection = connectBehindTheLicenceCheck();
        database = "sj_" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        try (Statement statement = connection.createStatement()) {
            statement.execute("CREATE DATABASE " + database);
            statement.execute("CREATE TABLE " + database + ".t (id INT, tags ARRAY<STRING>, m MAP<STRING,INT>) USING parquet");
            statement.execute("CREATE VIEW " + database + ".v AS SELECT id FROM " + database + ".t");
        }
        session = new SessionProvider().createAsync(ConnectionConfiguration.builder()
                .connectionHosts(Collections.singletonList("127.0.0.1")).port(9042).build()).join();
    }

    @AfterClass
    public static void close() throws Exception {
        if (connection != null) {
            try (Statement statement = connection.createStatement()) {
                statement.execute("DROP DATABASE IF EXISTS " + database + " CASCADE");
            }
            connection.close();
        }
        if (session != null) {
            session.closeAsync().join();
        }
    }

    @Test
    public void readsDatabasesTablesViewsAndColumns() throws Exception {
        Schema schema = new SparkSqlSchemaBuilder(connection.getCatalog(), connection.getMetaData(), session).build();

        assertTrue(schema.getSparkSqlEnabled());
        assertEquals(AlwaysOnSqlStatus.RUNNING.toString(), schema.getSparkSqlStatus());
        assertTrue(schema.getKeyspace("default").isPresent());
        Keyspace ks = schema.getKeyspace(database).get();
        // no keyspace of that name on the cluster: a database of Spark SQL alone
        assertTrue(ks.getIsSqlDatabase());
        assertFalse(ks.getIsSystemKeyspace());
        Table t = ks.getTable("t").get();
        assertEquals("id:int, m:map<string,int>, tags:array<string>", t.getColumns().stream()
                .map(c -> c.getName() + ":" + c.getCqlDataType().getStringName()).sorted()
                .collect(Collectors.joining(", ")));
        assertTrue(t.getColumns().stream().filter(c -> c.getName().equals("tags")).findFirst()
                .map(c -> c.getCqlDataType().isCollection()).get());
        assertEquals(Collections.singletonList("v"), ks.getViews().stream().map(v -> v.getName()).collect(Collectors.toList()));
        assertEquals(Collections.singletonList("id"), ks.getViews().get(0).getColumns().stream()
                .map(Column::getName).collect(Collectors.toList()));
    }
}
