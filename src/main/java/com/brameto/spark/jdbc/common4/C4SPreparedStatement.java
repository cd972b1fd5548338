/*
 * Adds the JDBC 4 parts of a prepared statement on top of SPreparedStatement. The ASCII, binary
 * and character stream setters record a type for the parameter in the inherited m_setMetadata map
 * and then hand a wrapped stream to setParameterInputStream, or bind SQL NULL when the stream is
 * null. The LOB, national-character, RowId and SQLXML setters reject every call with a
 * feature-not-implemented SQLException. Every setter checks first that the statement is open and
 * then that the parameter index is valid, so a failing call reaches neither the metadata nor the
 * bound value.
 */
package com.brameto.spark.jdbc.common4;

import com.brameto.spark.dsi.core.interfaces.IStatement;
import com.brameto.spark.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.spark.exceptions.ExceptionConverter;
import com.brameto.spark.exceptions.JDBCMessageKey;
import com.brameto.spark.jdbc.common.SConnection;
import com.brameto.spark.jdbc.common.SPreparedStatement;
import com.brameto.spark.jdbc.common4.utilities.WrapperUtilities;
import com.brameto.spark.streams.parameters.AsciiParameterStream;
import com.brameto.spark.streams.parameters.BinaryParameterStream;
import com.brameto.spark.streams.parameters.CharacterParameterStream;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.exceptions.ExceptionType;
import com.brameto.spark.utilities.conversion.TypeConverter;

import java.io.InputStream;
import java.io.Reader;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Types;

/**
 * Abstract class for PreparedStatement.
 */
public abstract class C4SPreparedStatement extends SPreparedStatement
{

