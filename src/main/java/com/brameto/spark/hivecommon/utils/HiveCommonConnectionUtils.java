/*
 * Reads connection settings from the request map into typed values and settings objects. The
 * numeric readers fall back to a default and post a warning through warn, which does nothing when
 * no listener is given. Flag settings count as on only when their trimmed text is exactly "1".
 * Several readers also mark the keys they own in definedSettings.
 */
package com.brameto.spark.hivecommon.utils;

import java.util.List;
import java.util.Map;

import com.brameto.spark.dsi.core.utilities.ConnSettingRequestMap;
import com.brameto.spark.dsi.core.utilities.Variant;
import com.brameto.spark.hivecommon.DownloadableResultSettings;
import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.hivecommon.HttpRetryType;
import com.brameto.spark.hivecommon.api.HttpRetrySettings;
import com.brameto.spark.hivecommon.api.ZookeeperSettings;
import com.brameto.spark.hivecommon.exceptions.HiveJDBCMessageKey;
import com.brameto.spark.jdbc.common.SSLSettings;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.IWarningListener;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.Warning;
import com.brameto.spark.support.WarningCode;

/**
 * Readers of the connection settings shared by the hive-common connections. An invalid value posts a
 * CONN_INVALID_CONN_PROP_VAL_ERR warning and the default is kept.
 */
public final class HiveCommonConnectionUtils
{
    /**
     * Component id given to every warning posted by warn.
     */
    private static final int COMPONENT_ID = 101;

    private HiveCommonConnectionUtils()
    {
    }

    /** @return The setting as a positive integer, or the default when absent, not a number or not positive. */
    public static int readOptionalPositiveIntegerSetting(ConnSettingRequestMap properties, String key,
            int defaultValue, ILogger log, IWarningListener warningListener)
    {
        // A valid positive long that is too large for an int, e.g. 3000000000, returns the default
        // without any warning.
        long value = readOptionalPositiveLongSetting(properties, key, defaultValue, log, warningListener);
        return value > Integer.MAX_VALUE ? defaultValue : (int) value;
    }

    /** @return The setting as a positive long, or the default when absent, not a number or not positive. */
    public static long readOptionalPositiveLongSetting(ConnSettingRequestMap properties, String key,
            long defaultValue, ILogger log, IWarningListener warningListener)
    {
        Variant value = properties.getProperty(key);
        // An absent setting is not an error: the default comes back with no warning.
        if (null == value) {
            return defaultValue;
        }
        try {
            long result = value.getLong();
            // Zero and negative numbers fall through to the warning, e.g. "-3" posts its value,
            // key and default and returns the default; a value getLong rejects is also logged at
            // debug first.
            if (result > 0) {
                return result;
            }
        } catch (Exception e) {
            LogUtilities.logDebug("Not a number: " + key + "=" + value.getString(), log);
        }
        warn(warningListener, value.getString(), key, String.valueOf(defaultValue));
        return defaultValue;
    }

    /**
     * Adds, for each supported retry type switched on by the setting of its name (1), its settings with the
     * enabled properties read from {@code <name><postfix>}.
     */
    public static void readHttpRetrySettings(ConnSettingRequestMap properties, List<HttpRetryType> supportedTypes,
            List<HttpRetrySettings> out, IWarningListener warningListener)
    {
        if (null == supportedTypes) {
            return;
        }
        for (HttpRetryType type : supportedTypes) {
            Variant enabled = properties.getProperty(type.getName());
            // A retry type is switched on only by the exact text "1" after trimming, so "true"
            // leaves it off and nothing is added for it.
            if (null == enabled || !"1".equals(enabled.getString().trim())) {
                continue;
            }
            // Each type starts from the defaults of a new HttpRetrySettings, and readInt replaces
            // a field only when its property is present and enabled for that type.
            HttpRetrySettings settings = new HttpRetrySettings(type);
            settings.m_maxRetryTime = readInt(properties, type, "MaxRetryTime", settings.m_maxRetryTime, warningListener);
            settings.m_minRetryInterval = readInt(properties, type, "MinRetryInterval", settings.m_minRetryInterval,
                    warningListener);
            settings.m_retryTimeout = readInt(properties, type, "RetryTimeout", settings.m_retryTimeout, warningListener);
            out.add(settings);
        }
    }

    private static int readInt(ConnSettingRequestMap properties, HttpRetryType type, String postfix, int defaultValue,
            IWarningListener warningListener)
    {
        // The key is the type's name followed by the postfix, e.g. a type named X reads
        // XMaxRetryTime; a postfix the type does not enable is ignored even when set, and any int,
        // including 0 or a negative number, is accepted.
        Variant value = properties.getProperty(type.getName() + postfix);
        if (null == value || !type.isPropertyEnabled(postfix)) {
            return defaultValue;
        }
        try {
            return value.getInt();
        } catch (Exception e) {
            warn(warningListener, value.getString(), type.getName() + postfix, String.valueOf(defaultValue));
            return defaultValue;
        }
    }

