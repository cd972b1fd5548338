package com.brameto.spark.dsi.core.impl;

import com.brameto.spark.support.exceptions.DiagState;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * The one driver of the process: the first DSIDriver made, or else one of the class named to
 * {@link DSIDriverFactory}.
 */
public final class DSIDriverSingleton
{
    private static DSIDriver s_instance;

    private DSIDriverSingleton()
    {
    }

    public static synchronized DSIDriver getInstance() throws ErrorException
    {
        if (null == s_instance) {
            String className = DSIDriverFactory.getDriverClassName();
            if (null == className) {
                throw new ErrorException(DiagState.DIAG_GENERAL_ERROR, 1, "DRIVER_NOT_SET");
            }
            try {
                // The constructor registers the instance (DSIDriver's constructor).
                Class.forName(className).asSubclass(DSIDriver.class).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                ErrorException ee = new ErrorException(DiagState.DIAG_GENERAL_ERROR, 1, "DRIVER_LOAD_ERR",
                        new String[] { className });
                ee.initCause(e);
                throw ee;
            }
        }
        return s_instance;
    }

    /** Keeps the first driver made. */
    static synchronized void register(DSIDriver driver)
    {
        if (null == s_instance) {
            s_instance = driver;
        }
    }

    static synchronized boolean isSet()
    {
        return null != s_instance;
    }
}
