/*
 * Reads connection settings from a ConnSettingRequestMap into the proxy, TLS, network hook and
 * OAuth settings objects the caller passes in, changing them in place. Missing required keys and
 * unreadable numbers become ErrorException with CONN_BAD_PROPERTY. Classes that cannot be made, or
 * that have the wrong type, become CONN_INVALID_CUSTOM_CLASS, under the common component id. A
 * flag is on only when its trimmed text is exactly "1", so "true" counts as off.
 * readOAuthProperties reuses readSSLSettings with the "OAuth_" prefix and the server's TLS
 * settings as parent, so the token endpoint inherits each TLS option it does not set itself.
 */
package com.brameto.spark.jdbc.core;

import javax.net.SocketFactory;

import com.brameto.spark.dsi.core.utilities.ConnSettingRequestMap;
import com.brameto.spark.dsi.core.utilities.Variant;
import com.brameto.spark.jdbc.common.CustomNetworkHooksSettings;
import com.brameto.spark.jdbc.common.OAuthFlow;
import com.brameto.spark.jdbc.common.OAuthSettings;
import com.brameto.spark.jdbc.common.ProxySettings;
import com.brameto.spark.jdbc.common.SSLSettings;
import com.brameto.spark.jdbc.exceptions.CommonJDBCMessageKey;
import com.brameto.spark.support.IWarningListener;
import com.brameto.spark.support.Warning;
import com.brameto.spark.support.WarningCode;
import com.brameto.spark.support.exceptions.DiagState;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * Readers of the connection settings common to all data sources: proxy, TLS, custom network hooks and OAuth.
 */
public final class DSConnectionUtils
{
    /**
     * Shared with LoginTimeoutConnection so that errors from both carry the same component id.
     */
    private static final int COMPONENT_ID = LoginTimeoutConnection.COMMON_COMPONENT_ID;

    private DSConnectionUtils()
    {
    }

    /** Reads UseProxy, ProxyHost, ProxyPort, ProxyAuth (0 none, 1 basic), ProxyUid and ProxyPwd. */
    public static void readProxySettings(ConnSettingRequestMap map, ProxySettings settings) throws ErrorException
    {
        // An absent UseProxy counts as off, and the early return then leaves every other proxy
        // field as it was.
        settings.m_useProxy = isOne(map.getProperty("UseProxy"));
        if (!settings.m_useProxy) {
            return;
        }
        // With the proxy on, a missing ProxyHost or ProxyPort throws CONN_BAD_PROPERTY with an
        // empty value.
        settings.m_proxyHost = required(map, "ProxyHost").getString();
        settings.m_proxyPort = intValue(required(map, "ProxyPort"), "ProxyPort");
        // Any ProxyAuth other than "1", including an absent one, means no authentication.
        settings.m_proxyAuth = isOne(map.getProperty("ProxyAuth")) ? ProxySettings.ProxyAuthentication.BASIC
                : ProxySettings.ProxyAuthentication.NO_AUTHENTICATION;
        // User and password are required only for basic authentication.
        if (ProxySettings.ProxyAuthentication.BASIC == settings.m_proxyAuth) {
            settings.m_proxyUid = required(map, "ProxyUid").getString();
            settings.m_proxyPwd = required(map, "ProxyPwd").getString();
        }
    }

