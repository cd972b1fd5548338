/*
 * Static helpers that write messages, exceptions and method entries to a driver log at a fixed
 * level. Each helper first checks for a null log and the level, so a message is only formatted and
 * written when that level is enabled.
 */
package com.brameto.spark.support;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

/**
 * Static helpers writing to an {@link ILogger}; a null log is ignored.
 */
public final class LogUtilities
{
    private LogUtilities()
    {
    }

    /**
     * Logs, at TRACE, the calling method's name and its arguments.
     */
    public static void logFunctionEntrance(ILogger log, Object... args)
    {
        // Checked before the stack walk and the argument formatting, so these cost nothing when
        // TRACE is off.
        if (null == log || !log.isEnabled(LogLevel.TRACE)) {
            return;
        }
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Index 2 skips getStackTrace and this method to name the caller; a shorter stack gives
        // "?".
        String caller = stack.length > 2 ? stack[2].getClassName() + "." + stack[2].getMethodName() : "?";
        // A null args array, passed explicitly, prints empty parentheses.
        log.log(LogLevel.TRACE, caller + "(" + (null == args ? "" : Arrays.deepToString(args)) + ")");
    }

    public static void logDebug(String message, ILogger log)
    {
        write(LogLevel.DEBUG, message, log);
    }

    public static void logInfo(String message, ILogger log)
    {
        write(LogLevel.INFO, message, log);
    }

    public static void logWarning(String message, ILogger log)
    {
        write(LogLevel.WARNING, message, log);
    }

    public static void logError(String message, ILogger log)
    {
        write(LogLevel.ERROR, message, log);
    }

    /** Logs the exception with its stack trace at ERROR. */
    public static void logError(Throwable e, ILogger log)
    {
        // A null exception is ignored as well as a null log.
        if (null == log || null == e || !log.isEnabled(LogLevel.ERROR)) {
            return;
        }
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        log.log(LogLevel.ERROR, trace.toString());
    }

    private static void write(LogLevel level, String message, ILogger log)
    {
        if (null != log && log.isEnabled(level)) {
            log.log(level, message);
        }
    }
}
