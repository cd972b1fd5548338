package com.datastax.studio.ide.schema;

import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.util.ModelUtil;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The keyspaces (or Spark SQL databases) that statements are checked against, by name.
 */
public class Schema {
    private final Map<String, Keyspace> keyspaces = new LinkedHashMap<>();

    public Schema addKeyspace(Keyspace keyspace) {
        keyspaces.put(keyspace.getName(), keyspace);
        return this;
    }

    public Collection<Keyspace> getKeyspaces() {
        return keyspaces.values();
    }

    /**
     * The keyspace of that name (as stored, e.g. stripped of quotes), or null.
     */
    public Keyspace getKeyspace(String name) {
        return name == null ? null : keyspaces.get(name);
    }

    /**
     * The keyspace a written keyspace name stands for, or null (also for no name).
     */
    public Keyspace getKeyspace(KeyspaceEntity keyspace) {
        return keyspace == null ? null : getKeyspace(ModelUtil.stripName(keyspace.getName()));
    }
}
