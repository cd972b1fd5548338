/*
 * Opens the Thrift transport that a HiveServer2 client runs on. createTransport chooses by
 * transport mode: HTTP goes to createHttpTransport, and any other mode gets a socket from
 * createSocket, which SASL mode wraps in a SASL client transport. The socket path and the HTTP
 * path both take their TLS context from sslContext. The transport is opened if it is not open yet
 * and comes back open; a transport failure closes it and is rethrown as an ErrorException.
 * Subclasses build the client on the returned transport.
 */
package com.brameto.spark.hivecommon.api;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.sasl.Sasl;

import com.brameto.spark.hivecommon.AuthMech;
import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.hivecommon.ServiceDiscoveryMode;
import com.brameto.spark.hivecommon.TransportMode;
import com.brameto.spark.hivecommon.core.HiveJDBCCommonDriver;
import com.brameto.spark.hivecommon.exceptions.HiveJDBCMessageKey;
import com.brameto.spark.jdbc.rpc.HttpClientFactory;
import com.brameto.spark.jdbc42.internal.apache.http.conn.DnsResolver;
import com.brameto.spark.jdbc42.internal.apache.http.impl.client.HttpClientBuilder;
import com.brameto.spark.jdbc42.internal.apache.thrift.transport.THttpClient;
import com.brameto.spark.jdbc42.internal.apache.thrift.transport.TSaslClientTransport;
import com.brameto.spark.jdbc42.internal.apache.thrift.transport.TSocket;
import com.brameto.spark.jdbc42.internal.apache.thrift.transport.TTransport;
import com.brameto.spark.jdbc42.internal.apache.thrift.transport.TTransportException;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.IMessageSource;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.exceptions.DiagState;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * Makes the open transport to the HiveServer2 server at the settings' host and port: a socket (BINARY), a SASL
 * socket (SASL: PLAIN with the user name and password, or GSSAPI for Kerberos) or HTTP(S) on httpPath; TLS when
 * the server SSL settings ask for it; sockets from the SocketFactory setting's class when given (and the DnsResolver
 * setting's resolver for HTTP). Subclasses make the client on it.
 */
public abstract class HiveServer2ClientFactory implements IHiveClientFactory
{
    /**
     * The component of the errors raised here; it matches the component number of s_HiveMessages
     * in HiveJDBCCommonDriver.
     */
    private static final int COMPONENT_ID = 101;

    @Override
    public boolean supportServiceDiscoveryMode(ServiceDiscoveryMode mode, ILogger log)
    {
        // Only a direct host and port is handled; any mode other than NO_SERVICE_DISCOVERY gets
        // false.
        return ServiceDiscoveryMode.NO_SERVICE_DISCOVERY == mode;
    }

    /**
     * @throws ErrorException CONN_HS2_CLIENT_SOCKET_ERR (its cause the TTransportException) when it cannot be
     *             opened; CONN_CREATE_AUTHENTICATION_TRANSPORT_ERR when the SASL client cannot be made.
     */
    protected TTransport createTransport(HiveJDBCSettings settings, IMessageSource messageSource, Locale locale,
            ILogger log) throws ErrorException
    {
        LogUtilities.logFunctionEntrance(log, settings.m_host, settings.m_port, settings.m_transportMode);
        TTransport transport = null;
        try {
            if (TransportMode.HTTP == settings.m_transportMode) {
                transport = createHttpTransport(settings, log);
            } else {
                TSocket socket = createSocket(settings);
                transport = (TransportMode.SASL == settings.m_transportMode) ? createSaslTransport(settings, socket) : socket;
            }
            // A socket made through a factory is already connected, so open runs only for a
            // transport that is still closed.
            if (!transport.isOpen()) {
                transport.open();
            }
            return transport;
        } catch (TTransportException e) {
            // transport is still null when createSocket or createHttpTransport threw; otherwise it
            // is closed so its socket does not stay open.
            if (null != transport) {
                transport.close();
            }
            // The message gets host, port and the transport error text; String.valueOf turns a
            // null message into "null" instead of failing.
            ErrorException ee = new ErrorException(DiagState.DIAG_UNABLE_TO_ESTABLISH_CONN, COMPONENT_ID,
                    HiveJDBCMessageKey.CONN_HS2_CLIENT_SOCKET_ERR.name(),
                    new String[] { settings.m_host, String.valueOf(settings.m_port), String.valueOf(e.getMessage()) });
            ee.initCause(e);
            // The message is logged in the connection's locale before the exception goes up;
            // ErrorExceptions from sslContext or createSaslTransport are not caught here and pass
            // through unchanged.
            LogUtilities.logError(ee.loadMessage(locale, messageSource), log);
            throw ee;
        }
    }

