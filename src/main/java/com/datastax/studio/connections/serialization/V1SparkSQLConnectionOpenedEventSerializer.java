/*
 * Converts Spark SQL connection-opened events to and from the shared V1 connection-state model,
 * copying only the connection id. The payload has the same shape as the plain connection-opened
 * format, so the id() string and serializesType() are what keep the two apart.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.SparkSQLConnectionOpened;
import com.datastax.studio.connections.serialization.model.V1ConnectionStateEvent;

public class V1SparkSQLConnectionOpenedEventSerializer
        extends ProtocolBuffersJsonSerializer<SparkSQLConnectionOpened, V1ConnectionStateEvent> {

    public V1SparkSQLConnectionOpenedEventSerializer() {
        super(V1ConnectionStateEvent.class);
    }

    @Override
    protected SparkSQLConnectionOpened toCurrent(V1ConnectionStateEvent _event, long inputSize) {
        // toCurrent here always builds a SparkSQLConnectionOpened, so which event a payload
        // becomes depends on the serializer used to read it, not on the data.
        return new SparkSQLConnectionOpened(_event.connectionId);
    }

    @Override
    protected V1ConnectionStateEvent toSerialized(final SparkSQLConnectionOpened event) {
        return new V1ConnectionStateEvent(event.connectionId);
    }

    @Override
    public String id() {
        return "v1_spark_sql_connection_opened_event";
    }

    @Override
    public Class<SparkSQLConnectionOpened> serializesType() {
        return SparkSQLConnectionOpened.class;
    }
}
