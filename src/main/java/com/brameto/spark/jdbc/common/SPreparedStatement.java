/*
 * Emulates statement parameters by text substitution. The constructor scans the SQL once for '?'
 * markers outside quotes and comments. Each setter stores a finished SQL literal, or a stream to
 * read later, under the 0-based parameter index. Every execute or addBatch rebuilds the text with
 * buildSQL and hands it to the plain SStatement methods. A parameter holds either a literal in
 * m_values or a stream in m_streams, never both. Values persist across runs until clearParameters,
 * and a marker with nothing set fails at build time with PARAMETER_NOT_SET.
 */
package com.brameto.spark.jdbc.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.brameto.spark.dsi.core.interfaces.IStatement;
import com.brameto.spark.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.spark.exceptions.ExceptionConverter;
import com.brameto.spark.exceptions.JDBCMessageKey;
import com.brameto.spark.streams.parameters.AbstractParameterStream;
import com.brameto.spark.support.exceptions.ExceptionType;

/**
 * A prepared statement: the server takes no parameters, so each '?' outside quoted text and comments is replaced
 * by the parameter's SQL literal when the statement runs.
 */
public abstract class SPreparedStatement extends SStatement implements PreparedStatement
{
    /**
     * Kept unchanged; the offsets in m_markers point into this text.
     */
    private final String m_sql;
    /** Start offsets of the parameter markers in the SQL. */
    private final List<Integer> m_markers = new ArrayList<>();
    /** Parameter literals by 0-based index. */
    private final Map<Integer, String> m_values = new HashMap<>();
    /** Stream parameters, read when the statement runs, by 0-based index. */
    private final Map<Integer, AbstractParameterStream> m_streams = new HashMap<>();
    /** Types of the parameters set, by 0-based index. */
    protected final Map<Integer, TypeMetadata> m_setMetadata = new HashMap<>();
    /** Whether the parameter types are fixed (by the server's description): then only compatible types replace them. */
    protected boolean m_isSetMetadataFinal = false;

    public SPreparedStatement(String sql, IStatement statement, SConnection connection, int type) throws SQLException
    {
        super(statement, connection, type);
        m_sql = sql;
        // Markers are found once here, so the parameter count is fixed for the life of the
        // statement.
        findMarkers(sql);
    }

    private void findMarkers(String sql)
    {
        // A single left-to-right pass: quoted text and comments are jumped over whole, and only a
        // '?' reached outside them is recorded. In "SELECT 'a?b', ? -- ?" only the second '?'
        // counts.
        int i = 0;
        int n = sql.length();
        while (i < n) {
            char c = sql.charAt(i);
            // Single quotes, double quotes and backticks are all skipped the same way, up to the
            // next occurrence of the same character.
            if (c == '\'' || c == '"' || c == '`') {
                int j = i + 1;
                while (j < n && sql.charAt(j) != c) {
                    // A backslash jumps two characters, so an escaped quote such as \' does not
                    // end the quoted text.
                    j += (sql.charAt(j) == '\\') ? 2 : 1;
                }
                // This moves past the closing quote. An unterminated quote leaves j at n, which
                // ends the scan.
                i = j + 1;
            } else if (c == '-' && i + 1 < n && sql.charAt(i + 1) == '-') {
                int end = sql.indexOf('\n', i);
                // i stops on the newline itself, which the next pass handles as ordinary text; a
                // comment with no newline runs to the end of the SQL.
                i = end < 0 ? n : end;
            } else if (c == '/' && i + 1 < n && sql.charAt(i + 1) == '*') {
                int end = sql.indexOf("*/", i + 2);
                i = end < 0 ? n : end + 2;
            } else {
                if (c == '?') {
                    m_markers.add(i);
                }
                i++;
            }
        }
    }

    protected void checkValidParameterIndex(int parameterIndex) throws SQLException
    {
        // Valid indexes run from 1 to the number of markers, so SQL without markers rejects every
        // index.
        if (parameterIndex < 1 || parameterIndex > m_markers.size()) {
            throw ExceptionConverter.getInstance().toSQLException(JDBCMessageKey.INVALID_PARAMETER_INDEX,
                    getWarningListener(), ExceptionType.DEFAULT, String.valueOf(parameterIndex));
        }
    }

