/*
 * Turns CQL source text into an ordered list of parsed statements, each with its AST node, raw
 * text, line range and a syntax-error flag. fromString runs the Xtext parser and builds one entry
 * per recognized statement through the Builder. It then walks the leaf nodes to collect erroneous
 * text that belongs to no statement, cutting segments at statement terminators, and merges both
 * lists by start line. setExplicitKeyspace later writes the active keyspace into the statement's
 * EMF model in place, and getKeyspace reads it back.
 */
package com.datastax.studio.execution.cql;

import com.datastax.studio.execution.ParsedStatement;
import com.datastax.studio.ide.cql.cql.CqlFactory;
import com.datastax.studio.ide.cql.cql.CqlStatement;
import com.datastax.studio.ide.cql.cql.DataResource;
import com.datastax.studio.ide.cql.cql.DescribeStatement;
import com.datastax.studio.ide.cql.cql.ExecuteAsStatement;
import com.datastax.studio.ide.cql.cql.Function;
import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.cql.KeyspaceRef;
import com.datastax.studio.ide.cql.cql.RulesWithKeyspaceRef;
import com.datastax.studio.ide.cql.cql.Statements;
import com.datastax.studio.ide.cql.cql.Type;
import com.datastax.studio.ide.cql.cql.TypoStatement;
import com.datastax.studio.ide.cql.cql.UseStatement;
import com.datastax.studio.ide.cql.cql.UserOrRoleEntity;
import com.datastax.studio.ide.cql.util.ModelUtil;
import com.datastax.studio.ide.schema.BuiltInFunctionsRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.nodemodel.ILeafNode;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.nodemodel.util.NodeModelUtils;
import org.eclipse.xtext.parser.IParseResult;

/**
 * Wraps one statement, or one stretch of unparsable text, whose statement is then null.
 */
public class ParsedCQLStatement extends ParsedStatement {
	private final CqlStatement statement;
	/**
	 * Not final: it can be given at construction or replaced later through setExecuteAs.
	 */
	private String executeAs;

    private ParsedCQLStatement(
    		CqlStatement statement, String rawStatement, int lineNumberStart, int lineNumberEnd, boolean isSyntaxError, String executeAs) {
    	super(statement, rawStatement, lineNumberStart, lineNumberEnd, isSyntaxError);
    	this.statement = statement;
        this.executeAs = executeAs;
    }


	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Recognized statements and orphan syntax errors are built separately and then interleaved by
	 * start line, so the result follows source order.
	 */
	public static List<ParsedCQLStatement> fromString(String code) {
		IParseResult parseResult = CQLParserProvider.getParser().doParse(code);

		// The root element can be null when nothing parses, and then only orphan syntax errors can
		// produce entries.
		Statements rootASTElement = (Statements) parseResult.getRootASTElement();
		List<CqlStatement> statementList =
				rootASTElement != null ? rootASTElement.getStatements() : Collections.emptyList();

		// One shared copy of the errors is handed to every builder so each statement can test
		// whether an error node lies inside it.
		List<INode> allSyntaxErrors = new ArrayList<>();
		for (INode syntaxError : parseResult.getSyntaxErrors()) {
			allSyntaxErrors.add(syntaxError);
		}

		// add all parsable statements
		List<ParsedCQLStatement> parsableStmts = statementList.stream()
				.map((cqlStatement) -> builder().with(
						parseResult,
						allSyntaxErrors).cqlStatement(cqlStatement).build())
				.collect(Collectors.toList());

		// collect syntax errors that were not at a statement position where they can be added as statements
		List<ParsedCQLStatement> nonStatementSyntaxErrors = new ArrayList<>();

		// nonStmtStart holds the latest error leaf outside any statement in the current segment,
		// and nonStmtEnd holds the latest non-blank leaf there; a segment needs both to produce an
		// entry.
		INode nonStmtStart = null;
		INode nonStmtEnd = null;
		// go over all leaf nodes of the parse tree
		for (INode node : parseResult.getRootNode().getLeafNodes()) {
			// each semicolon terminates a statement -> everything leading up to it was a statement
			// when reaching a semicolon later we want to start on the next set of nodes
			if (isStatementTerminator(node)) {
				// A segment with non-blank text but no error leaf, or an error leaf whose text is
				// blank, produces no entry.
				if (nonStmtStart != null && nonStmtEnd != null) {
					// if at least one node was found that was not part of a statement but a syntax error
					nonStatementSyntaxErrors.add(
							generateNonStatementSyntaxError(parseResult, allSyntaxErrors, nonStmtStart, nonStmtEnd));
				}
				// always reset when reaching a semicolon
				nonStmtStart = null;
				nonStmtEnd = null;
			} else if (!isContainedInAnyStatement(node)) {
				// Each later error leaf in the same segment replaces the start, so the emitted
				// text begins at the last error before the terminator.
				if (isSyntaxError(node)) {
					nonStmtStart = node;
				}
				// Whitespace-only leaves never move the end, so trailing blanks stay out of the
				// range.
				if (!StringUtils.isEmpty(node.getText().trim()) && !isStatementTerminator(node)) {
					nonStmtEnd = node;
				}
			}
		}
		// Handles a final segment that has no terminator after it.
		if (nonStmtStart != null && nonStmtEnd != null) {
			// slightly redundant, but collects non statement syntax errors
			// which are completely at the end without a semicolon
			nonStatementSyntaxErrors.add(
					generateNonStatementSyntaxError(parseResult, allSyntaxErrors, nonStmtStart, nonStmtEnd));
		}

		// all nonStatements are syntax error statements!
		return merge(parsableStmts, nonStatementSyntaxErrors);
	}

