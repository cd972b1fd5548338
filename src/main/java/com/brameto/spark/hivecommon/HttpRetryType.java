package com.brameto.spark.hivecommon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A kind of HTTP retry: which status codes trigger it and how long to retry. Each property can be set from the
 * connection settings as {@code <name><postfix>} unless it is disabled.
 */
public class HttpRetryType
{
    /** Postfixes of the properties that connection settings may set. */
    public static final List<String> KEY_POSTFIXES = Arrays.asList("MaxRetryTime", "MinRetryInterval",
            "RetryTimeout", "IncreaseRetryIntervalAfterEachRetry", "OverrideRetryAfterTime", "CodeRanges");

    private final String m_name;
    private final int m_maxRetryTime;
    private final int m_minRetryInterval;
    private final int m_retryTimeout;
    private final boolean m_increaseRetryIntervalAfterEachRetry;
    private final boolean m_overrideRetryAfterTime;
    private final WholeNumberIntervalList m_codeRanges;
    private final String m_retryAfterHeader;
    private final WholeNumberIntervalList m_excludedCodes;
    private final Set<String> m_disabled = new LinkedHashSet<>();

    /**
     * @param in_retryTimeout Seconds after which retrying stops.
     * @param in_retryAfterHeader Header giving the server's wait; null for "Retry-After".
     * @param in_excludedCodes Codes inside the ranges that do not trigger the retry; null for none.
     */
    public HttpRetryType(String in_name, int in_maxRetryTime, int in_minRetryInterval, int in_retryTimeout,
            boolean in_increaseRetryIntervalAfterEachRetry, boolean in_overrideRetryAfterTime,
            WholeNumberIntervalList in_codeRanges, String in_retryAfterHeader, WholeNumberIntervalList in_excludedCodes)
    {
        m_name = in_name;
        m_maxRetryTime = in_maxRetryTime;
        m_minRetryInterval = in_minRetryInterval;
        m_retryTimeout = in_retryTimeout;
        m_increaseRetryIntervalAfterEachRetry = in_increaseRetryIntervalAfterEachRetry;
        m_overrideRetryAfterTime = in_overrideRetryAfterTime;
        m_codeRanges = in_codeRanges;
        m_retryAfterHeader = null == in_retryAfterHeader ? "Retry-After" : in_retryAfterHeader;
        m_excludedCodes = in_excludedCodes;
    }

    /** Makes the property (a postfix of {@link #KEY_POSTFIXES}) not settable from connection settings. */
    public void disableProperty(String postfix)
    {
        m_disabled.add(postfix);
    }

    public boolean isPropertyEnabled(String postfix)
    {
        return !m_disabled.contains(postfix);
    }

    /** @return The postfixes of every property, enabled or not. */
    public List<String> getAllKeyPostfixes()
    {
        return new ArrayList<>(KEY_POSTFIXES);
    }

    public String getName()
    {
        return m_name;
    }

    public int getMaxRetryTime()
    {
        return m_maxRetryTime;
    }

    public int getMinRetryInterval()
    {
        return m_minRetryInterval;
    }

    public int getRetryTimeout()
    {
        return m_retryTimeout;
    }

    public boolean isIncreaseRetryIntervalAfterEachRetry()
    {
        return m_increaseRetryIntervalAfterEachRetry;
    }

    public boolean isOverrideRetryAfterTime()
    {
        return m_overrideRetryAfterTime;
    }

    public String getRetryAfterHeader()
    {
        return m_retryAfterHeader;
    }

    /** @return Whether an HTTP answer with this status triggers this retry. */
    public boolean appliesTo(int status)
    {
        return null != m_codeRanges && m_codeRanges.contains(status)
                && (null == m_excludedCodes || !m_excludedCodes.contains(status));
    }
}
