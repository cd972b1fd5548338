package com.brameto.spark.hivecommon.querytranslation;

import com.brameto.spark.hivecommon.dataengine.IHiveCustomScalarFnFactory;

/**
 * Translates the JDBC escape syntax of a query into the server's SQL.
 */
public interface IQueryTranslator
{
    /**
     * @param scalarFnHelper The driver's own scalar function translations; may be null.
     */
    String translate(String query, IHiveCustomScalarFnFactory scalarFnHelper);
}
