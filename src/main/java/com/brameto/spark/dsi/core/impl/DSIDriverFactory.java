package com.brameto.spark.dsi.core.impl;

/**
 * Names the driver class that {@link DSIDriverSingleton} makes when no driver exists yet.
 */
public final class DSIDriverFactory
{
    private static volatile String s_driverClassName;

    private DSIDriverFactory()
    {
    }

    public static void setDriverClassName(String className)
    {
        s_driverClassName = className;
    }

    public static String getDriverClassName()
    {
        return s_driverClassName;
    }
}
