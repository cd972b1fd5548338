package com.brameto.spark.hivecommon.core;

import java.util.List;

import com.brameto.spark.dsi.core.utilities.ConnSettingRequestMap;
import com.brameto.spark.dsi.core.utilities.Variant;
import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.hivecommon.api.HiveServer2BaseBuffer;
import com.brameto.spark.hivecommon.api.IHiveClientFactory;
import com.brameto.spark.hivecommon.exceptions.HiveJDBCMessageKey;
import com.brameto.spark.hivecommon.querytranslation.IQueryGenerator;
import com.brameto.spark.hivecommon.querytranslation.IQueryTranslator;
import com.brameto.spark.jdbc.common.SDriver;
import com.brameto.spark.jdbc42.internal.apache.hive.service.rpc.thrift.TColumnDesc;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.MessageSource;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * The driver of HiveServer2-family servers. Subclasses give the client factory, the query translation and the
 * environment. A connection defaults to a HiveServer2 server (HiveServer2 is the only protocol the clients speak).
 */
public abstract class HiveJDBCCommonDriver extends SDriver
{
    /** The messages of the hive-common component (101). */
    public static final MessageSource s_HiveMessages = new MessageSource("Brameto", "SparkJDBCDriver", 101);

    protected HiveJDBCCommonDriver(String in_componentName, String in_driverName, String in_defaultLogName)
            throws ErrorException
    {
        super(in_componentName, in_driverName, in_defaultLogName);
    }

    public abstract IHiveClientFactory getClientFactory();

    public abstract IQueryGenerator getQueryGenerator();

    public abstract IQueryTranslator getQueryTranslator();

    /**
     * @return A buffer reading Arrow-serialized results; this driver family reads Thrift row sets only.
     */
    public HiveServer2BaseBuffer createArrowBuffer(ILogger in_log, List<TColumnDesc> in_schema, boolean in_useIIS,
            HiveJDBCSettings in_settings) throws ErrorException
    {
        throw s_HiveMessages.createGeneralException(HiveJDBCMessageKey.UNSUPPORTED_OPERATION_ERR.name(),
                "createArrowBuffer");
    }

    /** @return Whether Arrow results are asked for by default (EnableArrow); false, see createArrowBuffer. */
    public boolean supportsArrowSerialization()
    {
        return false;
    }

    /** @return The catalog name connections report: the driver name. */
    public String getCatalogName()
    {
        return getDriverName();
    }

    @Override
    public MessageSource getMessageSource()
    {
        return s_HiveMessages;
    }

    @Override
    protected void addDefaultSettings(ConnSettingRequestMap map)
    {
        super.addDefaultSettings(map);
        if (!map.containsKey("HiveServerType")) {
            map.setProperty("HiveServerType", new Variant(Variant.TYPE_WSTRING, "2"));
        }
    }
}