    private void set(int parameterIndex, int sqlType, String literal) throws SQLException
    {
        // Checking the statement is open comes first, so a closed statement reports that rather
        // than a bad index.
        checkIfOpen();
        checkValidParameterIndex(parameterIndex);
        // Removing any stream keeps the rule that a parameter holds only one of the two forms.
        m_streams.remove(parameterIndex - 1);
        m_values.put(parameterIndex - 1, literal);
        // Only literal setters record a type; setParameterInputStream leaves m_setMetadata as it
        // was.
        m_setMetadata.put(parameterIndex - 1, TypeMetadata.createTypeMetadata(sqlType));
    }

    /** Sets a stream parameter, read when the statement runs. */
    protected void setParameterInputStream(int parameterIndex, AbstractParameterStream stream) throws SQLException
    {
        checkIfOpen();
        checkValidParameterIndex(parameterIndex);
        m_values.remove(parameterIndex - 1);
        m_streams.put(parameterIndex - 1, stream);
    }

    /** @return The SQL with every marker replaced by its parameter's literal. */
    protected String buildSQL() throws SQLException
    {
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (int i = 0; i < m_markers.size(); i++) {
            out.append(m_sql, from, m_markers.get(i));
            String value = literal(i);
            // A space goes before a negative literal so that "a-?" with -5 becomes "a- -5" rather
            // than "a--5", which would start a line comment.
            if (value.startsWith("-")) {
                out.append(' ');
            }
            out.append(value);
            // Skipping one character past the marker drops the '?' itself from the output.
            from = m_markers.get(i) + 1;
        }
        // The tail after the last marker is appended; with no markers the result is the whole SQL.
        out.append(m_sql.substring(from));
        return out.toString();
    }

    private String literal(int index) throws SQLException
    {
        // A literal wins over a stream; setters keep only one of the two, so the order here
        // matters only in principle.
        if (m_values.containsKey(index)) {
            return m_values.get(index);
        }
        AbstractParameterStream stream = m_streams.get(index);
        if (null == stream) {
            throw ExceptionConverter.getInstance().toSQLException(JDBCMessageKey.PARAMETER_NOT_SET,
                    getWarningListener(), ExceptionType.DEFAULT, String.valueOf(index + 1));
        }
        try {
            // The stream is read while the text is being built. A byte[] becomes a hex literal,
            // and any other value is quoted through its toString.
            Object value = stream.read();
            return (value instanceof byte[]) ? binaryLiteral((byte[]) value) : stringLiteral(value.toString());
        } catch (IOException e) {
            throw ExceptionConverter.getInstance().toSQLException(JDBCMessageKey.STREAM_READ_ERR,
                    getWarningListener(), ExceptionType.DEFAULT, e.getMessage());
        }
    }

