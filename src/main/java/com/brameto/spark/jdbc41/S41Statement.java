/*
 * Adds the JDBC 4.1 closeOnCompletion flag to the statement. The public methods require an open
 * statement through checkIfOpen.
 */
package com.brameto.spark.jdbc41;

import java.sql.SQLException;

import com.brameto.spark.dsi.core.interfaces.IStatement;
import com.brameto.spark.jdbc.common.SConnection;
import com.brameto.spark.jdbc.common4.C4SStatement;

/**
 * The JDBC 4.1 statement: closeOnCompletion.
 */
public class S41Statement extends C4SStatement
{
    /**
     * Only ever set to true here; nothing in this class clears it.
     */
    private boolean m_closeOnCompletion;

    public S41Statement(IStatement statement, SConnection connection, int resultSetType)
    {
        super(statement, connection, resultSetType);
    }

    @Override
    public void closeOnCompletion() throws SQLException
    {
        checkIfOpen();
        m_closeOnCompletion = true;
    }

    /** closeOnCompletion for statements the driver makes itself. */
    protected void closeOnCompletionQuietly()
    {
        // Skips checkIfOpen, so it never throws, unlike closeOnCompletion.
        m_closeOnCompletion = true;
    }

    @Override
    public boolean isCloseOnCompletion() throws SQLException
    {
        checkIfOpen();
        return m_closeOnCompletion;
    }
}
