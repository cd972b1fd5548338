package com.brameto.spark.jdbc.common;

import com.brameto.spark.dsi.core.utilities.ConnSettingRequestMap;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.LogLevel;

/**
 * Helpers shared by the connections.
 */
public final class CommonCoreUtils
{
    private CommonCoreUtils()
    {
    }

    /**
     * Logs, at INFO, the driver version (major.minor.revision.build) and the connection settings with hidden values
     * masked.
     */
    public static void logConnectionFunctionEntrance(ILogger log, ConnSettingRequestMap requestMap, int major,
            int minor, int revision, int build)
    {
        if (null != log && log.isEnabled(LogLevel.INFO)) {
            log.log(LogLevel.INFO, "Driver version " + major + "." + minor + "." + revision + "." + build
                    + ", connection settings: " + requestMap);
        }
    }
}
