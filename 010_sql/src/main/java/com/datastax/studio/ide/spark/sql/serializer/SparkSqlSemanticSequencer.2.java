package com.datastax.studio.ide.spark.sql.serializer;

import com.datastax.studio.ide.spark.sql.services.SparkSqlGrammarAccess;
import com.datastax.studio.ide.spark.sql.sparkSql.AliasList;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterDatabaseStatementSuffix;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterDatabaseSuffixProperties;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterDatabaseSuffixSetOwner;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementChangeColPosition;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementPartitionKeyType;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixAddCol;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixAddPartitions;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixAddPartitionsElement;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixArchive;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixBucketNum;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixClusterbySortby;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixCompact;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixDropPartitions;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixExchangePartition;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixFileFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixLocation;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixMergeFiles;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixProperties;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRename;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRenameCol;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRenamePart;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRenameView;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixSerdeProperties;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixSkewedby;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixStatsPart;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixTouch;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixUnArchive;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixUpdateStatsCol;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterTableStatementSuffix;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterTblPartitionStatementSuffixSkewedLocation;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterViewSuffixProperties;
import com.datastax.studio.ide.spark.sql.sparkSql.AnalyzeStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.AtomExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.Body;
import com.datastax.studio.ide.spark.sql.sparkSql.CacheTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CaseExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.google.inject.Inject;
import org.eclipse.xtext.serializer.ISerializationContext;
import org.eclipse.xtext.serializer.acceptor.SequenceFeeder;
import org.eclipse.xtext.serializer.sequencer.AbstractDelegatingSemanticSequencer;
import org.eclipse.xtext.serializer.sequencer.ITransientValueService.ValueTransient;

// Per-type sequencing: rules with a single required value report it when it is missing
// and feed it directly; all other rules fall back to the generic sequencer.
@SuppressWarnings("all")
public class SparkSqlSemanticSequencer extends AbstractDelegatingSemanticSequencer {

	
	/**
	 * The grammar access supplies the rule-call handles that tell each feeder which grammar
	 * element a value belongs to.
	 */
	@Inject
	private SparkSqlGrammarAccess grammarAccess;
	
