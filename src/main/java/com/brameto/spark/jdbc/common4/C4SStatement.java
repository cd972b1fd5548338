package com.brameto.spark.jdbc.common4;

import com.brameto.spark.dsi.core.interfaces.IStatement;
import com.brameto.spark.jdbc.common.SConnection;
import com.brameto.spark.jdbc.common.SStatement;
import com.brameto.spark.jdbc.common4.utilities.WrapperUtilities;
import com.brameto.spark.support.LogUtilities;

import java.sql.SQLException;

/**
 * Abstract class for Statement.
 */
public abstract class C4SStatement extends SStatement
{
    /**
     * Create a new C4SStatement instance.
     *
     * @param statement
     *            IStatement instance for this statement.
     * @param connection
     *            The SConnection that created this C4SStatement.
     * @param resultSetType
     *            The ResultSet.TYPE that this statement should use for
     *            ResultSets.
     */
    public C4SStatement(
            IStatement statement, SConnection connection, int resultSetType)
    {
        super(statement, connection, resultSetType);
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#isClosed()
     */
    @Override
    public boolean isClosed() throws SQLException
    {
        LogUtilities.logFunctionEntrance(getLogger());

        // No checkIfOpen here, so this never throws for a closed statement. It is closed once
        // either the IStatement or the parent connection has been cleared.
        return (null == m_statement) || (null == getParentConnection());
    }

    @Override
    public boolean isPoolable() throws SQLException
    {
        LogUtilities.logFunctionEntrance(getLogger());

        // A closed statement throws here. An open one always reports that it is not poolable.
        checkIfOpen();

        return false;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        // Delegates to WrapperUtilities with this object, matching unwrap.
        return WrapperUtilities.isWrapperFor(iface, this);
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#setPoolable(boolean)
     */
    @Override
    public void setPoolable(boolean b) throws SQLException
    {
        LogUtilities.logFunctionEntrance(getLogger(), b);
        // The pooling hint is ignored. Only the open check can make this fail.
        checkIfOpen();
    }

    /* (non-Javadoc)
     * @see java.sql.Wrapper#unwrap(java.lang.Class)
     */
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // Delegates to WrapperUtilities with this object, matching isWrapperFor.
        return WrapperUtilities.unwrap(iface, this);
    }
}
