/*
 * Runs SQL and catalog-metadata requests for one connection and keeps at most one open result at a
 * time. Each execute or getMetadata first closes the previous result, then asks the connection's
 * client for a server operation. An operation that produces rows stays open as m_current inside a
 * HiveResultSet; any other operation is read for its row count and closed at once. cancel can run
 * on another thread and reaches either the open operation or, while the server call is still
 * blocking, the thread waiting in execute, through the volatile fields m_current and m_executing.
 */
package com.brameto.spark.hivecommon.core;

import java.util.List;

import com.brameto.spark.dsi.core.impl.DSIDriverSingleton;
import com.brameto.spark.dsi.core.interfaces.IStatement;
import com.brameto.spark.dsi.core.utilities.ConnSettingRequestMap;
import com.brameto.spark.dsi.dataengine.interfaces.IResultSet;
import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.hivecommon.api.HiveOperation;
import com.brameto.spark.hivecommon.api.IHiveClient;
import com.brameto.spark.hivecommon.querytranslation.IQueryTranslator;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * A statement on a hive-common connection's client. Queries are made native (toNativeSQL) and, unless
 * UseNativeQuery, their JDBC escapes translated by the driver's translator.
 */
public class HiveJDBCStatement implements IStatement
{
    private final HiveJDBCCommonConnection m_connection;
    private final ConnSettingRequestMap m_requestMap;
    private int m_queryTimeout;
    private int m_fetchSize;
    /**
     * The operation cancel acts on; set once the server call returns, and cleared when its result
     * is closed or when it produced no rows.
     */
    private volatile HiveOperation m_current;
    /** The thread waiting in execute for the server to run the statement, for cancel. */
    private volatile Thread m_executing;
    private HiveResultSet m_resultSet;
    /**
     * Row count of the last execute; -1 at first and after an execute that returned a result set.
     */
    private long m_rowCount = -1;

    public HiveJDBCStatement(HiveJDBCCommonConnection connection, ConnSettingRequestMap requestMap)
    {
        m_connection = connection;
        m_requestMap = requestMap;
    }

    public ConnSettingRequestMap getRequestMap()
    {
        return m_requestMap;
    }

    @Override
    public boolean execute(String sql) throws ErrorException
    {
        LogUtilities.logFunctionEntrance(m_connection.getConnectionLog(), sql);
        // Closing first ends the previous result's server operation before a new one starts, so an
        // earlier operation is never left open behind a new statement.
        closeResult();
        HiveJDBCSettings settings = m_connection.getSettings();
        // Escapes are translated after toNativeSQL, and only when UseNativeQuery is off and the
        // driver supplies a translator; otherwise the native text is sent unchanged.
        String query = m_connection.toNativeSQL(sql);
        if (!settings.m_useNativeQuery) {
            IQueryTranslator translator = ((HiveJDBCCommonDriver) DSIDriverSingleton.getInstance()).getQueryTranslator();
            if (null != translator) {
                query = translator.translate(query, m_connection.getScalarFnHelper());
            }
        }
        IHiveClient client = m_connection.getClient();
        HiveOperation op;
        // m_executing is set just around the blocking call and cleared in finally, even on
        // failure, so cancel interrupts this thread only while it is waiting for the server.
        m_executing = Thread.currentThread();
        try {
            op = client.executeStatement(query, m_queryTimeout);
        } finally {
            m_executing = null;
        }
        m_current = op;
        // An operation that produces rows is kept as m_current so it can still be cancelled while
        // rows are fetched; its row count is reported as -1.
        if (op.hasResultSet()) {
            m_resultSet = openResultSet(client, op, settings);
            m_rowCount = -1;
            return true;
        }
        m_rowCount = op.getModifiedRowCount();
        // m_current is cleared before the operation is closed, so a concurrent cancel does not
        // target an operation that is being closed or already is.
        m_current = null;
        client.closeOperation(op);
        return false;
    }

    @Override
    public IResultSet getResultSet()
    {
        return m_resultSet;
    }

