package com.brameto.spark.jdbc.common;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import com.brameto.spark.dsi.core.impl.DSIConnection;
import com.brameto.spark.dsi.core.utilities.Variant;
import com.brameto.spark.exceptions.ExceptionConverter;
import com.brameto.spark.exceptions.JDBCMessageKey;
import com.brameto.spark.jdbc41.S41PreparedStatement;
import com.brameto.spark.jdbc41.S41Statement;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.IWarningListener;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.exceptions.ErrorException;
import com.brameto.spark.support.exceptions.ExceptionType;

/**
 * A JDBC connection over a driver connection. Statements are forward-only and read-only; the server has no
 * transactions, so the connection is always in auto-commit (with IgnoreTransactions=1, commit, rollback and
 * setAutoCommit(false) are accepted and do nothing).
 */
public class SConnection implements Connection
{
    private final DSIConnection m_connection;
    private final SDriver m_driver;
    private volatile boolean m_closed;
    private boolean m_readOnly;
    private int m_networkTimeout;

    public SConnection(DSIConnection connection, SDriver driver)
    {
        m_connection = connection;
        m_driver = driver;
    }

    public DSIConnection getDSIConnection()
    {
        return m_connection;
    }

    public ILogger getLogger()
    {
        return m_connection.getConnectionLog();
    }

    public IWarningListener getWarningListener()
    {
        return m_connection.getWarningListener();
    }

    public SDriver getDriver()
    {
        return m_driver;
    }

    void checkIfOpen() throws SQLException
    {
        if (m_closed) {
            throw error(JDBCMessageKey.CONN_CLOSED, ExceptionType.NON_TRANSIENT_CONNECTION);
        }
    }

    SQLException error(JDBCMessageKey key, ExceptionType type, String... params)
    {
        return ExceptionConverter.getInstance().toSQLException(key, getWarningListener(), type, params);
    }

    SQLException notCapable()
    {
        return error(JDBCMessageKey.DRIVER_NOT_CAPABLE, ExceptionType.FEATURE_NOT_IMPLEMENTED);
    }

    SQLException convert(Exception e)
    {
        return ExceptionConverter.getInstance().toSQLException(e, getWarningListener(), getLogger());
    }

    @Override
    public Statement createStatement() throws SQLException
    {
        LogUtilities.logFunctionEntrance(getLogger());
        checkIfOpen();
        try {
            return new S41Statement(m_connection.createStatement(), this, ResultSet.TYPE_FORWARD_ONLY);
        } catch (ErrorException e) {
            throw convert(e);
        }
    }

    @Override
    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
    {
        checkSupported(resultSetType, resultSetConcurrency);
        return createStatement();
    }

    @Override
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
            throws SQLException
    {
        checkSupported(resultSetType, resultSetConcurrency);
        return createStatement();
    }

    private void checkSupported(int resultSetType, int resultSetConcurrency) throws SQLException
    {
        if (ResultSet.TYPE_FORWARD_ONLY != resultSetType || ResultSet.CONCUR_READ_ONLY != resultSetConcurrency) {
            throw notCapable();
        }
    }

