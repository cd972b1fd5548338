package com.brameto.spark.dsi.core.interfaces;

import com.brameto.spark.dsi.core.impl.DSIConnection;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * The environment of a driver: it makes the connections.
 */
public interface IEnvironment
{
    DSIConnection createConnection() throws ErrorException;
}
