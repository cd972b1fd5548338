package com.brameto.spark.dsi.exceptions;

/**
 * A {@link com.brameto.spark.dsi.core.utilities.Variant} read as a type its value does not have.
 */
public class IncorrectTypeException extends Exception
{
    private static final long serialVersionUID = 1L;

    public IncorrectTypeException(String message)
    {
        super(message);
    }
}
