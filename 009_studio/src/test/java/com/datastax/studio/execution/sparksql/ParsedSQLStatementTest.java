package com.datastax.studio.execution.sparksql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.client.sparksql.SerializedSparkSQLStatement;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * What SparkSqlExecutor does with a cell before it is sent: split it, let USE change the database
 * of the statements after it, set that database where a statement names none, and serialize.
 */
public class ParsedSQLStatementTest {

    /** The executor's loop over the parsed statements, as strings of the serialized statements. */
    private static List<String> serialize(Schema schema, String selectedDatabase, String cell) {
        String database = selectedDatabase;
        List<String> sent = new ArrayList<>();
        for (ParsedSQLStatement statement : ParsedSQLStatement.fromString(cell)) {
            if (statement.isSqlUseStatement()) {
                database = statement.getUseStatementDatabase();
            } else {
                statement.setExplicitDatabase(schema, database);
                sent.add(SerializedSparkSQLStatement.createFrom(statement).toString());
            }
        }
        return sent;
    }

    @Test
    public void aCellIsSplitAndEachStatementGetsTheDatabaseInForceAtItsLine() {
        List<String> sent = serialize(null, "first",
                "SELECT a, myfunc(b), count(c) FROM t;\nUSE ks;\nshow tables;\n"
                        + "CREATE TEMPORARY VIEW v AS SELECT * FROM t;\nSELECT * FROM other.u");

        assertEquals(4, sent.size());
        assertEquals("sql=SELECT a, first.myfunc(b), count(c) FROM first.t, line=1, syntaxErr=false", sent.get(0));
        assertEquals("sql=show tables FROM ks, line=3, syntaxErr=false", sent.get(1));
        assertEquals("sql=CREATE TEMPORARY VIEW v AS SELECT * FROM t, line=4, syntaxErr=false", sent.get(2));
        assertEquals("sql=SELECT * FROM other.u, line=5, syntaxErr=false", sent.get(3));
    }

    @Test
    public void withoutADatabaseAndForTemporaryTablesNamesStayAsWritten() {
        Table temporary = new Table("tmp");
        temporary.setIsTemporary(true);
        Keyspace ks = new Keyspace("ks");
        ks.setTables(Collections.singletonList(temporary));
        Schema schema = new Schema("catalog");
        schema.setKeyspaces(Collections.singletonList(ks));

        assertEquals(Collections.singletonList("sql=SELECT * FROM t, line=1, syntaxErr=false"),
                serialize(schema, "", "SELECT * FROM t"));
        assertEquals("sql=SELECT * FROM tmp JOIN ks.t ON tmp.a = t.a, line=1, syntaxErr=false",
                serialize(schema, "ks", "SELECT * FROM tmp JOIN t ON tmp.a = t.a").get(0));
    }

    @Test
    public void aStatementWithASyntaxErrorIsSentAsWrittenAndMarked() {
        List<ParsedSQLStatement> statements = ParsedSQLStatement.fromString("SELECT * FROM WHERE;\nSELECT 1");

        assertEquals(2, statements.size());
        assertTrue(statements.get(0).isSyntaxError());
        assertFalse(statements.get(1).isSyntaxError());
        SerializedSparkSQLStatement error = SerializedSparkSQLStatement.createFrom(statements.get(0));
        assertTrue(error.isSyntaxError());
        assertEquals("sql=SELECT * FROM WHERE, line=1, syntaxErr=true", error.toString());
    }
}
