/*
 * Implements javax.sql.DataSource by keeping a URL, user ID, password and login timeout set
 * through bean setters. On each getConnection it hands them to the process-wide driver from
 * DSIDriverSingleton. The user and password go into a Properties object as "user" and "password".
 * The driver's parseURL combines them with the URL, and connect is then called with the stored
 * timeout.
 */
package com.brameto.spark.jdbc41;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import com.brameto.spark.dsi.core.impl.DSIDriverSingleton;
import com.brameto.spark.jdbc.common.SDriver;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * A DataSource connecting through the process's driver (DSIDriverSingleton, see DSIDriverFactory) with a URL, an
 * optional user ID and password, within its login timeout (seconds, 0: as long as it takes).
 */
public class DataSource implements javax.sql.DataSource
{
    /**
     * Null until setURL is called.
     */
    private String m_url;
    private String m_userID;
    private String m_password;
    private PrintWriter m_logWriter;
    private int m_loginTimeout;

    public void setURL(String url)
    {
        m_url = url;
    }

    public String getURL()
    {
        return m_url;
    }

    public void setUserID(String userID)
    {
        m_userID = userID;
    }

    public void setPassword(String password)
    {
        m_password = password;
    }

    @Override
    public Connection getConnection() throws SQLException
    {
        // Uses the stored credentials; either may be null.
        return getConnection(m_userID, m_password);
    }

    @Override
    public Connection getConnection(String username, String password) throws SQLException
    {
        SDriver driver;
        try {
            // The singleton must be an SDriver. A failure to obtain it becomes an SQLException
            // that keeps its SQL state and cause.
            driver = (SDriver) DSIDriverSingleton.getInstance();
        } catch (ErrorException e) {
            throw new SQLException(e.getMessageKeyOrText(), e.getSqlState(), e);
        }
        Properties info = new Properties();
        // Null values are left out because Properties, a Hashtable, rejects null values.
        if (null != username) {
            info.setProperty("user", username);
        }
        if (null != password) {
            info.setProperty("password", password);
        }
        if (!driver.acceptsURL(m_url)) {
            // SQLState 08001 is the standard state for a client that cannot establish a
            // connection.
            throw new SQLException("The driver does not accept the URL " + m_url, "08001");
        }
        // The login timeout is 0 unless set, which waits as long as the connection takes.
        return driver.connect(driver.parseURL(m_url, info), m_loginTimeout);
    }

    @Override
    public PrintWriter getLogWriter()
    {
        return m_logWriter;
    }

    @Override
    public void setLogWriter(PrintWriter out)
    {
        m_logWriter = out;
    }

    @Override
    public void setLoginTimeout(int seconds)
    {
        m_loginTimeout = seconds;
    }

    @Override
    public int getLoginTimeout()
    {
        return m_loginTimeout;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        // Always throws, since no java.util.logging parent logger is offered.
        throw new SQLFeatureNotSupportedException("The driver logs through its own logs (LogLevel, LogPath).");
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // Only the DataSource itself can be unwrapped.
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        throw new SQLException("Not a wrapper for " + iface);
    }

    @Override
    public boolean isWrapperFor(Class<?> iface)
    {
        return iface.isInstance(this);
    }
}
