/*
 * Spring singleton that plugs the graph schema stream provider into the common StreamManager
 * behaviour. It overrides only the type label and the provider lookup.
 */
package com.datastax.studio.schema;

import com.datastax.studio.streaming.StreamManager;
import com.datastax.studio.streaming.StreamProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Keeps the graph schema streams, one per "<connection id>.<graph name>" key.
 */
@Component
@Singleton
public class GraphSchemaStreamManager extends StreamManager {

    /**
     * Set once by injection and never replaced, so the base class always receives the same
     * GraphSchemaStreamProvider.
     */
    private final GraphSchemaStreamProvider streamProvider;

    @Inject
    public GraphSchemaStreamManager(GraphSchemaStreamProvider streamProvider) {
        this.streamProvider = streamProvider;
    }

    @Override
    protected String getStreamType() {
        // Fixed label distinguishing these streams from the CQL schema streams.
        return "graph schema";
    }

    @Override
    protected StreamProvider getStreamProvider() {
        return streamProvider;
    }
}
