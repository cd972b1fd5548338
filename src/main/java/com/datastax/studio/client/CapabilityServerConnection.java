/*
 * Contract for an asynchronous connection to one capability server at an address and port, whose
 * listeners hear when the server host may have moved or the connection closed.
 */
package com.datastax.studio.client;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public interface CapabilityServerConnection<REQUEST, RESULT>
{
    CompletableFuture<Optional<RESULT>> executeAsync(REQUEST request);

    CompletableFuture<Void> closeAsync();

    String getAddress();

    int getPort();

    void register(Listener listener);

    boolean isConnected();

    interface Listener
    {
        void serverHostMightHaveChanged();
        void connectionClosed();
    }
}
