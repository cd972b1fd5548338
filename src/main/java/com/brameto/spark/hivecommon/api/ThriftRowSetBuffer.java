/*
 * Reads values out of one Thrift TRowSet fetched from the server. The constructor fixes the row
 * count: from the first column's value list when the set is columnar, or from the row list
 * otherwise. getValue checks the bounds, takes the raw value from whichever layout is present, and
 * convert turns it into the object of the column's SQL type. Binary values are copied out of their
 * ByteBuffers, and nulls come from the null bitmap or from unset fields.
 */
package com.brameto.spark.hivecommon.api;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.sql.Date;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.List;

import com.brameto.spark.dsi.dataengine.utilities.ColumnMetadata;
import com.brameto.spark.hivecommon.core.HiveJDBCCommonDriver;
import com.brameto.spark.hivecommon.exceptions.HiveJDBCMessageKey;
import com.brameto.spark.jdbc42.internal.apache.hive.service.rpc.thrift.TColumn;
import com.brameto.spark.jdbc42.internal.apache.hive.service.rpc.thrift.TColumnValue;
import com.brameto.spark.jdbc42.internal.apache.hive.service.rpc.thrift.TRow;
import com.brameto.spark.jdbc42.internal.apache.hive.service.rpc.thrift.TRowSet;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * A block of rows as the server sent it: by columns (protocol V6 and later) or by rows. Values are turned into
 * the Java objects of their columns' SQL types; Hive sends decimals, dates and timestamps as text.
 */
public class ThriftRowSetBuffer extends HiveServer2BaseBuffer
{
    private final TRowSet m_rowSet;
    private final List<ColumnMetadata> m_columns;
    /**
     * Fixed at construction; getValue checks every row index against it.
     */
    private final int m_rowCount;

    public ThriftRowSetBuffer(TRowSet rowSet, List<ColumnMetadata> columns)
    {
        m_rowSet = rowSet;
        m_columns = columns;
        // A null row set counts as empty, so getValue rejects every row before m_rowSet is ever
        // read.
        if (null == rowSet) {
            m_rowCount = 0;
        } else if (rowSet.isSetColumns() && !rowSet.getColumns().isEmpty()) {
            // The value count of the first column is taken as the block's row count.
            m_rowCount = columnSize(rowSet.getColumns().get(0));
        } else {
            m_rowCount = rowSet.getRowsSize();
        }
    }

    @Override
    public int getRowCount()
    {
        return m_rowCount;
    }

    @Override
    public Object getValue(int row, int column) throws ErrorException
    {
        // Columns are checked against the metadata list, not the row set, so a row set with more
        // columns than the metadata still rejects the extra ones.
        if (row < 0 || row >= m_rowCount || column < 0 || column >= m_columns.size()) {
            throw HiveJDBCCommonDriver.s_HiveMessages.createGeneralException(
                    HiveJDBCMessageKey.CONN_FETCH_RESULT_ERR.name(), "No value at row " + row + ", column " + column);
        }
        // This is the same test the constructor uses, so the count and the reads come from the
        // same layout.
        Object raw = m_rowSet.isSetColumns() && !m_rowSet.getColumns().isEmpty()
                ? columnValue(m_rowSet.getColumns().get(column), row)
                : rowValue(m_rowSet.getRows().get(row), column);
        return convert(raw, m_columns.get(column).getTypeMetadata().getType());
    }

    private static int columnSize(TColumn c)
    {
        if (c.isSetBoolVal()) return c.getBoolVal().getValuesSize();
        if (c.isSetByteVal()) return c.getByteVal().getValuesSize();
        if (c.isSetI16Val()) return c.getI16Val().getValuesSize();
        if (c.isSetI32Val()) return c.getI32Val().getValuesSize();
        if (c.isSetI64Val()) return c.getI64Val().getValuesSize();
        if (c.isSetDoubleVal()) return c.getDoubleVal().getValuesSize();
        if (c.isSetStringVal()) return c.getStringVal().getValuesSize();
        if (c.isSetBinaryVal()) return c.getBinaryVal().getValuesSize();
        // A column with no value list set counts as empty.
        return 0;
    }

