package com.brameto.spark.support;

import java.util.Locale;

/**
 * A driver log.
 */
public interface ILogger
{
    /** Writes the message when the level is enabled. */
    void log(LogLevel level, String message);

    /** @return Whether messages of this level are written. */
    boolean isEnabled(LogLevel level);

    LogLevel getLogLevel();

    Locale getLocale();

    void setLocale(Locale locale);
}
