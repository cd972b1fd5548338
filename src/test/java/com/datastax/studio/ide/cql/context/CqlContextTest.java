/*
 * Tests CqlContext's lookups of keyspaces, tables and columns against a two-keyspace schema where
 * ks is the keyspace in use. A table named without a keyspace counts as ks for the current-context
 * checks but may sit in any keyspace for the database checks. Unquoted names fold to lower case
 * and double-quoted ones keep their case. The helpers build parser model entities through the CQL
 * factory with only a name set.
 */
package com.datastax.studio.ide.cql.context;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.ide.cql.cql.ColumnEntity;
import com.datastax.studio.ide.cql.cql.CqlFactory;
import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.cql.TableEntity;
import com.datastax.studio.ide.schema.Keyspace;
import com.datastax.studio.ide.schema.Schema;
import com.datastax.studio.ide.schema.Table;

import java.util.Arrays;

import org.junit.Test;

public class CqlContextTest {
    /**
     * The schema holds ks.users with columns id and name, and other.events with column id; the
     * last argument makes ks the keyspace in use.
     */
    private final CqlContext context = new CqlContext(new Schema()
            .addKeyspace(new Keyspace("ks", false).addTable(new Table("users", false, Arrays.asList("id", "name"))))
            .addKeyspace(new Keyspace("other", false).addTable(new Table("events", false, Arrays.asList("id")))),
            "ks");

    @Test
    public void unqualifiedNamesMeanTheKeyspaceInUseInTheCurrentContextAndAnyKeyspaceInTheDatabase() {
        // Users matches the table users because an unquoted name is folded to lower case before
        // the lookup.
        assertTrue(context.isTableExistInCurrentContext(null, table("Users"), "table"));
        // events lives only in other, so an unqualified name misses it in the current context yet
        // finds it in the database.
        assertFalse(context.isTableExistInCurrentContext(null, table("events"), "table"));
        assertTrue(context.isTableExistInDatabase(null, table("events"), "table"));
        assertTrue(context.isTableExistInCurrentContext(keyspace("other"), table("events"), "table"));
        // Quoting keeps KS upper case, so it names no keyspace in the schema even though ks
        // exists.
        assertFalse(context.isTableExistInDatabase(keyspace("\"KS\""), table("users"), "table"));
    }

    @Test
    public void columnsAndKeyspaces() {
        assertTrue(context.isIdExistInTableInCurrentContext(column("name"), null, table("users")));
        assertFalse(context.isIdExistInTableInDatabase(column("age"), keyspace("ks"), table("users")));
        // With no keyspace given the check still passes here, since ks is set as the keyspace in
        // use.
        assertTrue(context.isKeyspaceExistInCurrentContext(null));
        assertFalse(context.isKeyspaceExistInDatabase(keyspace("missing")));
    }

    private static KeyspaceEntity keyspace(String name) {
        KeyspaceEntity keyspace = CqlFactory.eINSTANCE.createKeyspaceEntity();
        keyspace.setName(name);
        return keyspace;
    }

    private static TableEntity table(String name) {
        TableEntity table = CqlFactory.eINSTANCE.createTableEntity();
        table.setName(name);
        return table;
    }

    private static ColumnEntity column(String name) {
        ColumnEntity column = CqlFactory.eINSTANCE.createColumnEntity();
        column.setName(name);
        return column;
    }
}
