/*
 * Answers JDBC result set metadata questions from a list of IColumn descriptions, one per result
 * column, in result order. Every method that takes a column index first goes through column(),
 * which turns the 1-based JDBC index into a list position and throws an SQLException for an index
 * outside 1..size. Because of this, even the methods with fixed answers reject bad indexes. Type,
 * sign, precision, scale and nullability come from each column's type metadata. Display size and
 * Java class name are chosen by the java.sql.Types code. The columns, logger and warning listener
 * are set once, in the constructor.
 */
package com.brameto.spark.jdbc.common;

import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import com.brameto.spark.dsi.dataengine.interfaces.IColumn;
import com.brameto.spark.exceptions.ExceptionConverter;
import com.brameto.spark.exceptions.JDBCMessageKey;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.IWarningListener;
import com.brameto.spark.support.exceptions.ExceptionType;

/**
 * Result set metadata read from the result's columns. Results are read-only.
 */
public abstract class SResultSetMetaData implements ResultSetMetaData
{
    /**
     * Column descriptions in result order; JDBC column n is element n-1.
     */
    private final List<? extends IColumn> m_columns;
    private final ILogger m_logger;
    /**
     * Handed to ExceptionConverter when it builds the SQLException for an invalid index.
     */
    private final IWarningListener m_warningListener;

    public SResultSetMetaData(List<? extends IColumn> columns, ILogger logger, IWarningListener warningListener)
    {
        m_columns = columns;
        m_logger = logger;
        m_warningListener = warningListener;
    }

    /**
     * Lets subclasses log through the logger given at construction.
     */
    protected ILogger getLogger()
    {
        return m_logger;
    }

    /**
     * Any index below 1 or above the column count throws INVALID_COLUMN_INDEX with the index as
     * text, and so does every index when there are no columns. For example, with 3 columns, 0 and
     * 4 fail and 3 returns element 2.
     */
    private IColumn column(int column) throws SQLException
    {
        if (column < 1 || column > m_columns.size()) {
            throw ExceptionConverter.getInstance().toSQLException(JDBCMessageKey.INVALID_COLUMN_INDEX,
                    m_warningListener, ExceptionType.DEFAULT, String.valueOf(column));
        }
        return m_columns.get(column - 1);
    }

    @Override
    public int getColumnCount()
    {
        return m_columns.size();
    }

    @Override
    public boolean isAutoIncrement(int column) throws SQLException
    {
        // Called only to validate the index, so a bad index throws instead of returning the fixed
        // answer; the other fixed-answer methods below do the same.
        column(column);
        return false;
    }

    @Override
    public boolean isCaseSensitive(int column) throws SQLException
    {
        return column(column).isCaseSensitive();
    }

    @Override
    public boolean isSearchable(int column) throws SQLException
    {
        return column(column).isSearchable();
    }

    @Override
    public boolean isCurrency(int column) throws SQLException
    {
        column(column);
        return false;
    }

    @Override
    public int isNullable(int column) throws SQLException
    {
        return column(column).getNullable();
    }

    @Override
    public boolean isSigned(int column) throws SQLException
    {
        return column(column).getTypeMetadata().isSigned();
    }

    /** @return Characters needed to show a value: the length of text, digits with sign and point for numbers. */
    @Override
    public int getColumnDisplaySize(int column) throws SQLException
    {
        IColumn c = column(column);
        // Each width is the longest text a value of the type can take, e.g. BOOLEAN 5 for false,
        // INTEGER 11 for -2147483648, DATE 10 for yyyy-mm-dd and TIMESTAMP 29 for yyyy-mm-dd
        // hh:mm:ss plus nine fraction digits.
        switch (c.getTypeMetadata().getType()) {
            case Types.BOOLEAN: return 5;
            case Types.TINYINT: return 4;
            case Types.SMALLINT: return 6;
            case Types.INTEGER: return 11;
            case Types.BIGINT: return 20;
            case Types.REAL: return 14;
            case Types.DOUBLE: return 24;
            // Precision plus one place for the sign and one for the point: precision 10 gives 12.
            case Types.DECIMAL: return c.getTypeMetadata().getPrecision() + 2;
            case Types.DATE: return 10;
            case Types.TIMESTAMP: return 29;
            // Other types use the column length, capped at Integer.MAX_VALUE so that a longer
            // length does not wrap to a negative number in the int cast.
            default: return (int) Math.min(Integer.MAX_VALUE, c.getColumnLength());
        }
    }

    @Override
    public String getColumnLabel(int column) throws SQLException
    {
        return column(column).getLabel();
    }

    @Override
    public String getColumnName(int column) throws SQLException
    {
        return column(column).getName();
    }

    @Override
    public String getSchemaName(int column) throws SQLException
    {
        return column(column).getSchemaName();
    }

    @Override
    public int getPrecision(int column) throws SQLException
    {
        IColumn c = column(column);
        // Character types report their length, capped the same way as the display size; every
        // other type reports its type metadata's precision.
        return c.getTypeMetadata().isCharacterType() ? (int) Math.min(Integer.MAX_VALUE, c.getColumnLength())
                : c.getTypeMetadata().getPrecision();
    }

    @Override
    public int getScale(int column) throws SQLException
    {
        return column(column).getTypeMetadata().getScale();
    }

    @Override
    public String getTableName(int column) throws SQLException
    {
        return column(column).getTableName();
    }

    @Override
    public String getCatalogName(int column) throws SQLException
    {
        return column(column).getCatalogName();
    }

    @Override
    public int getColumnType(int column) throws SQLException
    {
        return column(column).getTypeMetadata().getType();
    }

    @Override
    public String getColumnTypeName(int column) throws SQLException
    {
        return column(column).getTypeMetadata().getTypeName();
    }

    @Override
    public boolean isReadOnly(int column) throws SQLException
    {
        column(column);
        // Any valid column is read-only and never writable.
        return true;
    }

    @Override
    public boolean isWritable(int column) throws SQLException
    {
        column(column);
        return false;
    }

    @Override
    public boolean isDefinitelyWritable(int column) throws SQLException
    {
        column(column);
        return false;
    }

    /** @return The class of the objects getObject returns for the column. */
    @Override
    public String getColumnClassName(int column) throws SQLException
    {
        // BINARY and VARBINARY map to byte[], and any code not listed, such as the character
        // types, falls back to String.
        switch (column(column).getTypeMetadata().getType()) {
            case Types.BOOLEAN: return Boolean.class.getName();
            case Types.TINYINT: return Byte.class.getName();
            case Types.SMALLINT: return Short.class.getName();
            case Types.INTEGER: return Integer.class.getName();
            case Types.BIGINT: return Long.class.getName();
            case Types.REAL: return Float.class.getName();
            case Types.DOUBLE: return Double.class.getName();
            case Types.DECIMAL: return BigDecimal.class.getName();
            case Types.DATE: return java.sql.Date.class.getName();
            case Types.TIMESTAMP: return java.sql.Timestamp.class.getName();
            case Types.BINARY: case Types.VARBINARY: return byte[].class.getName();
            default: return String.class.getName();
        }
    }
}
