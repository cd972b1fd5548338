package com.brameto.spark.hivecommon.api;

import java.util.Map;

import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.jdbc42.internal.apache.thrift.protocol.TProtocol;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.IWarningListener;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * A HiveServer2 session that also hands the server-side properties (connection settings the driver does not
 * know) to the server when it opens, as {@code set:hiveconf:<key>}; with ApplySSPWithQueries they are sent as SET
 * statements by the connection instead.
 */
public class ExtendedHS2Client extends HS2Client
{
    public ExtendedHS2Client(HiveJDBCSettings settings, TProtocol protocol, ILogger log,
            IWarningListener warningListener) throws ErrorException
    {
        super(settings, protocol, log, warningListener);
    }

    @Override
    protected Map<String, String> getSessionConfiguration()
    {
        Map<String, String> conf = super.getSessionConfiguration();
        if (!m_settings.m_applySSPWithQueries && null != m_settings.m_sspValues) {
            for (Map.Entry<String, String> e : m_settings.m_sspValues.entrySet()) {
                conf.put("set:hiveconf:" + e.getKey(), e.getValue());
            }
        }
        return conf;
    }
}
