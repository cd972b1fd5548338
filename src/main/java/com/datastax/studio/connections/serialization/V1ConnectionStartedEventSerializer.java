/*
 * Converts connection-started events to and from the shared V1 connection-state model, copying
 * only the connection id in each direction. Several other connection serializers in this package
 * use the same model class, so the id() string and serializesType() are what distinguish this
 * format.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.ConnectionStarted;
import com.datastax.studio.connections.serialization.model.V1ConnectionStateEvent;

public class V1ConnectionStartedEventSerializer
        extends ProtocolBuffersJsonSerializer<ConnectionStarted, V1ConnectionStateEvent> {

    public V1ConnectionStartedEventSerializer() {
        super(V1ConnectionStateEvent.class);
    }

    @Override
    protected ConnectionStarted toCurrent(V1ConnectionStateEvent _event, long inputSize) {
        return new ConnectionStarted(_event.connectionId);
    }

    @Override
    protected V1ConnectionStateEvent toSerialized(final ConnectionStarted event) {
        return new V1ConnectionStateEvent(event.connectionId);
    }

    @Override
    public String id() {
        return "v1_connection_started_event";
    }

    @Override
    public Class<ConnectionStarted> serializesType() {
        return ConnectionStarted.class;
    }
}
