/*
 * Holds the TLS options of one endpoint, filled in place by DSConnectionUtils.readSSLSettings. A
 * null text field means the setting was neither given nor inherited from a parent.
 */
package com.brameto.spark.jdbc.common;

/**
 * TLS settings of one endpoint (server, OAuth token endpoint, status endpoints).
 */
public class SSLSettings
{
    public boolean m_enableSSL;
    public boolean m_allowSelfSignedCert;
    public boolean m_allowHostNameCNMismatch;
    public boolean m_allowAllHostNames;
    public String m_keyStore;
    public String m_keyStorePwd;
    public String m_keyStoreType;
    public String m_keyStoreProvider;
    public String m_trustStore;
    public String m_trustStorePwd;
    public String m_trustStoreType;
    public String m_trustStoreProvider;
    public String m_subjectAlternativeNamesHostNames;
}
