package com.brameto.spark.jdbc.common;

/**
 * HTTP proxy settings (UseProxy, ProxyHost, ProxyPort, ProxyAuth, ProxyUid, ProxyPwd).
 */
public class ProxySettings
{
    /** How the driver authenticates to the proxy. */
    public enum ProxyAuthentication
    {
        NO_AUTHENTICATION,
        BASIC
    }

    public boolean m_useProxy;
    public String m_proxyHost;
    public int m_proxyPort;
    public ProxyAuthentication m_proxyAuth = ProxyAuthentication.NO_AUTHENTICATION;
    public String m_proxyUid;
    public String m_proxyPwd;
}
