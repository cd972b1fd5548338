package com.datastax.studio.ide.spark.sql.serializer;

import com.datastax.studio.ide.spark.sql.services.SparkSqlGrammarAccess;
import com.datastax.studio.ide.spark.sql.sparkSql.RoleEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.RowFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.RowFormatDelimited;
import com.datastax.studio.ide.spark.sql.sparkSql.RowFormatSerde;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithColumnRef;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithDatabaseRef;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithTableRef;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithViewRef;
import com.datastax.studio.ide.spark.sql.sparkSql.STRINGSequence;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectClause;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectExpressionList;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectFromClause;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectItem;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectList;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectStatementWithCTE;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectTransformClause;
import com.datastax.studio.ide.spark.sql.sparkSql.SetColumnsClause;
import com.datastax.studio.ide.spark.sql.sparkSql.SetOpSelectStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SetPropertyName;
import com.datastax.studio.ide.spark.sql.sparkSql.SetRole;
import com.datastax.studio.ide.spark.sql.sparkSql.SetStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowCurrentRole;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowFunctionIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowGrants;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowRoleGrants;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowRolePrincipals;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowRoles;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowStmtIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.SimpleSelectStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValue;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValuePair;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValuePairList;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValues;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedLocationMap;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedLocations;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedLocationsList;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedValueElement;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedValueLocationElement;
import com.datastax.studio.ide.spark.sql.sparkSql.SortByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.datastax.studio.ide.spark.sql.sparkSql.SplitSample;
import com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfExists;
import com.google.inject.Inject;
import org.eclipse.xtext.serializer.ISerializationContext;
import org.eclipse.xtext.serializer.acceptor.SequenceFeeder;
import org.eclipse.xtext.serializer.sequencer.AbstractDelegatingSemanticSequencer;
import org.eclipse.xtext.serializer.sequencer.ITransientValueService.ValueTransient;

/**
 * Serializes each parsed SparkSql model type back into tokens. A type either goes through a
 * SequenceFeeder that emits exactly its mandatory features in grammar order, or is handed whole to
 * genericSequencer, which works out the token sequence itself.
 */
@SuppressWarnings("all")
public class SparkSqlSemanticSequencer extends AbstractDelegatingSemanticSequencer {

	/**
	 * Supplies the grammar elements the feeders emit against. It must describe the same grammar
	 * the model was parsed with, or the element references below no longer line up.
	 */
	@Inject
	private SparkSqlGrammarAccess grammarAccess;
	
