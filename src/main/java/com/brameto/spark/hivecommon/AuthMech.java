package com.brameto.spark.hivecommon;

/**
 * Authentication mechanisms; the AuthMech setting gives the ordinal.
 */
public enum AuthMech
{
    NOAUTH("No Authentication"),
    SASL_KERBEROS("Kerberos"),
    SASL_PLAIN_UID("User Name"),
    UIDPWD("User Name And Password"),
    SASL_PLAIN_UIDPWD_SSL("User Name And Password (SSL)"),
    NOAUTH_SSL("No Authentication (SSL)"),
    SAML_2_0("SAML 2.0"),
    OAUTH_2("OAuth 2.0"),
    OAUTH_CLIENT_CREDENTIALS("OAuth 2.0 Client Credentials");

    private final String m_displayName;

    AuthMech(String displayName)
    {
        m_displayName = displayName;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    /** @return The mechanism with this number, or null when there is none. */
    public static AuthMech getAuthMech(int value)
    {
        return (value >= 0 && value < values().length) ? values()[value] : null;
    }
}
