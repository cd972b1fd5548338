package com.brameto.spark.hivecommon.api;

import java.util.List;

import com.brameto.spark.dsi.dataengine.utilities.ColumnMetadata;
import com.brameto.spark.support.IWarningListener;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * A session with a HiveServer2 (Spark Thrift) server.
 */
public interface IHiveClient
{
    /**
     * Runs the statement and waits until it is done.
     *
     * @param queryTimeout Seconds; 0 means no limit.
     */
    HiveOperation executeStatement(String sql, int queryTimeout) throws ErrorException;

    /**
     * Runs a statement whose result is not read (e.g. SET k=v) and closes it.
     *
     * @param warningListener Gets the server's warnings; null drops them.
     * @return Rows changed, -1 when unknown.
     */
    long executeUpdate(String sql, IWarningListener warningListener) throws ErrorException;

    HiveOperation getCatalogs() throws ErrorException;

    HiveOperation getSchemas(String catalog, String schemaPattern) throws ErrorException;

    HiveOperation getTables(String catalog, String schemaPattern, String tablePattern, List<String> types)
            throws ErrorException;

    HiveOperation getTableTypes() throws ErrorException;

    HiveOperation getColumns(String catalog, String schemaPattern, String tablePattern, String columnPattern)
            throws ErrorException;

    HiveOperation getTypeInfo() throws ErrorException;

    HiveOperation getFunctions(String catalog, String schemaPattern, String functionPattern) throws ErrorException;

    /** @return The result columns of the operation. */
    List<ColumnMetadata> getResultSetMetadata(HiveOperation operation) throws ErrorException;

    /**
     * Fetches the next block of at most maxRows rows.
     *
     * @return The block; an empty block when there are no more rows.
     */
    HiveServer2BaseBuffer fetch(HiveOperation operation, List<ColumnMetadata> columns, int maxRows)
            throws ErrorException;

    void cancel(HiveOperation operation) throws ErrorException;

    void closeOperation(HiveOperation operation) throws ErrorException;

    /** Closes the session and the transport. */
    void disconnect() throws ErrorException;

    /** Milliseconds a read on the transport may wait; 0 waits for ever. */
    void setSocketTimeout(int timeout);

    /** @return Whether results are asked for in Arrow form. */
    boolean isArrowEnabled();
}