    @Override
    public long getRowCount()
    {
        return m_rowCount;
    }

    @Override
    public IResultSet getMetadata(MetadataRequest request, List<String> restrictions) throws ErrorException
    {
        closeResult();
        IHiveClient client = m_connection.getClient();
        HiveOperation op;
        switch (request) {
            case CATALOGS:
                op = client.getCatalogs();
                break;
            case SCHEMAS:
                op = client.getSchemas(arg(restrictions, 0), arg(restrictions, 1));
                break;
            case TABLES:
                // The fourth restriction is a comma-separated list of table types, e.g.
                // "TABLE,VIEW" becomes [TABLE, VIEW]; when it is absent or null, null is passed
                // instead.
                op = client.getTables(arg(restrictions, 0), arg(restrictions, 1), arg(restrictions, 2),
                        restrictions.size() > 3 && null != restrictions.get(3)
                                ? java.util.Arrays.asList(restrictions.get(3).split(",")) : null);
                break;
            case TABLE_TYPES:
                op = client.getTableTypes();
                break;
            case COLUMNS:
                op = client.getColumns(arg(restrictions, 0), arg(restrictions, 1), arg(restrictions, 2),
                        arg(restrictions, 3));
                break;
            case TYPE_INFO:
                op = client.getTypeInfo();
                break;
            // Any request not listed above is sent as getFunctions with the first three
            // restrictions.
            default:
                op = client.getFunctions(arg(restrictions, 0), arg(restrictions, 1), arg(restrictions, 2));
                break;
        }
        m_current = op;
        // m_current is set before opening so cancel can reach the operation; openResultSet clears
        // it again if the result set cannot be built.
        m_resultSet = openResultSet(client, op, m_connection.getSettings());
        return m_resultSet;
    }

    /** The result set of the current operation; the operation is closed when it cannot be made. */
    private HiveResultSet openResultSet(IHiveClient client, HiveOperation op, HiveJDBCSettings settings)
            throws ErrorException
    {
        // The HiveResultSet constructor asks the server for column metadata, so it can fail after
        // the operation exists; on any failure m_current is cleared, the operation is closed and
        // the original error is rethrown.
        try {
            return new HiveResultSet(client, op, settings, m_fetchSize, m_connection.getConnectionLog());
        } catch (Throwable e) {
            m_current = null;
            try {
                client.closeOperation(op);
            } catch (ErrorException ignored) {
                // The original failure is reported.
            }
            throw e;
        }
    }

    private static String arg(List<String> restrictions, int index)
    {
        // A missing position and a null list both give null, e.g. index 2 of a two-element list
        // yields null.
        return (null != restrictions && restrictions.size() > index) ? restrictions.get(index) : null;
    }

    @Override
    public void setQueryTimeout(int seconds)
    {
        // Negative timeouts are stored as 0, e.g. -5 becomes 0; the stored value is passed to
        // executeStatement on each execute.
        m_queryTimeout = Math.max(0, seconds);
    }

    @Override
    public void setFetchSize(int rows)
    {
        // 0, also reached from any negative input, makes HiveResultSet fall back to the
        // RowsFetchedPerBlock setting.
        m_fetchSize = Math.max(0, rows);
    }

    @Override
    public void cancel() throws ErrorException
    {
        // Both volatile fields are read once into locals, so a concurrent clear between the null
        // check and the use has no effect; an open operation is cancelled through the client, and
        // the thread is interrupted only when execute has no operation yet.
        HiveOperation op = m_current;
        Thread executing = m_executing;
        if (null != op) {
            m_connection.getClient().cancel(op);
        } else if (null != executing) {
            // Still waiting for the server: interrupted, the wait cancels the operation it waits for.
            executing.interrupt();
        }
    }

    @Override
    public void close()
    {
        closeResult();
    }

    private void closeResult()
    {
        // Closing the result set also closes its server operation; m_current is cleared even when
        // no result set is open.
        if (null != m_resultSet) {
            m_resultSet.close();
            m_resultSet = null;
        }
        m_current = null;
    }
}
