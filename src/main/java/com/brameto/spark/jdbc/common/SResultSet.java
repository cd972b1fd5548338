/*
 * Wraps a driver IResultSet as a forward-only, read-only java.sql.ResultSet. next advances the
 * driver cursor and counts rows against maxRows. Every getter reads through value, which checks
 * that the result is open, that the index is valid and that the cursor is on a row, then reads the
 * 0-based driver column and records wasNull. Typed getters convert whatever Java object the driver
 * returned, and label getters resolve the name with findColumn first. close notifies the owning
 * statement via onResultSetClosed, while closeFromStatement closes without that callback. Every
 * update, scroll and LOB method throws.
 */
package com.brameto.spark.jdbc.common;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import com.brameto.spark.dsi.dataengine.interfaces.IColumn;
import com.brameto.spark.dsi.dataengine.interfaces.IResultSet;
import com.brameto.spark.exceptions.ExceptionConverter;
import com.brameto.spark.exceptions.JDBCMessageKey;
import com.brameto.spark.jdbc.common4.C4SResultSetMetaData;
import com.brameto.spark.jdbc.common4.utilities.WrapperUtilities;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.IWarningListener;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.WarningListener;
import com.brameto.spark.support.exceptions.ErrorException;
import com.brameto.spark.support.exceptions.ExceptionType;

/**
 * A forward-only, read-only JDBC result set over a driver result. Getters convert the driver's Java values to the
 * type asked for; a value that does not convert fails with INVALID_CONVERSION.
 */
public class SResultSet implements ResultSet
{
    /**
     * The owner that close reports to; it also supplies the fetch size, and the logger and warning
     * settings used at construction.
     */
    private final SStatement m_statement;
    private final IResultSet m_result;
    /**
     * Read once from the driver result; indexes, labels and metadata all use this list.
     */
    private final List<? extends IColumn> m_columns;
    /**
     * 0 means no limit; next stops after this many rows even if the driver has more.
     */
    private final long m_maxRows;
    /**
     * Copied from the statement at construction, so a later change on the statement does not
     * affect this result.
     */
    private final int m_maxFieldSize;
    private final ILogger m_logger;
    /**
     * A separate listener built from the statement's message source and locale, so this result's
     * warnings are kept apart from the statement's.
     */
    private final WarningListener m_warningListener;
    /**
     * Counts the rows the cursor has moved onto (1 on the first row), and keeps the last count
     * after the end is reached.
     */
    private long m_row;
    /**
     * True only while the cursor is on a row; value refuses to read otherwise.
     */
    private boolean m_onRow;
    /**
     * Once set, it is never cleared, and next stops calling the driver.
     */
    private boolean m_afterLast;
    private boolean m_closed;
    /**
     * Set by each successful value call, including those made inside typed getters.
     */
    private boolean m_wasNull;

    /**
     * @param maxRows Rows read at most; 0 for all.
     */
    public SResultSet(SStatement statement, IResultSet result, long maxRows)
    {
        m_statement = statement;
        m_result = result;
        m_columns = result.getColumns();
        m_maxRows = maxRows;
        m_maxFieldSize = statement.maxFieldSize();
        m_logger = statement.getLogger();
        IWarningListener parent = statement.getWarningListener();
        m_warningListener = new WarningListener(parent.getMessageSource(), parent.getLocale());
    }

    private SQLException error(JDBCMessageKey key, String... params)
    {
        return ExceptionConverter.getInstance().toSQLException(key, m_warningListener, ExceptionType.DEFAULT, params);
    }

    private SQLException notCapable()
    {
        return ExceptionConverter.getInstance().toSQLException(JDBCMessageKey.DRIVER_NOT_CAPABLE, m_warningListener,
                ExceptionType.FEATURE_NOT_IMPLEMENTED);
    }

    /**
     * A write attempt gets the same not-capable error as any other unsupported feature.
     */
    private SQLException readOnly()
    {
        return notCapable();
    }

    /**
     * Scrolling gets its own RESULTSET_FORWARD_ONLY error, which differs from the not-capable one.
     */
    private SQLException forwardOnly()
    {
        return error(JDBCMessageKey.RESULTSET_FORWARD_ONLY);
    }

