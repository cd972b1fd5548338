package com.brameto.spark.jdbc.common;

import javax.net.SocketFactory;

/**
 * Socket factory and DNS resolver classes the user names (SocketFactory, SocketFactoryArg, DnsResolver,
 * DnsResolverArg), made once read.
 */
public class CustomNetworkHooksSettings
{
    public SocketFactory m_socketFactory;
    public Object m_dnsResolver;
}
