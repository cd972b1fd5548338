/*
 * Maps driver errors onto java.sql exception types through one shared instance. Both
 * toSQLException overloads load the message text with the warning listener's locale and message
 * source, falling back to the JVM default locale and a built-in JDBC source. They then hand the
 * text and diagnostic state to create, which picks the subclass. The first overload also attaches
 * the original exception as the cause and logs the result; the second only builds the exception.
 */
package com.brameto.spark.exceptions;

import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLInvalidAuthorizationSpecException;
import java.sql.SQLNonTransientConnectionException;
import java.sql.SQLSyntaxErrorException;
import java.sql.SQLTimeoutException;
import java.util.Locale;

import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.IMessageSource;
import com.brameto.spark.support.IWarningListener;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.MessageSource;
import com.brameto.spark.support.exceptions.DiagState;
import com.brameto.spark.support.exceptions.ErrorException;
import com.brameto.spark.support.exceptions.ExceptionType;

/**
 * Turns driver errors into java.sql exceptions with their text, SQL state and the subclass their kind implies.
 */
public class ExceptionConverter
{
    /** Component id of the JDBC layer. */
    public static final int JDBC_COMPONENT_ID = 1;

    private static final ExceptionConverter s_instance = new ExceptionConverter();
    /**
     * Used whenever the listener is null or has no message source.
     */
    private static final IMessageSource s_defaultSource = new MessageSource("Brameto", "JDBC", JDBC_COMPONENT_ID);

    public static ExceptionConverter getInstance()
    {
        return s_instance;
    }

    /**
     * An SQLException is returned as it is; an ErrorException gets the text of its key; anything else keeps its
     * message. The original is the cause.
     */
    public SQLException toSQLException(Exception e, IWarningListener warningListener, ILogger log)
    {
        // An existing SQLException is passed through untouched, without being logged or given a
        // cause.
        if (e instanceof SQLException) {
            return (SQLException) e;
        }
        SQLException result;
        if (e instanceof ErrorException) {
            ErrorException ee = (ErrorException) e;
            String text = ee.loadMessage(locale(warningListener), source(warningListener));
            // ExceptionType.DEFAULT matches none of the type tests in create, so the subclass
            // follows the diagnostic state alone; for example, DIAG_UNABLE_TO_ESTABLISH_CONN
            // yields an SQLNonTransientConnectionException.
            result = create(text, ee.getDiagState(), ExceptionType.DEFAULT);
        } else {
            // Other exceptions become a plain general-error SQLException; a null message becomes
            // the text "null" through String.valueOf.
            result = new SQLException(String.valueOf(e.getMessage()), DiagState.DIAG_GENERAL_ERROR.getSqlState());
        }
        result.initCause(e);
        LogUtilities.logError(result, log);
        return result;
    }

    /** @return The JDBC layer's error of the key, of the kind given. */
    public SQLException toSQLException(JDBCMessageKey key, IWarningListener warningListener, ExceptionType type,
            String... params)
    {
        String text = source(warningListener).loadMessage(locale(warningListener), JDBC_COMPONENT_ID, key.name(), params);
        // Only FEATURE_NOT_IMPLEMENTED changes the SQL state. Every other type keeps the
        // general-error state and picks its subclass through the type test alone, so SYNTAX_ERROR
        // gives an SQLSyntaxErrorException with the general-error SQL state.
        DiagState state = ExceptionType.FEATURE_NOT_IMPLEMENTED == type ? DiagState.DIAG_OPT_FEATURE_NOT_IMPLEMENTED
                : DiagState.DIAG_GENERAL_ERROR;
        return create(text, state, type);
    }

    private static SQLException create(String text, DiagState state, ExceptionType type)
    {
        // The SQL state always comes from the diagnostic state, whatever subclass is chosen.
        String sqlState = state.getSqlState();
        // The tests run in a fixed order and the first match wins: type TIMEOUT with state
        // DIAG_OPT_FEATURE_NOT_IMPLEMENTED gives an SQLFeatureNotSupportedException. Anything
        // unmatched stays a plain SQLException.
        if (ExceptionType.FEATURE_NOT_IMPLEMENTED == type || DiagState.DIAG_OPT_FEATURE_NOT_IMPLEMENTED == state) {
            return new SQLFeatureNotSupportedException(text, sqlState);
        }
        if (ExceptionType.TIMEOUT == type || DiagState.DIAG_QUERY_TIMEOUT_EXPIRED == state
                || DiagState.DIAG_CONN_TIMEOUT_EXPIRED == state) {
            return new SQLTimeoutException(text, sqlState);
        }
        if (ExceptionType.INVALID_AUTHORIZATION == type || DiagState.DIAG_INVALID_AUTH_SPEC == state) {
            return new SQLInvalidAuthorizationSpecException(text, sqlState);
        }
        if (ExceptionType.NON_TRANSIENT_CONNECTION == type || DiagState.DIAG_UNABLE_TO_ESTABLISH_CONN == state
                || DiagState.DIAG_COMM_LINK_FAILURE == state) {
            return new SQLNonTransientConnectionException(text, sqlState);
        }
        if (ExceptionType.SYNTAX_ERROR == type || DiagState.DIAG_SYNTAX_ERR_OR_ACCESS_VIOLATION == state) {
            return new SQLSyntaxErrorException(text, sqlState);
        }
        return new SQLException(text, sqlState);
    }

    private static IMessageSource source(IWarningListener warningListener)
    {
        return (null != warningListener && null != warningListener.getMessageSource())
                ? warningListener.getMessageSource() : s_defaultSource;
    }

    private static Locale locale(IWarningListener warningListener)
    {
        return (null != warningListener && null != warningListener.getLocale()) ? warningListener.getLocale()
                : Locale.getDefault();
    }
}
