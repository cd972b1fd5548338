package com.brameto.spark.dsi.core.interfaces;

import java.util.List;

import com.brameto.spark.dsi.dataengine.interfaces.IResultSet;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * A statement of a connection: it runs SQL and catalog requests, one at a time.
 */
public interface IStatement
{
    /** The catalog requests of {@link #getMetadata}. */
    enum MetadataRequest
    {
        CATALOGS, SCHEMAS, TABLES, TABLE_TYPES, COLUMNS, TYPE_INFO, FUNCTIONS
    }

    /**
     * Runs the SQL.
     *
     * @return True when it gave a result set ({@link #getResultSet}), false when a row count ({@link #getRowCount}).
     */
    boolean execute(String sql) throws ErrorException;

    IResultSet getResultSet();

    /** @return Rows changed by the last statement, -1 when unknown. */
    long getRowCount();

    /**
     * Runs a catalog request; the restrictions are, in order, those of the DatabaseMetaData method
     * (catalog, schema pattern, table pattern, then column pattern, types or function pattern); null means any.
     */
    IResultSet getMetadata(MetadataRequest request, List<String> restrictions) throws ErrorException;

    /** Seconds; 0 means no limit. */
    void setQueryTimeout(int seconds);

    /** Rows fetched per request to the server; 0 keeps the connection's default. */
    void setFetchSize(int rows);

    /** Cancels what runs; callable from another thread. */
    void cancel() throws ErrorException;

    void close();
}