    private void checkIfOpen() throws SQLException
    {
        if (m_closed) {
            throw error(JDBCMessageKey.RESULTSET_CLOSED);
        }
    }

    @Override
    public boolean next() throws SQLException
    {
        checkIfOpen();
        // With maxRows 2, the third next returns false without reading the driver, even if rows
        // remain. After the end, every later call returns false at once.
        if (m_afterLast || (m_maxRows > 0 && m_row >= m_maxRows)) {
            m_onRow = false;
            m_afterLast = true;
            return false;
        }
        try {
            // A driver error becomes a SQLException formatted with this result's listener and the
            // statement's logger.
            m_onRow = m_result.next();
        } catch (ErrorException e) {
            throw ExceptionConverter.getInstance().toSQLException(e, m_warningListener, m_logger);
        }
        if (m_onRow) {
            // The row count rises only when the driver really moved onto a row.
            m_row++;
        } else {
            m_afterLast = true;
        }
        return m_onRow;
    }

    @Override
    public void close() throws SQLException
    {
        // A second close does nothing, so the statement is notified only once.
        if (m_closed) {
            return;
        }
        // This closes itself first, then tells the statement; onResultSetClosed therefore sees a
        // result that is already closed.
        closeFromStatement();
        m_statement.onResultSetClosed(this);
    }

    /** Closes without telling the statement (the statement is closing it). */
    void closeFromStatement()
    {
        if (!m_closed) {
            m_closed = true;
            // Clearing m_onRow as well keeps the row state consistent with a closed result.
            m_onRow = false;
            m_result.close();
        }
    }

    /** @return The value of the column (1-based) in the current row. */
    private Object value(int column) throws SQLException
    {
        // The checks run in a fixed order (closed, then column index, then cursor on a row), so a
        // bad index is reported before a missing row.
        checkIfOpen();
        if (column < 1 || column > m_columns.size()) {
            throw error(JDBCMessageKey.INVALID_COLUMN_INDEX, String.valueOf(column));
        }
        if (!m_onRow) {
            throw error(JDBCMessageKey.CURSOR_NOT_ON_ROW);
        }
        try {
            // JDBC columns are 1-based and the driver's are 0-based.
            Object v = m_result.getData(column - 1);
            // m_wasNull is updated only when the read succeeds, so a failed read leaves the
            // previous answer in place.
            m_wasNull = null == v;
            return v;
        } catch (ErrorException e) {
            throw ExceptionConverter.getInstance().toSQLException(e, m_warningListener, m_logger);
        }
    }

    private SQLException conversion(Object v, String target)
    {
        // The message shows the value's simple class name and its text, for example "String abc".
        return error(JDBCMessageKey.INVALID_CONVERSION, v.getClass().getSimpleName() + " " + v, target);
    }

