// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a tuple type.
package com.datastax.driver.core;

import java.util.List;

public class TupleType extends DataType {
    private final List<DataType> types;
    private final boolean frozen;

    TupleType(List<DataType> types, boolean frozen) {
        super(Name.TUPLE);
        this.types = types;
        this.frozen = frozen;
    }

    TupleType copy(boolean frozen) {
        return new TupleType(types, frozen);
    }

    public List<DataType> getComponentTypes() {
        return types;
    }

    /** A value of this tuple with the given components, in order. */
    public TupleValue newValue(Object... values) {
        if (values.length > types.size()) {
            throw new IllegalArgumentException(String.format("Too many values for %s: %d given", this, values.length));
        }
        TupleValue value = new TupleValue(this);
        for (int i = 0; i < values.length; i++) {
            // Values are stored with no check; the driver serializes each with its component
            // type's codec and throws CodecNotFoundException on a mismatch.
            value.setValue(i, values[i]);
        }
        return value;
    }

    @Override
    public boolean isFrozen() {
        return frozen;
    }

    @Override
    public List<DataType> getTypeArguments() {
        return types;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("tuple<");
        for (int i = 0; i < types.size(); i++) {
            sb.append(i > 0 ? ", " : "").append(types.get(i));
        }
        String text = sb.append('>').toString();
        return frozen ? "frozen<" + text + ">" : text;
    }
}
