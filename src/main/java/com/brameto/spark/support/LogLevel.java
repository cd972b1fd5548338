package com.brameto.spark.support;

/**
 * Levels of the driver's logs, from OFF (nothing) to TRACE (everything). The connection setting LogLevel gives
 * either the number (0 to 6) or the name.
 */
public enum LogLevel
{
    OFF, FATAL, ERROR, WARNING, INFO, DEBUG, TRACE;

    /**
     * @return The level named or numbered by the text; OFF for null, empty or unknown text.
     */
    public static LogLevel getLogLevel(String level)
    {
        if (null == level) {
            return OFF;
        }
        String text = level.trim();
        try {
            int index = Integer.parseInt(text);
            return (index >= 0 && index < values().length) ? values()[index] : (index < 0 ? OFF : TRACE);
        } catch (NumberFormatException e) {
            for (LogLevel l : values()) {
                if (l.name().equalsIgnoreCase(text)) {
                    return l;
                }
            }
            return OFF;
        }
    }
}