    private TSocket createSocket(HiveJDBCSettings settings) throws ErrorException, TTransportException
    {
        // The custom socket factory comes from the network hooks settings, if there are any.
        SocketFactory custom = null == settings.m_customNetworkHooksSettings ? null
                : settings.m_customNetworkHooksSettings.m_socketFactory;
        boolean ssl = null != settings.m_serverSSLSettings && settings.m_serverSSLSettings.m_enableSSL;
        // With neither TLS nor a custom factory, TSocket connects by itself on open and uses
        // m_timeout as its timeout.
        if (!ssl && null == custom) {
            return new TSocket(settings.m_host, settings.m_port, settings.m_timeout);
        }
        try {
            // TLS wins: when SSL is on, the TLS factory makes the socket and the custom factory is
            // not used for it.
            SocketFactory factory = ssl ? sslContext(settings).getSocketFactory() : custom;
            // The socket connects here, before the isOpen check in createTransport.
            java.net.Socket socket = factory.createSocket(settings.m_host, settings.m_port);
            // m_timeout (milliseconds) is applied as the read timeout after the connect;
            // createSocket(host, port) sets no connect timeout.
            socket.setSoTimeout(settings.m_timeout);
            return new TSocket(socket);
        } catch (IOException e) {
            // Wrapping as NOT_OPEN lets createTransport report it as CONN_HS2_CLIENT_SOCKET_ERR
            // with this IOException as the cause.
            throw new TTransportException(TTransportException.NOT_OPEN, e);
        }
    }

    /** @return TLS with the trust store of the settings, or the Java default one. */
    private SSLContext sslContext(HiveJDBCSettings settings) throws ErrorException
    {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = null;
            String store = settings.m_serverSSLSettings.m_trustStore;
            // With no trust store path, tmf stays null and context.init uses the JVM's default
            // trust managers.
            if (null != store) {
                // A missing store type means JKS.
                KeyStore ks = KeyStore.getInstance(null == settings.m_serverSSLSettings.m_trustStoreType ? "JKS"
                        : settings.m_serverSSLSettings.m_trustStoreType);
                try (InputStream in = new FileInputStream(store)) {
                    String pwd = settings.m_serverSSLSettings.m_trustStorePwd;
                    // A null password loads the store without checking its integrity.
                    ks.load(in, null == pwd ? null : pwd.toCharArray());
                }
                tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(ks);
            }
            // No key managers are given, so no client certificate is offered; a null SecureRandom
            // selects the default source.
            context.init(null, null == tmf ? null : tmf.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException | IOException e) {
            // Both a bad store and a missing algorithm are reported as
            // CONN_CREATE_AUTHENTICATION_TRANSPORT_ERR.
            ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages.createGeneralException(
                    HiveJDBCMessageKey.CONN_CREATE_AUTHENTICATION_TRANSPORT_ERR.name(), String.valueOf(e.getMessage()));
            ee.initCause(e);
            throw ee;
        }
    }

