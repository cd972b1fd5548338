package com.brameto.spark.hivecommon;

/**
 * The kind of Hive server (setting HiveServerType: 1 or 2).
 */
public enum HiveServerType
{
    HiveServer1,
    HiveServer2
}
