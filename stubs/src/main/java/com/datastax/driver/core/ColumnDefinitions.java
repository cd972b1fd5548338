// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): the columns of a result.
package com.datastax.driver.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ColumnDefinitions implements Iterable<ColumnDefinitions.Definition> {
    private final List<Definition> definitions;

    ColumnDefinitions(List<Definition> definitions) {
        this.definitions = definitions;
    }

    public int size() {
        return definitions.size();
    }

    public List<Definition> asList() {
        return new ArrayList<>(definitions);
    }

    @Override
    public Iterator<Definition> iterator() {
        return asList().iterator();
    }

    public boolean contains(String name) {
        return findIndexOf(name) >= 0;
    }

    /** The position of a column; the name is matched as in CQL (case-insensitive unless double-quoted). */
    public int getIndexOf(String name) {
        int index = findIndexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException(name + " is not a column defined in this metadata");
        }
        return index;
    }

    int findIndexOf(String name) {
        if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")) {
            String exact = Metadata.handleId(name);
            for (int i = 0; i < definitions.size(); i++) {
                if (definitions.get(i).getName().equals(exact)) {
                    return i;
                }
            }
            return -1;
        }
        for (int i = 0; i < definitions.size(); i++) {
            if (definitions.get(i).getName().equals(name)) {
                return i;
            }
        }
        for (int i = 0; i < definitions.size(); i++) {
            if (definitions.get(i).getName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    public DataType getType(int i) {
        return definitions.get(i).getType();
    }

    public DataType getType(String name) {
        return definitions.get(getIndexOf(name)).getType();
    }

    public String getName(int i) {
        return definitions.get(i).getName();
    }

    @Override
    public String toString() {
        return definitions.toString();
    }

    public static class Definition {
        private final String keyspace;
        private final String table;
        private final String name;
        private final DataType type;

        Definition(String keyspace, String table, String name, DataType type) {
            this.keyspace = keyspace;
            this.table = table;
            this.name = name;
            this.type = type;
        }

        public String getKeyspace() {
            return keyspace;
        }

        public String getTable() {
            return table;
        }

        public String getName() {
            return name;
        }

        public DataType getType() {
            return type;
        }

        @Override
        public String toString() {
            return name + " " + type;
        }
    }
}
