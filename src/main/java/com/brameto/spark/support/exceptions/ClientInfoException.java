package com.brameto.spark.support.exceptions;

/**
 * Raised when a client info property cannot be set.
 */
public class ClientInfoException extends ErrorException
{
    private static final long serialVersionUID = 1L;

    public ClientInfoException(DiagState diagState, int componentId, String messageKey, String[] params)
    {
        super(diagState, componentId, messageKey, params);
    }
}