	/**
	 * The raw text runs from the error leaf to the last non-blank leaf. The line range runs
	 * from the error leaf to the last non-blank leaf as well.
	 */
	private static ParsedCQLStatement generateNonStatementSyntaxError(IParseResult parseResult,
			List<INode> allSyntaxErrors, INode lastNonStmtSyntaxErrorNode, INode lastNonStmtNode) {
		// The statement is null, so build() keeps the line numbers and raw text set here; it only
		// recomputes them for a non-null statement.
		return builder().with(parseResult, allSyntaxErrors)
				// syntax error -> null statement
				.cqlStatement(null)
				.rawCqlStatementFrom(
						parseResult.getRootNode(), 
						lastNonStmtSyntaxErrorNode.getOffset(),
						lastNonStmtNode.getEndOffset())
				.lineNumberStart(lastNonStmtSyntaxErrorNode.getStartLine())
				.lineNumberEnd(lastNonStmtNode.getEndLine())
				// syntax error -> error = true
				.syntaxError(true)
				.build();
	}

	/**
	 * Returns false for leaves whose semantic element is the root Statements object, which is
	 * where text between or outside statements lands; each step of the chain guards against null.
	 */
	private static boolean isContainedInAnyStatement(INode node) {
		// no statement has Statements.class as root element
		return node != null && node.getSemanticElement() != null && node.getSemanticElement().eClass() != null
				&& node.getSemanticElement().eClass().getInstanceClassName() != null
				&& !node.getSemanticElement().eClass().getInstanceClassName().equals(Statements.class.getName());
	}

	private static List<ParsedCQLStatement> merge(
			List<ParsedCQLStatement> parsableStmts,
			List<ParsedCQLStatement> nonStatementSyntaxErrors) {
		List<ParsedCQLStatement> allStmts = new ArrayList<>();
		int errIdx = 0;
		int stmtIdx = 0;
		while (errIdx < nonStatementSyntaxErrors.size() && stmtIdx < parsableStmts.size()) {
			allStmts.add(
					parsableStmts.get(stmtIdx).getLineNumberStart() < nonStatementSyntaxErrors.get(errIdx)
							.getLineNumberStart()
							? parsableStmts.get(stmtIdx++)
							: nonStatementSyntaxErrors.get(errIdx++));
		}
		while (stmtIdx < parsableStmts.size()) {
			allStmts.add(parsableStmts.get(stmtIdx++));
		}
		while (errIdx < nonStatementSyntaxErrors.size()) {
			allStmts.add(nonStatementSyntaxErrors.get(errIdx++));
		}
		return allStmts;
	}


	// DO NOT USE other than for setExplicitKeyspace!
	// ---> use getKeyspace() for finding the keyspace
	// identifies those instances of DataResource/(kind of of) DescribeStatement/Type that do not have a KeyspaceRef provided
	static boolean isRuleWithOptionalKeyspaceRefNotSet(EObject eObject) {
		// True when any one of the three optional-keyspace cases applies and its keyspace is
		// unset.
		return isDataResourceWithoutKeyspace(eObject)
				|| isDescribeAlternativeWithoutKeyspace(eObject)
				|| isUserDefinedTypeWithoutKeyspace(eObject);
	}