    /** @return The value, or null where the column's null bitmap has the row's bit set. */
    private static Object columnValue(TColumn c, int row)
    {
        byte[] nulls;
        List<?> values;
        // When no other kind is set, the column is read as binary.
        if (c.isSetBoolVal()) { nulls = c.getBoolVal().getNulls(); values = c.getBoolVal().getValues(); }
        else if (c.isSetByteVal()) { nulls = c.getByteVal().getNulls(); values = c.getByteVal().getValues(); }
        else if (c.isSetI16Val()) { nulls = c.getI16Val().getNulls(); values = c.getI16Val().getValues(); }
        else if (c.isSetI32Val()) { nulls = c.getI32Val().getNulls(); values = c.getI32Val().getValues(); }
        else if (c.isSetI64Val()) { nulls = c.getI64Val().getNulls(); values = c.getI64Val().getValues(); }
        else if (c.isSetDoubleVal()) { nulls = c.getDoubleVal().getNulls(); values = c.getDoubleVal().getValues(); }
        else if (c.isSetStringVal()) { nulls = c.getStringVal().getNulls(); values = c.getStringVal().getValues(); }
        else { nulls = c.getBinaryVal().getNulls(); values = c.getBinaryVal().getValues(); }
        // The bit is row % 8 of byte row / 8, lowest bit first, so row 10 checks bit 2 of byte 1;
        // rows beyond the end of a short bitmap are not null.
        if (null != nulls && row / 8 < nulls.length && 0 != ((nulls[row / 8] >> (row % 8)) & 1)) {
            return null;
        }
        Object v = values.get(row);
        // Binary values come back as byte arrays.
        return (v instanceof ByteBuffer) ? bytes((ByteBuffer) v) : v;
    }

    private static Object rowValue(TRow row, int column)
    {
        TColumnValue v = row.getColVals().get(column);
        // A field that is set but holds no value is SQL NULL; a TColumnValue with none of these
        // fields set also gives null.
        if (v.isSetBoolVal()) return v.getBoolVal().isSetValue() ? v.getBoolVal().isValue() : null;
        if (v.isSetByteVal()) return v.getByteVal().isSetValue() ? v.getByteVal().getValue() : null;
        if (v.isSetI16Val()) return v.getI16Val().isSetValue() ? v.getI16Val().getValue() : null;
        if (v.isSetI32Val()) return v.getI32Val().isSetValue() ? v.getI32Val().getValue() : null;
        if (v.isSetI64Val()) return v.getI64Val().isSetValue() ? v.getI64Val().getValue() : null;
        if (v.isSetDoubleVal()) return v.getDoubleVal().isSetValue() ? v.getDoubleVal().getValue() : null;
        if (v.isSetStringVal()) return v.getStringVal().isSetValue() ? v.getStringVal().getValue() : null;
        return null;
    }

    private static byte[] bytes(ByteBuffer buffer)
    {
        // Reading from a duplicate leaves the shared buffer's position unchanged, so reading the
        // same value again returns the same bytes.
        ByteBuffer b = buffer.duplicate();
        byte[] out = new byte[b.remaining()];
        b.get(out);
        return out;
    }

    /** @return The raw value as the Java object of the SQL type. */
    private static Object convert(Object raw, int sqlType) throws ErrorException
    {
        if (null == raw) {
            return null;
        }
        try {
            switch (sqlType) {
                case Types.DECIMAL:
                    // Decimals arrive as text and are trimmed first, e.g. " 12.50 " becomes 12.50
                    // with scale 2.
                    return (raw instanceof BigDecimal) ? raw : new BigDecimal(raw.toString().trim());
                case Types.REAL:
                    // A Double of 1.5 becomes the Float 1.5; text is parsed.
                    return (raw instanceof Number) ? ((Number) raw).floatValue() : Float.valueOf(raw.toString());
                case Types.DATE:
                    // Date and timestamp text must follow the JDBC escape forms yyyy-[m]m-[d]d and
                    // yyyy-[m]m-[d]d hh:mm:ss[.f...].
                    return Date.valueOf(raw.toString().trim());
                case Types.TIMESTAMP:
                    return Timestamp.valueOf(raw.toString().trim());
                case Types.VARCHAR:
                case Types.CHAR:
                    // Character bytes are decoded as UTF-8.
                    return (raw instanceof byte[]) ? new String((byte[]) raw, java.nio.charset.StandardCharsets.UTF_8)
                            : raw.toString();
                default:
                    // Other types pass through as Thrift delivered them: Boolean, Byte, Short,
                    // Integer, Long, Double, String or byte[].
                    return raw;
            }
        } catch (IllegalArgumentException e) {
            // NumberFormatException is a subclass of IllegalArgumentException, so every parse
            // failure ends up here as CONN_FETCH_RESULT_ERR.
            ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages.createGeneralException(
                    HiveJDBCMessageKey.CONN_FETCH_RESULT_ERR.name(), e.getMessage());
            ee.initCause(e);
            throw ee;
        }
    }
}
