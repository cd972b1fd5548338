/*
 * Converts connection-opened events to and from the shared V1 connection-state model, copying only
 * the connection id. The closed, started and Spark SQL opened and closed serializers reuse the
 * same model class, so the id() string and serializesType() are what distinguish this format from
 * theirs.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.ConnectionOpened;
import com.datastax.studio.connections.serialization.model.V1ConnectionStateEvent;

public class V1ConnectionOpenedEventSerializer
        extends ProtocolBuffersJsonSerializer<ConnectionOpened, V1ConnectionStateEvent> {

    public V1ConnectionOpenedEventSerializer() {
        super(V1ConnectionStateEvent.class);
    }

    @Override
    protected ConnectionOpened toCurrent(V1ConnectionStateEvent _event, long inputSize) {
        return new ConnectionOpened(_event.connectionId);
    }

    @Override
    protected V1ConnectionStateEvent toSerialized(final ConnectionOpened event) {
        return new V1ConnectionStateEvent(event.connectionId);
    }

    @Override
    public String id() {
        return "v1_connection_opened_event";
    }

    @Override
    public Class<ConnectionOpened> serializesType() {
        return ConnectionOpened.class;
    }
}
