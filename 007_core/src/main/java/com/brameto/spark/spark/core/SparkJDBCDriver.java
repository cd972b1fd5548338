/*
 * Adapts the shared Hive JDBC driver base for Spark. A static block adds Hive-to-JDBC type
 * mappings once, when the class loads, and the overrides supply the pieces the base driver asks
 * for: the environment, the client factory and the query translator.
 */
package com.brameto.spark.spark.core;

import java.sql.Types;

import com.brameto.spark.dsi.core.interfaces.IEnvironment;
import com.brameto.spark.hivecommon.api.DataTypeUtilities;
import com.brameto.spark.hivecommon.api.IHiveClientFactory;
import com.brameto.spark.hivecommon.core.HiveJDBCCommonDriver;
import com.brameto.spark.hivecommon.querytranslation.IQueryGenerator;
import com.brameto.spark.hivecommon.querytranslation.IQueryTranslator;
import com.brameto.spark.hivecommon.querytranslation.hql.HiveQueryTranslator;
import com.brameto.spark.jdbc41.internal.apache.hive.service.cli.thrift.TTypeId;
import com.brameto.spark.spark.api.AOSSExtendedHS2Factory;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * SparkJDBCDriver for SparkJDBC driver.
 *
 */
public class SparkJDBCDriver extends HiveJDBCCommonDriver
{
    /**
     * Runs once at class load, before any constructor, so the mappings are in place before any
     * driver instance exists.
     */
    static
    {
        // Map these Hive types to JDBC SQL types.
        DataTypeUtilities.addHiveType(TTypeId.NULL_TYPE, (short)Types.VARCHAR);
        DataTypeUtilities.addHiveType(TTypeId.DATE_TYPE, (short)Types.DATE);
        DataTypeUtilities.addHiveType(TTypeId.VARCHAR_TYPE, (short)Types.VARCHAR);
    }

    public SparkJDBCDriver() throws ErrorException
    {
        super("SparkJDBCDriver", "Spark", "SparkJDBC_driver");
    }

    @Override
    public IEnvironment createEnvironment() throws ErrorException
    {
        // Passes this driver so the new environment is tied to the instance that created it.
        return new SparkJDBCEnvironment(this);
    }

    @Override
    public IHiveClientFactory getClientFactory()
    {
        // Builds a new factory on each call instead of caching one.
        return new AOSSExtendedHS2Factory();
    }

    @Override
    public IQueryGenerator getQueryGenerator()
    {
        return null;
    }

    @Override
    public IQueryTranslator getQueryTranslator()
    {
        // Returns a new translator on each call.
        return new HiveQueryTranslator();
    }
}
