package com.datastax.studio.ide.spark.sql;

import com.datastax.studio.ide.spark.sql.formatting.SparkSqlFormatter;
import com.datastax.studio.ide.spark.sql.parser.SparkSqlStatementParser;
import com.datastax.studio.ide.spark.sql.serializer.SparkSqlHiddenTokenSequencer;

import org.eclipse.xtext.formatting.IFormatter;
import org.eclipse.xtext.parser.IParser;
import org.eclipse.xtext.serializer.sequencer.IHiddenTokenSequencer;

/**
 * The language's runtime module with the parsing and serialization the studio needs: syntax errors
 * stay with their statements, statements are written back with their own whitespace and comments,
 * and qualified names without spaces.
 */
public class SparkSqlStudioModule extends SparkSqlRuntimeModule {

    @Override
    public Class<? extends IParser> bindIParser() {
        return SparkSqlStatementParser.class;
    }

    public Class<? extends IHiddenTokenSequencer> bindIHiddenTokenSequencer() {
        return SparkSqlHiddenTokenSequencer.class;
    }

    @Override
    public Class<? extends IFormatter> bindIFormatter() {
        return SparkSqlFormatter.class;
    }
}