    /**
     * Create a new C4SPreparedStatement.
     *
     * @param sql
     *            SQL statement to execute.
     * @param statement
     *            The IStatement to be wrapped by this prepared statement
     * @param connection
     *            The SConnection that created this C4SPreparedStatement
     * @param type
     *            Result set type of produced result sets
     * @throws SQLException
     *             If an error occurs in creating the PreparedStatement and it
     *             cannot be recovered from.
     */
    public C4SPreparedStatement(
            String sql,
            IStatement statement,
            SConnection connection,
            int type)
            throws SQLException
    {
        // Hands every argument to SPreparedStatement and adds no state of its own, so m_statement,
        // m_setMetadata and m_isSetMetadataFinal all come from the superclass.
        super(sql, statement, connection, type);
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#isClosed()
     */
    @Override
    public boolean isClosed() throws SQLException
    {
        // Does not call checkIfOpen, because it must answer on a statement that is already closed.
        // The statement counts as closed once either the wrapped IStatement or the parent
        // connection has been cleared.
        LogUtilities.logFunctionEntrance(getLogger());
        return (null == m_statement) || (null == getParentConnection());
    }

    @Override
    public boolean isPoolable() throws SQLException
    {
        LogUtilities.logFunctionEntrance(getLogger());
        // A closed statement gets the checkIfOpen error instead of an answer. An open one always
        // reports that it is not poolable.
        checkIfOpen();
        return false;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        // WrapperUtilities works out the answer from this instance. The same helper serves unwrap
        // below.
        return WrapperUtilities.isWrapperFor(iface, this);
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setAsciiStream(int, java.io.InputStream)
     */
    @Override
    public void setAsciiStream(int parameterIndex, InputStream x)
            throws SQLException, SQLFeatureNotSupportedException
    {
        // Passes -1 as the length and leaves AsciiParameterStream to handle a stream of unstated
        // length. All metadata and null handling then follows the three-argument overload.
        setAsciiStream(parameterIndex, x, -1);
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setAsciiStream(int, java.io.InputStream, long)
     */
    @Override
    public void setAsciiStream(int parameterIndex, InputStream x, long length)
            throws SQLException
    {
        try {
            LogUtilities.logFunctionEntrance(
                    getLogger(), parameterIndex, x, length);

            // The open check comes before the index check, and both come before any write to
            // m_setMetadata. A rejected call therefore leaves the recorded parameter types
            // unchanged.
            checkIfOpen();
            checkValidParameterIndex(parameterIndex);

            // m_setMetadata is keyed from zero while JDBC parameters are numbered from one, so
            // parameter 3 is stored under key 2. When the metadata is final and a type is already
            // recorded, that type is kept unless TypeConverter says a stream can be converted to
            // LONGVARCHAR from it. Only in that case is it replaced.
            if (m_isSetMetadataFinal
                    && (null != m_setMetadata.get(parameterIndex - 1))) {
                if (TypeConverter.canConvertStreamTo(
                        m_setMetadata.get(parameterIndex - 1).getType(),
                        Types.LONGVARCHAR)) {
                    m_setMetadata.put(parameterIndex - 1,
                            TypeMetadata.createTypeMetadata(Types.LONGVARCHAR));
                }
            } else {
                // Reached when the metadata is not final or nothing is recorded for this parameter
                // yet. In that case LONGVARCHAR is recorded with no conversion check.
                m_setMetadata.put(parameterIndex - 1,
                        TypeMetadata.createTypeMetadata(Types.LONGVARCHAR));
            }

            // A null stream is bound as an SQL NULL of type LONGVARCHAR. The type metadata above
            // has already been updated even on this path.
            if (null == x) {
                setNull(parameterIndex, Types.LONGVARCHAR);
            } else {
                // The caller's stream and length are wrapped together, so the length goes with the
                // stream into the inherited parameter store.
                setParameterInputStream(
                        parameterIndex, new AsciiParameterStream(x, length));
            }
        } catch (Exception e) {
            // Any exception, including runtime ones from the stream wrapper, is converted here
            // together with the warning listener and logger. Callers therefore only ever see
            // SQLException.
            throw ExceptionConverter.getInstance().toSQLException(
                    e, getWarningListener(), getLogger());
        }
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setBinaryStream(int, java.io.InputStream)
     */
    @Override
    public void setBinaryStream(int parameterIndex, InputStream x)
            throws SQLException, SQLFeatureNotSupportedException
    {
        // Like the ASCII overload, this passes -1 as the length to the three-argument binary
        // setter.
        setBinaryStream(parameterIndex, x, -1);
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setBinaryStream(int, java.io.InputStream, long)
     */
    @Override
    public void setBinaryStream(int parameterIndex, InputStream x, long length)
            throws SQLException
    {
        try {
            LogUtilities.logFunctionEntrance(
                    getLogger(), parameterIndex, x, length);

            // The check order matches the ASCII setter, so a closed statement or a bad index stops
            // the call before m_setMetadata is touched.
            checkIfOpen();
            checkValidParameterIndex(parameterIndex);

            // This is the binary version of the rule above. When the metadata is final, an
            // existing type is replaced with LONGVARBINARY only if a stream can be converted to
            // LONGVARBINARY from it. Otherwise LONGVARBINARY is recorded outright. The zero-based
            // key is again parameterIndex - 1.
            if (m_isSetMetadataFinal
                    && (null != m_setMetadata.get(parameterIndex - 1))) {
                if (TypeConverter.canConvertStreamTo(
                        m_setMetadata.get(parameterIndex - 1).getType(),
                        Types.LONGVARBINARY)) {
                    m_setMetadata.put(parameterIndex - 1,
                            TypeMetadata.createTypeMetadata(Types.LONGVARBINARY));
                }
            } else {
                m_setMetadata.put(parameterIndex - 1,
                        TypeMetadata.createTypeMetadata(Types.LONGVARBINARY));
            }

            // A null stream becomes an SQL NULL of type LONGVARBINARY. A non-null stream is
            // wrapped in BinaryParameterStream with the given length.
            if (null == x) {
                setNull(parameterIndex, Types.LONGVARBINARY);
            } else {
                setParameterInputStream(
                        parameterIndex, new BinaryParameterStream(x, length));
            }
        } catch (Exception e) {
            // Failures are converted to SQLException the same way as in the ASCII setter.
            throw ExceptionConverter.getInstance().toSQLException(
                    e, getWarningListener(), getLogger());
        }
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setBlob(int, java.io.InputStream)
     */
    @Override
    public void setBlob(int parameterIndex, InputStream inputStream)
            throws SQLException, SQLFeatureNotSupportedException
    {
        LogUtilities.logFunctionEntrance(
                getLogger(), parameterIndex, inputStream);

        // A closed statement or an out-of-range index is reported ahead of the not-capable error,
        // so callers see the more specific problem first.
        checkIfOpen();
        checkValidParameterIndex(parameterIndex);

        // The stream is never read or stored. The call always ends with a DRIVER_NOT_CAPABLE
        // message marked FEATURE_NOT_IMPLEMENTED.
        SQLException e = ExceptionConverter.getInstance().toSQLException(
                JDBCMessageKey.DRIVER_NOT_CAPABLE,
                getWarningListener(),
                ExceptionType.FEATURE_NOT_IMPLEMENTED);

        // The error is logged before it is thrown, because this path does not go through the
        // catch-and-convert block that the stream setters use.
        LogUtilities.logError(e, getLogger());

        throw e;
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setBlob(int, java.io.InputStream, long)
     */
    @Override
    public void setBlob(int parameterIndex, InputStream inputStream, long length)
            throws SQLException, SQLFeatureNotSupportedException
    {
        LogUtilities.logFunctionEntrance(
                getLogger(), parameterIndex, inputStream, length);

        // This rejects the call the same way as the two-argument setBlob, so the length is never
        // examined.
        checkIfOpen();
        checkValidParameterIndex(parameterIndex);

        SQLException e = ExceptionConverter.getInstance().toSQLException(
                JDBCMessageKey.DRIVER_NOT_CAPABLE,
                getWarningListener(),
                ExceptionType.FEATURE_NOT_IMPLEMENTED);

        LogUtilities.logError(e, getLogger());

        throw e;
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setCharacterStream(int, java.io.Reader)
     */
    @Override
    public void setCharacterStream(int parameterIndex, Reader reader)
            throws SQLException, SQLFeatureNotSupportedException
    {
        // This passes -1 as the length and relies on the three-argument character setter for
        // metadata, null handling and error conversion.
        setCharacterStream(parameterIndex, reader, -1);
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setCharacterStream(int, java.io.Reader,
     * long)
     */
    @Override
    public void setCharacterStream(
            int parameterIndex, Reader reader, long length)
            throws SQLException
    {
        try {
            LogUtilities.logFunctionEntrance(
                    getLogger(), parameterIndex, reader, length);

            checkIfOpen();
            checkValidParameterIndex(parameterIndex);

            // A character stream follows the ASCII rule. When the metadata is final and a type is
            // already recorded, the recorded type changes to LONGVARCHAR only if a stream can be
            // converted to LONGVARCHAR from it. Otherwise LONGVARCHAR is recorded directly.
            if (m_isSetMetadataFinal
                    && (null != m_setMetadata.get(parameterIndex - 1))) {
                if (TypeConverter.canConvertStreamTo(
                        m_setMetadata.get(parameterIndex - 1).getType(),
                        Types.LONGVARCHAR)) {
                    m_setMetadata.put(parameterIndex - 1,
                            TypeMetadata.createTypeMetadata(Types.LONGVARCHAR));
                }
            } else {
                m_setMetadata.put(parameterIndex - 1,
                        TypeMetadata.createTypeMetadata(Types.LONGVARCHAR));
            }

            // A null Reader is bound as an SQL NULL of type LONGVARCHAR instead of being wrapped.
            if (null == reader) {
                setNull(parameterIndex, Types.LONGVARCHAR);
            } else {
                // CharacterParameterStream carries the Reader and length into the same
                // setParameterInputStream path used by the byte-stream setters.
                setParameterInputStream(
                        parameterIndex, new CharacterParameterStream(reader, length));
            }
        } catch (Exception e) {
            // Conversion here gives callers only SQLException, as with the byte-stream setters.
            throw ExceptionConverter.getInstance().toSQLException(
                    e, getWarningListener(), getLogger());
        }
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setClob(int, java.io.Reader)
     */
    @Override
    public void setClob(int parameterIndex, Reader reader)
            throws SQLException, SQLFeatureNotSupportedException
    {
        LogUtilities.logFunctionEntrance(getLogger(), parameterIndex, reader);

        // The Reader is never read. After the open and index checks, this always fails with the
        // not-capable error, as setBlob does.
        checkIfOpen();
        checkValidParameterIndex(parameterIndex);

        SQLException e = ExceptionConverter.getInstance().toSQLException(
                JDBCMessageKey.DRIVER_NOT_CAPABLE,
                getWarningListener(),
                ExceptionType.FEATURE_NOT_IMPLEMENTED);

        LogUtilities.logError(e, getLogger());

        throw e;
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setClob(int, java.io.Reader, long)
     */
    @Override
    public void setClob(int parameterIndex, Reader reader, long length)
            throws SQLException, SQLFeatureNotSupportedException
    {
        LogUtilities.logFunctionEntrance(
                getLogger(), parameterIndex, reader, length);

        // The length-bearing CLOB overload is rejected in the same way as the two-argument form.
        checkIfOpen();
        checkValidParameterIndex(parameterIndex);

        SQLException e = ExceptionConverter.getInstance().toSQLException(
                JDBCMessageKey.DRIVER_NOT_CAPABLE,
                getWarningListener(),
                ExceptionType.FEATURE_NOT_IMPLEMENTED);

        LogUtilities.logError(e, getLogger());

        throw e;
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setNCharacterStream(int, java.io.Reader)
     */
    @Override
    public void setNCharacterStream(int parameterIndex, Reader value)
            throws SQLException, SQLFeatureNotSupportedException
    {
        LogUtilities.logFunctionEntrance(getLogger(), parameterIndex, value);

        // National-character streams are not supported. A valid call on an open statement still
        // ends in the not-capable error.
        checkIfOpen();
        checkValidParameterIndex(parameterIndex);

        SQLException e = ExceptionConverter.getInstance().toSQLException(
                JDBCMessageKey.DRIVER_NOT_CAPABLE,
                getWarningListener(),
                ExceptionType.FEATURE_NOT_IMPLEMENTED);

        LogUtilities.logError(e, getLogger());

        throw e;
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setNCharacterStream(int, java.io.Reader,
     * long)
     */
    @Override
    public void setNCharacterStream(int parameterIndex, Reader value, long length)
            throws SQLException, SQLFeatureNotSupportedException
    {
        LogUtilities.logFunctionEntrance(
                getLogger(), parameterIndex, value, length);

        // The length is ignored, and the call fails exactly like the two-argument
        // national-character stream setter.
        checkIfOpen();
        checkValidParameterIndex(parameterIndex);

        SQLException e = ExceptionConverter.getInstance().toSQLException(
                JDBCMessageKey.DRIVER_NOT_CAPABLE,
                getWarningListener(),
                ExceptionType.FEATURE_NOT_IMPLEMENTED);

        LogUtilities.logError(e, getLogger());

        throw e;
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setNClob(int, java.sql.NClob)
     */
    @Override
    public void setNClob(int parameterIndex, NClob value)
            throws SQLException, SQLFeatureNotSupportedException
    {
        LogUtilities.logFunctionEntrance(getLogger(), parameterIndex, value);

        // An NClob value is rejected after the usual open and index checks.
        checkIfOpen();
        checkValidParameterIndex(parameterIndex);

        SQLException e = ExceptionConverter.getInstance().toSQLException(
                JDBCMessageKey.DRIVER_NOT_CAPABLE,
                getWarningListener(),
                ExceptionType.FEATURE_NOT_IMPLEMENTED);

        LogUtilities.logError(e, getLogger());

        throw e;
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setNClob(int, java.io.Reader)
     */
    @Override
    public void setNClob(int parameterIndex, Reader reader)
            throws SQLException, SQLFeatureNotSupportedException
    {
        LogUtilities.logFunctionEntrance(getLogger(), parameterIndex, reader);

        // A Reader meant for an NClob parameter is rejected the same way as an NClob object.
        checkIfOpen();
        checkValidParameterIndex(parameterIndex);

        SQLException e = ExceptionConverter.getInstance().toSQLException(
                JDBCMessageKey.DRIVER_NOT_CAPABLE,
                getWarningListener(),
                ExceptionType.FEATURE_NOT_IMPLEMENTED);

        LogUtilities.logError(e, getLogger());

        throw e;
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setNClob(int, java.io.Reader, long)
     */
    @Override
    public void setNClob(int parameterIndex, Reader reader, long length)
            throws SQLException, SQLFeatureNotSupportedException
    {
        LogUtilities.logFunctionEntrance(
                getLogger(), parameterIndex, reader, length);

        // This is the NClob rejection again, with the length never examined.
        checkIfOpen();
        checkValidParameterIndex(parameterIndex);

        SQLException e = ExceptionConverter.getInstance().toSQLException(
                JDBCMessageKey.DRIVER_NOT_CAPABLE,
                getWarningListener(),
                ExceptionType.FEATURE_NOT_IMPLEMENTED);

        LogUtilities.logError(e, getLogger());

        throw e;
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setNString(int, java.lang.String)
     */
    @Override
    public void setNString(int parameterIndex, String value)
            throws SQLException, SQLFeatureNotSupportedException
    {
        LogUtilities.logFunctionEntrance(getLogger(), parameterIndex, value);

        // Even a plain String is refused when it is set as a national-character value. Only the
        // open and index checks can produce a different error.
        checkIfOpen();
        checkValidParameterIndex(parameterIndex);

        SQLException e = ExceptionConverter.getInstance().toSQLException(
                JDBCMessageKey.DRIVER_NOT_CAPABLE,
                getWarningListener(),
                ExceptionType.FEATURE_NOT_IMPLEMENTED);

        LogUtilities.logError(e, getLogger());

        throw e;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#setPoolable(boolean)
     */
    @Override
    public void setPoolable(boolean b) throws SQLException
    {
        // Only checks that the statement is open. The hint itself is ignored, which matches
        // isPoolable always returning false.
        LogUtilities.logFunctionEntrance(getLogger(), b);
        checkIfOpen();
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setRowId(int, java.sql.RowId)
     */
    @Override
    public void setRowId(int parameterIndex, RowId x)
            throws SQLException, SQLFeatureNotSupportedException
    {
        LogUtilities.logFunctionEntrance(getLogger(), parameterIndex, x);

        // A RowId parameter is refused after validation, so no RowId value is ever bound.
        checkIfOpen();
        checkValidParameterIndex(parameterIndex);

        SQLException e = ExceptionConverter.getInstance().toSQLException(
                JDBCMessageKey.DRIVER_NOT_CAPABLE,
                getWarningListener(),
                ExceptionType.FEATURE_NOT_IMPLEMENTED);

        LogUtilities.logError(e, getLogger());

        throw e;
    }

    /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setSQLXML(int, java.sql.SQLXML)
     */
    @Override
    public void setSQLXML(int parameterIndex, SQLXML xmlObject)
            throws SQLException, SQLFeatureNotSupportedException
    {
        LogUtilities.logFunctionEntrance(getLogger(), parameterIndex, xmlObject);

        // An SQLXML parameter is refused after validation in the same way as the other unsupported
        // types.
        checkIfOpen();
        checkValidParameterIndex(parameterIndex);

        SQLException e = ExceptionConverter.getInstance().toSQLException(
                JDBCMessageKey.DRIVER_NOT_CAPABLE,
                getWarningListener(),
                ExceptionType.FEATURE_NOT_IMPLEMENTED);

        LogUtilities.logError(e, getLogger());

        throw e;
    }

    /* (non-Javadoc)
     * @see java.sql.Wrapper#unwrap(java.lang.Class)
     */
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // This delegates to WrapperUtilities, the same helper isWrapperFor uses, so the two stay
        // consistent about which interfaces this statement can be unwrapped to.
        return WrapperUtilities.unwrap(iface, this);
    }
}