    /** @return The text as a quoted literal, backslashes and quotes escaped. */
    public static String stringLiteral(String text)
    {
        // Backslashes are doubled before quotes are escaped, so the backslash added before a quote
        // is not doubled again. it's becomes 'it\'s' and a\b becomes 'a\\b'.
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    public static String binaryLiteral(byte[] bytes)
    {
        // Two upper-case hex digits per byte; {1, -1} gives X'01FF', since %X formats a Byte as
        // its unsigned value.
        StringBuilder hex = new StringBuilder("X'");
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.append('\'').toString();
    }

    @Override
    public boolean execute() throws SQLException
    {
        // The text is rebuilt on each run, so values changed after an earlier execution take
        // effect.
        return super.execute(buildSQL());
    }

    @Override
    public ResultSet executeQuery() throws SQLException
    {
        return super.executeQuery(buildSQL());
    }

    @Override
    public int executeUpdate() throws SQLException
    {
        return super.executeUpdate(buildSQL());
    }

    @Override
    public long executeLargeUpdate() throws SQLException
    {
        return super.executeLargeUpdate(buildSQL());
    }

    @Override
    public void addBatch() throws SQLException
    {
        // The batch entry is the text as built now, and later setter calls do not change it.
        checkIfOpen();
        super.addBatch(buildSQL());
    }

    @Override
    public void clearParameters() throws SQLException
    {
        checkIfOpen();
        // All three maps are emptied but the markers stay, so the same parameter indexes remain
        // valid.
        m_values.clear();
        m_streams.clear();
        m_setMetadata.clear();
    }

    /** @return The metadata of the last result; null before the statement has run. */
    @Override
    public ResultSetMetaData getMetaData() throws SQLException
    {
        checkIfOpen();
        ResultSet rs = getResultSet();
        // The metadata comes from the current result set rather than from the server, so it is
        // null until a run has produced a result.
        return null == rs ? null : rs.getMetaData();
    }

    @Override
    public ParameterMetaData getParameterMetaData() throws SQLException
    {
        throw notCapable();
    }

    /**
     * NULL is written as a bare keyword, and sqlType is recorded only as the parameter's type.
     */
    @Override
    public void setNull(int parameterIndex, int sqlType) throws SQLException
    {
        set(parameterIndex, sqlType, "NULL");
    }

    @Override
    public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException
    {
        // typeName is ignored; only sqlType is used.
        setNull(parameterIndex, sqlType);
    }

    /**
     * The literal is the keyword TRUE or FALSE.
     */
    @Override
    public void setBoolean(int parameterIndex, boolean x) throws SQLException
    {
        set(parameterIndex, Types.BOOLEAN, x ? "TRUE" : "FALSE");
    }

    /**
     * The value is written with a type suffix, so -3 becomes "-3Y"; a leading minus like this is
     * why buildSQL may add a space.
     */
    @Override
    public void setByte(int parameterIndex, byte x) throws SQLException
    {
        set(parameterIndex, Types.TINYINT, x + "Y");
    }

    @Override
    public void setShort(int parameterIndex, short x) throws SQLException
    {
        set(parameterIndex, Types.SMALLINT, x + "S");
    }

    @Override
    public void setInt(int parameterIndex, int x) throws SQLException
    {
        set(parameterIndex, Types.INTEGER, Integer.toString(x));
    }

    @Override
    public void setLong(int parameterIndex, long x) throws SQLException
    {
        set(parameterIndex, Types.BIGINT, x + "L");
    }

    /**
     * The float goes through a CAST, so 1.5 becomes "CAST(1.5 AS FLOAT)", using Java's own float
     * text.
     */
    @Override
    public void setFloat(int parameterIndex, float x) throws SQLException
    {
        set(parameterIndex, Types.REAL, "CAST(" + x + " AS FLOAT)");
    }

    @Override
    public void setDouble(int parameterIndex, double x) throws SQLException
    {
        set(parameterIndex, Types.DOUBLE, x + "D");
    }

    @Override
    public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException
    {
        if (null == x) {
            setNull(parameterIndex, Types.DECIMAL);
        } else {
            set(parameterIndex, Types.DECIMAL, x.toPlainString() + "BD");
        }
    }

    @Override
    public void setString(int parameterIndex, String x) throws SQLException
    {
        // A null string becomes NULL but keeps VARCHAR as its recorded type.
        if (null == x) {
            setNull(parameterIndex, Types.VARCHAR);
        } else {
            set(parameterIndex, Types.VARCHAR, stringLiteral(x));
        }
    }

    @Override
    public void setBytes(int parameterIndex, byte[] x) throws SQLException
    {
        if (null == x) {
            setNull(parameterIndex, Types.VARBINARY);
        } else {
            set(parameterIndex, Types.VARBINARY, binaryLiteral(x));
        }
    }

    /**
     * java.sql.Date prints as yyyy-mm-dd, so the literal reads DATE 'yyyy-mm-dd'.
     */
    @Override
    public void setDate(int parameterIndex, Date x) throws SQLException
    {
        if (null == x) {
            setNull(parameterIndex, Types.DATE);
        } else {
            set(parameterIndex, Types.DATE, "DATE '" + x + "'");
        }
    }

    @Override
    public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException
    {
        // The Calendar is ignored, and the value is written in its own toString form.
        setDate(parameterIndex, x);
    }

    @Override
    public void setTime(int parameterIndex, Time x) throws SQLException
    {
        if (null == x) {
            setNull(parameterIndex, Types.TIME);
        } else {
            set(parameterIndex, Types.TIME, "'" + x + "'");
        }
    }

    @Override
    public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException
    {
        setTime(parameterIndex, x);
    }

    @Override
    public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException
    {
        if (null == x) {
            setNull(parameterIndex, Types.TIMESTAMP);
        } else {
            set(parameterIndex, Types.TIMESTAMP, "TIMESTAMP '" + x + "'");
        }
    }

    @Override
    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException
    {
        setTimestamp(parameterIndex, x);
    }

    @Override
    public void setObject(int parameterIndex, Object x) throws SQLException
    {
        // Dispatch is on the runtime class. A null becomes NULL typed as Types.NULL, LocalDate and
        // LocalDateTime go through their java.sql forms, and any other class fails with
        // INVALID_CONVERSION naming it.
        if (null == x) setNull(parameterIndex, Types.NULL);
        else if (x instanceof String) setString(parameterIndex, (String) x);
        else if (x instanceof Boolean) setBoolean(parameterIndex, (Boolean) x);
        else if (x instanceof Byte) setByte(parameterIndex, (Byte) x);
        else if (x instanceof Short) setShort(parameterIndex, (Short) x);
        else if (x instanceof Integer) setInt(parameterIndex, (Integer) x);
        else if (x instanceof Long) setLong(parameterIndex, (Long) x);
        else if (x instanceof Float) setFloat(parameterIndex, (Float) x);
        else if (x instanceof Double) setDouble(parameterIndex, (Double) x);
        else if (x instanceof BigDecimal) setBigDecimal(parameterIndex, (BigDecimal) x);
        else if (x instanceof byte[]) setBytes(parameterIndex, (byte[]) x);
        else if (x instanceof Date) setDate(parameterIndex, (Date) x);
        else if (x instanceof Time) setTime(parameterIndex, (Time) x);
        else if (x instanceof Timestamp) setTimestamp(parameterIndex, (Timestamp) x);
        else if (x instanceof java.time.LocalDate) setDate(parameterIndex, Date.valueOf((java.time.LocalDate) x));
        else if (x instanceof java.time.LocalDateTime) setTimestamp(parameterIndex, Timestamp.valueOf((java.time.LocalDateTime) x));
        else throw ExceptionConverter.getInstance().toSQLException(JDBCMessageKey.INVALID_CONVERSION,
                getWarningListener(), ExceptionType.DEFAULT, x.getClass().getName(), "SQL literal");
    }

    @Override
    public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException
    {
        if (null == x) {
            setNull(parameterIndex, targetSqlType);
        } else if (com.brameto.spark.utilities.conversion.TypeConverter.isCharacter(targetSqlType)) {
            setString(parameterIndex, x.toString());
        } else {
            setObject(parameterIndex, x);
        }
    }

    @Override
    public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException
    {
        if (x instanceof BigDecimal && (Types.DECIMAL == targetSqlType || Types.NUMERIC == targetSqlType)) {
            // A BigDecimal bound to DECIMAL or NUMERIC is rounded HALF_UP to scaleOrLength, so
            // 1.235 with 2 gives "1.24BD". Otherwise scaleOrLength is ignored.
            setBigDecimal(parameterIndex, ((BigDecimal) x).setScale(scaleOrLength, java.math.RoundingMode.HALF_UP));
        } else {
            setObject(parameterIndex, x, targetSqlType);
        }
    }

    @Override
    public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException
    {
        // The int-length forms widen the length to long and pass it to the long overload.
        setAsciiStream(parameterIndex, x, (long) length);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException
    {
        setBinaryStream(parameterIndex, x, (long) length);
    }

    @Override
    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException
    {
        setCharacterStream(parameterIndex, reader, (long) length);
    }

    @Override
    public void setRef(int parameterIndex, Ref x) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public void setBlob(int parameterIndex, Blob x) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public void setClob(int parameterIndex, Clob x) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public void setArray(int parameterIndex, Array x) throws SQLException
    {
        throw notCapable();
    }

    @Override
    public void setURL(int parameterIndex, URL x) throws SQLException
    {
        // A URL is sent as a quoted string, and a null URL becomes NULL with the VARCHAR type.
        setString(parameterIndex, null == x ? null : x.toString());
    }
}
