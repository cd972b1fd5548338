package com.brameto.spark.spark.core;

import com.brameto.spark.dsi.core.interfaces.IEnvironment;
import com.brameto.spark.hivecommon.BrandingPreferences;
import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.hivecommon.api.DataTypeUtilities;
import com.brameto.spark.hivecommon.api.HiveServer2BaseBuffer;
import com.brameto.spark.hivecommon.api.IHiveClientFactory;
import com.brameto.spark.hivecommon.core.HiveJDBCCommonDriver;
import com.brameto.spark.hivecommon.exceptions.HiveJDBCMessageKey;
import com.brameto.spark.hivecommon.querytranslation.IQueryGenerator;
import com.brameto.spark.hivecommon.querytranslation.IQueryTranslator;
import com.brameto.spark.hivecommon.querytranslation.hql.HiveQueryTranslator;
import com.brameto.spark.jdbc42.internal.apache.hive.service.rpc.thrift.TColumnDesc;
import com.brameto.spark.jdbc42.internal.apache.hive.service.rpc.thrift.TTypeId;
import com.brameto.spark.spark.api.AOSSExtendedHS2Factory;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.exceptions.ErrorException;

import java.sql.Types;
import java.util.List;

/**
 * Driver class for SparkJDBC.
 */


public class SparkJDBCDriver extends HiveJDBCCommonDriver
{
	static{
	    // Add mapping for NULL_TYPE, so they can be mapped correctly when using 
	    // getColumns/getTypeInfo.
	    DataTypeUtilities.addHiveType(TTypeId.NULL_TYPE, (short)Types.VARCHAR);
	    // Map VARCHAR_TYPE to VARCHAR.
		DataTypeUtilities.addHiveType(TTypeId.VARCHAR_TYPE, (short)Types.VARCHAR);
	}

    /**
     * Constructor for the SparkJDBCDriver
     *
     * @throws ErrorException Occurs when the driver fails to build the schema, due to driver setup configuration errors.
     */
    public SparkJDBCDriver() throws ErrorException {
    	// Branding values replace the built-in component and log names only when they are
    	// non-null.
    	super((null == BrandingPreferences.driverComponentName) ? "SparkJDBCDriver" : BrandingPreferences.driverComponentName, 
                  "Spark",
                  (null == BrandingPreferences.defaultDriverLogName) ? "SparkJDBC_driver" : BrandingPreferences.defaultDriverLogName                  
    	    );
    }
    
    /**
     * Constructor for the SparkJDBCDriver
     *
     * @throws ErrorException Occurs when the driver fails to build the schema, due to driver setup configuration errors.
     */
    public SparkJDBCDriver(final String in_componentName, final String in_driverName, final String in_defaultLogName) throws ErrorException {
    	super(in_componentName, in_driverName, in_defaultLogName);
    }

    public IEnvironment createEnvironment() throws ErrorException
    {
        // Each call creates a new SparkJDBCEnvironment bound to this driver.
        return new SparkJDBCEnvironment(this);
    }

	@Override
	public HiveServer2BaseBuffer createArrowBuffer(ILogger in_log, List<TColumnDesc> in_schema, boolean in_useIIS, 
			HiveJDBCSettings in_settings) throws ErrorException {
        // This always throws, so this driver never builds an Arrow result buffer.
        throw this.s_HiveMessages.createGeneralException(HiveJDBCMessageKey.ARROW_JAVA_VER_UNSUPPORTED.name());
	}

    @Override
    public IHiveClientFactory getClientFactory() {
        // Each call returns a new AOSS-aware HiveServer2 client factory.
        return new AOSSExtendedHS2Factory();
    }

	@Override
	public IQueryGenerator getQueryGenerator() {
		//Spark generates HQL.
		return null;
	}

	@Override
	public IQueryTranslator getQueryTranslator() {
		// Each call returns a new HiveQueryTranslator.
		return new HiveQueryTranslator();
	}
}
