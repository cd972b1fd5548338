package com.datastax.studio.history;

import com.datastax.studio.streaming.StreamManager;
import com.datastax.studio.streaming.StreamProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Keeps one stream of the latest history revision per entity, closed once idle.
 */
@Component
@Singleton
public class LatestHistoryStreamManager extends StreamManager {

    @Inject
    private LatestHistoryStreamProvider streamProvider;

    @Override
    protected String getStreamType() {
        return "latest history";
    }

    @Override
    protected StreamProvider getStreamProvider() {
        return streamProvider;
    }
}
