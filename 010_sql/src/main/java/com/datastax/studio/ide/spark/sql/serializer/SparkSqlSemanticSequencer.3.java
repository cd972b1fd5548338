package com.datastax.studio.ide.spark.sql.serializer;

import com.datastax.studio.ide.spark.sql.services.SparkSqlGrammarAccess;
import com.datastax.studio.ide.spark.sql.sparkSql.CastExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.ClearCacheStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ClusterByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnAssignmentClause;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameColonType;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameColonTypeList;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameComment;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameCommentList;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameList;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameOrder;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameOrderList;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameType;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameTypeList;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnRefOrder;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnRefOrderInParenthese;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnRefOrderNotInParenthese;
import com.datastax.studio.ide.spark.sql.sparkSql.Constant;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateDatabaseStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateFunctionStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateMacroStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateRoleStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateViewStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CteStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseComment;
import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseRef;
import com.datastax.studio.ide.spark.sql.sparkSql.DateLiteral;
import com.datastax.studio.ide.spark.sql.sparkSql.DbLocation;
import com.datastax.studio.ide.spark.sql.sparkSql.DbProperties;
import com.datastax.studio.ide.spark.sql.sparkSql.DbPropertiesList;
import com.datastax.studio.ide.spark.sql.sparkSql.DescFuncNames;
import com.datastax.studio.ide.spark.sql.sparkSql.DescStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DistributeByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.DropDatabaseStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DropFunctionStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DropMacroStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DropPartitionSpec;
import com.datastax.studio.ide.spark.sql.sparkSql.DropPartitionVal;
import com.datastax.studio.ide.spark.sql.sparkSql.DropRoleStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DropTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.google.inject.Inject;
import org.eclipse.xtext.serializer.ISerializationContext;
import org.eclipse.xtext.serializer.acceptor.SequenceFeeder;
import org.eclipse.xtext.serializer.sequencer.AbstractDelegatingSemanticSequencer;
import org.eclipse.xtext.serializer.sequencer.ITransientValueService;

/**
 * Turns each Spark SQL model type into the token sequence for serialization. Types whose rule
 * always has the same fixed features are fed directly, feature by feature. All other types are
 * handed to genericSequencer, which works out optional and repeated parts from the grammar.
 */
public class SparkSqlSemanticSequencer extends AbstractDelegatingSemanticSequencer {

	/**
	 * Injected grammar access. Each element getter below must belong to the same grammar the
	 * parser was built from, or the serialized text will not parse back.
	 */
	@Inject
	private SparkSqlGrammarAccess grammarAccess;

