/*
 * Converts Spark SQL connection-closed events to and from the shared V1 connection-state model,
 * copying only the connection id. The payload has the same shape as the plain connection-closed
 * format, so the id() string and serializesType() are what keep the two apart.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.SparkSQLConnectionClosed;
import com.datastax.studio.connections.serialization.model.V1ConnectionStateEvent;

public class V1SparkSQLConnectionClosedEventSerializer
        extends ProtocolBuffersJsonSerializer<SparkSQLConnectionClosed, V1ConnectionStateEvent> {

    public V1SparkSQLConnectionClosedEventSerializer() {
        super(V1ConnectionStateEvent.class);
    }

    @Override
    protected SparkSQLConnectionClosed toCurrent(V1ConnectionStateEvent _event, long inputSize) {
        // toCurrent here always builds a SparkSQLConnectionClosed, so which event a payload
        // becomes depends on the serializer used to read it, not on the data.
        return new SparkSQLConnectionClosed(_event.connectionId);
    }

    @Override
    protected V1ConnectionStateEvent toSerialized(final SparkSQLConnectionClosed event) {
        return new V1ConnectionStateEvent(event.connectionId);
    }

    @Override
    public String id() {
        return "v1_spark_sql_connection_closed_event";
    }

    @Override
    public Class<SparkSQLConnectionClosed> serializesType() {
        return SparkSQLConnectionClosed.class;
    }
}
