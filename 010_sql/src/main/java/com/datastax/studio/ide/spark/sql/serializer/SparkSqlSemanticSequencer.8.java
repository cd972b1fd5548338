package com.datastax.studio.ide.spark.sql.serializer;

import com.datastax.studio.ide.spark.sql.services.SparkSqlGrammarAccess;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.datastax.studio.ide.spark.sql.sparkSql.UncacheTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.UnionType;
import com.datastax.studio.ide.spark.sql.sparkSql.UniqueJoinExpr;
import com.datastax.studio.ide.spark.sql.sparkSql.UniqueJoinSource;
import com.datastax.studio.ide.spark.sql.sparkSql.UnlockDatabase;
import com.datastax.studio.ide.spark.sql.sparkSql.UnlockStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.UpdateStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.UseStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ValueRowConstructor;
import com.datastax.studio.ide.spark.sql.sparkSql.ValuesClause;
import com.datastax.studio.ide.spark.sql.sparkSql.ValuesTableConstructor;
import com.datastax.studio.ide.spark.sql.sparkSql.View;
import com.datastax.studio.ide.spark.sql.sparkSql.ViewEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.ViewPartition;
import com.datastax.studio.ide.spark.sql.sparkSql.WhenClause;
import com.datastax.studio.ide.spark.sql.sparkSql.WhenExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.WhereClause;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowClause;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowDefinition;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowFrame;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowFrameBoundary;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowFrameStartBoundary;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowRangeExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowSpecification;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowValueExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.WithClause;
import com.datastax.studio.ide.spark.sql.sparkSql.colTypeList;
import com.datastax.studio.ide.spark.sql.sparkSql.hintItem;
import com.google.inject.Inject;
import org.eclipse.xtext.serializer.ISerializationContext;
import org.eclipse.xtext.serializer.acceptor.SequenceFeeder;
import org.eclipse.xtext.serializer.sequencer.AbstractDelegatingSemanticSequencer;
import org.eclipse.xtext.serializer.sequencer.ITransientValueService;

/**
 * Sequence-building methods that check and feed the values of individual
 * Spark SQL semantic objects into the serializer.
 */
public class SparkSqlSemanticSequencer extends AbstractDelegatingSemanticSequencer {

