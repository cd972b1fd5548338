package com.brameto.spark.hivecommon.api;

import com.brameto.spark.jdbc42.internal.apache.hive.service.rpc.thrift.TOperationHandle;

/**
 * An operation running (or run) on the server: a query or a catalog request.
 */
public class HiveOperation
{
    private final TOperationHandle m_handle;

    public HiveOperation(TOperationHandle handle)
    {
        m_handle = handle;
    }

    public TOperationHandle getHandle()
    {
        return m_handle;
    }

    public boolean hasResultSet()
    {
        return m_handle.isHasResultSet();
    }

    /** @return Rows the operation changed, -1 when the server does not tell. */
    public long getModifiedRowCount()
    {
        return m_handle.isSetModifiedRowCount() ? (long) m_handle.getModifiedRowCount() : -1;
    }
}
