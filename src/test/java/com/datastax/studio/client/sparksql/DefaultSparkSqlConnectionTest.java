package com.datastax.studio.client.sparksql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brameto.spark.support.exceptions.ErrorException;
import com.datastax.studio.api.common.errors.ExecutionExceptionWithLineNumber;
import com.datastax.studio.client.sparksql.DefaultSparkSqlConnection.DefaultSparkSqlConnectionProvider;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.execution.sparksql.ParsedSQLStatement;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Test;

public class DefaultSparkSqlConnectionTest {

    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

    @AfterClass
    public static void stop() {
        executor.shutdownNow();
    }

    @Test
    public void openingAConnectionFailsWithTheDriversLicenceError() throws Exception {
        ConnectionConfiguration config = ConnectionConfiguration.builder()
                .connectionHosts(Collections.singletonList("127.0.0.1")).build();
        try {
            new DefaultSparkSqlConnectionProvider(executor).connect("127.0.0.1", 10000, config, null);
            fail("connected");
        } catch (SQLException e) {
            assertEquals("LICENSE_FILE_LOCATION_ERROR", ((ErrorException) e.getCause()).getMessageKeyOrText());
        }
    }

    @Test
    public void runsTheStatementsOfARequestAndGivesTheLastResultSet() throws Exception {
        DefaultSparkSqlConnection connection = new DefaultSparkSqlConnection(executor,
                SparkSqlSchemaBuilderTest.connectBehindTheLicenceCheck(), "127.0.0.1", 10000, 30000, 300000);
        try {
            Optional<ResultSet> rs = connection.executeAsync(new SparkSqlExecutionRequest(Arrays.asList(
                    new SerializedSparkSQLStatement("CREATE TEMPORARY VIEW sj_v AS SELECT id FROM range(3)"),
                    new SerializedSparkSQLStatement("SELECT sum(id) AS total FROM sj_v")))).get();
            try (ResultSet resultSet = rs.get()) {
                assertTrue(resultSet.next());
                assertEquals(3L, resultSet.getLong("total"));
            }
            assertFalse(connection.executeAsync(new SparkSqlExecutionRequest(Collections.emptyList())).get().isPresent());
        } finally {
            connection.closeAsync().get();
        }
        assertFalse(connection.isConnected());
    }

    @Test
    public void aFailingStatementGivesItsLineNumber() throws Exception {
        DefaultSparkSqlConnection connection = new DefaultSparkSqlConnection(executor,
                SparkSqlSchemaBuilderTest.connectBehindTheLicenceCheck(), "127.0.0.1", 10000, 30000, 300000);
        try {
            connection.executeAsync(new SparkSqlExecutionRequest(
                    ParsedSQLStatement.fromString("SELECT 1;\n\nSELECT * FROM sj_no_such_table").stream()
                            .map(SerializedSparkSQLStatement::createFrom).collect(Collectors.toList()))).get();
            fail("ran");
        } catch (ExecutionException e) {
            assertEquals(3, ((ExecutionExceptionWithLineNumber) e.getCause()).lineNumber);
        } finally {
            connection.closeAsync().get();
        }
    }
}
