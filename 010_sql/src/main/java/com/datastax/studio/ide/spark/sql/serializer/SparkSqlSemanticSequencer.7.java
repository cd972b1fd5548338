package com.datastax.studio.ide.spark.sql.serializer;

import com.datastax.studio.ide.spark.sql.services.SparkSqlGrammarAccess;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.datastax.studio.ide.spark.sql.sparkSql.Statements;
import com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfNotExists;
import com.datastax.studio.ide.spark.sql.sparkSql.StructType;
import com.datastax.studio.ide.spark.sql.sparkSql.SubQueryExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.SubQuerySource;
import com.datastax.studio.ide.spark.sql.sparkSql.TabTypeExpr;
import com.datastax.studio.ide.spark.sql.sparkSql.Table;
import com.datastax.studio.ide.spark.sql.sparkSql.TableAlias;
import com.datastax.studio.ide.spark.sql.sparkSql.TableAllColumns;
import com.datastax.studio.ide.spark.sql.sparkSql.TableBucketSample;
import com.datastax.studio.ide.spark.sql.sparkSql.TableBuckets;
import com.datastax.studio.ide.spark.sql.sparkSql.TableComment;
import com.datastax.studio.ide.spark.sql.sparkSql.TableEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.TableFileFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.TableLocation;
import com.datastax.studio.ide.spark.sql.sparkSql.TableNameColList;
import com.datastax.studio.ide.spark.sql.sparkSql.TableOpts;
import com.datastax.studio.ide.spark.sql.sparkSql.TableOrColumn;
import com.datastax.studio.ide.spark.sql.sparkSql.TableOrPartition;
import com.datastax.studio.ide.spark.sql.sparkSql.TablePartition;
import com.datastax.studio.ide.spark.sql.sparkSql.TablePartitionPrefix;
import com.datastax.studio.ide.spark.sql.sparkSql.TableProperties;
import com.datastax.studio.ide.spark.sql.sparkSql.TablePropertiesList;
import com.datastax.studio.ide.spark.sql.sparkSql.TablePropertiesPrefixed;
import com.datastax.studio.ide.spark.sql.sparkSql.TableProvider;
import com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatCollItemsIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatFieldIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatLinesIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatMapKeysIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.TableRowNullFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.TableSample;
import com.datastax.studio.ide.spark.sql.sparkSql.TableSkewed;
import com.datastax.studio.ide.spark.sql.sparkSql.TableSource;
import com.datastax.studio.ide.spark.sql.sparkSql.TimestampLiteral;
import com.datastax.studio.ide.spark.sql.sparkSql.TransformClause;
import com.datastax.studio.ide.spark.sql.sparkSql.TruncateTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Type;
import com.google.inject.Inject;
import org.eclipse.xtext.serializer.ISerializationContext;
import org.eclipse.xtext.serializer.acceptor.SequenceFeeder;
import org.eclipse.xtext.serializer.sequencer.AbstractDelegatingSemanticSequencer;
import org.eclipse.xtext.serializer.sequencer.ITransientValueService;

/**
 * Sequence methods that turn the table-related and statement-related semantic
 * objects into serialized output. Objects with a single mandatory feature are
 * fed directly; all others go through the generic sequencer.
 */
public class SparkSqlSemanticSequencer extends AbstractDelegatingSemanticSequencer {

	/**
	 * Filled by Guice field injection, so this stays null if the sequencer is built with new
	 * instead of through the injector, and every feeder call below would then fail.
	 */
	@Inject
	private SparkSqlGrammarAccess grammarAccess;

