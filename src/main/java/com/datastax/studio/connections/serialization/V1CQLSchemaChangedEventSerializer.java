/*
 * Converts CQL schema-changed events to and from their V1 binary model. The base serializer is
 * given the V1 model class at construction and works through toSerialized and toCurrent. id()
 * names the format, and serializesType() names the event class it handles.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersBinarySerializer;
import com.datastax.studio.application.events.CQLSchemaChanged;
import com.datastax.studio.connections.serialization.model.V1CQLSchemaChanged;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serialize {@link CQLSchemaChanged} ConnectionEvent V1
 */
public class V1CQLSchemaChangedEventSerializer
        extends ProtocolBuffersBinarySerializer<CQLSchemaChanged, V1CQLSchemaChanged> {

    private static final Logger logger = LoggerFactory.getLogger(V1CQLSchemaChangedEventSerializer.class);

    public V1CQLSchemaChangedEventSerializer() {
        super(V1CQLSchemaChanged.class);
    }

    @Override
    protected CQLSchemaChanged toCurrent(final V1CQLSchemaChanged _event, final long inputSize) {
        // The V1 model carries only the connection id, so after reading, the event's second
        // argument is always null. A round trip keeps the id and drops everything else the event
        // held.
        return new CQLSchemaChanged(_event.connectionId, null);
    }

    @Override
    protected V1CQLSchemaChanged toSerialized(final CQLSchemaChanged event) {
        return new V1CQLSchemaChanged(event.connectionId);
    }

    @Override
    public String id() {
        return "v1_cql_schema_changed_event";
    }

    @Override
    public Class<CQLSchemaChanged> serializesType() {
        return CQLSchemaChanged.class;
    }
}
