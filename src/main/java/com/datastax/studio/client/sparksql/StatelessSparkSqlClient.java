package com.datastax.studio.client.sparksql;

import com.datastax.studio.schema.Schema;

import java.sql.ResultSet;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Same query, schema and status operations as SparkSqlState, without its lifecycle callbacks. Here
 * the offset getter is named getSparkSqlTimestampOffset.
 */
public interface StatelessSparkSqlClient {

    /**
     * If the driver offers SparkSQL support we will
     * attempt to create a connection immediately.
     */
    boolean isSparkSqlEnabled();

    boolean isSparkSqlConnected();

    /**
     * The difference between the host system and the Spark servers
     * should the differ. (Positive means ahead of server
     */
    long getSparkSqlTimestampOffset();

    CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(SparkSqlExecutionRequest sparkSQLRequest);

    CompletableFuture<Schema> getSparkSqlSchema();
}
