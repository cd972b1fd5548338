package com.datastax.studio.cassandra;

import com.datastax.studio.execution.cql.CQLParserProvider;
import com.datastax.studio.execution.cql.ParsedCQLStatement;
import com.datastax.studio.ide.cql.cql.CqlStatement;
import com.datastax.studio.ide.cql.cql.CreateKeyspaceStatement;
import com.datastax.studio.ide.cql.cql.DescribeStatement;
import com.datastax.studio.ide.cql.cql.DropKeyspaceStatement;
import com.datastax.studio.ide.cql.util.ModelUtil;

import org.eclipse.xtext.resource.SaveOptions;
import org.eclipse.xtext.serializer.ISerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parsed and serialized CQL representation for simplified execution of a CQL statement.
 */
public class SerializedCQLStatement {
    private static final Logger logger = LoggerFactory.getLogger(SerializedCQLStatement.class);
    private static ISerializer serializer = CQLParserProvider.getSerializer();
    private final String cqlStatement;
    private final String keyspace;
    private final int lineNumber;
    private final boolean isSyntaxError;
    private final boolean isSearch;
    private final boolean isDescribe;
    private final String executeAs;

    private SerializedCQLStatement(String cqlStatement, String keyspace, int lineNumber, boolean isSyntaxError,
                                   boolean isSearch, boolean isDescribe, String executeAs) {
        this.cqlStatement = cqlStatement;
        // The keyspace is stored in the form ModelUtil.doubleQuote returns; null stays null.
        this.keyspace = keyspace != null ? ModelUtil.doubleQuote(keyspace) : null;
        this.lineNumber = lineNumber;
        this.isSyntaxError = isSyntaxError;
        this.isSearch = isSearch;
        this.isDescribe = isDescribe;
        this.executeAs = executeAs;
    }

    /**
     * Creates a new statement with a CQL string only.
     */
    public SerializedCQLStatement(String cqlStatement) {
        // Statements built from a plain string have no keyspace and line 0, and are never flagged
        // as syntax error, search or describe.
        this(cqlStatement, null, 0, false, false, false, null);
    }

    /**
     * Creates a new statement with a CQL string and an 'EXECUTE AS' user.
     */
    public SerializedCQLStatement(String cqlStatement, String executeAs) {
        this(cqlStatement, null, 0, false, false, false, executeAs);
    }

    /**
     * Null input gives a statement with null CQL, null keyspace, line 0 and all flags false. Every
     * other path takes the line number and executeAs from the parsed statement, whichever branch
     * builds the CQL text.
     */
    public static SerializedCQLStatement createFrom(ParsedCQLStatement parsedCQLStatement) {
        String cqlStatementString = null;
        String keyspace = null;
        int lineNumber = 0;
        boolean isSyntaxError = false;
        boolean isSearch = false;
        boolean isDescribe = false;
        if (parsedCQLStatement != null) {
            keyspace = parsedCQLStatement.getKeyspace(); // default to current keyspace

            if (parsedCQLStatement.getCqlStatement() != null &&
                    (parsedCQLStatement.getCqlStatement() instanceof CreateKeyspaceStatement ||
                     parsedCQLStatement.getCqlStatement() instanceof DropKeyspaceStatement)) {
                // if it's a Create or Drop KS statement, we need to use the qualified full name, so set keyspace to null
                keyspace = null;
            }

            // Statements that failed to parse skip serialization. Their raw text is kept and they
            // are flagged.
            if (parsedCQLStatement.isSyntaxError()) {
                cqlStatementString = parsedCQLStatement.getRawStatement(); // use raw statement for syntax errors
                isSyntaxError = true;
            } else {
                CqlStatement cqlStatement = parsedCQLStatement.getCqlStatement();
                if (cqlStatement instanceof DescribeStatement) { // handle describe, which is not a server statement, as no-op
                    // Describe carries empty CQL, so callers must check isDescribe rather than the
                    // text.
                    cqlStatementString = "";
                    isDescribe = true;
                } else {
                    try {
                        // the shared serializer is used under a class-wide lock
                        synchronized (SerializedCQLStatement.class) {
                            // noValidation lets the serializer write models that would not
                            // validate. Any failure still lands in the catch below.
                            cqlStatementString = serializer.
                                    serialize(cqlStatement, SaveOptions.newBuilder().noValidation().getOptions()).trim();
                        }

                        // isSearch is set only after serialization and the Solr fix-up both
                        // succeed, so a statement that falls back to raw text is never tagged
                        // SEARCH.
                        if (ModelUtil.isSolrQuery(cqlStatement)) {
                            cqlStatementString = ModelUtil.removeNewlinesFromSolrExpr(cqlStatementString); // do some Solr related fix ups
                            isSearch = true;
                        }
                    } catch (Exception e) {
                        // Any exception here, including one from the Solr fix-up, turns the
                        // statement into a syntax error carrying raw text. If there is no raw
                        // text, the text is rebuilt from the parsed model.
                        cqlStatementString = parsedCQLStatement.getRawStatement(); // use raw statement if can't serialize
                        if (cqlStatementString == null) {
                            // no raw statement, so build one from the parsed statement
                            logger.warn("Building raw CQL string from statement: {}", cqlStatement);
                            cqlStatementString = ParsedCQLStatement.buildRawCqlStatementString(cqlStatement);
                        }
                        isSyntaxError = true; // assume badly formed CQL if can't serialize
                        logger.error("Exception serializing statement, marking as syntax error and using raw statement: {}, {}",
                                cqlStatementString, e.getMessage());
                    }
                }
            }
            lineNumber = parsedCQLStatement.getLineNumberStart();
        }
        return new SerializedCQLStatement(cqlStatementString, keyspace, lineNumber, isSyntaxError, isSearch, isDescribe,
                parsedCQLStatement != null ? parsedCQLStatement.getExecuteAs() : null);
    }

    public boolean isSearch() {
        return isSearch;
    }

    public boolean isSyntaxError() {
        return isSyntaxError;
    }

    int getLineNumber() {
        return lineNumber;
    }

    public boolean isDescribe() {
        return isDescribe;
    }

    public String getCqlStatement() {
        return cqlStatement;
    }

    public String getKeyspace() {
        return keyspace;
    }

    String getExecuteAs() {
        return executeAs;
    }

    @Override
    public String toString() {
        return String.format("cql=%s, ks=%s, line=%d, syntaxErr=%b, desc=%b, search=%b, executeAs=%s",
                cqlStatement, keyspace, lineNumber, isSyntaxError, isDescribe, isSearch, executeAs);
    }
}