    /**
     * Reads the TLS settings with the prefix (e.g. "AOSS_"); a setting absent under the prefix is taken from
     * parent when one is given. TLS is on when forced, when {@code <prefix>ssl}=1, or when the parent has it on
     * and the prefixed setting is absent. A key or trust store password without its store posts
     * CONN_SSL_PARAMS_NOT_SET.
     */
    public static void readSSLSettings(ConnSettingRequestMap map, SSLSettings parent, SSLSettings settings,
            boolean forceSSL, String prefix, IWarningListener warningListener) throws ErrorException
    {
        Variant ssl = map.getProperty(prefix + "ssl");
        // Forcing wins; otherwise an explicit setting wins over the parent. For example, with
        // prefix AOSS_ and the parent on, an absent AOSS_ssl gives on, while AOSS_ssl=0 gives off.
        settings.m_enableSSL = forceSSL || (null != ssl ? isOne(ssl) : null != parent && parent.m_enableSSL);
        settings.m_allowSelfSignedCert = flag(map, prefix + "AllowSelfSignedCerts", null != parent && parent.m_allowSelfSignedCert);
        settings.m_allowHostNameCNMismatch = flag(map, prefix + "CAIssuedCertNamesMismatch",
                null != parent && parent.m_allowHostNameCNMismatch);
        settings.m_allowAllHostNames = flag(map, prefix + "AllowAllHostNames", null != parent && parent.m_allowAllHostNames);
        settings.m_keyStore = text(map, prefix + "SSLKeyStore", null == parent ? null : parent.m_keyStore);
        settings.m_keyStorePwd = text(map, prefix + "SSLKeyStorePwd", null == parent ? null : parent.m_keyStorePwd);
        // Without a parent the store type defaults to JKS; with one, the parent's type is
        // inherited, which may itself be null.
        settings.m_keyStoreType = text(map, prefix + "SSLKeyStoreType", null == parent ? "JKS" : parent.m_keyStoreType);
        settings.m_keyStoreProvider = text(map, prefix + "SSLKeyStoreProvider", null == parent ? null : parent.m_keyStoreProvider);
        settings.m_trustStore = text(map, prefix + "SSLTrustStore", null == parent ? null : parent.m_trustStore);
        settings.m_trustStorePwd = text(map, prefix + "SSLTrustStorePwd", null == parent ? null : parent.m_trustStorePwd);
        settings.m_trustStoreType = text(map, prefix + "SSLTrustStoreType", null == parent ? "JKS" : parent.m_trustStoreType);
        settings.m_trustStoreProvider = text(map, prefix + "SSLTrustStoreProvider",
                null == parent ? null : parent.m_trustStoreProvider);
        settings.m_subjectAlternativeNamesHostNames = text(map, prefix + "SubjectAlternativeNamesHostNames",
                null == parent ? null : parent.m_subjectAlternativeNamesHostNames);
        // The check runs only with TLS on and a listener given. It posts a warning rather than
        // throwing, so reading completes either way.
        if (settings.m_enableSSL && null != warningListener
                && ((null == settings.m_keyStore && null != settings.m_keyStorePwd)
                        || (null == settings.m_trustStore && null != settings.m_trustStorePwd))) {
            warningListener.postWarning(new Warning(WarningCode.GENERAL_WARNING, COMPONENT_ID,
                    CommonJDBCMessageKey.CONN_SSL_PARAMS_NOT_SET.name(), new String[] { prefix }));
        }
    }

    /** Makes the SocketFactory class named (with SocketFactoryArg as its one String argument when given). */
    public static void readCustomNetworkHooksProperties(ConnSettingRequestMap map, CustomNetworkHooksSettings settings)
            throws ErrorException
    {
        Variant factory = map.getProperty("SocketFactory");
        if (null != factory) {
            // The class is made with its String constructor when an argument is given and with its
            // no-argument constructor otherwise.
            Object created = create(factory.getString(), map.getProperty("SocketFactoryArg"));
            // The class must be a SocketFactory; anything else throws CONN_INVALID_CUSTOM_CLASS
            // naming the class.
            if (!(created instanceof SocketFactory)) {
                throw new ErrorException(DiagState.DIAG_GENERAL_ERROR, COMPONENT_ID,
                        CommonJDBCMessageKey.CONN_INVALID_CUSTOM_CLASS.name(), new String[] { factory.getString() });
            }
            settings.m_socketFactory = (SocketFactory) created;
        }
        Variant resolver = map.getProperty("DnsResolver");
        if (null != resolver) {
            // The resolver is kept as a plain Object, with no type check here.
            settings.m_dnsResolver = create(resolver.getString(), map.getProperty("DnsResolverArg"));
        }
    }

