package com.brameto.spark.jdbc.common;

/**
 * How an OAuth access token is got: given by the user, or asked for with client credentials.
 */
public enum OAuthFlow
{
    TOKEN_PASSTHROUGH,
    CLIENT_CREDENTIALS
}
