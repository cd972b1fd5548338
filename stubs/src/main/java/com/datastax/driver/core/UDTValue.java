// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a value of a user-defined type.
package com.datastax.driver.core;

import java.util.Arrays;

public class UDTValue {
    private final UserType type;
    private Object[] values;

    UDTValue(UserType type) {
        this.type = type;
        this.values = new Object[type.size()];
    }

    public UserType getType() {
        return type;
    }

    public Object getObject(int i) {
        // fields added by ALTER TYPE after the value was written read as null
        return i < values.length ? values[i] : null;
    }

    /** The field's value; the name is given as in CQL (case-insensitive unless double-quoted). */
    public Object getObject(String name) {
        int index = type.indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException(name + " is not a field defined in this UDT");
        }
        return getObject(index);
    }

    /** Sets field i to a value that the codec accepts. */
    public <V> UDTValue set(int i, V v, TypeCodec<V> codec) {
        values = i < values.length ? values : Arrays.copyOf(values, type.size());
        values[i] = codec.accept(v);
        return this;
    }

    UDTValue setValue(int i, Object v) {
        values = i < values.length ? values : Arrays.copyOf(values, type.size());
        values[i] = v;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDTValue && ((UDTValue) o).type.equals(type) && Arrays.equals(((UDTValue) o).values, values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        int i = 0;
        for (UserType.Field field : type) {
            sb.append(i > 0 ? ", " : "").append(Metadata.quoteIfNecessary(field.getName())).append(':')
                    .append(CqlLiterals.format(getObject(i), field.getType()));
            i++;
        }
        return sb.append('}').toString();
    }
}
