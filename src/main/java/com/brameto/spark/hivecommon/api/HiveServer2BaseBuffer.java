package com.brameto.spark.hivecommon.api;

import com.brameto.spark.support.exceptions.ErrorException;

/**
 * One block of rows fetched from the server.
 */
public abstract class HiveServer2BaseBuffer
{
    /** @return The number of rows in the block. */
    public abstract int getRowCount();

    /** @return The value (0-based row and column) as a Java object, or null. */
    public abstract Object getValue(int row, int column) throws ErrorException;
}
