package com.brameto.spark.jdbc.rpc;

import com.brameto.spark.jdbc.common.ProxySettings;
import com.brameto.spark.jdbc.http.extention.ExtendedPlainConnectionSocketFactory;
import com.brameto.spark.jdbc.http.extention.ExtentedSSLConnectionSocketFactory;
import com.brameto.spark.jdbc42.internal.apache.http.HttpHost;
import com.brameto.spark.jdbc42.internal.apache.http.auth.AuthScope;
import com.brameto.spark.jdbc42.internal.apache.http.auth.UsernamePasswordCredentials;
import com.brameto.spark.jdbc42.internal.apache.http.client.CredentialsProvider;
import com.brameto.spark.jdbc42.internal.apache.http.config.Registry;
import com.brameto.spark.jdbc42.internal.apache.http.config.RegistryBuilder;
import com.brameto.spark.jdbc42.internal.apache.http.conn.DnsResolver;
import com.brameto.spark.jdbc42.internal.apache.http.conn.socket.ConnectionSocketFactory;
import com.brameto.spark.jdbc42.internal.apache.http.conn.socket.PlainConnectionSocketFactory;
import com.brameto.spark.jdbc42.internal.apache.http.conn.ssl.NoopHostnameVerifier;
import com.brameto.spark.jdbc42.internal.apache.http.conn.ssl.SSLConnectionSocketFactory;
import com.brameto.spark.jdbc42.internal.apache.http.impl.client.BasicCredentialsProvider;
import com.brameto.spark.jdbc42.internal.apache.http.impl.client.HttpClientBuilder;
import com.brameto.spark.jdbc42.internal.apache.http.impl.client.HttpClients;
import com.brameto.spark.jdbc42.internal.apache.http.impl.conn.BasicHttpClientConnectionManager;
import com.brameto.spark.jdbc42.internal.apache.http.impl.conn.DefaultSchemePortResolver;
import com.brameto.spark.jdbc42.internal.apache.http.impl.conn.ManagedHttpClientConnectionFactory;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.exceptions.ErrorException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

/**
 * Create a factory for the client
 */
public class HttpClientFactory {

    /* The schemes under which the socket factories are registered,
    simple Http or Https*/
    private static final String HTTP_SCHEME = "http";
    private static final String HTTPS_SCHEME = "https";

    /**
     * Create an HttpclientBuilder with https connectionFactory
     *
     * @param factory
     *        A Connection Socket factory to be used for the client
     * @param sslContext
     *        The SslContext being used for the HttpClient
     * @param resolver
     *        The dns resolver being used for the HttpClient
     * @param disableHostVerification
     *        A flag indicating whether hostname verification should be disabled
     * @param logger
     *        logger to use
     * @return The HttpClientBuilder if successful
     * @throws ErrorException
     */
    public static HttpClientBuilder createHttpsClient(
        SocketFactory factory,
        SSLContext sslContext,
        DnsResolver resolver,
        boolean disableHostVerification,
        ILogger logger) throws ErrorException {
        return createHttpClientBuilder(factory, sslContext, resolver, disableHostVerification, null, logger);
    }

    /**
    * Create an HttpclientBuilder
    *
    * @param factory
    * A Connection Socket factory to be used for the client
    * @param resolver
    *        The dns resolver being used for the HttpClient
    * @param logger
    *        logger to use
    * @return The HttpClientBuilder if successful
    */
    public static HttpClientBuilder createHttpClient(SocketFactory factory, DnsResolver resolver, ILogger logger) throws ErrorException {
        return createHttpClientBuilder(factory, null, resolver, false, null, logger);
    }

