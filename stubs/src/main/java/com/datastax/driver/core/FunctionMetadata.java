// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a user-defined function.
package com.datastax.driver.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds a function's keyspace, named arguments, body, language and return type. It renders them as
 * a signature (quoted name plus argument types) and as a CREATE FUNCTION statement with the body
 * between $$ marks. Both walk the argument map, so the arguments appear in that map's iteration
 * order.
 */
public class FunctionMetadata {
    private final KeyspaceMetadata keyspace;
    private final String name;
    private final Map<String, DataType> arguments;
    private final String body;
    private final boolean calledOnNullInput;
    private final String language;
    private final DataType returnType;

    FunctionMetadata(KeyspaceMetadata keyspace, String name, Map<String, DataType> arguments, String body,
                     boolean calledOnNullInput, String language, DataType returnType) {
        this.keyspace = keyspace;
        this.name = name;
        this.arguments = arguments;
        this.body = body;
        this.calledOnNullInput = calledOnNullInput;
        this.language = language;
        this.returnType = returnType;
    }

    public KeyspaceMetadata getKeyspace() {
        return keyspace;
    }

    public String getSimpleName() {
        return name;
    }

    /** The name with the argument types, e.g. "plus(int, int)". */
    public String getSignature() {
        return Metadata.quoteIfNecessary(name) + "(" + typesText(new ArrayList<>(arguments.values())) + ")";
    }

    public Map<String, DataType> getArguments() {
        return Collections.unmodifiableMap(arguments);
    }

    public String getBody() {
        return body;
    }

    public boolean isCalledOnNullInput() {
        return calledOnNullInput;
    }

    public String getLanguage() {
        return language;
    }

    public DataType getReturnType() {
        return returnType;
    }

    static String typesText(List<DataType> types) {
        StringBuilder sb = new StringBuilder();
        for (DataType type : types) {
            sb.append(sb.length() > 0 ? ", " : "").append(type);
        }
        return sb.toString();
    }

    public String asCQLQuery() {
        StringBuilder sb = new StringBuilder("CREATE FUNCTION ").append(Metadata.quoteIfNecessary(keyspace.getName()))
                .append('.').append(Metadata.quoteIfNecessary(name)).append('(');
        int i = 0;
        for (Map.Entry<String, DataType> argument : arguments.entrySet()) {
            sb.append(i++ > 0 ? ", " : "").append(Metadata.quoteIfNecessary(argument.getKey())).append(' ').append(argument.getValue());
        }
        return sb.append(")\n    ").append(calledOnNullInput ? "CALLED" : "RETURNS NULL").append(" ON NULL INPUT\n    RETURNS ")
                .append(returnType).append("\n    LANGUAGE ").append(language).append("\n    AS $$").append(body).append("$$;")
                .toString();
    }
}
