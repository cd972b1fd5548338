/*
 * Holds the SQL text to send for one notebook statement, together with its starting line number
 * and a syntax-error flag, built from a parser result by createFrom. Valid statements are
 * re-serialized through one shared serializer under a class-wide lock. If serialization throws,
 * the raw text, or text rebuilt from the parsed model, is used instead and the statement is marked
 * as a syntax error. Instances are immutable once built.
 */
package com.datastax.studio.client.sparksql;

import com.datastax.studio.execution.sparksql.ParsedSQLStatement;
import com.datastax.studio.execution.sparksql.SQLParserProvider;
import com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement;

import org.eclipse.xtext.resource.SaveOptions;
import org.eclipse.xtext.serializer.ISerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SerializedSparkSQLStatement {
	private static final Logger logger = LoggerFactory.getLogger(SerializedSparkSQLStatement.class);
	/**
	 * One static serializer serves all threads, which is why createFrom serializes while holding
	 * the class lock.
	 */
	private static ISerializer serializer = SQLParserProvider.getSerializer();

	/** Spark SQL for this statement */
	private final String sqlStatement;
	/** original notebook statement line number */
	private final int lineNumber;
	private final boolean isSyntaxError;

	private SerializedSparkSQLStatement(String sqlStatement, int lineNumber, boolean isSyntaxError) {
		this.sqlStatement = sqlStatement;
		this.lineNumber = lineNumber;
		this.isSyntaxError = isSyntaxError;
	}

	SerializedSparkSQLStatement(String sqlStatement) {
		this(sqlStatement, 0, false);
	}

	public static SerializedSparkSQLStatement createFrom(final ParsedSQLStatement parsedSQLStatement) {
		String sqlStatementString = null;
        int lineNumber = 0;
        boolean isSyntaxError = false;
        if (parsedSQLStatement != null) {
        	if (parsedSQLStatement.isSyntaxError()) {
        		sqlStatementString = parsedSQLStatement.getRawStatement();
        		isSyntaxError = true;
			} else {
				// serialize has thread safety issues
                final SqlStatement sqlStatement = parsedSQLStatement.getSqlStatement();
				try {
					synchronized(SerializedSparkSQLStatement.class) {
						// Serializes without validation and trims surrounding whitespace from the
						// result.
						sqlStatementString = serializer.serialize(sqlStatement, SaveOptions.newBuilder().noValidation().getOptions()).trim();
					}
				} catch (Exception e) {
					sqlStatementString = parsedSQLStatement.getRawStatement();
					if (sqlStatementString == null) {
						// no raw statement available, rebuild the SQL from the parsed model
						logger.warn("Building raw SQL string from statement: {}", sqlStatement);
						sqlStatementString = ParsedSQLStatement.buildRawSqlStatementString(sqlStatement);
					}
					isSyntaxError = true;
					logger.error("Exception serializing statement, marking as syntax error and using raw statement: {}, {}", sqlStatementString, e.getMessage());
				}
			}
			// The start line is recorded for every non-null input, including statements flagged as
			// syntax errors.
			lineNumber = parsedSQLStatement.getLineNumberStart();
		}

		return new SerializedSparkSQLStatement(sqlStatementString, lineNumber, isSyntaxError);
	}

	public boolean isSyntaxError() {
		return isSyntaxError;
	}

	/** a value of 0 is valid, means that there is no line number information */
	int getLineNumber() {
		return lineNumber;
	}

	String getSqlStatement() {
		return sqlStatement;
	}

	@Override
	public String toString() {
		return String.format("sql=%s, line=%d, syntaxErr=%b", sqlStatement, lineNumber, isSyntaxError);
	}
}
