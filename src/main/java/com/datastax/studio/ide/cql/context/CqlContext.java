package com.datastax.studio.ide.cql.context;

import com.datastax.studio.ide.cql.cql.ColumnEntity;
import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.cql.TableEntity;
import com.datastax.studio.ide.cql.util.ModelUtil;
import com.datastax.studio.ide.schema.Keyspace;
import com.datastax.studio.ide.schema.Schema;
import com.datastax.studio.ide.schema.Table;

/**
 * What a statement is checked against: the schema of the database and the keyspace in use. The current context
 * is what a name means where it is written: a name without keyspace means one in the keyspace in use. In the
 * database, a name without keyspace is looked for in any keyspace.
 */
public class CqlContext {
    private final Schema schemaToCheck;
    private final String currentKeyspace;

    public CqlContext(Schema schemaToCheck, String currentKeyspace) {
        this.schemaToCheck = schemaToCheck;
        this.currentKeyspace = currentKeyspace;
    }

    public Schema getSchemaToCheck() {
        return schemaToCheck;
    }

    /**
     * The type ("table" or "view") only names the kind of entity: both are tables of the schema.
     */
    public boolean isTableExistInCurrentContext(KeyspaceEntity keyspace, TableEntity table, String type) {
        return findTable(currentKeyspace(keyspace), table) != null;
    }

    public boolean isTableExistInDatabase(KeyspaceEntity keyspace, TableEntity table, String type) {
        if (keyspace != null) {
            return findTable(schemaToCheck.getKeyspace(keyspace), table) != null;
        }
        return findTableInAnyKeyspace(table) != null;
    }

    public boolean isIdExistInTableInCurrentContext(ColumnEntity column, KeyspaceEntity keyspace, TableEntity table) {
        return hasColumn(findTable(currentKeyspace(keyspace), table), column);
    }

    public boolean isIdExistInTableInDatabase(ColumnEntity column, KeyspaceEntity keyspace, TableEntity table) {
        Table found = keyspace != null ? findTable(schemaToCheck.getKeyspace(keyspace), table) : findTableInAnyKeyspace(table);
        return hasColumn(found, column);
    }

    public boolean isKeyspaceExistInCurrentContext(KeyspaceEntity keyspace) {
        return currentKeyspace(keyspace) != null;
    }

    public boolean isKeyspaceExistInDatabase(KeyspaceEntity keyspace) {
        return schemaToCheck.getKeyspace(keyspace) != null;
    }

    private Keyspace currentKeyspace(KeyspaceEntity keyspace) {
        return keyspace != null ? schemaToCheck.getKeyspace(keyspace) : schemaToCheck.getKeyspace(currentKeyspace);
    }

    private Table findTableInAnyKeyspace(TableEntity table) {
        for (Keyspace keyspace : schemaToCheck.getKeyspaces()) {
            Table found = findTable(keyspace, table);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Table findTable(Keyspace keyspace, TableEntity table) {
        return keyspace != null && table != null ? keyspace.getTable(ModelUtil.stripName(table.getName())) : null;
    }

    private static boolean hasColumn(Table table, ColumnEntity column) {
        return table != null && column != null && table.hasColumn(ModelUtil.stripName(column.getName()));
    }
}
