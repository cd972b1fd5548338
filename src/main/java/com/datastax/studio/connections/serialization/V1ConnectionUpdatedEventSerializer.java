/*
 * Converts connection-updated events to and from the V1 created-or-updated model, which it shares
 * with the created-event serializer. The model pairs a request id with an embedded connection
 * configuration, which is delegated to a V1ConnectionConfigurationSerializer. That serializer's
 * toCurrent and toSerialized are called directly, so the configuration is held as a V1 model
 * object inside the event.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.ConnectionUpdated;
import com.datastax.studio.connections.serialization.model.V1ConnectionCreatedOrUpdateEvent;

public class V1ConnectionUpdatedEventSerializer
        extends ProtocolBuffersJsonSerializer<ConnectionUpdated, V1ConnectionCreatedOrUpdateEvent> {

    private V1ConnectionConfigurationSerializer serializer;

    public V1ConnectionUpdatedEventSerializer() {
        super(V1ConnectionCreatedOrUpdateEvent.class);
        // Built once per event serializer and reused for every conversion in both directions.
        this.serializer = new V1ConnectionConfigurationSerializer();
    }

    @Override
    protected ConnectionUpdated toCurrent(V1ConnectionCreatedOrUpdateEvent _event, long inputSize) {
        // inputSize is passed on unchanged. A null embedded configuration produces a null
        // connection, because the configuration serializer returns null for null input.
        return new ConnectionUpdated(
                _event.requestId,
                serializer.toCurrent(_event.connectionConfiguration, inputSize));
    }

    @Override
    protected V1ConnectionCreatedOrUpdateEvent toSerialized(final ConnectionUpdated event) {
        return new V1ConnectionCreatedOrUpdateEvent(
                event.requestId,
                serializer.toSerialized(event.connection));
    }

    @Override
    public String id() {
        return "v1_connection_updated_event";
    }

    @Override
    public Class<ConnectionUpdated> serializesType() {
        return ConnectionUpdated.class;
    }
}
