package com.datastax.studio.execution.cql;

import com.datastax.studio.ide.cql.CqlRuntimeModule;
import com.datastax.studio.ide.cql.CqlStandaloneSetup;
import com.datastax.studio.ide.cql.formatting.CqlFormatter;
import com.datastax.studio.ide.cql.serializer.CqlSerializer;
import com.datastax.studio.ide.cql.parser.antlr.CqlParser;
import com.datastax.studio.ide.cql.services.CqlGrammarAccess;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.util.Modules;

import org.eclipse.xtext.ParserRule;
import org.eclipse.xtext.formatting.IFormatter;
import org.eclipse.xtext.serializer.ISerializer;

/**
 * Gives the CQL language's parser, serializer and grammar rules, all taken from one injector built by the
 * language's standalone setup (which also registers the CQL EPackage). Statements are serialized by CqlSerializer,
 * which keeps them as written, and what it serializes from the grammar is laid out by CqlFormatter.
 */
public class CQLParserProvider {
    private static volatile Injector injector;

    private CQLParserProvider() {
    }

    private static Injector getInjector() {
        if (injector == null) {
            synchronized (CQLParserProvider.class) {
                if (injector == null) {
                    injector = new CqlStandaloneSetup() {
                        @Override
                        public Injector createInjector() {
                            return Guice.createInjector(Modules.override(new CqlRuntimeModule())
                                    .with(binder -> {
                                        binder.bind(IFormatter.class).to(CqlFormatter.class);
                                        binder.bind(ISerializer.class).to(CqlSerializer.class);
                                    }));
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
    public static CqlParser getParser() {
        return getInjector().getInstance(CqlParser.class);
    }

    public static ISerializer getSerializer() {
        return getInjector().getInstance(ISerializer.class);
    }

    public static ParserRule getSelectStatementRule() {
        return getInjector().getInstance(CqlGrammarAccess.class).getSelectStatementRule();
    }
}