    /**
     * With EnableHttpErrorTesting=1, reads HttpEmulatedError as "requestNumber:status,..." into the map (testing
     * only).
     */
    public static void readHttpErrorEmulationSettings(ConnSettingRequestMap properties, Map<Integer, Integer> out,
            IWarningListener warningListener)
    {
        Variant enabled = properties.getProperty("EnableHttpErrorTesting");
        Variant errors = properties.getProperty("HttpEmulatedError");
        // Nothing is read unless testing is switched on with exactly "1" and HttpEmulatedError is
        // present.
        if (null == enabled || !"1".equals(enabled.getString().trim()) || null == errors) {
            return;
        }
        for (String item : errors.getString().split(",")) {
            String[] parts = item.split(":");
            try {
                // "3:500,7:503" gives {3=500, 7=503}; an item without a colon or with a non-number
                // raises a RuntimeException and is warned about and skipped while other items are
                // kept, and a repeated request number replaces the earlier status.
                out.put(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
            } catch (RuntimeException e) {
                warn(warningListener, item, "HttpEmulatedError", "");
            }
        }
    }

    /** Reads zk (the quorum), zkNamespace and EnableZkRoundRobinStrategy. */
    public static void readZookeeperSettings(ConnSettingRequestMap properties, ZookeeperSettings settings,
            IWarningListener warningListener, ILogger log)
    {
        Variant quorum = properties.getProperty("zk");
        Variant namespace = properties.getProperty("zkNamespace");
        Variant roundRobin = properties.getProperty("EnableZkRoundRobinStrategy");
        // All three fields are overwritten on each call: an absent zk gives a null quorum, an
        // absent zkNamespace gives "hiveserver2", and round robin is on only for exactly "1".
        settings.m_zkQuorum = null == quorum ? null : quorum.getString();
        settings.m_zkNamespace = null == namespace ? "hiveserver2" : namespace.getString();
        settings.m_enableRoundRobin = null != roundRobin && "1".equals(roundRobin.getString().trim());
        LogUtilities.logDebug("ZooKeeper quorum: " + settings.m_zkQuorum, log);
    }

    /** Reads SSO_WebServerTimeout (seconds) and SSO_WebServerPort, and marks them defined. */
    public static void readSSOSAMLSettings(ConnSettingRequestMap properties, HiveJDBCSettings settings,
            Map<String, Boolean> definedSettings, ILogger log)
    {
        // The keys are marked defined whether or not they are present in the map.
        definedSettings.put("SSO_WebServerTimeout", true);
        definedSettings.put("SSO_WebServerPort", true);
        // No warning listener is passed, so invalid values fall back silently; the timeout keeps
        // its current value as default, while the port falls back to 0.
        settings.m_ssoSamlSettings.m_webServerTimeout = readOptionalPositiveIntegerSetting(properties,
                "SSO_WebServerTimeout", settings.m_ssoSamlSettings.m_webServerTimeout, log, null);
        settings.m_ssoSamlSettings.m_webServerPort = readOptionalPositiveIntegerSetting(properties,
                "SSO_WebServerPort", 0, log, null);
    }

    /**
     * Reads EnableQueryResultDownload and, with it, whether downloads need TLS (true unless the server itself is
     * reached without TLS and EnableQueryResultDownloadWithoutSSL=1); marks both defined.
     */
    public static void readDownloadableResultSettings(ConnSettingRequestMap properties,
            DownloadableResultSettings settings, Map<String, Boolean> definedSettings, SSLSettings serverSSLSettings,
            ILogger log, IWarningListener warningListener)
    {
        definedSettings.put("EnableQueryResultDownload", true);
        definedSettings.put("EnableQueryResultDownloadWithoutSSL", true);
        Variant enable = properties.getProperty("EnableQueryResultDownload");
        if (null != enable) {
            // Only a present setting changes the flag, and any text other than "1" turns downloads
            // off.
            settings.m_isEnableQueryResultDownload = "1".equals(enable.getString().trim());
        }
        Variant withoutSsl = properties.getProperty("EnableQueryResultDownloadWithoutSSL");
        // The TLS requirement is dropped only when the setting is "1" and the server settings are
        // absent or have SSL off; this method never sets it back to true.
        if (null != withoutSsl && "1".equals(withoutSsl.getString().trim())
                && (null == serverSSLSettings || !serverSSLSettings.m_enableSSL)) {
            settings.m_isSslRequiredForQueryResultDownload = false;
        }
        LogUtilities.logDebug("Query result download: " + settings.m_isEnableQueryResultDownload, log);
    }

    private static void warn(IWarningListener warningListener, String value, String key, String defaultValue)
    {
        // Without a listener an invalid value goes unreported.
        if (null != warningListener) {
            warningListener.postWarning(new Warning(WarningCode.GENERAL_WARNING, COMPONENT_ID,
                    HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR.name(), new String[] { value, key, defaultValue }));
        }
    }
}