	private static boolean isDataResourceWithoutKeyspace(EObject eObject) {
		if (eObject instanceof DataResource) {
			DataResource dataResource = (DataResource) eObject;
			// Counts only when a table is named and no keyspace qualifies it.
			return dataResource.getTable() != null
					&& dataResource.getOptKeyspaceRef() == null;
		}
		return false;
	}

	private static boolean isDescribeAlternativeWithoutKeyspace(EObject eObject) {
		if (eObject instanceof DescribeStatement) {
			DescribeStatement describeStatement = (DescribeStatement) eObject;
			// Only these describe forms take an optional keyspace; any other describe form returns
			// false.
			if (describeStatement.getTableKeyword() != null
					|| describeStatement.isDescribeType()
					|| describeStatement.isIndexDescribe()
					|| describeStatement.isDescribeMatView()
					|| describeStatement.isDescribeSearchIndex()) {
				return describeStatement.getOptKeyspaceRef() == null;
			}
		}
		return false;
	}

	private static boolean isUserDefinedTypeWithoutKeyspace(EObject eObject) {
		if (eObject instanceof Type) {
			Type type = (Type) eObject;
			// A user type counts only while its keyspace is unset.
			return type.getUserType() != null && type.getUdtKeyspace() == null;
		}
		return false;
	}


	public boolean supportsDetailsQuery() {
		// Requires an error-free entry and a keyspace that ModelUtil can find, then defers to
		// SelectDetailsUtil for the statement kind itself.
		return !isSyntaxError() && getKeyspace() != null && SelectDetailsUtil.supportsDetailsQuery(statement);
	}
	
	public CqlStatement getCqlStatement() {
		return statement;
	}

	public boolean isExecuteAsStatement() {
		return statement instanceof ExecuteAsStatement;
	}

	/**
	 * Package-private and returns this, so it can be chained after setExplicitKeyspace.
	 */
	ParsedCQLStatement setExecuteAs(String executeAs) {
        this.executeAs = executeAs;
		return this;
	}

	public boolean isCqlUseStatement() {
		return statement instanceof UseStatement;
	}

	// explicitly adds the (currently) active keyspace to this statement
	// e.g. for "SELECT * FROM table;" the current keyspace is used to create KeyspaceRef objects
	ParsedCQLStatement setExplicitKeyspace(String keyspaceName) {
		// The AST is changed in place, so the private overload's return value is not needed.
		setExplicitKeyspace(statement, keyspaceName);
		return this;
	}

	private CqlStatement setExplicitKeyspace(CqlStatement cqlStatement, String keyspaceName) {
		// Error entries have a null statement, so for them, as for an empty name, nothing changes.
		if (cqlStatement != null && !StringUtils.isEmpty(keyspaceName)) {

			if (cqlStatement instanceof RulesWithKeyspaceRef) {
				setExplicitKeyspace((RulesWithKeyspaceRef) cqlStatement, keyspaceName);
			}
			if (isRuleWithOptionalKeyspaceRefNotSet(cqlStatement)) {
				setExplicitOptionalKeyspace(cqlStatement, keyspaceName);
			}

			// eAllContents visits every descendant, including those of nested statements that are
			// also handled by the recursive call. Fills only happen where no keyspace is set, so a
			// second visit changes nothing.
			TreeIterator<EObject> allContents = cqlStatement.eAllContents();
			allContents.forEachRemaining((eObject) -> {
				// The order of checks matters: a nested statement goes through the full recursive
				// path, which covers its own keyspace ref and optional ref.
				if (eObject instanceof CqlStatement) {
					// nested sub statements
					setExplicitKeyspace((CqlStatement) eObject, keyspaceName);
				}
				else if (eObject instanceof RulesWithKeyspaceRef) {
					setExplicitKeyspace((RulesWithKeyspaceRef) eObject, keyspaceName);
				}
				else if (isRuleWithOptionalKeyspaceRefNotSet(eObject)) {
					setExplicitOptionalKeyspace(eObject, keyspaceName);
				}
			});
		}
		return cqlStatement;
	}

