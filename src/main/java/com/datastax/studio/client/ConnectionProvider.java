/*
 * Opens capability server connections at a given address and port, and reads a port from a
 * configuration; connect may throw on failure.
 */
package com.datastax.studio.client;

import com.datastax.driver.dse.DseCluster;
import com.datastax.studio.connections.model.ConnectionConfiguration;

public interface ConnectionProvider<T extends CapabilityServerConnection> {
    T connect(String address, int port, ConnectionConfiguration config, DseCluster cluster) throws Exception;
    int getPort(ConnectionConfiguration config);
}
