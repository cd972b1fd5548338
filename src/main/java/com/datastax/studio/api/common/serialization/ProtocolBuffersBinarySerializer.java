/*
 * Base for serializers that store a current model type T through a separate wire type S in
 * protostuff's binary format. Subclasses supply toSerialized and toCurrent, and this class turns S
 * into bytes and back using a schema built once, by reflection on S, in the constructor. Writing
 * maps T to S and then streams it; reading fills a fresh S from the stream and hands it, with the
 * caller's byte count, to toCurrent.
 */
package com.datastax.studio.api.common.serialization;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ProtocolBuffersBinarySerializer<T, S> implements Serializer<T> {
    private final Schema<S> schema;
    private final Class<S> serializedType;

    public ProtocolBuffersBinarySerializer(Class<S> serializedType ) {
        this.serializedType = serializedType;
        schema = RuntimeSchema.getSchema(serializedType);
    }

    @Override
    public T deserialize(InputStream in, long inByteSize) throws IOException {
        S serialized = schema.newMessage();
        ProtostuffIOUtil.mergeFrom(in,serialized, schema);
        return toCurrent(serialized, inByteSize);
    }

    protected abstract T toCurrent( S serialized, long inputByteSize );

    protected abstract S toSerialized( T in );

    @Override
    public void serialize(T current, OutputStream out) throws IOException {
        if( current == null ) {
            throw new IllegalArgumentException("Cannot serialize a null entity");
        }
        Class currentType = current.getClass();
        // Exact class match, not instanceof, so an instance of a subclass is rejected.
        if( currentType != serializesType() ) {
            throw new IllegalArgumentException(String.format("Cannot serialize type %s with schema of type %s",current.getClass().getSimpleName(),serializesType().getSimpleName()));
        }

        S serialized = toSerialized(current);
        LinkedBuffer buffer = LinkedBuffer.allocate();
        ProtostuffIOUtil.writeTo(out, serialized, schema, buffer);
    }
}
