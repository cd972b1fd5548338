package com.datastax.studio.cassandra;

import com.datastax.studio.connections.model.ConnectionConfiguration;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Opens cluster sessions for connection configurations.
 */
@Singleton
@Component
public class SessionProvider {
    /**
     * Connecting and running statements wait on the cluster, so they run on their own threads
     * rather than on the shared fork-join pool.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "cluster-session");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * @return a future with the open session; it fails if the cluster can't be reached or the
     * configuration can't be used (e.g. an unreadable key store)
     */
    public CompletableFuture<Session> createAsync(ConnectionConfiguration config) {
        return CompletableFuture.supplyAsync(() -> DriverSession.open(config, executor), executor);
    }
}
