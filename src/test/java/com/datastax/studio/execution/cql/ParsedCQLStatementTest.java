package com.datastax.studio.execution.cql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.cassandra.SerializedCQLStatement;
import com.datastax.studio.ide.cql.cql.DescribeStatement;
import com.datastax.studio.ide.cql.cql.GenericStatement;
import com.datastax.studio.ide.cql.cql.SelectStatement;
import com.datastax.studio.ide.cql.cql.TypoStatement;
import com.datastax.studio.ide.cql.util.ModelUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.junit.Test;

public class ParsedCQLStatementTest {

    @Test
    public void splitsStatementsOnOneAndOnSeveralLines() {
        List<ParsedCQLStatement> statements = ParsedCQLStatement.fromString(
                "SELECT * FROM ks.t; INSERT INTO ks.t (a) VALUES (1);\n"
                        + "CREATE ROLE r\n  WITH LOGIN = true;\n\nBEGIN BATCH INSERT INTO t (a) VALUES (1); APPLY BATCH");

        assertEquals(4, statements.size());
        assertTrue(statements.get(0).getCqlStatement() instanceof SelectStatement);
        assertEquals(1, statements.get(1).getLineNumberStart());
        assertTrue(statements.get(2).getCqlStatement() instanceof GenericStatement);
        assertEquals(2, statements.get(2).getLineNumberStart());
        assertEquals(3, statements.get(2).getLineNumberEnd());
        assertEquals(5, statements.get(3).getLineNumberStart());
        assertFalse(statements.stream().anyMatch(ParsedCQLStatement::isSyntaxError));
        assertEquals("ks", statements.get(0).getKeyspace());
    }

    @Test
    public void useSetsTheKeyspaceOfLaterStatementsWhenSerialized() {
        List<ParsedCQLStatement> statements = ParsedCQLStatement.fromString(
                "USE \"MyKs\";\nSELECT a, b FROM t WHERE a = myfn(1) AND b = now();\nUPDATE other.t SET a = 1");
        String keyspace = statements.get(0).getUseStatementKeyspace();
        assertEquals("MyKs", keyspace);

        statements.get(1).setExplicitKeyspace(keyspace);
        statements.get(2).setExplicitKeyspace(keyspace);

        SerializedCQLStatement select = SerializedCQLStatement.createFrom(statements.get(1));
        assertEquals("SELECT a, b FROM \"MyKs\".t WHERE a = \"MyKs\".myfn(1) AND b = now()", select.getCqlStatement());
        assertEquals("\"MyKs\"", select.getKeyspace());
        assertFalse(select.isSyntaxError());
        assertEquals("UPDATE other.t SET a = 1", SerializedCQLStatement.createFrom(statements.get(2)).getCqlStatement());
    }

    @Test
    public void explicitKeyspaceReachesBatchesAndUserTypesButNotKeyspaceStatements() {
        List<ParsedCQLStatement> statements = ParsedCQLStatement.fromString(
                "BEGIN BATCH\n  INSERT INTO t (a) VALUES (1);\n  DELETE FROM u WHERE a = 1;\nAPPLY BATCH;\n"
                        + "CREATE TABLE IF NOT EXISTS t (id int PRIMARY KEY, home frozen<address>, tags set<text>);\n"
                        + "CREATE KEYSPACE k2 WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1}");
        statements.forEach(statement -> statement.setExplicitKeyspace("ks"));

        assertEquals("BEGIN BATCH\n  INSERT INTO \"ks\".t (a) VALUES (1);\n  DELETE FROM \"ks\".u WHERE a = 1;\nAPPLY BATCH",
                SerializedCQLStatement.createFrom(statements.get(0)).getCqlStatement());
        assertEquals("CREATE TABLE IF NOT EXISTS \"ks\".t (id int PRIMARY KEY, home frozen<\"ks\".address>, tags set<text>)",
                SerializedCQLStatement.createFrom(statements.get(1)).getCqlStatement());
        SerializedCQLStatement createKeyspace = SerializedCQLStatement.createFrom(statements.get(2));
        assertEquals("CREATE KEYSPACE k2 WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1}",
                createKeyspace.getCqlStatement());
        assertNull(createKeyspace.getKeyspace());
    }