	/**
	 * RoleEntity emits only its name, through the NonReservedOrIdentifier rule. No keyword or
	 * separator is fed here.
	 */
	protected void sequence_RoleEntity(ISerializationContext context, RoleEntity semanticObject) {
		// Diagnostics are raised only when an error acceptor is installed. Without one, a
		// transient name is not reported, and the feeder below still runs with whatever getName()
		// returns.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRoleEntity_Name()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRoleEntity_Name()));
		}
		// The feeder is tied to this context and object. Values must be accepted in the order the
		// grammar rule lists them.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getRoleEntityAccess().getNameNonReservedOrIdentifierParserRuleCall_0(), semanticObject.getName());
		// Closes the sequence. If this call is left out, the accepted name is never completed as a
		// serialized element.
		feeder.finish();
	}
	
	
	/**
	 * Row format types are passed whole to the generic sequencer, so their features are not
	 * checked for missing values here.
	 */
	protected void sequence_RowFormatDelimited(ISerializationContext context, RowFormatDelimited semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_RowFormatSerde(ISerializationContext context, RowFormatSerde semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_RowFormat(ISerializationContext context, RowFormat semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_RulesWithColumnRef(ISerializationContext context, RulesWithColumnRef semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithColumnRef_ColumnName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithColumnRef_ColumnName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The suffix _5_0 names the column-name call at its place within the RulesWithColumnRef
		// rule. Reordering that rule changes which accessor is valid here.
		feeder.accept(grammarAccess.getRulesWithColumnRefAccess().getColumnNameColumnEntityParserRuleCall_5_0(), semanticObject.getColumnName());
		feeder.finish();
	}
	
	
	protected void sequence_RulesWithDatabaseRef(ISerializationContext context, RulesWithDatabaseRef semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The database name is the only feature fed. Keywords before it at position 12 of the rule
		// are left to the feeder's context.
		feeder.accept(grammarAccess.getRulesWithDatabaseRefAccess().getDatabaseNameDatabaseEntityParserRuleCall_12_0(), semanticObject.getDatabaseName());
		feeder.finish();
	}
	
	
	protected void sequence_RulesWithTableRef(ISerializationContext context, RulesWithTableRef semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithTableRef_TableName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithTableRef_TableName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getRulesWithTableRefAccess().getTableNameTableEntityParserRuleCall_1_0(), semanticObject.getTableName());
		feeder.finish();
	}
	
	
	protected void sequence_RulesWithViewRef(ISerializationContext context, RulesWithViewRef semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithViewRef_ViewName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithViewRef_ViewName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getRulesWithViewRefAccess().getViewNameViewEntityParserRuleCall_1_0(), semanticObject.getViewName());
		feeder.finish();
	}
	
	
	/**
	 * STRINGSequence goes to the generic sequencer rather than a feeder, so a sequence of any
	 * length is handled there.
	 */
	protected void sequence_STRINGSequence(ISerializationContext context, STRINGSequence semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SelectClause(ISerializationContext context, SelectClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SelectExpressionList(ISerializationContext context, SelectExpressionList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SelectExpression(ISerializationContext context, SelectExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Only the join source is emitted for a FROM clause. The transient check guards exactly that
	 * one feature.
	 */
	protected void sequence_SelectFromClause(ISerializationContext context, SelectFromClause semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getSelectFromClause_JoinSource()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getSelectFromClause_JoinSource()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getSelectFromClauseAccess().getJoinSourceJoinSourceParserRuleCall_3_0(), semanticObject.getJoinSource());
		feeder.finish();
	}
	
	
	protected void sequence_SelectItem(ISerializationContext context, SelectItem semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SelectList(ISerializationContext context, SelectList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SelectStatementWithCTE(ISerializationContext context, SelectStatementWithCTE semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SelectStatement(ISerializationContext context, SelectStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SelectTransformClause(ISerializationContext context, SelectTransformClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SetColumnsClause(ISerializationContext context, SetColumnsClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SetOpSelectStatement(ISerializationContext context, SetOpSelectStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SetPropertyName(ISerializationContext context, SetPropertyName semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SetRole(ISerializationContext context, SetRole semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SetStatement(ISerializationContext context, SetStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_ShowCurrentRole(ISerializationContext context, ShowCurrentRole semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_ShowFunctionIdentifier(ISerializationContext context, ShowFunctionIdentifier semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_ShowGrants(ISerializationContext context, ShowGrants semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * A SHOW ROLE GRANT statement carries a single principal name, which is reported as missing
	 * when transient and then fed regardless.
	 */
	protected void sequence_ShowRoleGrants(ISerializationContext context, ShowRoleGrants semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getShowRoleGrants_PrincipalName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getShowRoleGrants_PrincipalName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getShowRoleGrantsAccess().getPrincipalNamePrincipalNameParserRuleCall_3_0(), semanticObject.getPrincipalName());
		feeder.finish();
	}
	
	
	protected void sequence_ShowRolePrincipals(ISerializationContext context, ShowRolePrincipals semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getShowRolePrincipals_RoleName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getShowRolePrincipals_RoleName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getShowRolePrincipalsAccess().getRoleNameRoleEntityParserRuleCall_2_0(), semanticObject.getRoleName());
		feeder.finish();
	}
	
	
	protected void sequence_ShowRoles(ISerializationContext context, ShowRoles semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_ShowStatement(ISerializationContext context, ShowStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_ShowStmtIdentifier(ISerializationContext context, ShowStmtIdentifier semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SimpleSelectStatement(ISerializationContext context, SimpleSelectStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SingleFromStatement(ISerializationContext context, SingleFromStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SkewedColumnValuePairList(ISerializationContext context, SkewedColumnValuePairList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SkewedColumnValuePair(ISerializationContext context, SkewedColumnValuePair semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getSkewedColumnValuePair_ColValues()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getSkewedColumnValuePair_ColValues()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getSkewedColumnValuePairAccess().getColValuesSkewedColumnValuesParserRuleCall_1_0(), semanticObject.getColValues());
		feeder.finish();
	}
	
	
	/**
	 * A skewed column value is one constant. It is fed through the Constant rule call, so its text
	 * form comes from that rule.
	 */
	protected void sequence_SkewedColumnValue(ISerializationContext context, SkewedColumnValue semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getSkewedColumnValue_Value()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getSkewedColumnValue_Value()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getSkewedColumnValueAccess().getValueConstantParserRuleCall_0(), semanticObject.getValue());
		feeder.finish();
	}
	
	
	protected void sequence_SkewedColumnValues(ISerializationContext context, SkewedColumnValues semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * A location map entry needs both a key and a value. Each is checked on its own, so one object
	 * can yield two missing-value diagnostics.
	 */
	protected void sequence_SkewedLocationMap(ISerializationContext context, SkewedLocationMap semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getSkewedLocationMap_Key()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getSkewedLocationMap_Key()));
			// The value check does not depend on the key check. A missing key does not suppress
			// reporting a missing value.
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getSkewedLocationMap_Value()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getSkewedLocationMap_Value()));
		}
		// The key must be accepted before the value, matching their order in the rule (elements
		// 0_0 then 2_0). Swapping the two accept calls would produce a sequence the grammar does
		// not allow.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The key is a nested SkewedValueLocationElement object, emitted through its parser rule.
		feeder.accept(grammarAccess.getSkewedLocationMapAccess().getKeySkewedValueLocationElementParserRuleCall_0_0(), semanticObject.getKey());
		// The value is emitted through the STRING terminal rule, so the string's text form comes
		// from that terminal's conversion.
		feeder.accept(grammarAccess.getSkewedLocationMapAccess().getValueSTRINGTerminalRuleCall_2_0(), semanticObject.getValue());
		feeder.finish();
	}
	
	
	protected void sequence_SkewedLocationsList(ISerializationContext context, SkewedLocationsList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * The locations wrapper holds one list object. That list's own elements are sequenced
	 * separately by sequence_SkewedLocationsList.
	 */
	protected void sequence_SkewedLocations(ISerializationContext context, SkewedLocations semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getSkewedLocations_SkewedLocationsList()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getSkewedLocations_SkewedLocationsList()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getSkewedLocationsAccess().getSkewedLocationsListSkewedLocationsListParserRuleCall_1_0(), semanticObject.getSkewedLocationsList());
		feeder.finish();
	}
	
	
	protected void sequence_SkewedValueElement(ISerializationContext context, SkewedValueElement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SkewedValueLocationElement(ISerializationContext context, SkewedValueLocationElement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SortByClause(ISerializationContext context, SortByClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_SplitSample(ISerializationContext context, SplitSample semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * IfExists is a boolean feature. It still passes through the same transient check as the
	 * object-valued features above.
	 */
	protected void sequence_StatementsWithIfExists(ISerializationContext context, StatementsWithIfExists semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getStatementsWithIfExists_IfExists()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getStatementsWithIfExists_IfExists()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// isIfExists() is passed as the value for the IfExists rule call at 7_0. How true and
		// false each turn into tokens is decided by that rule and the feeder, not here.
		feeder.accept(grammarAccess.getStatementsWithIfExistsAccess().getIfExistsIfExistsParserRuleCall_7_0(), semanticObject.isIfExists());
		feeder.finish();
	}
}
