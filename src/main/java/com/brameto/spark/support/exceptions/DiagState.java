/*
 * Diagnostic states of driver errors, each mapped to the five-character SQL state that
 * ErrorException.getSqlState returns.
 */
package com.brameto.spark.support.exceptions;

/**
 * Diagnostic states of errors, each with its SQL state.
 */
public enum DiagState
{
    /**
     * ErrorException also falls back to this state when it is given a null state.
     */
    DIAG_GENERAL_ERROR("HY000"),
    DIAG_CONN_TIMEOUT_EXPIRED("HYT01"),
    DIAG_QUERY_TIMEOUT_EXPIRED("HYT00"),
    DIAG_UNABLE_TO_ESTABLISH_CONN("08001"),
    DIAG_COMM_LINK_FAILURE("08S01"),
    DIAG_INVALID_AUTH_SPEC("28000"),
    DIAG_OPT_FEATURE_NOT_IMPLEMENTED("HYC00"),
    DIAG_INVALID_DESC_INDEX("07009"),
    DIAG_INVALID_CURSOR_STATE("24000"),
    DIAG_RESTRICTED_DATA_TYPE_ATTR_VIOLATION("07006"),
    DIAG_SYNTAX_ERR_OR_ACCESS_VIOLATION("42000"),
    DIAG_OPERATION_CANCELED("HY008");

    private final String m_sqlState;

    DiagState(String sqlState)
    {
        m_sqlState = sqlState;
    }

    public String getSqlState()
    {
        return m_sqlState;
    }
}
