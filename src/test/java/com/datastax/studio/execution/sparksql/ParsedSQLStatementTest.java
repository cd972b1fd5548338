/*
 * Checks how ParsedSQLStatement splits a cell into statements, records their start lines, marks
 * syntax errors and qualifies names with an explicit database. withDatabase parses a single
 * statement, applies database "ks" with an optional schema and serializes the rewritten tree, so
 * each assertion compares exact SQL text. The schema's temporary tables and views decide which
 * names are left unqualified.
 */
package com.datastax.studio.execution.sparksql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.ide.spark.sql.sparkSql.ShowStatement;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.Table;
import com.datastax.studio.schema.View;

import java.util.Collections;
import java.util.List;

import org.eclipse.xtext.resource.SaveOptions;
import org.junit.Test;

public class ParsedSQLStatementTest {

    /**
     * Only the first statement is used; serializing without validation and trimming makes the
     * output comparable to a literal.
     */
    private static String withDatabase(Schema schema, String sql) {
        ParsedSQLStatement statement = ParsedSQLStatement.fromString(sql).get(0).setExplicitDatabase(schema, "ks");
        return SQLParserProvider.getSerializer()
                .serialize(statement.getSqlStatement(), SaveOptions.newBuilder().noValidation().getOptions()).trim();
    }

    @Test
    public void splitsACellIntoItsStatements() {
        // The cell is split on semicolons; the blank line still counts toward line numbers.
        List<ParsedSQLStatement> statements = ParsedSQLStatement.fromString("USE ks;\nSELECT * FROM t;\n\nSHOW TABLES");

        assertEquals(3, statements.size());
        assertTrue(statements.get(0).isSqlUseStatement());
        assertEquals("ks", statements.get(0).getUseStatementDatabase());
        assertEquals(2, statements.get(1).getLineNumberStart());
        assertEquals(4, statements.get(2).getLineNumberStart());
        assertFalse(statements.stream().anyMatch(ParsedSQLStatement::isSyntaxError));
    }

    @Test
    public void showTablesWithoutADatabaseGetsTheExplicitOne() {
        // A null schema means no names count as temporary; the bare SHOW TABLES gains a database
        // reference to ks.
        ParsedSQLStatement show = ParsedSQLStatement.fromString("SHOW TABLES").get(0).setExplicitDatabase(null, "ks");

        assertEquals("ks", ((ShowStatement) show.getSqlStatement()).getDatabaseRef().getDatabaseName().getName());
        // A database already written in the statement is kept.
        assertEquals("SHOW TABLES IN other", withDatabase(null, "SHOW TABLES IN other"));
    }

    @Test
    public void tablesAndUserFunctionsGetTheExplicitDatabase() {
        // Table t and the user function myfunc gain ks, the built-in COUNT does not, and other.u
        // keeps its own database.
        assertEquals("SELECT COUNT(*), ks.myfunc(a) FROM ks.t JOIN other.u",
                withDatabase(null, "SELECT COUNT(*), myfunc(a) FROM t JOIN other.u"));
    }

    @Test
    public void temporaryViewsAndCachedTablesKeepTheirs() {
        // The schema gives keyspace ks one temporary table tmp and one temporary view tv.
        Table temporaryTable = new Table("tmp");
        temporaryTable.setIsTemporary(true);
        View temporaryView = new View("tv");
        temporaryView.setIsTemporary(true);
        Keyspace keyspace = new Keyspace("ks");
        keyspace.setTables(Collections.singletonList(temporaryTable));
        keyspace.setViews(Collections.singletonList(temporaryView));
        Schema schema = new Schema("cluster");
        schema.setKeyspaces(Collections.singletonList(keyspace));

        // TMP matches the temporary table tmp despite the case difference and stays bare, while t
        // gains ks.
        assertEquals("SELECT * FROM TMP JOIN ks.t", withDatabase(schema, "SELECT * FROM TMP JOIN t"));
        assertEquals("DROP VIEW tv", withDatabase(schema, "DROP VIEW tv"));
        // The new cache name c stays bare; only the table it selects from is qualified.
        assertEquals("CACHE TABLE c AS SELECT * FROM ks.t", withDatabase(schema, "CACHE TABLE c AS SELECT * FROM t"));
        // The body of a temporary view is left alone entirely, so its t stays unqualified.
        assertEquals("CREATE TEMPORARY VIEW v AS SELECT * FROM t",
                withDatabase(schema, "CREATE TEMPORARY VIEW v AS SELECT * FROM t"));
    }

    @Test
    public void reportsSyntaxErrorsInsideAndOutsideStatements() {
        // A broken statement still yields an entry, and so does text after the last semicolon.
        List<ParsedSQLStatement> statements = ParsedSQLStatement.fromString("SELECT * FROM ;\nSELECT 1;\nnot a statement");

        assertEquals(3, statements.size());
        assertTrue(statements.get(0).isSyntaxError());
        // The raw text is kept without the semicolon.
        assertEquals("SELECT * FROM", statements.get(0).getRawStatement());
        assertFalse(statements.get(1).isSyntaxError());
        assertTrue(statements.get(2).isSyntaxError());
        // A piece that does not parse as any statement has no syntax tree.
        assertNull(statements.get(2).getSqlStatement());
        assertEquals(3, statements.get(2).getLineNumberStart());
        assertEquals("not a statement", statements.get(2).getRawStatement());
    }
}
