/*
 * Drives the Spark SQL parser and serializer from SQLParserProvider directly. One test parses a
 * cell of five statements and checks the type and fields of each node. The other adds database
 * references to a parsed SELECT and serializes it back, checking that only those references
 * change. The helpers unwrap the root Statements node, walk a subtree for nodes of one type and
 * build DatabaseEntity nodes through the generated factory.
 */
package com.datastax.studio.execution.sparksql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.ide.spark.sql.sparkSql.CacheTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateViewStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.Function;
import com.datastax.studio.ide.spark.sql.sparkSql.GenericStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlFactory;
import com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Statements;
import com.datastax.studio.ide.spark.sql.sparkSql.Table;
import com.datastax.studio.ide.spark.sql.sparkSql.UseStatement;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.io.StringReader;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.parser.IParseResult;
import org.eclipse.xtext.resource.SaveOptions;
import org.junit.Test;

public class SQLParserProviderTest {

    /**
     * The parse root is a Statements node holding the statements in source order.
     */
    private static List<SqlStatement> statements(IParseResult result) {
        return ((Statements) result.getRootASTElement()).getStatements();
    }

    /**
     * No validation, so an edited tree serializes as is; trim drops surrounding whitespace.
     */
    private static String serialize(EObject statement) {
        return SQLParserProvider.getSerializer()
                .serialize(statement, SaveOptions.newBuilder().noValidation().getOptions()).trim();
    }

    /**
     * eAllContents walks every node below the given one, excluding that node itself, in tree
     * order.
     */
    private static <T> List<T> contents(EObject object, Class<T> type) {
        return Lists.newArrayList(Iterators.filter(object.eAllContents(), type));
    }

    private static DatabaseEntity database(String name) {
        DatabaseEntity database = SparkSqlFactory.eINSTANCE.createDatabaseEntity();
        database.setName(name);
        return database;
    }

    @Test
    public void parsesTheStatementsOfACell() {
        // Keywords match in any case, as the lowercase show tables and cache lazy table show.
        IParseResult result = SQLParserProvider.getParser().parse(new StringReader(
                "USE ks;\nshow tables;\nCREATE TEMPORARY VIEW v AS SELECT * FROM t;\ncache lazy table t2;\n"
                        + "INSERT INTO t SELECT * FROM u"));

        assertFalse(result.hasSyntaxErrors());
        List<SqlStatement> statements = statements(result);
        assertEquals(5, statements.size());
        assertEquals("ks", ((UseStatement) statements.get(0)).getDatabaseName().getName());
        assertTrue(((ShowStatement) statements.get(1)).isShowTables());
        assertTrue(((CreateViewStatement) statements.get(2)).isTemporary());
        assertTrue(((CacheTableStatement) statements.get(3)).isLazy());
        // INSERT has no dedicated node type and becomes a GenericStatement, but its table
        // references are still Table nodes; the last one found is u.
        assertTrue(statements.get(4) instanceof GenericStatement);
        assertEquals("u", Iterables.getLast(contents(statements.get(4), Table.class))
                .getTableName().getName());
    }

    @Test
    public void serializesAStatementWithTheDatabaseItGained() {
        // The line comment and the double space must survive the round trip.
        IParseResult result = SQLParserProvider.getParser().doParse(
                "SELECT a,  myfunc(b) -- note\nFROM t JOIN other.u ON t.x = u.y");
        SelectStatement select = (SelectStatement) statements(result).get(0);
        // Only tables with no database gain ks, so other.u keeps its own.
        for (Table table : contents(select, Table.class)) {
            if (table.getDatabaseName() == null) {
                table.setDatabaseName(database("ks"));
            }
        }
        // getOnlyElement fails unless the select holds exactly one function call.
        Iterables.getOnlyElement(contents(select, Function.class))
                .setDatabaseName(database("ks"));

        // The serializer changes only the edited references: the spacing, the comment and the ON
        // columns t.x and u.y stay as written.
        assertEquals("SELECT a,  ks.myfunc(b) -- note\nFROM ks.t JOIN other.u ON t.x = u.y", serialize(select));
    }
}
