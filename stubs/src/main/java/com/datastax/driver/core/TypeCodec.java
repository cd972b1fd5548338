// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): maps a CQL type to the Java class
// its values take.
package com.datastax.driver.core;

import com.datastax.driver.core.exceptions.InvalidTypeException;

public class TypeCodec<T> {
    private final DataType cqlType;
    private final Class<T> javaType;

    TypeCodec(DataType cqlType, Class<T> javaType) {
        this.cqlType = cqlType;
        this.javaType = javaType;
    }

    public DataType getCqlType() {
        return cqlType;
    }

    public Class<T> getJavaType() {
        return javaType;
    }

    public boolean accepts(Object value) {
        return value == null || javaType.isInstance(value);
    }

    T accept(Object value) {
        if (!accepts(value)) {
            throw new InvalidTypeException(String.format("Invalid value for CQL type %s, expecting %s but got %s",
                    cqlType, javaType.getName(), value.getClass().getName()));
        }
        return javaType.cast(value);
    }
}
