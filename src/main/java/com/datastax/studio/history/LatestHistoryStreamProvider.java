package com.datastax.studio.history;

import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;
import com.datastax.studio.streaming.BroadcastStream;
import com.datastax.studio.streaming.BroadcastStreamProvider;
import com.datastax.studio.streaming.StreamProvider;

import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Streams the latest history revision of an entity (the stream id) to the client side of the
 * application: the stored latest revision first, then each new one as it is created.
 */
@Component
@Singleton
public class LatestHistoryStreamProvider extends StreamProvider {

    private final HistoryStore historyStore;

    @Inject
    public LatestHistoryStreamProvider(EventBus eventBus, BroadcastStreamProvider streamProvider,
                                       HistoryStore historyStore) {
        super(eventBus, streamProvider);
        this.historyStore = historyStore;
    }

    @Override
    protected Object getSnapshot(String id) {
        return historyStore.latestHistory(id, false).orElse(null);
    }

    /**
     * The new revision is sent as read from the event: it has no name or description yet.
     */
    @Override
    protected Registration getRegistration(final String id, final BroadcastStream broadcastStream) {
        return eventBus.register(HistoryCreated.class, event -> {
            if (id.equals(event.entityId)) {
                HistoryMetadata latest = new HistoryMetadata(event.revisionNumber, event.createdTime, null,
                        Optional.empty(), Optional.empty(), event.revisionTriggerCodes);
                broadcastStream.replaceSnapshot(latest);
                broadcastStream.broadcast("history.created", latest);
            }
        });
    }
}
