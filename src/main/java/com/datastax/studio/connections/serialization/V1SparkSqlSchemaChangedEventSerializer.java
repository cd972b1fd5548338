/*
 * Converts Spark SQL schema-changed events to and from their V1 binary model, following the same
 * pattern as the CQL schema-changed serializer. The base serializer is given the V1 model class,
 * id() names the format, and serializesType() names the event class.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersBinarySerializer;
import com.datastax.studio.application.events.SparkSqlSchemaChanged;
import com.datastax.studio.connections.serialization.model.V1SparkSqlSchemaChanged;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serialize {@link SparkSqlSchemaChanged} ConnectionEvent V1
 */
public class V1SparkSqlSchemaChangedEventSerializer
        extends ProtocolBuffersBinarySerializer<SparkSqlSchemaChanged, V1SparkSqlSchemaChanged> {

    private static final Logger logger = LoggerFactory.getLogger(V1SparkSqlSchemaChangedEventSerializer.class);

    public V1SparkSqlSchemaChangedEventSerializer() {
        super(V1SparkSqlSchemaChanged.class);
    }

    @Override
    protected SparkSqlSchemaChanged toCurrent(final V1SparkSqlSchemaChanged _event, final long inputSize) {
        // The V1 model stores only the connection id, so the event's second argument is always
        // null after reading. A round trip keeps the id and loses any other content the event
        // carried.
        return new SparkSqlSchemaChanged(_event.connectionId, null);
    }

    @Override
    protected V1SparkSqlSchemaChanged toSerialized(final SparkSqlSchemaChanged event) {
        return new V1SparkSqlSchemaChanged(event.connectionId);
    }

    @Override
    public String id() {
        return "v1_spark_sql_schema_changed_event";
    }

    @Override
    public Class<SparkSqlSchemaChanged> serializesType() {
        return SparkSqlSchemaChanged.class;
    }
}
