package com.datastax.studio.ide.spark.sql.serializer;

import com.datastax.studio.ide.spark.sql.services.SparkSqlGrammarAccess;
import com.datastax.studio.ide.spark.sql.sparkSql.LockStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.MapType;
import com.datastax.studio.ide.spark.sql.sparkSql.MetastoreCheck;
import com.datastax.studio.ide.spark.sql.sparkSql.NamedExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.OptionKeyValue;
import com.datastax.studio.ide.spark.sql.sparkSql.OrderByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.PartTypeExpr;
import com.datastax.studio.ide.spark.sql.sparkSql.PartiallyScopedTable;
import com.datastax.studio.ide.spark.sql.sparkSql.PartitionByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.PartitionLocation;
import com.datastax.studio.ide.spark.sql.sparkSql.PartitionSpec;
import com.datastax.studio.ide.spark.sql.sparkSql.PartitionVal;
import com.datastax.studio.ide.spark.sql.sparkSql.PartitioningSpec;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceAmpersandExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceAndExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceBitwiseOrExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceBitwiseXorExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualExpressionMutiple;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualExpressionSingle;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualOperator;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceFieldExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceNotExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceOrExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedencePlusExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceStarExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceUnaryPrefixExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceUnarySuffixExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrimitiveType;
import com.datastax.studio.ide.spark.sql.sparkSql.PrincipalIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.PrincipalName;
import com.datastax.studio.ide.spark.sql.sparkSql.PrincipalSpecification;
import com.datastax.studio.ide.spark.sql.sparkSql.PrivObject;
import com.datastax.studio.ide.spark.sql.sparkSql.PrivObjectCols;
import com.datastax.studio.ide.spark.sql.sparkSql.PrivilegeIncludeColObject;
import com.datastax.studio.ide.spark.sql.sparkSql.PrivilegeList;
import com.datastax.studio.ide.spark.sql.sparkSql.PrivilegeObject;
import com.datastax.studio.ide.spark.sql.sparkSql.PrivlegeDef;
import com.datastax.studio.ide.spark.sql.sparkSql.PropertyKey;
import com.datastax.studio.ide.spark.sql.sparkSql.PropertyValue;
import com.datastax.studio.ide.spark.sql.sparkSql.QueryStatementExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.QueryStatementExpressionBody;
import com.datastax.studio.ide.spark.sql.sparkSql.RecordReader;
import com.datastax.studio.ide.spark.sql.sparkSql.RecordWriter;
import com.datastax.studio.ide.spark.sql.sparkSql.RefreshStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.RegularBody;
import com.datastax.studio.ide.spark.sql.sparkSql.ReloadFunctionStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ReplicationClause;
import com.datastax.studio.ide.spark.sql.sparkSql.ResetStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Resource;
import com.datastax.studio.ide.spark.sql.sparkSql.ResourceList;
import com.datastax.studio.ide.spark.sql.sparkSql.RevokePrivileges;
import com.datastax.studio.ide.spark.sql.sparkSql.RevokeRole;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.google.inject.Inject;
import org.eclipse.xtext.serializer.ISerializationContext;
import org.eclipse.xtext.serializer.acceptor.SequenceFeeder;
import org.eclipse.xtext.serializer.sequencer.AbstractDelegatingSemanticSequencer;
import org.eclipse.xtext.serializer.sequencer.ITransientValueService;

/*
 * Sequence methods either delegate to the generic sequencer or report missing required
 * features and feed the required values to a sequencer feeder.
 */
@SuppressWarnings("all")
public class SparkSqlSemanticSequencer extends AbstractDelegatingSemanticSequencer {

	/**
	 * The grammar elements passed to every feeder come from this access object. It must describe
	 * the same grammar that SparkSqlPackage was built from, or the elements will not line up with
	 * the features.
	 */
	@Inject
	private SparkSqlGrammarAccess grammarAccess;
	
