/*
 * Stores a result column's name, type and length, with the label, nullability and source table set
 * afterwards through setters. Case sensitivity comes from the type, and every column reports
 * itself searchable.
 */
package com.brameto.spark.dsi.dataengine.utilities;

import java.sql.ResultSetMetaData;

import com.brameto.spark.dsi.dataengine.interfaces.IColumn;

/**
 * A result column's metadata as plain values.
 */
public class ColumnMetadata implements IColumn
{
    private final String m_name;
    private final TypeMetadata m_type;
    private final long m_length;
    private String m_label;
    /**
     * Until setNullable and setSource run, nullability is unknown and catalog, schema and table
     * are empty strings rather than null.
     */
    private int m_nullable = ResultSetMetaData.columnNullableUnknown;
    private String m_catalog = "";
    private String m_schema = "";
    private String m_table = "";

    public ColumnMetadata(String name, TypeMetadata type, long length)
    {
        m_name = name;
        // The label starts equal to the name, so getLabel matches getName until setLabel is
        // called.
        m_label = name;
        m_type = type;
        m_length = length;
    }

    @Override
    public String getName()
    {
        return m_name;
    }

    @Override
    public String getLabel()
    {
        return m_label;
    }

    public void setLabel(String label)
    {
        m_label = label;
    }

    @Override
    public TypeMetadata getTypeMetadata()
    {
        return m_type;
    }

    @Override
    public int getNullable()
    {
        return m_nullable;
    }

    public void setNullable(int nullable)
    {
        m_nullable = nullable;
    }

    @Override
    public long getColumnLength()
    {
        return m_length;
    }

    @Override
    public String getCatalogName()
    {
        return m_catalog;
    }

    @Override
    public String getSchemaName()
    {
        return m_schema;
    }

    @Override
    public String getTableName()
    {
        return m_table;
    }

    public void setSource(String catalog, String schema, String table)
    {
        m_catalog = catalog;
        m_schema = schema;
        m_table = table;
    }

    @Override
    public boolean isCaseSensitive()
    {
        // Only the CHAR, VARCHAR and NCHAR type families count as case sensitive.
        return m_type.isCharacterType();
    }

    @Override
    public boolean isSearchable()
    {
        return true;
    }
}
