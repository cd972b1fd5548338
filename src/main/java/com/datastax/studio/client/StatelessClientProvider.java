package com.datastax.studio.client;

import com.datastax.studio.connections.model.ConnectionConfiguration;

import java.util.concurrent.CompletableFuture;

/**
 * Makes the client of a connection.
 */
public interface StatelessClientProvider {

    CompletableFuture<StatelessClient> createAsync(ConnectionConfiguration config);
}
