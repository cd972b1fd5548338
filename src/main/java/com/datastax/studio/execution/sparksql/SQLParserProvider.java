package com.datastax.studio.execution.sparksql;

import com.datastax.studio.ide.spark.sql.SparkSqlStandaloneSetup;
import com.datastax.studio.ide.spark.sql.SparkSqlStudioModule;
import com.datastax.studio.ide.spark.sql.parser.antlr.SparkSqlParser;
import com.datastax.studio.ide.spark.sql.services.SparkSqlGrammarAccess;
import com.google.inject.Guice;
import com.google.inject.Injector;

import org.eclipse.xtext.ParserRule;
import org.eclipse.xtext.parser.IParser;
import org.eclipse.xtext.serializer.ISerializer;

/**
 * Gives the Spark SQL language's parser, serializer and grammar rules, all taken from one injector built by the
 * language's standalone setup (which also registers the Spark SQL EPackage).
 */
public class SQLParserProvider {
    private static volatile Injector injector;

    private SQLParserProvider() {
    }

    private static Injector getInjector() {
        if (injector == null) {
            synchronized (SQLParserProvider.class) {
                if (injector == null) {
                    injector = new SparkSqlStandaloneSetup() {
                        @Override
                        public Injector createInjector() {
                            return Guice.createInjector(new SparkSqlStudioModule());
                        }
                    }.createInjectorAndDoEMFRegistration();
                }
            }
        }
        return injector;
    }

    /**
     * The parser starts at the entry rule, so the root of each parse result is the Statements of the cell.
     */
    public static SparkSqlParser getParser() {
        return (SparkSqlParser) getInjector().getInstance(IParser.class);
    }

    public static ISerializer getSerializer() {
        return getInjector().getInstance(ISerializer.class);
    }

    public static ParserRule getSelectStatementRule() {
        return getInjector().getInstance(SparkSqlGrammarAccess.class).getSelectStatementRule();
    }
}
