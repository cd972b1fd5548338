package com.brameto.spark.hivecommon.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.brameto.spark.dsi.core.utilities.Variant;

/**
 * Settings of the Thrift-over-HTTP transport: user agent, custom headers, session tag, retries and the testing
 * switches.
 */
public class TEHTTPSettings
{
    /** The user agent sent when UseLegacyUserAgent is given. */
    public static final String LEGACY_USER_AGENT = "Java/THttpClient/HC";
    /** The user agent sent otherwise, followed by the UserAgentEntry when given. */
    public static final String DEFAULT_USER_AGENT = "SparkJDBCDriver";

    public boolean m_enableSessionTag;
    public boolean m_enableZeroRowsTesting;
    public int m_emulateZeroRowBlocks;
    public boolean m_isOAuth;
    public boolean m_throwDifferentExceptionOnRedirect;
    /** Retry settings read from the connection settings, one per enabled retry type. */
    public List<HttpRetrySettings> m_httpRetrySettingsList = new ArrayList<>();
    /** HTTP status codes to emulate, by the request count at which they answer (testing only). */
    public Map<Integer, Integer> m_httpErrorEmulationSettingsMap = new LinkedHashMap<>();

    private String m_userAgent = DEFAULT_USER_AGENT;
    private final Map<String, String> m_customHeaders = new LinkedHashMap<>();

    public void setLegacyUserAgent()
    {
        m_userAgent = LEGACY_USER_AGENT;
    }

    /** Appends the entry to the default user agent, e.g. "SparkJDBCDriver (entry)". */
    public void setUserAgentEntry(Variant entry)
    {
        m_userAgent = DEFAULT_USER_AGENT + " (" + entry.getString() + ")";
    }

    public String getUserAgent()
    {
        return m_userAgent;
    }

    public void addCustomHeader(String name, String value)
    {
        m_customHeaders.put(name, value);
    }

    public Map<String, String> getCustomHeaders()
    {
        return m_customHeaders;
    }
}
