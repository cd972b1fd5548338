/*
 * Presents one server operation as a forward-only cursor that pulls rows from the client one block
 * at a time. The constructor reads the column metadata and rewrites the labels according to the
 * case settings. next moves through the current block and fetches another when it runs out, and
 * getData reads from the block at the current row. close closes the operation once and makes next
 * and getData stop.
 */
package com.brameto.spark.hivecommon.core;

import java.util.List;
import java.util.Locale;

import com.brameto.spark.dsi.dataengine.interfaces.IResultSet;
import com.brameto.spark.dsi.dataengine.utilities.ColumnMetadata;
import com.brameto.spark.hivecommon.HiveJDBCCasePreservingAlias;
import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.hivecommon.api.HiveOperation;
import com.brameto.spark.hivecommon.api.HiveServer2BaseBuffer;
import com.brameto.spark.hivecommon.api.IHiveClient;
import com.brameto.spark.hivecommon.exceptions.HiveJDBCMessageKey;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * The rows of a server operation, fetched block by block (fetch size rows, by default RowsFetchedPerBlock) until
 * the server sends an empty block. Closing it closes the operation on the server.
 */
public class HiveResultSet implements IResultSet
{
    private final IHiveClient m_client;
    private final HiveOperation m_operation;
    private final List<ColumnMetadata> m_columns;
    private final int m_fetchSize;
    private final ILogger m_log;
    private HiveServer2BaseBuffer m_block;
    /**
     * Index in m_block of the current row; -1 before the first next, so the increment lands on row
     * 0.
     */
    private int m_row = -1;
    private boolean m_done;
    private boolean m_closed;

    public HiveResultSet(IHiveClient client, HiveOperation operation, HiveJDBCSettings settings, int fetchSize,
            ILogger log) throws ErrorException
    {
        m_client = client;
        m_operation = operation;
        m_columns = client.getResultSetMetadata(operation);
        m_fetchSize = fetchSize > 0 ? fetchSize : settings.m_rowsFetchedPerBlock;
        m_log = log;
        for (ColumnMetadata c : m_columns) {
            // Upper-casing takes precedence over the lowercase alias; with neither set, labels
            // stay as the server gave them.
            if (settings.m_upperCaseResultSetColName) {
                c.setLabel(c.getName().toUpperCase(Locale.ROOT));
            } else if (HiveJDBCCasePreservingAlias.LOWERCASE == settings.m_columnNameAliaseCase) {
                c.setLabel(c.getName().toLowerCase(Locale.ROOT));
            }
        }
    }

    @Override
    public List<ColumnMetadata> getColumns()
    {
        return m_columns;
    }

    @Override
    public boolean next() throws ErrorException
    {
        if (m_closed || m_done) {
            return false;
        }
        m_row++;
        // E.g. with 2-row blocks: the third next reaches m_row 2, fetches a 1-row block and
        // returns its row 0; the following call fetches an empty block, sets m_done, and next
        // returns false from then on.
        while (null == m_block || m_row >= m_block.getRowCount()) {
            m_block = m_client.fetch(m_operation, m_columns, m_fetchSize);
            m_row = 0;
            if (0 == m_block.getRowCount()) {
                m_done = true;
                return false;
            }
        }
        return true;
    }

    @Override
    public Object getData(int column) throws ErrorException
    {
        if (null == m_block || m_done || m_closed) {
            throw HiveJDBCCommonDriver.s_HiveMessages.createGeneralException(
                    HiveJDBCMessageKey.CONN_FETCH_RESULT_ERR.name(), "No current row");
        }
        return m_block.getValue(m_row, column);
    }

    @Override
    public void close()
    {
        if (m_closed) {
            return;
        }
        // Marked closed first so a second close does nothing; a server failure is only logged, so
        // close never throws.
        m_closed = true;
        try {
            m_client.closeOperation(m_operation);
        } catch (ErrorException e) {
            LogUtilities.logError(e, m_log);
        }
    }

    public HiveOperation getOperation()
    {
        return m_operation;
    }
}
