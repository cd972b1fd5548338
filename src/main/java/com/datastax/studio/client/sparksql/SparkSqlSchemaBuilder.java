/*
 * Builds a Schema model of a Spark SQL catalog from JDBC DatabaseMetaData and adds version data
 * from the cluster driver session. build() first calls collectJdbcMetadata on the nested
 * SparkSqlMetaData, which stores databases, tables and views, columns, indexes and functions as
 * sets whose names are normalized by removeCaseSensitivity. getDatabases then walks the database
 * list, and for each database filters those sets by database and table name to assemble tables,
 * views, columns, indexes and functions. Column type strings are turned into CQLDataType objects
 * by toCQLDataType, which recursively splits array, map and struct types with parseTypeArguments.
 * Collection must finish before the sets are read, and the getters hand out list copies so
 * filtering never changes them.
 */
package com.datastax.studio.client.sparksql;

import com.datastax.driver.core.Metadata;
import com.datastax.driver.core.VersionNumber;
import com.datastax.studio.cassandra.MetadataUtil;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.client.AlwaysOnSqlStatus;
import com.datastax.studio.client.cql.CQLSchemaBuilder;
import com.datastax.studio.ide.cql.util.ModelUtil;
import com.datastax.studio.schema.CQLDataType;
import com.datastax.studio.schema.CQLFunction;
import com.datastax.studio.schema.Column;
import com.datastax.studio.schema.Index;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.Table;
import com.datastax.studio.schema.View;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SparkSqlSchemaBuilder {

    private static final Logger logger = LoggerFactory.getLogger(SparkSqlSchemaBuilder.class);

    /**
     * The patterns are anchored and case-insensitive, and the greedy group runs from the first '<'
     * to the final '>', so nested types stay whole; for example "ARRAY<MAP<string,int>>" captures
     * "MAP<string,int>".
     */
    private static final Pattern ARRAY_TYPE_PATTERN = Pattern.compile("^ARRAY<(.+)>$",
        Pattern.CASE_INSENSITIVE);

    private static final Pattern MAP_TYPE_PATTERN = Pattern.compile("^MAP<(.+)>$",
        Pattern.CASE_INSENSITIVE);

    private static final Pattern STRUCT_TYPE_PATTERN = Pattern.compile("^STRUCT<(.+)>$",
        Pattern.CASE_INSENSITIVE);

    /**
     * Empty until build calls collectJdbcMetadata; each build call collects it again from the JDBC
     * metadata.
     */
    private final SparkSqlMetaData sparkSqlMetadata;

    /**
     * Read only for driver metadata: keyspace existence checks and the Cassandra and DSE or DDAC
     * versions.
     */
    private final Session clusterSession;

    private final String catalog;

    /**
     * No metadata is queried here; all JDBC reads happen when build runs.
     */
    public SparkSqlSchemaBuilder(String catalog, DatabaseMetaData jdbcMetaData,
        Session clusterSession) {

        this.sparkSqlMetadata = new SparkSqlMetaData(jdbcMetaData);
        this.clusterSession = clusterSession;
        this.catalog = catalog;
    }

    /**
     * Converts a JDBC type name to a CQLDataType, recursing into type arguments. Example:
     * "ARRAY<INT>" gets base "array" and one argument whose name is "int", so its string name
     * becomes "array<int>". "map<string,array<int>>" gets the arguments "string" and "array<int>"
     * and the full name "map<string,array<int>>". Simple names are only lowercased.
     */
    public static CQLDataType toCQLDataType(String jdbcTypeName) {

        String baseTypeName = baseTypeName(jdbcTypeName);

        CQLDataType cqlDataType = new CQLDataType(baseTypeName);

        List<CQLDataType> typeArguments = getTypeArguments(jdbcTypeName);
        cqlDataType.setTypeArguments(typeArguments);

        String fullCQLTypeName = baseTypeName;

        // Only arrays and maps have type arguments; a struct's list is empty, so it keeps the base
        // name "struct" until the struct branch below replaces it.
        if (!typeArguments.isEmpty()) {
            List<String> stringArgs = typeArguments.stream()
                .map(CQLDataType::getStringName)
                .collect(Collectors.toList());

            fullCQLTypeName = String.format("%s<%s>", baseTypeName, String.join(",", stringArgs));
        }

        cqlDataType.setStringName(fullCQLTypeName);
        cqlDataType.setFunctionParameterString(fullCQLTypeName);

        // The collection flag is true only for array and map; structs and simple types stay false.
        cqlDataType.setCollection(isCollection(jdbcTypeName));

        // Struct branch example: "struct<a:int,b:string>" splits into the fields "a:int" and
        // "b:string". The names a and b go into their own list, and the type name becomes
        // "struct<int,string>". The user type name keeps the whole lowercased input, field names
        // included.
        Matcher structMatcher = STRUCT_TYPE_PATTERN.matcher(jdbcTypeName);
        if (structMatcher.matches()) {
            cqlDataType.setUserTypeName(jdbcTypeName.toLowerCase());
            String argsString = structMatcher.group(1);
            List<String> udtFields = parseTypeArguments(argsString);

            List<String> fieldNames = new ArrayList<>();
            List<CQLDataType> fieldTypes = new ArrayList<>();

            udtFields.forEach(field -> {
                // The split limit of 2 cuts only at the first colon, so a field such as
                // "s:struct<x:int>" keeps "struct<x:int>" intact as its type.
                String[] fieldParts = field.split(":", 2);
                fieldNames.add(fieldParts[0].toLowerCase());
                // A field with no colon still gets a type ("unknown"), so the name list and the
                // type list stay the same length and keep their positions matched.
                if (fieldParts.length < 2) {
                    fieldTypes.add(toCQLDataType("unknown"));
                    logger.warn("Field [{}] has unexpected format in struct datatype [{}]", field,
                        jdbcTypeName);
                } else {
                    fieldTypes.add(toCQLDataType(fieldParts[1].toLowerCase()));
                }
            });

            cqlDataType.setUserTypeFieldNames(fieldNames);
            cqlDataType.setUserTypeFieldTypes(fieldTypes);

            List<String> fieldTypeNames = fieldTypes.stream()
                .map(CQLDataType::getStringName)
                .collect(Collectors.toList());

            String structTypeName = String.format("struct<%s>", StringUtils.join(fieldTypeNames, ","));
            cqlDataType.setName(structTypeName);
            cqlDataType.setStringName(structTypeName);
            cqlDataType.setFunctionParameterString(structTypeName);
        }

        return cqlDataType;
    }

    /**
     * Holds one snapshot of the JDBC metadata. The sets drop duplicates through the equals and
     * hashCode of the info classes below, and they start empty, so every getter returns an empty
     * list if collection never ran or the connection was unusable.
     */
    private static class SparkSqlMetaData {

        private DatabaseMetaData jdbcMetadata;
        private String sparkSqlVersion;
        private Set<DatabaseInfo> databases = new HashSet<>();
        private Set<TableViewInfo> tablesAndViews = new HashSet<>();
        private Set<ColumnInfo> columns = new HashSet<>();
        private Set<IndexInfo> indexes = new HashSet<>();
        private Set<FunctionInfo> functions = new HashSet<>();

        SparkSqlMetaData(DatabaseMetaData jdbcMetaData) {
            this.jdbcMetadata = jdbcMetaData;
        }

        List<DatabaseInfo> getDatabases() {
            return new ArrayList<>(databases);
        }
        String getSparkSqlVersion() {
            return sparkSqlVersion;
        }
        List<TableViewInfo> getTablesAndViews() {
            return new ArrayList<>(tablesAndViews);
        }
        List<ColumnInfo> getColumns() {
            return new ArrayList<>(columns);
        }
        List<IndexInfo> getIndexes() {
            return new ArrayList<>(indexes);
        }
        List<FunctionInfo> getFunctions() {
            return new ArrayList<>(functions);
        }

        public void collectJdbcMetadata() {
            logger.trace("SparkSqlMetaData.collectJdbcMetadata START");
            long start = System.currentTimeMillis();
            // Each collector catches its own SQLException and returns what it gathered, so one
            // failing metadata query leaves the others intact. This outer catch only covers the
            // connection checks. When the connection is missing or closed, the sets stay
            // empty.
            try {
                if ((jdbcMetadata != null) && (jdbcMetadata.getConnection() != null) &&
                    (jdbcMetadata.getConnection().isClosed() == false)) {
                    this.sparkSqlVersion = collectSparkSqlVersion();
                    this.databases = collectDatabases();
                    this.tablesAndViews = collectTablesAndViews();
                    this.columns = collectColumns();
                    this.indexes = collectIndexes();
                    this.functions = collectFunctions();
                }
            } catch (SQLException e) {
                logger.debug("Error getting Spark SQL metadata", e);
            }
            logElapsed(start, "SparkSqlMetaData.collectJdbcMetadata");
        }

        /**
         * Each DatabaseInfo keeps the normalized name plus the raw TABLE_SCHEM value, which
         * getDatabases needs for the cluster keyspace lookup. Equality uses only the normalized
         * name, so two schemas that normalize alike collapse into one entry and HashSet keeps the
         * first one added.
         */
        private Set<DatabaseInfo> collectDatabases() {
            Set<DatabaseInfo> databases = new HashSet<>();

            long start = System.currentTimeMillis();
            try (ResultSet rs = jdbcMetadata.getSchemas()) {

                // Logged right after the query returns, so this time covers the metadata call
                // alone, before the rows are read.
                logElapsed(start, "\tmetadata.getSchemas()");

                while (rs.next()) {
                    String databaseName = rs.getString("TABLE_SCHEM");
                    databases.add(new DatabaseInfo(removeCaseSensitivity(databaseName), databaseName));
                }

            } catch (SQLException e) {
                logger.debug("Error getting databases", e);
            }

            logElapsed(start, String.format("\tSparkSqlMetaData.collectDatabases: %d", databases.size()));

            return databases;
        }

        /**
         * Returns null when the driver call fails; build passes that null straight into the
         * schema.
         */
        private String collectSparkSqlVersion() {
            String sparkSqlVersion = null;

            try {
                sparkSqlVersion = jdbcMetadata.getDatabaseProductVersion();
            } catch (SQLException e) {
                logger.debug("Error getting Spark SQL version", e);
            }

            return sparkSqlVersion;
        }

        private Set<TableViewInfo> collectTablesAndViews() {
            Set<TableViewInfo> tableViewInfos = new HashSet<>();

            long start = System.currentTimeMillis();
            // Every filter argument is null, and rows are split by database later through the
            // TABLE_SCHEM value held in each entry.
            try (ResultSet rs = jdbcMetadata.getTables(null, null, null, null)) {

                logElapsed(start, "\tmetadata.getTables()");

                while (rs.next()) {
                    String databaseName = removeCaseSensitivity(rs.getString("TABLE_SCHEM"));
                    String tableName = removeCaseSensitivity(rs.getString("TABLE_NAME"));
                    // The table type is lowercased like the names, so getTables and getViews
                    // compare it against "table"; a row with no type stays null and getViews then
                    // treats it as a view.
                    String tableType = removeCaseSensitivity(rs.getString("TABLE_TYPE"));
                    tableViewInfos.add(new TableViewInfo(databaseName, tableName, tableType));
                }

            } catch (SQLException e) {
                logger.debug("Error getting tables", e);
            }

            logElapsed(start, String.format("\tSparkSqlMetaData.collectTablesAndViews: %d", tableViewInfos.size()));

            return tableViewInfos;
        }

        private Set<ColumnInfo> collectColumns() {
            Set<ColumnInfo> columnInfos = new HashSet<>();

            long start = System.currentTimeMillis();
            try (ResultSet rs = jdbcMetadata.getColumns(null, null, null, null)) {

                logElapsed(start, "\tmetadata.getColumns()");

                while (rs.next()) {
                    String databaseName = removeCaseSensitivity(rs.getString("TABLE_SCHEM"));
                    String tableName = removeCaseSensitivity(rs.getString("TABLE_NAME"));
                    String columnName = removeCaseSensitivity(rs.getString("COLUMN_NAME"));
                    String columnType = removeCaseSensitivity(rs.getString("TYPE_NAME"));
                    columnInfos.add(new ColumnInfo(databaseName, tableName, columnName, columnType));
                }

            } catch (SQLException e) {
                logger.debug("Error getting columns", e);
            }

            logElapsed(start, String.format("\tSparkSqlMetaData.collectColumns: %d", columnInfos.size()));

            return columnInfos;
        }

        private Set<IndexInfo> collectIndexes() {
            Set<IndexInfo> indexes = new HashSet<>();

            long start = System.currentTimeMillis();
            // unique=false asks for all indexes, not only unique ones, and approximate=false asks
            // for accurate values, per the JDBC contract.
            try (ResultSet rs = jdbcMetadata.getIndexInfo(null, null, null, false, false)) {

                logElapsed(start, "\tmetadata.getIndexInfo()");

                while (rs.next()) {
                    String databaseName = removeCaseSensitivity(rs.getString("TABLE_SCHEM"));
                    String tableName = removeCaseSensitivity(rs.getString("TABLE_NAME"));
                    String indexName = removeCaseSensitivity(rs.getString("INDEX_NAME"));
                    String colName = removeCaseSensitivity(rs.getString("COLUMN_NAME"));
                    indexes.add(new IndexInfo(databaseName, tableName, indexName, colName));
                }

            } catch (SQLException e) {
                logger.debug("Error getting indexes", e);
            }

            logElapsed(start, String.format("\tSparkSqlMetaData.collectIndexes: %d", indexes.size()));

            return indexes;
        }

        private Set<FunctionInfo> collectFunctions() {
            Set<FunctionInfo> functions = new HashSet<>();

            long start = System.currentTimeMillis();
            try (ResultSet rs = jdbcMetadata.getFunctions(null, null, null)) {

                logElapsed(start, "\tmetadata.getFunctions()");

                while (rs.next()) {
                    String databaseName = removeCaseSensitivity(rs.getString("FUNCTION_SCHEM"));
                    String functionName = removeCaseSensitivity(rs.getString("FUNCTION_NAME"));
                    functions.add(new FunctionInfo(databaseName, functionName));
                }

            } catch (SQLException e) {
                logger.debug("Error getting functions for %s", e);
            }

            logElapsed(start, String.format("\tSparkSqlMetaData.collectFunctions: %d", functions.size()));

            return functions;
        }

        /**
         * Equality and hashing use only name, so cqlName does not affect duplicate removal.
         */
        private class DatabaseInfo {
            String name;
            String cqlName;

            public DatabaseInfo(String name, String cqlName) {
                this.name = name;
                this.cqlName = cqlName;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                DatabaseInfo that = (DatabaseInfo) o;
                return Objects.equals(name, that.name);
            }

            @Override
            public int hashCode() {
                return Objects.hash(name);
            }
        }

        /**
         * All three fields take part in equality, so a table and a view with the same name in one
         * database stay separate entries.
         */
        private class TableViewInfo {
            String database;
            String name;
            String type;

            public TableViewInfo(String database, String name, String type) {
                this.database = database;
                this.name = name;
                this.type = type;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                TableViewInfo that = (TableViewInfo) o;
                return Objects.equals(database, that.database) &&
                    Objects.equals(name, that.name) &&
                    Objects.equals(type, that.type);
            }

            @Override
            public int hashCode() {
                return Objects.hash(database, name, type);
            }
        }

        /**
         * The type is part of equality, so the same column reported with two different type names
         * yields two entries.
         */
        private class ColumnInfo {
            String database;
            String table;
            String name;
            String type;

            public ColumnInfo(String database, String table, String name, String type) {
                this.database = database;
                this.table = table;
                this.name = name;
                this.type = type;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                ColumnInfo that = (ColumnInfo) o;
                return Objects.equals(database, that.database) &&
                    Objects.equals(table, that.table) &&
                    Objects.equals(name, that.name) &&
                    Objects.equals(type, that.type);
            }

            @Override
            public int hashCode() {
                return Objects.hash(database, table, name, type);
            }
        }

        /**
         * One entry per index and column pair; an index over several columns produces several
         * entries that share a name.
         */
        private class IndexInfo {
            String database;
            String table;
            String name;
            String column;

            public IndexInfo(String database, String table, String name, String column) {
                this.database = database;
                this.table = table;
                this.name = name;
                this.column = column;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                IndexInfo indexInfo = (IndexInfo) o;
                return Objects.equals(database, indexInfo.database) &&
                    Objects.equals(table, indexInfo.table) &&
                    Objects.equals(name, indexInfo.name) &&
                    Objects.equals(column, indexInfo.column);
            }

            @Override
            public int hashCode() {
                return Objects.hash(database, table, name, column);
            }
        }

        private class FunctionInfo {
            String database;
            String name;

            public FunctionInfo(String database, String name) {
                this.database = database;
                this.name = name;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                FunctionInfo that = (FunctionInfo) o;
                return Objects.equals(database, that.database) &&
                    Objects.equals(name, that.name);
            }

            @Override
            public int hashCode() {
                return Objects.hash(database, name);
            }
        }
    }

    /**
     * Returns a fixed name for arrays, maps and structs and the whole lowercased string for
     * anything else; for example "DECIMAL(10,2)" becomes "decimal(10,2)". Because the patterns are
     * anchored, "ARRAY<MAP<int,int>>" counts as an array, not a map.
     */
    static String baseTypeName(String jdbcType) {
        if (ARRAY_TYPE_PATTERN.matcher(jdbcType).matches()) {
            return "array";
        }
        if (MAP_TYPE_PATTERN.matcher(jdbcType).matches()) {
            return "map";
        }
        if (STRUCT_TYPE_PATTERN.matcher(jdbcType).matches()) {
            return "struct";
        }
        return jdbcType.toLowerCase();
    }

    /**
     * Only arrays and maps yield arguments, each converted recursively through toCQLDataType;
     * structs return an empty list because toCQLDataType handles their fields itself.
     */
    static List<CQLDataType> getTypeArguments(String jdbcType) {
        List<CQLDataType> typeArgs = new ArrayList<>();

        Matcher arrayMatcher = ARRAY_TYPE_PATTERN.matcher(jdbcType);
        if (arrayMatcher.matches()) {
            String argsString = arrayMatcher.group(1);
            List<String> args = parseTypeArguments(argsString);
            for (String arg : args) {
                typeArgs.add(toCQLDataType(arg));
            }
        } else {
            Matcher mapMatcher = MAP_TYPE_PATTERN.matcher(jdbcType);
            if (mapMatcher.matches()) {
                String argsString = mapMatcher.group(1);
                List<String> args = parseTypeArguments(argsString);
                for (String arg : args) {
                    typeArgs.add(toCQLDataType(arg));
                }
            }
        }

        return typeArgs;
    }

    /**
     * Splits a type argument list at commas that sit outside both angle brackets and parentheses,
     * and trims each piece. Example: "string, map<int,decimal(10,2)>" gives "string" and
     * "map<int,decimal(10,2)>", since the inner commas fall at nesting level 1. Empty input yields
     * one empty string.
     */
    static List<String> parseTypeArguments(String jdbcTypeArg) {

        List<String> typeArgs = new ArrayList<>();
        int nestingLevel = 0;
        int paren_nestingLevel = 0;

        StringBuilder typeArg = new StringBuilder();
        for (char c : jdbcTypeArg.toCharArray()) {
            // Separator commas are dropped; every other character, brackets included, goes into
            // the current piece.
            if (c == ',' && nestingLevel == 0 && paren_nestingLevel == 0) {
                typeArgs.add(typeArg.toString().trim());
                typeArg.setLength(0);
            } else {
                if (c == '<') {
                    nestingLevel++;
                }
                if (c == '>') {
                    nestingLevel--;
                }
                if (c == '(') {
                    paren_nestingLevel++;
                }
                if (c == ')') {
                    paren_nestingLevel--;
                }
                typeArg.append(c);
            }
        }
        // Adds the final piece, which has no comma after it.
        typeArgs.add(typeArg.toString().trim());
        return typeArgs;
    }

    static boolean isCollection(String type) {
        return ARRAY_TYPE_PATTERN.matcher(type).matches()
            || MAP_TYPE_PATTERN.matcher(type).matches();
    }

    /**
     * The difference is in milliseconds, and zero-millisecond steps produce no log line.
     */
    static void logElapsed(long start, String msg) {
        long elapsedSecs = System.currentTimeMillis() - start;
        if (elapsedSecs > 0) {
            logger.trace(String.format(msg + " in %d ms", elapsedSecs));
        }
    }

    /**
     * Null passes through as null. Other names are stripped by ModelUtil.stripName and then
     * lowercased, which lets the filters below match database and table names with exact equals
     * across all the sets.
     */
    static String removeCaseSensitivity(String entityName) {
        return entityName != null ? ModelUtil.stripName(entityName).toLowerCase() : null;
    }

    /**
     * Collection has to run first because getDatabases and the version setter read the snapshot;
     * the Spark SQL flag and running status are set without checking whether collection found
     * anything.
     */
    public Schema build() {

        logger.trace("SparkSQLSchemaBuilder.build START");
        long start = System.currentTimeMillis();

        this.sparkSqlMetadata.collectJdbcMetadata();

        Schema schema = new Schema(catalog);

        schema.setSparkSqlEnabled(true);

        schema.setSparkSqlStatus(AlwaysOnSqlStatus.RUNNING.toString());
        schema.setSparkSqlVersion(this.sparkSqlMetadata.getSparkSqlVersion());

        schema.setKeyspaces(getDatabases());

        // Versions come from the driver session, not JDBC, and a missing version is stored as
        // null.
        Metadata clusterMetadata = this.clusterSession.getDriverMetadata();

        VersionNumber cassandraVersion = MetadataUtil.getCassandraVersion(clusterMetadata);
        schema.setCassandraVersion(cassandraVersion != null ? cassandraVersion.toString() : null);

        VersionNumber dseOrDDACVersion = MetadataUtil.getDSEOrDDACVersion(clusterMetadata);
        schema.setDseVersion(dseOrDDACVersion != null ? dseOrDDACVersion.toString() : null);

        logger.debug(String.format("SparkSQLSchemaBuilder.build in %d ms: %s", System.currentTimeMillis() - start, schema));
        return schema;
    }

    /**
     * Builds one Keyspace per collected database. Each of the three getters it calls copies and
     * scans a full metadata set, so the work grows with the number of databases times the size of
     * the sets.
     */
    private List<Keyspace> getDatabases() {
        long start = System.currentTimeMillis();

        Metadata clusterMetadata = this.clusterSession.getDriverMetadata();

        List<Keyspace> databases = new ArrayList<>();
        this.sparkSqlMetadata.getDatabases().forEach(databaseInfo -> {

            Keyspace database = new Keyspace(databaseInfo.name);

            // The lookup uses the raw reported name, escaped by ModelUtil.escapeName. A database
            // that the cluster does not know as a keyspace is marked as an SQL-only database.
            if (clusterMetadata.getKeyspace(ModelUtil.escapeName(databaseInfo.cqlName)) == null) {
                database.setIsSqlDatabase(true);
            }

            // The system keyspace test uses the normalized name, so it matches
            // CQLSchemaBuilder.SYSTEM_KEYSPACES only in its lowercased form.
            database.setIsSystemKeyspace(CQLSchemaBuilder.SYSTEM_KEYSPACES.contains(database.getName()));

            database.setTables(getTables(database.getName()));
            database.setViews(getViews(database.getName()));
            database.setFunctions(getFunctions(database.getName()));
            databases.add(database);
        });

        logElapsed(start, String.format("\tgetDatabases: %d", databases.size()));
        return databases;
    }

    /**
     * Matches entries whose type equals "table" in any case.
     */
    private List<Table> getTables(String databaseName) {
        long start = System.currentTimeMillis();

        List<Table> tables = new ArrayList<>();
        this.sparkSqlMetadata.getTablesAndViews().stream()
            .filter(tableViewInfo -> (databaseName.equals(tableViewInfo.database) &&
                    "table".equalsIgnoreCase(tableViewInfo.type)))
            .forEach(tableViewInfo -> {

                Table table = new Table(tableViewInfo.name);

                List<Column> columns = getColumns(databaseName, tableViewInfo.name);
                // A table for which no columns were collected is left out, and indexes are looked
                // up only for tables that are kept.
                if (columns.size() > 0) {

                    table.setColumns(columns);
                    table.setIndexes(getIndexes(databaseName, tableViewInfo.name));

                    tables.add(table);
                }
            });

        logElapsed(start, String.format("\tgetTables(%s): %d", databaseName, tables.size()));
        return tables;
    }

    /**
     * Any entry whose type is not exactly "table", including a null type, becomes a view. Views
     * are kept even when they have no columns.
     */
    private List<View> getViews(String databaseName) {
        long start = System.currentTimeMillis();

        List<View> views = new ArrayList<>();
        this.sparkSqlMetadata.getTablesAndViews().stream()
            .filter(tableViewInfo -> (databaseName.equals(tableViewInfo.database) &&
                    !"table".equals(tableViewInfo.type)))
            .forEach(tableViewInfo -> {
                View view = new View(tableViewInfo.name);
                view.setColumns(getColumns(databaseName, tableViewInfo.name));
                views.add(view);
            });

        logElapsed(start, String.format("\tgetViews(%s): %d", databaseName, views.size()));
        return views;
    }

    /**
     * Columns come out in the set's iteration order, not in the ordinal order the driver reported.
     * Each type string is converted by toCQLDataType.
     */
    private List<Column> getColumns(String databaseName, String tableName) {
        long start = System.currentTimeMillis();

        List<Column> columns = new ArrayList<>();
        this.sparkSqlMetadata.getColumns().stream()
            .filter(columnInfo -> (databaseName.equals(columnInfo.database) &&
                    tableName.equals(columnInfo.table)))
            .forEach(columnInfo -> {
                Column column = new Column(columnInfo.name);
                CQLDataType cqlDataType = toCQLDataType(columnInfo.type);
                column.setCqlDataType(cqlDataType);
                logger.trace(String.format("columnInfo db[%s] table[%s] column[%s] type[%s] cqlDataType[%s]",
                    columnInfo.database, columnInfo.table, columnInfo.name, columnInfo.type, cqlDataType));
                columns.add(column);
            });

        logElapsed(start, String.format("\t\t\tgetColumns(%s, %s): %d", databaseName, tableName, columns.size()));
        return columns;
    }

    private List<Index> getIndexes(String databaseName, String tableName) {
        long start = System.currentTimeMillis();

        List<Index> indexes = new ArrayList<>();
        this.sparkSqlMetadata.getIndexes().stream()
            .filter(indexInfo -> (databaseName.equals(indexInfo.database) &&
                    tableName.equals(indexInfo.table)))
            .forEach(indexInfo -> {
                // Every index gets the fixed type "simple" and kind "KEYS", and its indexed column
                // also serves as its target.
                Index index = new Index(indexInfo.name);
                index.setTableName(tableName);
                index.setColumnName(indexInfo.column);
                index.setType("simple");
                index.setKind("KEYS");
                index.setTarget(indexInfo.column);
                indexes.add(index);
            });

        logElapsed(start, String.format("\t\t\tgetIndexMetaData(%s, %s): %d", databaseName, tableName, indexes.size()));
        return indexes;
    }

    /**
     * Only the function name is carried over, and every function is marked as non-aggregate.
     */
    private List<CQLFunction> getFunctions(String databaseName) {
        long start = System.currentTimeMillis();

        List<CQLFunction> functions = new ArrayList<>();
        this.sparkSqlMetadata.getFunctions().stream()
            .filter(functionInfo -> (databaseName.equals(functionInfo.database)))
            .forEach(functionInfo -> {
                CQLFunction function = new CQLFunction(functionInfo.name);
                function.setIsAggregate(false);
                functions.add(function);
            });

        logElapsed(start, String.format("\tgetFunctions(%s): %d", databaseName, functions.size()));
        return functions;
    }

}