	/**
	 * Features:
	 *    CastExpression.expression[ExpressionParserRuleCall_2_0]
	 *    CastExpression.castToType[PrimitiveTypeParserRuleCall_4_0]
	 */
	protected void sequence_CastExpression(ISerializationContext context, CastExpression semanticObject) {
		if(errorAcceptor != null) {
			// These checks run only when an error acceptor is present. A feature marked transient
			// YES is reported as a missing value, but the method does not stop there and still
			// feeds whatever getExpression() returns.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getCastExpression_Expression()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getCastExpression_Expression()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getCastExpression_CastToType()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getCastExpression_CastToType()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The order of accept calls must follow the order of elements in the grammar rule: the
		// expression first, then the target type. Swapping them would not match the rule layout
		// the feeder checks against.
		feeder.accept(grammarAccess.getCastExpressionAccess().getExpressionExpressionParserRuleCall_2_0(), semanticObject.getExpression());
		feeder.accept(grammarAccess.getCastExpressionAccess().getCastToTypePrimitiveTypeParserRuleCall_4_0(), semanticObject.getCastToType());
		// finish() emits the collected tokens. Leaving it out would drop the whole CAST node from
		// the output.
		feeder.finish();
	}

	/**
	 * Statements with optional keywords or clauses go through the generic path. A fixed feeder
	 * cannot express a part that may be absent or repeated.
	 */
	protected void sequence_ClearCacheStatement(ISerializationContext context, ClearCacheStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_ClusterByClause(ISerializationContext context, ClusterByClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Features:
	 *    RulesWithColumnRef.columnName[ColumnEntityParserRuleCall_0_0]
	 *    ColumnAssignmentClause.precedencePlusExpression[PrecedencePlusExpressionParserRuleCall_2_0]
	 */
	protected void sequence_ColumnAssignmentClause(ISerializationContext context, ColumnAssignmentClause semanticObject) {
		if(errorAcceptor != null) {
			// columnName is declared on RulesWithColumnRef, which several rules share, so the
			// model literal comes from RulesWithColumnRef. The grammar element, though, still
			// comes from the ColumnAssignmentClause access, because it marks where this rule
			// places the column.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithColumnRef_ColumnName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithColumnRef_ColumnName()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getColumnAssignmentClause_PrecedencePlusExpression()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getColumnAssignmentClause_PrecedencePlusExpression()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The column comes first, then the assigned expression, matching element indexes 0 and 2.
		// Index 1 is a keyword that the feeder fills in itself.
		feeder.accept(grammarAccess.getColumnAssignmentClauseAccess().getColumnNameColumnEntityParserRuleCall_0_0(), semanticObject.getColumnName());
		feeder.accept(grammarAccess.getColumnAssignmentClauseAccess().getPrecedencePlusExpressionPrecedencePlusExpressionParserRuleCall_2_0(), semanticObject.getPrecedencePlusExpression());
		feeder.finish();
	}

	/**
	 * Features:
	 *    ColumnEntity.name[NonReservedOrIdentifierParserRuleCall_0]
	 */
	protected void sequence_ColumnEntity(ISerializationContext context, ColumnEntity semanticObject) {
		if(errorAcceptor != null) {
			// A column entity is only its name, so a missing name leaves nothing to write. The
			// error is reported here rather than producing empty output without any notice.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getColumnEntity_Name()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getColumnEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The name is fed through the NonReservedOrIdentifier rule, so a word that is reserved
		// cannot be written back through this path.
		feeder.accept(grammarAccess.getColumnEntityAccess().getNameNonReservedOrIdentifierParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}

	protected void sequence_ColumnNameColonTypeList(ISerializationContext context, ColumnNameColonTypeList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_ColumnNameColonType(ISerializationContext context, ColumnNameColonType semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_ColumnNameCommentList(ISerializationContext context, ColumnNameCommentList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_ColumnNameComment(ISerializationContext context, ColumnNameComment semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_ColumnNameList(ISerializationContext context, ColumnNameList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_ColumnNameOrderList(ISerializationContext context, ColumnNameOrderList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_ColumnNameOrder(ISerializationContext context, ColumnNameOrder semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_ColumnNameTypeList(ISerializationContext context, ColumnNameTypeList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_ColumnNameType(ISerializationContext context, ColumnNameType semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_ColumnRefOrderInParenthese(ISerializationContext context, ColumnRefOrderInParenthese semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_ColumnRefOrderNotInParenthese(ISerializationContext context, ColumnRefOrderNotInParenthese semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_ColumnRefOrder(ISerializationContext context, ColumnRefOrder semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_Constant(ISerializationContext context, Constant semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_CreateDatabaseStatement(ISerializationContext context, CreateDatabaseStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_CreateFunctionStatement(ISerializationContext context, CreateFunctionStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_CreateMacroStatement(ISerializationContext context, CreateMacroStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Features:
	 *    CreateRoleStatement.roleName[RoleEntityParserRuleCall_2_0]
	 */
	protected void sequence_CreateRoleStatement(ISerializationContext context, CreateRoleStatement semanticObject) {
		if(errorAcceptor != null) {
			// Role creation has a single required feature. Its element index 2 means the two
			// leading keywords are written by the rule itself.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getCreateRoleStatement_RoleName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getCreateRoleStatement_RoleName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The role name goes through the RoleEntity parser rule, so that rule's own sequencer
		// writes the name inside it.
		feeder.accept(grammarAccess.getCreateRoleStatementAccess().getRoleNameRoleEntityParserRuleCall_2_0(), semanticObject.getRoleName());
		feeder.finish();
	}

	protected void sequence_CreateTableStatement(ISerializationContext context, CreateTableStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_CreateViewStatement(ISerializationContext context, CreateViewStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Features:
	 *    CteStatement.ident[IdentifierParserRuleCall_0_0]
	 *    CteStatement.queryStatementExpression[QueryStatementExpressionParserRuleCall_3_0]
	 */
	protected void sequence_CteStatement(ISerializationContext context, CteStatement semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getCteStatement_Ident()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getCteStatement_Ident()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getCteStatement_QueryStatementExpression()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getCteStatement_QueryStatementExpression()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The CTE name comes before its query, following element indexes 0 and 3. The keyword and
		// brackets between them come from the rule, not from the model.
		feeder.accept(grammarAccess.getCteStatementAccess().getIdentIdentifierParserRuleCall_0_0(), semanticObject.getIdent());
		feeder.accept(grammarAccess.getCteStatementAccess().getQueryStatementExpressionQueryStatementExpressionParserRuleCall_3_0(), semanticObject.getQueryStatementExpression());
		feeder.finish();
	}

	/**
	 * Features:
	 *    DatabaseComment.comment[STRINGTerminalRuleCall_1_0]
	 */
	protected void sequence_DatabaseComment(ISerializationContext context, DatabaseComment semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDatabaseComment_Comment()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDatabaseComment_Comment()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The comment goes through the STRING terminal rule, so that rule's value converter
		// decides the quoting and escaping of the stored text.
		feeder.accept(grammarAccess.getDatabaseCommentAccess().getCommentSTRINGTerminalRuleCall_1_0(), semanticObject.getComment());
		feeder.finish();
	}

	/**
	 * Features:
	 *    DatabaseEntity.name[NonReservedOrIdentifierParserRuleCall_1_0]
	 */
	protected void sequence_DatabaseEntity(ISerializationContext context, DatabaseEntity semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDatabaseEntity_Name()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDatabaseEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getDatabaseEntityAccess().getNameNonReservedOrIdentifierParserRuleCall_1_0(), semanticObject.getName());
		feeder.finish();
	}

	/**
	 * Features:
	 *    RulesWithDatabaseRef.databaseName[DatabaseEntityParserRuleCall_0]
	 */
	protected void sequence_DatabaseRef(ISerializationContext context, DatabaseRef semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// DatabaseRef feeds the contained DatabaseEntity through a rule call, not a
		// cross-reference. That means the entity's own sequencer writes the name.
		feeder.accept(grammarAccess.getDatabaseRefAccess().getDatabaseNameDatabaseEntityParserRuleCall_0(), semanticObject.getDatabaseName());
		feeder.finish();
	}

	protected void sequence_DateLiteral(ISerializationContext context, DateLiteral semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Features:
	 *    DbLocation.locn[STRINGTerminalRuleCall_1_0]
	 */
	protected void sequence_DbLocation(ISerializationContext context, DbLocation semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDbLocation_Locn()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDbLocation_Locn()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// locn is written as a STRING terminal, so its quoting and escaping follow the same rules
		// as a database comment.
		feeder.accept(grammarAccess.getDbLocationAccess().getLocnSTRINGTerminalRuleCall_1_0(), semanticObject.getLocn());
		feeder.finish();
	}

	protected void sequence_DbPropertiesList(ISerializationContext context, DbPropertiesList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Features:
	 *    DbProperties.dbPropertiesList[DbPropertiesListParserRuleCall_1_0]
	 */
	protected void sequence_DbProperties(ISerializationContext context, DbProperties semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDbProperties_DbPropertiesList()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDbProperties_DbPropertiesList()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The property list is itself sequenced generically. This method only places it at element
		// 1, after the leading keyword.
		feeder.accept(grammarAccess.getDbPropertiesAccess().getDbPropertiesListDbPropertiesListParserRuleCall_1_0(), semanticObject.getDbPropertiesList());
		feeder.finish();
	}

	protected void sequence_DescFuncNames(ISerializationContext context, DescFuncNames semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_DescStatement(ISerializationContext context, DescStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_DistributeByClause(ISerializationContext context, DistributeByClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_DropDatabaseStatement(ISerializationContext context, DropDatabaseStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_DropFunctionStatement(ISerializationContext context, DropFunctionStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_DropMacroStatement(ISerializationContext context, DropMacroStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	protected void sequence_DropPartitionSpec(ISerializationContext context, DropPartitionSpec semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Features:
	 *    DropPartitionVal.ident[NonReservedOrIdentifierParserRuleCall_0_0]
	 *    DropPartitionVal.op[DropPartitionOperatorParserRuleCall_1_0]
	 *    DropPartitionVal.const[ConstantParserRuleCall_2_0]
	 */
	protected void sequence_DropPartitionVal(ISerializationContext context, DropPartitionVal semanticObject) {
		// All three features are checked before feeding. A partition predicate missing any of its
		// identifier, operator or constant cannot be written as the rule requires.
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDropPartitionVal_Ident()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDropPartitionVal_Ident()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDropPartitionVal_Op()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDropPartitionVal_Op()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDropPartitionVal_Const()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDropPartitionVal_Const()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The feed order must stay identifier, then operator, then constant, matching element
		// indexes 0, 1 and 2 of the rule.
		feeder.accept(grammarAccess.getDropPartitionValAccess().getIdentNonReservedOrIdentifierParserRuleCall_0_0(), semanticObject.getIdent());
		feeder.accept(grammarAccess.getDropPartitionValAccess().getOpDropPartitionOperatorParserRuleCall_1_0(), semanticObject.getOp());
		feeder.accept(grammarAccess.getDropPartitionValAccess().getConstConstantParserRuleCall_2_0(), semanticObject.getConst());
		feeder.finish();
	}

	/**
	 * Features:
	 *    DropRoleStatement.roleName[RoleEntityParserRuleCall_2_0]
	 */
	protected void sequence_DropRoleStatement(ISerializationContext context, DropRoleStatement semanticObject) {
		if(errorAcceptor != null) {
			// Same layout as role creation: the role name sits at element index 2, after two fixed
			// keywords.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDropRoleStatement_RoleName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDropRoleStatement_RoleName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getDropRoleStatementAccess().getRoleNameRoleEntityParserRuleCall_2_0(), semanticObject.getRoleName());
		feeder.finish();
	}

	/**
	 * Drop table is delegated because its rule has optional parts. A fixed feeder here would fail
	 * on models that leave them out.
	 */
	protected void sequence_DropTableStatement(ISerializationContext context, DropTableStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
}
