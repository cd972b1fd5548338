package com.datastax.studio.execution;

import java.util.Objects;
import java.util.Optional;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.nodemodel.util.NodeModelUtils;

/**
 * One statement with its source text, line span and syntax-error flag.
 */
public abstract class ParsedStatement {

  private final EObject statement;
  private final String rawStatement;
  private final int lineNumberStart;
  private final int lineNumberEnd;
  private final boolean isSyntaxError;

  public ParsedStatement(EObject statement, String rawStatement, int lineNumberStart,
      int lineNumberEnd, boolean isSyntaxError) {
    this.statement = statement;
    this.rawStatement = rawStatement;
    this.lineNumberStart = lineNumberStart;
    this.lineNumberEnd = lineNumberEnd;
    this.isSyntaxError = isSyntaxError;
  }

  public EObject getStatement() {
    return statement;
  }

  public String getRawStatement() {
    return rawStatement;
  }

  public int getLineNumberStart() {
    return lineNumberStart;
  }

  public int getLineNumberEnd() {
    return lineNumberEnd;
  }

  public boolean isSyntaxError() {
    return isSyntaxError;
  }

  protected static boolean isStatementTerminator(INode node) {
    // Trimmed so whitespace around the ';' in the node text still counts as a terminator.
    return ";".equals(node.getText().trim());
  }

  protected static boolean isSyntaxError(INode node) {
    return node.getSyntaxErrorMessage() != null;
  }

  /**
   * The text offset of the statement's node, not line/column.
   */
  public int getStartOffset() {
    // Without a statement, start and end offsets are both 1.
    return statement != null ? NodeModelUtils.getNode(statement).getOffset() : 1;
  }

  /**
   * The text end offset of the statement's node, not line/column.
   */
  public int getEndOffset() {
    return statement != null ? NodeModelUtils.getNode(statement).getEndOffset() : 1;
  }

  /**
   * Whether this statement overlaps the given selection. An empty selection (start equal to end)
   * matches a statement that contains the caret.
   */
  public boolean inSelection(Optional<Integer> selectionStart, Optional<Integer> selectionEnd) {
    // no complete selection: the whole file is executed
    if (!selectionStart.isPresent() || !selectionEnd.isPresent()) {
      return true;
    }

    // Objects.equals compares the Integer values, since == on boxed values can fail. && binds
    // before ||. A caret matches inclusively at both ends. A real selection needs the statement to
    // start strictly before its end, so with selection 10..20 a statement at 20..30 is skipped
    // while one at 5..10 is included.
    return Objects.equals(selectionStart.get(), selectionEnd.get())
        && getStartOffset() <= selectionEnd.get() && getEndOffset() >= selectionStart.get() ||
        getStartOffset() < selectionEnd.get() && getEndOffset() >= selectionStart.get();
  }

  @Override
  public String toString() {
    return String.format("Line %d%s: %s", lineNumberStart, isSyntaxError ? " SyntaxError" : "",
        rawStatement);
  }
}
