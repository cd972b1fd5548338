package com.brameto.spark.dsi.dataengine.interfaces;

import com.brameto.spark.dsi.dataengine.utilities.TypeMetadata;

/**
 * Metadata of a result column.
 */
public interface IColumn
{
    String getName();

    String getLabel();

    TypeMetadata getTypeMetadata();

    /** @return A java.sql.ResultSetMetaData nullability code. */
    int getNullable();

    /** @return The maximum length in characters (or bytes for binary), or the precision of numbers. */
    long getColumnLength();

    String getCatalogName();

    String getSchemaName();

    String getTableName();

    boolean isCaseSensitive();

    boolean isSearchable();
}
