package com.brameto.spark.hivecommon.api;

/**
 * SAML 2.0 browser sign-on settings (SSO_WebServerTimeout, SSO_WebServerPort).
 */
public class SSOSAMLSettings
{
    public int m_webServerTimeout = 120;
    public int m_webServerPort;
}
