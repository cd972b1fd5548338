package com.datastax.studio.execution.cql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.ide.cql.cql.SelectStatement;
import com.datastax.studio.schema.CQLDataType;
import com.datastax.studio.schema.Column;
import com.datastax.studio.schema.Table;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SelectDetailsUtilTest {

    @Test
    public void detailsQuerySelectsTtlAndWritetimeOfTheSelectedRegularColumns() {
        ParsedCQLStatement parsed = ParsedCQLStatement.fromString("SELECT id, \"Name\", age FROM ks.users WHERE id = 1").get(0);
        assertTrue(parsed.supportsDetailsQuery());

        String details = SelectDetailsUtil.injectSelectorsAndSerialize(users(), (SelectStatement) parsed.getCqlStatement());

        assertEquals("SELECT ttl(\"Name\"), writetime(\"Name\"), ttl(age), writetime(age) FROM ks.users WHERE id = 1", details);
        assertEquals("SELECT id, \"Name\", age FROM ks.users WHERE id = 1",
                ParsedCQLStatement.buildRawCqlStatementString(parsed.getCqlStatement()));
    }

    @Test
    public void onlyPlainSelectionsHaveDetails() {
        List<ParsedCQLStatement> statements = ParsedCQLStatement.fromString(
                "SELECT count(*) FROM ks.users; SELECT JSON * FROM ks.users; SELECT a AS b FROM ks.users;"
                        + " SELECT * FROM ks.users GROUP BY id; INSERT INTO ks.users (id) VALUES (1); SELECT * FROM users");
        for (ParsedCQLStatement statement : statements) {
            assertFalse(statement.supportsDetailsQuery());
        }
    }

    @Test
    public void keyColumnsAloneGiveNoDetailsQuery() {
        ParsedCQLStatement parsed = ParsedCQLStatement.fromString("SELECT id FROM ks.users").get(0);

        assertNull(SelectDetailsUtil.injectSelectorsAndSerialize(users(), (SelectStatement) parsed.getCqlStatement()));
    }

    @Test
    public void columnsWithoutTimestampsAreLeftOut() {
        ParsedCQLStatement parsed = ParsedCQLStatement.fromString("SELECT * FROM ks.users").get(0);
        Table table = users();
        table.getColumns().get(1).setCqlDataType(type("list", true, false));
        table.getColumns().get(2).setCqlDataType(type("counter", false, false));
        table.getColumns().get(3).setCqlDataType(type("set", true, true));

        assertEquals("SELECT ttl(email), writetime(email) FROM ks.users",
                SelectDetailsUtil.injectSelectorsAndSerialize(table, (SelectStatement) parsed.getCqlStatement()));
    }

    private static CQLDataType type(String name, boolean collection, boolean frozen) {
        CQLDataType type = new CQLDataType(name);
        type.setCollection(collection);
        type.setFrozen(frozen);
        return type;
    }

    private static Table users() {
        Table table = new Table("users");
        table.setColumns(Arrays.asList(column("id", "partition_key"), column("Name", "regular"), column("age", "regular"),
                column("email", "regular")));
        return table;
    }

    private static Column column(String name, String kind) {
        Column column = new Column(name);
        column.setKind(kind);
        return column;
    }
}