    @Test
    public void searchQueriesAndRoleStatementsAreRecognised() {
        List<ParsedCQLStatement> statements = ParsedCQLStatement.fromString(
                "SELECT * FROM ks.t WHERE solr_query = 'name:\n a*'; CREATE ROLE admin; ALTER TABLE ks.t ADD c int");

        SerializedCQLStatement search = SerializedCQLStatement.createFrom(statements.get(0));
        assertTrue(search.isSearch());
        assertEquals("SELECT * FROM ks.t WHERE solr_query = 'name:  a*'", search.getCqlStatement());
        assertTrue(ModelUtil.containsUserOrRoleDDL(Arrays.asList(statements.get(1).getCqlStatement())));
        assertFalse(ModelUtil.containsUserOrRoleDDL(Arrays.asList(statements.get(2).getCqlStatement())));
    }

    @Test
    public void readsTheDescribeForms() {
        List<ParsedCQLStatement> statements = ParsedCQLStatement.fromString(
                "DESCRIBE KEYSPACES; desc keyspace ks; DESCRIBE TABLE t; DESCRIBE TYPE ks.address;"
                        + " DESCRIBE FUNCTION ks.f; DESCRIBE MATERIALIZED VIEW v; DESCRIBE PENDING SEARCH INDEX SCHEMA ON ks.t");
        DescribeStatement keyspaces = describe(statements, 0);
        assertTrue(keyspaces.isDescribeAllKeyspaces());
        assertEquals("ks", describe(statements, 1).getKeyspaceRef().getKeyspace().getName());
        DescribeStatement table = describe(statements, 2);
        assertEquals("t", table.getTable().getName());
        assertNull(table.getOptKeyspaceRef());
        statements.get(2).setExplicitKeyspace("ks");
        assertEquals("\"ks\"", table.getOptKeyspaceRef().getKeyspace().getName());
        assertTrue(describe(statements, 3).isDescribeType());
        assertEquals("address", describe(statements, 3).getUserType().getName());
        assertEquals("ks", describe(statements, 4).getFunctionToDescribe().getKeyspace().getName());
        assertTrue(describe(statements, 5).isDescribeMatView());
        DescribeStatement search = describe(statements, 6);
        assertTrue(search.isDescribeSearchIndex() && search.isPending() && search.isSchema());
        assertTrue(SerializedCQLStatement.createFrom(statements.get(6)).isDescribe());
    }

    @Test
    public void reportsSyntaxErrorsInsideAndOutsideStatements() {
        List<ParsedCQLStatement> statements = ParsedCQLStatement.fromString(
                "SELECT FROM t;\nSELECT * FROM u;\nDESCRIBE");

        assertEquals(3, statements.size());
        assertTrue(statements.get(0).isSyntaxError());
        assertEquals("SELECT FROM t", statements.get(0).getRawStatement());
        assertFalse(statements.get(1).isSyntaxError());
        assertTrue(statements.get(2).isSyntaxError());
        assertNull(statements.get(2).getCqlStatement());
        assertEquals("DESCRIBE", statements.get(2).getRawStatement());
        assertEquals(3, statements.get(2).getLineNumberStart());
    }

    @Test
    public void misspeltStatementWordIsATypo() {
        List<ParsedCQLStatement> statements = ParsedCQLStatement.fromString("SELEC * FROM t; SELECT * FROM t");

        assertTrue(statements.get(0).getCqlStatement() instanceof TypoStatement);
        assertTrue(statements.get(0).isSyntaxError());
        assertEquals("SELEC * FROM t", statements.get(0).getRawStatement());
        SerializedCQLStatement serialized = SerializedCQLStatement.createFrom(statements.get(0));
        assertTrue(serialized.isSyntaxError());
        assertFalse(statements.get(1).isSyntaxError());
    }

    @Test
    public void selectionPicksTheStatementsItTouches() {
        String code = "SELECT * FROM a;\nSELECT * FROM b;\nSELECT * FROM c;";
        List<ParsedCQLStatement> statements = ParsedCQLStatement.fromString(code);
        int caret = code.indexOf("FROM b");

        assertFalse(statements.get(0).inSelection(Optional.of(caret), Optional.of(caret)));
        assertTrue(statements.get(1).inSelection(Optional.of(caret), Optional.of(caret)));
        int end = code.indexOf("SELECT * FROM c") + 3;
        assertTrue(statements.get(2).inSelection(Optional.of(caret), Optional.of(end)));
        assertFalse(statements.get(0).inSelection(Optional.of(caret), Optional.of(end)));
    }

    private static DescribeStatement describe(List<ParsedCQLStatement> statements, int index) {
        return (DescribeStatement) statements.get(index).getCqlStatement();
    }
}
