package com.datastax.studio.cassandra;

import com.datastax.driver.core.Host;
import com.datastax.driver.core.Metadata;
import com.datastax.driver.dse.DseCluster;
import com.datastax.studio.connections.model.ConnectionConfiguration;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Execution, validation and closing return CompletableFutures, while metadata and host queries
 * answer directly. Execution results arrive as an Optional inside the future, so callers handle an
 * empty result as well as a failed future. Host queries take addresses as strings, except isLocal,
 * which takes a driver Host.
 */
public interface Session {

  /**
   * Adds a SessionListener.
   */
  void register(SessionListener listener);

  /**
   * Executes CQL given as plain text.
   */
  CompletableFuture<Optional<CQLExecutionResults>> executeCQLAsync(String cql);

  /**
   * Executes a list of plain text CQL statements.
   */
  CompletableFuture<Optional<CQLExecutionResults>> executeCQLAsync(List<String> cqlStatements);

  /**
   * Executes the statements of a CQL execution request.
   *
   * @param request the CQL execution request
   * @return a future with the results
   */
  CompletableFuture<Optional<CQLExecutionResults>> executeCQLAsync(CQLExecutionRequest request);

  /**
   * Validates a connection configuration.
   */
  CompletableFuture<Void> validateHostConfig(ConnectionConfiguration connectionConfig);

  /**
   * @return the driver metadata for the current session.
   */
  Metadata getDriverMetadata();

  /**
   * @return the driver cluster for the current session.
   */
  DseCluster getDriverCluster();

  /**
   * Closes the session asynchronously.
   */
  CompletableFuture<Void> closeAsync();

  /**
   * @return the addresses of all hosts
   */
  List<String> allHostAddresses();

  /**
   * @param node a host from the driver
   * @return true if the host is local, false otherwise
   */
  boolean isLocal(Host node);

  /**
   * @return the DSE Graph hosts
   */
  List<String> graphHosts();

  /**
   * @param host a host reported by the server
   * @return the matching configured host, or an empty option if none matches
   */
  Optional<String> matchingServerHost(String host);

  /**
   * @param host a host address
   * @return true if the host is up
   */
  boolean isHostUp(String host);

  /**
   * @return true if this is a DSE cluster
   */
  boolean isDseCluster();

  /**
   * @return true if graph is enabled
   */
  boolean isGraphEnabled();

  /**
   * @return true if analytics is enabled
   */
  boolean isAnalyticsEnabled();
}
