package com.brameto.spark.hivecommon.querytranslation;

/**
 * Generates server SQL from a parsed query; drivers whose server speaks HQL directly have none.
 */
public interface IQueryGenerator
{
    String generate(String query);
}
