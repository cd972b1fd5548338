package com.brameto.spark.hivecommon.dataengine;

/**
 * Gives a driver's own translations of JDBC scalar functions ({fn name(args)}) into the server's SQL.
 */
public interface IHiveCustomScalarFnFactory
{
    /**
     * @return The server SQL for the function with its (already translated) arguments, or null when the driver has
     *         no translation of its own.
     */
    String translate(String functionName, java.util.List<String> arguments);
}
