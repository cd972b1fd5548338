/*
 * Serves as the Spark driver entry point and builds on the shared Hive driver base class. When the
 * class loads, a static block adds three server-to-SQL type mappings and creates one Hive client
 * factory that all driver instances share. Each instance then creates SparkJDBCEnvironment objects
 * for new environments and a fresh HiveQueryTranslator on every request.
 */
package com.brameto.spark.spark.core;

import com.brameto.spark.dsi.core.interfaces.IEnvironment;
import com.brameto.spark.hivecommon.api.DataTypeUtilities;
import com.brameto.spark.hivecommon.api.ExtendedHS2Factory;
import com.brameto.spark.hivecommon.api.IHiveClientFactory;
import com.brameto.spark.hivecommon.core.HiveJDBCCommonDriver;
import com.brameto.spark.hivecommon.querytranslation.IQueryGenerator;
import com.brameto.spark.hivecommon.querytranslation.IQueryTranslator;
import com.brameto.spark.hivecommon.querytranslation.hql.HiveQueryTranslator;
import com.brameto.spark.support.exceptions.ErrorException;

import java.sql.Types;

import org.apache.hive.service.cli.thrift.TTypeId;

/**
 * SparkJDBC implementation of IDriver
 */
public class SparkJDBCDriver extends HiveJDBCCommonDriver 
{

    /**
     * Factory used to create Hive clients.
     */
    private static IHiveClientFactory s_factory;

    /**
     * SparkJDBCDriver's constructor.
     * 
     * @throws ErrorException can not initialize the Driver object.
     */
    public SparkJDBCDriver () throws ErrorException
    {
        // The base class receives the component name, the connection database value and the log
        // name from SparkJDBC.
        super(SparkJDBC.SPARK_COMPONENT_NAME, SparkJDBC.CONN_DB_SPARK_VALUE, SparkJDBC.SPARK_LOG_NAME);
    }

    @Override
    public IEnvironment createEnvironment() throws ErrorException
    {
        // Passes this driver to the new environment so the environment can reach it.
        return new SparkJDBCEnvironment(this);
    }

    @Override
    public IHiveClientFactory getClientFactory()
    {
        // Returns the factory created once in the static block, so every driver instance shares
        // the same object.
        return s_factory;
    }
    
    @Override
    public IQueryGenerator getQueryGenerator()
    {
        return null;
    }
    
    @Override
    public IQueryTranslator getQueryTranslator() 
    {
        return new HiveQueryTranslator();
    }

    // Adds extra type mappings for Spark.
    static
    {
        // This runs once at class load, before any constructor. The NULL type is mapped to
        // VARCHAR, DATE to DATE and VARCHAR to VARCHAR.
        DataTypeUtilities.addHiveType(TTypeId.NULL_TYPE, (short) Types.VARCHAR);
        DataTypeUtilities.addHiveType(TTypeId.DATE_TYPE, (short) Types.DATE);
        DataTypeUtilities.addHiveType(TTypeId.VARCHAR_TYPE, (short)Types.VARCHAR);
        s_factory = new ExtendedHS2Factory();
    }
}