    /**
     * Reads Auth_Flow (0 token pass-through, 1 client credentials), Auth_AccessToken, Auth_Client_ID,
     * Auth_Client_Secret, Auth_Scope, AuthorizationUrl and the token endpoint's TLS settings ("OAuth_" prefix,
     * falling back to serverSSL when given).
     */
    public static void readOAuthProperties(ConnSettingRequestMap map, OAuthSettings settings, SSLSettings serverSSL,
            IWarningListener warningListener) throws ErrorException
    {
        Variant flow = map.getProperty("Auth_Flow");
        if (null != flow) {
            int index = intValue(flow, "Auth_Flow");
            // An index outside 0..values().length-1 throws CONN_BAD_PROPERTY. An absent Auth_Flow
            // leaves the current flow unchanged.
            if (index < 0 || index >= OAuthFlow.values().length) {
                throw badProperty("Auth_Flow", flow.getString());
            }
            settings.m_authFlow = OAuthFlow.values()[index];
        }
        // The access token keeps its current value when absent, while the fields after it are
        // reset to null when their keys are missing.
        settings.m_accessToken = text(map, "Auth_AccessToken", settings.m_accessToken);
        settings.m_clientId = text(map, "Auth_Client_ID", null);
        settings.m_clientSecret = text(map, "Auth_Client_Secret", null);
        settings.m_scope = text(map, "Auth_Scope", null);
        settings.m_tokenEndpoint = text(map, "AuthorizationUrl", null);
        // The existing token endpoint TLS object is reused and updated; one is made only when none
        // is set.
        if (null == settings.m_tokenEndpointSSLSettings) {
            settings.m_tokenEndpointSSLSettings = new SSLSettings();
        }
        readSSLSettings(map, serverSSL, settings.m_tokenEndpointSSLSettings, false, "OAuth_", warningListener);
    }

    /**
     * ReflectiveOperationException covers a missing class, a missing constructor, an abstract
     * class and an exception thrown by the constructor. Each becomes CONN_INVALID_CUSTOM_CLASS
     * with the original as cause.
     */
    private static Object create(String className, Variant arg) throws ErrorException
    {
        try {
            Class<?> type = Class.forName(className);
            return null == arg ? type.getDeclaredConstructor().newInstance()
                    : type.getDeclaredConstructor(String.class).newInstance(arg.getString());
        } catch (ReflectiveOperationException | ClassCastException e) {
            ErrorException ee = new ErrorException(DiagState.DIAG_GENERAL_ERROR, COMPONENT_ID,
                    CommonJDBCMessageKey.CONN_INVALID_CUSTOM_CLASS.name(), new String[] { className });
            ee.initCause(e);
            throw ee;
        }
    }

    private static Variant required(ConnSettingRequestMap map, String key) throws ErrorException
    {
        Variant v = map.getProperty(key);
        if (null == v) {
            // A missing key is reported with an empty string as its value.
            throw badProperty(key, "");
        }
        return v;
    }

    /**
     * Any failure of getInt, for example on non-numeric text, becomes CONN_BAD_PROPERTY with the
     * raw text and the failure as cause.
     */
    private static int intValue(Variant v, String key) throws ErrorException
    {
        try {
            return v.getInt();
        } catch (Exception e) {
            ErrorException ee = badProperty(key, v.getString());
            ee.initCause(e);
            throw ee;
        }
    }

    private static ErrorException badProperty(String key, String value)
    {
        return new ErrorException(DiagState.DIAG_GENERAL_ERROR, COMPONENT_ID, CommonJDBCMessageKey.CONN_BAD_PROPERTY.name(),
                new String[] { key, value });
    }

    private static boolean flag(ConnSettingRequestMap map, String key, boolean defaultValue)
    {
        Variant v = map.getProperty(key);
        return null == v ? defaultValue : isOne(v);
    }

    private static String text(ConnSettingRequestMap map, String key, String defaultValue)
    {
        Variant v = map.getProperty(key);
        return null == v ? defaultValue : v.getString();
    }

    private static boolean isOne(Variant v)
    {
        // Surrounding spaces are ignored, so " 1 " is on; a null Variant is off.
        return null != v && "1".equals(v.getString().trim());
    }
}