    /**
     * Create an HttpclientBuilder
     *
     * @param factory
     *        A Connection Socket factory to be used for the client
     * @param sslContext
     *        The SslContext being used for the HttpClient
     * @param dnsResolver
     *        The dns resolver being used for the HttpClient
     * @param disableHostVerification
     *        A flag indicating whether hostname verification should be disabled
     * @param proxySettings
     *        The proxy settings, may be null
     * @param logger
     *        logger to use
     * @return The HttpClientBuilder if successful
     * @throws ErrorException
     */
    public static HttpClientBuilder createHttpClientBuilder(
        SocketFactory factory,
        SSLContext sslContext,
        DnsResolver dnsResolver,
        boolean disableHostVerification,
        ProxySettings proxySettings,
        ILogger logger) throws ErrorException {
        LogUtilities.logFunctionEntrance( logger, factory, sslContext, dnsResolver, disableHostVerification, proxySettings );

        Registry<ConnectionSocketFactory> socketFactoryRegistry = null;
        ConnectionSocketFactory connFactory = null;
        BasicHttpClientConnectionManager connectionManager = null;
        HttpClientBuilder httpClientBuilder = null;

        if( null == sslContext ){
            if ( null == factory ){
                factory = SocketFactory.getDefault();
            }
            connFactory = new ExtendedPlainConnectionSocketFactory( factory , logger);
            socketFactoryRegistry = RegistryBuilder.<ConnectionSocketFactory>create().register(
                HTTP_SCHEME, connFactory).build();
            connectionManager = new BasicHttpClientConnectionManager(
                socketFactoryRegistry, ManagedHttpClientConnectionFactory.INSTANCE,
                DefaultSchemePortResolver.INSTANCE, dnsResolver);
            httpClientBuilder = HttpClients.custom().setConnectionManager(connectionManager);
        }
        else{
            if ( null == factory ){
                factory = sslContext.getSocketFactory();
            }

            if( disableHostVerification ){
                connFactory = new ExtentedSSLConnectionSocketFactory(sslContext, NoopHostnameVerifier.INSTANCE,
                    factory, logger);
            }
            else{
                connFactory = new ExtentedSSLConnectionSocketFactory(sslContext, factory, logger);
            }


            socketFactoryRegistry = createSocketFactoryRegistry( connFactory, proxySettings, logger );

            connectionManager = new BasicHttpClientConnectionManager(
                socketFactoryRegistry, ManagedHttpClientConnectionFactory.INSTANCE,
                DefaultSchemePortResolver.INSTANCE, dnsResolver);

            httpClientBuilder = HttpClientBuilder.create().setConnectionManager(connectionManager).setSSLSocketFactory((SSLConnectionSocketFactory)connFactory);
        }

        setProxySettings( httpClientBuilder, proxySettings, logger );

        return httpClientBuilder;
    }

    /**
     * Sets the proxy settings on the httpClientBuilder
     * @param httpClientBuilder - is the HTTP Client Builder instance that will be used
     * @param proxySettings - ProxySettings object containing all the proxy specific information
     * @param logger - logger to use
     */
    private static void setProxySettings( HttpClientBuilder httpClientBuilder, ProxySettings proxySettings ,ILogger logger) {
    LogUtilities.logFunctionEntrance( logger, httpClientBuilder, proxySettings );
        if( proxySettings != null && proxySettings.m_useProxy ) {
            // Create an HttpHost with proxy host and proxy port information
            HttpHost httpHost = new HttpHost( proxySettings.m_proxyHost, proxySettings.m_proxyPort);
            LogUtilities.logDebug( "ProxyAuth is set to " +proxySettings.m_proxyAuth + " with ProxyHost and ProxyPort values as " +
                        proxySettings.m_proxyHost + " and " + proxySettings.m_proxyPort, logger);

            if( proxySettings.m_proxyAuth.equals( ProxySettings.ProxyAuthentication.BASIC )) {
                LogUtilities.logDebug( "Set ProxyUid and ProxyPwd values for Basic proxy authentication", logger);
                CredentialsProvider credsProvider = new BasicCredentialsProvider();

                credsProvider.setCredentials( new AuthScope( proxySettings.m_proxyHost, proxySettings.m_proxyPort),
                    new UsernamePasswordCredentials( proxySettings.m_proxyUid, proxySettings.m_proxyPwd ));
                httpClientBuilder.setDefaultCredentialsProvider( credsProvider );
            }
            httpClientBuilder.setProxy( httpHost );
        }
    }

    /**
     * Create a Socket Factory registry
     * @param connSocketFactory
     * @param proxySettings
     * @param logger
     * @return
     */
    private static Registry<ConnectionSocketFactory> createSocketFactoryRegistry(
        ConnectionSocketFactory connSocketFactory, ProxySettings proxySettings,
        ILogger logger) throws ErrorException{
        LogUtilities.logFunctionEntrance( logger, connSocketFactory, proxySettings );
        Registry<ConnectionSocketFactory> sockFactoryRegistry = null;

        // If proxy is used, create the Registry of Plain socket and SSL socket else only the SSL socket
        if( proxySettings != null && proxySettings.m_useProxy ) {
        sockFactoryRegistry = RegistryBuilder.<ConnectionSocketFactory>create().register(
            HTTP_SCHEME, new PlainConnectionSocketFactory()).register(
                HTTPS_SCHEME, connSocketFactory ).build();
        }
        else {
            sockFactoryRegistry = RegistryBuilder.<ConnectionSocketFactory>create().register(
                HTTPS_SCHEME, connSocketFactory ).build();
        }

        return sockFactoryRegistry;
    }
}
