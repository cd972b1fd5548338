/*
 * Holds the Spark string constants that SparkJDBCDriver and SparkJDBCConnection pass to their base
 * classes. These include the component, catalog and default user names, the log names, the
 * property key for a delegated user, and the product info arguments.
 */
package com.brameto.spark.spark.core;

/**
 *  Spark specific constants.
 */
public class SparkJDBC 
{
    public static final String SPARK_CATALOG = "Spark";

    public static final String SPARK_COMPONENT_NAME = "SparkJDBCDriver";

    public static final String CONN_DB_SPARK_VALUE = "Spark";

    public static final String SPARK_SUBPROTOCAL_NAME = "spark";
    
    public static final String SPARK_DEFAULT_UID_NAME = "Spark";

    /**
     * SparkJDBCConnection stores this as the platform property key under which a delegated user
     * name is sent.
     */
    public static final String SPARK_DEFAULT_UID_PROPERTY_KEY = "hive.server2.proxy.user";
    
    public static final String CATALOG_SCHEMA_SWITCH_DEFAULT = "1";

    public static final String SPARK_LOG_NAME = "SparkJDBC_driver";

    /**
     * SparkJDBCConnection appends the connection id to this prefix to name each connection's
     * logger.
     */
    public static final String SPARK_LOG_PREFIX_NAME = "SparkJDBC_connection_";

    public static final String SPARK_LICENSE_FILE_NAME = "SimbaApacheSparkJDBCDriver.lic";

    public static final String SPARK_LICENSE_PRODUCT_NAME = "Simba Apache Spark JDBC Driver";
}
