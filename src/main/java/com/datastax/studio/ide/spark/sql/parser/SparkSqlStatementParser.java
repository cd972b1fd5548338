package com.datastax.studio.ide.spark.sql.parser;

import com.datastax.studio.ide.spark.sql.parser.antlr.SparkSqlParser;
import com.datastax.studio.ide.spark.sql.parser.antlr.internal.InternalSparkSqlParser;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.RuleCall;
import org.eclipse.xtext.parser.antlr.XtextTokenStream;

/**
 * The language's parser, keeping each syntax error with its statement: a statement that ends too
 * early (SELECT * FROM ;) would otherwise leave its error on the token after it, the ';' between
 * statements. An error still pending when a statement ends is put on the statement's node.
 */
public class SparkSqlStatementParser extends SparkSqlParser {

    @Override
    protected InternalSparkSqlParser createParser(XtextTokenStream stream) {
        return new InternalSparkSqlParser(stream, getGrammarAccess()) {
            @Override
            protected void afterParserOrEnumRuleCall() {
                EObject grammarElement = getCurrentNode().getGrammarElement();
                if (grammarElement instanceof RuleCall
                        && ((RuleCall) grammarElement).getRule() == getGrammarAccess().getSqlStatementRule()) {
                    appendError(getCurrentNode());
                }
                super.afterParserOrEnumRuleCall();
            }
        };
    }
}