	/**
	 * Uses the same predicates as the checks, so each cast is preceded by a successful instanceof.
	 */
	private void setExplicitOptionalKeyspace(EObject eObject, String keyspaceName) {
		if (isDataResourceWithoutKeyspace(eObject)) {
			DataResource dataResource = (DataResource) eObject;
			dataResource.setOptKeyspaceRef(createKeyspaceRef(keyspaceName));
		}
		else if (isDescribeAlternativeWithoutKeyspace(eObject)) {
			DescribeStatement describeStatement = (DescribeStatement) eObject;
			describeStatement.setOptKeyspaceRef(createKeyspaceRef(keyspaceName));
		}
		else if (isUserDefinedTypeWithoutKeyspace(eObject)) {
			Type type = (Type) eObject;
			type.setUdtKeyspace(createKeyspaceRef(keyspaceName));
		}
	}

	private KeyspaceRef createKeyspaceRef(String keyspaceName) {
		KeyspaceRef keyspaceRef = CqlFactory.eINSTANCE.createKeyspaceRef();
		KeyspaceEntity keyspaceEntity = CqlFactory.eINSTANCE.createKeyspaceEntity();
		// The name is double-quoted before storing; getKeyspace strips it again through
		// ModelUtil.stripName.
		keyspaceName = keyspaceName != null ? ModelUtil.doubleQuote(keyspaceName) : null;
		keyspaceEntity.setName(keyspaceName);
		keyspaceRef.setKeyspace(keyspaceEntity);
		return keyspaceRef;
	}

	private void setExplicitKeyspace(RulesWithKeyspaceRef ruleWithKeyspaceRef, String keyspaceName) {

		// Never overwrites a keyspace already present. A missing entity or one with an empty name
		// gets the given one. Functions that BuiltInFunctionsRegistry knows are skipped.
		if (ruleWithKeyspaceRef != null &&
				!isSystemFunction(ruleWithKeyspaceRef) && // system functions without keyspaceref do not have to be explicitly set
				!StringUtils.isEmpty(keyspaceName) &&
				(ruleWithKeyspaceRef.getKeyspace() == null
						|| StringUtils.isEmpty(ruleWithKeyspaceRef.getKeyspace().getName())
				)) {
			// Here the entity is set directly on the rule, without the KeyspaceRef wrapper used
			// for optional keyspaces.
			KeyspaceEntity keyspaceEntity = CqlFactory.eINSTANCE.createKeyspaceEntity();
			keyspaceName = ModelUtil.doubleQuote(keyspaceName);
			keyspaceEntity.setName(keyspaceName);
			ruleWithKeyspaceRef.setKeyspace(keyspaceEntity);
		}
	}


	public String getKeyspace() {
		KeyspaceEntity keyspace = ModelUtil.getKeyspace(statement);
		return keyspace != null
				? ModelUtil.stripName(keyspace.getName())
				: null;
	}

	// is a built-in function known to BuiltInFunctionsRegistry
    private boolean isSystemFunction(RulesWithKeyspaceRef ruleWithKeyspaceRef) {
        // The function name is stripped before the registry lookup, so quoted and unquoted forms
        // compare the same.
        return ruleWithKeyspaceRef instanceof Function
                && BuiltInFunctionsRegistry
                .isValid(ModelUtil.stripName(((Function)ruleWithKeyspaceRef).getName()));
    }


	public String getUseStatementKeyspace() {
		if (isCqlUseStatement()) {
			// Assumes a UseStatement always carries a keyspace entity.
			String keyspace =
					((UseStatement) statement)
							.getKeyspace()
							.getName();
			return ModelUtil.stripName(keyspace);
		}
		return null;
	}


	public String getExecuteAsStatementUserOrRole() {
		if (isExecuteAsStatement()) {
			UserOrRoleEntity userOrRole =
					((ExecuteAsStatement) statement)
							.getUserOrRole();
			// An EXECUTE AS statement without a user or role gives null.
			return userOrRole != null
					? ModelUtil.stripName(userOrRole.getName())
					: null;
		}
		return null;
	}


	public String getExecuteAs() {
		return executeAs;
	}


	/**
	 * Defaults make the line range 1 to 1 and mark no error; with a non-null statement, build()
	 * overrides all three.
	 */
	public static final class Builder {
	    private IParseResult parseResult = null;
		private List<INode> allSyntaxErrors = new ArrayList<>();
		private CqlStatement cqlStatement = null;
		private String rawCqlStatement = null;
		private int lineNumberStart = 1;
		private int lineNumberEnd = 1;
		private boolean isSyntaxError = false;
		private String executeAs = null;

	    private Builder() {
	    }

		/**
		 * Keeps the caller's list without copying it, so fromString's builders all share one list.
		 */
		public Builder with(IParseResult parseResult, List<INode> allSyntaxErrors) {
		    this.parseResult = parseResult;
			this.allSyntaxErrors = allSyntaxErrors;
	      return this;
	    }


