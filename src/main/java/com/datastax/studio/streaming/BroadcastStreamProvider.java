package com.datastax.studio.streaming;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

import org.springframework.stereotype.Component;

/**
 * Makes the broadcast streams, which share the application's scheduler for their heartbeats.
 */
@Component
public class BroadcastStreamProvider {

    private final ScheduledExecutorService scheduler;

    @Inject
    public BroadcastStreamProvider(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    public <T> BroadcastStream<T> create() {
        return new BroadcastStream<>(scheduler);
    }
}
