/*
 * Holds one retry type's limits, starting from the defaults of that type; only the type is final,
 * so the other values can be changed after construction.
 */
package com.brameto.spark.hivecommon.api;

import com.brameto.spark.hivecommon.HttpRetryType;

/**
 * A retry type with the values the connection settings gave its properties.
 */
public class HttpRetrySettings
{
    public final HttpRetryType m_type;
    public int m_maxRetryTime;
    public int m_minRetryInterval;
    public int m_retryTimeout;
    public boolean m_increaseRetryIntervalAfterEachRetry;
    public boolean m_overrideRetryAfterTime;

    /**
     * Every value is copied from the type once, here.
     */
    public HttpRetrySettings(HttpRetryType type)
    {
        m_type = type;
        m_maxRetryTime = type.getMaxRetryTime();
        m_minRetryInterval = type.getMinRetryInterval();
        m_retryTimeout = type.getRetryTimeout();
        m_increaseRetryIntervalAfterEachRetry = type.isIncreaseRetryIntervalAfterEachRetry();
        m_overrideRetryAfterTime = type.isOverrideRetryAfterTime();
    }
}
