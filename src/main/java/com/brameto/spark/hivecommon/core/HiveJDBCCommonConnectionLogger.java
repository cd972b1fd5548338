package com.brameto.spark.hivecommon.core;

import com.brameto.spark.dsi.core.impl.DSILogger;
import com.brameto.spark.support.LogLevel;

/**
 * The log of one hive-common connection, written to {@code <path>/<name>.log}.
 */
public class HiveJDBCCommonConnectionLogger extends DSILogger
{
    public HiveJDBCCommonConnectionLogger(String name, LogLevel level, String path, String namespace)
    {
        super(name, level, path, namespace);
    }
}