    private TTransport createSaslTransport(HiveJDBCSettings settings, TSocket socket) throws ErrorException
    {
        try {
            if (AuthMech.SASL_KERBEROS == settings.m_authMech) {
                Map<String, String> props = new HashMap<>();
                // QOP "auth" asks for authentication only, with no integrity or privacy layer;
                // SERVER_AUTH requires the server to authenticate as well.
                props.put(Sasl.QOP, "auth");
                props.put(Sasl.SERVER_AUTH, "true");
                // The service name and host FQDN form the server principal, e.g. service hive on
                // host h gives hive/h.
                return new TSaslClientTransport("GSSAPI", null, settings.m_krbServiceName, settings.m_krbHostFQDN,
                        props, null, socket);
            }
            // A null user or password is sent as "anonymous", so PLAIN always has both
            // credentials.
            final String user = null == settings.m_username ? "anonymous" : settings.m_username;
            final String password = null == settings.m_password ? "anonymous" : settings.m_password;
            // The host serves as the SASL server name, and PLAIN takes no properties.
            return new TSaslClientTransport("PLAIN", null, null, settings.m_host, new HashMap<String, String>(),
                    callbacks -> {
                        for (Callback c : callbacks) {
                            if (c instanceof NameCallback) {
                                ((NameCallback) c).setName(user);
                            } else if (c instanceof PasswordCallback) {
                                ((PasswordCallback) c).setPassword(password.toCharArray());
                            } else {
                                // Any callback other than name or password ends the SASL handshake
                                // with an error.
                                throw new UnsupportedCallbackException(c);
                            }
                        }
                    }, socket);
        } catch (javax.security.sasl.SaslException e) {
            // A SASL client that cannot be made is reported as
            // CONN_CREATE_AUTHENTICATION_TRANSPORT_ERR.
            ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages.createGeneralException(
                    HiveJDBCMessageKey.CONN_CREATE_AUTHENTICATION_TRANSPORT_ERR.name(), String.valueOf(e.getMessage()));
            ee.initCause(e);
            throw ee;
        }
    }

    private TTransport createHttpTransport(HiveJDBCSettings settings, ILogger log)
            throws ErrorException, TTransportException
    {
        boolean ssl = null != settings.m_serverSSLSettings && settings.m_serverSSLSettings.m_enableSSL;
        String path = null == settings.m_httpPath ? "" : settings.m_httpPath;
        String url = (ssl ? "https://" : "http://") + settings.m_host + ":" + settings.m_port
                + (path.startsWith("/") || path.isEmpty() ? path : "/" + path);
        SocketFactory socketFactory = null == settings.m_customNetworkHooksSettings ? null
                : settings.m_customNetworkHooksSettings.m_socketFactory;
        // The resolver setting is used only when it is this HTTP library's DnsResolver; any other
        // object is ignored.
        DnsResolver resolver = (null != settings.m_customNetworkHooksSettings
                && settings.m_customNetworkHooksSettings.m_dnsResolver instanceof DnsResolver)
                ? (DnsResolver) settings.m_customNetworkHooksSettings.m_dnsResolver : null;
        // The allow-all-host-names flag is honoured only with TLS; plain HTTP always passes false.
        HttpClientBuilder builder = ssl
                ? HttpClientFactory.createHttpClientBuilder(socketFactory, sslContext(settings), resolver,
                        settings.m_serverSSLSettings.m_allowAllHostNames, settings.m_proxySettings, log)
                : HttpClientFactory.createHttpClientBuilder(socketFactory, null, resolver, false, settings.m_proxySettings, log);
        THttpClient client = new THttpClient(url, builder.build());
        client.setConnectTimeout(settings.m_timeout);
        client.setReadTimeout(settings.m_timeout);
        // A copy is made so that adding User-Agent and Authorization leaves the settings' map
        // unchanged; both replace any custom header of the same name.
        Map<String, String> headers = new HashMap<>(settings.m_thriftHTTPSettings.getCustomHeaders());
        headers.put("User-Agent", settings.m_thriftHTTPSettings.getUserAgent());
        // Basic authentication is sent only for the UIDPWD and SASL_PLAIN_UID mechanisms and only
        // when there is a user name.
        if (null != settings.m_username && (AuthMech.UIDPWD == settings.m_authMech || AuthMech.SASL_PLAIN_UID == settings.m_authMech)) {
            // User "u" with a null password gives "u:", which is then Base64-encoded as UTF-8.
            String credentials = settings.m_username + ":" + (null == settings.m_password ? "" : settings.m_password);
            headers.put("Authorization", "Basic " + java.util.Base64.getEncoder()
                    .encodeToString(credentials.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
        client.setCustomHeaders(headers);
        return client;
    }
}
