/*
 * Creates the clients of Spark connections and adds AOSS service discovery to the modes of the
 * parent factory, which handles every other mode. In AOSS mode each endpoint is tried in its
 * listed order by writing its host and port into the shared settings and asking the parent for a
 * client, connecting under the AOSS socket timeout. The first client made gets the regular timeout
 * back and is returned. Host and port stay at the last endpoint tried, while the timeout is
 * restored after each try. When no endpoint connects, a no-servers error is thrown.
 */
package com.brameto.spark.spark.api;

import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.hivecommon.ServiceDiscoveryMode;
import com.brameto.spark.hivecommon.api.ExtendedHS2Factory;
import com.brameto.spark.hivecommon.api.IHiveClient;
import com.brameto.spark.hivecommon.core.HiveJDBCCommonDriver;
import com.brameto.spark.hivecommon.exceptions.HiveJDBCMessageKey;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.IWarningListener;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * The client factory of Spark connections, which may also find the server through AlwaysOn SQL (AOSS): the
 * AOSSStatusEndpoints are tried in their order as host:port of the server, and the first that accepts a session
 * is used (within AOSSStatusRequestTimeout each).
 */
public class AOSSExtendedHS2Factory extends ExtendedHS2Factory
{
    @Override
    public boolean supportServiceDiscoveryMode(ServiceDiscoveryMode mode, ILogger log)
    {
        // AOSS is accepted here; every other mode is accepted only if the parent accepts it.
        return ServiceDiscoveryMode.AOSS == mode || super.supportServiceDiscoveryMode(mode, log);
    }

    @Override
    public IHiveClient createClient(HiveJDBCSettings in_settings, ILogger in_log, IWarningListener in_warningListener)
            throws ErrorException
    {
        if (ServiceDiscoveryMode.AOSS != in_settings.m_serviceDiscoveryMode) {
            return super.createClient(in_settings, in_log, in_warningListener);
        }
        ErrorException last = null;
        // Saved before the loop because the loop overwrites m_timeout for each attempt.
        int timeout = in_settings.m_timeout;
        for (String endpoint : in_settings.m_serviceDiscoveryEndpoints) {
            // Splits at the last colon, so "node1:10000" gives host "node1" and port 10000. With
            // no colon, or a colon at index 0, the whole trimmed text becomes the host and the
            // port already in the settings is kept.
            int colon = endpoint.lastIndexOf(':');
            try {
                in_settings.m_host = colon > 0 ? endpoint.substring(0, colon).trim() : endpoint.trim();
                in_settings.m_port = colon > 0 ? Integer.parseInt(endpoint.substring(colon + 1).trim()) : in_settings.m_port;
                // Only the connection attempt runs under the AOSS socket timeout.
                in_settings.m_timeout = in_settings.m_AOSSSocketTimeout;
                IHiveClient client = super.createClient(in_settings, in_log, in_warningListener);
                // The connected client's socket then uses the regular timeout saved before the
                // loop.
                client.setSocketTimeout(timeout);
                return client;
            } catch (ErrorException e) {
                LogUtilities.logError(e, in_log);
                last = e;
            } catch (NumberFormatException e) {
                // A port that isn't a number skips this endpoint and leaves the last connection
                // error unchanged.
                LogUtilities.logError("Not host:port: " + endpoint, in_log);
            } finally {
                // Runs on success as well, so the settings never keep the AOSS timeout.
                in_settings.m_timeout = timeout;
            }
        }
        ErrorException none = HiveJDBCCommonDriver.s_HiveMessages.createGeneralException(
                HiveJDBCMessageKey.CONN_DYNAMIC_DISCOVERY_NO_SERVERS.name(), ServiceDiscoveryMode.AOSS.name());
        // There is a cause only when some endpoint failed with an ErrorException, not for an empty
        // list or only bad ports.
        if (null != last) {
            none.initCause(last);
        }
        throw none;
    }
}
