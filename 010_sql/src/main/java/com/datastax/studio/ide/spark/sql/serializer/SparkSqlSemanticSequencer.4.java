package com.datastax.studio.ide.spark.sql.serializer;

import com.datastax.studio.ide.spark.sql.services.SparkSqlGrammarAccess;
import com.datastax.studio.ide.spark.sql.sparkSql.DropViewStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ExplainStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ExportStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Expression;
import com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsInParenthese;
import com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsList;
import com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsNotInParenthese;
import com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsToStruct;
import com.datastax.studio.ide.spark.sql.sparkSql.ExtColumnName;
import com.datastax.studio.ide.spark.sql.sparkSql.FileFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.FromClause;
import com.datastax.studio.ide.spark.sql.sparkSql.FromSource;
import com.datastax.studio.ide.spark.sql.sparkSql.FromSource0;
import com.datastax.studio.ide.spark.sql.sparkSql.Function;
import com.datastax.studio.ide.spark.sql.sparkSql.FunctionInvocation;
import com.datastax.studio.ide.spark.sql.sparkSql.FunctionName;
import com.datastax.studio.ide.spark.sql.sparkSql.FunctionTableSource;
import com.datastax.studio.ide.spark.sql.sparkSql.GrantPrivileges;
import com.datastax.studio.ide.spark.sql.sparkSql.GrantRole;
import com.datastax.studio.ide.spark.sql.sparkSql.GroupByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.GroupingExpressionSingle;
import com.datastax.studio.ide.spark.sql.sparkSql.GroupingSetExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.GroupingSetExpressionMultiple;
import com.datastax.studio.ide.spark.sql.sparkSql.HavingClause;
import com.datastax.studio.ide.spark.sql.sparkSql.HavingCondition;
import com.datastax.studio.ide.spark.sql.sparkSql.HintArgName;
import com.datastax.studio.ide.spark.sql.sparkSql.HintArgs;
import com.datastax.studio.ide.spark.sql.sparkSql.HintClause;
import com.datastax.studio.ide.spark.sql.sparkSql.HintList;
import com.datastax.studio.ide.spark.sql.sparkSql.IdentifierList;
import com.datastax.studio.ide.spark.sql.sparkSql.IdentifierSeq;
import com.datastax.studio.ide.spark.sql.sparkSql.ImportStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.IndexEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.InsertClause;
import com.datastax.studio.ide.spark.sql.sparkSql.IntervalConstant;
import com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral;
import com.datastax.studio.ide.spark.sql.sparkSql.JoinCond;
import com.datastax.studio.ide.spark.sql.sparkSql.JoinSource;
import com.datastax.studio.ide.spark.sql.sparkSql.JoinToken;
import com.datastax.studio.ide.spark.sql.sparkSql.KeyValueProperty;
import com.datastax.studio.ide.spark.sql.sparkSql.LateralView;
import com.datastax.studio.ide.spark.sql.sparkSql.LimitClause;
import com.datastax.studio.ide.spark.sql.sparkSql.ListTableName;
import com.datastax.studio.ide.spark.sql.sparkSql.ListType;
import com.datastax.studio.ide.spark.sql.sparkSql.LoadStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.LockDatabase;
import com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.google.inject.Inject;
import org.eclipse.xtext.serializer.ISerializationContext;
import org.eclipse.xtext.serializer.acceptor.SequenceFeeder;
import org.eclipse.xtext.serializer.sequencer.AbstractDelegatingSemanticSequencer;
import org.eclipse.xtext.serializer.sequencer.ITransientValueService.ValueTransient;

/**
 * Sequence methods that turn semantic objects for Spark SQL statements and clauses
 * into serialized form, reporting missing feature values along the way.
 */
@SuppressWarnings("all")
public class SparkSqlSemanticSequencer extends AbstractDelegatingSemanticSequencer {
  /**
   * Injected by Guice. The hand-written methods use it to name the exact grammar element each
   * value is fed for. Those accessor names carry rule positions such as _2_0, so they change when
   * the grammar's element layout changes.
   */
  @Inject
  private SparkSqlGrammarAccess grammarAccess;
  
