package com.brameto.spark.spark.core;

import java.sql.Types;

import com.brameto.spark.dsi.core.interfaces.IEnvironment;
import com.brameto.spark.hivecommon.api.DataTypeUtilities;
import com.brameto.spark.hivecommon.api.IHiveClientFactory;
import com.brameto.spark.hivecommon.core.HiveJDBCCommonDriver;
import com.brameto.spark.hivecommon.querytranslation.IQueryGenerator;
import com.brameto.spark.hivecommon.querytranslation.IQueryTranslator;
import com.brameto.spark.hivecommon.querytranslation.hql.HiveQueryTranslator;
import com.brameto.spark.jdbc4.internal.apache.hive.service.rpc.thrift.TTypeId;
import com.brameto.spark.spark.api.AOSSExtendedHS2Factory;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * This is the main driver entry point for the Spark JDBC SQL Driver in Java.
 */
public class SparkJDBCDriver extends HiveJDBCCommonDriver {

    /*
     * Add type mappings from Thrift type enums to SQL types
     * by calling DataTypeUtilities.addHiveType(TTypeId, short).
     */
    static {
        // Static initialization runs once at class load, before any constructor, so these type
        // mappings are registered before any driver instance exists. Thrift NULL columns are
        // reported as VARCHAR.
        DataTypeUtilities.addHiveType(TTypeId.NULL_TYPE, (short)Types.VARCHAR);
        DataTypeUtilities.addHiveType(TTypeId.VARCHAR_TYPE, (short)Types.VARCHAR);
    }

    /**
     * Create a new Driver object.
     * 
     * @throws ErrorException
     */
    public SparkJDBCDriver() throws ErrorException {
        super("SparkJDBCDriver", "Spark", "SparkJDBC_driver");
    }

    @Override
    public IEnvironment createEnvironment() throws ErrorException {
        // Each call builds a new environment bound to this driver instance.
        return new SparkJDBCEnvironment(this);
    }

    @Override
    public IHiveClientFactory getClientFactory() {
        // Returns a fresh factory on every call; nothing is cached here.
        return new AOSSExtendedHS2Factory();
    }

    @Override
    public IQueryGenerator getQueryGenerator() {
        return null;
    }

    @Override
    public IQueryTranslator getQueryTranslator() {
        return new HiveQueryTranslator();
    }
}
