/*
 * Builds a Hive client by opening a Thrift transport from the connection settings, wrapping it in
 * a binary protocol and passing it with the settings, logger and warning listener to an
 * ExtendedHS2Client.
 */
package com.brameto.spark.hivecommon.api;

import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.jdbc42.internal.apache.thrift.protocol.TBinaryProtocol;
import com.brameto.spark.jdbc42.internal.apache.thrift.protocol.TProtocol;
import com.brameto.spark.jdbc42.internal.apache.thrift.transport.TTransport;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.IWarningListener;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * This class is responsible for generating ExtendedHS2 clients.
 */
public class ExtendedHS2Factory extends HiveServer2ClientFactory
{
    /**
     * We make an ExtendedHS2Client as an IHiveClient. This requires
     * generating a transport and a protocol.
     */
    @Override
    public IHiveClient createClient(HiveJDBCSettings in_settings,
                                    ILogger in_log,
                                    IWarningListener in_warningListener)
        throws ErrorException
    {
        TTransport transport = null;
        TProtocol protocol = null;

        // createTransport comes from HiveServer2ClientFactory and also gets the listener's message
        // source and locale; any ErrorException it throws leaves createClient before a protocol or
        // client exists.
        transport = createTransport(in_settings,
                                    in_warningListener.getMessageSource(),
                                    in_warningListener.getLocale(),
                                    in_log);

        // The binary protocol is the client's only handle on this transport.
        protocol = new TBinaryProtocol(transport);

        return new ExtendedHS2Client(in_settings,
                                     protocol,
                                     in_log,
                                     in_warningListener);
    }
}
