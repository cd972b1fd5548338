// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a CQL data type, with the CQL text
// of the type as its toString.
package com.datastax.driver.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Models CQL column types. Factories build native, collection and custom types, and frozen() gives
 * frozen copies of collections and asks user and tuple types for one. Equality and hashing both go
 * through the CQL text from toString(), so two types with the same text are equal. Because a
 * VARCHAR native type prints as "text", varchar(), text() and of(Name.TEXT) all print "text" and
 * compare equal in this stub.
 */
public abstract class DataType {

    public enum Name {
        ASCII, BIGINT, BLOB, BOOLEAN, COUNTER, DECIMAL, DOUBLE, FLOAT, INET, INT, TEXT, TIMESTAMP, UUID, VARCHAR,
        VARINT, TIMEUUID, LIST, SET, MAP, CUSTOM, UDT, TUPLE, SMALLINT, TINYINT, DATE, TIME, DURATION;

        public boolean isCollection() {
            return this == LIST || this == SET || this == MAP;
        }

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    private static final Set<Name> PRIMITIVES = EnumSet.complementOf(
            EnumSet.of(Name.LIST, Name.SET, Name.MAP, Name.CUSTOM, Name.UDT, Name.TUPLE));

    protected final Name name;

    protected DataType(Name name) {
        this.name = name;
    }

    public Name getName() {
        return name;
    }

    public boolean isCollection() {
        return false;
    }

    public boolean isFrozen() {
        return false;
    }

    public List<DataType> getTypeArguments() {
        return Collections.emptyList();
    }

    public static DataType varchar() {
        return new NativeType(Name.VARCHAR);
    }

    /** The same type as varchar(): the server reports text columns as varchar. */
    public static DataType text() {
        return new NativeType(Name.VARCHAR);
    }

    public static DataType cint() {
        return new NativeType(Name.INT);
    }

    public static DataType bigint() {
        return new NativeType(Name.BIGINT);
    }

    public static DataType cboolean() {
        return new NativeType(Name.BOOLEAN);
    }

    public static DataType tinyint() {
        return new NativeType(Name.TINYINT);
    }

    /** The type of a primitive name (not a collection, custom, UDT or tuple). */
    public static DataType of(Name name) {
        if (!PRIMITIVES.contains(name)) {
            throw new IllegalArgumentException(name + " is not a primitive type");
        }
        return new NativeType(name);
    }

    public static DataType list(DataType elementType) {
        return new CollectionType(Name.LIST, Collections.singletonList(elementType), false);
    }

    public static DataType set(DataType elementType) {
        return new CollectionType(Name.SET, Collections.singletonList(elementType), false);
    }

    public static DataType map(DataType keyType, DataType valueType) {
        return new CollectionType(Name.MAP, Arrays.asList(keyType, valueType), false);
    }

    static DataType frozen(DataType type) {
        if (type instanceof CollectionType) {
            return new CollectionType(type.name, type.getTypeArguments(), true);
        }
        if (type instanceof UserType) {
            return ((UserType) type).copy(true);
        }
        if (type instanceof TupleType) {
            return ((TupleType) type).copy(true);
        }
        return type;
    }

    public static DataType custom(String typeClassName) {
        return new CustomType(typeClassName);
    }

    public static Set<DataType> allPrimitiveTypes() {
        Set<DataType> types = new LinkedHashSet<>();
        for (Name name : PRIMITIVES) {
            types.add(new NativeType(name));
        }
        return types;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataType && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    static class NativeType extends DataType {
        NativeType(Name name) {
            super(name);
        }

        @Override
        public String toString() {
            // the server reports varchar columns as text (varchar is its alias)
            return name == Name.VARCHAR ? "text" : name.toString();
        }
    }

    public static class CollectionType extends DataType {
        private final List<DataType> typeArguments;
        private final boolean frozen;

        CollectionType(Name name, List<DataType> typeArguments, boolean frozen) {
            super(name);
            this.typeArguments = typeArguments;
            this.frozen = frozen;
        }

        @Override
        public boolean isCollection() {
            return true;
        }

        @Override
        public boolean isFrozen() {
            return frozen;
        }

        @Override
        public List<DataType> getTypeArguments() {
            return typeArguments;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(name.toString()).append('<');
            for (int i = 0; i < typeArguments.size(); i++) {
                sb.append(i > 0 ? ", " : "").append(typeArguments.get(i));
            }
            String text = sb.append('>').toString();
            return frozen ? "frozen<" + text + ">" : text;
        }
    }

    public static class CustomType extends DataType {
        private final String customClassName;

        CustomType(String customClassName) {
            super(Name.CUSTOM);
            this.customClassName = customClassName;
        }

        public String getCustomTypeClassName() {
            return customClassName;
        }

        @Override
        public String toString() {
            return "'" + customClassName + "'";
        }
    }
}
