/*
 * Tests drive the HiveServer2 client straight from its factory against a local Spark Thrift
 * server. They check protocol negotiation, block-by-block fetches, the JDBC result-set wrappers
 * over a client operation, catalog requests and the conversion of errors. Before each test a plain
 * socket probes the port, and Assume marks the test skipped when nothing listens. Every test
 * shares one client and the settings object it was built from, made by settings(2) so that fetches
 * return two rows per block. The client writes back into those settings while connecting, and the
 * method run after each test disconnects it.
 */
package com.brameto.spark.hivecommon.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.Socket;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.sql.Types;
import java.util.Locale;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.brameto.spark.dsi.core.impl.DSILogger;
import com.brameto.spark.exceptions.ExceptionConverter;
import com.brameto.spark.hivecommon.AuthMech;
import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.hivecommon.TransportMode;
import com.brameto.spark.hivecommon.core.HiveJDBCCommonDriver;
import com.brameto.spark.hivecommon.core.HiveResultSet;
import com.brameto.spark.jdbc.common.SConnection;
import com.brameto.spark.jdbc.common.SResultSet;
import com.brameto.spark.jdbc.common.SSLSettings;
import com.brameto.spark.jdbc41.S41Statement;
import com.brameto.spark.jdbc42.internal.apache.hive.service.rpc.thrift.TProtocolVersion;
import com.brameto.spark.spark.api.AOSSExtendedHS2Factory;
import com.brameto.spark.spark.core.SparkJDBCDriver;
import com.brameto.spark.spark.core.SparkJDBCServerVersion;
import com.brameto.spark.spark.core.SparkJDBCServerVersionUtils;
import com.brameto.spark.support.WarningListener;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * Behind the licence check: the HiveServer2 client against the Spark Thrift server that .ci/run starts on
 * 127.0.0.1:10000 (stubs/spark-thrift); skipped when none runs.
 */
public class ExtendedHS2ClientTest
{
    private final DSILogger m_log = new DSILogger("test");
    /**
     * Collects warnings with English messages. The same listener goes to the client and to the
     * exception converter, so both resolve message keys alike.
     */
    private final WarningListener m_warnings = new WarningListener(HiveJDBCCommonDriver.s_HiveMessages, Locale.ENGLISH);
    private HiveJDBCSettings m_settings;
    private IHiveClient m_client;

    @Before
    public void connect() throws ErrorException
    {
        // The socket is opened only to learn whether the port answers. The getPort call just gives
        // the try block a body.
        try (Socket s = new Socket("127.0.0.1", 10000)) {
            s.getPort();
        } catch (IOException e) {
            // assumeNoException turns the refused connection into a skipped test. m_settings and
            // m_client then stay null, which is why disconnect checks for null.
            Assume.assumeNoException("no Spark Thrift server on 127.0.0.1:10000", e);
        }
        m_settings = settings(2);
        m_client = new AOSSExtendedHS2Factory().createClient(m_settings, m_log, m_warnings);
    }

    /**
     * Settings for the Spark Thrift server on 127.0.0.1:10000 (SASL PLAIN, user studio, database
     * default), fetching rowsFetchedPerBlock rows at a time.
     */
    public static HiveJDBCSettings settings(int rowsFetchedPerBlock)
    {
        HiveJDBCSettings settings = new HiveJDBCSettings();
        settings.m_host = "127.0.0.1";
        settings.m_port = 10000;
        settings.m_timeout = 60000;
        settings.m_transportMode = TransportMode.SASL;
        settings.m_authMech = AuthMech.SASL_PLAIN_UID;
        settings.m_username = "studio";
        settings.m_serverSSLSettings = new SSLSettings();
        settings.m_thriftHTTPSettings = new TEHTTPSettings();
        // The request starts at protocol V1 with the max-version flag set, so the server may
        // answer with a newer version. runsAQueryAndReadsItsColumnsAndRows expects V8 to be
        // written back here.
        settings.m_protocolVersion = TProtocolVersion.HIVE_CLI_SERVICE_PROTOCOL_V1;
        settings.m_isPassMaxProtocolVerInOpenSessionReq = true;
        settings.m_platformVersionUtils = new SparkJDBCServerVersionUtils();
        settings.m_serverVersion = SparkJDBCServerVersion.S_2_0;
        // With 2, the three-row query in runsAQueryAndReadsItsColumnsAndRows needs two fetches
        // with rows, then a third, empty one.
        settings.m_rowsFetchedPerBlock = rowsFetchedPerBlock;
        settings.m_stringColumnSize = 255;
        settings.m_asyncExecPollInterval = 10;
        settings.m_decimalColumnScale = 10;
        settings.m_Schema = "default";
        return settings;
    }

    @After
    public void disconnect() throws ErrorException
    {
        // The client is null when the probe skipped the test or when client creation threw.
        if (null != m_client) {
            m_client.disconnect();
        }
    }

