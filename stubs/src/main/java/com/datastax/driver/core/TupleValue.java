// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a tuple value.
package com.datastax.driver.core;

import java.util.Arrays;

public class TupleValue {
    private final TupleType type;
    private final Object[] values;

    TupleValue(TupleType type) {
        this.type = type;
        this.values = new Object[type.getComponentTypes().size()];
    }

    public TupleType getType() {
        return type;
    }

    public Object getObject(int i) {
        return values[i];
    }

    TupleValue setValue(int i, Object v) {
        values[i] = v;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TupleValue && ((TupleValue) o).type.equals(type) && Arrays.equals(((TupleValue) o).values, values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < values.length; i++) {
            sb.append(i > 0 ? ", " : "").append(CqlLiterals.format(values[i], type.getComponentTypes().get(i)));
        }
        return sb.append(')').toString();
    }
}
