// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): the values of INSERT ... JSON, read
// as the CQL terms they stand for in a column of a given type.
package com.datastax.driver.core;

import com.datastax.driver.core.CqlLiterals.Term;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class JsonTerms {
    private JsonTerms() {
    }

    static Term term(JsonNode node, DataType type) {
        if (node == null || node.isNull()) {
            return Term.constant(Term.Kind.NULL, "null");
        }
        switch (type.getName()) {
            case LIST: case SET: case TUPLE: {
                List<Term> elements = new ArrayList<>();
                for (int i = 0; i < node.size(); i++) {
                    DataType element = type.getName() == DataType.Name.TUPLE ? ((TupleType) type).getComponentTypes().get(i)
                            : type.getTypeArguments().get(0);
                    elements.add(term(node.get(i), element));
                }
                Term.Kind kind = type.getName() == DataType.Name.LIST ? Term.Kind.LIST
                        : type.getName() == DataType.Name.SET ? Term.Kind.SET : Term.Kind.TUPLE;
                return new Term(kind, null, elements, null);
            }
            case MAP: case UDT: {
                List<Term> elements = new ArrayList<>();
                List<Object> keys = new ArrayList<>();
                Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
                while (fields.hasNext()) {
                    Map.Entry<String, JsonNode> field = fields.next();
                    if (type instanceof UserType) {
                        keys.add(field.getKey());
                        elements.add(term(field.getValue(), ((UserType) type).getFieldType(field.getKey())));
                    } else {
                        keys.add(scalar(field.getKey(), null, type.getTypeArguments().get(0)));
                        elements.add(term(field.getValue(), type.getTypeArguments().get(1)));
                    }
                }
                return new Term(type instanceof UserType ? Term.Kind.UDT : Term.Kind.MAP, null, elements, keys);
            }
            default:
                return scalar(node.asText(), node, type);
        }
    }

    private static Term scalar(String text, JsonNode node, DataType type) {
        switch (type.getName()) {
            case UUID: case TIMEUUID: return Term.constant(Term.Kind.UUID, text);
            case BLOB: return Term.constant(Term.Kind.HEX, text);
            case BOOLEAN: return Term.constant(Term.Kind.BOOLEAN, text.toLowerCase());
            case BIGINT: case COUNTER: case INT: case SMALLINT: case TINYINT: case VARINT:
                return Term.constant(Term.Kind.INTEGER, text);
            case DECIMAL: case DOUBLE: case FLOAT:
                return Term.constant(Term.Kind.FLOAT, text);
            case TIMESTAMP: case DATE: case TIME:
                return Term.constant(node != null && node.isNumber() ? Term.Kind.INTEGER : Term.Kind.STRING, text);
            default:
                return Term.constant(Term.Kind.STRING, text);
        }
    }
}
