package com.brameto.spark.dsi.core.impl;

import com.brameto.spark.dsi.core.interfaces.IEnvironment;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.MessageSource;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * The driver: it makes environments, which make connections. The first driver made becomes the
 * {@link DSIDriverSingleton}.
 */
public abstract class DSIDriver
{
    private final String m_componentName;
    private final String m_driverName;
    private final ILogger m_log;

    protected DSIDriver(String componentName, String driverName, String defaultLogName) throws ErrorException
    {
        m_componentName = componentName;
        m_driverName = driverName;
        m_log = new DSILogger(defaultLogName);
        DSIDriverSingleton.register(this);
    }

    public abstract IEnvironment createEnvironment() throws ErrorException;

    /** @return The messages of this driver's errors. */
    public abstract MessageSource getMessageSource();

    public String getComponentName()
    {
        return m_componentName;
    }

    /** @return The name of the data source kind, e.g. "Spark"; it is also the DatabaseType setting. */
    public String getDriverName()
    {
        return m_driverName;
    }

    public ILogger getDriverLog()
    {
        return m_log;
    }
}
