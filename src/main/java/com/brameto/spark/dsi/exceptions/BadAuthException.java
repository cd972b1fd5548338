/*
 * Signals credentials the server refused, always tagged with the invalid-authorization diagnostic
 * state.
 */
package com.brameto.spark.dsi.exceptions;

import com.brameto.spark.support.exceptions.DiagState;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * The server refused the credentials.
 */
public class BadAuthException extends ErrorException
{
    private static final long serialVersionUID = 1L;

    /**
     * Fixing the state here makes ExceptionConverter produce an
     * SQLInvalidAuthorizationSpecException for it.
     */
    public BadAuthException(int componentId, String messageKey, String[] params)
    {
        super(DiagState.DIAG_INVALID_AUTH_SPEC, componentId, messageKey, params);
    }
}
