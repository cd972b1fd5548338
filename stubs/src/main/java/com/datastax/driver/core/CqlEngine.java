// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): the in-memory cluster's engine. It
// runs the parsed statements one at a time against its Metadata (schema) and MemoryTables (rows), and
// answers with the errors a server gives.
package com.datastax.driver.core;

import com.datastax.driver.core.CqlLiterals.Term;
import com.datastax.driver.core.CqlParser.Assignment;
import com.datastax.driver.core.CqlParser.QName;
import com.datastax.driver.core.CqlParser.Relation;
import com.datastax.driver.core.CqlParser.Select;
import com.datastax.driver.core.CqlParser.Selector;
import com.datastax.driver.core.CqlParser.TableDef;
import com.datastax.driver.core.CqlParser.TypeRef;
import com.datastax.driver.core.MemoryTable.Cell;
import com.datastax.driver.core.MemoryTable.Partition;
import com.datastax.driver.core.MemoryTable.StoredRow;
import com.datastax.driver.core.exceptions.AlreadyExistsException;
import com.datastax.driver.core.exceptions.InvalidQueryException;
import com.datastax.driver.core.exceptions.PagingStateException;
import com.datastax.driver.core.exceptions.SyntaxError;
import com.datastax.driver.core.exceptions.UnauthorizedException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class CqlEngine {
    static final List<String> SYSTEM_KEYSPACES = Arrays.asList("system", "system_schema", "system_auth",
            "system_distributed", "system_traces", "dse_system");
    private static final int DEFAULT_FETCH_SIZE = 5000;
    private static final String FILTERING = "Cannot execute this query as it might involve data filtering and thus "
            + "may have unpredictable performance. If you want to execute this query despite the performance "
            + "unpredictability, use ALLOW FILTERING";

    final Metadata metadata;
    final Host host;
    final List<MemoryClusters.Connection> listeners = new CopyOnWriteArrayList<>();
    private final AtomicLong lastWritetime = new AtomicLong();
    private final UUID hostId = UUID.randomUUID();

    CqlEngine(Metadata metadata, Host host) {
        this.metadata = metadata;
        this.host = host;
        createSystemSchema();
    }

    static final class Result {
        final ResultSet resultSet;
        final String usedKeyspace;

        Result(ResultSet resultSet, String usedKeyspace) {
            this.resultSet = resultSet;
            this.usedKeyspace = usedKeyspace;
        }
    }

    /** Parses and runs one statement; keyspace is the current one (internal form) or null. */
    Result execute(String query, String keyspace, Statement statement, Host coordinator) {
        Exec x = new Exec(keyspace, statement, coordinator, query);
        x.event("Parsing " + query);
        CqlParser.Op op = CqlParser.parse(query);
        x.event("Preparing statement");
        ResultSet resultSet;
        synchronized (this) {
            resultSet = op.run(x);
        }
        if (x.changedKeyspace != null) {
            for (MemoryClusters.Connection connection : listeners) {
                connection.schemaChanged(x.changedKeyspace);
            }
        }
        return new Result(resultSet != null ? resultSet : x.result(Collections.emptyList(), Collections.emptyList()),
                x.usedKeyspace);
    }

    private long nextWritetime() {
        long now = System.currentTimeMillis() * 1000;
        return lastWritetime.updateAndGet(last -> Math.max(now, last + 1));
    }

    // ------------------------------------------------------------------------------------ system schema

    private void createSystemSchema() {
        for (String name : SYSTEM_KEYSPACES) {
            Map<String, String> replication = new TreeMap<>();
            boolean local = name.equals("system") || name.equals("system_schema");
            replication.put("class", local ? "org.apache.cassandra.locator.LocalStrategy"
                    : "org.apache.cassandra.locator.SimpleStrategy");
            if (!local) {
                replication.put("replication_factor", "1");
            }
            metadata.keyspaces.put(name, new KeyspaceMetadata(name, replication, true, null, false));
        }
        systemTable("system", "local", "key text", "bootstrapped text", "broadcast_address inet", "cluster_name text",
                "cql_version text", "data_center text", "dse_version text", "graph boolean", "host_id uuid",
                "partitioner text", "rack text", "release_version text", "rpc_address inet", "schema_version uuid",
                "workloads set<text>");
        systemTable("system", "peers", "peer inet", "data_center text", "dse_version text", "graph boolean",
                "host_id uuid", "rack text", "release_version text", "rpc_address inet", "workloads set<text>");
        systemTable("system_schema", "keyspaces", "keyspace_name text", "durable_writes boolean", "graph_engine text",
                "replication map<text, text>");
        systemTable("system_schema", "tables", "keyspace_name text", "table_name text", "comment text",
                "default_time_to_live int", "id uuid");
        systemTable("system_schema", "columns", "keyspace_name text", "table_name text", "column_name text",
                "clustering_order text", "kind text", "position int", "type text");
        systemTable("system_schema", "views", "keyspace_name text", "view_name text", "base_table_name text",
                "include_all_columns boolean", "where_clause text");
        systemTable("system_schema", "types", "keyspace_name text", "type_name text", "field_names list<text>",
                "field_types list<text>");
        systemTable("system_schema", "indexes", "keyspace_name text", "table_name text", "index_name text",
                "kind text", "options map<text, text>");
        systemTable("system_auth", "roles", "role text", "can_login boolean", "is_superuser boolean",
                "member_of set<text>", "salted_hash text");
    }

    /** A table whose first column is the partition key and the next ones (for system_schema) clustering. */
    private void systemTable(String keyspace, String name, String... columns) {
        KeyspaceMetadata ks = metadata.keyspaces.get(keyspace);
        TableMetadata table = new TableMetadata(ks, name, true);
        int keys = keyspace.equals("system_schema") ? (name.equals("keyspaces") ? 1 : name.equals("columns")
                || name.equals("indexes") ? 3 : 2) : 1;
        for (int i = 0; i < columns.length; i++) {
            String[] parts = columns[i].split(" ", 2);
            DataType type = CqlParser.parseType(parts[1]);
            ColumnMetadata column = new ColumnMetadata(table, parts[0], type, false);
            if (i == 0) {
                table.partitionKey.add(column);
            } else if (i < keys) {
                table.clusteringColumns.add(column);
                table.clusteringOrder.add(AbstractTableMetadata.ClusteringOrder.ASC);
            } else {
                table.regularColumns.put(parts[0], column);
            }
        }
        ks.tables.put(name, table);
    }

    /** Fills the system tables from the host and the schema before they are read. */
    private void refreshSystemTable(TableMetadata table, Exec x) {
        String ks = table.getKeyspace().getName();
        String name = table.getName();
        List<Map<String, Object>> rows = new ArrayList<>();
        if (ks.equals("system") && name.equals("local")) {
            Map<String, Object> row = new HashMap<>();
            row.put("key", "local");
            row.put("bootstrapped", "COMPLETED");
            row.put("broadcast_address", host.getAddress());
            row.put("cluster_name", metadata.getClusterName());
            // The CQL version is always reported as 3.4.5 here, whatever release_version the host
            // gives; a Cassandra node reports the CQL version its own release speaks.
            row.put("cql_version", "3.4.5");
            row.put("data_center", host.getDatacenter());
            row.put("dse_version", String.valueOf(host.getDseVersion()));
            row.put("graph", host.getDseWorkloads().contains("Graph"));
            row.put("host_id", hostId);
            row.put("partitioner", metadata.getPartitioner());
            row.put("rack", host.getRack());
            row.put("release_version", String.valueOf(host.getCassandraVersion()));
            row.put("rpc_address", host.getAddress());
            row.put("schema_version", UUID.nameUUIDFromBytes(metadata.exportSchemaAsString().getBytes()));
            row.put("workloads", new LinkedHashSet<>(host.getDseWorkloads()));
            rows.add(row);
        } else if (ks.equals("system_schema")) {
            for (KeyspaceMetadata keyspace : metadata.getKeyspaces()) {
                schemaRows(name, keyspace, rows);
            }
        } else if (!ks.equals("system_auth")) {
            return;
        }
        if (ks.equals("system_auth")) {
            if (table.data.partitions.isEmpty()) {
                Map<String, Object> row = new HashMap<>();
                row.put("role", "cassandra");
                row.put("can_login", true);
                row.put("is_superuser", true);
                rows.add(row);
            } else {
                return;
            }
        }
        table.data.clear();
        long now = nextWritetime();
        for (Map<String, Object> row : rows) {
            x.write(table, row, now, 0, true);
        }
    }

    private void schemaRows(String table, KeyspaceMetadata keyspace, List<Map<String, Object>> rows) {
        String ks = keyspace.getName();
        switch (table) {
            case "keyspaces":
                rows.add(map("keyspace_name", ks, "durable_writes", keyspace.isDurableWrites(),
                        "graph_engine", keyspace.getGraphEngine(), "replication", new LinkedHashMap<>(keyspace.getReplication())));
                break;
            case "tables":
                for (TableMetadata t : keyspace.getTables()) {
                    // The table id here is derived from the keyspace and table name, so dropping
                    // and recreating a table gives the same id again; Cassandra gives each newly
                    // created table a fresh id.
                    rows.add(map("keyspace_name", ks, "table_name", t.getName(), "comment", unquote(t.options.get("comment")),
                            "default_time_to_live", defaultTtl(t), "id", UUID.nameUUIDFromBytes((ks + "." + t.getName()).getBytes())));
                }
                break;
            case "columns":
                for (AbstractTableMetadata t : allTables(keyspace)) {
                    for (ColumnMetadata c : t.getColumns()) {
                        boolean pk = t.partitionKey.contains(c), ck = t.clusteringColumns.contains(c);
                        int index = pk ? t.partitionKey.indexOf(c) : ck ? t.clusteringColumns.indexOf(c) : -1;
                        rows.add(map("keyspace_name", ks, "table_name", t.getName(), "column_name", c.getName(),
                                "clustering_order", ck ? t.clusteringOrder.get(index).name().toLowerCase() : "none",
                                "kind", pk ? "partition_key" : ck ? "clustering" : c.isStatic() ? "static" : "regular",
                                "position", index, "type", c.getType().toString()));
                    }
                }
                break;
            case "views":
                for (MaterializedViewMetadata v : keyspace.getMaterializedViews()) {
                    rows.add(map("keyspace_name", ks, "view_name", v.getName(), "base_table_name", v.getBaseTable().getName(),
                            "include_all_columns", v.includesAllColumns(), "where_clause", v.getWhereClause()));
                }
                break;
            case "types":
                for (UserType type : keyspace.getUserTypes()) {
                    List<String> names = new ArrayList<>(), types = new ArrayList<>();
                    for (UserType.Field field : type) {
                        names.add(field.getName());
                        types.add(field.getType().toString());
                    }
                    rows.add(map("keyspace_name", ks, "type_name", type.getTypeName(), "field_names", names, "field_types", types));
                }
                break;
            case "indexes":
                for (TableMetadata t : keyspace.getTables()) {
                    for (IndexMetadata index : t.getIndexes()) {
                        Map<String, String> options = new LinkedHashMap<>(index.getOptions());
                        options.put("target", index.getTarget());
                        if (index.isCustomIndex()) {
                            options.put("class_name", index.getIndexClassName());
                        }
                        rows.add(map("keyspace_name", ks, "table_name", t.getName(), "index_name", index.getName(),
                                "kind", index.getKind().name(), "options", options));
                    }
                }
                break;
            default:
                break;
        }
    }

    private static Integer defaultTtl(AbstractTableMetadata t) {
        String ttl = t.options.get("default_time_to_live");
        return ttl == null ? 0 : Integer.valueOf(ttl);
    }

    private static String unquote(String text) {
        return text == null ? "" : text.startsWith("'") ? text.substring(1, text.length() - 1).replace("''", "'") : text;
    }

    private static List<AbstractTableMetadata> allTables(KeyspaceMetadata keyspace) {
        List<AbstractTableMetadata> tables = new ArrayList<>(keyspace.getTables());
        tables.addAll(keyspace.getMaterializedViews());
        return tables;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ------------------------------------------------------------------------------------ execution

    /** One statement's run: its keyspace, options, trace and outcome. */
    final class Exec {
        private final String keyspace;
        private final Statement statement;
        private final Host coordinator;
        private final String query;
        private final long startedAt = System.currentTimeMillis();
        private final long startNanos = System.nanoTime();
        private final List<QueryTrace.Event> events = new ArrayList<>();
        String usedKeyspace;
        String changedKeyspace;

        Exec(String keyspace, Statement statement, Host coordinator, String query) {
            this.keyspace = keyspace;
            this.statement = statement;
            this.coordinator = coordinator;
            this.query = query;
        }

        void event(String description) {
            if (statement.isTracing()) {
                events.add(new QueryTrace.Event(description, System.currentTimeMillis(), coordinator.getAddress(),
                        (int) ((System.nanoTime() - startNanos) / 1000), Thread.currentThread().getName()));
            }
        }

        /** The result of the rows (one Object[] per row), paged by the statement's fetch size. */
        ResultSet result(List<ColumnDefinitions.Definition> columns, List<Object[]> rows) {
            int fetchSize = statement.getFetchSize() > 0 ? statement.getFetchSize() : DEFAULT_FETCH_SIZE;
            int offset = 0;
            PagingState pagingState = statement.getPagingState();
            if (pagingState != null) {
                if (pagingState.getStatementHash() != query.hashCode()) {
                    throw new PagingStateException("Paging state mismatch, this means that either the paging state "
                            + "contents were altered, or you're trying to apply it to a different statement");
                }
                // A page resumes at a row offset into the result, which is read and sorted again
                // for every page, so rows written or deleted between pages shift what the next
                // page holds; Cassandra's paging state records the key of the last row returned
                // and resumes after it.
                offset = pagingState.getOffset();
            }
            QueryTrace trace = null;
            if (statement.isTracing()) {
                event("Request complete");
                trace = new QueryTrace(UUID.randomUUID(), coordinator.getAddress(), startedAt,
                        (int) ((System.nanoTime() - startNanos) / 1000), events);
            }
            return new MemoryResultSet(new ColumnDefinitions(columns), rows, offset, fetchSize, query.hashCode(),
                    coordinator, trace);
        }

        // -------------------------------------------------------------------------------- names

        private String keyspaceName(String name) {
            String ks = name != null ? name : keyspace;
            if (ks == null) {
                throw new InvalidQueryException("No keyspace has been specified. USE a keyspace, or explicitly specify keyspace.tablename");
            }
            return ks;
        }

        KeyspaceMetadata keyspace(String name) {
            String ks = keyspaceName(name);
            KeyspaceMetadata keyspace = metadata.keyspaces.get(ks);
            if (keyspace == null) {
                throw new InvalidQueryException(String.format("Keyspace '%s' does not exist", ks));
            }
            return keyspace;
        }

        private KeyspaceMetadata modifiableKeyspace(String name) {
            KeyspaceMetadata ks = keyspace(name);
            checkModifiable(ks.getName());
            return ks;
        }

        private void checkModifiable(String ks) {
            if (SYSTEM_KEYSPACES.contains(ks)) {
                throw new UnauthorizedException(ks + " keyspace is not user-modifiable.");
            }
        }

        AbstractTableMetadata table(QName name) {
            KeyspaceMetadata ks = keyspace(name.keyspace);
            AbstractTableMetadata table = ks.tables.get(name.name);
            if (table == null) {
                table = ks.views.get(name.name);
            }
            if (table == null) {
                throw new InvalidQueryException(String.format("unconfigured table %s", name.name));
            }
            return table;
        }

        private TableMetadata writableTable(QName name) {
            AbstractTableMetadata table = table(name);
            checkModifiable(table.getKeyspace().getName());
            if (table instanceof MaterializedViewMetadata) {
                throw new InvalidQueryException("Cannot directly modify a materialized view");
            }
            return (TableMetadata) table;
        }

        DataType userType(QName name, String keyspaceName) {
            KeyspaceMetadata ks = keyspace(name.keyspace != null ? name.keyspace : keyspaceName);
            UserType type = ks.userTypes.get(name.name);
            if (type == null) {
                throw new InvalidQueryException(String.format("Unknown type %s.%s", ks.getName(), name.name));
            }
            return type;
        }

        private ColumnMetadata column(AbstractTableMetadata table, String name) {
            for (ColumnMetadata column : table.getColumns()) {
                if (column.getName().equals(name)) {
                    return column;
                }
            }
            throw new InvalidQueryException(String.format("Undefined column name %s in table %s", name,
                    table.getKeyspace().getName() + "." + table.getName()));
        }

        private void changed(String ks) {
            changedKeyspace = ks;
            event("Schema changed in keyspace " + ks);
        }

        // -------------------------------------------------------------------------------- keyspaces

        ResultSet use(String ks) {
            keyspace(ks);
            usedKeyspace = ks;
            return result(Collections.emptyList(), Collections.emptyList());
        }

        ResultSet createKeyspace(String name, boolean ifNotExists, Map<String, Term> props) {
            if (!name.matches("\\w{1,48}")) {
                throw new InvalidQueryException(String.format("Keyspace name must not be empty, more than 48 characters "
                        + "long, or contain non-alphanumeric-underscore characters (got \"%s\")", name));
            }
            checkModifiable(name);
            KeyspaceOptions options = keyspaceOptions(props, true);
            if (metadata.keyspaces.containsKey(name)) {
                if (ifNotExists) {
                    return null;
                }
                throw new AlreadyExistsException(String.format("Keyspace %s already exists", name));
            }
            metadata.keyspaces.put(name, new KeyspaceMetadata(name, options.replication,
                    options.durableWrites == null || options.durableWrites, options.graphEngine, false));
            changed(name);
            return null;
        }

        ResultSet alterKeyspace(String name, Map<String, Term> props) {
            KeyspaceMetadata ks = modifiableKeyspace(name);
            KeyspaceOptions options = keyspaceOptions(props, false);
            ks.alter(options.replication, options.durableWrites, options.graphEngine);
            changed(ks.getName());
            return null;
        }

        ResultSet dropKeyspace(String name, boolean ifExists) {
            checkModifiable(name);
            if (metadata.keyspaces.remove(name) == null && !ifExists) {
                throw new InvalidQueryException(String.format("Keyspace '%s' doesn't exist", name));
            }
            changed(name);
            return null;
        }

        private KeyspaceOptions keyspaceOptions(Map<String, Term> props, boolean create) {
            KeyspaceOptions options = new KeyspaceOptions();
            for (Map.Entry<String, Term> prop : props.entrySet()) {
                Term value = prop.getValue();
                switch (prop.getKey()) {
                    case "replication":
                        options.replication = replication(value);
                        break;
                    case "durable_writes":
                        options.durableWrites = Boolean.parseBoolean(value.text);
                        break;
                    case "graph_engine":
                        if (!(value.text.equalsIgnoreCase("Core") || value.text.equalsIgnoreCase("Classic"))) {
                            throw new InvalidQueryException("Unknown graph engine: " + value.text + " (use Core or Classic)");
                        }
                        options.graphEngine = Character.toUpperCase(value.text.charAt(0)) + value.text.substring(1).toLowerCase();
                        break;
                    default:
                        throw new SyntaxError(String.format("Unknown property '%s'", prop.getKey()));
                }
            }
            if (create && options.replication == null) {
                throw new InvalidQueryException("Missing mandatory option 'replication'");
            }
            return options;
        }

        private Map<String, String> replication(Term map) {
            if (map.kind != Term.Kind.MAP) {
                throw new SyntaxError("Invalid value for property 'replication'. It should be a map.");
            }
            Map<String, String> replication = new TreeMap<>();
            for (int i = 0; i < map.elements.size(); i++) {
                replication.put(((Term) map.keys.get(i)).text, map.elements.get(i).text);
            }
            String clazz = replication.get("class");
            if (clazz == null) {
                throw new InvalidQueryException("Missing replication strategy class");
            }
            if (!clazz.contains(".")) {
                clazz = "org.apache.cassandra.locator." + clazz;
                replication.put("class", clazz);
            }
            for (Map.Entry<String, String> option : replication.entrySet()) {
                String key = option.getKey();
                if (key.equals("class")) {
                    continue;
                }
                boolean simple = clazz.endsWith(".SimpleStrategy");
                if (simple && !key.equals("replication_factor")) {
                    throw new InvalidQueryException(String.format("Unrecognized strategy option {%s} passed to SimpleStrategy", key));
                }
                if (!simple && !key.equals(host.getDatacenter()) && !key.equals("replication_factor")) {
                    throw new InvalidQueryException(String.format("Unrecognized strategy option {%s} passed to "
                            + "NetworkTopologyStrategy for keyspace", key));
                }
                if (!option.getValue().matches("\\d+")) {
                    throw new InvalidQueryException("Replication factor must be non-negative; found " + option.getValue());
                }
            }
            if (clazz.endsWith(".SimpleStrategy") && !replication.containsKey("replication_factor")) {
                throw new InvalidQueryException("SimpleStrategy requires a replication_factor strategy option.");
            }
            if (!clazz.endsWith(".SimpleStrategy") && !clazz.endsWith(".NetworkTopologyStrategy")) {
                throw new InvalidQueryException("Unable to find replication strategy class '" + clazz + "'");
            }
            return replication;
        }

        // -------------------------------------------------------------------------------- tables

        ResultSet createTable(QName name, boolean ifNotExists, TableDef def) {
            KeyspaceMetadata ks = modifiableKeyspace(name.keyspace);
            if (ks.tables.containsKey(name.name) || ks.views.containsKey(name.name)) {
                if (ifNotExists) {
                    return null;
                }
                throw new AlreadyExistsException(String.format("Table %s.%s already exists", ks.getName(), name.name));
            }
            if (def.partitionKey.isEmpty()) {
                throw new InvalidQueryException(String.format("No PRIMARY KEY specifed for table '%s' (exactly one required)", name.name));
            }
            TableMetadata table = new TableMetadata(ks, name.name, false);
            Map<String, DataType> types = new LinkedHashMap<>();
            for (Map.Entry<String, TypeRef> c : def.columns.entrySet()) {
                types.put(c.getKey(), c.getValue().resolve(this, ks.getName()));
            }
            defineKey(table, def, types);
            boolean counters = false, others = false;
            for (Map.Entry<String, DataType> c : types.entrySet()) {
                if (table.getColumn('"' + c.getKey() + '"') == null) {
                    boolean isStatic = def.staticColumns.contains(c.getKey());
                    if (isStatic && def.clustering.isEmpty()) {
                        throw new InvalidQueryException(String.format("Static column %s cannot be used in a table without clustering columns", c.getKey()));
                    }
                    table.regularColumns.put(c.getKey(), new ColumnMetadata(table, c.getKey(), c.getValue(), isStatic));
                    counters |= c.getValue().getName() == DataType.Name.COUNTER;
                    others |= c.getValue().getName() != DataType.Name.COUNTER;
                } else if (def.staticColumns.contains(c.getKey())) {
                    throw new InvalidQueryException(String.format("Static column %s cannot be part of the PRIMARY KEY", c.getKey()));
                }
            }
            if (counters && others) {
                throw new InvalidQueryException("Cannot mix counter and non counter columns in the same table");
            }
            setOptions(table, def);
            ks.tables.put(name.name, table);
            changed(ks.getName());
            return null;
        }

        private void defineKey(AbstractTableMetadata table, TableDef def, Map<String, DataType> types) {
            Set<String> seen = new HashSet<>();
            for (String key : def.partitionKey) {
                table.partitionKey.add(keyColumn(table, key, types, seen));
            }
            for (String key : def.clustering) {
                table.clusteringColumns.add(keyColumn(table, key, types, seen));
                table.clusteringOrder.add(AbstractTableMetadata.ClusteringOrder.ASC);
            }
            List<String> ordered = new ArrayList<>(def.clusteringDesc.keySet());
            for (int i = 0; i < ordered.size(); i++) {
                if (i >= def.clustering.size() || !def.clustering.get(i).equals(ordered.get(i))) {
                    throw new InvalidQueryException(def.clustering.contains(ordered.get(i))
                            ? "The order of columns in the CLUSTERING ORDER directive must be the one of the clustering key"
                            : "Only clustering key columns can be defined in CLUSTERING ORDER directive");
                }
                if (def.clusteringDesc.get(ordered.get(i))) {
                    table.clusteringOrder.set(i, AbstractTableMetadata.ClusteringOrder.DESC);
                }
            }
        }

        private ColumnMetadata keyColumn(AbstractTableMetadata table, String key, Map<String, DataType> types, Set<String> seen) {
            DataType type = types.get(key);
            if (type == null) {
                throw new InvalidQueryException(String.format("Unknown definition %s referenced in PRIMARY KEY", key));
            }
            if (!seen.add(key)) {
                throw new InvalidQueryException(String.format("Duplicate column %s in PRIMARY KEY", key));
            }
            if ((type.isCollection() || type instanceof UserType) && !type.isFrozen()) {
                throw new InvalidQueryException(String.format("Invalid non-frozen collection type for PRIMARY KEY component %s", key));
            }
            if (type.getName() == DataType.Name.COUNTER) {
                throw new InvalidQueryException(String.format("counter type is not supported for PRIMARY KEY column '%s'", key));
            }
            if (type.getName() == DataType.Name.DURATION) {
                throw new InvalidQueryException(String.format("duration type is not supported for PRIMARY KEY column '%s'", key));
            }
            return new ColumnMetadata(table, key, type, false);
        }

        private void setOptions(AbstractTableMetadata table, TableDef def) {
            for (Map.Entry<String, Term> option : def.options.entrySet()) {
                // Only the option's name is checked here and its value is stored as text without
                // being read; Cassandra also rejects values that do not suit the option, such as a
                // non-numeric gc_grace_seconds or an unknown compaction class.
                if (!OPTIONS.contains(option.getKey())) {
                    throw new SyntaxError(String.format("Unknown property '%s'", option.getKey()));
                }
                Term value = option.getValue();
                table.options.put(option.getKey(), value.kind == Term.Kind.STRING ? "'" + value.text.replace("'", "''") + "'"
                        : value.toString());
            }
        }

        ResultSet alterTableAdd(QName name, Map<String, TypeRef> columns, List<String> statics) {
            TableMetadata table = writableTable(name);
            for (Map.Entry<String, TypeRef> c : columns.entrySet()) {
                if (table.getColumn('"' + c.getKey() + '"') != null) {
                    throw new InvalidQueryException(String.format("Column with name '%s' already exists", c.getKey()));
                }
                boolean isStatic = statics.contains(c.getKey());
                if (isStatic && table.clusteringColumns.isEmpty()) {
                    throw new InvalidQueryException("Static columns are not allowed in tables with no clustering columns");
                }
                table.regularColumns.put(c.getKey(), new ColumnMetadata(table, c.getKey(),
                        c.getValue().resolve(this, table.getKeyspace().getName()), isStatic));
            }
            changed(table.getKeyspace().getName());
            return null;
        }

        ResultSet alterTableDrop(QName name, List<String> columns) {
            TableMetadata table = writableTable(name);
            for (String c : columns) {
                ColumnMetadata column = column(table, c);
                if (!table.regularColumns.containsKey(c)) {
                    throw new InvalidQueryException(String.format("Cannot drop PRIMARY KEY part %s", c));
                }
                if (!table.views.isEmpty()) {
                    throw new InvalidQueryException(String.format("Cannot drop column %s on base table %s with materialized views.", c, table.getName()));
                }
                table.regularColumns.remove(column.getName());
                for (Partition p : table.data.allPartitions()) {
                    p.staticCells.remove(c);
                    p.rows.values().forEach(r -> r.cells.remove(c));
                }
            }
            changed(table.getKeyspace().getName());
            return null;
        }

        ResultSet alterTableRename(QName name, Map<String, String> renames) {
            TableMetadata table = writableTable(name);
            for (Map.Entry<String, String> rename : renames.entrySet()) {
                ColumnMetadata column = column(table, rename.getKey());
                if (table.getColumn('"' + rename.getValue() + '"') != null) {
                    throw new InvalidQueryException(String.format("Cannot rename column %s to %s in keyspace %s; another column of that name already exist",
                            rename.getKey(), rename.getValue(), table.getKeyspace().getName()));
                }
                List<ColumnMetadata> keys = table.partitionKey.contains(column) ? table.partitionKey
                        : table.clusteringColumns.contains(column) ? table.clusteringColumns : null;
                if (keys == null) {
                    throw new InvalidQueryException(String.format("Cannot rename non PRIMARY KEY part %s", rename.getKey()));
                }
                keys.set(keys.indexOf(column), new ColumnMetadata(table, rename.getValue(), column.getType(), false));
            }
            changed(table.getKeyspace().getName());
            return null;
        }

        ResultSet alterTableOptions(QName name, TableDef def) {
            TableMetadata table = writableTable(name);
            if (!def.clusteringDesc.isEmpty()) {
                throw new InvalidQueryException("Cannot change the clustering order of an existing table");
            }
            setOptions(table, def);
            changed(table.getKeyspace().getName());
            return null;
        }

        ResultSet alterViewOptions(QName name, TableDef def) {
            AbstractTableMetadata view = table(name);
            checkModifiable(view.getKeyspace().getName());
            if (!(view instanceof MaterializedViewMetadata)) {
                throw new InvalidQueryException("Cannot use ALTER MATERIALIZED VIEW on Table");
            }
            setOptions(view, def);
            changed(view.getKeyspace().getName());
            return null;
        }

        ResultSet truncate(QName name) {
            TableMetadata table = writableTable(name);
            table.data.clear();
            event("Truncated table " + table.getName());
            return null;
        }

        // -------------------------------------------------------------------------------- types, indexes, views, functions

        ResultSet createType(QName name, boolean ifNotExists, LinkedHashMap<String, TypeRef> fields) {
            KeyspaceMetadata ks = modifiableKeyspace(name.keyspace);
            if (ks.userTypes.containsKey(name.name)) {
                if (ifNotExists) {
                    return null;
                }
                throw new AlreadyExistsException(String.format("A user type of name %s.%s already exists", ks.getName(), name.name));
            }
            List<UserType.Field> list = new ArrayList<>();
            for (Map.Entry<String, TypeRef> field : fields.entrySet()) {
                DataType type = field.getValue().resolve(this, ks.getName());
                if (type instanceof UserType && ((UserType) type).getTypeName().equals(name.name)) {
                    throw new InvalidQueryException(String.format("User type %s cannot refer to itself", name.name));
                }
                list.add(new UserType.Field(field.getKey(), type));
            }
            ks.userTypes.put(name.name, new UserType(ks.getName(), name.name, list, false));
            changed(ks.getName());
            return null;
        }

        ResultSet alterTypeAdd(QName name, String field, TypeRef type) {
            UserType userType = (UserType) userType(name, keyspaceName(name.keyspace));
            checkModifiable(userType.getKeyspace());
            if (userType.indexOf('"' + field + '"') >= 0) {
                throw new InvalidQueryException(String.format("Cannot add new field %s to type %s: a field of the same name already exists",
                        field, userType.getTypeName()));
            }
            userType.addField(field, type.resolve(this, userType.getKeyspace()));
            changed(userType.getKeyspace());
            return null;
        }

        ResultSet alterTypeRename(QName name, Map<String, String> renames) {
            UserType userType = (UserType) userType(name, keyspaceName(name.keyspace));
            checkModifiable(userType.getKeyspace());
            for (Map.Entry<String, String> rename : renames.entrySet()) {
                int index = userType.indexOf('"' + rename.getKey() + '"');
                if (index < 0) {
                    throw new InvalidQueryException(String.format("Unknown field %s in type %s", rename.getKey(), userType.getTypeName()));
                }
                userType.renameField(index, rename.getValue());
            }
            changed(userType.getKeyspace());
            return null;
        }

        ResultSet createIndex(String indexName, boolean ifNotExists, QName tableName, String column, String target,
                              String className, Map<String, Term> options) {
            TableMetadata table = writableTable(tableName);
            ColumnMetadata indexed = column(table, column);
            String name = indexName != null ? indexName : table.getName() + "_" + column + "_idx";
            KeyspaceMetadata ks = table.getKeyspace();
            for (TableMetadata t : ks.getTables()) {
                if (t.indexes.containsKey(name)) {
                    if (ifNotExists) {
                        return null;
                    }
                    throw new InvalidQueryException(String.format("Index %s already exists", name));
                }
            }
            if (table.partitionKey.size() == 1 && table.partitionKey.contains(indexed)) {
                throw new InvalidQueryException(String.format("Cannot create secondary index on the only partition key column %s", column));
            }
            Map<String, String> opts = new LinkedHashMap<>();
            options.forEach((k, v) -> opts.put(k, v.text));
            // Only the definition is kept: no index data is built, a custom class name is stored
            // without being loaded, and reads still scan every row; Cassandra loads a custom index
            // class when the index is created and fails the statement if it cannot.
            table.indexes.put(name, new IndexMetadata(table, name, target, className, opts));
            changed(ks.getName());
            return null;
        }

        ResultSet createView(QName name, boolean ifNotExists, List<String> columns, QName baseName, List<Relation> where,
                             String whereText, TableDef def) {
            TableMetadata base = writableTable(new QName(name.keyspace != null ? name.keyspace : baseName.keyspace, baseName.name));
            KeyspaceMetadata ks = base.getKeyspace();
            if (ks.views.containsKey(name.name) || ks.tables.containsKey(name.name)) {
                if (ifNotExists) {
                    return null;
                }
                throw new AlreadyExistsException(String.format("Materialized view %s.%s already exists", ks.getName(), name.name));
            }
            MaterializedViewMetadata view = new MaterializedViewMetadata(ks, name.name, base, whereText, columns == null);
            Map<String, DataType> types = new LinkedHashMap<>();
            for (ColumnMetadata c : base.getColumns()) {
                if (columns == null || columns.contains(c.getName()) || def.partitionKey.contains(c.getName())
                        || def.clustering.contains(c.getName())) {
                    if (c.isStatic()) {
                        throw new InvalidQueryException("Materialized views cannot include static columns");
                    }
                    types.put(c.getName(), c.getType());
                }
            }
            if (columns != null) {
                for (String c : columns) {
                    column(base, c);
                }
            }
            defineKey(view, def, types);
            for (ColumnMetadata key : base.getPrimaryKey()) {
                if (view.getColumn('"' + key.getName() + '"') == null) {
                    throw new InvalidQueryException(String.format("Cannot create Materialized View %s without primary key columns from base %s (%s)",
                            name.name, base.getName(), key.getName()));
                }
            }
            for (ColumnMetadata key : view.getPrimaryKey()) {
                boolean restricted = false;
                for (Relation r : where) {
                    restricted |= r.column.equals(key.getName()) && r.op.equals("IS NOT NULL");
                }
                if (!restricted) {
                    throw new InvalidQueryException(String.format("Primary key column '%s' is required to be filtered by 'IS NOT NULL'", key.getName()));
                }
            }
            for (Map.Entry<String, DataType> c : types.entrySet()) {
                if (view.getColumn('"' + c.getKey() + '"') == null) {
                    view.regularColumns.put(c.getKey(), new ColumnMetadata(view, c.getKey(), c.getValue(), false));
                }
            }
            setOptions(view, def);
            ks.views.put(name.name, view);
            base.views.put(name.name, view);
            changed(ks.getName());
            return null;
        }

        ResultSet createFunction(QName name, boolean orReplace, boolean ifNotExists, LinkedHashMap<String, TypeRef> args,
                                 boolean calledOnNull, TypeRef returns, String language, String body) {
            KeyspaceMetadata ks = modifiableKeyspace(name.keyspace);
            if (orReplace && ifNotExists) {
                throw new InvalidQueryException("Cannot use both 'OR REPLACE' and 'IF NOT EXISTS' directives");
            }
            if (!language.equalsIgnoreCase("java") && !language.equalsIgnoreCase("javascript")) {
                throw new InvalidQueryException(String.format("Invalid language '%s' for function '%s'", language, name));
            }
            LinkedHashMap<String, DataType> types = new LinkedHashMap<>();
            args.forEach((k, v) -> types.put(k, v.resolve(this, ks.getName())));
            // The body is stored as given and never compiled or run; Cassandra compiles a
            // function's body when it is created and rejects one that does not compile.
            FunctionMetadata function = new FunctionMetadata(ks, name.name, types, body, calledOnNull,
                    language.toLowerCase(), returns.resolve(this, ks.getName()));
            String key = function.getSignature();
            if (ks.functions.containsKey(key) && !orReplace) {
                if (ifNotExists) {
                    return null;
                }
                throw new AlreadyExistsException(String.format("Function %s.%s already exists", ks.getName(), key));
            }
            ks.functions.put(key, function);
            changed(ks.getName());
            return null;
        }

        ResultSet createAggregate(QName name, boolean orReplace, boolean ifNotExists, List<TypeRef> args, String sfunc,
                                  TypeRef stype, String finalFunc, Term initCond) {
            KeyspaceMetadata ks = modifiableKeyspace(name.keyspace);
            List<DataType> types = new ArrayList<>();
            for (TypeRef arg : args) {
                types.add(arg.resolve(this, ks.getName()));
            }
            DataType stateType = stype.resolve(this, ks.getName());
            List<DataType> stateArgs = new ArrayList<>(types);
            stateArgs.add(0, stateType);
            FunctionMetadata state = function(ks, sfunc, stateArgs);
            DataType returnType = stateType;
            if (finalFunc != null) {
                returnType = function(ks, finalFunc, Collections.singletonList(stateType)).getReturnType();
            }
            AggregateMetadata aggregate = new AggregateMetadata(ks, name.name, types, state.getSimpleName(), stateType,
                    finalFunc, initCond == null ? null : initCond.toString(), returnType);
            String key = aggregate.getSignature();
            if (ks.aggregates.containsKey(key) && !orReplace) {
                if (ifNotExists) {
                    return null;
                }
                throw new AlreadyExistsException(String.format("Aggregate %s.%s already exists", ks.getName(), key));
            }
            ks.aggregates.put(key, aggregate);
            changed(ks.getName());
            return null;
        }

        private FunctionMetadata function(KeyspaceMetadata ks, String name, List<DataType> argTypes) {
            String signature = Metadata.quoteIfNecessary(name) + "(" + FunctionMetadata.typesText(argTypes) + ")";
            FunctionMetadata function = ks.functions.get(signature);
            if (function == null) {
                throw new InvalidQueryException(String.format("State function %s does not exist", signature));
            }
            return function;
        }

        ResultSet drop(String kind, QName name, boolean ifExists, List<TypeRef> signature) {
            KeyspaceMetadata ks = kind.equals("INDEX") || ifExists ? metadata.keyspaces.get(keyspaceName(name.keyspace))
                    : keyspace(name.keyspace);
            if (ks == null) {
                return null;
            }
            checkModifiable(ks.getName());
            boolean found;
            switch (kind) {
                case "TABLE": {
                    TableMetadata table = ks.tables.get(name.name);
                    found = table != null;
                    if (found && !table.views.isEmpty()) {
                        throw new InvalidQueryException(String.format("Cannot drop table when materialized views still depend on it (%s.{%s})",
                                ks.getName(), String.join(",", table.views.keySet())));
                    }
                    ks.tables.remove(name.name);
                    break;
                }
                case "VIEW": {
                    MaterializedViewMetadata view = ks.views.remove(name.name);
                    found = view != null;
                    if (found) {
                        view.getBaseTable().views.remove(name.name);
                    }
                    break;
                }
                case "TYPE": {
                    UserType type = ks.userTypes.get(name.name);
                    found = type != null;
                    if (found) {
                        for (AbstractTableMetadata t : allTables(ks)) {
                            for (ColumnMetadata c : t.getColumns()) {
                                if (c.getType().toString().contains(Metadata.quoteIfNecessary(ks.getName()) + "."
                                        + Metadata.quoteIfNecessary(name.name))) {
                                    throw new InvalidQueryException(String.format("Cannot drop user type %s.%s as it is still used by table %s.%s",
                                            ks.getName(), name.name, ks.getName(), t.getName()));
                                }
                            }
                        }
                    }
                    ks.userTypes.remove(name.name);
                    break;
                }
                case "INDEX": {
                    found = false;
                    for (TableMetadata t : ks.getTables()) {
                        found |= t.indexes.remove(name.name) != null;
                    }
                    break;
                }
                default: {
                    Map<String, ?> map = kind.equals("FUNCTION") ? ks.functions : ks.aggregates;
                    List<String> keys = new ArrayList<>();
                    for (String key : map.keySet()) {
                        if (key.startsWith(Metadata.quoteIfNecessary(name.name) + "(")) {
                            keys.add(key);
                        }
                    }
                    if (signature != null) {
                        List<DataType> types = new ArrayList<>();
                        for (TypeRef t : signature) {
                            types.add(t.resolve(this, ks.getName()));
                        }
                        keys.retainAll(Collections.singleton(Metadata.quoteIfNecessary(name.name) + "(" + FunctionMetadata.typesText(types) + ")"));
                    } else if (keys.size() > 1) {
                        throw new InvalidQueryException(String.format("'DROP %s %s' matches multiple function definitions; "
                                + "specify the argument types by issuing a statement like 'DROP %s %s (type, type, ...)'",
                                kind, name, kind, name));
                    }
                    found = !keys.isEmpty();
                    keys.forEach(map::remove);
                    break;
                }
            }
            if (!found && !ifExists) {
                String what = kind.equals("VIEW") ? "Materialized view" : kind.equals("TYPE") ? "User type"
                        : kind.charAt(0) + kind.substring(1).toLowerCase();
                throw new InvalidQueryException(kind.equals("TABLE") ? String.format("Table '%s.%s' doesn't exist", ks.getName(), name.name)
                        : String.format("%s '%s.%s' doesn't exist", what, ks.getName(), name.name));
            }
            if (found) {
                changed(ks.getName());
            }
            return null;
        }

        // -------------------------------------------------------------------------------- writes

        private long writetime(Long timestamp) {
            return timestamp != null ? timestamp : nextWritetime();
        }

        private int ttl(Long ttl, AbstractTableMetadata table) {
            long value = ttl != null ? ttl : defaultTtl(table);
            if (value < 0 || value > 630720000) {
                throw new InvalidQueryException(value < 0 ? "A TTL must be greater or equal to 0, but was " + value
                        : "ttl is too large. requested (" + value + ") maximum (630720000)");
            }
            return (int) value;
        }

        /** Writes one row's values (a full primary key and any other columns). */
        void write(AbstractTableMetadata table, Map<String, Object> values, long writetime, int ttl, boolean marker) {
            List<Object> pk = new ArrayList<>();
            for (ColumnMetadata c : table.partitionKey) {
                pk.add(values.get(c.getName()));
            }
            List<Object> ck = new ArrayList<>();
            for (ColumnMetadata c : table.clusteringColumns) {
                ck.add(values.get(c.getName()));
            }
            Partition p = table.data.partition(pk, order(table), true);
            boolean onlyStatic = true;
            for (ColumnMetadata c : table.regularColumns.values()) {
                onlyStatic &= !values.containsKey(c.getName()) || c.isStatic();
            }
            StoredRow row = ck.contains(null) || (onlyStatic && !marker && !table.clusteringColumns.isEmpty())
                    ? null : table.data.row(p, ck, true);
            if (row != null && marker) {
                row.marker = new Cell(Boolean.TRUE, writetime, ttl);
            }
            for (ColumnMetadata c : table.regularColumns.values()) {
                if (values.containsKey(c.getName())) {
                    Cell cell = new Cell(values.get(c.getName()), writetime, ttl);
                    Map<String, Cell> cells = c.isStatic() ? p.staticCells : row.cells;
                    Cell old = cells.get(c.getName());
                    // When two writes carry the same timestamp, the later one to arrive wins here;
                    // Cassandra breaks such ties by comparing the values and keeps the greater
                    // one, so the order of arrival does not matter there.
                    if (old == null || old.writetime <= writetime) {
                        cells.put(c.getName(), cell);
                    }
                }
            }
        }

        private Comparator<List<Object>> order(AbstractTableMetadata table) {
            List<AbstractTableMetadata.ClusteringOrder> orders = table.clusteringOrder;
            return (a, b) -> {
                for (int i = 0; i < a.size(); i++) {
                    int c = CqlLiterals.compare(a.get(i), b.get(i));
                    if (c != 0) {
                        return orders.get(i) == AbstractTableMetadata.ClusteringOrder.DESC ? -c : c;
                    }
                }
                return 0;
            };
        }

        ResultSet insert(QName name, List<String> columns, List<Term> values, boolean ifNotExists, Long ttl, Long timestamp) {
            TableMetadata table = writableTable(name);
            if (columns.size() != values.size()) {
                throw new InvalidQueryException("Unmatched column names/values");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.size(); i++) {
                ColumnMetadata c = column(table, columns.get(i));
                if (row.containsKey(c.getName())) {
                    throw new InvalidQueryException("The column names contains duplicates");
                }
                row.put(c.getName(), CqlLiterals.coerce(values.get(i), c.getType(), c.getName()));
            }
            return insertRow(table, row, ifNotExists, ttl, timestamp);
        }

        ResultSet insertJson(QName name, String json, boolean ifNotExists, Long ttl, Long timestamp) {
            TableMetadata table = writableTable(name);
            JsonNode node;
            try {
                node = new ObjectMapper().readTree(json);
            } catch (IOException e) {
                throw new InvalidQueryException("Could not decode JSON string as a map: " + e.getMessage());
            }
            Map<String, Object> row = new LinkedHashMap<>();
            Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                ColumnMetadata c = column(table, Metadata.handleId(field.getKey()));
                row.put(c.getName(), CqlLiterals.coerce(JsonTerms.term(field.getValue(), c.getType()), c.getType(), c.getName()));
            }
            for (ColumnMetadata c : table.regularColumns.values()) {
                row.putIfAbsent(c.getName(), null);
            }
            return insertRow(table, row, ifNotExists, ttl, timestamp);
        }

        private ResultSet insertRow(TableMetadata table, Map<String, Object> row, boolean ifNotExists, Long ttl, Long timestamp) {
            if (isCounterTable(table)) {
                throw new InvalidQueryException("INSERT statements are not allowed on counter tables, use UPDATE instead");
            }
            checkKeyGiven(table.partitionKey, row, "Some partition key parts are missing: ");
            checkKeyGiven(table.clusteringColumns, row, "Some clustering keys are missing: ");
            for (ColumnMetadata key : table.getPrimaryKey()) {
                if (row.get(key.getName()) == null) {
                    throw new InvalidQueryException(String.format("Invalid null value in condition for column %s", key.getName()));
                }
            }
            if (ifNotExists) {
                List<Object[]> existing = readRows(table, keyRelations(table, row), true);
                if (!existing.isEmpty()) {
                    return applied(false, table, existing.get(0));
                }
            }
            write(table, row, writetime(timestamp), ttl(ttl, table), true);
            event("Appending to commitlog");
            event("Adding to " + table.getName() + " memtable");
            return ifNotExists ? applied(true, null, null) : null;
        }

        private boolean isCounterTable(AbstractTableMetadata table) {
            for (ColumnMetadata c : table.regularColumns.values()) {
                if (c.getType().getName() == DataType.Name.COUNTER) {
                    return true;
                }
            }
            return false;
        }

        private void checkKeyGiven(List<ColumnMetadata> keys, Map<String, Object> row, String message) {
            List<String> missing = new ArrayList<>();
            for (ColumnMetadata key : keys) {
                if (!row.containsKey(key.getName())) {
                    missing.add(key.getName());
                }
            }
            if (!missing.isEmpty()) {
                throw new InvalidQueryException(message + String.join(", ", missing));
            }
        }

        private List<Relation> keyRelations(AbstractTableMetadata table, Map<String, Object> row) {
            List<Relation> relations = new ArrayList<>();
            for (ColumnMetadata key : table.getPrimaryKey()) {
                relations.add(new Relation(key.getName(), "=", Collections.singletonList(
                        new Term(Term.Kind.FUNCTION, "__value", null, Collections.singletonList(row.get(key.getName()))))));
            }
            return relations;
        }

        private ResultSet applied(boolean applied, AbstractTableMetadata table, Object[] existing) {
            List<ColumnDefinitions.Definition> columns = new ArrayList<>();
            columns.add(new ColumnDefinitions.Definition(null, null, "[applied]", DataType.cboolean()));
            List<Object> values = new ArrayList<>();
            values.add(applied);
            if (!applied && existing != null) {
                List<ColumnMetadata> all = table.getColumns();
                for (int i = 0; i < all.size(); i++) {
                    columns.add(definition(table, all.get(i).getName(), all.get(i).getType()));
                    values.add(existing[i]);
                }
            }
            return result(columns, Collections.singletonList(values.toArray()));
        }

        ResultSet update(QName name, List<Assignment> assignments, List<Relation> where, boolean ifExists,
                         List<Relation> conditions, Long ttl, Long timestamp) {
            TableMetadata table = writableTable(name);
            boolean onlyStatic = true;
            for (Assignment a : assignments) {
                ColumnMetadata c = column(table, a.column);
                if (table.getPrimaryKey().contains(c)) {
                    throw new InvalidQueryException(String.format("PRIMARY KEY part %s found in SET part", a.column));
                }
                onlyStatic &= c.isStatic();
            }
            List<Map<String, Object>> keys = keys(table, where, !onlyStatic, true);
            long time = writetime(timestamp);
            int seconds = ttl(ttl, table);
            ResultSet condition = checkConditions(table, keys, ifExists, conditions);
            if (condition != null && !condition.wasApplied()) {
                return condition;
            }
            for (Map<String, Object> key : keys) {
                Object[] current = currentRow(table, key);
                Map<String, Object> row = new LinkedHashMap<>(key);
                for (Assignment a : assignments) {
                    ColumnMetadata c = column(table, a.column);
                    Object old = current == null ? null : current[table.getColumns().indexOf(c)];
                    row.put(c.getName(), assign(c, a, old));
                }
                write(table, row, time, seconds, false);
            }
            event("Adding to " + table.getName() + " memtable");
            return condition;
        }

        private Object[] currentRow(AbstractTableMetadata table, Map<String, Object> key) {
            List<Object[]> rows = readRows(table, keyRelations(table, key), true);
            return rows.isEmpty() ? null : rows.get(0);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private Object assign(ColumnMetadata c, Assignment a, Object old) {
            DataType type = c.getType();
            boolean counter = type.getName() == DataType.Name.COUNTER;
            if (counter && !(a.kind.equals("ADD") || a.kind.equals("SUB"))) {
                throw new InvalidQueryException(String.format("Cannot set the value of counter column %s (counters can only be incremented/decremented, not set)", c.getName()));
            }
            if (counter) {
                long delta = (Long) CqlLiterals.coerce(a.value, DataType.bigint(), c.getName());
                return (old == null ? 0L : (Long) old) + (a.kind.equals("ADD") ? delta : -delta);
            }
            if (a.kind.equals("SET")) {
                return CqlLiterals.coerce(a.value, type, c.getName());
            }
            if (!type.isCollection() || type.isFrozen()) {
                if (a.kind.equals("INDEX")) {
                    throw new InvalidQueryException(String.format("Invalid operation (%s[%s] = %s) for non collection column %s", c.getName(), a.key, a.value, c.getName()));
                }
                throw new InvalidQueryException(String.format("Invalid operation (%s = %s %s %s) for non counter column %s",
                        c.getName(), c.getName(), a.kind.equals("SUB") ? "-" : "+", a.value, c.getName()));
            }
            switch (type.getName()) {
                case LIST: {
                    List list = old == null ? new ArrayList() : new ArrayList((List) old);
                    if (a.kind.equals("INDEX")) {
                        int index = (Integer) CqlLiterals.coerce(a.key, DataType.cint(), c.getName());
                        if (index < 0 || index >= list.size()) {
                            throw new InvalidQueryException(String.format("List index %d out of bound, list has size %d", index, list.size()));
                        }
                        Object value = CqlLiterals.coerce(a.value, type.getTypeArguments().get(0), c.getName());
                        if (value == null) {
                            list.remove(index);
                        } else {
                            list.set(index, value);
                        }
                        return list.isEmpty() ? null : list;
                    }
                    List given = (List) CqlLiterals.coerce(a.value, type, c.getName());
                    given = given == null ? Collections.emptyList() : given;
                    if (a.kind.equals("SUB")) {
                        list.removeAll(given);
                    } else if (a.kind.equals("PREPEND")) {
                        list.addAll(0, given);
                    } else {
                        list.addAll(given);
                    }
                    return list.isEmpty() ? null : list;
                }
                case SET: {
                    Set given = (Set) CqlLiterals.coerce(a.value, type, c.getName());
                    Set<Object> set = new java.util.TreeSet<>(CqlLiterals::compare);
                    if (old != null) {
                        set.addAll((Set) old);
                    }
                    if (a.kind.equals("INDEX")) {
                        throw new InvalidQueryException(String.format("Invalid operation (%s[%s] = %s) for set column %s", c.getName(), a.key, a.value, c.getName()));
                    }
                    if (given != null) {
                        if (a.kind.equals("SUB")) {
                            set.removeAll(given);
                        } else {
                            set.addAll(given);
                        }
                    }
                    return set.isEmpty() ? null : new LinkedHashSet<>(set);
                }
                default: {
                    Map<Object, Object> map = new TreeMap<>(CqlLiterals::compare);
                    if (old != null) {
                        map.putAll((Map) old);
                    }
                    if (a.kind.equals("INDEX")) {
                        Object key = CqlLiterals.coerce(a.key, type.getTypeArguments().get(0), c.getName());
                        Object value = CqlLiterals.coerce(a.value, type.getTypeArguments().get(1), c.getName());
                        if (value == null) {
                            map.remove(key);
                        } else {
                            map.put(key, value);
                        }
                    } else if (a.kind.equals("SUB")) {
                        Set keys = (Set) CqlLiterals.coerce(a.value, DataType.set(type.getTypeArguments().get(0)), c.getName());
                        if (keys != null) {
                            keys.forEach(map::remove);
                        }
                    } else if (a.kind.equals("ADD")) {
                        Map given = (Map) CqlLiterals.coerce(a.value, type, c.getName());
                        if (given != null) {
                            map.putAll(given);
                        }
                    } else {
                        throw new InvalidQueryException(String.format("Invalid operation (%s = %s + %s) for map column %s", c.getName(), a.value, c.getName(), c.getName()));
                    }
                    return map.isEmpty() ? null : new LinkedHashMap<>(map);
                }
            }
        }

        /** The full primary keys a write names: all combinations of the values its = and IN relations give. */
        private List<Map<String, Object>> keys(AbstractTableMetadata table, List<Relation> where, boolean needClustering,
                                              boolean exact) {
            Map<String, List<Object>> values = new LinkedHashMap<>();
            for (Relation r : where) {
                ColumnMetadata c = column(table, r.column);
                if (!table.getPrimaryKey().contains(c)) {
                    throw new InvalidQueryException(String.format("Non PRIMARY KEY columns found in where clause: %s", r.column));
                }
                if (!r.op.equals("=") && !r.op.equals("IN")) {
                    if (exact || table.partitionKey.contains(c)) {
                        throw new InvalidQueryException(String.format("Invalid operator %s for PRIMARY KEY part %s", r.op, r.column));
                    }
                    continue;
                }
                if (values.containsKey(c.getName())) {
                    throw new InvalidQueryException(String.format("%s cannot be restricted by more than one relation if it includes an Equal", c.getName()));
                }
                List<Object> list = new ArrayList<>();
                for (Term t : r.terms) {
                    Object v = value(t, c);
                    if (v == null) {
                        throw new InvalidQueryException(String.format("Invalid null value for %s", table.partitionKey.contains(c)
                                ? "partition key part " + c.getName() : "clustering column " + c.getName()));
                    }
                    list.add(v);
                }
                values.put(c.getName(), list);
            }
            List<String> missing = new ArrayList<>();
            for (ColumnMetadata key : table.partitionKey) {
                if (!values.containsKey(key.getName())) {
                    missing.add(key.getName());
                }
            }
            if (!missing.isEmpty()) {
                throw new InvalidQueryException("Some partition key parts are missing: " + String.join(", ", missing));
            }
            for (ColumnMetadata key : table.clusteringColumns) {
                if (!values.containsKey(key.getName()) && needClustering) {
                    throw new InvalidQueryException("Some clustering keys are missing: " + key.getName());
                }
            }
            List<Map<String, Object>> keys = new ArrayList<>();
            keys.add(new LinkedHashMap<>());
            for (Map.Entry<String, List<Object>> e : values.entrySet()) {
                List<Map<String, Object>> expanded = new ArrayList<>();
                for (Map<String, Object> key : keys) {
                    for (Object v : e.getValue()) {
                        Map<String, Object> k = new LinkedHashMap<>(key);
                        k.put(e.getKey(), v);
                        expanded.add(k);
                    }
                }
                keys = expanded;
            }
            return keys;
        }

        private ResultSet checkConditions(AbstractTableMetadata table, List<Map<String, Object>> keys, boolean ifExists,
                                          List<Relation> conditions) {
            if (!ifExists && conditions == null) {
                return null;
            }
            if (keys.size() != 1) {
                throw new InvalidQueryException("IN on the clustering key columns is not supported with conditional updates");
            }
            Object[] current = currentRow(table, keys.get(0));
            boolean applied = current != null;
            if (conditions != null) {
                applied = true;
                for (Relation r : conditions) {
                    ColumnMetadata c = column(table, r.column);
                    Object actual = current == null ? null : current[table.getColumns().indexOf(c)];
                    applied &= matches(c, r, actual);
                }
            }
            return applied(applied, table, applied ? null : current);
        }

        ResultSet delete(QName name, List<Assignment> columns, List<Relation> where, boolean ifExists,
                         List<Relation> conditions, Long timestamp) {
            TableMetadata table = writableTable(name);
            for (Assignment a : columns) {
                if (table.getPrimaryKey().contains(column(table, a.column))) {
                    throw new InvalidQueryException(String.format("Invalid identifier %s for deletion (should not be a PRIMARY KEY part)", a.column));
                }
            }
            List<Map<String, Object>> keys = keys(table, where, !columns.isEmpty() || ifExists || conditions != null, false);
            ResultSet condition = checkConditions(table, keys, ifExists, conditions);
            if (condition != null && !condition.wasApplied()) {
                return condition;
            }
            long time = writetime(timestamp);
            List<Relation> ranges = new ArrayList<>();
            for (Relation r : where) {
                if (!r.op.equals("=") && !r.op.equals("IN")) {
                    ranges.add(r);
                }
            }
            for (Map<String, Object> key : keys) {
                List<Object> pk = new ArrayList<>();
                for (ColumnMetadata c : table.partitionKey) {
                    pk.add(key.get(c.getName()));
                }
                Partition p = table.data.partition(pk, order(table), false);
                if (p == null) {
                    continue;
                }
                for (StoredRow row : new ArrayList<>(p.rows.values())) {
                    if (!clusteringMatches(table, row, key, ranges)) {
                        continue;
                    }
                    if (columns.isEmpty()) {
                        // A deleted row is removed from memory at once and leaves no tombstone, so
                        // the statement's timestamp plays no part; Cassandra writes a tombstone at
                        // that timestamp, which hides only older data, so a later insert with an
                        // older USING TIMESTAMP stays hidden there but shows up here.
                        p.rows.remove(row.clustering);
                        continue;
                    }
                    Map<String, Object> values = new LinkedHashMap<>(key);
                    Object[] current = currentRow(table, rowKey(table, p, row));
                    for (Assignment a : columns) {
                        ColumnMetadata c = column(table, a.column);
                        values.put(c.getName(), a.key == null ? null : assign(c,
                                new Assignment(a.column, "INDEX", a.key, Term.constant(Term.Kind.NULL, "null")),
                                current == null ? null : current[table.getColumns().indexOf(c)]));
                    }
                    for (int i = 0; i < table.clusteringColumns.size(); i++) {
                        values.put(table.clusteringColumns.get(i).getName(), row.clustering.get(i));
                    }
                    write(table, values, time, 0, false);
                }
                if (columns.isEmpty() && key.size() == table.partitionKey.size() && ranges.isEmpty()) {
                    // As with single rows, the whole partition is dropped outright rather than
                    // covered by a tombstone carrying the deletion's timestamp, as Cassandra would
                    // do.
                    table.data.partitions.remove(pk);
                } else if (!columns.isEmpty()) {
                    for (Assignment a : columns) {
                        if (column(table, a.column).isStatic()) {
                            p.staticCells.remove(a.column);
                        }
                    }
                }
            }
            event("Adding to " + table.getName() + " memtable");
            return condition;
        }

        private Map<String, Object> rowKey(AbstractTableMetadata table, Partition p, StoredRow row) {
            Map<String, Object> key = new LinkedHashMap<>();
            for (int i = 0; i < table.partitionKey.size(); i++) {
                key.put(table.partitionKey.get(i).getName(), p.key.get(i));
            }
            for (int i = 0; i < table.clusteringColumns.size(); i++) {
                key.put(table.clusteringColumns.get(i).getName(), row.clustering.get(i));
            }
            return key;
        }

        private boolean clusteringMatches(AbstractTableMetadata table, StoredRow row, Map<String, Object> key, List<Relation> ranges) {
            for (int i = 0; i < table.clusteringColumns.size(); i++) {
                ColumnMetadata c = table.clusteringColumns.get(i);
                if (key.containsKey(c.getName()) && CqlLiterals.compare(key.get(c.getName()), row.clustering.get(i)) != 0) {
                    return false;
                }
                for (Relation r : ranges) {
                    if (r.column.equals(c.getName()) && !matches(c, r, row.clustering.get(i))) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Statements run one by one and each takes effect at once, so when a conditional one is
         * not applied, the earlier ones stay written and the later ones are skipped; the timestamp
         * argument is ignored. Cassandra checks all conditions of a conditional batch before
         * applying any of its statements and gives a batch's USING TIMESTAMP to each of them.
         */
        ResultSet batch(List<CqlParser.Op> ops, Long timestamp) {
            for (CqlParser.Op op : ops) {
                ResultSet rs = op.run(this);
                if (rs != null && !rs.wasApplied()) {
                    return rs;
                }
            }
            return null;
        }

        // -------------------------------------------------------------------------------- reads

        private Object value(Term term, ColumnMetadata c) {
            if (term.kind == Term.Kind.FUNCTION && "__value".equals(term.text)) {
                return term.keys.get(0);
            }
            return CqlLiterals.coerce(term, c.getType(), c.getName());
        }

        private boolean matches(ColumnMetadata c, Relation r, Object actual) {
            DataType type = c.getType();
            switch (r.op) {
                case "IS NOT NULL":
                    return actual != null;
                case "IN": {
                    for (Term t : r.terms) {
                        if (CqlLiterals.compare(value(t, c), actual) == 0) {
                            return true;
                        }
                    }
                    return false;
                }
                case "CONTAINS": {
                    if (!type.isCollection()) {
                        throw new InvalidQueryException(String.format("Cannot use CONTAINS on non-collection column %s", c.getName()));
                    }
                    DataType element = type.getTypeArguments().get(type.getName() == DataType.Name.MAP ? 1 : 0);
                    Object wanted = CqlLiterals.coerce(r.terms.get(0), element, c.getName());
                    Collection<?> values = actual == null ? Collections.emptyList()
                            : actual instanceof Map ? ((Map<?, ?>) actual).values() : (Collection<?>) actual;
                    return values.stream().anyMatch(v -> CqlLiterals.compare(v, wanted) == 0);
                }
                case "CONTAINS KEY": {
                    if (type.getName() != DataType.Name.MAP) {
                        throw new InvalidQueryException(String.format("Cannot use CONTAINS KEY on non-map column %s", c.getName()));
                    }
                    Object wanted = CqlLiterals.coerce(r.terms.get(0), type.getTypeArguments().get(0), c.getName());
                    return actual != null && ((Map<?, ?>) actual).keySet().stream().anyMatch(k -> CqlLiterals.compare(k, wanted) == 0);
                }
                default: {
                    Object wanted = value(r.terms.get(0), c);
                    if (actual == null || wanted == null) {
                        return r.op.equals("=") ? actual == wanted : r.op.equals("!=") && actual != wanted;
                    }
                    int cmp = CqlLiterals.compare(actual, wanted);
                    switch (r.op) {
                        case "=": return cmp == 0;
                        case "!=": return cmp != 0;
                        case "<": return cmp < 0;
                        case "<=": return cmp <= 0;
                        case ">": return cmp > 0;
                        default: return cmp >= 0;
                    }
                }
            }
        }

        /** The live rows matching all relations, each as the table's columns in getColumns() order. */
        private List<Object[]> readRows(AbstractTableMetadata table, List<Relation> where, boolean skipStaticOnly) {
            long now = System.currentTimeMillis();
            List<ColumnMetadata> columns = table.getColumns();
            List<Object[]> rows = new ArrayList<>();
            Collection<Partition> partitions = table.data.allPartitions();
            int read = 0;
            for (Partition p : partitions) {
                boolean any = false;
                for (StoredRow r : p.rows.values()) {
                    if (!r.isLive(now)) {
                        continue;
                    }
                    any = true;
                    read++;
                    Object[] row = rowValues(table, columns, p, r, now);
                    if (rowMatches(columns, where, row)) {
                        rows.add(row);
                    }
                }
                if (!any && !skipStaticOnly && (table.clusteringColumns.isEmpty() ? false : hasLiveStatic(p, now))) {
                    Object[] row = rowValues(table, columns, p, null, now);
                    if (rowMatches(columns, where, row)) {
                        rows.add(row);
                    }
                }
            }
            // The trace always reports 0 tombstone cells because deletes here leave none;
            // Cassandra counts the tombstones a read actually meets.
            event(String.format("Read %d live rows and 0 tombstone cells", read));
            return rows;
        }

        private boolean hasLiveStatic(Partition p, long now) {
            return p.staticCells.values().stream().anyMatch(cell -> cell.value != null && cell.isLive(now));
        }

        private boolean rowMatches(List<ColumnMetadata> columns, List<Relation> where, Object[] row) {
            for (Relation r : where) {
                for (int i = 0; i < columns.size(); i++) {
                    if (columns.get(i).getName().equals(r.column) && !matches(columns.get(i), r, row[i])) {
                        return false;
                    }
                }
            }
            return true;
        }

        private Object[] rowValues(AbstractTableMetadata table, List<ColumnMetadata> columns, Partition p, StoredRow r, long now) {
            Object[] row = new Object[columns.size()];
            for (int i = 0; i < columns.size(); i++) {
                Cell cell = cell(table, columns.get(i), p, r, now);
                row[i] = cell == null ? null : cell.value;
            }
            return row;
        }

        private Cell cell(AbstractTableMetadata table, ColumnMetadata c, Partition p, StoredRow r, long now) {
            int index = table.partitionKey.indexOf(c);
            if (index >= 0) {
                return new Cell(p.key.get(index), 0, 0);
            }
            index = table.clusteringColumns.indexOf(c);
            if (index >= 0) {
                return r == null ? null : new Cell(r.clustering.get(index), 0, 0);
            }
            Cell cell = c.isStatic() ? p.staticCells.get(c.getName()) : r == null ? null : r.cells.get(c.getName());
            return cell != null && cell.isLive(now) ? cell : null;
        }

        private ColumnDefinitions.Definition definition(AbstractTableMetadata table, String name, DataType type) {
            return new ColumnDefinitions.Definition(table.getKeyspace().getName(), table.getName(), name, type);
        }

        ResultSet select(Select s) {
            AbstractTableMetadata table = table(s.table);
            if (table instanceof TableMetadata && ((TableMetadata) table).isVirtual()) {
                refreshSystemTable((TableMetadata) table, this);
            } else if (table instanceof MaterializedViewMetadata) {
                refreshView((MaterializedViewMetadata) table);
            }
            validateWhere(table, s);
            event(String.format("Executing single-partition query on %s", table.getName()));
            List<Object[]> rows = readRows(table, s.where, false);
            List<ColumnMetadata> columns = table.getColumns();
            if (s.orderBy != null) {
                ColumnMetadata c = column(table, s.orderBy);
                int index = table.clusteringColumns.indexOf(c);
                if (index != 0) {
                    throw new InvalidQueryException(index < 0 ? String.format("Order by is currently only supported on the clustered columns of the PRIMARY KEY, got %s", s.orderBy)
                            : "Order by currently only supports the ordering of columns following their declared order in the PRIMARY KEY");
                }
                boolean reverse = s.orderDesc != (table.clusteringOrder.get(0) == AbstractTableMetadata.ClusteringOrder.DESC);
                Comparator<List<Object>> order = order(table);
                int first = table.partitionKey.size();
                int last = first + table.clusteringColumns.size();
                Comparator<Object[]> byClustering = (a, b) -> order.compare(Arrays.asList(a).subList(first, last),
                        Arrays.asList(b).subList(first, last));
                rows.sort(reverse ? byClustering.reversed() : byClustering);
            }
            if (s.perPartitionLimit != null) {
                Map<List<Object>, Integer> counts = new HashMap<>();
                List<Object[]> kept = new ArrayList<>();
                for (Object[] row : rows) {
                    List<Object> pk = Arrays.asList(row).subList(0, table.partitionKey.size());
                    if (counts.merge(pk, 1, Integer::sum) <= s.perPartitionLimit) {
                        kept.add(row);
                    }
                }
                rows = kept;
            }
            if (s.distinct) {
                Set<List<Object>> seen = new LinkedHashSet<>();
                List<Object[]> kept = new ArrayList<>();
                for (Object[] row : rows) {
                    if (seen.add(Arrays.asList(row).subList(0, table.partitionKey.size()))) {
                        kept.add(row);
                    }
                }
                rows = kept;
            }
            return project(table, s, rows);
        }

        private void validateWhere(AbstractTableMetadata table, Select s) {
            Set<String> eqPartition = new HashSet<>();
            boolean filtering = false;
            boolean clusteringGap = false;
            for (Relation r : s.where) {
                ColumnMetadata c = column(table, r.column);
                if (table.partitionKey.contains(c)) {
                    if (r.op.equals("=") || r.op.equals("IN")) {
                        eqPartition.add(c.getName());
                    } else {
                        filtering = true;
                    }
                } else if (!table.clusteringColumns.contains(c)) {
                    boolean indexed = table instanceof TableMetadata && ((TableMetadata) table).getIndexes().stream()
                            .anyMatch(index -> index.getTarget().contains(Metadata.quoteIfNecessary(c.getName())));
                    filtering |= !indexed || !(r.op.equals("=") || r.op.startsWith("CONTAINS"));
                } else if (r.op.startsWith("CONTAINS")) {
                    filtering = true;
                }
            }
            for (ColumnMetadata c : table.clusteringColumns) {
                boolean restricted = false, eq = false;
                for (Relation r : s.where) {
                    if (r.column.equals(c.getName())) {
                        restricted = true;
                        eq |= r.op.equals("=") || r.op.equals("IN");
                    }
                }
                if (restricted && clusteringGap) {
                    filtering = true;
                }
                clusteringGap |= !restricted || !eq;
            }
            boolean partitionGiven = eqPartition.size() == table.partitionKey.size();
            if (!partitionGiven && (!eqPartition.isEmpty() || s.where.stream().anyMatch(r -> table.clusteringColumns.stream()
                    .anyMatch(c -> c.getName().equals(r.column))))) {
                filtering = true;
            }
            if (filtering && !s.allowFiltering) {
                throw new InvalidQueryException(FILTERING);
            }
            if (s.orderBy != null && !partitionGiven) {
                throw new InvalidQueryException("ORDER BY is only supported when the partition key is restricted by an EQ or an IN.");
            }
            if (s.distinct && s.selectors != null) {
                for (Selector selector : s.selectors) {
                    ColumnMetadata c = column(table, selector.column);
                    if (!table.partitionKey.contains(c) && !c.isStatic()) {
                        throw new InvalidQueryException(String.format("SELECT DISTINCT queries must only request partition key columns and/or static columns (not %s)", c.getName()));
                    }
                }
            }
        }

        private ResultSet project(AbstractTableMetadata table, Select s, List<Object[]> rows) {
            List<ColumnMetadata> columns = table.getColumns();
            List<ColumnDefinitions.Definition> definitions = new ArrayList<>();
            List<java.util.function.Function<Object[], Object>> getters = new ArrayList<>();
            boolean count = false;
            if (s.selectors == null) {
                for (int i = 0; i < columns.size(); i++) {
                    int index = i;
                    if (!s.distinct || table.partitionKey.contains(columns.get(i)) || columns.get(i).isStatic()) {
                        definitions.add(definition(table, columns.get(i).getName(), columns.get(i).getType()));
                        getters.add(row -> row[index]);
                    }
                }
            } else {
                for (Selector selector : s.selectors) {
                    String function = selector.function;
                    if (function == null) {
                        ColumnMetadata c = column(table, selector.column);
                        int index = columns.indexOf(c);
                        definitions.add(definition(table, selector.alias != null ? selector.alias : c.getName(), c.getType()));
                        getters.add(row -> row[index]);
                    } else if (function.equals("count")) {
                        count = true;
                        definitions.add(definition(table, selector.alias != null ? selector.alias : "count", DataType.bigint()));
                        if (!selector.column.equals("*") && !selector.column.equals("1")) {
                            int index = columns.indexOf(column(table, selector.column));
                            getters.add(row -> row[index]);
                        } else {
                            getters.add(row -> Boolean.TRUE);
                        }
                    } else if (function.equals("tojson") || function.equals("system.tojson")) {
                        ColumnMetadata c = column(table, selector.column);
                        int index = columns.indexOf(c);
                        definitions.add(definition(table, selector.alias != null ? selector.alias
                                : "system.tojson(" + c.getName() + ")", DataType.varchar()));
                        getters.add(row -> CqlLiterals.toJson(row[index], c.getType()));
                    } else if (function.equals("ttl") || function.equals("writetime")) {
                        ColumnMetadata c = column(table, selector.column);
                        if (table.getPrimaryKey().contains(c)) {
                            throw new InvalidQueryException(String.format("Cannot use selection function %s on PRIMARY KEY part %s",
                                    function.equals("ttl") ? "ttl" : "writeTime", c.getName()));
                        }
                        boolean multiCell = c.getType().isCollection() && !c.getType().isFrozen();
                        DataType base = function.equals("ttl") ? DataType.cint() : DataType.bigint();
                        String label = selector.alias != null ? selector.alias : function + "(" + c.getName() + ")";
                        definitions.add(definition(table, label, multiCell ? DataType.list(base) : base));
                        getters.add(row -> null);
                    } else {
                        // Only count, tojson, ttl and writetime can be selected here, so
                        // Cassandra's other native functions, such as token, are refused as
                        // unknown, and so are user-defined functions and aggregates even when
                        // createFunction or createAggregate has stored them; Cassandra calls both
                        // in a selection.
                        throw new InvalidQueryException(String.format("Unknown function '%s'", function));
                    }
                }
            }
            List<Object[]> out = new ArrayList<>();
            if (count) {
                long n = 0;
                for (Object[] row : rows) {
                    n += getters.get(0).apply(row) != null ? 1 : 0;
                }
                if (definitions.size() > 1) {
                    throw new InvalidQueryException("Only count can be selected with count");
                }
                out.add(new Object[]{n});
            } else {
                int limit = s.limit == null ? Integer.MAX_VALUE : s.limit;
                for (Object[] row : rows.subList(0, Math.min(limit, rows.size()))) {
                    Object[] values = new Object[getters.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = getters.get(i).apply(row);
                    }
                    out.add(values);
                }
                fillTtlAndWritetime(table, s, rows, out);
            }
            if (s.json) {
                List<Object[]> json = new ArrayList<>();
                for (Object[] row : out) {
                    StringBuilder sb = new StringBuilder("{");
                    for (int i = 0; i < definitions.size(); i++) {
                        String name = definitions.get(i).getName();
                        sb.append(i > 0 ? ", " : "").append(CqlLiterals.jsonString(Metadata.quoteIfNecessary(name)))
                                .append(": ").append(CqlLiterals.toJson(row[i], definitions.get(i).getType()));
                    }
                    json.add(new Object[]{sb.append('}').toString()});
                }
                return result(Collections.singletonList(definition(table, "[json]", DataType.varchar())), json);
            }
            return result(definitions, out);
        }

        /** Reads each selected row's cells again for its ttl(...) and writetime(...) selectors. */
        private void fillTtlAndWritetime(AbstractTableMetadata table, Select s, List<Object[]> rows, List<Object[]> out) {
            if (s.selectors == null) {
                return;
            }
            long now = System.currentTimeMillis();
            for (int r = 0; r < out.size(); r++) {
                Object[] row = rows.get(r);
                Map<String, Object> key = new LinkedHashMap<>();
                List<ColumnMetadata> columns = table.getColumns();
                for (ColumnMetadata c : table.getPrimaryKey()) {
                    key.put(c.getName(), row[columns.indexOf(c)]);
                }
                List<Object> pk = new ArrayList<>();
                for (ColumnMetadata c : table.partitionKey) {
                    pk.add(key.get(c.getName()));
                }
                List<Object> ck = new ArrayList<>();
                for (ColumnMetadata c : table.clusteringColumns) {
                    ck.add(key.get(c.getName()));
                }
                Partition p = table.data.partition(pk, order(table), false);
                StoredRow stored = p == null || ck.contains(null) ? null : p.rows.get(ck);
                for (int i = 0; i < s.selectors.size(); i++) {
                    Selector selector = s.selectors.get(i);
                    if (p == null || !("ttl".equals(selector.function) || "writetime".equals(selector.function))) {
                        continue;
                    }
                    ColumnMetadata c = column(table, selector.column);
                    Cell cell = cell(table, c, p, stored, now);
                    Object value = cell == null || cell.value == null ? null
                            : selector.function.equals("ttl") ? cell.remainingTtl(now) : (Object) cell.writetime;
                    boolean multiCell = c.getType().isCollection() && !c.getType().isFrozen();
                    out.get(r)[i] = multiCell && value != null ? Collections.singletonList(value) : value;
                }
            }
        }

        /**
         * The view is rebuilt from the base table every time it is read, and each row is written
         * with writetime 0, so writetime() on a view column gives 0 here; Cassandra updates a view
         * as the base table is written and keeps the base cells' timestamps in it.
         */
        private void refreshView(MaterializedViewMetadata view) {
            view.data.clear();
            AbstractTableMetadata base = view.getBaseTable();
            List<ColumnMetadata> baseColumns = base.getColumns();
            long now = System.currentTimeMillis();
            for (Partition p : base.data.allPartitions()) {
                for (StoredRow r : p.rows.values()) {
                    if (!r.isLive(now)) {
                        continue;
                    }
                    Map<String, Object> values = new LinkedHashMap<>();
                    boolean keyed = true;
                    for (ColumnMetadata c : view.getColumns()) {
                        Cell cell = cell(base, column(base, c.getName()), p, r, now);
                        values.put(c.getName(), cell == null ? null : cell.value);
                        keyed &= !view.getPrimaryKey().contains(c) || values.get(c.getName()) != null;
                    }
                    if (keyed) {
                        write(view, values, 0, 0, true);
                    }
                }
            }
        }

        // -------------------------------------------------------------------------------- DSE calls

        /** No host runs the Search workload, so no table has a search index. */
        ResultSet describeSearchIndex(String which, QName name) {
            AbstractTableMetadata table = table(name);
            throw new InvalidQueryException(String.format("No %s search index found for table %s.%s", which,
                    table.getKeyspace().getName(), table.getName()));
        }

        ResultSet searchUnavailable() {
            throw new InvalidQueryException("Search indexes need the Search workload, which no node of this cluster runs");
        }

        ResultSet call(String clazz, String method) {
            if (!clazz.equalsIgnoreCase("DseClientTool")) {
                throw new InvalidQueryException(String.format("Unknown class %s", clazz));
            }
            String address = host.getAddress().getHostAddress();
            Object value;
            DataType type;
            switch (method.toLowerCase()) {
                case "getanalyticsgraphserver": {
                    Map<String, String> server = new LinkedHashMap<>();
                    server.put("location", address + ":" + MemoryClusters.GRAPH_PORT);
                    value = server;
                    type = DataType.map(DataType.text(), DataType.text());
                    break;
                }
                case "getalwaysonsqladdress":
                    value = address + ":" + MemoryClusters.ALWAYS_ON_SQL_PORT;
                    type = DataType.text();
                    break;
                case "getsparkmasteraddress":
                    value = "spark://" + address + ":7077";
                    type = DataType.text();
                    break;
                case "isalwaysonsqlenabled":
                    value = host.getDseWorkloads().contains("Analytics");
                    type = DataType.cboolean();
                    break;
                default:
                    throw new InvalidQueryException(String.format("Unknown method %s of class %s", method, clazz));
            }
            return result(Collections.singletonList(new ColumnDefinitions.Definition(null, null, "result", type)),
                    Collections.singletonList(new Object[]{value}));
        }
    }

    private static final class KeyspaceOptions {
        Map<String, String> replication;
        Boolean durableWrites;
        String graphEngine;
    }

    private static final Set<String> OPTIONS = new HashSet<>(Arrays.asList("bloom_filter_fp_chance", "caching",
            "cdc", "comment", "compaction", "compression", "crc_check_chance", "dclocal_read_repair_chance",
            "default_time_to_live", "gc_grace_seconds", "max_index_interval", "memtable_flush_period_in_ms",
            "min_index_interval", "read_repair", "read_repair_chance", "speculative_retry", "additional_write_policy",
            "nodesync", "extensions"));
}
