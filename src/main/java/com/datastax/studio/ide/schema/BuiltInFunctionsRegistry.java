/*
 * Recognises CQL built-in function names case-insensitively. It looks names up in a fixed set, or
 * matches the typeAsBlob and blobAsType patterns against a fixed set of native type names.
 */
package com.datastax.studio.ide.schema;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The functions CQL has built in: they belong to no keyspace.
 */
public class BuiltInFunctionsRegistry {
    /**
     * Entries are lower case because isValid lower-cases the name before looking it up.
     */
    private static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList(
            "token", "ttl", "writetime", "maxwritetime", "now", "uuid", "mintimeuuid", "maxtimeuuid", "dateof",
            "unixtimestampof", "todate", "totimestamp", "tounixtimestamp", "currenttimestamp", "currentdate",
            "currenttime", "currenttimeuuid", "count", "min", "max", "sum", "avg", "cast", "fromjson", "tojson"));
    private static final Set<String> NATIVE_TYPES = new HashSet<>(Arrays.asList(
            "ascii", "bigint", "blob", "boolean", "counter", "date", "decimal", "double", "duration", "float", "inet",
            "int", "smallint", "text", "time", "timestamp", "timeuuid", "tinyint", "uuid", "varchar", "varint"));

    private BuiltInFunctionsRegistry() {
    }

    /**
     * Whether a function name (stripped of quotes) is a built-in function, including the typeAsBlob and
     * blobAsType conversions.
     */
    public static boolean isValid(String functionName) {
        if (functionName == null) {
            return false;
        }
        String name = functionName.toLowerCase(Locale.ROOT);
        if (FUNCTIONS.contains(name)) {
            return true;
        }
        // Example: "intAsBlob" becomes "intasblob", which leaves "int", a native type, so the
        // result is true. "asblob" alone leaves an empty type name and gives false.
        if (name.endsWith("asblob")) {
            return NATIVE_TYPES.contains(name.substring(0, name.length() - "asblob".length()));
        }
        // Example: "blobAsBigint" leaves "bigint", so the result is true. Any name ending in
        // "asblob" returned above and never reaches this check.
        return name.startsWith("blobas") && NATIVE_TYPES.contains(name.substring("blobas".length()));
    }
}
