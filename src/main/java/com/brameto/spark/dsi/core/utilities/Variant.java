/*
 * Holds one setting or property value as an Object with a type code; the code is stored but the
 * conversions ignore it and look at the value itself. getInt, getShort and getLong all go through
 * one range-checked parse, while getString and toString give the value's text, or null for a null
 * value.
 */
package com.brameto.spark.dsi.core.utilities;

import com.brameto.spark.dsi.exceptions.IncorrectTypeException;

/**
 * A typed value of a connection setting or property. Settings from URLs and Properties are strings; getInt,
 * getShort and getLong parse them.
 */
public class Variant
{
    /** A string value. */
    public static final int TYPE_WSTRING = 0;
    /** An integer value. */
    public static final int TYPE_INT = 1;
    /** A character value. */
    public static final int TYPE_CHAR = 2;
    /** A long value. */
    public static final int TYPE_LONG = 3;

    private final int m_type;
    private final Object m_value;

    public Variant(int type, Object value)
    {
        m_type = type;
        m_value = value;
    }

    public int getType()
    {
        return m_type;
    }

    public Object getObject()
    {
        return m_value;
    }

    public String getString()
    {
        return null == m_value ? null : m_value.toString();
    }

    public int getInt() throws IncorrectTypeException
    {
        return (int) parse(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public short getShort() throws IncorrectTypeException
    {
        return (short) parse(Short.MIN_VALUE, Short.MAX_VALUE);
    }

    public long getLong() throws IncorrectTypeException
    {
        return parse(Long.MIN_VALUE, Long.MAX_VALUE);
    }

    /**
     * Numbers are narrowed through longValue, so a Double 3.9 yields 3; any other value is parsed
     * from its trimmed text, so " 42 " yields 42. A value outside [min, max], non-numeric text or
     * null throws; for example, "40000" fails getShort because it exceeds 32767.
     */
    private long parse(long min, long max) throws IncorrectTypeException
    {
        if (m_value instanceof Number) {
            long v = ((Number) m_value).longValue();
            if (v >= min && v <= max) {
                return v;
            }
        } else if (null != m_value) {
            try {
                long v = Long.parseLong(m_value.toString().trim());
                if (v >= min && v <= max) {
                    return v;
                }
            } catch (NumberFormatException e) {
                // reported below
            }
        }
        throw new IncorrectTypeException("Value is not a number in range: " + m_value);
    }

    @Override
    public String toString()
    {
        return getString();
    }
}
