/*
 * Spark SQL form of the capability-server connection: runs SparkSqlExecutionRequest batches that
 * yield ResultSets, and adds driver metadata, the current catalog and the server clock offset.
 */
package com.datastax.studio.client.sparksql;

import com.datastax.studio.client.CapabilityServerConnection;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface SparkSqlConnection extends CapabilityServerConnection<SparkSqlExecutionRequest, ResultSet> {
	DatabaseMetaData getDriverMetadata() throws SQLException;
	String getCatalog() throws SQLException;
	/** returns the server timestamp offset in millis */
	long getSparkSqlTimeOffset();
}
