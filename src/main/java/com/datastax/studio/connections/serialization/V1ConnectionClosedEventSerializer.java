/*
 * Converts connection-closed events to and from the shared V1 connection-state model, copying only
 * the connection id in each direction. The opened, started and Spark SQL opened and closed
 * serializers use the same model class, so the payload alone does not tell these formats apart;
 * the id() string and serializesType() do.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.ConnectionClosed;
import com.datastax.studio.connections.serialization.model.V1ConnectionStateEvent;

public class V1ConnectionClosedEventSerializer
        extends ProtocolBuffersJsonSerializer<ConnectionClosed, V1ConnectionStateEvent> {

    public V1ConnectionClosedEventSerializer() {
        super(V1ConnectionStateEvent.class);
    }

    @Override
    protected ConnectionClosed toCurrent(V1ConnectionStateEvent _event, long inputSize) {
        return new ConnectionClosed(_event.connectionId);
    }

    @Override
    protected V1ConnectionStateEvent toSerialized(final ConnectionClosed event) {
        return new V1ConnectionStateEvent(event.connectionId);
    }

    @Override
    public String id() {
        return "v1_connection_closed_event";
    }

    @Override
    public Class<ConnectionClosed> serializesType() {
        return ConnectionClosed.class;
    }
}
