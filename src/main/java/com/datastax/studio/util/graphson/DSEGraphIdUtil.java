package com.datastax.studio.util.graphson;

import java.util.Map;
import java.util.TreeMap;

import org.apache.tinkerpop.gremlin.structure.Element;

/**
 * The id of a graph element as the string the studio shows and compares it by. A graph id may be a
 * map (of the label and key properties); it is written with its entries in key order, so the same
 * id always gives the same string.
 */
public final class DSEGraphIdUtil {

    private DSEGraphIdUtil() {
    }

    public static String format(Element element) {
        Object id = element.id();
        if (id instanceof Map) {
            return new TreeMap<>((Map<?, ?>) id).toString();
        }
        return String.valueOf(id);
    }
}