    private Number number(int column, String target) throws SQLException
    {
        // A null stays null, a Number passes as is, and a Boolean becomes 1 or 0. Text is trimmed
        // and parsed, so " 12.5 " gives 12.5 and "abc" gives INVALID_CONVERSION.
        Object v = value(column);
        if (null == v) {
            return null;
        }
        if (v instanceof Number) {
            return (Number) v;
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        if (v instanceof String) {
            try {
                return new BigDecimal(((String) v).trim());
            } catch (NumberFormatException e) {
                throw conversion(v, target);
            }
        }
        throw conversion(v, target);
    }

    private long wholeNumber(int column, String target, long min, long max) throws SQLException
    {
        Number n = number(column, target);
        // A SQL NULL returns 0, and wasNull is what tells the caller it was NULL.
        if (null == n) {
            return 0;
        }
        try {
            // Going through the value's text keeps the exact decimal, so Double 3.9 becomes 3.9
            // and truncates toward zero to 3, and -3.9 gives -3.
            BigDecimal d = (n instanceof BigDecimal) ? (BigDecimal) n : new BigDecimal(n.toString());
            long l = d.setScale(0, java.math.RoundingMode.DOWN).longValueExact();
            // The range check makes getByte on 200 fail instead of wrapping, so the casts in the
            // typed getters never lose bits.
            if (l < min || l > max) {
                throw conversion(n, target);
            }
            return l;
        } catch (ArithmeticException | NumberFormatException e) {
            throw conversion(n, target);
        }
    }

    @Override
    public boolean wasNull() throws SQLException
    {
        checkIfOpen();
        return m_wasNull;
    }

    /** @return The value as text; character values are cut to the statement's max field size when one is set. */
    @Override
    public String getString(int columnIndex) throws SQLException
    {
        Object v = value(columnIndex);
        if (v instanceof byte[]) {
            // Bytes are decoded as UTF-8 and are not cut to the max field size.
            return new String((byte[]) v, StandardCharsets.UTF_8);
        }
        if (v instanceof BigDecimal) {
            // toPlainString avoids exponent form, so 1E+3 reads as "1000".
            return ((BigDecimal) v).toPlainString();
        }
        // Only String values are cut: with a max field size of 10, a 15-character string returns
        // its first 10 characters.
        if (v instanceof String && m_maxFieldSize > 0 && ((String) v).length() > m_maxFieldSize) {
            return ((String) v).substring(0, m_maxFieldSize);
        }
        return null == v ? null : v.toString();
    }

    @Override
    public boolean getBoolean(int columnIndex) throws SQLException
    {
        Object v = value(columnIndex);
        // NULL reads as false. Any non-zero number is true (0.5 included), and text must be true,
        // false, 1 or 0, with the words matched ignoring case, so "yes" fails.
        if (null == v) {
            return false;
        }
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return 0 != ((Number) v).doubleValue();
        }
        String s = v.toString().trim();
        if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
            return true;
        }
        if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
            return false;
        }
        throw conversion(v, "boolean");
    }

    @Override
    public byte getByte(int columnIndex) throws SQLException
    {
        return (byte) wholeNumber(columnIndex, "byte", Byte.MIN_VALUE, Byte.MAX_VALUE);
    }

    @Override
    public short getShort(int columnIndex) throws SQLException
    {
        return (short) wholeNumber(columnIndex, "short", Short.MIN_VALUE, Short.MAX_VALUE);
    }

    @Override
    public int getInt(int columnIndex) throws SQLException
    {
        return (int) wholeNumber(columnIndex, "int", Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public long getLong(int columnIndex) throws SQLException
    {
        return wholeNumber(columnIndex, "long", Long.MIN_VALUE, Long.MAX_VALUE);
    }

    @Override
    public float getFloat(int columnIndex) throws SQLException
    {
        Number n = number(columnIndex, "float");
        // A NULL gives 0. A BigDecimal parsed from text narrows through floatValue, with no range
        // check.
        return null == n ? 0 : n.floatValue();
    }

    @Override
    public double getDouble(int columnIndex) throws SQLException
    {
        Number n = number(columnIndex, "double");
        return null == n ? 0 : n.doubleValue();
    }

    @Override
    @Deprecated
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException
    {
        BigDecimal d = getBigDecimal(columnIndex);
        // The value is rounded HALF_UP to the requested scale, so 2.345 with scale 2 gives 2.35.
        return null == d ? null : d.setScale(scale, java.math.RoundingMode.HALF_UP);
    }

    @Override
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException
    {
        Number n = number(columnIndex, "BigDecimal");
        if (null == n) {
            return null;
        }
        try {
            // A Double NaN cannot become a BigDecimal and is reported as a conversion error.
            return (n instanceof BigDecimal) ? (BigDecimal) n : new BigDecimal(n.toString());
        } catch (NumberFormatException e) {
            throw conversion(n, "BigDecimal");
        }
    }

    @Override
    public byte[] getBytes(int columnIndex) throws SQLException
    {
        Object v = value(columnIndex);
        // A byte array longer than the max field size comes back as a copy of its first
        // max-field-size bytes.
        if (v instanceof byte[] && m_maxFieldSize > 0 && ((byte[]) v).length > m_maxFieldSize) {
            return java.util.Arrays.copyOf((byte[]) v, m_maxFieldSize);
        }
        if (null == v || v instanceof byte[]) {
            return (byte[]) v;
        }
        if (v instanceof String) {
            // Text is encoded as UTF-8 and is not cut.
            return ((String) v).getBytes(StandardCharsets.UTF_8);
        }
        throw conversion(v, "byte[]");
    }

    @Override
    public Date getDate(int columnIndex) throws SQLException
    {
        Object v = value(columnIndex);
        if (null == v || v instanceof Date) {
            return (Date) v;
        }
        if (v instanceof Timestamp) {
            // A Timestamp keeps only its local date part.
            return Date.valueOf(((Timestamp) v).toLocalDateTime().toLocalDate());
        }
        try {
            String s = v.toString().trim();
            // Text longer than 10 characters is read as a full timestamp and cut to its date;
            // shorter text must be yyyy-mm-dd. Both parsers throw IllegalArgumentException on bad
            // input.
            return s.length() > 10 ? Date.valueOf(Timestamp.valueOf(s).toLocalDateTime().toLocalDate()) : Date.valueOf(s);
        } catch (IllegalArgumentException e) {
            throw conversion(v, "Date");
        }
    }

    @Override
    public Time getTime(int columnIndex) throws SQLException
    {
        Object v = value(columnIndex);
        if (null == v) {
            return null;
        }
        if (v instanceof Timestamp) {
            // A Timestamp keeps only its local time part.
            return Time.valueOf(((Timestamp) v).toLocalDateTime().toLocalTime());
        }
        try {
            String s = v.toString().trim();
            // Text longer than 8 characters is read as a timestamp and cut to its time; 8
            // characters or fewer must be hh:mm:ss.
            return s.length() > 8 ? Time.valueOf(Timestamp.valueOf(s).toLocalDateTime().toLocalTime()) : Time.valueOf(s);
        } catch (IllegalArgumentException e) {
            throw conversion(v, "Time");
        }
    }

    @Override
    public Timestamp getTimestamp(int columnIndex) throws SQLException
    {
        Object v = value(columnIndex);
        if (null == v || v instanceof Timestamp) {
            return (Timestamp) v;
        }
        if (v instanceof Date) {
            // A Date becomes a Timestamp at the same millisecond instant.
            return new Timestamp(((Date) v).getTime());
        }
        try {
            String s = v.toString().trim();
            // Exactly 10 characters is taken as a bare date and given midnight; any other length
            // must be a full timestamp.
            return s.length() == 10 ? Timestamp.valueOf(s + " 00:00:00") : Timestamp.valueOf(s);
        } catch (IllegalArgumentException e) {
            throw conversion(v, "Timestamp");
        }
    }

    @Override
    public InputStream getAsciiStream(int columnIndex) throws SQLException
    {
        String s = getString(columnIndex);
        // This builds on getString, so the max field size applies, and characters outside ASCII
        // become '?' when encoded.
        return null == s ? null : new ByteArrayInputStream(s.getBytes(StandardCharsets.US_ASCII));
    }

    @Override
    @Deprecated
    public InputStream getUnicodeStream(int columnIndex) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public InputStream getBinaryStream(int columnIndex) throws SQLException
    {
        // This builds on getBytes, so a long byte value arrives already cut to the max field size.
        byte[] b = getBytes(columnIndex);
        return null == b ? null : new ByteArrayInputStream(b);
    }

    @Override
    public String getString(String columnLabel) throws SQLException
    {
        // Each label call searches the columns again through findColumn before reading.
        return getString(findColumn(columnLabel));
    }

    @Override
    public boolean getBoolean(String columnLabel) throws SQLException
    {
        return getBoolean(findColumn(columnLabel));
    }

    @Override
    public byte getByte(String columnLabel) throws SQLException
    {
        return getByte(findColumn(columnLabel));
    }

    @Override
    public short getShort(String columnLabel) throws SQLException
    {
        return getShort(findColumn(columnLabel));
    }

    @Override
    public int getInt(String columnLabel) throws SQLException
    {
        return getInt(findColumn(columnLabel));
    }

    @Override
    public long getLong(String columnLabel) throws SQLException
    {
        return getLong(findColumn(columnLabel));
    }

    @Override
    public float getFloat(String columnLabel) throws SQLException
    {
        return getFloat(findColumn(columnLabel));
    }

    @Override
    public double getDouble(String columnLabel) throws SQLException
    {
        return getDouble(findColumn(columnLabel));
    }

    @Override
    @Deprecated
    public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException
    {
        return getBigDecimal(findColumn(columnLabel), scale);
    }

    @Override
    public byte[] getBytes(String columnLabel) throws SQLException
    {
        return getBytes(findColumn(columnLabel));
    }

    @Override
    public Date getDate(String columnLabel) throws SQLException
    {
        return getDate(findColumn(columnLabel));
    }

    @Override
    public Time getTime(String columnLabel) throws SQLException
    {
        return getTime(findColumn(columnLabel));
    }

    @Override
    public Timestamp getTimestamp(String columnLabel) throws SQLException
    {
        return getTimestamp(findColumn(columnLabel));
    }

    @Override
    public InputStream getAsciiStream(String columnLabel) throws SQLException
    {
        return getAsciiStream(findColumn(columnLabel));
    }

    @Override
    @Deprecated
    public InputStream getUnicodeStream(String columnLabel) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public InputStream getBinaryStream(String columnLabel) throws SQLException
    {
        return getBinaryStream(findColumn(columnLabel));
    }

    @Override
    public SQLWarning getWarnings() throws SQLException
    {
        checkIfOpen();
        // This reports only the warnings gathered on this result's own listener, converted by
        // SStatement.toSQLWarnings.
        return SStatement.toSQLWarnings(m_warningListener);
    }

    @Override
    public void clearWarnings() throws SQLException
    {
        checkIfOpen();
        m_warningListener.clearWarnings();
    }

    @Override
    public String getCursorName() throws SQLException
    {
        throw notCapable();
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException
    {
        checkIfOpen();
        // Each call builds new metadata over the same column list, and it works even when the
        // cursor is on no row.
        return new C4SResultSetMetaData(m_columns, m_logger, m_warningListener);
    }

    @Override
    public Object getObject(int columnIndex) throws SQLException
    {
        // This returns the driver's value unconverted, so neither the max field size nor any
        // conversion applies.
        return value(columnIndex);
    }

    @Override
    public Object getObject(String columnLabel) throws SQLException
    {
        return getObject(findColumn(columnLabel));
    }

    /** @return The 1-based index of the first column with this label (ignoring case). */
    @Override
    public int findColumn(String columnLabel) throws SQLException
    {
        checkIfOpen();
        // The search is linear and ignores case; with duplicate labels the first match wins, and
        // an unknown label fails with INVALID_COLUMN_NAME.
        for (int i = 0; i < m_columns.size(); i++) {
            if (m_columns.get(i).getLabel().equalsIgnoreCase(columnLabel)) {
                return i + 1;
            }
        }
        throw error(JDBCMessageKey.INVALID_COLUMN_NAME, columnLabel);
    }

    @Override
    public Reader getCharacterStream(int columnIndex) throws SQLException
    {
        String s = getString(columnIndex);
        return null == s ? null : new StringReader(s);
    }

    @Override
    public Reader getCharacterStream(String columnLabel) throws SQLException
    {
        return getCharacterStream(findColumn(columnLabel));
    }

    @Override
    public BigDecimal getBigDecimal(String columnLabel) throws SQLException
    {
        return getBigDecimal(findColumn(columnLabel));
    }

    @Override
    public boolean isBeforeFirst() throws SQLException
    {
        checkIfOpen();
        // For an empty result, the first next sets m_afterLast with m_row still 0, so both this
        // and isAfterLast then return false.
        return 0 == m_row && !m_afterLast;
    }

    @Override
    public boolean isAfterLast() throws SQLException
    {
        checkIfOpen();
        // m_row > 0 keeps an empty result from ever reporting after-last.
        return m_afterLast && m_row > 0;
    }

    @Override
    public boolean isFirst() throws SQLException
    {
        checkIfOpen();
        return m_onRow && 1 == m_row;
    }

    @Override
    public boolean isLast() throws SQLException
    {
        // Unlike isFirst, isLast always throws the not-capable error.
        throw notCapable();
    }

    @Override
    public void beforeFirst() throws SQLException
    {
        throw forwardOnly();
    }

    @Override
    public void afterLast() throws SQLException
    {
        throw forwardOnly();
    }

    @Override
    public boolean first() throws SQLException
    {
        throw forwardOnly();
    }

    @Override
    public boolean last() throws SQLException
    {
        throw forwardOnly();
    }

    @Override
    public int getRow() throws SQLException
    {
        checkIfOpen();
        // The row number is reported only while on a row, with the long count narrowed to int; it
        // is 0 after the end.
        return m_onRow ? (int) m_row : 0;
    }

    @Override
    public boolean absolute(int row) throws SQLException
    {
        throw forwardOnly();
    }

    @Override
    public boolean relative(int rows) throws SQLException
    {
        throw forwardOnly();
    }

    @Override
    public boolean previous() throws SQLException
    {
        throw forwardOnly();
    }

    @Override
    public void setFetchDirection(int direction) throws SQLException
    {
        checkIfOpen();
        // FETCH_FORWARD is the only direction accepted; any other fails with the forward-only
        // error.
        if (FETCH_FORWARD != direction) {
            throw forwardOnly();
        }
    }

    @Override
    public int getFetchDirection() throws SQLException
    {
        checkIfOpen();
        return FETCH_FORWARD;
    }

    /** The fetch size is the statement's, set before it runs. */
    @Override
    public void setFetchSize(int rows) throws SQLException
    {
        checkIfOpen();
        // A negative size is rejected with SQLState HY024; any other value is accepted and not
        // kept.
        if (rows < 0) {
            throw new SQLException("fetch size must be 0 or more", "HY024");
        }
    }

    @Override
    public int getFetchSize() throws SQLException
    {
        checkIfOpen();
        return m_statement.getFetchSize();
    }

    @Override
    public int getType() throws SQLException
    {
        checkIfOpen();
        return TYPE_FORWARD_ONLY;
    }

    @Override
    public int getConcurrency() throws SQLException
    {
        checkIfOpen();
        return CONCUR_READ_ONLY;
    }

    @Override
    public boolean rowUpdated() throws SQLException
    {
        checkIfOpen();
        return false;
    }

    @Override
    public boolean rowInserted() throws SQLException
    {
        checkIfOpen();
        return false;
    }

    @Override
    public boolean rowDeleted() throws SQLException
    {
        checkIfOpen();
        return false;
    }

    @Override
    public void insertRow() throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateRow() throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void deleteRow() throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void refreshRow() throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void cancelRowUpdates() throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void moveToInsertRow() throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void moveToCurrentRow() throws SQLException
    {
        throw readOnly();
    }

    /** @return The statement that made this result; null for catalog results. */
    @Override
    public Statement getStatement() throws SQLException
    {
        checkIfOpen();
        // Results of SDatabaseMetaData.CatalogStatement report no statement.
        return m_statement instanceof SDatabaseMetaData.CatalogStatement ? null : m_statement;
    }

    @Override
    public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException
    {
        // The type map is ignored, and the raw value is returned.
        return getObject(columnIndex);
    }

    @Override
    public Ref getRef(int columnIndex) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public Blob getBlob(int columnIndex) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public Clob getClob(int columnIndex) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public Array getArray(int columnIndex) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException
    {
        return getObject(findColumn(columnLabel));
    }

    @Override
    public Ref getRef(String columnLabel) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public Blob getBlob(String columnLabel) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public Clob getClob(String columnLabel) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public Array getArray(String columnLabel) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public Date getDate(int columnIndex, Calendar cal) throws SQLException
    {
        return getDate(columnIndex);
    }

    @Override
    public Date getDate(String columnLabel, Calendar cal) throws SQLException
    {
        return getDate(findColumn(columnLabel));
    }

    @Override
    public Time getTime(int columnIndex, Calendar cal) throws SQLException
    {
        return getTime(columnIndex);
    }

    @Override
    public Time getTime(String columnLabel, Calendar cal) throws SQLException
    {
        return getTime(findColumn(columnLabel));
    }

    @Override
    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException
    {
        return getTimestamp(columnIndex);
    }

    @Override
    public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException
    {
        return getTimestamp(findColumn(columnLabel));
    }

    @Override
    public URL getURL(int columnIndex) throws SQLException
    {
        String s = getString(columnIndex);
        try {
            // This builds on getString, so the text is already cut to the max field size, and
            // malformed text is reported as a conversion to URL.
            return null == s ? null : new URL(s);
        } catch (MalformedURLException e) {
            throw conversion(s, "URL");
        }
    }

    @Override
    public URL getURL(String columnLabel) throws SQLException
    {
        return getURL(findColumn(columnLabel));
    }

    @Override
    public RowId getRowId(int columnIndex) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public RowId getRowId(String columnLabel) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public int getHoldability() throws SQLException
    {
        checkIfOpen();
        // The holdability is always CLOSE_CURSORS_AT_COMMIT.
        return CLOSE_CURSORS_AT_COMMIT;
    }

    @Override
    public boolean isClosed()
    {
        // This works on a closed result without throwing, unlike the other state queries.
        return m_closed;
    }

    @Override
    public NClob getNClob(int columnIndex) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public NClob getNClob(String columnLabel) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public SQLXML getSQLXML(int columnIndex) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public SQLXML getSQLXML(String columnLabel) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public String getNString(int columnIndex) throws SQLException
    {
        // The N forms share the plain character path, including the cut to the max field size.
        return getString(columnIndex);
    }

    @Override
    public String getNString(String columnLabel) throws SQLException
    {
        return getString(findColumn(columnLabel));
    }

    @Override
    public Reader getNCharacterStream(int columnIndex) throws SQLException
    {
        return getCharacterStream(columnIndex);
    }

    @Override
    public Reader getNCharacterStream(String columnLabel) throws SQLException
    {
        return getCharacterStream(findColumn(columnLabel));
    }

    /** @return The value converted to the class: the classes getObject gives, String, and the java.time ones. */
    @Override
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException
    {
        Object v;
        // Each listed class goes through its typed getter, so the same conversions and errors
        // apply as when that getter is called directly.
        if (String.class == type) v = getString(columnIndex);
        else if (Boolean.class == type) v = getBoolean(columnIndex);
        else if (Byte.class == type) v = getByte(columnIndex);
        else if (Short.class == type) v = getShort(columnIndex);
        else if (Integer.class == type) v = getInt(columnIndex);
        else if (Long.class == type) v = getLong(columnIndex);
        else if (Float.class == type) v = getFloat(columnIndex);
        else if (Double.class == type) v = getDouble(columnIndex);
        else if (BigDecimal.class == type) v = getBigDecimal(columnIndex);
        else if (byte[].class == type) v = getBytes(columnIndex);
        else if (Date.class == type) v = getDate(columnIndex);
        else if (Time.class == type) v = getTime(columnIndex);
        else if (Timestamp.class == type) v = getTimestamp(columnIndex);
        else if (java.time.LocalDate.class == type) { Date d = getDate(columnIndex); v = null == d ? null : d.toLocalDate(); }
        else if (java.time.LocalDateTime.class == type) { Timestamp t = getTimestamp(columnIndex); v = null == t ? null : t.toLocalDateTime(); }
        else {
            v = getObject(columnIndex);
            // Other classes get the raw value, which must already be an instance of the class, or
            // INVALID_CONVERSION names the class.
            if (null != v && !type.isInstance(v)) {
                throw conversion(v, type.getSimpleName());
            }
        }
        // Getters for primitives return 0 or false on NULL, so m_wasNull, set by the read just
        // made, turns that into null; asking for Integer.class on a NULL column gives null, not 0.
        return (m_wasNull) ? null : type.cast(v);
    }

    @Override
    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException
    {
        return getObject(findColumn(columnLabel), type);
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // The check of what this result can be unwrapped to is left to WrapperUtilities.
        return WrapperUtilities.unwrap(iface, this);
    }

    @Override
    public boolean isWrapperFor(Class<?> iface)
    {
        return WrapperUtilities.isWrapperFor(iface, this);
    }

    @Override
    public void updateNull(int columnIndex) throws SQLException
    {
        // Every update method throws the same not-capable error, without checking whether the
        // result is open or the index is valid.
        throw readOnly();
    }

    @Override
    public void updateBoolean(int columnIndex, boolean x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateByte(int columnIndex, byte x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateShort(int columnIndex, short x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateInt(int columnIndex, int x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateLong(int columnIndex, long x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateFloat(int columnIndex, float x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateDouble(int columnIndex, double x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBigDecimal(int columnIndex, java.math.BigDecimal x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateString(int columnIndex, String x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBytes(int columnIndex, byte[] x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateDate(int columnIndex, java.sql.Date x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateTime(int columnIndex, java.sql.Time x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateTimestamp(int columnIndex, java.sql.Timestamp x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateAsciiStream(int columnIndex, java.io.InputStream x, int length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBinaryStream(int columnIndex, java.io.InputStream x, int length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateCharacterStream(int columnIndex, java.io.Reader x, int length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateObject(int columnIndex, Object x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateNull(String columnLabel) throws SQLException
    {
        // The label is never looked up, so any name, known or not, gets the same not-capable
        // error.
        throw readOnly();
    }

    @Override
    public void updateBoolean(String columnLabel, boolean x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateByte(String columnLabel, byte x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateShort(String columnLabel, short x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateInt(String columnLabel, int x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateLong(String columnLabel, long x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateFloat(String columnLabel, float x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateDouble(String columnLabel, double x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBigDecimal(String columnLabel, java.math.BigDecimal x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateString(String columnLabel, String x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBytes(String columnLabel, byte[] x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateDate(String columnLabel, java.sql.Date x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateTime(String columnLabel, java.sql.Time x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateTimestamp(String columnLabel, java.sql.Timestamp x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateAsciiStream(String columnLabel, java.io.InputStream x, int length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBinaryStream(String columnLabel, java.io.InputStream x, int length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateCharacterStream(String columnLabel, java.io.Reader x, int length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateObject(String columnLabel, Object x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateRef(int columnIndex, java.sql.Ref x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateRef(String columnLabel, java.sql.Ref x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBlob(int columnIndex, java.sql.Blob x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBlob(String columnLabel, java.sql.Blob x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateClob(int columnIndex, java.sql.Clob x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateClob(String columnLabel, java.sql.Clob x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateArray(int columnIndex, java.sql.Array x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateArray(String columnLabel, java.sql.Array x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateRowId(int columnIndex, java.sql.RowId x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateRowId(String columnLabel, java.sql.RowId x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateNString(int columnIndex, String x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateNString(String columnLabel, String x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateNClob(int columnIndex, java.sql.NClob x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateNClob(String columnLabel, java.sql.NClob x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateSQLXML(int columnIndex, java.sql.SQLXML x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateSQLXML(String columnLabel, java.sql.SQLXML x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateNCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException
    {
        // The length argument is never read; the call fails before any data is taken from the
        // reader.
        throw readOnly();
    }

    @Override
    public void updateNCharacterStream(String columnLabel, java.io.Reader x, long length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateAsciiStream(int columnIndex, java.io.InputStream x, long length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBinaryStream(int columnIndex, java.io.InputStream x, long length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateAsciiStream(String columnLabel, java.io.InputStream x, long length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBinaryStream(String columnLabel, java.io.InputStream x, long length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateCharacterStream(String columnLabel, java.io.Reader x, long length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBlob(int columnIndex, java.io.InputStream x, long length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBlob(String columnLabel, java.io.InputStream x, long length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateClob(int columnIndex, java.io.Reader x, long length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateClob(String columnLabel, java.io.Reader x, long length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateNClob(int columnIndex, java.io.Reader x, long length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateNClob(String columnLabel, java.io.Reader x, long length) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateNCharacterStream(int columnIndex, java.io.Reader x) throws SQLException
    {
        // Forms without a length throw the same error and leave the reader unread.
        throw readOnly();
    }

    @Override
    public void updateNCharacterStream(String columnLabel, java.io.Reader x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateAsciiStream(int columnIndex, java.io.InputStream x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBinaryStream(int columnIndex, java.io.InputStream x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateCharacterStream(int columnIndex, java.io.Reader x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateAsciiStream(String columnLabel, java.io.InputStream x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBinaryStream(String columnLabel, java.io.InputStream x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateCharacterStream(String columnLabel, java.io.Reader x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBlob(int columnIndex, java.io.InputStream x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateBlob(String columnLabel, java.io.InputStream x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateClob(int columnIndex, java.io.Reader x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateClob(String columnLabel, java.io.Reader x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateNClob(int columnIndex, java.io.Reader x) throws SQLException
    {
        throw readOnly();
    }

    @Override
    public void updateNClob(String columnLabel, java.io.Reader x) throws SQLException
    {
        // This ends the update methods, and none of them changes the driver result.
        throw readOnly();
    }
}
