package com.brameto.spark.hivecommon;

/**
 * The case of result set column names: as the server gives them, as written in the query, or lower case.
 */
public enum HiveJDBCCasePreservingAlias
{
    SERVER_DETERMINED,
    PRESERVE_CASE,
    LOWERCASE
}
