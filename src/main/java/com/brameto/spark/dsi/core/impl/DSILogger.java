/*
 * Appends timestamped lines to one log file, opening and closing the file for each message, with
 * log synchronized so writes through one logger do not overlap. The level and file are fixed at
 * construction: when the level is OFF, or the path is null or empty, no file is kept, isEnabled is
 * false for every level and log does nothing.
 */
package com.brameto.spark.dsi.core.impl;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDateTime;
import java.util.Locale;

import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.LogLevel;

/**
 * A log written to the file {@code <path>/<name>.log}. With level OFF, or without a path, nothing is written.
 */
public class DSILogger implements ILogger
{
    private final String m_name;
    private final LogLevel m_level;
    private final File m_file;
    private Locale m_locale = Locale.getDefault();

    /** A log that writes nothing. */
    public DSILogger(String name)
    {
        this(name, LogLevel.OFF, null, "");
    }

    public DSILogger(String name, LogLevel level, String path, String namespace)
    {
        m_name = name;
        m_level = null == level ? LogLevel.OFF : level;
        // The file is resolved once here; for example, path "/tmp/logs" and name "Spark" give
        // /tmp/logs/Spark.log.
        m_file = (LogLevel.OFF == m_level || null == path || path.isEmpty()) ? null : new File(path, name + ".log");
    }

    @Override
    public synchronized void log(LogLevel level, String message)
    {
        if (!isEnabled(level)) {
            return;
        }
        try {
            m_file.getParentFile().mkdirs();
            try (PrintWriter out = new PrintWriter(new FileWriter(m_file, true))) {
                out.println(LocalDateTime.now() + " " + level + " " + m_name + " " + message);
            }
        } catch (IOException e) {
            // A log that cannot be written must not fail the driver.
        }
    }

    @Override
    public boolean isEnabled(LogLevel level)
    {
        // A message passes when its level is not OFF and its ordinal is no greater than the
        // configured level's, so the order of LogLevel's constants decides which levels get
        // through.
        return null != m_file && LogLevel.OFF != level && level.ordinal() <= m_level.ordinal();
    }

    @Override
    public LogLevel getLogLevel()
    {
        return m_level;
    }

    @Override
    public Locale getLocale()
    {
        return m_locale;
    }

    @Override
    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }
}
