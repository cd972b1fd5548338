/*
 * Splits Spark SQL notebook code into statement entries and rewrites them so that they name a
 * database explicitly. fromString parses the text and wraps each parsed statement through the
 * Builder, which takes its line range and syntax-error flag from the parse nodes. It then scans
 * the leaf nodes for errors that lie outside every statement, and merges both lists by start line.
 * setExplicitDatabase later walks a statement's model tree and fills empty database slots with a
 * given name, skipping built-in functions, temporary objects and cached table references. The
 * model is edited in place, so the change shows on the returned entry itself.
 */
package com.datastax.studio.execution.sparksql;

import com.datastax.studio.execution.ParsedStatement;
import com.datastax.studio.ide.cql.util.ModelUtil;
import com.datastax.studio.ide.spark.sql.sparkSql.CacheTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateFunctionStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateViewStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseRef;
import com.datastax.studio.ide.spark.sql.sparkSql.DropFunctionStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Function;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithDatabaseRef;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithTableRef;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithViewRef;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlFactory;
import com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Statements;
import com.datastax.studio.ide.spark.sql.sparkSql.UncacheTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.UseStatement;
import com.datastax.studio.ide.spark.sql.util.SparkSqlModelUtil;
import com.datastax.studio.schema.Schema;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.nodemodel.ILeafNode;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.nodemodel.util.NodeModelUtils;
import org.eclipse.xtext.parser.IParseResult;

public class ParsedSQLStatement extends ParsedStatement {

    // Names of Spark SQL built-in functions; these never get an explicit database
    private static final Set<String> builtInFunctions = Sets.newHashSet("!", "%", "&", "*", "+", "-", "/", "<",
            "<=", "<=>", "=", "==", ">", ">=", "^", "abs", "acos", "add_months", "and", "approx_count_distinct",
            "approx_percentile", "array", "array_contains", "ascii", "asin", "assert_true", "atan", "atan2", "avg",
            "base64", "bigint", "bin", "binary", "boolean", "bround", "cast", "cbrt", "ceil", "ceiling", "coalesce",
            "collect_list", "collect_set", "concat", "concat_ws", "conv", "corr", "cos", "cosh", "count",
            "count_min_sketch", "covar_pop", "covar_samp", "crc32", "cube", "cume_dist", "current_database",
            "current_date", "current_timestamp", "date", "date_add", "date_format", "date_sub", "datediff", "day",
            "dayofmonth", "dayofyear", "decimal", "decode", "degrees", "dense_rank", "double", "e", "elt", "encode",
            "exp", "explode", "explode_outer", "expm1", "factorial", "find_in_set", "first", "first_value", "float",
            "floor", "format_number", "format_string", "from_json", "from_unixtime", "from_utc_timestamp",
            "get_json_object", "greatest", "grouping", "grouping_id", "hash", "hex", "hour", "hypot", "if", "ifnull",
            "in", "initcap", "inline", "inline_outer", "input_file_block_length", "input_file_block_start",
            "input_file_name", "instr", "int", "isnan", "isnotnull", "isnull", "java_method", "json_tuple",
            "kurtosis", "lag", "last", "last_day", "last_value", "lcase", "lead", "least", "length", "levenshtein",
            "like", "ln", "locate", "log", "log10", "log1p", "log2", "lower", "lpad", "ltrim", "map", "map_keys",
            "map_values", "max", "md5", "mean", "min", "minute", "monotonically_increasing_id", "month",
            "months_between", "named_struct", "nanvl", "negative", "next_day", "not", "now", "ntile", "nullif",
            "nvl", "nvl2", "or", "parse_url", "percent_rank", "percentile", "percentile_approx", "pi", "pmod",
            "posexplode", "posexplode_outer", "positive", "pow", "power", "printf", "quarter", "radians", "rand",
            "randn", "rank", "reflect", "regexp_extract", "regexp_replace", "repeat", "reverse", "rint", "rlike",
            "rollup", "round", "row_number", "rpad", "rtrim", "second", "sentences", "sha", "sha1", "sha2", "shiftleft",
            "shiftright", "shiftrightunsigned", "sign", "signum", "sin", "sinh", "size", "skewness", "smallint",
            "sort_array", "soundex", "space", "spark_partition_id", "split", "sqrt", "stack", "std", "stddev",
            "stddev_pop", "stddev_samp", "str_to_map", "string", "struct", "substr", "substring", "substring_index",
            "sum", "tan", "tanh", "timestamp", "tinyint", "to_date", "to_json", "to_timestamp", "to_unix_timestamp",
            "to_utc_timestamp", "translate", "trim", "trunc", "ucase", "unbase64", "unhex", "unix_timestamp", "upper",
            "var_pop", "var_samp", "variance", "weekofyear", "when", "window", "xpath", "xpath_boolean",
            "xpath_double", "xpath_float", "xpath_int", "xpath_long", "xpath_number", "xpath_short", "xpath_string",
            "year", "|", "~"
    );


