package com.datastax.studio.client.sparksql;

import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.schema.Schema;

import java.sql.ResultSet;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Every operation is asynchronous and selects the cluster by connectionId, apart from the schema
 * lookup that takes a ConnectionConfiguration. Failures are reported through the returned
 * CompletableFuture. DefaultSparkSqlConnection completes with an empty Optional, not a null
 * ResultSet, when the last statement yields no result set or the request has no statements.
 */
public interface SparkSqlClient {

	/**
	 * Checks if the Spark SQL compute engine is enabled on the target cluster indicated by the connectionId
	 * @param connectionId cluster to be queried
	 * @return a CompletableFuture with a Boolean that is true if Spark SQL is available on the target cluster, false if not
	 */
	CompletableFuture<Boolean> isSparkSqlEnabled(final String connectionId);

	/**
	 * Checks if there is a current connection to the Spark SQL server on the target cluster indicated by the connectionId
	 * @param connectionId cluster to be queried
	 * @return a CompletableFuture with a Boolean that is true if the Thrift Server is connected, false otherwise
	 */
	CompletableFuture<Boolean> isSparkSqlConnected(String connectionId);
	
	/**
	 * Submits a SparkSql request to the Spark SQL server for the target cluster indicated by the connectionId.
	 * If a connection is not available it will be created.
	 * @param connectionId cluster to execute the request on
	 * @param request with the statements to be executed
	 * @return A CompletableFuture with a ResultSet for the final SparkSQL statement, null ResultSet for insert/update/create
	 */
	CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(String connectionId, SparkSqlExecutionRequest request);
	
	/**
	 * Gets the Spark DB Schema for the target cluster indicated by the connectionId.
	 * If a connection is not available it will be created.
	 * @param connectionId cluster to execute the request on
     * @return a CompletableFuture with the schema for the target cluster indicated by the connectionId,
     * 		or exception if unable to get the schema
	 */
	CompletableFuture<Schema> getSparkSqlSchema(String connectionId);
	
	/**
	 * Temporarily gets the Spark DB schema for the target cluster indicated by the ConnectionConfiguration
	 * @param config information on how to access the cluster
	 * @return a CompletableFuture with the schema for the target cluster indicated in the config,
     * 		or an exception if unable to get the schema
     */
	CompletableFuture<Schema> getSparkSqlSchema(final ConnectionConfiguration config);

	/**
	 * Gets the time difference in milliseconds between the server and client times.
	 * Positive is client behind, Negative is client ahead in time.
	 * @param connectionId cluster to be queried
	 * @return a CompletableFuture with the time difference in milliseconds
	 */
	CompletableFuture<Long> getSparkSqlTimestampOffset(String connectionId);
}
