package com.brameto.spark.support.exceptions;

/**
 * Which java.sql exception class an error becomes.
 */
public enum ExceptionType
{
    DEFAULT,
    FEATURE_NOT_IMPLEMENTED,
    TIMEOUT,
    NON_TRANSIENT_CONNECTION,
    INVALID_AUTHORIZATION,
    SYNTAX_ERROR,
    DATA
}
