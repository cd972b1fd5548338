/*
 * Spring singleton that hands the CQL schema stream provider to the shared StreamManager logic.
 * The subclass supplies only a type label and that provider.
 */
package com.datastax.studio.schema;

import com.datastax.studio.streaming.StreamManager;
import com.datastax.studio.streaming.StreamProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Keeps the CQL schema streams, one per connection id.
 */
@Component
@Singleton
public class CQLSchemaStreamManager extends StreamManager {

    /**
     * Injected once through the constructor, so getStreamProvider always returns the same instance
     * to the base class.
     */
    private final CQLSchemaStreamProvider streamProvider;

    @Inject
    public CQLSchemaStreamManager(CQLSchemaStreamProvider streamProvider) {
        this.streamProvider = streamProvider;
    }

    @Override
    protected String getStreamType() {
        // Fixed label distinguishing these streams from the graph schema streams.
        return "CQL schema";
    }

    @Override
    protected StreamProvider getStreamProvider() {
        return streamProvider;
    }
}
