/*
 * A TLS connection socket factory whose raw sockets come from a given javax.net.SocketFactory.
 * Only createSocket is overridden, so connecting, the TLS layering and the hostname check stay
 * with SSLConnectionSocketFactory. These use the given SSLContext and, with the second
 * constructor, the given HostnameVerifier.
 */
package com.brameto.spark.jdbc.http.extention;

import java.io.IOException;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import com.brameto.spark.jdbc42.internal.apache.http.conn.ssl.SSLConnectionSocketFactory;
import com.brameto.spark.jdbc42.internal.apache.http.protocol.HttpContext;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.LogUtilities;

/**
 * TLS HTTP sockets whose underlying socket comes from the user's socket factory.
 */
public class ExtentedSSLConnectionSocketFactory extends SSLConnectionSocketFactory
{
    private final SocketFactory m_factory;
    private final ILogger m_log;

    public ExtentedSSLConnectionSocketFactory(SSLContext sslContext, SocketFactory factory, ILogger log)
    {
        super(sslContext);
        m_factory = factory;
        m_log = log;
    }

    public ExtentedSSLConnectionSocketFactory(SSLContext sslContext, HostnameVerifier verifier, SocketFactory factory,
            ILogger log)
    {
        super(sslContext, verifier);
        m_factory = factory;
        m_log = log;
    }

    @Override
    public Socket createSocket(HttpContext context) throws IOException
    {
        LogUtilities.logFunctionEntrance(m_log);
        // Returns an unconnected plain socket; the base class connects it and then layers TLS over
        // it.
        return m_factory.createSocket();
    }
}
