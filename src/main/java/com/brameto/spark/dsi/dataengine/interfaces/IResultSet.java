package com.brameto.spark.dsi.dataengine.interfaces;

import java.util.List;

import com.brameto.spark.support.exceptions.ErrorException;

/**
 * Rows of a result, read forward. Values are Java objects (String, Boolean, Byte, Short, Integer, Long, Float,
 * Double, BigDecimal, java.sql.Date, java.sql.Timestamp, byte[]) or null.
 */
public interface IResultSet
{
    List<? extends IColumn> getColumns();

    /** Moves to the next row; false after the last one. */
    boolean next() throws ErrorException;

    /** @return The value of the column (0-based) in the current row. */
    Object getData(int column) throws ErrorException;

    void close();
}
