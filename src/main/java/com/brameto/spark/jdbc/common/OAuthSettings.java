package com.brameto.spark.jdbc.common;

/**
 * OAuth 2.0 settings (Auth_Flow, Auth_AccessToken, Auth_Client_ID, Auth_Client_Secret, Auth_Scope,
 * AuthorizationUrl) and the state of the access token.
 */
public class OAuthSettings
{
    public OAuthFlow m_authFlow;
    public String m_accessToken;
    public boolean m_refreshAccessToken;
    public boolean m_maskClientInfoAccessToken = true;
    public String m_clientId;
    public String m_clientSecret;
    public String m_scope;
    public String m_tokenEndpoint;
    public SSLSettings m_tokenEndpointSSLSettings;
}
