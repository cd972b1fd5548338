package com.brameto.spark.hivecommon.api;

import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.hivecommon.ServiceDiscoveryMode;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.IWarningListener;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * Makes the connection's client: a transport to the server and a session on it.
 */
public interface IHiveClientFactory
{
    IHiveClient createClient(HiveJDBCSettings in_settings, ILogger in_log, IWarningListener in_warningListener)
            throws ErrorException;

    /** @return Whether this factory can find the server in this way. */
    boolean supportServiceDiscoveryMode(ServiceDiscoveryMode mode, ILogger log);
}
