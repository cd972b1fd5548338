// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): the schema and hosts of a cluster,
// kept in step with the in-memory cluster's DDL.
package com.datastax.driver.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.regex.Pattern;

public class Metadata {
    private static final Pattern UNQUOTED = Pattern.compile("[a-z][a-z0-9_]*");
    /** The reserved words of CQL: identifiers spelt like them must be quoted. */
    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList(
            "add", "allow", "alter", "and", "apply", "asc", "authorize", "batch", "begin", "by", "columnfamily",
            "create", "delete", "desc", "describe", "drop", "entries", "execute", "from", "full", "grant", "if", "in",
            "index", "infinity", "insert", "into", "is", "keyspace", "limit", "materialized", "mbean", "mbeans",
            "modify", "nan", "norecursive", "not", "null", "of", "on", "or", "order", "primary", "rename", "replace",
            "revoke", "schema", "select", "set", "table", "to", "token", "truncate", "unlogged", "unset", "update",
            "use", "using", "view", "where", "with"));

    private final String clusterName;
    private final String partitioner;
    private final Set<Host> hosts;
    final ConcurrentSkipListMap<String, KeyspaceMetadata> keyspaces = new ConcurrentSkipListMap<>();

    Metadata(String clusterName, String partitioner, Collection<Host> hosts) {
        this.clusterName = clusterName;
        this.partitioner = partitioner;
        this.hosts = new LinkedHashSet<>(hosts);
    }

    /** Quotes an identifier unless it is lower case, unreserved and made of letters, digits and '_'. */
    public static String quoteIfNecessary(String id) {
        if (UNQUOTED.matcher(id).matches() && !RESERVED.contains(id)) {
            return id;
        }
        return '"' + id.replace("\"", "\"\"") + '"';
    }

    /** The internal form of a CQL identifier: unquoted if double-quoted, else lower-cased. */
    static String handleId(String id) {
        if (id == null) {
            return null;
        }
        if (id.length() > 1 && id.startsWith("\"") && id.endsWith("\"")) {
            return id.substring(1, id.length() - 1).replace("\"\"", "\"");
        }
        return id.toLowerCase();
    }

    static boolean isReserved(String word) {
        return RESERVED.contains(word.toLowerCase());
    }

    public String getClusterName() {
        return clusterName;
    }

    public String getPartitioner() {
        return partitioner;
    }

    public Set<Host> getAllHosts() {
        return new LinkedHashSet<>(hosts);
    }

    /** The keyspace of that name (as in CQL: case-insensitive unless double-quoted), or null. */
    public KeyspaceMetadata getKeyspace(String keyspace) {
        return keyspace == null ? null : keyspaces.get(handleId(keyspace));
    }

    public List<KeyspaceMetadata> getKeyspaces() {
        return new ArrayList<>(keyspaces.values());
    }

    public TupleType newTupleType(DataType... types) {
        return new TupleType(Arrays.asList(types), true);
    }

    /** The CQL that recreates every keyspace. */
    public String exportSchemaAsString() {
        StringBuilder sb = new StringBuilder();
        for (KeyspaceMetadata keyspace : keyspaces.values()) {
            sb.append(keyspace.exportAsString()).append('\n');
        }
        return sb.toString();
    }
}
