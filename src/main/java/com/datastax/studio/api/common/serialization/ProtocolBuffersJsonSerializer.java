/*
 * Base for serializers that store a current model type T as JSON through a separate wire type S,
 * using a protostuff schema built by reflection on S in the constructor. Subclasses supply
 * toSerialized and toCurrent. serialize checks its input, converts it to S and writes JSON, and
 * deserialize fills a fresh S from the stream and passes it, with the caller's byte count, to
 * toCurrent.
 */
package com.datastax.studio.api.common.serialization;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import io.protostuff.JsonIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ProtocolBuffersJsonSerializer<T, S> implements Serializer<T>
{
    static final Logger logger = LoggerFactory.getLogger(ProtocolBuffersJsonSerializer.class);

    static {
        // Write NaN, +Infinity and -Infinity unquoted and accept them when parsing.
        JsonIOUtil.DEFAULT_JSON_FACTORY.disable(JsonGenerator.Feature.QUOTE_NON_NUMERIC_NUMBERS);
        // These calls change the library's shared default factory, so once this class loads they
        // apply to every JsonIOUtil call in the JVM that uses it.
        JsonIOUtil.DEFAULT_JSON_FACTORY.enable(JsonParser.Feature.ALLOW_NON_NUMERIC_NUMBERS);
    }

    private final Schema<S>          schema;
    private final Class<S>           serializedType;

    public ProtocolBuffersJsonSerializer(Class<S> serializedType)
    {
        this.serializedType = serializedType;
        schema = RuntimeSchema.getSchema(serializedType);
    }

    @Override
    public T deserialize(InputStream in, long inByteSize) throws IOException
    {
        S serialized = schema.newMessage();

        // Fields are keyed by their numbers in the JSON
        try {
            JsonIOUtil.mergeFrom(in, serialized, schema, true);
        } catch (Exception ex) {
            // Parse failures are logged with the wire type's name and rethrown unchecked, so
            // callers see no IOException from parsing.
            logger.error(String.format("Error de-serializing type %s: ", (serializedType != null) ? serializedType.getName() : "unknown"), ex);
            throw new RuntimeException(ex);
        }

        return toCurrent(serialized, inByteSize);
    }

    protected abstract T toCurrent(S serialized, long inputByteSize);

    protected abstract S toSerialized(T in);

    @Override
    public void serialize(T current, OutputStream out) throws IOException
    {
        if (current == null) {
            throw new IllegalArgumentException("Cannot serialize a null entity");
        }

        Class currentType = current.getClass();
        // Exact class match, not instanceof, so an instance of a subclass of the serialized type
        // is rejected.
        if (currentType != serializesType()) {
            throw new IllegalArgumentException(String.format("Cannot serialize type %s with schema of type %s", current.getClass().getSimpleName(), serializesType().getSimpleName()));
        }

        S serialized = toSerialized(current);

        // Fields are keyed by their numbers in the JSON
        JsonIOUtil.writeTo(out, serialized, schema, true);
    }
}
