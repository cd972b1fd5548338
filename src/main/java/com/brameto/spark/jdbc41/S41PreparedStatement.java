/*
 * Adds the JDBC 4.1 closeOnCompletion flag to the prepared statement. Both methods call
 * checkIfOpen first, so a closed statement throws.
 */
package com.brameto.spark.jdbc41;

import java.sql.SQLException;

import com.brameto.spark.dsi.core.interfaces.IStatement;
import com.brameto.spark.jdbc.common.SConnection;
import com.brameto.spark.jdbc.common4.C4SPreparedStatement;

/**
 * The JDBC 4.1 prepared statement: closeOnCompletion.
 */
public class S41PreparedStatement extends C4SPreparedStatement
{
    /**
     * Only ever set to true here; nothing in this class clears it.
     */
    private boolean m_closeOnCompletion;

    public S41PreparedStatement(String sql, IStatement statement, SConnection connection, int type) throws SQLException
    {
        super(sql, statement, connection, type);
    }

    @Override
    public void closeOnCompletion() throws SQLException
    {
        checkIfOpen();
        m_closeOnCompletion = true;
    }

    @Override
    public boolean isCloseOnCompletion() throws SQLException
    {
        checkIfOpen();
        return m_closeOnCompletion;
    }
}