    @Test
    public void runsAQueryAndReadsItsColumnsAndRows() throws ErrorException
    {
        // Connecting sets m_isConnAlive and replaces m_protocolVersion in the shared settings
        // object.
        assertTrue(m_settings.m_isConnAlive);
        assertEquals(TProtocolVersion.HIVE_CLI_SERVICE_PROTOCOL_V8, m_settings.m_protocolVersion);
        HiveOperation op = m_client.executeStatement(
                "SELECT id, CAST(id * 1.5 AS DECIMAL(6,2)) AS d, 'x' AS s FROM range(3)", 0);
        assertTrue(op.hasResultSet());
        java.util.List<com.brameto.spark.dsi.dataengine.utilities.ColumnMetadata> cols = m_client.getResultSetMetadata(op);
        assertEquals("id", cols.get(0).getName());
        assertEquals(Types.BIGINT, cols.get(0).getTypeMetadata().getType());
        assertEquals(Types.DECIMAL, cols.get(1).getTypeMetadata().getType());
        assertEquals(2, cols.get(1).getTypeMetadata().getScale());
        // Two rows per block: the third row comes in a second block, then an empty block ends the rows.
        HiveServer2BaseBuffer block = m_client.fetch(op, cols, 0);
        assertEquals(2, block.getRowCount());
        // getValue takes the row first, then the column. Row 1, column 0 is the second id, 1.
        // Column 1 is 1 * 1.5 cast to scale 2, so 1.50; BigDecimal.equals compares scale, so 1.5
        // would not match.
        assertEquals(1L, block.getValue(1, 0));
        assertEquals(new BigDecimal("1.50"), block.getValue(1, 1));
        assertEquals(1, m_client.fetch(op, cols, 0).getRowCount());
        assertEquals(0, m_client.fetch(op, cols, 0).getRowCount());
        m_client.closeOperation(op);
    }

    @Test
    public void theJdbcResultSetAndMetadataGiveJavaSqlValues() throws Exception
    {
        HiveOperation op = m_client.executeStatement(
                "SELECT 7 AS n, DATE '2024-01-02' AS day, CAST(NULL AS STRING) AS nothing, true AS yes", 0);
        // SResultSet needs a statement and the statement needs a connection. Both are built from a
        // new SparkJDBCDriver rather than through DriverManager.
        SConnection connection = new SConnection(
                new SparkJDBCDriver().createEnvironment().createConnection(), new SparkJDBCDriver());
        S41Statement statement = new S41Statement(null, connection, ResultSet.TYPE_FORWARD_ONLY);
        // HiveResultSet reads rows from the same client and operation, and SResultSet turns them
        // into java.sql values.
        ResultSet rs = new SResultSet(statement, new HiveResultSet(m_client, op, m_settings, 0, m_log), 0);
        ResultSetMetaData md = rs.getMetaData();
        assertEquals(4, md.getColumnCount());
        assertEquals(Types.DATE, md.getColumnType(2));
        assertEquals("java.sql.Date", md.getColumnClassName(2));
        // The NULL literal cast to STRING reports its nullability as unknown, not as nullable.
        assertEquals(ResultSetMetaData.columnNullableUnknown, md.isNullable(3));
        assertTrue(rs.next());
        assertEquals(7, rs.getInt("n"));
        // getString on the integer column gives its text form.
        assertEquals("7", rs.getString(1));
        assertEquals(Date.valueOf("2024-01-02"), rs.getDate("day"));
        assertNull(rs.getString("nothing"));
        assertTrue(rs.wasNull());
        assertTrue(rs.getBoolean("yes"));
        try {
            // n is an integer and has no date conversion, so the getter must throw with a Cannot
            // convert message.
            rs.getDate("n");
            fail("converted");
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Cannot convert"));
        }
        assertFalse(rs.next());
        rs.close();
        assertTrue(rs.isClosed());
    }

    @Test
    public void catalogRequestsListTheServersSchemas() throws ErrorException
    {
        // A null catalog with the % pattern asks for every schema.
        HiveOperation op = m_client.getSchemas(null, "%");
        HiveResultSet rs = new HiveResultSet(m_client, op, m_settings, 0, m_log);
        assertEquals("TABLE_SCHEM", rs.getColumns().get(0).getName());
        boolean found = false;
        while (rs.next()) {
            // getData takes a zero-based column index, unlike the one-based JDBC getters.
            found |= "default".equals(rs.getData(0));
        }
        rs.close();
        assertTrue(found);
    }

    @Test
    public void aServerErrorBecomesASyntaxErrorWithTheServersMessage()
    {
        try {
            m_client.executeStatement("SELECT * FROM no_such_table", 0);
            fail("ran");
        } catch (ErrorException e) {
            // The converter maps the client's ErrorException to a java.sql subclass. Here that is
            // a syntax error, and its text keeps the table name.
            SQLException sql = ExceptionConverter.getInstance().toSQLException(e, m_warnings, m_log);
            assertTrue(sql instanceof SQLSyntaxErrorException);
            assertTrue(sql.getMessage(), sql.getMessage().contains("no_such_table"));
        }
    }

    @Test
    public void aClosedServerPortFailsWithATransportCause()
    {
        // Only the shared settings change. The client built in connect stays open and is still
        // disconnected after the test.
        m_settings.m_port = 1;
        try {
            new AOSSExtendedHS2Factory().createClient(m_settings, m_log, m_warnings);
            fail("connected");
        } catch (ErrorException e) {
            assertEquals("CONN_HS2_CLIENT_SOCKET_ERR", e.getMessageKeyOrText());
            // The socket failure keeps the Thrift transport exception as its cause.
            assertTrue(e.getCause() instanceof com.brameto.spark.jdbc42.internal.apache.thrift.transport.TTransportException);
        }
    }
}
