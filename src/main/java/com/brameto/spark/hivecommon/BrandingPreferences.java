package com.brameto.spark.hivecommon;

/**
 * Values a branded build of the driver may set in place of the built-in ones; null (or the plain default) keeps
 * the built-in value.
 */
public final class BrandingPreferences
{
    /** Component name of the driver; null keeps the driver's own. */
    public static String driverComponentName = null;
    /** Name of the driver log; null keeps the driver's own. */
    public static String defaultDriverLogName = null;
    /** Prefix of connection log files; null keeps the connection's own. */
    public static String defaultConnectionLogFileName = null;
    /** A user name used when UID is not given; null makes UID required where the mechanism needs one. */
    public static String defaultUID = null;
    /** Whether catalogs and schemas are swapped by default (setting CatalogSchemaSwitch). */
    public static boolean defaultCatalogSchemaSwitch = false;

    private BrandingPreferences()
    {
    }
}