    /**
     * The parsed model element. It is null for entries made from syntax errors outside every
     * statement, so every method reading it must allow null.
     */
    private final SqlStatement statement;

    /**
     * Private so that entries are made only through the Builder, which derives the line numbers
     * and the error flag.
     */
    private ParsedSQLStatement(SqlStatement statement, String rawStatement, int lineNumberStart, int lineNumberEnd, boolean isSyntaxError) {
        super(statement, rawStatement, lineNumberStart, lineNumberEnd, isSyntaxError);
        this.statement = statement;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns entries in source order: the statements the parser recognized, plus one error entry
     * for each terminator-delimited span of broken text outside any statement. A null root element
     * gives an empty statement list, so only the leaf scan adds entries.
     */
    public static List<ParsedSQLStatement> fromString(String code) {
        IParseResult parseResult = SQLParserProvider.getParser().doParse(code);
        Statements rootASTElement = (Statements) parseResult.getRootASTElement();

        List<? extends SqlStatement> statements = rootASTElement != null ? rootASTElement.getStatements() : Collections.emptyList();
        // Copied once so that every builder call below shares the same list instead of re-reading
        // the parse result for each statement.
        List<INode> allSyntaxErrors = new ArrayList<>();
        for (INode syntaxError : parseResult.getSyntaxErrors()) {
            allSyntaxErrors.add(syntaxError);
        }
        List<ParsedSQLStatement> parsableStatements = statements.stream()
                .map(sqlStatement -> builder().with(parseResult, allSyntaxErrors).statement(sqlStatement).build())
                .collect(Collectors.toList());

        // nonStmtStart holds the latest error leaf outside statements, and nonStmtEnd holds the
        // latest non-blank leaf outside statements. Both cover only the current span between
        // terminators.
        List<ParsedSQLStatement> nonStatementSyntaxErrors = new ArrayList<>();
        INode nonStmtStart = null;
        INode nonStmtEnd = null;
        // Keep track of the syntax errors that are not contained in any statement
        for (INode node : parseResult.getRootNode().getLeafNodes()) {

            // A terminator closes the span. An entry is emitted only if both an error leaf and a
            // non-blank leaf were seen in it, and then both markers reset so the next span starts
            // fresh.
            if (isStatementTerminator(node)) {  // Statement terminator
                if (nonStmtStart != null && nonStmtEnd != null) {
                    nonStatementSyntaxErrors.add(generateNonStatementSyntaxError(parseResult, allSyntaxErrors, nonStmtStart, nonStmtEnd));
                }
                nonStmtStart = null;
                nonStmtEnd = null;

            } else if (!isContainedInAnyStatement(node)) {  // Not part of any statement
                // A later error leaf replaces an earlier one, so the entry's text and start line
                // begin at the last error in the span.
                if (isSyntaxError(node)) {
                    nonStmtStart = node;
                }

                // Blank leaves are skipped so that the range ends on real text rather than on
                // trailing whitespace.
                if (!StringUtils.isEmpty(node.getText().trim()) && !isStatementTerminator(node)) {
                    nonStmtEnd = node;
                }
            }
        }

        // Flushes a span still open at the end of input, for example broken text after the last
        // terminator with no closing terminator.
        if (nonStmtStart != null && nonStmtEnd != null) {
            nonStatementSyntaxErrors.add(generateNonStatementSyntaxError(parseResult, allSyntaxErrors, nonStmtStart, nonStmtEnd));
        }

        return merge(parsableStatements, nonStatementSyntaxErrors);
    }

    /**
     * The raw text and the line range both run from the error leaf to the last non-blank leaf.
     */
    private static ParsedSQLStatement generateNonStatementSyntaxError(IParseResult parseResult, List<INode> allSyntaxErrors, INode lastNonStmtSyntaxErrorNode, INode lastNonStmtNode) {
        // statement(null) keeps build from overwriting the supplied range and flag, because the
        // builder derives those only when it has a statement node.
        return builder().with(parseResult, allSyntaxErrors).statement(null)
                .rawStatementFrom(parseResult.getRootNode(), lastNonStmtSyntaxErrorNode.getOffset(), lastNonStmtNode.getEndOffset())
                .lineNumberStart(lastNonStmtSyntaxErrorNode.getStartLine())
                .lineNumberEnd(lastNonStmtNode.getEndLine())
                .syntaxError(true)
                .build();
    }

    /**
     * A leaf whose semantic element is the Statements root lies between statements; any other leaf
     * belongs to some statement. The check compares the class name as a string, so it must match
     * the model class exactly.
     */
    private static boolean isContainedInAnyStatement(INode node) {
        if (node.getSemanticElement().eClass().getInstanceClassName().equals("com.datastax.studio.ide.spark.sql.sparkSql.Statements"))
            return false;
        return true;
    }

    private static List<ParsedSQLStatement> merge(List<ParsedSQLStatement> parsableStmts, List<ParsedSQLStatement> nonStatementSyntaxErrors) {
        List<ParsedSQLStatement> allStmts = new ArrayList<>();
        int errIdx = 0, stmtIdx = 0;

        while (errIdx < nonStatementSyntaxErrors.size() && stmtIdx < parsableStmts.size()) {
            allStmts.add(parsableStmts.get(stmtIdx).getLineNumberStart() < nonStatementSyntaxErrors.get(errIdx).getLineNumberStart() ?
                    parsableStmts.get(stmtIdx++) : nonStatementSyntaxErrors.get(errIdx++));
        }

        while (stmtIdx < parsableStmts.size()) {
            allStmts.add(parsableStmts.get(stmtIdx++));
        }

        while (errIdx < nonStatementSyntaxErrors.size()) {
            allStmts.add(nonStatementSyntaxErrors.get(errIdx++));
        }

        return allStmts;
    }

    // Known rules where `[Database]` is optional, but associated parameters can be set.
    // For these the `[Database]` is set to the given database name
    static boolean isRuleWithOptionalDatabaseRefNotSet(EObject eObject) {
        return isShowAlternativeWithoutDatabase(eObject);
    }

    /**
     * Only SHOW TABLES and SHOW TABLE EXTENDED without a database qualify; every other element
     * returns false.
     */
    private static boolean isShowAlternativeWithoutDatabase(EObject eObject) {
        if (eObject instanceof ShowStatement) {
            ShowStatement showStatement = (ShowStatement) eObject;
            if (showStatement.isShowTables() || showStatement.isShowTableExtended()) {
                return showStatement.getDatabaseRef() == null;
            }
        }
        return false;
    }

    public SqlStatement getSqlStatement() { return statement; }

    public boolean isSqlUseStatement() {
        return statement instanceof UseStatement;
    }

    //this will set explicit database in statements that support [Database] preamble instead of system defaults
    ParsedSQLStatement setExplicitDatabase(Schema schema, String databaseName) {
        // Starts the recursive walk at the top-level statement, and returns this so the call can
        // be chained after building.
        setExplicitDatabase(schema, databaseName, statement);
        return this;
    }

    /**
     * Fills empty database slots on the statement and on every descendant. The setters only fill
     * missing names, so a node reached both through recursion into a nested statement and through
     * this iterator keeps the first value it got.
     */
    private void setExplicitDatabase(Schema schema, String databaseName, SqlStatement sqlStatement) {
        // A null statement, as on error entries, or an empty name leaves the model untouched.
        if (sqlStatement == null || StringUtils.isEmpty(databaseName)) {
            return;
        }

        // Skip temporary table, view and function create and drop statements
        if (isCreateTemporaryTableViewOrFunctionStatement(sqlStatement)) {
            return;
        }

        if (sqlStatement instanceof RulesWithDatabaseRef) {
            setExplicitDatabase((RulesWithDatabaseRef)sqlStatement, databaseName);
        }

        if (isRuleWithOptionalDatabaseRefNotSet(sqlStatement)) {
            setExplicitOptionalDatabase(sqlStatement, databaseName);
        }

        // eAllContents walks all descendants depth first, not only the direct children.
        TreeIterator<EObject> allContents = sqlStatement.eAllContents();
        allContents.forEachRemaining(eObject -> {
            // Nested statements are handled recursively
            if (eObject instanceof SqlStatement) {
                setExplicitDatabase(schema, databaseName, (SqlStatement)eObject);
            } else if (eObject instanceof RulesWithDatabaseRef) {
                // Table references inside CACHE or UNCACHE, and names of temporary tables or views
                // known to the schema, keep their bare names. Both checks apply only when a schema
                // is given.
                if (!isReferenceToTableInCacheStatement(schema, databaseName, eObject) && !isReferenceToTemporaryTableOrView(schema, databaseName, eObject)) {
                    setExplicitDatabase((RulesWithDatabaseRef) eObject, databaseName);
                }
            } else if (isRuleWithOptionalDatabaseRefNotSet(eObject)) {
                setExplicitOptionalDatabase(eObject, databaseName);
            }
        });
    }

    /**
     * Only the SHOW TABLES forms without a database get a new reference; any other element is
     * ignored.
     */
    private void setExplicitOptionalDatabase(EObject eObject, String databaseName) {
        if (isShowAlternativeWithoutDatabase(eObject)) {
            ShowStatement showStatement = (ShowStatement) eObject;
            showStatement.setDatabaseRef(createDatabaseRef(databaseName));
        }
    }

    /**
     * Unquoted mixed-case names go through ModelUtil.escapeName before being stored, as in the
     * RulesWithDatabaseRef path below. A new DatabaseRef and DatabaseEntity are created on each
     * call.
     */
    private DatabaseRef createDatabaseRef(String databaseName) {
        final DatabaseRef databaseRef = SparkSqlFactory.eINSTANCE.createDatabaseRef();
        final DatabaseEntity databaseEntity = SparkSqlFactory.eINSTANCE.createDatabaseEntity();

        if (ModelUtil.isUnquotedMixedCase(databaseName)) {
            databaseName = ModelUtil.escapeName(databaseName);
        }
        databaseEntity.setName(databaseName);
        databaseRef.setDatabaseName(databaseEntity);

        return databaseRef;
    }

    /**
     * True for CREATE TEMPORARY VIEW, CREATE TEMPORARY TABLE, CREATE TEMPORARY FUNCTION and DROP
     * TEMPORARY FUNCTION.
     */
    private boolean isCreateTemporaryTableViewOrFunctionStatement(SqlStatement sqlStatement) {
        return (sqlStatement instanceof CreateViewStatement && ((CreateViewStatement) sqlStatement).isTemporary())
                || (sqlStatement instanceof CreateTableStatement && ((CreateTableStatement) sqlStatement).isTemporary())
                || (sqlStatement instanceof CreateFunctionStatement && ((CreateFunctionStatement) sqlStatement).isTemporary())
                || (sqlStatement instanceof DropFunctionStatement && ((DropFunctionStatement) sqlStatement).isTemporary());
    }

    /**
     * True when a table reference's immediate container is a CACHE or UNCACHE TABLE statement.
     * Returns false when no schema is given.
     */
    private boolean isReferenceToTableInCacheStatement(Schema schema, String databaseName, EObject eObject) {
        if (schema != null && eObject instanceof RulesWithTableRef) {
            RulesWithTableRef rulesWithTableRef = (RulesWithTableRef)eObject;
            EObject container = rulesWithTableRef.eContainer();
            return container instanceof CacheTableStatement || container instanceof UncacheTableStatement;
        }
        return false;
    }

    /**
     * Looks up the database by name in the schema and reports whether it holds a temporary table
     * or view whose stored name equals the reference's name, lowercased and trimmed. Example: a
     * reference written as " Events " becomes "events" and matches a temporary table stored as
     * "events". A missing schema, database or name yields false.
     */
    private boolean isReferenceToTemporaryTableOrView(Schema schema, String databaseName, EObject eObject) {
        if (schema != null && eObject instanceof RulesWithTableRef) {
            RulesWithTableRef rulesWithTableRef = (RulesWithTableRef)eObject;
            final String tableName = rulesWithTableRef.getTableName() != null ? rulesWithTableRef.getTableName().getName().toLowerCase().trim() : null;
            // A one-element array lets the lambda set the result, because captured locals must be
            // effectively final.
            final boolean[] isTemp = {false};
            schema.getKeyspace(databaseName).ifPresent(database -> {
                if (database.getTables().stream().anyMatch(table -> table.getIsTemporary() && table.getName().equals(tableName))) {
                    isTemp[0] = true;
                }
            });
            return isTemp[0];
        } else if (schema != null && eObject instanceof RulesWithViewRef) {
            RulesWithViewRef rulesWithViewRef = (RulesWithViewRef)eObject;
            final String viewName = rulesWithViewRef.getViewName() != null ? rulesWithViewRef.getViewName().getName().toLowerCase().trim() : null;
            final boolean[] isTemp = {false};
            schema.getKeyspace(databaseName).ifPresent(database -> {
                if (database.getViews().stream().anyMatch(view -> view.getIsTemporary() && view.getName().equals(viewName))) {
                    isTemp[0] = true;
                }
            });
            return isTemp[0];
        }
        return false;
    }

    private void setExplicitDatabase(RulesWithDatabaseRef ruleWithDatabaseRef, String databaseName) {
        // Built-in functions are never qualified, since they have no database.
        if (ruleWithDatabaseRef == null || isSystemFunction(ruleWithDatabaseRef) || StringUtils.isEmpty(databaseName)) {
            return;
        }

        // Only rules with no database name, or an empty one, are filled, so explicit qualifiers
        // written by the user are kept.
        if (ruleWithDatabaseRef.getDatabaseName() == null ||
                // No database name set on the rule yet
                StringUtils.isEmpty(ruleWithDatabaseRef.getDatabaseName().getName())) {
            final DatabaseEntity databaseEntity = SparkSqlFactory.eINSTANCE.createDatabaseEntity();
            if (ModelUtil.isUnquotedMixedCase(databaseName)) {
                databaseName = ModelUtil.escapeName(databaseName);
            }
            databaseEntity.setName(databaseName);
            ruleWithDatabaseRef.setDatabaseName(databaseEntity);
        }
    }

    /**
     * Only Function rules can be system functions. The stripped name must exactly match an entry
     * of builtInFunctions, and that set holds lower-case names.
     */
    private boolean isSystemFunction(RulesWithDatabaseRef ruleWithDatabaseRef) {
        return ruleWithDatabaseRef instanceof Function &&
                isBuiltInFunction(SparkSqlModelUtil.stripName(((Function)ruleWithDatabaseRef).getFunctionName()));
    }

    private boolean isBuiltInFunction(String name) {
        return builtInFunctions.contains(name);
    }

    /**
     * Returns null for any statement that is not USE, including error entries with no statement.
     */
    public String getUseStatementDatabase() {
        return isSqlUseStatement() ? ((UseStatement)statement).getDatabaseName().getName() : null;
    }

    /**
     * Collects the constructor arguments. When a statement is given, build replaces the line range
     * and error flag, and for erroneous statements the raw text, with values derived from the
     * statement's node. The setters for those values therefore matter mainly for entries without a
     * statement.
     */
    public static final class Builder {
        private IParseResult parseResult = null;
        private List<INode> allSyntaxErrors = new ArrayList<>();
        private SqlStatement statement = null;
        private String rawStatement = null;
        /**
         * Defaults used when no statement supplies a range.
         */
        private int lineNumberStart = 1;
        private int lineNumberEnd = 1;
        private boolean isSyntaxError = false;

        private Builder() {
        }

        /**
         * Keeps the caller's list without copying it; fromString passes the same list to every
         * builder.
         */
        public Builder with(IParseResult parseResult, List<INode> allSyntaxErrors) {
            this.parseResult = parseResult;
            this.allSyntaxErrors = allSyntaxErrors;
            return this;
        }

        /**
         * Copies the parse result's syntax errors into a new list owned by this builder.
         */
        public Builder with(IParseResult parseResult) {
            this.parseResult = parseResult;
            allSyntaxErrors = new ArrayList<>();
            for (INode syntaxError : parseResult.getSyntaxErrors()) {
                allSyntaxErrors.add(syntaxError);
            }
            return this;
        }

        public Builder statement(SqlStatement statement) {
            this.statement = statement;
            return this;
        }

        public Builder rawStatement(String rawStatement) {
            this.rawStatement = rawStatement;
            return this;
        }

        public Builder rawStatementFrom(INode rootNode, int startOffset, int endOffset) {
            this.rawStatement = buildRawSqlStatementString(rootNode, startOffset, endOffset);
            return this;
        }

        public Builder lineNumberStart(int lineNumberStart) {
            this.lineNumberStart = lineNumberStart;
            return this;
        }

        public Builder lineNumberEnd(int lineNumberEnd) {
            this.lineNumberEnd = lineNumberEnd;
            return this;
        }

        public Builder syntaxError(boolean isSyntaxError) {
            this.isSyntaxError = isSyntaxError;
            return this;
        }

        public ParsedSQLStatement build() {
            if (parseResult == null) {
                throw new IllegalArgumentException("ParseResult must be set");
            }

            // Statement-backed entries take their range from the statement's node. The raw text is
            // rebuilt from leaves only when an error lies inside the node; otherwise any raw text
            // given to the builder is kept as it is.
            if (statement != null) {
                lineNumberStart = NodeModelUtils.getNode(statement).getStartLine();
                lineNumberEnd = NodeModelUtils.getNode(statement).getEndLine();
                isSyntaxError = containsSyntaxError(statement, allSyntaxErrors);
                if (isSyntaxError) {
                    rawStatement = buildRawSqlStatementString(NodeModelUtils.getNode(statement), NodeModelUtils.getNode(statement).getOffset(), NodeModelUtils.getNode(statement).getEndOffset());
                }
            }

            return new ParsedSQLStatement(statement, rawStatement, lineNumberStart, lineNumberEnd, isSyntaxError);
        }

        private boolean containsSyntaxError(SqlStatement statement, List<INode> syntaxErrors) {
            INode entityNode = NodeModelUtils.getNode(statement);
            return getSyntaxErrorNode(entityNode, syntaxErrors) != null;
        }

        /**
         * Returns the first error node contained in the statement's node, or null; callers only
         * test whether it is present.
         */
        private INode getSyntaxErrorNode(INode entityNode, List<INode> syntaxErrors) {
            for (INode errorNode : syntaxErrors) {
                if (ModelUtil.nodeContainsOtherNode(entityNode, errorNode)) {
                    return errorNode;
                }
            }
            return null;
        }
    }

    /**
     * Uses the statement's own node as the search root and its start and end offsets as the
     * bounds.
     */
    public static String buildRawSqlStatementString(SqlStatement sqlStatement) {
        return buildRawSqlStatementString(
                NodeModelUtils.getNode(sqlStatement),
                NodeModelUtils.getNode(sqlStatement).getOffset(),
                NodeModelUtils.getNode(sqlStatement).getEndOffset()
        );
    }

    /**
     * Concatenates leaf texts, starting from the leaf at startOffset, while each leaf ends at or
     * before endOffset. Each step moves to the leaf at the offset just past the current leaf's
     * total extent. Example: leaves spanning 0–6, 6–7 and 7–15 with endOffset 15 are all appended;
     * with endOffset 10 the loop stops before the third. A null leaf also ends the loop.
     */
    private static String buildRawSqlStatementString(INode rootNode, int startOffset, int endOffset) {
        StringBuilder statementString = new StringBuilder();
        ILeafNode startNode = NodeModelUtils.findLeafNodeAtOffset(rootNode, startOffset);
        while (startNode != null && startNode.getEndOffset() <= endOffset) {
            statementString.append(startNode.getText());
            int nextStartOffset = startNode.getTotalOffset() + startNode.getTotalLength();
            startNode = NodeModelUtils.findLeafNodeAtOffset(rootNode, nextStartOffset);
        }
        return statementString.toString();
    }
}