	protected void sequence_AliasList(ISerializationContext context, AliasList semanticObject) {
		// No single-value layout is used for this rule. The generic sequencer works out the
		// sequence from the context and the object's set features.
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterDatabaseStatementSuffix(ISerializationContext context, AlterDatabaseStatementSuffix semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterDatabaseSuffixProperties(ISerializationContext context, AlterDatabaseSuffixProperties semanticObject) {
		// The error acceptor can be null. In that case no missing-value diagnostic is raised, but
		// the value below is still fed.
		if(errorAcceptor != null) {
			// A value counts as missing only when its transient state is exactly YES; any other
			// state goes on without a diagnostic.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterDatabaseSuffixProperties_DbProperties()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterDatabaseSuffixProperties_DbProperties()));
		}
		// This is reached even after a missing-value diagnostic, because nothing returns early.
		// Whatever the getter holds is fed as it is.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getAlterDatabaseSuffixPropertiesAccess().getDbPropertiesDbPropertiesParserRuleCall_2_0(), semanticObject.getDbProperties());
		// Ends the sequence for this object. Each feeder is created and finished within a single
		// sequencing call.
		feeder.finish();
	}
	
	
	protected void sequence_AlterDatabaseSuffixSetOwner(ISerializationContext context, AlterDatabaseSuffixSetOwner semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterDatabaseSuffixSetOwner_PrincipalName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterDatabaseSuffixSetOwner_PrincipalName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The owner is fed as a single PrincipalName rule call at element 2_0. Any structure
		// inside it is handled when that object is sequenced.
		feeder.accept(grammarAccess.getAlterDatabaseSuffixSetOwnerAccess().getPrincipalNamePrincipalNameParserRuleCall_2_0(), semanticObject.getPrincipalName());
		feeder.finish();
	}
	
	
	protected void sequence_AlterStatementChangeColPosition(ISerializationContext context, AlterStatementChangeColPosition semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementPartitionKeyType(ISerializationContext context, AlterStatementPartitionKeyType semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementPartitionKeyType_ColumnNameType()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementPartitionKeyType_ColumnNameType()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The column name and type are fed through element 3_0 of its rule, one position later
		// than the 2_0 calls used by the other single-value rules.
		feeder.accept(grammarAccess.getAlterStatementPartitionKeyTypeAccess().getColumnNameTypeColumnNameTypeParserRuleCall_3_0(), semanticObject.getColumnNameType());
		feeder.finish();
	}
	
	
	protected void sequence_AlterStatementSuffixAddCol(ISerializationContext context, AlterStatementSuffixAddCol semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementSuffixAddPartitionsElement(ISerializationContext context, AlterStatementSuffixAddPartitionsElement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementSuffixAddPartitions(ISerializationContext context, AlterStatementSuffixAddPartitions semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementSuffixArchive(ISerializationContext context, AlterStatementSuffixArchive semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementSuffixBucketNum(ISerializationContext context, AlterStatementSuffixBucketNum semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixBucketNum_Num()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixBucketNum_Num()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The bucket count is written through the NUMBER terminal rule, so its text form comes
		// from that terminal and not from a parser rule.
		feeder.accept(grammarAccess.getAlterStatementSuffixBucketNumAccess().getNumNUMBERTerminalRuleCall_1_0(), semanticObject.getNum());
		feeder.finish();
	}
	
	
	protected void sequence_AlterStatementSuffixClusterbySortby(ISerializationContext context, AlterStatementSuffixClusterbySortby semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementSuffixCompact(ISerializationContext context, AlterStatementSuffixCompact semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixCompact_CompactType()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixCompact_CompactType()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The compaction type is fed through the STRING terminal, so it comes out as a string
		// literal rather than as a keyword.
		feeder.accept(grammarAccess.getAlterStatementSuffixCompactAccess().getCompactTypeSTRINGTerminalRuleCall_1_0(), semanticObject.getCompactType());
		feeder.finish();
	}
	
	
	protected void sequence_AlterStatementSuffixDropPartitions(ISerializationContext context, AlterStatementSuffixDropPartitions semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementSuffixExchangePartition(ISerializationContext context, AlterStatementSuffixExchangePartition semanticObject) {
		if(errorAcceptor != null) {
			// Each required feature is checked on its own, so an object lacking both the partition
			// spec and the table produces two missing-value diagnostics, not one.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixExchangePartition_PartitionSpec()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixExchangePartition_PartitionSpec()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixExchangePartition_Table()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixExchangePartition_Table()));
		}
		// Both values go through one feeder, and the accept calls follow the rule's element order:
		// the partition spec (element 1_0) before the table (element 4_0). Swapping the two calls
		// breaks that order.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getAlterStatementSuffixExchangePartitionAccess().getPartitionSpecPartitionSpecParserRuleCall_1_0(), semanticObject.getPartitionSpec());
		// The table is fed through the Table parser rule call, the same rule the table rename uses
		// for its new name.
		feeder.accept(grammarAccess.getAlterStatementSuffixExchangePartitionAccess().getTableTableParserRuleCall_4_0(), semanticObject.getTable());
		feeder.finish();
	}
	
	
	protected void sequence_AlterStatementSuffixFileFormat(ISerializationContext context, AlterStatementSuffixFileFormat semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixFileFormat_FileFormat()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixFileFormat_FileFormat()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The file format is a nested parser-rule object. Its own contents are sequenced
		// separately when that object is visited.
		feeder.accept(grammarAccess.getAlterStatementSuffixFileFormatAccess().getFileFormatFileFormatParserRuleCall_2_0(), semanticObject.getFileFormat());
		feeder.finish();
	}
	
	
	protected void sequence_AlterStatementSuffixLocation(ISerializationContext context, AlterStatementSuffixLocation semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixLocation_NewLoc()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixLocation_NewLoc()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The new location also goes through the STRING terminal, the same way as the compaction
		// type.
		feeder.accept(grammarAccess.getAlterStatementSuffixLocationAccess().getNewLocSTRINGTerminalRuleCall_2_0(), semanticObject.getNewLoc());
		feeder.finish();
	}
	
	
	protected void sequence_AlterStatementSuffixMergeFiles(ISerializationContext context, AlterStatementSuffixMergeFiles semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementSuffixProperties(ISerializationContext context, AlterStatementSuffixProperties semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementSuffixRenameCol(ISerializationContext context, AlterStatementSuffixRenameCol semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementSuffixRenamePart(ISerializationContext context, AlterStatementSuffixRenamePart semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixRenamePart_PartitionSpec()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixRenamePart_PartitionSpec()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Only the partition spec is fed for a partition rename. It sits at element 2_0, so it
		// comes after the rule's earlier element positions.
		feeder.accept(grammarAccess.getAlterStatementSuffixRenamePartAccess().getPartitionSpecPartitionSpecParserRuleCall_2_0(), semanticObject.getPartitionSpec());
		feeder.finish();
	}
	
	
	protected void sequence_AlterStatementSuffixRenameView(ISerializationContext context, AlterStatementSuffixRenameView semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixRenameView_NewViewName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixRenameView_NewViewName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The new view name is fed through the View parser rule, while the table rename below uses
		// the Table rule. The two handles are not interchangeable.
		feeder.accept(grammarAccess.getAlterStatementSuffixRenameViewAccess().getNewViewNameViewParserRuleCall_2_0(), semanticObject.getNewViewName());
		feeder.finish();
	}
	
	
	protected void sequence_AlterStatementSuffixRename(ISerializationContext context, AlterStatementSuffixRename semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixRename_NewTableName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixRename_NewTableName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getAlterStatementSuffixRenameAccess().getNewTableNameTableParserRuleCall_2_0(), semanticObject.getNewTableName());
		feeder.finish();
	}
	
	
	protected void sequence_AlterStatementSuffixSerdeProperties(ISerializationContext context, AlterStatementSuffixSerdeProperties semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementSuffixSkewedby(ISerializationContext context, AlterStatementSuffixSkewedby semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementSuffixStatsPart(ISerializationContext context, AlterStatementSuffixStatsPart semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementSuffixTouch(ISerializationContext context, AlterStatementSuffixTouch semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementSuffixUnArchive(ISerializationContext context, AlterStatementSuffixUnArchive semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatementSuffixUpdateStatsCol(ISerializationContext context, AlterStatementSuffixUpdateStatsCol semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterStatement(ISerializationContext context, AlterStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterTableStatementSuffix(ISerializationContext context, AlterTableStatementSuffix semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AlterTblPartitionStatementSuffixSkewedLocation(ISerializationContext context, AlterTblPartitionStatementSuffixSkewedLocation semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterTblPartitionStatementSuffixSkewedLocation_SkewedLocations()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterTblPartitionStatementSuffixSkewedLocation_SkewedLocations()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The skewed locations are fed as one rule call holding the whole value. If the value is
		// unset, it is reported above but still passed to the feeder.
		feeder.accept(grammarAccess.getAlterTblPartitionStatementSuffixSkewedLocationAccess().getSkewedLocationsSkewedLocationsParserRuleCall_3_0(), semanticObject.getSkewedLocations());
		feeder.finish();
	}
	
	
	protected void sequence_AlterViewSuffixProperties(ISerializationContext context, AlterViewSuffixProperties semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AnalyzeStatement(ISerializationContext context, AnalyzeStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_AtomExpression(ISerializationContext context, AtomExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_Body(ISerializationContext context, Body semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_CacheTableStatement(ISerializationContext context, CacheTableStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_CaseExpression(ISerializationContext context, CaseExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
}
