package com.datastax.studio.client;

import java.util.concurrent.CompletableFuture;

/**
 * A client whose connections are released by closeAsync; the future completes once they are.
 */
public interface CloseableClient {

    CompletableFuture<Void> closeAsync();
}