		/**
		 * Copies the parse result's errors into a fresh list for this builder alone.
		 */
		public Builder with(IParseResult parseResult) {
			this.parseResult = parseResult;
			this.allSyntaxErrors = new ArrayList<>();
			for (INode syntaxError : parseResult.getSyntaxErrors()) {
				allSyntaxErrors.add(syntaxError);
			}
			return this;
		}

		public Builder cqlStatement(CqlStatement cqlStatement) {
		  this.cqlStatement = cqlStatement;
		  return this;
		}

		public Builder rawCqlStatement(String rawCqlStatement) {
		  this.rawCqlStatement = rawCqlStatement;
		  return this;
		}

		/**
		 * Rebuilds the text from leaf nodes so the original spacing and comments between tokens
		 * are kept.
		 */
		public Builder rawCqlStatementFrom(INode rootNode, int startOffset, int endOffset) {
            rawCqlStatement = buildRawCqlStatementString(rootNode, startOffset, endOffset);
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

		public Builder setExecuteAs(String executeAs) {
            this.executeAs = executeAs;
            return this;
        }

		public ParsedCQLStatement build() {
			// A parse result is the only mandatory input.
			if (parseResult == null) {
				throw new IllegalArgumentException("ParseResult must be set");
			}
			// For a real statement the line range always comes from its node, replacing values set
			// on the builder. Raw text is rebuilt only when the statement has an error; otherwise
			// it stays as passed in, which in fromString is null.
			if (cqlStatement != null) {
				lineNumberStart = NodeModelUtils.getNode(cqlStatement).getStartLine();
				lineNumberEnd = NodeModelUtils.getNode(cqlStatement).getEndLine();

				isSyntaxError = containsSyntaxError(cqlStatement, allSyntaxErrors);
				if (isSyntaxError) {
					rawCqlStatement = buildRawCqlStatementString(
							NodeModelUtils.getNode(cqlStatement),
							NodeModelUtils.getNode(cqlStatement).getOffset(),
							NodeModelUtils.getNode(cqlStatement).getEndOffset());
				}
			}
			return new ParsedCQLStatement(cqlStatement, rawCqlStatement, lineNumberStart, lineNumberEnd, isSyntaxError, executeAs);
		}

		private boolean containsSyntaxError(CqlStatement cqlStatement, List<INode> syntaxErrors) {
			// A TypoStatement counts as an error even if no error node lies inside it.
			if (cqlStatement instanceof TypoStatement) {
				return true;
			}
			INode entityNode = NodeModelUtils.getNode(cqlStatement);
			return getSyntaxErrorNode(entityNode, syntaxErrors) != null;
		}

		private INode getSyntaxErrorNode(INode entityNode, List<INode> syntaxErrors) {
			for (INode errorNode : syntaxErrors) {
				// The first error found inside the node decides; the rest are not checked.
				if (ModelUtil.nodeContainsOtherNode(entityNode, errorNode)) {
					return errorNode;
				}
			}
			return null;
		}
	}
	
	/**
	 * Public form that takes the statement's own node as both the root and the range.
	 */
	public static String buildRawCqlStatementString(CqlStatement statement) {
		return buildRawCqlStatementString(NodeModelUtils.getNode(statement),
				NodeModelUtils.getNode(statement).getOffset(),
				NodeModelUtils.getNode(statement).getEndOffset());
	}

	private static String buildRawCqlStatementString(INode rootNode, int startOffset, int endOffset) {
		StringBuilder statementString = new StringBuilder();
		// Walks leaf by leaf. It finds the leaf at the current offset, appends its text, then
		// jumps to the offset just past that leaf's total range. It stops when there is no leaf or
		// a leaf would end beyond endOffset. Example: for "SELECT x" over 0 to 8, the leaves
		// "SELECT" (0 to 6), " " (6 to 7) and "x" (7 to 8) are all appended.
		ILeafNode startNode = NodeModelUtils.findLeafNodeAtOffset(rootNode, startOffset);
		while (startNode != null && startNode.getEndOffset() <= endOffset) {
			statementString.append(startNode.getText());
			int nextStartOffset = startNode.getTotalOffset() + startNode.getTotalLength();
			startNode = NodeModelUtils.findLeafNodeAtOffset(rootNode, nextStartOffset);
		}
		return statementString.toString();
	}
}