	/**
	 * Rule with one required boolean feature, so its output shape is fixed and it is fed directly
	 * rather than through the generic sequencer.
	 */
	protected void sequence_StatementsWithIfNotExists(ISerializationContext context, StatementsWithIfNotExists semanticObject) {
		// Missing-value checks run only when an error acceptor is attached; without one the object
		// is still fed, and serialization relies on whatever the feeder does with an unset value.
		if (errorAcceptor != null) {
			// A transient value of YES means the feature would be left out of the output, yet the
			// rule cannot be written without it, so it is reported as a missing value rather than
			// silently skipped.
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getStatementsWithIfNotExists_IfNotExists()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getStatementsWithIfNotExists_IfNotExists()));
		}
		// The feeder checks each accepted value against the rule chosen for this context, so it
		// has to be created for the same context the caller passed in.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The boolean is handed to the IfNotExists parser rule call, and that rule's value
		// conversion decides which keywords appear in the output.
		feeder.accept(grammarAccess.getStatementsWithIfNotExistsAccess().getIfNotExistsIfNotExistsParserRuleCall_5_0(), semanticObject.isIfNotExists());
		// Nothing is emitted for this object until finish is called, so every accept must come
		// before it.
		feeder.finish();
	}
	
	/**
	 * Objects whose rules have optional or repeated parts have no single fixed shape, so the
	 * generic sequencer works out which alternative matches the features that are set.
	 */
	protected void sequence_Statements(ISerializationContext context, Statements semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * The only required feature is the column list, emitted through the ColumnNameColonTypeList
	 * rule call at position 2_0 of the rule.
	 */
	protected void sequence_StructType(ISerializationContext context, StructType semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getStructType_List()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getStructType_List()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getStructTypeAccess().getListColumnNameColonTypeListParserRuleCall_2_0(), semanticObject.getList());
		feeder.finish();
	}
	
	/**
	 * The subquery's select statement is the only assigned feature, so it is fed directly at
	 * position 1_0.
	 */
	protected void sequence_SubQueryExpression(ISerializationContext context, SubQueryExpression semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getSubQueryExpression_SelectStatement()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getSubQueryExpression_SelectStatement()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getSubQueryExpressionAccess().getSelectStatementSelectStatementParserRuleCall_1_0(), semanticObject.getSelectStatement());
		feeder.finish();
	}
	
	/**
	 * Both features are required here, so each is checked separately and a missing name is
	 * reported even when the query is present.
	 */
	protected void sequence_SubQuerySource(ISerializationContext context, SubQuerySource semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getSubQuerySource_Qse()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getSubQuerySource_Qse()));
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getSubQuerySource_AsName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getSubQuerySource_AsName()));
		}
		// Accepts must follow the order of the assignments in the grammar rule: the query
		// statement at position 1_0 comes before the alias at 4_0.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getSubQuerySourceAccess().getQseQueryStatementExpressionParserRuleCall_1_0(), semanticObject.getQse());
		// The alias goes through the NonReservedOrIdentifier rule, so a name that clashes with a
		// reserved word depends on that rule's conversion to come out in a form that parses again.
		feeder.accept(grammarAccess.getSubQuerySourceAccess().getAsNameNonReservedOrIdentifierParserRuleCall_4_0(), semanticObject.getAsName());
		feeder.finish();
	}
	
	/**
	 * Same as Statements: optional or repeated parts mean the shape cannot be fixed ahead of time.
	 */
	protected void sequence_TabTypeExpr(ISerializationContext context, TabTypeExpr semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * The alias itself is the whole rule at position 0, so no keyword comes before it.
	 */
	protected void sequence_TableAlias(ISerializationContext context, TableAlias semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTableAlias_Alias()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTableAlias_Alias()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTableAliasAccess().getAliasNonReservedOrIdentifierParserRuleCall_0(), semanticObject.getAlias());
		feeder.finish();
	}
	
	protected void sequence_TableAllColumns(ISerializationContext context, TableAllColumns semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	protected void sequence_TableBucketSample(ISerializationContext context, TableBucketSample semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	protected void sequence_TableBuckets(ISerializationContext context, TableBuckets semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * The comment text is fed to the STRING terminal, so it is held unquoted in the model and the
	 * terminal's value converter adds the quoting and escaping.
	 */
	protected void sequence_TableComment(ISerializationContext context, TableComment semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTableComment_Comment()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTableComment_Comment()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTableCommentAccess().getCommentSTRINGTerminalRuleCall_1_0(), semanticObject.getComment());
		feeder.finish();
	}
	
	/**
	 * Only the name is assigned, at position 1_0; anything before it in the rule is fixed syntax
	 * that the feeder writes out itself.
	 */
	protected void sequence_TableEntity(ISerializationContext context, TableEntity semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTableEntity_Name()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTableEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTableEntityAccess().getNameNonReservedOrIdentifierParserRuleCall_1_0(), semanticObject.getName());
		feeder.finish();
	}
	
	protected void sequence_TableFileFormat(ISerializationContext context, TableFileFormat semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * The location is a STRING terminal like the table comment, and it goes through the same
	 * conversion.
	 */
	protected void sequence_TableLocation(ISerializationContext context, TableLocation semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTableLocation_Location()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTableLocation_Location()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTableLocationAccess().getLocationSTRINGTerminalRuleCall_1_0(), semanticObject.getLocation());
		feeder.finish();
	}
	
	protected void sequence_TableNameColList(ISerializationContext context, TableNameColList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	protected void sequence_TableOpts(ISerializationContext context, TableOpts semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * A name that is either a table or a column is stored as one plain name; the grammar does not
	 * tell the two apart.
	 */
	protected void sequence_TableOrColumn(ISerializationContext context, TableOrColumn semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTableOrColumn_Name()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTableOrColumn_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTableOrColumnAccess().getNameNonReservedOrIdentifierParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}
	
	protected void sequence_TableOrPartition(ISerializationContext context, TableOrPartition semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	protected void sequence_TablePartitionPrefix(ISerializationContext context, TablePartitionPrefix semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * The partition column list is the only required feature, at position 3_0, after the fixed
	 * tokens that come before it in the rule.
	 */
	protected void sequence_TablePartition(ISerializationContext context, TablePartition semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTablePartition_PartitionColumnNameList()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTablePartition_PartitionColumnNameList()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTablePartitionAccess().getPartitionColumnNameListColumnNameListParserRuleCall_3_0(), semanticObject.getPartitionColumnNameList());
		feeder.finish();
	}
	
	protected void sequence_TablePropertiesList(ISerializationContext context, TablePropertiesList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * A prefixed property block wraps exactly one TableProperties object, which in turn wraps
	 * exactly one properties list. Each level is required, so a missing inner object is reported
	 * at its own level.
	 */
	protected void sequence_TablePropertiesPrefixed(ISerializationContext context, TablePropertiesPrefixed semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTablePropertiesPrefixed_TableProperties()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTablePropertiesPrefixed_TableProperties()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTablePropertiesPrefixedAccess().getTablePropertiesTablePropertiesParserRuleCall_1_0(), semanticObject.getTableProperties());
		feeder.finish();
	}
	
	protected void sequence_TableProperties(ISerializationContext context, TableProperties semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTableProperties_TablePropertiesList()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTableProperties_TablePropertiesList()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTablePropertiesAccess().getTablePropertiesListTablePropertiesListParserRuleCall_1_0(), semanticObject.getTablePropertiesList());
		feeder.finish();
	}
	
	protected void sequence_TableProvider(ISerializationContext context, TableProvider semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * The four row-format delimiter rules each carry one required STRING. The element indices
	 * differ (4_0, 3_0, 4_0, 3_0) because each rule has a different number of fixed tokens before
	 * its value.
	 */
	protected void sequence_TableRowFormatCollItemsIdentifier(ISerializationContext context, TableRowFormatCollItemsIdentifier semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTableRowFormatCollItemsIdentifier_CollIdnt()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTableRowFormatCollItemsIdentifier_CollIdnt()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTableRowFormatCollItemsIdentifierAccess().getCollIdntSTRINGTerminalRuleCall_4_0(), semanticObject.getCollIdnt());
		feeder.finish();
	}
	
	protected void sequence_TableRowFormatFieldIdentifier(ISerializationContext context, TableRowFormatFieldIdentifier semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	protected void sequence_TableRowFormatLinesIdentifier(ISerializationContext context, TableRowFormatLinesIdentifier semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTableRowFormatLinesIdentifier_LinesIdnt()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTableRowFormatLinesIdentifier_LinesIdnt()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTableRowFormatLinesIdentifierAccess().getLinesIdntSTRINGTerminalRuleCall_3_0(), semanticObject.getLinesIdnt());
		feeder.finish();
	}
	
	protected void sequence_TableRowFormatMapKeysIdentifier(ISerializationContext context, TableRowFormatMapKeysIdentifier semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTableRowFormatMapKeysIdentifier_MapKeysIdnt()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTableRowFormatMapKeysIdentifier_MapKeysIdnt()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTableRowFormatMapKeysIdentifierAccess().getMapKeysIdntSTRINGTerminalRuleCall_4_0(), semanticObject.getMapKeysIdnt());
		feeder.finish();
	}
	
	/**
	 * The generic path covers this case because the row format takes several alternative delimiter
	 * clauses, and any of them may be absent.
	 */
	protected void sequence_TableRowFormat(ISerializationContext context, TableRowFormat semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	protected void sequence_TableRowNullFormat(ISerializationContext context, TableRowNullFormat semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTableRowNullFormat_NullIdnt()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTableRowNullFormat_NullIdnt()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTableRowNullFormatAccess().getNullIdntSTRINGTerminalRuleCall_3_0(), semanticObject.getNullIdnt());
		feeder.finish();
	}
	
	protected void sequence_TableSample(ISerializationContext context, TableSample semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	protected void sequence_TableSkewed(ISerializationContext context, TableSkewed semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	protected void sequence_TableSource(ISerializationContext context, TableSource semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * The fully qualified type names the same Table class that is imported above, and the method
	 * signature must match that exact type for dispatch.
	 */
	protected void sequence_Table(ISerializationContext context, com.datastax.studio.ide.spark.sql.sparkSql.Table semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	protected void sequence_TimestampLiteral(ISerializationContext context, TimestampLiteral semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	protected void sequence_TransformClause(ISerializationContext context, TransformClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * This statement may carry an optional partition part, so it is left to the generic sequencer
	 * even though the table is always present.
	 */
	protected void sequence_TruncateTableStatement(ISerializationContext context, TruncateTableStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	protected void sequence_Type(ISerializationContext context, Type semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
}
