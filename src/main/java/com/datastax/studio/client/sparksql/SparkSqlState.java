package com.datastax.studio.client.sparksql;

import com.datastax.studio.schema.Schema;

import java.sql.ResultSet;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Per-connection Spark SQL access: query submission, schema loading, connection status and the
 * clock offset to the Spark servers.
 */
public interface SparkSqlState {

    /**
     * Submits a SparkSQL query and will return a future containing a ResultSet or an error.
     *
     * @param sparkSQLRequest Fully formed execution request containing queries and execution config
     */
    CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(SparkSqlExecutionRequest sparkSQLRequest);

    /**
     * Gets the Spark SQL Schema
     * <p>
     * It is possible that the schema will be reloaded behind the scenes to ensure that the
     * schema is up to date. This type of thing should be done if there is knowledge that the
     * underlying data may be out of date (i.e. from DSE that a table is altered)
     */
    CompletableFuture<Schema> getSparkSqlSchema();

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
    long getSparkSqlTimeOffset();

    /**
     * Callback used to tell this state that its Spark SQL connection has closed.
     */
    void sparkSqlConnectionClosed();

    /**
     * Will reset SparkSQL state
     * forcing all connections to close
     * and will allow the backend to choose a new server
     */
    void sparkSqlMasterMightHaveChanged();

}
