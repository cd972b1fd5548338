/*
 * Turns the driver's cluster metadata into the studio's Schema model. build sets the cluster name,
 * the partitioner and the versions, which are the lowest ones any host reports, and then maps each
 * keyspace. Each keyspace maps its tables, views, user defined types, functions and aggregates.
 * Tables and views share toColumns, and every column, argument and return type goes through
 * toCQLDataType. That method recurses into type arguments and user type fields. The metadata is
 * read only while build runs, and the builder holds no other state.
 */
package com.datastax.studio.client.cql;

import com.datastax.driver.core.AbstractTableMetadata;
import com.datastax.driver.core.AggregateMetadata;
import com.datastax.driver.core.ColumnMetadata;
import com.datastax.driver.core.DataType;
import com.datastax.driver.core.FunctionMetadata;
import com.datastax.driver.core.IndexMetadata;
import com.datastax.driver.core.KeyspaceMetadata;
import com.datastax.driver.core.MaterializedViewMetadata;
import com.datastax.driver.core.Metadata;
import com.datastax.driver.core.TableMetadata;
import com.datastax.driver.core.UserType;
import com.datastax.driver.core.VersionNumber;
import com.datastax.studio.cassandra.MetadataUtil;
import com.datastax.studio.schema.CQLDataType;
import com.datastax.studio.schema.CQLFunction;
import com.datastax.studio.schema.Column;
import com.datastax.studio.schema.Index;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.Table;
import com.datastax.studio.schema.View;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Builds the CQL schema of a cluster from the driver's metadata: its keyspaces with their tables
 * (columns and indexes), materialized views, user defined types, functions and aggregates, each
 * with the statement that creates it.
 */
public class CQLSchemaBuilder {

    /**
     * The keyspaces the server keeps for itself.
     */
    public static final Set<String> SYSTEM_KEYSPACES = ImmutableSet.of(
            "system", "system_schema", "system_auth", "system_distributed", "system_traces", "system_views",
            "system_virtual_schema", "dse_system", "dse_system_local", "dse_security", "dse_auth", "dse_leases",
            "dse_perf", "dse_insights", "dse_insights_local", "dse_analytics", "solr_admin", "dsefs");

    private final Metadata metadata;

    public CQLSchemaBuilder(Metadata metadata) {
        this.metadata = metadata;
    }

    public Schema build() {
        Schema schema = new Schema(metadata.getClusterName());
        schema.setPartitioner(metadata.getPartitioner());
        // Cassandra and DSE versions use MetadataUtil, so a mixed-version cluster reports its
        // lowest versions, and a DDAC cluster reports its Cassandra version as the DSE version.
        VersionNumber cassandraVersion = MetadataUtil.getCassandraVersion(metadata);
        schema.setCassandraVersion(cassandraVersion != null ? cassandraVersion.toString() : null);
        VersionNumber dseVersion = MetadataUtil.getDSEOrDDACVersion(metadata);
        schema.setDseVersion(dseVersion != null ? dseVersion.toString() : null);
        // Keyspaces are mapped in the order the driver's collection yields them, with no
        // filtering; system keyspaces are only flagged.
        schema.setKeyspaces(metadata.getKeyspaces().stream().map(CQLSchemaBuilder::toKeyspace).collect(Collectors.toList()));
        return schema;
    }

    private static Keyspace toKeyspace(KeyspaceMetadata keyspaceMetadata) {
        Keyspace keyspace = new Keyspace(keyspaceMetadata.getName());
        keyspace.setDescribeStatement(keyspaceMetadata.exportAsString());
        keyspace.setGraphEngine(keyspaceMetadata.getGraphEngine());
        // The match is exact and case-sensitive against SYSTEM_KEYSPACES: system_auth is flagged,
        // but my_ks and System are not.
        keyspace.setIsSystemKeyspace(SYSTEM_KEYSPACES.contains(keyspaceMetadata.getName()));
        keyspace.setTables(keyspaceMetadata.getTables().stream().map(CQLSchemaBuilder::toTable).collect(Collectors.toList()));
        keyspace.setViews(keyspaceMetadata.getMaterializedViews().stream().map(CQLSchemaBuilder::toView).collect(Collectors.toList()));
        keyspace.setUserDefinedTypes(keyspaceMetadata.getUserTypes().stream().map(CQLSchemaBuilder::toUserDefinedType).collect(Collectors.toList()));
        keyspace.setFunctions(keyspaceMetadata.getFunctions().stream().map(CQLSchemaBuilder::toFunction).collect(Collectors.toList()));
        keyspace.setAggregates(keyspaceMetadata.getAggregates().stream().map(CQLSchemaBuilder::toAggregate).collect(Collectors.toList()));
        return keyspace;
    }

