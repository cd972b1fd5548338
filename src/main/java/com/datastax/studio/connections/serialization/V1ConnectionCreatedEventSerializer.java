/*
 * Converts connection-created events to and from the V1 created-or-updated model, which pairs a
 * request id with an embedded connection configuration. The configuration part is delegated to a
 * V1ConnectionConfigurationSerializer. Its toCurrent and toSerialized are called directly, so the
 * embedded configuration is held as a V1 model object inside the event model.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.ConnectionCreated;
import com.datastax.studio.connections.serialization.model.V1ConnectionCreatedOrUpdateEvent;

public class V1ConnectionCreatedEventSerializer
        extends ProtocolBuffersJsonSerializer<ConnectionCreated, V1ConnectionCreatedOrUpdateEvent> {

    private V1ConnectionConfigurationSerializer configurationSerializer;

    public V1ConnectionCreatedEventSerializer() {
        super(V1ConnectionCreatedOrUpdateEvent.class);
        // The nested configuration serializer is built once per event serializer and reused for
        // every conversion in both directions.
        this.configurationSerializer = new V1ConnectionConfigurationSerializer();
    }

    @Override
    protected ConnectionCreated toCurrent(V1ConnectionCreatedOrUpdateEvent _event, long inputSize) {
        // inputSize is passed on unchanged. A null embedded configuration produces a null
        // connection on the event, because the configuration serializer returns null for null
        // input.
        return new ConnectionCreated(
                _event.requestId,
                configurationSerializer.toCurrent(_event.connectionConfiguration, inputSize));
    }

    @Override
    protected V1ConnectionCreatedOrUpdateEvent toSerialized(final ConnectionCreated event) {
        return new V1ConnectionCreatedOrUpdateEvent(
                event.requestId,
                configurationSerializer.toSerialized(event.connection));
    }

    @Override
    public String id() {
        return "v1_connection_created_event";
    }

    @Override
    public Class<ConnectionCreated> serializesType() {
        return ConnectionCreated.class;
    }
}
