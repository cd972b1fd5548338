// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a row of a result; values come
// typed (String, Integer, Long, UUID, Date, LocalDate, List/Set/Map, UDTValue, TupleValue, ...).
package com.datastax.driver.core;

import com.datastax.driver.core.exceptions.InvalidTypeException;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Row {
    private final ColumnDefinitions definitions;
    private final Object[] values;

    Row(ColumnDefinitions definitions, Object[] values) {
        this.definitions = definitions;
        this.values = values;
    }

    public ColumnDefinitions getColumnDefinitions() {
        return definitions;
    }

    public boolean isNull(int i) {
        return values[i] == null;
    }

    public boolean isNull(String name) {
        return isNull(definitions.getIndexOf(name));
    }

    public Object getObject(int i) {
        return values[i];
    }

    public Object getObject(String name) {
        return getObject(definitions.getIndexOf(name));
    }

    public String getString(String name) {
        return get(name, String.class, null, DataType.Name.VARCHAR, DataType.Name.TEXT, DataType.Name.ASCII);
    }

    public int getInt(String name) {
        return get(name, Integer.class, 0, DataType.Name.INT);
    }

    public long getLong(String name) {
        return get(name, Long.class, 0L, DataType.Name.BIGINT, DataType.Name.COUNTER, DataType.Name.TIME);
    }

    public byte getByte(String name) {
        return get(name, Byte.class, (byte) 0, DataType.Name.TINYINT);
    }

    public boolean getBool(String name) {
        return get(name, Boolean.class, false, DataType.Name.BOOLEAN);
    }

    /** The list's elements; a null column gives an empty list. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String name, Class<T> elementsClass) {
        List<T> list = get(name, List.class, Collections.emptyList(), DataType.Name.LIST);
        checkElements(name, list, elementsClass);
        return list;
    }

    @SuppressWarnings("unchecked")
    public <T> Set<T> getSet(String name, Class<T> elementsClass) {
        Set<T> set = get(name, Set.class, Collections.emptySet(), DataType.Name.SET);
        checkElements(name, set, elementsClass);
        return set;
    }

    /** The map's entries; a null column gives an empty map. */
    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> getMap(String name, Class<K> keysClass, Class<V> valuesClass) {
        Map<K, V> map = get(name, Map.class, Collections.emptyMap(), DataType.Name.MAP);
        checkElements(name, map.keySet(), keysClass);
        checkElements(name, map.values(), valuesClass);
        return map;
    }

    private <T> T get(String name, Class<T> javaClass, T nullValue, DataType.Name... names) {
        int i = definitions.getIndexOf(name);
        DataType type = definitions.getType(i);
        boolean accepted = false;
        for (DataType.Name n : names) {
            accepted |= type.getName() == n;
        }
        if (!accepted) {
            // A column whose CQL type is not in the accepted list throws InvalidTypeException
            // here, whereas the driver finds no codec for that CQL type and Java class and throws
            // CodecNotFoundException.
            throw new InvalidTypeException(String.format("Column %s is of type %s", name, type));
        }
        return values[i] == null ? nullValue : javaClass.cast(values[i]);
    }

    /**
     * Only the non-null elements actually present are checked, so an empty or null collection
     * passes with any class; the driver checks the declared element type and throws
     * CodecNotFoundException even for an empty collection.
     */
    private void checkElements(String name, Iterable<?> elements, Class<?> javaClass) {
        for (Object element : elements) {
            if (element != null && !javaClass.isInstance(element)) {
                throw new InvalidTypeException(String.format("Column %s holds %s, not %s", name,
                        element.getClass().getName(), javaClass.getName()));
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Row[");
        for (int i = 0; i < values.length; i++) {
            sb.append(i > 0 ? ", " : "").append(values[i] == null ? "NULL" : CqlLiterals.format(values[i], definitions.getType(i)));
        }
        return sb.append(']').toString();
    }
}
