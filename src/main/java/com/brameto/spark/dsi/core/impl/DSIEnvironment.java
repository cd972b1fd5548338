package com.brameto.spark.dsi.core.impl;

import com.brameto.spark.dsi.core.interfaces.IEnvironment;
import com.brameto.spark.support.ILogger;

/**
 * The environment of a driver; connections fall back to its log.
 */
public abstract class DSIEnvironment implements IEnvironment
{
    private final DSIDriver m_driver;

    protected DSIEnvironment(DSIDriver driver)
    {
        m_driver = driver;
    }

    public DSIDriver getDriver()
    {
        return m_driver;
    }

    public ILogger getLog()
    {
        return m_driver.getDriverLog();
    }
}
