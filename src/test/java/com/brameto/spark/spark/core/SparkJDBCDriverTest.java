/*
 * Connects through DriverManager and through the data source with no licence file to be found, and
 * checks the order of refusals. Required settings are checked first, and a connection that passes
 * them fails on the licence lookup. It also checks that the driver accepts spark URLs in any
 * letter case and answers other URLs with null.
 */
package com.brameto.spark.spark.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.Test;

import com.brameto.spark.support.exceptions.ErrorException;

public class SparkJDBCDriverTest
{
    /**
     * Tests append further settings after the trailing semicolon.
     */
    private static final String URL = "jdbc:spark://127.0.0.1:10000;LogLevel=0;";

    private static ErrorException connectFails(String url, Properties info)
    {
        try {
            DriverManager.getConnection(url, info).close();
        } catch (SQLException e) {
            // The driver wraps its ErrorException as the cause of the SQLException, and that cause
            // carries the message key.
            assertTrue(String.valueOf(e), e.getCause() instanceof ErrorException);
            return (ErrorException) e.getCause();
        }
        // Reached only if connecting and closing both succeeded.
        fail("connected");
        return null;
    }

    @Test
    public void connectingFailsWithTheLicenceError() throws SQLException
    {
        // DriverManager already resolves spark URLs to SparkJDBCDriver before any connection is
        // tried.
        assertTrue(DriverManager.getDriver(URL) instanceof SparkJDBCDriver);
        try {
            DriverManager.getConnection(URL, new Properties());
            fail("connected");
        } catch (SQLException e) {
            assertEquals("LICENSE_FILE_LOCATION_ERROR", ((ErrorException) e.getCause()).getMessageKeyOrText());
            // The SQLException message is the resolved text of the licence key, not the key
            // itself.
            assertTrue(e.getMessage(), e.getMessage().contains("license file") && e.getMessage().contains("could not be found"));
        }
    }

    @Test
    public void aMissingRequiredSettingFailsBeforeTheLicenceCheck()
    {
        // AuthMech=3 (user name and password) given explicitly makes UID and PWD required.
        ErrorException e = connectFails(URL + "AuthMech=3", new Properties());
        assertEquals("CONN_REQUIRED_SETTING_MISSING", e.getMessageKeyOrText());
        // Both missing names are joined, comma-separated, into the first message parameter.
        assertEquals("UID, PWD", e.getMessageParams()[0]);
    }

    @Test
    public void credentialsFromPropertiesSatisfyTheRequiredSettingsAndTheLicenceStillRefuses()
    {
        Properties info = new Properties();
        info.setProperty("user", "studio");
        info.setProperty("password", "secret");
        // The user and password properties fill UID and PWD, so the required-settings check passes
        // and the licence check refuses next.
        assertEquals("LICENSE_FILE_LOCATION_ERROR", connectFails(URL + "AuthMech=3", info).getMessageKeyOrText());
    }

    @Test
    public void theDataSourceConnectsThroughTheNamedDriverAndMeetsTheLicenceCheck()
    {
        // The class name is set first so that the data source connects through SparkJDBCDriver.
        com.brameto.spark.dsi.core.impl.DSIDriverFactory.setDriverClassName(SparkJDBCDriver.class.getName());
        com.brameto.spark.jdbc41.DataSource ds = new com.brameto.spark.jdbc41.DataSource();
        ds.setURL(URL);
        try {
            ds.getConnection().close();
            fail("connected");
        } catch (SQLException e) {
            assertEquals("LICENSE_FILE_LOCATION_ERROR", ((ErrorException) e.getCause()).getMessageKeyOrText());
        }
    }

    @Test
    public void otherUrlsAreNotTaken() throws Exception
    {
        SparkJDBCDriver driver = new SparkJDBCDriver();
        assertFalse(driver.acceptsURL("jdbc:hive2://127.0.0.1:10000"));
        assertTrue(driver.acceptsURL("JDBC:SPARK://h"));
        // For a URL it does not accept, connect returns null rather than throwing, as JDBC
        // requires, so DriverManager can try other drivers.
        assertEquals(null, driver.connect("jdbc:hive2://127.0.0.1:10000", new Properties()));
    }
}
