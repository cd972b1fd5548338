package com.brameto.spark.support;

import java.util.List;
import java.util.Locale;

/**
 * Collects the warnings of a connection, statement or result set.
 */
public interface IWarningListener
{
    void postWarning(Warning warning);

    List<Warning> getWarnings();

    void clearWarnings();

    IMessageSource getMessageSource();

    Locale getLocale();
}
