/*
 * Converts between the HistoryCreated domain event and its V1HistoryCreatedEvent stored form by
 * copying entity id, revision number, created time and trigger codes field for field in each
 * direction; the base serializer is given the stored class and calls the two conversion hooks.
 */
package com.datastax.studio.history.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.history.HistoryCreated;
import com.datastax.studio.history.serialization.model.events.V1HistoryCreatedEvent;

/**
 * Serializes HistoryCreated event.
 */
public class V1HistoryCreatedSerializer extends ProtocolBuffersJsonSerializer<HistoryCreated, V1HistoryCreatedEvent> {

    public V1HistoryCreatedSerializer() {
        super(V1HistoryCreatedEvent.class);
    }

    @Override
    protected HistoryCreated toCurrent(V1HistoryCreatedEvent _event, long inputSize) {
        // The inputSize argument plays no part in the conversion.
        HistoryCreated event = new HistoryCreated(_event.entityId, _event.revisionNumber,
                _event.createdTime, _event.historyRevisionTriggerCodes);
        return event;
    }

    @Override
    protected V1HistoryCreatedEvent toSerialized(HistoryCreated event) {
        V1HistoryCreatedEvent _event = new V1HistoryCreatedEvent(event.entityId, event.revisionNumber,
                event.createdTime, event.revisionTriggerCodes);
        return _event;
    }

    @Override
    public String id() {
        return "v1_history_created";
    }

    @Override
    public Class<HistoryCreated> serializesType() {
        return HistoryCreated.class;
    }
}