	/**
	 * Injected by Guice. Every feeder call below reads grammar elements from this field, so
	 * sequencing before injection throws a NullPointerException.
	 */
	@Inject
	private SparkSqlGrammarAccess grammarAccess;
	
	
	/**
	 * Writes an UncacheTableStatement whose only assigned value is its table.
	 */
	protected void sequence_UncacheTableStatement(ISerializationContext context, UncacheTableStatement semanticObject) {
		// The missing-value checks run only when an error acceptor is set. A reported problem
		// never ends the method, so the feeder still receives whatever the getter returns,
		// including null.
		if(errorAcceptor != null) {
			// A transient YES means the feature counts as absent. This rule's only assigned value
			// is then missing, so a missing-value diagnostic is recorded for it.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getUncacheTableStatement_Table()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getUncacheTableStatement_Table()));
		}
		// The feeder binds values to the rule chosen by the context. Accept calls must follow the
		// rule's element order, and finish() must come last for the collected sequence to be
		// emitted.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The _2_0 suffix names the assignment by its position in the rule. If the grammar shifts
		// that position, this getter's name changes with it.
		feeder.accept(grammarAccess.getUncacheTableStatementAccess().getTableTableParserRuleCall_2_0(), semanticObject.getTable());
		feeder.finish();
	}
	
	
	/**
	 * Writes a UnionType from its single colTypeList, which is required like the table above.
	 */
	protected void sequence_UnionType(ISerializationContext context, UnionType semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getUnionType_List()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getUnionType_List()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getUnionTypeAccess().getListColTypeListParserRuleCall_2_0(), semanticObject.getList());
		feeder.finish();
	}
	
	
	/**
	 * Hands the object to the generic sequencer, which derives the element order from the grammar
	 * itself. No required-feature checks are made here.
	 */
	protected void sequence_UniqueJoinExpr(ISerializationContext context, UniqueJoinExpr semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Writes a UniqueJoinSource. The fromSource value must be accepted before joinExpr, as the 2_0
	 * and 3_0 suffixes show.
	 */
	protected void sequence_UniqueJoinSource(ISerializationContext context, UniqueJoinSource semanticObject) {
		if(errorAcceptor != null) {
			// Each required feature is checked on its own, so one object can yield two
			// diagnostics.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getUniqueJoinSource_FromSource()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getUniqueJoinSource_FromSource()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getUniqueJoinSource_JoinExpr()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getUniqueJoinSource_JoinExpr()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getUniqueJoinSourceAccess().getFromSourceFromSourceParserRuleCall_2_0(), semanticObject.getFromSource());
		feeder.accept(grammarAccess.getUniqueJoinSourceAccess().getJoinExprUniqueJoinExprParserRuleCall_3_0(), semanticObject.getJoinExpr());
		feeder.finish();
	}
	
	
	/**
	 * Writes an UnlockDatabase from its database name, fed through the DatabaseEntity rule call.
	 */
	protected void sequence_UnlockDatabase(ISerializationContext context, UnlockDatabase semanticObject) {
		if(errorAcceptor != null) {
			// The database name lives on the shared RulesWithDatabaseRef type rather than on
			// UnlockDatabase. Renaming that feature affects this rule and UseStatement alike.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getUnlockDatabaseAccess().getDatabaseNameDatabaseEntityParserRuleCall_2_0(), semanticObject.getDatabaseName());
		feeder.finish();
	}
	
	
	protected void sequence_UnlockStatement(ISerializationContext context, UnlockStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_UpdateStatement(ISerializationContext context, UpdateStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Writes a UseStatement. It checks the same shared database-name feature as UnlockDatabase,
	 * but at position 1_0 instead of 2_0.
	 */
	protected void sequence_UseStatement(ISerializationContext context, UseStatement semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getUseStatementAccess().getDatabaseNameDatabaseEntityParserRuleCall_1_0(), semanticObject.getDatabaseName());
		feeder.finish();
	}
	
	
	protected void sequence_ValueRowConstructor(ISerializationContext context, ValueRowConstructor semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Writes a ValuesClause that stands alone, with only its table constructor.
	 */
	protected void sequence_ValuesClause(ISerializationContext context, ValuesClause semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getValuesClause_ValuesTableConstructor()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getValuesClause_ValuesTableConstructor()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getValuesClauseAccess().getValuesTableConstructorValuesTableConstructorParserRuleCall_1_0(), semanticObject.getValuesTableConstructor());
		feeder.finish();
	}
	
	
	/**
	 * Used when the context combines ValuesClause with VirtualTableSource. Both values are then
	 * required and are fed in the order the two rules join.
	 */
	protected void sequence_ValuesClause_VirtualTableSource(ISerializationContext context, ValuesClause semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getValuesClause_ValuesTableConstructor()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getValuesClause_ValuesTableConstructor()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getValuesClause_TableNameColList()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getValuesClause_TableNameColList()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getValuesClauseAccess().getValuesTableConstructorValuesTableConstructorParserRuleCall_1_0(), semanticObject.getValuesTableConstructor());
		// This element comes from the VirtualTableSource rule, not from ValuesClause. The feeder
		// accepts elements of both rules in one sequence for this context.
		feeder.accept(grammarAccess.getVirtualTableSourceAccess().getTableNameColListTableNameColListParserRuleCall_3_0(), semanticObject.getTableNameColList());
		feeder.finish();
	}
	
	
	protected void sequence_ValuesTableConstructor(ISerializationContext context, ValuesTableConstructor semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Writes a ViewEntity from its name alone.
	 */
	protected void sequence_ViewEntity(ISerializationContext context, ViewEntity semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getViewEntity_Name()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getViewEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The name goes through the NonReservedOrIdentifier rule call, so that rule's value
		// conversion applies rather than a terminal's.
		feeder.accept(grammarAccess.getViewEntityAccess().getNameNonReservedOrIdentifierParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * Writes a ViewPartition. Its column name list sits at position 3_0, so the elements before it
	 * are not assigned values.
	 */
	protected void sequence_ViewPartition(ISerializationContext context, ViewPartition semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getViewPartition_ColumnNameList()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getViewPartition_ColumnNameList()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getViewPartitionAccess().getColumnNameListColumnNameListParserRuleCall_3_0(), semanticObject.getColumnNameList());
		feeder.finish();
	}
	
	
	/**
	 * Delegates to the generic sequencer with no required-feature checks. The same applies to the
	 * other one-line methods in this class.
	 */
	protected void sequence_View(ISerializationContext context, View semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Writes a WhenClause. The condition must precede the result, at positions 1_0 and 3_0.
	 */
	protected void sequence_WhenClause(ISerializationContext context, WhenClause semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWhenClause_Condition()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWhenClause_Condition()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWhenClause_Result()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWhenClause_Result()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getWhenClauseAccess().getConditionExpressionParserRuleCall_1_0(), semanticObject.getCondition());
		feeder.accept(grammarAccess.getWhenClauseAccess().getResultExpressionParserRuleCall_3_0(), semanticObject.getResult());
		feeder.finish();
	}
	
	
	protected void sequence_WhenExpression(ISerializationContext context, WhenExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Writes a WhereClause whose search condition is the only assigned value.
	 */
	protected void sequence_WhereClause(ISerializationContext context, WhereClause semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWhereClause_SearchCondition()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWhereClause_SearchCondition()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getWhereClauseAccess().getSearchConditionExpressionParserRuleCall_1_0(), semanticObject.getSearchCondition());
		feeder.finish();
	}
	
	
	protected void sequence_WindowClause(ISerializationContext context, WindowClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Writes a WindowDefinition: a name followed by its window specification.
	 */
	protected void sequence_WindowDefinition(ISerializationContext context, WindowDefinition semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWindowDefinition_Name()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWindowDefinition_Name()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWindowDefinition_WindowSpec()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWindowDefinition_WindowSpec()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Unlike ViewEntity, the name here is fed as the IDENT terminal, so it goes through that
		// terminal's value conversion.
		feeder.accept(grammarAccess.getWindowDefinitionAccess().getNameIDENTTerminalRuleCall_0_0(), semanticObject.getName());
		feeder.accept(grammarAccess.getWindowDefinitionAccess().getWindowSpecWindowSpecificationParserRuleCall_2_0(), semanticObject.getWindowSpec());
		feeder.finish();
	}
	
	
	protected void sequence_WindowFrameBoundary(ISerializationContext context, WindowFrameBoundary semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Writes a WindowFrameStartBoundary. The boundary number at position 4_0 is its only assigned
	 * value.
	 */
	protected void sequence_WindowFrameStartBoundary(ISerializationContext context, WindowFrameStartBoundary semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWindowFrameStartBoundary_BoundaryNumber()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWindowFrameStartBoundary_BoundaryNumber()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The number is fed through the NUMBER terminal rule call. Its value must convert back to
		// text that rule accepts.
		feeder.accept(grammarAccess.getWindowFrameStartBoundaryAccess().getBoundaryNumberNUMBERTerminalRuleCall_4_0(), semanticObject.getBoundaryNumber());
		feeder.finish();
	}
	
	
	protected void sequence_WindowFrame(ISerializationContext context, WindowFrame semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Writes a WindowRangeExpression. It has three required values: sb, s and end.
	 */
	protected void sequence_WindowRangeExpression(ISerializationContext context, WindowRangeExpression semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWindowRangeExpression_Sb()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWindowRangeExpression_Sb()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWindowRangeExpression_S()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWindowRangeExpression_S()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWindowRangeExpression_End()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWindowRangeExpression_End()));
		}
		// The accept order sb, s, end must match positions 1_0, 4_0 and 6_0. Swapping the calls
		// breaks the sequence.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getWindowRangeExpressionAccess().getSbWindowFrameStartBoundaryParserRuleCall_1_0(), semanticObject.getSb());
		// The two boundary values both use the WindowFrameBoundary rule call but sit at different
		// positions. Only the position tells s and end apart.
		feeder.accept(grammarAccess.getWindowRangeExpressionAccess().getSWindowFrameBoundaryParserRuleCall_4_0(), semanticObject.getS());
		feeder.accept(grammarAccess.getWindowRangeExpressionAccess().getEndWindowFrameBoundaryParserRuleCall_6_0(), semanticObject.getEnd());
		feeder.finish();
	}
	
	
	protected void sequence_WindowSpecification(ISerializationContext context, WindowSpecification semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Writes a WindowValueExpression, mirroring WindowRangeExpression in features, element
	 * positions and order.
	 */
	protected void sequence_WindowValueExpression(ISerializationContext context, WindowValueExpression semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWindowValueExpression_Sb()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWindowValueExpression_Sb()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWindowValueExpression_S()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWindowValueExpression_S()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWindowValueExpression_End()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWindowValueExpression_End()));
		}
		// Same sb, s, end order as WindowRangeExpression. Keep the two in step when either grammar
		// rule changes.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getWindowValueExpressionAccess().getSbWindowFrameStartBoundaryParserRuleCall_1_0(), semanticObject.getSb());
		feeder.accept(grammarAccess.getWindowValueExpressionAccess().getSWindowFrameBoundaryParserRuleCall_4_0(), semanticObject.getS());
		feeder.accept(grammarAccess.getWindowValueExpressionAccess().getEndWindowFrameBoundaryParserRuleCall_6_0(), semanticObject.getEnd());
		feeder.finish();
	}
	
	
	protected void sequence_WithClause(ISerializationContext context, WithClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_colTypeList(ISerializationContext context, colTypeList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_hintItem(ISerializationContext context, hintItem semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
}