    @Override
    public PreparedStatement prepareStatement(String sql) throws SQLException
    {
        LogUtilities.logFunctionEntrance(getLogger(), sql);
        checkIfOpen();
        try {
            return new S41PreparedStatement(sql, m_connection.createStatement(), this, ResultSet.TYPE_FORWARD_ONLY);
        } catch (ErrorException e) {
            throw convert(e);
        }
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
            throws SQLException
    {
        checkSupported(resultSetType, resultSetConcurrency);
        return prepareStatement(sql);
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency,
            int resultSetHoldability) throws SQLException
    {
        checkSupported(resultSetType, resultSetConcurrency);
        return prepareStatement(sql);
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException
    {
        if (Statement.NO_GENERATED_KEYS != autoGeneratedKeys) {
            throw notCapable();
        }
        return prepareStatement(sql);
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public CallableStatement prepareCall(String sql) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency,
            int resultSetHoldability) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public String nativeSQL(String sql) throws SQLException
    {
        checkIfOpen();
        return m_connection.toNativeSQL(sql);
    }

    @Override
    public void setAutoCommit(boolean autoCommit) throws SQLException
    {
        checkIfOpen();
        if (!autoCommit && !m_connection.isIgnoreTransactions()) {
            throw error(JDBCMessageKey.TRANSACTIONS_NOT_SUPPORTED, ExceptionType.FEATURE_NOT_IMPLEMENTED);
        }
    }

    @Override
    public boolean getAutoCommit() throws SQLException
    {
        checkIfOpen();
        return true;
    }

    @Override
    public void commit() throws SQLException
    {
        checkIfOpen();
        if (!m_connection.isIgnoreTransactions()) {
            throw error(JDBCMessageKey.TRANSACTIONS_NOT_SUPPORTED, ExceptionType.FEATURE_NOT_IMPLEMENTED);
        }
    }

    @Override
    public void rollback() throws SQLException
    {
        commit();
    }

    @Override
    public void close() throws SQLException
    {
        LogUtilities.logFunctionEntrance(getLogger());
        if (m_closed) {
            return;
        }
        m_closed = true;
        try {
            m_connection.disconnect();
        } catch (ErrorException e) {
            throw convert(e);
        } finally {
            m_connection.close();
        }
    }

    @Override
    public boolean isClosed()
    {
        return m_closed;
    }

    @Override
    public DatabaseMetaData getMetaData() throws SQLException
    {
        checkIfOpen();
        return new SDatabaseMetaData(this);
    }

    @Override
    public void setReadOnly(boolean readOnly) throws SQLException
    {
        checkIfOpen();
        m_readOnly = readOnly;
    }

    @Override
    public boolean isReadOnly() throws SQLException
    {
        checkIfOpen();
        return m_readOnly;
    }

    /** The server has one catalog: setting another is ignored with a warning-free no-op, as JDBC allows. */
    @Override
    public void setCatalog(String catalog) throws SQLException
    {
        checkIfOpen();
    }

    /** @return The catalog the driver reports for the server. */
    @Override
    public String getCatalog() throws SQLException
    {
        checkIfOpen();
        Variant catalog = m_connection.getProperty(DSIConnection.PROP_CATALOG_NAME);
        return null == catalog ? null : catalog.getString();
    }

    @Override
    public void setTransactionIsolation(int level) throws SQLException
    {
        checkIfOpen();
        if (Connection.TRANSACTION_NONE != level) {
            throw error(JDBCMessageKey.TRANSACTIONS_NOT_SUPPORTED, ExceptionType.FEATURE_NOT_IMPLEMENTED);
        }
    }

    @Override
    public int getTransactionIsolation() throws SQLException
    {
        checkIfOpen();
        return Connection.TRANSACTION_NONE;
    }

    @Override
    public SQLWarning getWarnings() throws SQLException
    {
        checkIfOpen();
        return SStatement.toSQLWarnings(getWarningListener());
    }

    @Override
    public void clearWarnings() throws SQLException
    {
        checkIfOpen();
        getWarningListener().clearWarnings();
    }

    @Override
    public Map<String, Class<?>> getTypeMap() throws SQLException
    {
        checkIfOpen();
        return Collections.emptyMap();
    }

    @Override
    public void setTypeMap(Map<String, Class<?>> map) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public void setHoldability(int holdability) throws SQLException
    {
        checkIfOpen();
        if (ResultSet.CLOSE_CURSORS_AT_COMMIT != holdability) {
            throw notCapable();
        }
    }

    @Override
    public int getHoldability() throws SQLException
    {
        checkIfOpen();
        return ResultSet.CLOSE_CURSORS_AT_COMMIT;
    }

    @Override
    public Savepoint setSavepoint() throws SQLException
    {
        throw notCapable();
    }

    @Override
    public Savepoint setSavepoint(String name) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public void rollback(Savepoint savepoint) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public void releaseSavepoint(Savepoint savepoint) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public Clob createClob() throws SQLException
    {
        throw notCapable();
    }

    @Override
    public Blob createBlob() throws SQLException
    {
        throw notCapable();
    }

    @Override
    public NClob createNClob() throws SQLException
    {
        throw notCapable();
    }

    @Override
    public SQLXML createSQLXML() throws SQLException
    {
        throw notCapable();
    }

    @Override
    public boolean isValid(int timeout) throws SQLException
    {
        return !m_closed && m_connection.isAlive();
    }

    @Override
    public void setClientInfo(String name, String value) throws SQLClientInfoException
    {
        try {
            m_connection.setClientInfoProperty(name, value);
        } catch (ErrorException e) {
            SQLClientInfoException ce = new SQLClientInfoException(e.loadMessage(getWarningListener().getLocale(),
                    getWarningListener().getMessageSource()), Collections.emptyMap());
            ce.initCause(e);
            throw ce;
        }
    }

    @Override
    public void setClientInfo(Properties properties) throws SQLClientInfoException
    {
        for (String name : properties.stringPropertyNames()) {
            setClientInfo(name, properties.getProperty(name));
        }
    }

    @Override
    public String getClientInfo(String name) throws SQLException
    {
        checkIfOpen();
        return m_connection.getClientInfoProperties().get(name);
    }

    @Override
    public Properties getClientInfo() throws SQLException
    {
        checkIfOpen();
        Properties p = new Properties();
        for (Map.Entry<String, String> e : m_connection.getClientInfoProperties().entrySet()) {
            if (null != e.getValue()) {
                p.setProperty(e.getKey(), e.getValue());
            }
        }
        return p;
    }

    @Override
    public Array createArrayOf(String typeName, Object[] elements) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public Struct createStruct(String typeName, Object[] attributes) throws SQLException
    {
        throw notCapable();
    }

    /** Makes the schema the current one (USE). */
    @Override
    public void setSchema(String schema) throws SQLException
    {
        try (Statement s = createStatement()) {
            s.execute("USE `" + schema.replace("`", "``") + "`");
        }
    }

    /** @return The current schema as the server reports it. */
    @Override
    public String getSchema() throws SQLException
    {
        try (Statement s = createStatement(); ResultSet rs = s.executeQuery("SELECT current_database()")) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Override
    public void abort(Executor executor) throws SQLException
    {
        if (null == executor) {
            throw new SQLException("executor is null");
        }
        executor.execute(() -> {
            try {
                close();
            } catch (SQLException e) {
                LogUtilities.logError(e, getLogger());
            }
        });
    }

    @Override
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
    {
        checkIfOpen();
        m_networkTimeout = milliseconds;
    }

    @Override
    public int getNetworkTimeout() throws SQLException
    {
        checkIfOpen();
        return m_networkTimeout;
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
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
