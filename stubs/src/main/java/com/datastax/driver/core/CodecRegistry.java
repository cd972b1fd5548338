// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): finds the codec for a CQL type and a
// Java value.
package com.datastax.driver.core;

import com.datastax.driver.core.exceptions.CodecNotFoundException;

public class CodecRegistry {

    /** The codec of the CQL type; fails if the value is not of the Java class the type takes. */
    @SuppressWarnings("unchecked")
    public <T> TypeCodec<T> codecFor(DataType cqlType, T value) {
        TypeCodec<T> codec = new TypeCodec<>(cqlType, (Class<T>) CqlLiterals.javaClassOf(cqlType));
        if (!codec.accepts(value)) {
            throw new CodecNotFoundException(String.format("Codec not found for requested operation: [%s <-> %s]",
                    cqlType, value.getClass().getName()));
        }
        return codec;
    }
}
