package com.brameto.spark.jdbc.common4;

import com.brameto.spark.dsi.dataengine.interfaces.IColumn;
import com.brameto.spark.jdbc.common.SResultSetMetaData;
import com.brameto.spark.jdbc.common4.utilities.WrapperUtilities;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.IWarningListener;

import java.sql.SQLException;
import java.util.List;

/**
 * Class for ResultSetMetaData.
 */
public class C4SResultSetMetaData extends SResultSetMetaData
{
    /**
     * Create a new C4SResultSetMetaData instance using the specified column
     * information.
     *
     * @param columns
     *            Column metadata to describe the result set.
     * @param logger
     *            The ILogger instance to write to the driver log.
     * @param warningListener
     *            Object to be used for emitting warnings into a warning
     *            chain.
     */
    public C4SResultSetMetaData(
            List<? extends IColumn> columns,
            ILogger logger,
            IWarningListener warningListener)
    {
        // Adds nothing to SResultSetMetaData except the java.sql.Wrapper methods below.
        super(columns, logger, warningListener);
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        // Delegates to WrapperUtilities with this object, the same helper unwrap uses, so the two
        // answers agree.
        return WrapperUtilities.isWrapperFor(iface, this);
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // Delegates to WrapperUtilities with this object, matching isWrapperFor.
        return WrapperUtilities.unwrap(iface, this);
    }
}
