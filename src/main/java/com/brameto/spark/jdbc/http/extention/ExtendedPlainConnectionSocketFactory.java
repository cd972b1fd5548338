/*
 * Adapts a javax.net.SocketFactory to the HTTP client's ConnectionSocketFactory for plain
 * connections. createSocket asks the given factory for an unconnected socket, and connectSocket
 * binds and connects it.
 */
package com.brameto.spark.jdbc.http.extention;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

import com.brameto.spark.jdbc42.internal.apache.http.HttpHost;
import com.brameto.spark.jdbc42.internal.apache.http.conn.socket.ConnectionSocketFactory;
import com.brameto.spark.jdbc42.internal.apache.http.protocol.HttpContext;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.LogUtilities;

/**
 * Plain HTTP sockets made by the user's socket factory.
 */
public class ExtendedPlainConnectionSocketFactory implements ConnectionSocketFactory
{
    private final SocketFactory m_factory;
    private final ILogger m_log;

    public ExtendedPlainConnectionSocketFactory(SocketFactory factory, ILogger log)
    {
        m_factory = factory;
        m_log = log;
    }

    @Override
    public Socket createSocket(HttpContext context) throws IOException
    {
        LogUtilities.logFunctionEntrance(m_log);
        return m_factory.createSocket();
    }

    @Override
    public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
            InetSocketAddress localAddress, HttpContext context) throws IOException
    {
        // A socket the client passes in is used as it is; a new one is made only when none is
        // given.
        Socket sock = (null != socket) ? socket : createSocket(context);
        if (null != localAddress) {
            sock.bind(localAddress);
        }
        try {
            // The timeout is in milliseconds, and per Socket.connect, 0 waits without limit.
            sock.connect(remoteAddress, connectTimeout);
        } catch (IOException e) {
            // A socket that fails to connect is closed before the original IOException is
            // rethrown, so it is not left open.
            sock.close();
            throw e;
        }
        return sock;
    }
}
