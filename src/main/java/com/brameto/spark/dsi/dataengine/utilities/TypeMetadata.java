/*
 * Describes a SQL type by its java.sql.Types code, filling in a default type name and precision
 * from that code at creation. Name, precision and scale can be overwritten afterwards, while the
 * code stays fixed. isCharacterType and isSigned classify the code, and ColumnMetadata relies on
 * isCharacterType for case sensitivity.
 */
package com.brameto.spark.dsi.dataengine.utilities;

import java.sql.Types;

/**
 * The SQL type of a column or parameter (a java.sql.Types code) with its name, precision and scale.
 */
public class TypeMetadata
{
    private final int m_type;
    private String m_typeName;
    private int m_precision;
    /**
     * Scale has no default and stays 0 until setScale is called, even for DECIMAL and NUMERIC.
     */
    private int m_scale;

    private TypeMetadata(int type)
    {
        m_type = type;
        m_typeName = defaultTypeName(type);
        m_precision = defaultPrecision(type);
    }

    public static TypeMetadata createTypeMetadata(int sqlType)
    {
        return new TypeMetadata(sqlType);
    }

    public int getType()
    {
        return m_type;
    }

    public String getTypeName()
    {
        return m_typeName;
    }

    public void setTypeName(String typeName)
    {
        m_typeName = typeName;
    }

    public int getPrecision()
    {
        return m_precision;
    }

    public void setPrecision(int precision)
    {
        m_precision = precision;
    }

    public int getScale()
    {
        return m_scale;
    }

    public void setScale(int scale)
    {
        m_scale = scale;
    }

    public boolean isCharacterType()
    {
        return Types.CHAR == m_type || Types.VARCHAR == m_type || Types.LONGVARCHAR == m_type
                || Types.NCHAR == m_type || Types.NVARCHAR == m_type || Types.LONGNVARCHAR == m_type;
    }

    public boolean isSigned()
    {
        switch (m_type) {
            case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
            case Types.FLOAT: case Types.REAL: case Types.DOUBLE: case Types.DECIMAL: case Types.NUMERIC:
                return true;
            default:
                return false;
        }
    }

    /**
     * The defaults are digit counts or text widths: INTEGER 10 is the digits of 2147483647, BIGINT
     * 19 those of 9223372036854775807, DATE 10 is "yyyy-mm-dd", and TIMESTAMP 29 is "yyyy-mm-dd
     * hh:mm:ss" plus a dot and nine fraction digits. Types not listed, such as DECIMAL or VARCHAR,
     * start at 0.
     */
    private static int defaultPrecision(int type)
    {
        switch (type) {
            case Types.BOOLEAN: case Types.BIT: return 1;
            case Types.TINYINT: return 3;
            case Types.SMALLINT: return 5;
            case Types.INTEGER: return 10;
            case Types.BIGINT: return 19;
            case Types.REAL: case Types.FLOAT: return 7;
            case Types.DOUBLE: return 15;
            case Types.DATE: return 10;
            case Types.TIMESTAMP: return 29;
            default: return 0;
        }
    }

    private static String defaultTypeName(int type)
    {
        // VARCHAR and LONGVARCHAR become "STRING", JAVA_OBJECT "MAP" and NULL "VOID". Any code not
        // listed, such as NCHAR or BIT, also falls back to "STRING".
        switch (type) {
            case Types.BOOLEAN: return "BOOLEAN";
            case Types.TINYINT: return "TINYINT";
            case Types.SMALLINT: return "SMALLINT";
            case Types.INTEGER: return "INT";
            case Types.BIGINT: return "BIGINT";
            case Types.REAL: case Types.FLOAT: return "FLOAT";
            case Types.DOUBLE: return "DOUBLE";
            case Types.DECIMAL: return "DECIMAL";
            case Types.CHAR: return "CHAR";
            case Types.VARCHAR: case Types.LONGVARCHAR: return "STRING";
            case Types.DATE: return "DATE";
            case Types.TIMESTAMP: return "TIMESTAMP";
            case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: return "BINARY";
            case Types.ARRAY: return "ARRAY";
            case Types.STRUCT: return "STRUCT";
            case Types.JAVA_OBJECT: return "MAP";
            case Types.NULL: return "VOID";
            default: return "STRING";
        }
    }
}
