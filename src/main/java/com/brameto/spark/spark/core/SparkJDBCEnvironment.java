/*
 * Driver environment that makes the driver's connections: each call to createConnection returns a
 * new SparkJDBCConnection bound to this environment.
 */
package com.brameto.spark.spark.core;

import com.brameto.spark.dsi.core.impl.DSIConnection;
import com.brameto.spark.dsi.core.impl.DSIEnvironment;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * The environment of the Spark driver: it makes SparkJDBCConnections.
 */
public class SparkJDBCEnvironment extends DSIEnvironment
{
    public SparkJDBCEnvironment(SparkJDBCDriver driver)
    {
        super(driver);
    }

    @Override
    public DSIConnection createConnection() throws ErrorException
    {
        return new SparkJDBCConnection(this);
    }
}