  /**
   * These rules are serialized by the generic sequencer, which works out the element order from
   * the grammar itself. Only rules that reduce to a fixed list of required values get a
   * hand-written feeder in this class.
   */
  protected void sequence_DropViewStatement(ISerializationContext context, DropViewStatement semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  protected void sequence_ExplainStatement(ISerializationContext context, ExplainStatement semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  protected void sequence_ExportStatement(ISerializationContext context, ExportStatement semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  protected void sequence_Expression(ISerializationContext context, Expression semanticObject) {
    // Missing-value diagnostics are gathered only when an error acceptor is attached. A transient
    // expression is reported, not thrown, and the feeder below still runs with whatever the getter
    // returns, so serialization goes on even after a report.
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getExpression_Expression()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getExpression_Expression()));
    }
    // The feeder expects values in the order their grammar elements occur in the rule, and
    // finish() must come after the last accept to close the sequence for this object.
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    // The expression goes through the rule call that covers both the precedence and plain
    // expression forms. Which of the two applies is decided when that call is sequenced, not here.
    feeder.accept(grammarAccess.getExpressionAccess().getExpressionPrecedenceOrExpressionParserRuleCall_0(), semanticObject.getExpression());
    feeder.finish();
  }
  
  
  protected void sequence_ExpressionsInParenthese(ISerializationContext context, ExpressionsInParenthese semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_ExpressionsList(ISerializationContext context, ExpressionsList semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_ExpressionsNotInParenthese(ISerializationContext context, ExpressionsNotInParenthese semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_ExpressionsToStruct(ISerializationContext context, ExpressionsToStruct semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_ExtColumnName(ISerializationContext context, ExtColumnName semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_FileFormat(ISerializationContext context, FileFormat semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_FromClause(ISerializationContext context, FromClause semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getFromClause_JoinSource()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getFromClause_JoinSource()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    // Only the join source is fed from the object. The rule's earlier elements (before index 2)
    // need no value from it.
    feeder.accept(grammarAccess.getFromClauseAccess().getJoinSourceJoinSourceParserRuleCall_2_0(), semanticObject.getJoinSource());
    feeder.finish();
  }
  
  
  protected void sequence_FromSource0(ISerializationContext context, FromSource0 semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_FromSource(ISerializationContext context, FromSource semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_FromStatement_SingleFromStatement(ISerializationContext context, SingleFromStatement semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_FunctionInvocation(ISerializationContext context, FunctionInvocation semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_FunctionName(ISerializationContext context, FunctionName semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_FunctionTableSource(ISerializationContext context, FunctionTableSource semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_Function(ISerializationContext context, Function semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_GrantPrivileges(ISerializationContext context, GrantPrivileges semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_GrantRole(ISerializationContext context, GrantRole semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_GroupByClause(ISerializationContext context, GroupByClause semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_GroupingExpressionSingle(ISerializationContext context, GroupingExpressionSingle semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getGroupingExpressionSingle_Expression()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getGroupingExpressionSingle_Expression()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    // A single grouping expression carries just one required value, so it gets a fixed feeder
    // rather than the generic sequencer.
    feeder.accept(grammarAccess.getGroupingExpressionSingleAccess().getExpressionExpressionParserRuleCall_0(), semanticObject.getExpression());
    feeder.finish();
  }
  
  
  /**
   * Multiple grouping sets are left to the generic sequencer, unlike the single-expression case
   * above, which has a fixed feeder.
   */
  protected void sequence_GroupingSetExpressionMultiple(ISerializationContext context, GroupingSetExpressionMultiple semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_GroupingSetExpression(ISerializationContext context, GroupingSetExpression semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_HavingClause(ISerializationContext context, HavingClause semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getHavingClause_HavingCondition()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getHavingClause_HavingCondition()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    // The having condition at element 1_0 is the only value fed. The rule element before it needs
    // no value from the object.
    feeder.accept(grammarAccess.getHavingClauseAccess().getHavingConditionHavingConditionParserRuleCall_1_0(), semanticObject.getHavingCondition());
    feeder.finish();
  }
  
  
  protected void sequence_HavingCondition(ISerializationContext context, HavingCondition semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getHavingCondition_ConditionExpression()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getHavingCondition_ConditionExpression()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    // The condition expression is fed through the Expression rule call at element 0, so it is
    // serialized by that rule's own sequence.
    feeder.accept(grammarAccess.getHavingConditionAccess().getConditionExpressionExpressionParserRuleCall_0(), semanticObject.getConditionExpression());
    feeder.finish();
  }
  
  
  protected void sequence_HintArgName(ISerializationContext context, HintArgName semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getHintArgName_HintArgName()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getHintArgName_HintArgName()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    // The hint argument name goes through the NonReservedOrIdentifier rule call. Its text is
    // produced by that rule, not by this method.
    feeder.accept(grammarAccess.getHintArgNameAccess().getHintArgNameNonReservedOrIdentifierParserRuleCall_0(), semanticObject.getHintArgName());
    feeder.finish();
  }
  
  
  protected void sequence_HintArgs(ISerializationContext context, HintArgs semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_HintClause(ISerializationContext context, HintClause semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getHintClause_List()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getHintClause_List()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    // The hint list sits at element 3_0. Nothing before it in the rule is fed from the object.
    feeder.accept(grammarAccess.getHintClauseAccess().getListHintListParserRuleCall_3_0(), semanticObject.getList());
    feeder.finish();
  }
  
  
  protected void sequence_HintList(ISerializationContext context, HintList semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_IdentifierList(ISerializationContext context, IdentifierList semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getIdentifierList_IdentifierSequence()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getIdentifierList_IdentifierSequence()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    // The identifier sequence at element 1_0 is the only value this rule needs from the object.
    feeder.accept(grammarAccess.getIdentifierListAccess().getIdentifierSequenceIdentifierSeqParserRuleCall_1_0(), semanticObject.getIdentifierSequence());
    feeder.finish();
  }
  
  
  protected void sequence_IdentifierSeq(ISerializationContext context, IdentifierSeq semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_ImportStatement(ISerializationContext context, ImportStatement semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_IndexEntity(ISerializationContext context, IndexEntity semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getIndexEntity_Name()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getIndexEntity_Name()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    // The index name also goes through the NonReservedOrIdentifier rule call at element 0.
    feeder.accept(grammarAccess.getIndexEntityAccess().getNameNonReservedOrIdentifierParserRuleCall_0(), semanticObject.getName());
    feeder.finish();
  }
  
  
  protected void sequence_InsertClause(ISerializationContext context, InsertClause semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_IntervalConstant(ISerializationContext context, IntervalConstant semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_IntervalLiteral(ISerializationContext context, IntervalLiteral semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_JoinCond(ISerializationContext context, JoinCond semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Join sources are sequenced generically, since their layout comes from the grammar constraint
   * rather than a fixed value list.
   */
  protected void sequence_JoinSource(ISerializationContext context, JoinSource semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_JoinToken(ISerializationContext context, JoinToken semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_KeyValueProperty(ISerializationContext context, KeyValueProperty semanticObject) {
    if (errorAcceptor != null) {
      // Key and value are checked separately before anything is fed, so one property can give two
      // missing-value reports. Neither report stops the feeding that follows.
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getKeyValueProperty_Key()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getKeyValueProperty_Key()));
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getKeyValueProperty_Value()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getKeyValueProperty_Value()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    // The key (element 0_0) has to be accepted before the value (element 2_0). Swapping these two
    // calls would break the element order the feeder checks against.
    feeder.accept(grammarAccess.getKeyValuePropertyAccess().getKeyPropertyKeyParserRuleCall_0_0(), semanticObject.getKey());
    feeder.accept(grammarAccess.getKeyValuePropertyAccess().getValuePropertyValueParserRuleCall_2_0(), semanticObject.getValue());
    feeder.finish();
  }
  
  
  protected void sequence_LateralView(ISerializationContext context, LateralView semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_LimitClause(ISerializationContext context, LimitClause semanticObject) {
    if (errorAcceptor != null) {
      // A transient number is reported here before the NUMBER terminal is fed.
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getLimitClause_Num()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getLimitClause_Num()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    // The number is fed through the NUMBER terminal rule call, so the terminal's value converter
    // turns it into text.
    feeder.accept(grammarAccess.getLimitClauseAccess().getNumNUMBERTerminalRuleCall_1_0(), semanticObject.getNum());
    feeder.finish();
  }
  
  
  protected void sequence_ListTableName(ISerializationContext context, ListTableName semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getListTableName_Table()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getListTableName_Table()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    // The table is the only value here, fed through the Table rule call at element 0.
    feeder.accept(grammarAccess.getListTableNameAccess().getTableTableParserRuleCall_0(), semanticObject.getTable());
    feeder.finish();
  }
  
  
  protected void sequence_ListType(ISerializationContext context, ListType semanticObject) {
    if (errorAcceptor != null) {
      // A transient type is reported here, and the feeding below still runs afterwards.
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getListType_Type()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getListType_Type()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    // The element type is fed at element 2_0. Earlier elements of the rule need no value from the
    // object.
    feeder.accept(grammarAccess.getListTypeAccess().getTypeTypeParserRuleCall_2_0(), semanticObject.getType());
    feeder.finish();
  }
  
  
  protected void sequence_LoadStatement(ISerializationContext context, LoadStatement semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  protected void sequence_LockDatabase(ISerializationContext context, LockDatabase semanticObject) {
    if (errorAcceptor != null) {
      // The database name is a feature of RulesWithDatabaseRef, not of LockDatabase, so the check
      // goes through that shared accessor. The lock mode is checked on its own feature next.
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()));
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getLockDatabase_LockMode()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getLockDatabase_LockMode()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    // Database name (element 2_0) comes before lock mode (element 3_0), matching the rule. A
    // missing name is reported above but still fed here.
    feeder.accept(grammarAccess.getLockDatabaseAccess().getDatabaseNameDatabaseEntityParserRuleCall_2_0(), semanticObject.getDatabaseName());
    feeder.accept(grammarAccess.getLockDatabaseAccess().getLockModeLockModeParserRuleCall_3_0(), semanticObject.getLockMode());
    feeder.finish();
  }
}