	/**
	 * The delegating methods leave element order and optional parts to the generic sequencer. None
	 * of them checks for missing values itself.
	 */
	protected void sequence_LockStatement(ISerializationContext context, LockStatement semanticObject) {
		// Any ordering or missing-value checks for LockStatement happen inside the generic
		// sequencer, not in this method.
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_MapType(ISerializationContext context, MapType semanticObject) {
		// With no error acceptor, the missing-value checks are skipped entirely. The feeder below
		// still runs, so an unset Left or Right is passed on as is and nothing is reported here.
		if(errorAcceptor != null) {
			// Only a YES answer counts as missing. Any other answer from the transient value
			// service lets the feature through without a diagnostic.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getMapType_Left()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getMapType_Left()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getMapType_Right()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getMapType_Right()));
		}
		// The feeder is created after the checks, and a reported missing value does not return
		// early. Serialization always goes on to feed both features, whatever the checks found.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Left must be accepted before Right because the feeder emits values in the order the
		// grammar elements occur in the MapType rule. Swapping these two calls would put the key
		// type in the value slot and the value type in the key slot.
		feeder.accept(grammarAccess.getMapTypeAccess().getLeftTypeParserRuleCall_2_0(), semanticObject.getLeft());
		// This grammar element sits after Left's element in the rule, so it has to be accepted
		// second.
		feeder.accept(grammarAccess.getMapTypeAccess().getRightTypeParserRuleCall_4_0(), semanticObject.getRight());
		// Nothing accepted above is written out until finish is called. Leaving it out drops the
		// whole sequence for this object.
		feeder.finish();
	}
	
	
	protected void sequence_MetastoreCheck(ISerializationContext context, MetastoreCheck semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_NamedExpression(ISerializationContext context, NamedExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_OptionKeyValue(ISerializationContext context, OptionKeyValue semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_OrderByClause(ISerializationContext context, OrderByClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PartTypeExpr(ISerializationContext context, PartTypeExpr semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PartiallyScopedTable(ISerializationContext context, PartiallyScopedTable semanticObject) {
		// Same pattern as MapType: report a required value that is missing only when an acceptor
		// is present, then feed the value regardless.
		if(errorAcceptor != null) {
			// The feature checked here is declared on RulesWithDatabaseRef, but the value is fed
			// through PartiallyScopedTable's own grammar element. Changing either side alone
			// breaks the match between the check and the value that is written.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// DatabaseName is the only value fed for this rule, so whatever else the rule contains
		// comes from the grammar element itself rather than from the object.
		feeder.accept(grammarAccess.getPartiallyScopedTableAccess().getDatabaseNameDatabaseEntityParserRuleCall_1_0(), semanticObject.getDatabaseName());
		feeder.finish();
	}
	
	
	protected void sequence_PartitionByClause(ISerializationContext context, PartitionByClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PartitionLocation(ISerializationContext context, PartitionLocation semanticObject) {
		if(errorAcceptor != null) {
			// Only YES marks the location as missing. Any other answer lets the value through
			// without a diagnostic.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getPartitionLocation_Locn()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getPartitionLocation_Locn()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Locn is fed through the STRING terminal rule, so the location appears in the output as a
		// string literal and not as a name.
		feeder.accept(grammarAccess.getPartitionLocationAccess().getLocnSTRINGTerminalRuleCall_1_0(), semanticObject.getLocn());
		feeder.finish();
	}
	
	
	protected void sequence_PartitionSpec(ISerializationContext context, PartitionSpec semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PartitionVal(ISerializationContext context, PartitionVal semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PartitioningSpec(ISerializationContext context, PartitioningSpec semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedenceAmpersandExpression(ISerializationContext context, PrecedenceAmpersandExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedenceAndExpression(ISerializationContext context, PrecedenceAndExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedenceBitwiseOrExpression(ISerializationContext context, PrecedenceBitwiseOrExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedenceBitwiseXorExpression(ISerializationContext context, PrecedenceBitwiseXorExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedenceEqualExpressionMutiple(ISerializationContext context, PrecedenceEqualExpressionMutiple semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedenceEqualExpressionSingle(ISerializationContext context, PrecedenceEqualExpressionSingle semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedenceEqualExpression(ISerializationContext context, PrecedenceEqualExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedenceEqualOperator(ISerializationContext context, PrecedenceEqualOperator semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedenceFieldExpression(ISerializationContext context, PrecedenceFieldExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedenceNotExpression(ISerializationContext context, PrecedenceNotExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedenceOrExpression(ISerializationContext context, PrecedenceOrExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedencePlusExpression(ISerializationContext context, PrecedencePlusExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedenceStarExpression(ISerializationContext context, PrecedenceStarExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedenceUnaryPrefixExpression(ISerializationContext context, PrecedenceUnaryPrefixExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrecedenceUnarySuffixExpression(ISerializationContext context, PrecedenceUnarySuffixExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrimitiveType(ISerializationContext context, PrimitiveType semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrincipalIdentifier(ISerializationContext context, PrincipalIdentifier semanticObject) {
		if(errorAcceptor != null) {
			// A missing Ident is reported but does not stop the feeder below.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getPrincipalIdentifier_Ident()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getPrincipalIdentifier_Ident()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The identifier is the first element of the PrincipalIdentifier rule and the only value
		// fed for it. An unset Ident is reported above but is still handed to the feeder.
		feeder.accept(grammarAccess.getPrincipalIdentifierAccess().getIdentNonReservedOrIdentifierParserRuleCall_0(), semanticObject.getIdent());
		feeder.finish();
	}
	
	
	protected void sequence_PrincipalName(ISerializationContext context, PrincipalName semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrincipalSpecification(ISerializationContext context, PrincipalSpecification semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrivObjectCols(ISerializationContext context, PrivObjectCols semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrivObject(ISerializationContext context, PrivObject semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrivilegeIncludeColObject(ISerializationContext context, PrivilegeIncludeColObject semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrivilegeList(ISerializationContext context, PrivilegeList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PrivilegeObject(ISerializationContext context, PrivilegeObject semanticObject) {
		if(errorAcceptor != null) {
			// PrivObject is a single required child. If it is missing, it is reported and then
			// still passed to the feeder.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getPrivilegeObject_PrivObject()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getPrivilegeObject_PrivObject()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The child object is fed through the PrivObject parser rule call, so its own content is
		// laid out by that rule's sequence method.
		feeder.accept(grammarAccess.getPrivilegeObjectAccess().getPrivObjectPrivObjectParserRuleCall_1_0(), semanticObject.getPrivObject());
		feeder.finish();
	}
	
	
	protected void sequence_PrivlegeDef(ISerializationContext context, PrivlegeDef semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PropertyKey(ISerializationContext context, PropertyKey semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PropertyValue(ISerializationContext context, PropertyValue semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_QueryStatementExpressionBody(ISerializationContext context, QueryStatementExpressionBody semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_QueryStatementExpression(ISerializationContext context, QueryStatementExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_RecordReader(ISerializationContext context, RecordReader semanticObject) {
		if(errorAcceptor != null) {
			// RecordReader and RecordWriter follow the same single-name pattern, each with a check
			// against its own Name feature.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRecordReader_Name()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRecordReader_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Name is fed as a STRING terminal, the same way as PartitionLocation's Locn.
		feeder.accept(grammarAccess.getRecordReaderAccess().getNameSTRINGTerminalRuleCall_1_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	protected void sequence_RecordWriter(ISerializationContext context, RecordWriter semanticObject) {
		if(errorAcceptor != null) {
			// This checks RecordWriter's own Name feature, not RecordReader's, even though the two
			// methods are otherwise alike.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRecordWriter_Name()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRecordWriter_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getRecordWriterAccess().getNameSTRINGTerminalRuleCall_1_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	protected void sequence_RefreshStatement(ISerializationContext context, RefreshStatement semanticObject) {
		if(errorAcceptor != null) {
			// Table is the only value fed for REFRESH. The keywords around it come from the rule's
			// grammar elements.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRefreshStatement_Table()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRefreshStatement_Table()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The table is passed as a child object and is laid out by the Table rule's own
		// sequencing.
		feeder.accept(grammarAccess.getRefreshStatementAccess().getTableTableParserRuleCall_2_0(), semanticObject.getTable());
		feeder.finish();
	}
	
	
	protected void sequence_RegularBody(ISerializationContext context, RegularBody semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_ReloadFunctionStatement(ISerializationContext context, ReloadFunctionStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_ReplicationClause(ISerializationContext context, ReplicationClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_ResetStatement(ISerializationContext context, ResetStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_ResourceList(ISerializationContext context, ResourceList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_Resource(ISerializationContext context, Resource semanticObject) {
		if(errorAcceptor != null) {
			// Both checks run before anything is fed, so all missing-value diagnostics for a
			// Resource are reported before its sequence is built.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getResource_ResType()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getResource_ResType()));
			// Each of the two required features is checked on its own, so an object missing both
			// gets two separate diagnostics.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getResource_ResPath()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getResource_ResPath()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// ResType is accepted before ResPath to follow the Resource rule's element order, in which
		// the type comes first and the path string comes after it.
		feeder.accept(grammarAccess.getResourceAccess().getResTypeResourceTypeParserRuleCall_0_0(), semanticObject.getResType());
		// ResPath is fed through the STRING terminal rule. A value that does not fit that terminal
		// is handled by the feeder, not here.
		feeder.accept(grammarAccess.getResourceAccess().getResPathSTRINGTerminalRuleCall_1_0(), semanticObject.getResPath());
		feeder.finish();
	}
	
	
	protected void sequence_RevokePrivileges(ISerializationContext context, RevokePrivileges semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_RevokeRole(ISerializationContext context, RevokeRole semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
}
