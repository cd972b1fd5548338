// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a user-defined type of a keyspace.
package com.datastax.driver.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class UserType extends DataType implements Iterable<UserType.Field> {
    private final String keyspace;
    private final String typeName;
    private final List<Field> fields;
    private final boolean frozen;

    UserType(String keyspace, String typeName, List<Field> fields, boolean frozen) {
        super(Name.UDT);
        this.keyspace = keyspace;
        this.typeName = typeName;
        this.fields = fields;
        this.frozen = frozen;
    }

    /** ALTER TYPE: the change shows in every column and value of this type. */
    void addField(String name, DataType type) {
        fields.add(new Field(name, type));
    }

    void renameField(int index, String name) {
        fields.set(index, new Field(name, fields.get(index).getType()));
    }

    UserType copy(boolean frozen) {
        // The copy shares this type's field list, so addField and renameField show in both, unlike
        // the driver, where UserType is immutable.
        return new UserType(keyspace, typeName, fields, frozen);
    }

    public UDTValue newValue() {
        return new UDTValue(this);
    }

    public String getKeyspace() {
        return keyspace;
    }

    public String getTypeName() {
        return typeName;
    }

    public int size() {
        return fields.size();
    }

    public Collection<String> getFieldNames() {
        List<String> names = new ArrayList<>();
        for (Field field : fields) {
            names.add(field.getName());
        }
        return names;
    }

    /** The field's type; the name is given as in CQL (case-insensitive unless double-quoted). */
    public DataType getFieldType(String name) {
        int index = indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException(name + " is not a field defined in this UDT");
        }
        return fields.get(index).getType();
    }

    int indexOf(String name) {
        String internal = Metadata.handleId(name);
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).getName().equals(internal)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean isFrozen() {
        return frozen;
    }

    @Override
    public Iterator<Field> iterator() {
        return fields.iterator();
    }

    /** The CREATE TYPE statement of this type. */
    public String asCQLQuery() {
        StringBuilder sb = new StringBuilder("CREATE TYPE ").append(Metadata.quoteIfNecessary(keyspace)).append('.')
                .append(Metadata.quoteIfNecessary(typeName)).append(" (");
        for (int i = 0; i < fields.size(); i++) {
            sb.append(i > 0 ? "," : "").append("\n    ").append(Metadata.quoteIfNecessary(fields.get(i).getName()))
                    .append(' ').append(fields.get(i).getType());
        }
        return sb.append("\n);").toString();
    }

    @Override
    public String toString() {
        String name = Metadata.quoteIfNecessary(keyspace) + "." + Metadata.quoteIfNecessary(typeName);
        return frozen ? "frozen<" + name + ">" : name;
    }

    public static class Field {
        private final String name;
        private final DataType type;

        Field(String name, DataType type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public DataType getType() {
            return type;
        }
    }
}