    private static Table toTable(TableMetadata tableMetadata) {
        Table table = new Table(tableMetadata.getName());
        table.setDescribeStatement(tableMetadata.exportAsString());
        table.setColumns(toColumns(tableMetadata));
        List<Index> indexes = new ArrayList<>();
        for (IndexMetadata indexMetadata : tableMetadata.getIndexes()) {
            Index index = new Index(indexMetadata.getName());
            index.setDescribeStatement(indexMetadata.asCQLQuery());
            index.setTableName(tableMetadata.getName());
            // columnName is given the raw target string as well, not a parsed column name.
            index.setColumnName(indexMetadata.getTarget());
            index.setTarget(indexMetadata.getTarget());
            index.setKind(indexMetadata.getKind().name());
            // A custom index reports its implementing class name; every other index reports the
            // word simple.
            index.setType(indexMetadata.isCustomIndex() ? indexMetadata.getIndexClassName() : "simple");
            indexes.add(index);
        }
        table.setIndexes(indexes);
        return table;
    }

    private static View toView(MaterializedViewMetadata viewMetadata) {
        View view = new View(viewMetadata.getName());
        view.setDescribeStatement(viewMetadata.exportAsString());
        view.setColumns(toColumns(viewMetadata));
        view.setBaseTableName(viewMetadata.getBaseTable().getName());
        return view;
    }

    private static List<Column> toColumns(AbstractTableMetadata tableMetadata) {
        List<Column> columns = new ArrayList<>();
        for (ColumnMetadata columnMetadata : tableMetadata.getColumns()) {
            Column column = new Column(columnMetadata.getName());
            column.setCqlDataType(toCQLDataType(columnMetadata.getType()));
            // Each column gets exactly one kind, checked in this order: partition key, then
            // clustering column, then static, and otherwise regular.
            if (tableMetadata.getPartitionKey().contains(columnMetadata)) {
                column.setKind("partition_key");
            } else if (tableMetadata.getClusteringColumns().contains(columnMetadata)) {
                column.setKind("clustering");
            } else {
                column.setKind(columnMetadata.isStatic() ? "static" : "regular");
            }
            columns.add(column);
        }
        return columns;
    }

    private static CQLDataType toUserDefinedType(UserType userType) {
        CQLDataType type = toCQLDataType(userType);
        type.setName(userType.getTypeName());
        type.setDescribeStatement(userType.asCQLQuery());
        return type;
    }

    private static CQLFunction toFunction(FunctionMetadata functionMetadata) {
        CQLFunction function = new CQLFunction(functionMetadata.getSimpleName());
        function.setDescribeStatement(functionMetadata.asCQLQuery());
        Map<String, CQLDataType> arguments = new LinkedHashMap<>();
        // The LinkedHashMap keeps the arguments in the order getArguments yields them, with their
        // declared names as keys.
        functionMetadata.getArguments().forEach((name, type) -> arguments.put(name, toCQLDataType(type)));
        function.setArguments(arguments);
        function.setReturnType(toCQLDataType(functionMetadata.getReturnType()));
        return function;
    }

    /**
     * An aggregate's arguments have types only; they are named by their position.
     */
    private static CQLFunction toAggregate(AggregateMetadata aggregateMetadata) {
        CQLFunction aggregate = new CQLFunction(aggregateMetadata.getSimpleName());
        aggregate.setIsAggregate(true);
        aggregate.setDescribeStatement(aggregateMetadata.asCQLQuery());
        Map<String, CQLDataType> arguments = new LinkedHashMap<>();
        List<DataType> argumentTypes = aggregateMetadata.getArgumentTypes();
        // An aggregate over (int, text) gets the arguments {"0": int, "1": text}.
        for (int i = 0; i < argumentTypes.size(); i++) {
            arguments.put(String.valueOf(i), toCQLDataType(argumentTypes.get(i)));
        }
        aggregate.setArguments(arguments);
        aggregate.setReturnType(toCQLDataType(aggregateMetadata.getReturnType()));
        return aggregate;
    }

    static CQLDataType toCQLDataType(DataType dataType) {
        // The first value is the type's bare name, while stringName holds the full form; for
        // list<int>, the full form is list<int> and typeArguments holds one entry, int.
        CQLDataType type = new CQLDataType(dataType.getName().toString());
        type.setStringName(dataType.toString());
        type.setFunctionParameterString(dataType.toString());
        type.setCollection(dataType.isCollection());
        type.setFrozen(dataType.isFrozen());
        // The recursion maps nested types: map<text, list<int>> gives two arguments, and the
        // second has its own argument, int.
        type.setTypeArguments(dataType.getTypeArguments().stream().map(CQLSchemaBuilder::toCQLDataType).collect(Collectors.toList()));
        if (dataType instanceof UserType) {
            UserType userType = (UserType) dataType;
            type.setUserTypeName(userType.getTypeName());
            // Field names and field types are parallel lists, so entry i of the types belongs to
            // field i, in the user type's field order.
            List<String> fieldNames = new ArrayList<>(userType.getFieldNames());
            type.setUserTypeFieldNames(fieldNames);
            type.setUserTypeFieldTypes(fieldNames.stream().map(name -> toCQLDataType(userType.getFieldType(name))).collect(Collectors.toList()));
        }
        return type;
    }
}
