/*
 * Turns Spark SQL model objects back into grammar-ordered token sequences for the Xtext
 * serializer. The public sequence method first checks that the object's EClass belongs to
 * SparkSqlPackage. It then switches on the classifier id and, for two ids, also on the parser rule
 * of the serialization context, and calls one protected sequence_ method per model type. Most of
 * those methods pass the object to the inherited generic sequencer. The rest report each required
 * feature that the transient value service marks transient, then push the feature values into a
 * SequenceFeeder tied to fixed grammar elements from the injected grammar access, and finish it.
 * An object no case handles produces an invalid context or type diagnostic.
 */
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
import com.datastax.studio.ide.spark.sql.sparkSql.Statements;
import com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfExists;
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

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.xtext.ParserRule;
import org.eclipse.xtext.serializer.ISerializationContext;
import org.eclipse.xtext.serializer.sequencer.AbstractDelegatingSemanticSequencer;
import org.eclipse.xtext.serializer.acceptor.SequenceFeeder;
import org.eclipse.xtext.serializer.sequencer.ITransientValueService.ValueTransient;
import org.eclipse.xtext.serializer.sequencer.ITransientValueService;

/**
 * Everything the methods use besides the grammar access is inherited from the Xtext base classes:
 * errorAcceptor, transientValues, diagnosticProvider, genericSequencer and createSequencerFeeder.
 * So the class holds no state of its own apart from the injected field, and each call works only
 * on the object and context it is given.
 */
@SuppressWarnings("all")
public class SparkSqlSemanticSequencer extends AbstractDelegatingSemanticSequencer {

	/**
	 * Set by Guice injection. It supplies the rule objects that the dispatcher compares by
	 * identity, and the grammar elements that the fixed feeders use as positions in the token
	 * sequence. If the class is built with new and not injected, this field stays null, and the
	 * first rule comparison or feeder call fails with a NullPointerException.
	 */
	@Inject
	private SparkSqlGrammarAccess grammarAccess;
	
	// Dispatches on the classifier id of the object's EClass in SparkSqlPackage.
	@Override
	public void sequence(ISerializationContext context, EObject semanticObject) {
		// The package and the classifier id both come from the runtime EClass of the object. A
		// subtype defined in this package is therefore dispatched by its own id and never by the
		// id of a supertype, even where a supertype has a method here.
		EPackage epackage = semanticObject.eClass().getEPackage();
	    // The rule is only read in cases 259 and 277, where the same model type is written
	    // differently depending on which parser rule the context names.
	    ParserRule rule = context.getParserRule();
	    context.getAssignedAction();
	    context.getEnabledBooleanParameters();
		// An identity test against the package singleton. Objects from any other package skip the
		// switch and fall to the diagnostic at the end. Each case returns right after its call, so
		// only a failed package test, an id with no case, or a break from case 259 or 277 reaches
		// that diagnostic.
		if (epackage == SparkSqlPackage.eINSTANCE)
			switch (semanticObject.eClass().getClassifierID()) {
			// Every case casts to the type whose classifier id it matches. If an id and a type
			// were paired wrongly, the cast would throw ClassCastException at run time instead of
			// producing a diagnostic, so a case must be kept in step with the package when types
			// are added or reordered.
			case 0:
				sequence_Statements(context, (Statements) semanticObject); 
				return; 
			case 2:
				sequence_SetStatement(context, (SetStatement) semanticObject); 
				return; 
			case 3:
				sequence_ResetStatement(context, (ResetStatement) semanticObject); 
				return; 
			case 5:
				sequence_ExplainStatement(context, (ExplainStatement) semanticObject); 
				return; 
			case 7:
				sequence_LoadStatement(context, (LoadStatement) semanticObject); 
				return; 
			case 8:
				sequence_ExportStatement(context, (ExportStatement) semanticObject); 
				return; 
			case 9:
				sequence_ImportStatement(context, (ImportStatement) semanticObject); 
				return; 
			// CreateDatabaseStatement goes through the generic sequencer, but the clauses near it,
			// DatabaseComment, DbLocation and DbProperties, use fixed feeders that each need a
			// single required feature.
			case 10:
				sequence_CreateDatabaseStatement(context, (CreateDatabaseStatement) semanticObject); 
				return; 
			case 11:
				sequence_DatabaseComment(context, (DatabaseComment) semanticObject); 
				return; 
			case 12:
				sequence_DbLocation(context, (DbLocation) semanticObject); 
				return; 
			case 13:
				sequence_DbProperties(context, (DbProperties) semanticObject); 
				return; 
			case 14:
				sequence_DbPropertiesList(context, (DbPropertiesList) semanticObject); 
				return; 
			// UseStatement is written by a fixed feeder whose only value is the database name,
			// checked through the feature that RulesWithDatabaseRef declares.
			case 15:
				sequence_UseStatement(context, (UseStatement) semanticObject); 
				return; 
			case 16:
				sequence_DropDatabaseStatement(context, (DropDatabaseStatement) semanticObject); 
				return; 
			case 17:
				sequence_GroupByClause(context, (GroupByClause) semanticObject); 
				return; 
			case 18:
				sequence_GroupingSetExpression(context, (GroupingSetExpression) semanticObject); 
				return; 
			case 19:
				sequence_GroupingSetExpressionMultiple(context, (GroupingSetExpressionMultiple) semanticObject); 
				return; 
			case 20:
				sequence_GroupingExpressionSingle(context, (GroupingExpressionSingle) semanticObject); 
				return; 
			case 21:
				sequence_HavingClause(context, (HavingClause) semanticObject); 
				return; 
			case 22:
				sequence_HavingCondition(context, (HavingCondition) semanticObject); 
				return; 
			case 23:
				sequence_ExpressionsInParenthese(context, (ExpressionsInParenthese) semanticObject); 
				return; 
			case 24:
				sequence_ExpressionsNotInParenthese(context, (ExpressionsNotInParenthese) semanticObject); 
				return; 
			case 25:
				sequence_ColumnRefOrderInParenthese(context, (ColumnRefOrderInParenthese) semanticObject); 
				return; 
			case 26:
				sequence_ColumnRefOrderNotInParenthese(context, (ColumnRefOrderNotInParenthese) semanticObject); 
				return; 
			case 27:
				sequence_OrderByClause(context, (OrderByClause) semanticObject); 
				return; 
			case 28:
				sequence_PartitionByClause(context, (PartitionByClause) semanticObject); 
				return; 
			case 29:
				sequence_DistributeByClause(context, (DistributeByClause) semanticObject); 
				return; 
			case 30:
				sequence_ClusterByClause(context, (ClusterByClause) semanticObject); 
				return; 
			case 31:
				sequence_SortByClause(context, (SortByClause) semanticObject); 
				return; 
			case 32:
				sequence_PartitioningSpec(context, (PartitioningSpec) semanticObject); 
				return; 
			case 33:
				sequence_WhereClause(context, (WhereClause) semanticObject); 
				return; 
			case 34:
				sequence_TableBucketSample(context, (TableBucketSample) semanticObject); 
				return; 
			case 35:
				sequence_SplitSample(context, (SplitSample) semanticObject); 
				return; 
			case 36:
				sequence_TableSample(context, (TableSample) semanticObject); 
				return; 
			case 37:
				sequence_Table(context, (Table) semanticObject); 
				return; 
			case 38:
				sequence_PartiallyScopedTable(context, (PartiallyScopedTable) semanticObject); 
				return; 
			case 39:
				sequence_TableSource(context, (TableSource) semanticObject); 
				return; 
			case 40:
				sequence_View(context, (View) semanticObject); 
				return; 
			case 41:
				sequence_SetPropertyName(context, (SetPropertyName) semanticObject); 
				return; 
			case 42:
				sequence_SubQuerySource(context, (SubQuerySource) semanticObject); 
				return; 
			case 43:
				sequence_CreateTableStatement(context, (CreateTableStatement) semanticObject); 
				return; 
			case 44:
				sequence_DropTableStatement(context, (DropTableStatement) semanticObject); 
				return; 
			case 45:
				sequence_TruncateTableStatement(context, (TruncateTableStatement) semanticObject); 
				return; 
			case 46:
				sequence_AlterStatement(context, (AlterStatement) semanticObject); 
				return; 
			case 47:
				sequence_RefreshStatement(context, (RefreshStatement) semanticObject); 
				return; 
			case 48:
				sequence_ShowStatement(context, (ShowStatement) semanticObject); 
				return; 
			case 49:
				sequence_DatabaseRef(context, (DatabaseRef) semanticObject); 
				return; 
			case 50:
				sequence_LockStatement(context, (LockStatement) semanticObject); 
				return; 
			case 51:
				sequence_LockDatabase(context, (LockDatabase) semanticObject); 
				return; 
			case 52:
				sequence_UnlockStatement(context, (UnlockStatement) semanticObject); 
				return; 
			case 53:
				sequence_UnlockDatabase(context, (UnlockDatabase) semanticObject); 
				return; 
			case 54:
				sequence_CreateRoleStatement(context, (CreateRoleStatement) semanticObject); 
				return; 
			case 55:
				sequence_DropRoleStatement(context, (DropRoleStatement) semanticObject); 
				return; 
			case 56:
				sequence_GrantPrivileges(context, (GrantPrivileges) semanticObject); 
				return; 
			case 57:
				sequence_RevokePrivileges(context, (RevokePrivileges) semanticObject); 
				return; 
			case 58:
				sequence_GrantRole(context, (GrantRole) semanticObject); 
				return; 
			case 59:
				sequence_RevokeRole(context, (RevokeRole) semanticObject); 
				return; 
			case 60:
				sequence_ShowRoleGrants(context, (ShowRoleGrants) semanticObject); 
				return; 
			case 61:
				sequence_ShowRoles(context, (ShowRoles) semanticObject); 
				return; 
			case 62:
				sequence_ShowCurrentRole(context, (ShowCurrentRole) semanticObject); 
				return; 
			case 63:
				sequence_SetRole(context, (SetRole) semanticObject); 
				return; 
			case 64:
				sequence_ShowGrants(context, (ShowGrants) semanticObject); 
				return; 
			case 65:
				sequence_ShowRolePrincipals(context, (ShowRolePrincipals) semanticObject); 
				return; 
			case 66:
				sequence_PrivilegeIncludeColObject(context, (PrivilegeIncludeColObject) semanticObject); 
				return; 
			case 67:
				sequence_PrivilegeObject(context, (PrivilegeObject) semanticObject); 
				return; 
			case 68:
				sequence_PrivObject(context, (PrivObject) semanticObject); 
				return; 
			case 69:
				sequence_PrivObjectCols(context, (PrivObjectCols) semanticObject); 
				return; 
			case 70:
				sequence_PrivilegeList(context, (PrivilegeList) semanticObject); 
				return; 
			case 71:
				sequence_PrivlegeDef(context, (PrivlegeDef) semanticObject); 
				return; 
			case 72:
				sequence_CreateFunctionStatement(context, (CreateFunctionStatement) semanticObject); 
				return; 
			case 73:
				sequence_DropFunctionStatement(context, (DropFunctionStatement) semanticObject); 
				return; 
			case 74:
				sequence_ReloadFunctionStatement(context, (ReloadFunctionStatement) semanticObject); 
				return; 
			case 75:
				sequence_CreateMacroStatement(context, (CreateMacroStatement) semanticObject); 
				return; 
			case 76:
				sequence_DropMacroStatement(context, (DropMacroStatement) semanticObject); 
				return; 
			case 77:
				sequence_CreateViewStatement(context, (CreateViewStatement) semanticObject); 
				return; 
			case 78:
				sequence_ViewPartition(context, (ViewPartition) semanticObject); 
				return; 
			case 79:
				sequence_DropViewStatement(context, (DropViewStatement) semanticObject); 
				return; 
			case 80:
				sequence_ShowFunctionIdentifier(context, (ShowFunctionIdentifier) semanticObject); 
				return; 
			case 81:
				sequence_ShowStmtIdentifier(context, (ShowStmtIdentifier) semanticObject); 
				return; 
			case 82:
				sequence_DescFuncNames(context, (DescFuncNames) semanticObject); 
				return; 
			case 83:
				sequence_DescStatement(context, (DescStatement) semanticObject); 
				return; 
			case 84:
				sequence_AnalyzeStatement(context, (AnalyzeStatement) semanticObject); 
				return; 
			case 85:
				sequence_AlterTableStatementSuffix(context, (AlterTableStatementSuffix) semanticObject); 
				return; 
			case 87:
				sequence_AlterStatementPartitionKeyType(context, (AlterStatementPartitionKeyType) semanticObject); 
				return; 
			case 89:
				sequence_AlterDatabaseStatementSuffix(context, (AlterDatabaseStatementSuffix) semanticObject); 
				return; 
			case 90:
				sequence_AlterDatabaseSuffixSetOwner(context, (AlterDatabaseSuffixSetOwner) semanticObject); 
				return; 
			case 91:
				sequence_AlterDatabaseSuffixProperties(context, (AlterDatabaseSuffixProperties) semanticObject); 
				return; 
			case 92:
				sequence_PrincipalSpecification(context, (PrincipalSpecification) semanticObject); 
				return; 
			case 93:
				sequence_PrincipalName(context, (PrincipalName) semanticObject); 
				return; 
			case 94:
				sequence_MetastoreCheck(context, (MetastoreCheck) semanticObject); 
				return; 
			case 95:
				sequence_ListTableName(context, (ListTableName) semanticObject); 
				return; 
			case 96:
				sequence_ResourceList(context, (ResourceList) semanticObject); 
				return; 
			case 97:
				sequence_Resource(context, (Resource) semanticObject); 
				return; 
			case 98:
				sequence_AlterStatementSuffixRenameView(context, (AlterStatementSuffixRenameView) semanticObject); 
				return; 
			case 99:
				sequence_AlterStatementSuffixRename(context, (AlterStatementSuffixRename) semanticObject); 
				return; 
			case 100:
				sequence_AlterStatementSuffixAddCol(context, (AlterStatementSuffixAddCol) semanticObject); 
				return; 
			case 101:
				sequence_AlterStatementSuffixRenameCol(context, (AlterStatementSuffixRenameCol) semanticObject); 
				return; 
			case 102:
				sequence_AlterStatementSuffixUpdateStatsCol(context, (AlterStatementSuffixUpdateStatsCol) semanticObject); 
				return; 
			case 103:
				sequence_AlterStatementChangeColPosition(context, (AlterStatementChangeColPosition) semanticObject); 
				return; 
			case 104:
				sequence_AlterStatementSuffixAddPartitions(context, (AlterStatementSuffixAddPartitions) semanticObject); 
				return; 
			case 105:
				sequence_AlterStatementSuffixAddPartitionsElement(context, (AlterStatementSuffixAddPartitionsElement) semanticObject); 
				return; 
			case 106:
				sequence_AlterStatementSuffixTouch(context, (AlterStatementSuffixTouch) semanticObject); 
				return; 
			case 107:
				sequence_AlterStatementSuffixArchive(context, (AlterStatementSuffixArchive) semanticObject); 
				return; 
			case 108:
				sequence_AlterStatementSuffixUnArchive(context, (AlterStatementSuffixUnArchive) semanticObject); 
				return; 
			case 109:
				sequence_DropPartitionSpec(context, (DropPartitionSpec) semanticObject); 
				return; 
			case 110:
				sequence_DropPartitionVal(context, (DropPartitionVal) semanticObject); 
				return; 
			case 111:
				sequence_ReplicationClause(context, (ReplicationClause) semanticObject); 
				return; 
			case 112:
				sequence_PartitionLocation(context, (PartitionLocation) semanticObject); 
				return; 
			case 113:
				sequence_AlterStatementSuffixDropPartitions(context, (AlterStatementSuffixDropPartitions) semanticObject); 
				return; 
			case 114:
				sequence_AlterStatementSuffixProperties(context, (AlterStatementSuffixProperties) semanticObject); 
				return; 
			case 115:
				sequence_AlterViewSuffixProperties(context, (AlterViewSuffixProperties) semanticObject); 
				return; 
			case 116:
				sequence_AlterStatementSuffixSerdeProperties(context, (AlterStatementSuffixSerdeProperties) semanticObject); 
				return; 
			case 117:
				sequence_TablePartitionPrefix(context, (TablePartitionPrefix) semanticObject); 
				return; 
			case 118:
				sequence_AlterStatementSuffixFileFormat(context, (AlterStatementSuffixFileFormat) semanticObject); 
				return; 
			case 119:
				sequence_AlterStatementSuffixClusterbySortby(context, (AlterStatementSuffixClusterbySortby) semanticObject); 
				return; 
			case 120:
				sequence_AlterTblPartitionStatementSuffixSkewedLocation(context, (AlterTblPartitionStatementSuffixSkewedLocation) semanticObject); 
				return; 
			case 121:
				sequence_SkewedLocations(context, (SkewedLocations) semanticObject); 
				return; 
			case 122:
				sequence_SkewedLocationsList(context, (SkewedLocationsList) semanticObject); 
				return; 
			case 123:
				sequence_SkewedLocationMap(context, (SkewedLocationMap) semanticObject); 
				return; 
			case 124:
				sequence_AlterStatementSuffixLocation(context, (AlterStatementSuffixLocation) semanticObject); 
				return; 
			case 125:
				sequence_AlterStatementSuffixSkewedby(context, (AlterStatementSuffixSkewedby) semanticObject); 
				return; 
			case 126:
				sequence_AlterStatementSuffixExchangePartition(context, (AlterStatementSuffixExchangePartition) semanticObject); 
				return; 
			case 127:
				sequence_AlterStatementSuffixRenamePart(context, (AlterStatementSuffixRenamePart) semanticObject); 
				return; 
			case 128:
				sequence_AlterStatementSuffixStatsPart(context, (AlterStatementSuffixStatsPart) semanticObject); 
				return; 
			case 129:
				sequence_AlterStatementSuffixMergeFiles(context, (AlterStatementSuffixMergeFiles) semanticObject); 
				return; 
			case 130:
				sequence_AlterStatementSuffixBucketNum(context, (AlterStatementSuffixBucketNum) semanticObject); 
				return; 
			case 131:
				sequence_AlterStatementSuffixCompact(context, (AlterStatementSuffixCompact) semanticObject); 
				return; 
			case 132:
				sequence_FileFormat(context, (FileFormat) semanticObject); 
				return; 
			case 133:
				sequence_TabTypeExpr(context, (TabTypeExpr) semanticObject); 
				return; 
			case 134:
				sequence_PartTypeExpr(context, (PartTypeExpr) semanticObject); 
				return; 
			case 135:
				sequence_TableProvider(context, (TableProvider) semanticObject); 
				return; 
			case 136:
				sequence_OptionKeyValue(context, (OptionKeyValue) semanticObject); 
				return; 
			case 137:
				sequence_TableComment(context, (TableComment) semanticObject); 
				return; 
			case 138:
				sequence_TablePartition(context, (TablePartition) semanticObject); 
				return; 
			case 139:
				sequence_TableBuckets(context, (TableBuckets) semanticObject); 
				return; 
			case 140:
				sequence_TableSkewed(context, (TableSkewed) semanticObject); 
				return; 
			case 141:
				sequence_TableOpts(context, (TableOpts) semanticObject); 
				return; 
			case 142:
				sequence_RecordReader(context, (RecordReader) semanticObject); 
				return; 
			case 143:
				sequence_RecordWriter(context, (RecordWriter) semanticObject); 
				return; 
			case 144:
				sequence_RowFormat(context, (RowFormat) semanticObject); 
				return; 
			case 145:
				sequence_TableOrPartition(context, (TableOrPartition) semanticObject); 
				return; 
			case 146:
				sequence_PartitionSpec(context, (PartitionSpec) semanticObject); 
				return; 
			case 147:
				sequence_PartitionVal(context, (PartitionVal) semanticObject); 
				return; 
			case 148:
				sequence_TableRowFormat(context, (TableRowFormat) semanticObject); 
				return; 
			case 149:
				sequence_TablePropertiesPrefixed(context, (TablePropertiesPrefixed) semanticObject); 
				return; 
			case 150:
				sequence_TableProperties(context, (TableProperties) semanticObject); 
				return; 
			case 151:
				sequence_TablePropertiesList(context, (TablePropertiesList) semanticObject); 
				return; 
			case 152:
				sequence_KeyValueProperty(context, (KeyValueProperty) semanticObject); 
				return; 
			case 153:
				sequence_PropertyKey(context, (PropertyKey) semanticObject); 
				return; 
			case 154:
				sequence_PropertyValue(context, (PropertyValue) semanticObject); 
				return; 
			case 155:
				sequence_RowFormatSerde(context, (RowFormatSerde) semanticObject); 
				return; 
			case 156:
				sequence_RowFormatDelimited(context, (RowFormatDelimited) semanticObject); 
				return; 
			case 157:
				sequence_TableRowFormatFieldIdentifier(context, (TableRowFormatFieldIdentifier) semanticObject); 
				return; 
			case 158:
				sequence_TableRowFormatCollItemsIdentifier(context, (TableRowFormatCollItemsIdentifier) semanticObject); 
				return; 
			case 159:
				sequence_TableRowFormatMapKeysIdentifier(context, (TableRowFormatMapKeysIdentifier) semanticObject); 
				return; 
			case 160:
				sequence_TableRowFormatLinesIdentifier(context, (TableRowFormatLinesIdentifier) semanticObject); 
				return; 
			case 161:
				sequence_TableRowNullFormat(context, (TableRowNullFormat) semanticObject); 
				return; 
			case 162:
				sequence_TableFileFormat(context, (TableFileFormat) semanticObject); 
				return; 
			case 163:
				sequence_TableLocation(context, (TableLocation) semanticObject); 
				return; 
			case 164:
				sequence_ColumnNameList(context, (ColumnNameList) semanticObject); 
				return; 
			case 165:
				sequence_ColumnNameOrderList(context, (ColumnNameOrderList) semanticObject); 
				return; 
			case 166:
				sequence_ColumnNameCommentList(context, (ColumnNameCommentList) semanticObject); 
				return; 
			case 167:
				sequence_ColumnNameComment(context, (ColumnNameComment) semanticObject); 
				return; 
			case 168:
				sequence_ExtColumnName(context, (ExtColumnName) semanticObject); 
				return; 
			case 169:
				sequence_SkewedValueElement(context, (SkewedValueElement) semanticObject); 
				return; 
			case 170:
				sequence_SkewedColumnValuePairList(context, (SkewedColumnValuePairList) semanticObject); 
				return; 
			case 171:
				sequence_SkewedColumnValuePair(context, (SkewedColumnValuePair) semanticObject); 
				return; 
			case 172:
				sequence_SkewedColumnValues(context, (SkewedColumnValues) semanticObject); 
				return; 
			case 173:
				sequence_SkewedColumnValue(context, (SkewedColumnValue) semanticObject); 
				return; 
			case 174:
				sequence_SkewedValueLocationElement(context, (SkewedValueLocationElement) semanticObject); 
				return; 
			case 175:
				sequence_ColumnNameOrder(context, (ColumnNameOrder) semanticObject); 
				return; 
			case 176:
				sequence_ColumnNameType(context, (ColumnNameType) semanticObject); 
				return; 
			case 177:
				sequence_colTypeList(context, (colTypeList) semanticObject); 
				return; 
			case 178:
				sequence_Type(context, (Type) semanticObject); 
				return; 
			case 179:
				sequence_PrimitiveType(context, (PrimitiveType) semanticObject); 
				return; 
			case 180:
				sequence_ListType(context, (ListType) semanticObject); 
				return; 
			case 181:
				sequence_StructType(context, (StructType) semanticObject); 
				return; 
			case 182:
				sequence_MapType(context, (MapType) semanticObject); 
				return; 
			case 183:
				sequence_UnionType(context, (UnionType) semanticObject); 
				return; 
			case 184:
				sequence_ColumnRefOrder(context, (ColumnRefOrder) semanticObject); 
				return; 
			case 185:
				sequence_ColumnNameTypeList(context, (ColumnNameTypeList) semanticObject); 
				return; 
			case 186:
				sequence_ColumnNameColonTypeList(context, (ColumnNameColonTypeList) semanticObject); 
				return; 
			case 187:
				sequence_ColumnNameColonType(context, (ColumnNameColonType) semanticObject); 
				return; 
			case 188:
				sequence_TableAllColumns(context, (TableAllColumns) semanticObject); 
				return; 
			case 189:
				sequence_TableOrColumn(context, (TableOrColumn) semanticObject); 
				return; 
			case 190:
				sequence_AliasList(context, (AliasList) semanticObject); 
				return; 
			case 191:
				sequence_SelectClause(context, (SelectClause) semanticObject); 
				return; 
			case 192:
				sequence_SelectTransformClause(context, (SelectTransformClause) semanticObject); 
				return; 
			case 193:
				sequence_SelectList(context, (SelectList) semanticObject); 
				return; 
			case 194:
				sequence_HintClause(context, (HintClause) semanticObject); 
				return; 
			case 195:
				sequence_HintList(context, (HintList) semanticObject); 
				return; 
			case 196:
				sequence_hintItem(context, (hintItem) semanticObject); 
				return; 
			case 197:
				sequence_HintArgs(context, (HintArgs) semanticObject); 
				return; 
			case 198:
				sequence_HintArgName(context, (HintArgName) semanticObject); 
				return; 
			case 199:
				sequence_SelectItem(context, (SelectItem) semanticObject); 
				return; 
			case 200:
				sequence_PrecedencePlusExpression(context, (PrecedencePlusExpression) semanticObject); 
				return; 
			case 201:
				sequence_PrecedenceAmpersandExpression(context, (PrecedenceAmpersandExpression) semanticObject); 
				return; 
			case 202:
				sequence_PrecedenceBitwiseXorExpression(context, (PrecedenceBitwiseXorExpression) semanticObject); 
				return; 
			case 203:
				sequence_PrecedenceStarExpression(context, (PrecedenceStarExpression) semanticObject); 
				return; 
			case 204:
				sequence_PrecedenceBitwiseOrExpression(context, (PrecedenceBitwiseOrExpression) semanticObject); 
				return; 
			case 205:
				sequence_PrecedenceNotExpression(context, (PrecedenceNotExpression) semanticObject); 
				return; 
			case 206:
				sequence_PrecedenceAndExpression(context, (PrecedenceAndExpression) semanticObject); 
				return; 
			case 207:
				sequence_PrecedenceOrExpression(context, (PrecedenceOrExpression) semanticObject); 
				return; 
			case 208:
				sequence_PrecedenceEqualExpression(context, (PrecedenceEqualExpression) semanticObject); 
				return; 
			case 209:
				sequence_PrecedenceEqualOperator(context, (PrecedenceEqualOperator) semanticObject); 
				return; 
			case 210:
				sequence_PrecedenceEqualExpressionSingle(context, (PrecedenceEqualExpressionSingle) semanticObject); 
				return; 
			case 211:
				sequence_ExpressionsList(context, (ExpressionsList) semanticObject); 
				return; 
			case 212:
				sequence_Expression(context, (Expression) semanticObject); 
				return; 
			case 213:
				sequence_PrecedenceEqualExpressionMutiple(context, (PrecedenceEqualExpressionMutiple) semanticObject); 
				return; 
			case 214:
				sequence_ExpressionsToStruct(context, (ExpressionsToStruct) semanticObject); 
				return; 
			case 215:
				sequence_AtomExpression(context, (AtomExpression) semanticObject); 
				return; 
			case 216:
				sequence_PrecedenceFieldExpression(context, (PrecedenceFieldExpression) semanticObject); 
				return; 
			case 217:
				sequence_PrecedenceUnaryPrefixExpression(context, (PrecedenceUnaryPrefixExpression) semanticObject); 
				return; 
			case 218:
				sequence_PrecedenceUnarySuffixExpression(context, (PrecedenceUnarySuffixExpression) semanticObject); 
				return; 
			case 219:
				sequence_SubQueryExpression(context, (SubQueryExpression) semanticObject); 
				return; 
			case 220:
				sequence_FunctionInvocation(context, (FunctionInvocation) semanticObject); 
				return; 
			case 221:
				sequence_PrincipalIdentifier(context, (PrincipalIdentifier) semanticObject); 
				return; 
			case 222:
				sequence_Function(context, (Function) semanticObject); 
				return; 
			case 223:
				sequence_FunctionName(context, (FunctionName) semanticObject); 
				return; 
			case 224:
				sequence_CastExpression(context, (CastExpression) semanticObject); 
				return; 
			case 225:
				sequence_WhenClause(context, (WhenClause) semanticObject); 
				return; 
			case 226:
				sequence_CaseExpression(context, (CaseExpression) semanticObject); 
				return; 
			case 227:
				sequence_WhenExpression(context, (WhenExpression) semanticObject); 
				return; 
			case 228:
				sequence_NamedExpression(context, (NamedExpression) semanticObject); 
				return; 
			case 229:
				sequence_TransformClause(context, (TransformClause) semanticObject); 
				return; 
			case 230:
				sequence_SelectExpression(context, (SelectExpression) semanticObject); 
				return; 
			case 231:
				sequence_SelectExpressionList(context, (SelectExpressionList) semanticObject); 
				return; 
			case 232:
				sequence_WindowClause(context, (WindowClause) semanticObject); 
				return; 
			case 233:
				sequence_WindowDefinition(context, (WindowDefinition) semanticObject); 
				return; 
			case 234:
				sequence_WindowSpecification(context, (WindowSpecification) semanticObject); 
				return; 
			case 235:
				sequence_WindowFrame(context, (WindowFrame) semanticObject); 
				return; 
			case 236:
				sequence_WindowRangeExpression(context, (WindowRangeExpression) semanticObject); 
				return; 
			case 237:
				sequence_WindowValueExpression(context, (WindowValueExpression) semanticObject); 
				return; 
			case 238:
				sequence_WindowFrameStartBoundary(context, (WindowFrameStartBoundary) semanticObject); 
				return; 
			case 239:
				sequence_WindowFrameBoundary(context, (WindowFrameBoundary) semanticObject); 
				return; 
			case 240:
				sequence_SelectStatement(context, (SelectStatement) semanticObject); 
				return; 
			case 241:
				sequence_SetOpSelectStatement(context, (SetOpSelectStatement) semanticObject); 
				return; 
			case 242:
				sequence_SimpleSelectStatement(context, (SimpleSelectStatement) semanticObject); 
				return; 
			case 243:
				sequence_SelectStatementWithCTE(context, (SelectStatementWithCTE) semanticObject); 
				return; 
			case 244:
				sequence_Body(context, (Body) semanticObject); 
				return; 
			case 245:
				sequence_InsertClause(context, (InsertClause) semanticObject); 
				return; 
			case 246:
				sequence_LimitClause(context, (LimitClause) semanticObject); 
				return; 
			case 247:
				sequence_ColumnAssignmentClause(context, (ColumnAssignmentClause) semanticObject); 
				return; 
			case 248:
				sequence_SetColumnsClause(context, (SetColumnsClause) semanticObject); 
				return; 
			case 249:
				sequence_UpdateStatement(context, (UpdateStatement) semanticObject); 
				return; 
			case 251:
				sequence_CacheTableStatement(context, (CacheTableStatement) semanticObject); 
				return; 
			case 252:
				sequence_UncacheTableStatement(context, (UncacheTableStatement) semanticObject); 
				return; 
			case 253:
				sequence_ClearCacheStatement(context, (ClearCacheStatement) semanticObject); 
				return; 
			case 254:
				sequence_WithClause(context, (WithClause) semanticObject); 
				return; 
			case 255:
				sequence_QueryStatementExpression(context, (QueryStatementExpression) semanticObject); 
				return; 
			case 256:
				sequence_QueryStatementExpressionBody(context, (QueryStatementExpressionBody) semanticObject); 
				return; 
			case 257:
				sequence_ValueRowConstructor(context, (ValueRowConstructor) semanticObject); 
				return; 
			case 258:
				sequence_ValuesTableConstructor(context, (ValuesTableConstructor) semanticObject); 
				return; 
			// ValuesClause has two writers chosen by rule identity. Under the ValuesClause rule
			// only the table constructor is fed. Under VirtualTableSource the table name and
			// column list is fed after it. Any other rule takes the else branch, breaks out of the
			// switch and ends in the invalid context diagnostic.
			case 259:
				if (rule == grammarAccess.getValuesClauseRule()) {
					sequence_ValuesClause(context, (ValuesClause) semanticObject); 
					return; 
				}
				else if (rule == grammarAccess.getVirtualTableSourceRule()) {
					// For example, a ValuesClause serialized where the context rule is
					// VirtualTableSource ends up here. It needs both its table constructor and its
					// table name column list, and a missing-value diagnostic is reported for each
					// one the transient value service marks transient.
					sequence_ValuesClause_VirtualTableSource(context, (ValuesClause) semanticObject); 
					return; 
				}
				else break;
			case 260:
				sequence_TableNameColList(context, (TableNameColList) semanticObject); 
				return; 
			case 261:
				sequence_RegularBody(context, (RegularBody) semanticObject); 
				return; 
			case 262:
				sequence_CteStatement(context, (CteStatement) semanticObject); 
				return; 
			case 263:
				sequence_FromClause(context, (FromClause) semanticObject); 
				return; 
			case 264:
				sequence_SelectFromClause(context, (SelectFromClause) semanticObject); 
				return; 
			case 265:
				sequence_JoinSource(context, (JoinSource) semanticObject); 
				return; 
			case 266:
				sequence_JoinCond(context, (JoinCond) semanticObject); 
				return; 
			case 267:
				sequence_UniqueJoinSource(context, (UniqueJoinSource) semanticObject); 
				return; 
			case 268:
				sequence_UniqueJoinExpr(context, (UniqueJoinExpr) semanticObject); 
				return; 
			case 269:
				sequence_JoinToken(context, (JoinToken) semanticObject); 
				return; 
			case 270:
				sequence_LateralView(context, (LateralView) semanticObject); 
				return; 
			case 271:
				sequence_TableAlias(context, (TableAlias) semanticObject); 
				return; 
			case 272:
				sequence_FromSource(context, (FromSource) semanticObject); 
				return; 
			case 273:
				sequence_FromSource0(context, (FromSource0) semanticObject); 
				return; 
			case 275:
				sequence_FunctionTableSource(context, (FunctionTableSource) semanticObject); 
				return; 
			// SingleFromStatement also depends on the rule. The FromStatement and
			// SingleFromStatement rules each have their own method, and both pass the object to
			// the generic sequencer. Any other rule breaks out and ends in the diagnostic.
			case 277:
				if (rule == grammarAccess.getFromStatementRule()) {
					sequence_FromStatement_SingleFromStatement(context, (SingleFromStatement) semanticObject); 
					return; 
				}
				else if (rule == grammarAccess.getSingleFromStatementRule()) {
					sequence_SingleFromStatement(context, (SingleFromStatement) semanticObject); 
					return; 
				}
				else break;
			case 278:
				sequence_ColumnEntity(context, (ColumnEntity) semanticObject); 
				return; 
			case 279:
				sequence_RoleEntity(context, (RoleEntity) semanticObject); 
				return; 
			case 280:
				sequence_IndexEntity(context, (IndexEntity) semanticObject); 
				return; 
			case 281:
				sequence_ViewEntity(context, (ViewEntity) semanticObject); 
				return; 
			case 282:
				sequence_TableEntity(context, (TableEntity) semanticObject); 
				return; 
			case 283:
				sequence_DatabaseEntity(context, (DatabaseEntity) semanticObject); 
				return; 
			case 284:
				sequence_IdentifierSeq(context, (IdentifierSeq) semanticObject); 
				return; 
			case 285:
				sequence_IdentifierList(context, (IdentifierList) semanticObject); 
				return; 
			case 286:
				sequence_Constant(context, (Constant) semanticObject); 
				return; 
			case 287:
				sequence_STRINGSequence(context, (STRINGSequence) semanticObject); 
				return; 
			case 288:
				sequence_DateLiteral(context, (DateLiteral) semanticObject); 
				return; 
			case 289:
				sequence_TimestampLiteral(context, (TimestampLiteral) semanticObject); 
				return; 
			case 290:
				sequence_IntervalLiteral(context, (IntervalLiteral) semanticObject); 
				return; 
			case 291:
				sequence_IntervalConstant(context, (IntervalConstant) semanticObject); 
				return; 
			case 292:
				sequence_RulesWithTableRef(context, (RulesWithTableRef) semanticObject); 
				return; 
			case 293:
				sequence_RulesWithViewRef(context, (RulesWithViewRef) semanticObject); 
				return; 
			case 294:
				sequence_RulesWithColumnRef(context, (RulesWithColumnRef) semanticObject); 
				return; 
			case 295:
				sequence_RulesWithDatabaseRef(context, (RulesWithDatabaseRef) semanticObject); 
				return; 
			case 296:
				sequence_StatementsWithIfExists(context, (StatementsWithIfExists) semanticObject); 
				return; 
			case 297:
				sequence_StatementsWithIfNotExists(context, (StatementsWithIfNotExists) semanticObject); 
				return; 
			}
		// The diagnostic is raised only when an error acceptor is installed. Without one, an
		// unsupported object, package or context returns quietly and nothing is emitted for it.
		if (errorAcceptor != null)
			errorAcceptor.accept(diagnosticProvider.createInvalidContextOrTypeDiagnostic(semanticObject, context));
	}
	


	
	
	/**
	 * Called from case 190. AliasList is passed to the inherited generic sequencer, which searches
	 * the grammar for a path that matches the features set on the object. Nothing in this method
	 * depends on the shape of the rule, so it needs no edit when the rule changes.
	 */
	protected void sequence_AliasList(ISerializationContext context, AliasList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 89. The suffix is passed to the generic sequencer, so the order and
	 * presence of its features are resolved there against the grammar, not fed one by one here.
	 */
	protected void sequence_AlterDatabaseStatementSuffix(ISerializationContext context, AlterDatabaseStatementSuffix semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 91. Writes the object along a fixed path with one assignment: the
	 * dbProperties child goes to the DbProperties rule call inside the
	 * AlterDatabaseSuffixProperties rule. The generic sequencer is not consulted, so the grammar
	 * must offer only this one layout for the type.
	 */
	protected void sequence_AlterDatabaseSuffixProperties(ISerializationContext context, AlterDatabaseSuffixProperties semanticObject) {
		// The transient check runs only when an error acceptor is installed. Without one, the
		// value is passed to the feeder unchecked.
		if(errorAcceptor != null) {
			// A YES answer means the service would leave the value out of the output. This fixed
			// path cannot express that, so the value is reported as missing rather than silently
			// dropped.
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterDatabaseSuffixProperties_DbProperties()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterDatabaseSuffixProperties_DbProperties()));
		}
		// The feeder is bound to this context and object, and the values pushed into it become the
		// object's token sequence.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getAlterDatabaseSuffixPropertiesAccess().getDbPropertiesDbPropertiesParserRuleCall_2_0(), semanticObject.getDbProperties());
		// finish closes the sequence for this object. Without it the object's serialization is not
		// completed.
		feeder.finish();
	}
	
	
	/**
	 * Called from case 90. Fixed path with one required child: the principal name, fed to the
	 * PrincipalName rule call of the set-owner suffix. If it is transient, a missing-value
	 * diagnostic is reported first when an acceptor exists, and the feeder still receives the
	 * value.
	 */
	protected void sequence_AlterDatabaseSuffixSetOwner(ISerializationContext context, AlterDatabaseSuffixSetOwner semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterDatabaseSuffixSetOwner_PrincipalName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterDatabaseSuffixSetOwner_PrincipalName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getAlterDatabaseSuffixSetOwnerAccess().getPrincipalNamePrincipalNameParserRuleCall_2_0(), semanticObject.getPrincipalName());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 103. The column position change is passed to the generic sequencer, which
	 * picks among the grammar paths by the features that are set.
	 */
	protected void sequence_AlterStatementChangeColPosition(ISerializationContext context, AlterStatementChangeColPosition semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 87. Fixed path: the single columnNameType child is required and is fed to
	 * the ColumnNameType rule call of the AlterStatementPartitionKeyType rule.
	 */
	protected void sequence_AlterStatementPartitionKeyType(ISerializationContext context, AlterStatementPartitionKeyType semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementPartitionKeyType_ColumnNameType()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementPartitionKeyType_ColumnNameType()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getAlterStatementPartitionKeyTypeAccess().getColumnNameTypeColumnNameTypeParserRuleCall_3_0(), semanticObject.getColumnNameType());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 100. Adding columns goes through the generic sequencer, so no grammar
	 * element is named in this method.
	 */
	protected void sequence_AlterStatementSuffixAddCol(ISerializationContext context, AlterStatementSuffixAddCol semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 105. Each added partition element is written by the generic sequencer from
	 * its set features.
	 */
	protected void sequence_AlterStatementSuffixAddPartitionsElement(ISerializationContext context, AlterStatementSuffixAddPartitionsElement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 104. The add-partitions suffix is sequenced generically; its element
	 * children are dispatched back through sequence and land in the method above.
	 */
	protected void sequence_AlterStatementSuffixAddPartitions(ISerializationContext context, AlterStatementSuffixAddPartitions semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 107. The archive suffix is sequenced generically.
	 */
	protected void sequence_AlterStatementSuffixArchive(ISerializationContext context, AlterStatementSuffixArchive semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 130. Fixed path with one required value: num, fed to the NUMBER terminal
	 * call. The feeder converts the value to text through that terminal's value converter.
	 */
	protected void sequence_AlterStatementSuffixBucketNum(ISerializationContext context, AlterStatementSuffixBucketNum semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixBucketNum_Num()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixBucketNum_Num()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getAlterStatementSuffixBucketNumAccess().getNumNUMBERTerminalRuleCall_1_0(), semanticObject.getNum());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 119. The cluster-by or sort-by suffix is sequenced generically, because the
	 * grammar has to decide which of its features appear.
	 */
	protected void sequence_AlterStatementSuffixClusterbySortby(ISerializationContext context, AlterStatementSuffixClusterbySortby semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 131. Fixed path: compactType is required and is fed to a STRING terminal
	 * call, so it is written as a string literal through that terminal's value converter.
	 */
	protected void sequence_AlterStatementSuffixCompact(ISerializationContext context, AlterStatementSuffixCompact semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixCompact_CompactType()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixCompact_CompactType()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getAlterStatementSuffixCompactAccess().getCompactTypeSTRINGTerminalRuleCall_1_0(), semanticObject.getCompactType());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 113. Dropping partitions is sequenced generically; any DropPartitionSpec
	 * children are dispatched back through case 109.
	 */
	protected void sequence_AlterStatementSuffixDropPartitions(ISerializationContext context, AlterStatementSuffixDropPartitions semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 126. Fixed path with two required children, partitionSpec and table. Both
	 * are checked before anything is fed, so when both are transient two diagnostics are reported.
	 */
	protected void sequence_AlterStatementSuffixExchangePartition(ISerializationContext context, AlterStatementSuffixExchangePartition semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixExchangePartition_PartitionSpec()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixExchangePartition_PartitionSpec()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixExchangePartition_Table()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixExchangePartition_Table()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The partition spec goes in before the table. The accept calls follow the order of the
		// elements in the rule, and swapping them would change the serialized order.
		feeder.accept(grammarAccess.getAlterStatementSuffixExchangePartitionAccess().getPartitionSpecPartitionSpecParserRuleCall_1_0(), semanticObject.getPartitionSpec());
		feeder.accept(grammarAccess.getAlterStatementSuffixExchangePartitionAccess().getTableTableParserRuleCall_4_0(), semanticObject.getTable());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 118. Fixed path: the fileFormat child is required and is fed to the
	 * FileFormat rule call. That child is then serialized through case 132, which is generic.
	 */
	protected void sequence_AlterStatementSuffixFileFormat(ISerializationContext context, AlterStatementSuffixFileFormat semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixFileFormat_FileFormat()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixFileFormat_FileFormat()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getAlterStatementSuffixFileFormatAccess().getFileFormatFileFormatParserRuleCall_2_0(), semanticObject.getFileFormat());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 124. Fixed path: newLoc is required and is written as a STRING terminal.
	 */
	protected void sequence_AlterStatementSuffixLocation(ISerializationContext context, AlterStatementSuffixLocation semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixLocation_NewLoc()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixLocation_NewLoc()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getAlterStatementSuffixLocationAccess().getNewLocSTRINGTerminalRuleCall_2_0(), semanticObject.getNewLoc());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 129. The merge-files suffix is sequenced generically.
	 */
	protected void sequence_AlterStatementSuffixMergeFiles(ISerializationContext context, AlterStatementSuffixMergeFiles semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 114. Table property changes are sequenced generically, in contrast to the
	 * database and view variants, which have their own methods.
	 */
	protected void sequence_AlterStatementSuffixProperties(ISerializationContext context, AlterStatementSuffixProperties semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 101. Renaming a column is sequenced generically.
	 */
	protected void sequence_AlterStatementSuffixRenameCol(ISerializationContext context, AlterStatementSuffixRenameCol semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 127. Fixed path: only the new partitionSpec is fed, to the PartitionSpec
	 * rule call, and it is required.
	 */
	protected void sequence_AlterStatementSuffixRenamePart(ISerializationContext context, AlterStatementSuffixRenamePart semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixRenamePart_PartitionSpec()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixRenamePart_PartitionSpec()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getAlterStatementSuffixRenamePartAccess().getPartitionSpecPartitionSpecParserRuleCall_2_0(), semanticObject.getPartitionSpec());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 98. Fixed path: newViewName is required and is fed to the View rule call,
	 * so the nested View object is later sequenced through case 40.
	 */
	protected void sequence_AlterStatementSuffixRenameView(ISerializationContext context, AlterStatementSuffixRenameView semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixRenameView_NewViewName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixRenameView_NewViewName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getAlterStatementSuffixRenameViewAccess().getNewViewNameViewParserRuleCall_2_0(), semanticObject.getNewViewName());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 99. Fixed path: newTableName is required and is fed to the Table rule call,
	 * so the nested Table is sequenced through case 37.
	 */
	protected void sequence_AlterStatementSuffixRename(ISerializationContext context, AlterStatementSuffixRename semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixRename_NewTableName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterStatementSuffixRename_NewTableName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getAlterStatementSuffixRenameAccess().getNewTableNameTableParserRuleCall_2_0(), semanticObject.getNewTableName());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 116. SerDe property changes are sequenced generically.
	 */
	protected void sequence_AlterStatementSuffixSerdeProperties(ISerializationContext context, AlterStatementSuffixSerdeProperties semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 125. The skewed-by suffix is sequenced generically.
	 */
	protected void sequence_AlterStatementSuffixSkewedby(ISerializationContext context, AlterStatementSuffixSkewedby semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 128. Partition statistics changes are sequenced generically.
	 */
	protected void sequence_AlterStatementSuffixStatsPart(ISerializationContext context, AlterStatementSuffixStatsPart semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 106. The touch suffix is sequenced generically.
	 */
	protected void sequence_AlterStatementSuffixTouch(ISerializationContext context, AlterStatementSuffixTouch semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 108. The unarchive suffix is sequenced generically.
	 */
	protected void sequence_AlterStatementSuffixUnArchive(ISerializationContext context, AlterStatementSuffixUnArchive semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 102. Column statistics updates are sequenced generically.
	 */
	protected void sequence_AlterStatementSuffixUpdateStatsCol(ISerializationContext context, AlterStatementSuffixUpdateStatsCol semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 46. The top-level alter statement is sequenced generically, and each suffix
	 * object it holds is dispatched back through sequence to its own method.
	 */
	protected void sequence_AlterStatement(ISerializationContext context, AlterStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 85. The table suffix is sequenced generically.
	 */
	protected void sequence_AlterTableStatementSuffix(ISerializationContext context, AlterTableStatementSuffix semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 120. Fixed path: skewedLocations is required and is fed to the
	 * SkewedLocations rule call, whose own method at case 121 is also a fixed feeder.
	 */
	protected void sequence_AlterTblPartitionStatementSuffixSkewedLocation(ISerializationContext context, AlterTblPartitionStatementSuffixSkewedLocation semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getAlterTblPartitionStatementSuffixSkewedLocation_SkewedLocations()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getAlterTblPartitionStatementSuffixSkewedLocation_SkewedLocations()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getAlterTblPartitionStatementSuffixSkewedLocationAccess().getSkewedLocationsSkewedLocationsParserRuleCall_3_0(), semanticObject.getSkewedLocations());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 115. View property changes are sequenced generically.
	 */
	protected void sequence_AlterViewSuffixProperties(ISerializationContext context, AlterViewSuffixProperties semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 84. The analyze statement is sequenced generically.
	 */
	protected void sequence_AnalyzeStatement(ISerializationContext context, AnalyzeStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 215. Atom expressions are sequenced generically.
	 */
	protected void sequence_AtomExpression(ISerializationContext context, AtomExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 244. Body is sequenced generically. RegularBody at case 261 has its own
	 * separate method.
	 */
	protected void sequence_Body(ISerializationContext context, Body semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 251. Cache statements are sequenced generically, while the uncache
	 * statement at case 252 has a fixed path.
	 */
	protected void sequence_CacheTableStatement(ISerializationContext context, CacheTableStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 226. CASE expressions are sequenced generically; each WhenClause inside is
	 * written by the fixed feeder at case 225.
	 */
	protected void sequence_CaseExpression(ISerializationContext context, CaseExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}



	/**
	 * Features:
	 *    CastExpression.expression[ExpressionParserRuleCall_2_0]
	 *    CastExpression.castToType[PrimitiveTypeParserRuleCall_4_0]
	 */
	protected void sequence_CastExpression(ISerializationContext context, CastExpression semanticObject) {
		// Both features are checked before anything is fed, so a cast missing both its expression
		// and its target type reports two diagnostics, in the order of the checks.
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getCastExpression_Expression()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getCastExpression_Expression()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getCastExpression_CastToType()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getCastExpression_CastToType()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getCastExpressionAccess().getExpressionExpressionParserRuleCall_2_0(), semanticObject.getExpression());
		// The target type goes to the PrimitiveType rule call, and it is fed after the expression,
		// following the order of the rule.
		feeder.accept(grammarAccess.getCastExpressionAccess().getCastToTypePrimitiveTypeParserRuleCall_4_0(), semanticObject.getCastToType());
		feeder.finish();
	}

	/**
	 * Called from case 253. Clearing the cache is sequenced generically.
	 */
	protected void sequence_ClearCacheStatement(ISerializationContext context, ClearCacheStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 30. The cluster-by clause is sequenced generically.
	 */
	protected void sequence_ClusterByClause(ISerializationContext context, ClusterByClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Features:
	 *    RulesWithColumnRef.columnName[ColumnEntityParserRuleCall_0_0]
	 *    ColumnAssignmentClause.precedencePlusExpression[PrecedencePlusExpressionParserRuleCall_2_0]
	 */
	protected void sequence_ColumnAssignmentClause(ISerializationContext context, ColumnAssignmentClause semanticObject) {
		// The column name is checked through the feature object declared by RulesWithColumnRef,
		// while the value is fed to this rule's own ColumnEntity call. Both parts are required.
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithColumnRef_ColumnName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithColumnRef_ColumnName()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getColumnAssignmentClause_PrecedencePlusExpression()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getColumnAssignmentClause_PrecedencePlusExpression()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getColumnAssignmentClauseAccess().getColumnNameColumnEntityParserRuleCall_0_0(), semanticObject.getColumnName());
		// The right-hand expression follows the column name. Reversing these two accepts would
		// write the expression first.
		feeder.accept(grammarAccess.getColumnAssignmentClauseAccess().getPrecedencePlusExpressionPrecedencePlusExpressionParserRuleCall_2_0(), semanticObject.getPrecedencePlusExpression());
		feeder.finish();
	}

	/**
	 * Features:
	 *    ColumnEntity.name[NonReservedOrIdentifierParserRuleCall_0]
	 */
	protected void sequence_ColumnEntity(ISerializationContext context, ColumnEntity semanticObject) {
		// Called from case 278. The single name is fed to the NonReservedOrIdentifier rule call,
		// so it is written through that rule's value converter and not as a raw string.
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getColumnEntity_Name()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getColumnEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getColumnEntityAccess().getNameNonReservedOrIdentifierParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}

	/**
	 * Called from case 186. The colon-typed column list is sequenced generically, and each element
	 * is dispatched through case 187.
	 */
	protected void sequence_ColumnNameColonTypeList(ISerializationContext context, ColumnNameColonTypeList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 187. A single name-colon-type column is sequenced generically.
	 */
	protected void sequence_ColumnNameColonType(ISerializationContext context, ColumnNameColonType semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 166. The commented column list is sequenced generically.
	 */
	protected void sequence_ColumnNameCommentList(ISerializationContext context, ColumnNameCommentList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 167. A single column with an optional comment is sequenced generically.
	 */
	protected void sequence_ColumnNameComment(ISerializationContext context, ColumnNameComment semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 164. Plain column name lists are sequenced generically; TablePartition and
	 * ViewPartition feed this type as their only child.
	 */
	protected void sequence_ColumnNameList(ISerializationContext context, ColumnNameList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 165. Ordered column name lists are sequenced generically.
	 */
	protected void sequence_ColumnNameOrderList(ISerializationContext context, ColumnNameOrderList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 175. A column name with ordering is sequenced generically.
	 */
	protected void sequence_ColumnNameOrder(ISerializationContext context, ColumnNameOrder semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 185. Typed column lists are sequenced generically.
	 */
	protected void sequence_ColumnNameTypeList(ISerializationContext context, ColumnNameTypeList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 176. A single typed column is sequenced generically;
	 * AlterStatementPartitionKeyType feeds one of these.
	 */
	protected void sequence_ColumnNameType(ISerializationContext context, ColumnNameType semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 25. The parenthesised column-order list is sequenced generically.
	 */
	protected void sequence_ColumnRefOrderInParenthese(ISerializationContext context, ColumnRefOrderInParenthese semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 26. The unparenthesised column-order list is sequenced generically.
	 */
	protected void sequence_ColumnRefOrderNotInParenthese(ISerializationContext context, ColumnRefOrderNotInParenthese semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 184. A column reference with order is sequenced generically.
	 */
	protected void sequence_ColumnRefOrder(ISerializationContext context, ColumnRefOrder semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 286. Constants are sequenced generically; DropPartitionVal and
	 * SkewedColumnValue feed Constant children that end up here.
	 */
	protected void sequence_Constant(ISerializationContext context, Constant semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 10. Create-database statements are sequenced generically.
	 */
	protected void sequence_CreateDatabaseStatement(ISerializationContext context, CreateDatabaseStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 72. Create-function statements are sequenced generically.
	 */
	protected void sequence_CreateFunctionStatement(ISerializationContext context, CreateFunctionStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 75. Create-macro statements are sequenced generically.
	 */
	protected void sequence_CreateMacroStatement(ISerializationContext context, CreateMacroStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Features:
	 *    CreateRoleStatement.roleName[RoleEntityParserRuleCall_2_0]
	 */
	protected void sequence_CreateRoleStatement(ISerializationContext context, CreateRoleStatement semanticObject) {
		// When an acceptor is present, a transient role name is reported before the feeder is
		// built. The feeder then still receives whatever getRoleName returns.
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getCreateRoleStatement_RoleName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getCreateRoleStatement_RoleName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getCreateRoleStatementAccess().getRoleNameRoleEntityParserRuleCall_2_0(), semanticObject.getRoleName());
		feeder.finish();
	}

	/**
	 * Called from case 43. Create-table statements are sequenced generically, and their many
	 * optional clauses are resolved against the grammar there.
	 */
	protected void sequence_CreateTableStatement(ISerializationContext context, CreateTableStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 77. Create-view statements are sequenced generically; a ViewPartition
	 * inside goes through the fixed feeder at case 78.
	 */
	protected void sequence_CreateViewStatement(ISerializationContext context, CreateViewStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Features:
	 *    CteStatement.ident[IdentifierParserRuleCall_0_0]
	 *    CteStatement.queryStatementExpression[QueryStatementExpressionParserRuleCall_3_0]
	 */
	protected void sequence_CteStatement(ISerializationContext context, CteStatement semanticObject) {
		// Both the identifier and the query are required. Each transient one yields its own
		// diagnostic, and the identifier is checked first.
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getCteStatement_Ident()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getCteStatement_Ident()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getCteStatement_QueryStatementExpression()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getCteStatement_QueryStatementExpression()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getCteStatementAccess().getIdentIdentifierParserRuleCall_0_0(), semanticObject.getIdent());
		// The query goes in after the identifier, following the order of the rule.
		feeder.accept(grammarAccess.getCteStatementAccess().getQueryStatementExpressionQueryStatementExpressionParserRuleCall_3_0(), semanticObject.getQueryStatementExpression());
		feeder.finish();
	}

	/**
	 * Features:
	 *    DatabaseComment.comment[STRINGTerminalRuleCall_1_0]
	 */
	protected void sequence_DatabaseComment(ISerializationContext context, DatabaseComment semanticObject) {
		// A transient comment is reported as missing; the comment is then written through the
		// STRING terminal.
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDatabaseComment_Comment()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDatabaseComment_Comment()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getDatabaseCommentAccess().getCommentSTRINGTerminalRuleCall_1_0(), semanticObject.getComment());
		feeder.finish();
	}

	/**
	 * Features:
	 *    DatabaseEntity.name[NonReservedOrIdentifierParserRuleCall_1_0]
	 */
	protected void sequence_DatabaseEntity(ISerializationContext context, DatabaseEntity semanticObject) {
		// A transient name is reported as missing; the name is then fed through the
		// NonReservedOrIdentifier rule call.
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
		// The database name is checked through the feature declared by RulesWithDatabaseRef and
		// fed to this rule's DatabaseEntity call. The same pairing appears in LockDatabase,
		// PartiallyScopedTable, UnlockDatabase and UseStatement.
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getDatabaseRefAccess().getDatabaseNameDatabaseEntityParserRuleCall_0(), semanticObject.getDatabaseName());
		feeder.finish();
	}

	/**
	 * Called from case 288. Date literals are sequenced generically.
	 */
	protected void sequence_DateLiteral(ISerializationContext context, DateLiteral semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Features:
	 *    DbLocation.locn[STRINGTerminalRuleCall_1_0]
	 */
	protected void sequence_DbLocation(ISerializationContext context, DbLocation semanticObject) {
		// A transient locn is reported as missing; the location string is then written through the
		// STRING terminal.
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDbLocation_Locn()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDbLocation_Locn()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getDbLocationAccess().getLocnSTRINGTerminalRuleCall_1_0(), semanticObject.getLocn());
		feeder.finish();
	}

	/**
	 * Called from case 14. The property list is sequenced generically, and it is the single child
	 * that DbProperties feeds.
	 */
	protected void sequence_DbPropertiesList(ISerializationContext context, DbPropertiesList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Features:
	 *    DbProperties.dbPropertiesList[DbPropertiesListParserRuleCall_1_0]
	 */
	protected void sequence_DbProperties(ISerializationContext context, DbProperties semanticObject) {
		// The list child is required. Its transient state is only reported, and the value is
		// passed on either way.
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDbProperties_DbPropertiesList()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDbProperties_DbPropertiesList()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getDbPropertiesAccess().getDbPropertiesListDbPropertiesListParserRuleCall_1_0(), semanticObject.getDbPropertiesList());
		feeder.finish();
	}

	/**
	 * Called from case 82. Function names for describe are sequenced generically.
	 */
	protected void sequence_DescFuncNames(ISerializationContext context, DescFuncNames semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 83. Describe statements are sequenced generically.
	 */
	protected void sequence_DescStatement(ISerializationContext context, DescStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 29. The distribute-by clause is sequenced generically.
	 */
	protected void sequence_DistributeByClause(ISerializationContext context, DistributeByClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 16. Drop-database statements are sequenced generically.
	 */
	protected void sequence_DropDatabaseStatement(ISerializationContext context, DropDatabaseStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 73. Drop-function statements are sequenced generically.
	 */
	protected void sequence_DropFunctionStatement(ISerializationContext context, DropFunctionStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 76. Drop-macro statements are sequenced generically.
	 */
	protected void sequence_DropMacroStatement(ISerializationContext context, DropMacroStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

	/**
	 * Called from case 109. The drop partition spec is sequenced generically; each
	 * DropPartitionVal inside uses the three-part fixed feeder at case 110.
	 */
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
		// The identifier, operator and constant are all required and are checked in that order. A
		// value with all three transient reports three diagnostics before anything is fed.
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDropPartitionVal_Ident()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDropPartitionVal_Ident()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDropPartitionVal_Op()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDropPartitionVal_Op()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDropPartitionVal_Const()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDropPartitionVal_Const()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The three accepts run in rule order: identifier, then operator, then constant. A value
		// like x and 5 with an operator is written in that left-to-right order.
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
		// A transient role name is reported as missing; the name is then fed to the RoleEntity
		// rule call, which is sequenced through case 279.
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getDropRoleStatement_RoleName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getDropRoleStatement_RoleName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getDropRoleStatementAccess().getRoleNameRoleEntityParserRuleCall_2_0(), semanticObject.getRoleName());
		feeder.finish();
	}

	/**
	 * Called from case 44. Drop-table statements are sequenced generically.
	 */
	protected void sequence_DropTableStatement(ISerializationContext context, DropTableStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}

  
  /**
   * Called from case 79. Drop-view statements are sequenced generically.
   */
  protected void sequence_DropViewStatement(ISerializationContext context, DropViewStatement semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  /**
   * Called from case 5. Explain statements are sequenced generically.
   */
  protected void sequence_ExplainStatement(ISerializationContext context, ExplainStatement semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  /**
   * Called from case 8. Export statements are sequenced generically.
   */
  protected void sequence_ExportStatement(ISerializationContext context, ExportStatement semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  /**
   * Called from case 212. Expression is a wrapper with one required child, fed to the
   * PrecedenceOrExpression rule call. The wrapped child is then dispatched through case 207, which
   * is generic.
   */
  protected void sequence_Expression(ISerializationContext context, Expression semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getExpression_Expression()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getExpression_Expression()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    feeder.accept(grammarAccess.getExpressionAccess().getExpressionPrecedenceOrExpressionParserRuleCall_0(), semanticObject.getExpression());
    feeder.finish();
  }
  
  
  /**
   * Called from case 23. Parenthesised expression lists are sequenced generically.
   */
  protected void sequence_ExpressionsInParenthese(ISerializationContext context, ExpressionsInParenthese semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 211. Expression lists are sequenced generically.
   */
  protected void sequence_ExpressionsList(ISerializationContext context, ExpressionsList semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 24. Unparenthesised expression lists are sequenced generically.
   */
  protected void sequence_ExpressionsNotInParenthese(ISerializationContext context, ExpressionsNotInParenthese semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 214. Expressions-to-struct are sequenced generically.
   */
  protected void sequence_ExpressionsToStruct(ISerializationContext context, ExpressionsToStruct semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 168. Extended column names are sequenced generically.
   */
  protected void sequence_ExtColumnName(ISerializationContext context, ExtColumnName semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 132. File formats are sequenced generically; AlterStatementSuffixFileFormat
   * feeds one of these.
   */
  protected void sequence_FileFormat(ISerializationContext context, FileFormat semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 263. Fixed path: the joinSource child is required and is fed to the
   * JoinSource rule call, which is sequenced generically through case 265.
   */
  protected void sequence_FromClause(ISerializationContext context, FromClause semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getFromClause_JoinSource()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getFromClause_JoinSource()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    feeder.accept(grammarAccess.getFromClauseAccess().getJoinSourceJoinSourceParserRuleCall_2_0(), semanticObject.getJoinSource());
    feeder.finish();
  }
  
  
  /**
   * Called from case 273. FromSource0 is sequenced generically.
   */
  protected void sequence_FromSource0(ISerializationContext context, FromSource0 semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 272. FromSource is sequenced generically; UniqueJoinSource feeds one as its
   * first child.
   */
  protected void sequence_FromSource(ISerializationContext context, FromSource semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 277 when the context rule is FromStatement. The generic sequencer then
   * resolves the object against that rule instead of SingleFromStatement.
   */
  protected void sequence_FromStatement_SingleFromStatement(ISerializationContext context, SingleFromStatement semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 220. Function invocations are sequenced generically.
   */
  protected void sequence_FunctionInvocation(ISerializationContext context, FunctionInvocation semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 223. Function names are sequenced generically.
   */
  protected void sequence_FunctionName(ISerializationContext context, FunctionName semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 275. Function table sources are sequenced generically.
   */
  protected void sequence_FunctionTableSource(ISerializationContext context, FunctionTableSource semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 222. Function calls are sequenced generically.
   */
  protected void sequence_Function(ISerializationContext context, Function semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 56. Grant-privileges statements are sequenced generically.
   */
  protected void sequence_GrantPrivileges(ISerializationContext context, GrantPrivileges semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 58. Grant-role statements are sequenced generically.
   */
  protected void sequence_GrantRole(ISerializationContext context, GrantRole semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 17. Group-by clauses are sequenced generically.
   */
  protected void sequence_GroupByClause(ISerializationContext context, GroupByClause semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 20. A single grouping expression is a one-child wrapper: the expression is
   * required and is fed to the Expression rule call, which goes through the wrapper at case 212.
   */
  protected void sequence_GroupingExpressionSingle(ISerializationContext context, GroupingExpressionSingle semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getGroupingExpressionSingle_Expression()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getGroupingExpressionSingle_Expression()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    feeder.accept(grammarAccess.getGroupingExpressionSingleAccess().getExpressionExpressionParserRuleCall_0(), semanticObject.getExpression());
    feeder.finish();
  }
  
  
  /**
   * Called from case 19. Multi-expression grouping sets are sequenced generically.
   */
  protected void sequence_GroupingSetExpressionMultiple(ISerializationContext context, GroupingSetExpressionMultiple semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 18. Grouping set expressions are sequenced generically.
   */
  protected void sequence_GroupingSetExpression(ISerializationContext context, GroupingSetExpression semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 21. The having clause feeds its required condition to the HavingCondition
   * rule call, which is another fixed wrapper at case 22.
   */
  protected void sequence_HavingClause(ISerializationContext context, HavingClause semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getHavingClause_HavingCondition()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getHavingClause_HavingCondition()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    feeder.accept(grammarAccess.getHavingClauseAccess().getHavingConditionHavingConditionParserRuleCall_1_0(), semanticObject.getHavingCondition());
    feeder.finish();
  }
  
  
  /**
   * Called from case 22. The condition expression is required and is fed to the Expression rule
   * call. So a HAVING clause goes through three fixed feeders before it reaches the generic
   * expression layers.
   */
  protected void sequence_HavingCondition(ISerializationContext context, HavingCondition semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getHavingCondition_ConditionExpression()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getHavingCondition_ConditionExpression()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    feeder.accept(grammarAccess.getHavingConditionAccess().getConditionExpressionExpressionParserRuleCall_0(), semanticObject.getConditionExpression());
    feeder.finish();
  }
  
  
  /**
   * Called from case 198. The hint argument name is required and is written through the
   * NonReservedOrIdentifier rule call.
   */
  protected void sequence_HintArgName(ISerializationContext context, HintArgName semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getHintArgName_HintArgName()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getHintArgName_HintArgName()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    feeder.accept(grammarAccess.getHintArgNameAccess().getHintArgNameNonReservedOrIdentifierParserRuleCall_0(), semanticObject.getHintArgName());
    feeder.finish();
  }
  
  
  /**
   * Called from case 197. Hint argument lists are sequenced generically.
   */
  protected void sequence_HintArgs(ISerializationContext context, HintArgs semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 194. The hint clause feeds only its required list to the HintList rule call;
   * the list itself is generic at case 195.
   */
  protected void sequence_HintClause(ISerializationContext context, HintClause semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getHintClause_List()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getHintClause_List()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    feeder.accept(grammarAccess.getHintClauseAccess().getListHintListParserRuleCall_3_0(), semanticObject.getList());
    feeder.finish();
  }
  
  
  /**
   * Called from case 195. Hint lists are sequenced generically; each hintItem inside is dispatched
   * through case 196.
   */
  protected void sequence_HintList(ISerializationContext context, HintList semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 285. The identifier list feeds its required identifierSequence to the
   * IdentifierSeq rule call, which is generic at case 284.
   */
  protected void sequence_IdentifierList(ISerializationContext context, IdentifierList semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getIdentifierList_IdentifierSequence()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getIdentifierList_IdentifierSequence()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    feeder.accept(grammarAccess.getIdentifierListAccess().getIdentifierSequenceIdentifierSeqParserRuleCall_1_0(), semanticObject.getIdentifierSequence());
    feeder.finish();
  }
  
  
  /**
   * Called from case 284. Identifier sequences are sequenced generically.
   */
  protected void sequence_IdentifierSeq(ISerializationContext context, IdentifierSeq semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 9. Import statements are sequenced generically.
   */
  protected void sequence_ImportStatement(ISerializationContext context, ImportStatement semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 280. The required index name is written through the NonReservedOrIdentifier
   * rule call.
   */
  protected void sequence_IndexEntity(ISerializationContext context, IndexEntity semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getIndexEntity_Name()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getIndexEntity_Name()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    feeder.accept(grammarAccess.getIndexEntityAccess().getNameNonReservedOrIdentifierParserRuleCall_0(), semanticObject.getName());
    feeder.finish();
  }
  
  
  /**
   * Called from case 245. Insert clauses are sequenced generically.
   */
  protected void sequence_InsertClause(ISerializationContext context, InsertClause semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 291. Interval constants are sequenced generically.
   */
  protected void sequence_IntervalConstant(ISerializationContext context, IntervalConstant semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 290. Interval literals are sequenced generically.
   */
  protected void sequence_IntervalLiteral(ISerializationContext context, IntervalLiteral semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 266. Join conditions are sequenced generically.
   */
  protected void sequence_JoinCond(ISerializationContext context, JoinCond semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 265. Join sources are sequenced generically; FromClause and SelectFromClause
   * each feed one.
   */
  protected void sequence_JoinSource(ISerializationContext context, JoinSource semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 269. Join tokens are sequenced generically.
   */
  protected void sequence_JoinToken(ISerializationContext context, JoinToken semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 152. Key and value are both required and are checked key first, so a pair
   * with both transient reports two diagnostics.
   */
  protected void sequence_KeyValueProperty(ISerializationContext context, KeyValueProperty semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getKeyValueProperty_Key()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getKeyValueProperty_Key()));
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getKeyValueProperty_Value()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getKeyValueProperty_Value()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    feeder.accept(grammarAccess.getKeyValuePropertyAccess().getKeyPropertyKeyParserRuleCall_0_0(), semanticObject.getKey());
    // The value is fed after the key, following the rule; its PropertyValue child is sequenced
    // generically through case 154.
    feeder.accept(grammarAccess.getKeyValuePropertyAccess().getValuePropertyValueParserRuleCall_2_0(), semanticObject.getValue());
    feeder.finish();
  }
  
  
  /**
   * Called from case 270. Lateral views are sequenced generically.
   */
  protected void sequence_LateralView(ISerializationContext context, LateralView semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 246. The limit clause feeds its required num to the NUMBER terminal,
   * converted to text by that terminal's value converter.
   */
  protected void sequence_LimitClause(ISerializationContext context, LimitClause semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getLimitClause_Num()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getLimitClause_Num()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    feeder.accept(grammarAccess.getLimitClauseAccess().getNumNUMBERTerminalRuleCall_1_0(), semanticObject.getNum());
    feeder.finish();
  }
  
  
  /**
   * Called from case 95. The required table is fed to the Table rule call, which is sequenced
   * generically through case 37.
   */
  protected void sequence_ListTableName(ISerializationContext context, ListTableName semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getListTableName_Table()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getListTableName_Table()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    feeder.accept(grammarAccess.getListTableNameAccess().getTableTableParserRuleCall_0(), semanticObject.getTable());
    feeder.finish();
  }
  
  
  /**
   * Called from case 180. The list type feeds its required element type to the Type rule call,
   * which is generic at case 178, so nested types recurse through the dispatcher.
   */
  protected void sequence_ListType(ISerializationContext context, ListType semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getListType_Type()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getListType_Type()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    feeder.accept(grammarAccess.getListTypeAccess().getTypeTypeParserRuleCall_2_0(), semanticObject.getType());
    feeder.finish();
  }
  
  
  /**
   * Called from case 7. Load statements are sequenced generically.
   */
  protected void sequence_LoadStatement(ISerializationContext context, LoadStatement semanticObject) {
    genericSequencer.createSequence(context, semanticObject);
  }
  
  
  /**
   * Called from case 51. Both the database name, checked through the RulesWithDatabaseRef feature,
   * and the lock mode are required, and they are checked in that order.
   */
  protected void sequence_LockDatabase(ISerializationContext context, LockDatabase semanticObject) {
    if (errorAcceptor != null) {
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()));
      if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getLockDatabase_LockMode()) == ValueTransient.YES)
        errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getLockDatabase_LockMode()));
    }
    SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
    feeder.accept(grammarAccess.getLockDatabaseAccess().getDatabaseNameDatabaseEntityParserRuleCall_2_0(), semanticObject.getDatabaseName());
    // The lock mode follows the database name, matching the order of the rule.
    feeder.accept(grammarAccess.getLockDatabaseAccess().getLockModeLockModeParserRuleCall_3_0(), semanticObject.getLockMode());
    feeder.finish();
  }


	
	/**
	 * Called from case 50. Lock statements are sequenced generically.
	 */
	protected void sequence_LockStatement(ISerializationContext context, LockStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 182. Both the key type and the value type are required; they are checked
	 * and fed left first.
	 */
	protected void sequence_MapType(ISerializationContext context, MapType semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getMapType_Left()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getMapType_Left()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getMapType_Right()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getMapType_Right()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getMapTypeAccess().getLeftTypeParserRuleCall_2_0(), semanticObject.getLeft());
		// The right type is fed after the left. Both go to the Type rule call, so nested map types
		// recurse through case 178.
		feeder.accept(grammarAccess.getMapTypeAccess().getRightTypeParserRuleCall_4_0(), semanticObject.getRight());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 94. Metastore checks are sequenced generically.
	 */
	protected void sequence_MetastoreCheck(ISerializationContext context, MetastoreCheck semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 228. Named expressions are sequenced generically.
	 */
	protected void sequence_NamedExpression(ISerializationContext context, NamedExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 136. Option key-value pairs are sequenced generically.
	 */
	protected void sequence_OptionKeyValue(ISerializationContext context, OptionKeyValue semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 27. Order-by clauses are sequenced generically.
	 */
	protected void sequence_OrderByClause(ISerializationContext context, OrderByClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 134. Partition type expressions are sequenced generically.
	 */
	protected void sequence_PartTypeExpr(ISerializationContext context, PartTypeExpr semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 38. Only the database name is fed, through the feature declared by
	 * RulesWithDatabaseRef, and it is required.
	 */
	protected void sequence_PartiallyScopedTable(ISerializationContext context, PartiallyScopedTable semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getPartiallyScopedTableAccess().getDatabaseNameDatabaseEntityParserRuleCall_1_0(), semanticObject.getDatabaseName());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 28. Partition-by clauses are sequenced generically.
	 */
	protected void sequence_PartitionByClause(ISerializationContext context, PartitionByClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 112. The partition location is required and is written through the STRING
	 * terminal.
	 */
	protected void sequence_PartitionLocation(ISerializationContext context, PartitionLocation semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getPartitionLocation_Locn()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getPartitionLocation_Locn()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getPartitionLocationAccess().getLocnSTRINGTerminalRuleCall_1_0(), semanticObject.getLocn());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 146. Partition specs are sequenced generically; several fixed feeders above
	 * pass PartitionSpec children that end up here.
	 */
	protected void sequence_PartitionSpec(ISerializationContext context, PartitionSpec semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 147. Partition values are sequenced generically.
	 */
	protected void sequence_PartitionVal(ISerializationContext context, PartitionVal semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 32. Partitioning specs are sequenced generically.
	 */
	protected void sequence_PartitioningSpec(ISerializationContext context, PartitioningSpec semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 201. The ampersand precedence level is sequenced generically, as are the
	 * other precedence levels below, so operator choice and nesting are resolved by the generic
	 * sequencer.
	 */
	protected void sequence_PrecedenceAmpersandExpression(ISerializationContext context, PrecedenceAmpersandExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 206. The AND precedence level is sequenced generically.
	 */
	protected void sequence_PrecedenceAndExpression(ISerializationContext context, PrecedenceAndExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 204. The bitwise OR level is sequenced generically.
	 */
	protected void sequence_PrecedenceBitwiseOrExpression(ISerializationContext context, PrecedenceBitwiseOrExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 202. The bitwise XOR level is sequenced generically.
	 */
	protected void sequence_PrecedenceBitwiseXorExpression(ISerializationContext context, PrecedenceBitwiseXorExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 213. The multi-value equality form is sequenced generically; the type name
	 * is used here exactly as the package declares it.
	 */
	protected void sequence_PrecedenceEqualExpressionMutiple(ISerializationContext context, PrecedenceEqualExpressionMutiple semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 210. The single equality form is sequenced generically.
	 */
	protected void sequence_PrecedenceEqualExpressionSingle(ISerializationContext context, PrecedenceEqualExpressionSingle semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 208. The equality level is sequenced generically.
	 */
	protected void sequence_PrecedenceEqualExpression(ISerializationContext context, PrecedenceEqualExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 209. Equality operators are sequenced generically.
	 */
	protected void sequence_PrecedenceEqualOperator(ISerializationContext context, PrecedenceEqualOperator semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 216. Field-access expressions are sequenced generically.
	 */
	protected void sequence_PrecedenceFieldExpression(ISerializationContext context, PrecedenceFieldExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 205. The NOT level is sequenced generically.
	 */
	protected void sequence_PrecedenceNotExpression(ISerializationContext context, PrecedenceNotExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 207. The OR level is sequenced generically; the Expression wrapper at case
	 * 212 feeds its child here.
	 */
	protected void sequence_PrecedenceOrExpression(ISerializationContext context, PrecedenceOrExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 200. The plus level is sequenced generically; ColumnAssignmentClause feeds
	 * one as its right-hand side.
	 */
	protected void sequence_PrecedencePlusExpression(ISerializationContext context, PrecedencePlusExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 203. The star level is sequenced generically.
	 */
	protected void sequence_PrecedenceStarExpression(ISerializationContext context, PrecedenceStarExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 217. Unary prefix expressions are sequenced generically.
	 */
	protected void sequence_PrecedenceUnaryPrefixExpression(ISerializationContext context, PrecedenceUnaryPrefixExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 218. Unary suffix expressions are sequenced generically.
	 */
	protected void sequence_PrecedenceUnarySuffixExpression(ISerializationContext context, PrecedenceUnarySuffixExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 179. Primitive types are sequenced generically; CastExpression feeds its
	 * target type here.
	 */
	protected void sequence_PrimitiveType(ISerializationContext context, PrimitiveType semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 221. The principal identifier is required and is written through the
	 * NonReservedOrIdentifier rule call.
	 */
	protected void sequence_PrincipalIdentifier(ISerializationContext context, PrincipalIdentifier semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getPrincipalIdentifier_Ident()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getPrincipalIdentifier_Ident()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getPrincipalIdentifierAccess().getIdentNonReservedOrIdentifierParserRuleCall_0(), semanticObject.getIdent());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 93. Principal names are sequenced generically; the set-owner suffix and
	 * ShowRoleGrants each feed one.
	 */
	protected void sequence_PrincipalName(ISerializationContext context, PrincipalName semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 92. Principal specifications are sequenced generically.
	 */
	protected void sequence_PrincipalSpecification(ISerializationContext context, PrincipalSpecification semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 69. Privilege objects with columns are sequenced generically.
	 */
	protected void sequence_PrivObjectCols(ISerializationContext context, PrivObjectCols semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 68. Privilege objects are sequenced generically; PrivilegeObject feeds one
	 * as its only child.
	 */
	protected void sequence_PrivObject(ISerializationContext context, PrivObject semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 66. Privilege objects that may include columns are sequenced generically.
	 */
	protected void sequence_PrivilegeIncludeColObject(ISerializationContext context, PrivilegeIncludeColObject semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 70. Privilege lists are sequenced generically.
	 */
	protected void sequence_PrivilegeList(ISerializationContext context, PrivilegeList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 67. The privObject child is required and is fed to the PrivObject rule
	 * call, which is generic at case 68.
	 */
	protected void sequence_PrivilegeObject(ISerializationContext context, PrivilegeObject semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getPrivilegeObject_PrivObject()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getPrivilegeObject_PrivObject()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getPrivilegeObjectAccess().getPrivObjectPrivObjectParserRuleCall_1_0(), semanticObject.getPrivObject());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 71. Privilege definitions are sequenced generically; the type name is used
	 * as the package declares it.
	 */
	protected void sequence_PrivlegeDef(ISerializationContext context, PrivlegeDef semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 153. Property keys are sequenced generically.
	 */
	protected void sequence_PropertyKey(ISerializationContext context, PropertyKey semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 154. Property values are sequenced generically.
	 */
	protected void sequence_PropertyValue(ISerializationContext context, PropertyValue semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 256. Query statement bodies are sequenced generically.
	 */
	protected void sequence_QueryStatementExpressionBody(ISerializationContext context, QueryStatementExpressionBody semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 255. Query statement expressions are sequenced generically; CteStatement
	 * and SubQuerySource feed one each.
	 */
	protected void sequence_QueryStatementExpression(ISerializationContext context, QueryStatementExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 142. The record reader name is required and is written through the STRING
	 * terminal.
	 */
	protected void sequence_RecordReader(ISerializationContext context, RecordReader semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRecordReader_Name()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRecordReader_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getRecordReaderAccess().getNameSTRINGTerminalRuleCall_1_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 143. The record writer mirrors the reader: one required name, written
	 * through the STRING terminal.
	 */
	protected void sequence_RecordWriter(ISerializationContext context, RecordWriter semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRecordWriter_Name()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRecordWriter_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getRecordWriterAccess().getNameSTRINGTerminalRuleCall_1_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 47. The required table is fed to the Table rule call of the refresh
	 * statement.
	 */
	protected void sequence_RefreshStatement(ISerializationContext context, RefreshStatement semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRefreshStatement_Table()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRefreshStatement_Table()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getRefreshStatementAccess().getTableTableParserRuleCall_2_0(), semanticObject.getTable());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 261. Regular bodies are sequenced generically.
	 */
	protected void sequence_RegularBody(ISerializationContext context, RegularBody semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 74. Reload-function statements are sequenced generically.
	 */
	protected void sequence_ReloadFunctionStatement(ISerializationContext context, ReloadFunctionStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 111. Replication clauses are sequenced generically.
	 */
	protected void sequence_ReplicationClause(ISerializationContext context, ReplicationClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 3. Reset statements are sequenced generically.
	 */
	protected void sequence_ResetStatement(ISerializationContext context, ResetStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 96. Resource lists are sequenced generically; each Resource inside is
	 * dispatched through case 97.
	 */
	protected void sequence_ResourceList(ISerializationContext context, ResourceList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 97. Both the resource type and the path are required and are checked type
	 * first, so two diagnostics come out if both are transient.
	 */
	protected void sequence_Resource(ISerializationContext context, Resource semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getResource_ResType()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getResource_ResType()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getResource_ResPath()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getResource_ResPath()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getResourceAccess().getResTypeResourceTypeParserRuleCall_0_0(), semanticObject.getResType());
		// The path follows the type and is written through the STRING terminal, matching the order
		// of the rule.
		feeder.accept(grammarAccess.getResourceAccess().getResPathSTRINGTerminalRuleCall_1_0(), semanticObject.getResPath());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 57. Revoke-privileges statements are sequenced generically.
	 */
	protected void sequence_RevokePrivileges(ISerializationContext context, RevokePrivileges semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 59. Revoke-role statements are sequenced generically.
	 */
	protected void sequence_RevokeRole(ISerializationContext context, RevokeRole semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}


	
	/**
	 * Called from case 279. The role name is required and is written through the
	 * NonReservedOrIdentifier rule call; CreateRoleStatement, DropRoleStatement and
	 * ShowRolePrincipals feed RoleEntity children here.
	 */
	protected void sequence_RoleEntity(ISerializationContext context, RoleEntity semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRoleEntity_Name()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRoleEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getRoleEntityAccess().getNameNonReservedOrIdentifierParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 156. Delimited row formats are sequenced generically.
	 */
	protected void sequence_RowFormatDelimited(ISerializationContext context, RowFormatDelimited semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 155. SerDe row formats are sequenced generically.
	 */
	protected void sequence_RowFormatSerde(ISerializationContext context, RowFormatSerde semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 144. Row formats are sequenced generically.
	 */
	protected void sequence_RowFormat(ISerializationContext context, RowFormat semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 294. The required column name is fed to this rule's ColumnEntity call,
	 * which is a different grammar element from the one ColumnAssignmentClause uses for the same
	 * feature.
	 */
	protected void sequence_RulesWithColumnRef(ISerializationContext context, RulesWithColumnRef semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithColumnRef_ColumnName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithColumnRef_ColumnName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getRulesWithColumnRefAccess().getColumnNameColumnEntityParserRuleCall_5_0(), semanticObject.getColumnName());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 295. The required database name is fed to this rule's own DatabaseEntity
	 * call, not to the one in DatabaseRef.
	 */
	protected void sequence_RulesWithDatabaseRef(ISerializationContext context, RulesWithDatabaseRef semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getRulesWithDatabaseRefAccess().getDatabaseNameDatabaseEntityParserRuleCall_12_0(), semanticObject.getDatabaseName());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 292. The required table name is fed to the TableEntity rule call, which is
	 * sequenced through case 282.
	 */
	protected void sequence_RulesWithTableRef(ISerializationContext context, RulesWithTableRef semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithTableRef_TableName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithTableRef_TableName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getRulesWithTableRefAccess().getTableNameTableEntityParserRuleCall_1_0(), semanticObject.getTableName());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 293. The required view name is fed to the ViewEntity rule call, which is
	 * sequenced through case 281.
	 */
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
	 * Called from case 287. String sequences are sequenced generically.
	 */
	protected void sequence_STRINGSequence(ISerializationContext context, STRINGSequence semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 191. Select clauses are sequenced generically.
	 */
	protected void sequence_SelectClause(ISerializationContext context, SelectClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 231. Select expression lists are sequenced generically.
	 */
	protected void sequence_SelectExpressionList(ISerializationContext context, SelectExpressionList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 230. Select expressions are sequenced generically.
	 */
	protected void sequence_SelectExpression(ISerializationContext context, SelectExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 264. Like FromClause, only the required joinSource is fed, but to the
	 * JoinSource call of this rule, a different grammar element.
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
	
	
	/**
	 * Called from case 199. Select items are sequenced generically.
	 */
	protected void sequence_SelectItem(ISerializationContext context, SelectItem semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 193. Select lists are sequenced generically.
	 */
	protected void sequence_SelectList(ISerializationContext context, SelectList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 243. Select statements with a CTE are sequenced generically.
	 */
	protected void sequence_SelectStatementWithCTE(ISerializationContext context, SelectStatementWithCTE semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 240. Select statements are sequenced generically; SubQueryExpression feeds
	 * one as its only child.
	 */
	protected void sequence_SelectStatement(ISerializationContext context, SelectStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 192. Select-transform clauses are sequenced generically.
	 */
	protected void sequence_SelectTransformClause(ISerializationContext context, SelectTransformClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 248. Set-columns clauses are sequenced generically; each
	 * ColumnAssignmentClause inside uses the fixed path at case 247.
	 */
	protected void sequence_SetColumnsClause(ISerializationContext context, SetColumnsClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 241. Set-operation selects are sequenced generically.
	 */
	protected void sequence_SetOpSelectStatement(ISerializationContext context, SetOpSelectStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 41. Set-property names are sequenced generically.
	 */
	protected void sequence_SetPropertyName(ISerializationContext context, SetPropertyName semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 63. Set-role statements are sequenced generically.
	 */
	protected void sequence_SetRole(ISerializationContext context, SetRole semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 2. Set statements are sequenced generically.
	 */
	protected void sequence_SetStatement(ISerializationContext context, SetStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 62. Show-current-role statements are sequenced generically.
	 */
	protected void sequence_ShowCurrentRole(ISerializationContext context, ShowCurrentRole semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 80. Show-function identifiers are sequenced generically.
	 */
	protected void sequence_ShowFunctionIdentifier(ISerializationContext context, ShowFunctionIdentifier semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 64. Show-grants statements are sequenced generically.
	 */
	protected void sequence_ShowGrants(ISerializationContext context, ShowGrants semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 60. The required principal name is fed to the PrincipalName rule call,
	 * which is generic at case 93.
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
	
	
	/**
	 * Called from case 65. The required role name is fed to the RoleEntity rule call, which is
	 * sequenced through case 279.
	 */
	protected void sequence_ShowRolePrincipals(ISerializationContext context, ShowRolePrincipals semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getShowRolePrincipals_RoleName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getShowRolePrincipals_RoleName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getShowRolePrincipalsAccess().getRoleNameRoleEntityParserRuleCall_2_0(), semanticObject.getRoleName());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 61. Show-roles statements are sequenced generically.
	 */
	protected void sequence_ShowRoles(ISerializationContext context, ShowRoles semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 48. Show statements are sequenced generically.
	 */
	protected void sequence_ShowStatement(ISerializationContext context, ShowStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 81. Show-statement identifiers are sequenced generically.
	 */
	protected void sequence_ShowStmtIdentifier(ISerializationContext context, ShowStmtIdentifier semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 242. Simple select statements are sequenced generically.
	 */
	protected void sequence_SimpleSelectStatement(ISerializationContext context, SimpleSelectStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 277 when the context rule is SingleFromStatement. The same object type
	 * under the FromStatement rule goes to sequence_FromStatement_SingleFromStatement instead.
	 */
	protected void sequence_SingleFromStatement(ISerializationContext context, SingleFromStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 170. Skewed column value pair lists are sequenced generically.
	 */
	protected void sequence_SkewedColumnValuePairList(ISerializationContext context, SkewedColumnValuePairList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 171. The pair feeds only its required colValues child, to the
	 * SkewedColumnValues rule call, which is generic at case 172.
	 */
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
	 * Called from case 173. The single required value is fed to the Constant rule call, which is
	 * generic at case 286.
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
	
	
	/**
	 * Called from case 172. Skewed column value lists are sequenced generically.
	 */
	protected void sequence_SkewedColumnValues(ISerializationContext context, SkewedColumnValues semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 123. Both the key element and the location string are required and are
	 * checked key first.
	 */
	protected void sequence_SkewedLocationMap(ISerializationContext context, SkewedLocationMap semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getSkewedLocationMap_Key()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getSkewedLocationMap_Key()));
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getSkewedLocationMap_Value()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getSkewedLocationMap_Value()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getSkewedLocationMapAccess().getKeySkewedValueLocationElementParserRuleCall_0_0(), semanticObject.getKey());
		// The location string is fed after the key and is written through the STRING terminal,
		// following the rule order.
		feeder.accept(grammarAccess.getSkewedLocationMapAccess().getValueSTRINGTerminalRuleCall_2_0(), semanticObject.getValue());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 122. Skewed location lists are sequenced generically; each entry is a
	 * SkewedLocationMap from case 123.
	 */
	protected void sequence_SkewedLocationsList(ISerializationContext context, SkewedLocationsList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 121. The required list child is fed to the SkewedLocationsList rule call.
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
	
	
	/**
	 * Called from case 169. Skewed value elements are sequenced generically.
	 */
	protected void sequence_SkewedValueElement(ISerializationContext context, SkewedValueElement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 174. Skewed value location elements are sequenced generically;
	 * SkewedLocationMap feeds one as its key.
	 */
	protected void sequence_SkewedValueLocationElement(ISerializationContext context, SkewedValueLocationElement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 31. Sort-by clauses are sequenced generically.
	 */
	protected void sequence_SortByClause(ISerializationContext context, SortByClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 35. Split samples are sequenced generically.
	 */
	protected void sequence_SplitSample(ISerializationContext context, SplitSample semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 296. The flag is fed as the boolean from isIfExists to the IfExists rule
	 * call. When an acceptor is present, a transient flag is reported as missing.
	 */
	protected void sequence_StatementsWithIfExists(ISerializationContext context, StatementsWithIfExists semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getStatementsWithIfExists_IfExists()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getStatementsWithIfExists_IfExists()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getStatementsWithIfExistsAccess().getIfExistsIfExistsParserRuleCall_7_0(), semanticObject.isIfExists());
		feeder.finish();
	}



	/**
	 * Called from case 297. This mirrors the if-exists method: the boolean from isIfNotExists is
	 * fed to the IfNotExists rule call, after the same transient check.
	 */
	protected void sequence_StatementsWithIfNotExists(ISerializationContext context, StatementsWithIfNotExists semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getStatementsWithIfNotExists_IfNotExists()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getStatementsWithIfNotExists_IfNotExists()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getStatementsWithIfNotExistsAccess().getIfNotExistsIfNotExistsParserRuleCall_5_0(), semanticObject.isIfNotExists());
		feeder.finish();
	}
	
	/**
	 * Called from case 0. Statements are sequenced generically, and each contained statement is
	 * dispatched back through sequence by its own classifier id.
	 */
	protected void sequence_Statements(ISerializationContext context, Statements semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 181. The struct type feeds its required list to the ColumnNameColonTypeList
	 * rule call, which is generic at case 186.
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
	 * Called from case 219. The required select statement is fed to the SelectStatement rule call,
	 * which is generic at case 240.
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
	 * Called from case 42. Both the query and the alias name are required; each transient one gets
	 * its own diagnostic, and the query is checked first.
	 */
	protected void sequence_SubQuerySource(ISerializationContext context, SubQuerySource semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getSubQuerySource_Qse()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getSubQuerySource_Qse()));
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getSubQuerySource_AsName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getSubQuerySource_AsName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getSubQuerySourceAccess().getQseQueryStatementExpressionParserRuleCall_1_0(), semanticObject.getQse());
		// The alias follows the query and is written through the NonReservedOrIdentifier rule
		// call, matching the order of the rule.
		feeder.accept(grammarAccess.getSubQuerySourceAccess().getAsNameNonReservedOrIdentifierParserRuleCall_4_0(), semanticObject.getAsName());
		feeder.finish();
	}
	
	/**
	 * Called from case 133. Table type expressions are sequenced generically.
	 */
	protected void sequence_TabTypeExpr(ISerializationContext context, TabTypeExpr semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 271. The required alias is written through the NonReservedOrIdentifier rule
	 * call.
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
	
	/**
	 * Called from case 188. Table-all-columns references are sequenced generically.
	 */
	protected void sequence_TableAllColumns(ISerializationContext context, TableAllColumns semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 34. Bucket samples are sequenced generically.
	 */
	protected void sequence_TableBucketSample(ISerializationContext context, TableBucketSample semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 139. Table bucket clauses are sequenced generically.
	 */
	protected void sequence_TableBuckets(ISerializationContext context, TableBuckets semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 137. The required table comment is written through the STRING terminal.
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
	 * Called from case 282. The required table name is written through the NonReservedOrIdentifier
	 * rule call; RulesWithTableRef feeds TableEntity children here.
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
	
	/**
	 * Called from case 162. Table file format clauses are sequenced generically.
	 */
	protected void sequence_TableFileFormat(ISerializationContext context, TableFileFormat semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 163. The required location is written through the STRING terminal.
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
	
	/**
	 * Called from case 260. Table name column lists are sequenced generically; ValuesClause under
	 * the VirtualTableSource rule feeds one.
	 */
	protected void sequence_TableNameColList(ISerializationContext context, TableNameColList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 141. Table options are sequenced generically.
	 */
	protected void sequence_TableOpts(ISerializationContext context, TableOpts semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 189. The required name is written through the NonReservedOrIdentifier rule
	 * call.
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
	
	/**
	 * Called from case 145. Table-or-partition references are sequenced generically.
	 */
	protected void sequence_TableOrPartition(ISerializationContext context, TableOrPartition semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 117. Table partition prefixes are sequenced generically.
	 */
	protected void sequence_TablePartitionPrefix(ISerializationContext context, TablePartitionPrefix semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 138. The required partition column name list is fed to the ColumnNameList
	 * rule call, which is generic at case 164.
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
	
	/**
	 * Called from case 151. Table property lists are sequenced generically.
	 */
	protected void sequence_TablePropertiesList(ISerializationContext context, TablePropertiesList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 149. The required tableProperties child is fed to the TableProperties rule
	 * call. That is another fixed feeder at case 150, which in turn feeds the generic list at case
	 * 151.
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
	
	/**
	 * Called from case 150. The required properties list is fed to the TablePropertiesList rule
	 * call.
	 */
	protected void sequence_TableProperties(ISerializationContext context, TableProperties semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTableProperties_TablePropertiesList()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTableProperties_TablePropertiesList()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTablePropertiesAccess().getTablePropertiesListTablePropertiesListParserRuleCall_1_0(), semanticObject.getTablePropertiesList());
		feeder.finish();
	}
	
	/**
	 * Called from case 135. Table providers are sequenced generically.
	 */
	protected void sequence_TableProvider(ISerializationContext context, TableProvider semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 158. The required collection-items delimiter is written through the STRING
	 * terminal.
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
	
	/**
	 * Called from case 157. The field delimiter clause is sequenced generically, unlike its
	 * sibling delimiter clauses, which use fixed feeders.
	 */
	protected void sequence_TableRowFormatFieldIdentifier(ISerializationContext context, TableRowFormatFieldIdentifier semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 160. The required lines delimiter is written through the STRING terminal.
	 */
	protected void sequence_TableRowFormatLinesIdentifier(ISerializationContext context, TableRowFormatLinesIdentifier semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTableRowFormatLinesIdentifier_LinesIdnt()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTableRowFormatLinesIdentifier_LinesIdnt()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTableRowFormatLinesIdentifierAccess().getLinesIdntSTRINGTerminalRuleCall_3_0(), semanticObject.getLinesIdnt());
		feeder.finish();
	}
	
	/**
	 * Called from case 159. The required map-keys delimiter is written through the STRING
	 * terminal.
	 */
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
	 * Called from case 148. Table row format clauses are sequenced generically.
	 */
	protected void sequence_TableRowFormat(ISerializationContext context, TableRowFormat semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 161. The required null marker is written through the STRING terminal.
	 */
	protected void sequence_TableRowNullFormat(ISerializationContext context, TableRowNullFormat semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getTableRowNullFormat_NullIdnt()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getTableRowNullFormat_NullIdnt()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getTableRowNullFormatAccess().getNullIdntSTRINGTerminalRuleCall_3_0(), semanticObject.getNullIdnt());
		feeder.finish();
	}
	
	/**
	 * Called from case 36. Table samples are sequenced generically.
	 */
	protected void sequence_TableSample(ISerializationContext context, TableSample semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 140. Table skew clauses are sequenced generically.
	 */
	protected void sequence_TableSkewed(ISerializationContext context, TableSkewed semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 39. Table sources are sequenced generically.
	 */
	protected void sequence_TableSource(ISerializationContext context, TableSource semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 37. Tables are sequenced generically; several fixed feeders above pass
	 * Table children that end up here.
	 */
	protected void sequence_Table(ISerializationContext context, com.datastax.studio.ide.spark.sql.sparkSql.Table semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 289. Timestamp literals are sequenced generically.
	 */
	protected void sequence_TimestampLiteral(ISerializationContext context, TimestampLiteral semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 229. Transform clauses are sequenced generically.
	 */
	protected void sequence_TransformClause(ISerializationContext context, TransformClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 45. Truncate-table statements are sequenced generically.
	 */
	protected void sequence_TruncateTableStatement(ISerializationContext context, TruncateTableStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	/**
	 * Called from case 178. Types are sequenced generically; ListType and MapType feed Type
	 * children here, so nested types recurse through the dispatcher.
	 */
	protected void sequence_Type(ISerializationContext context, Type semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	


	
	
	/**
	 * Called from case 252. Unlike the generic cache statement, uncaching has a fixed path: the
	 * required table is fed to the Table rule call.
	 */
	protected void sequence_UncacheTableStatement(ISerializationContext context, UncacheTableStatement semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getUncacheTableStatement_Table()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getUncacheTableStatement_Table()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getUncacheTableStatementAccess().getTableTableParserRuleCall_2_0(), semanticObject.getTable());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 183. The union type feeds its required list to the colTypeList rule call,
	 * which is generic at case 177.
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
	 * Called from case 268. Unique join expressions are sequenced generically.
	 */
	protected void sequence_UniqueJoinExpr(ISerializationContext context, UniqueJoinExpr semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 267. The from source and the join expression are both required and are
	 * checked in that order.
	 */
	protected void sequence_UniqueJoinSource(ISerializationContext context, UniqueJoinSource semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getUniqueJoinSource_FromSource()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getUniqueJoinSource_FromSource()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getUniqueJoinSource_JoinExpr()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getUniqueJoinSource_JoinExpr()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getUniqueJoinSourceAccess().getFromSourceFromSourceParserRuleCall_2_0(), semanticObject.getFromSource());
		// The join expression is fed after the from source, as in the rule; both children are then
		// sequenced generically by their own cases.
		feeder.accept(grammarAccess.getUniqueJoinSourceAccess().getJoinExprUniqueJoinExprParserRuleCall_3_0(), semanticObject.getJoinExpr());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 53. Unlike LockDatabase, only the database name is fed; it is checked
	 * through the feature declared by RulesWithDatabaseRef.
	 */
	protected void sequence_UnlockDatabase(ISerializationContext context, UnlockDatabase semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getUnlockDatabaseAccess().getDatabaseNameDatabaseEntityParserRuleCall_2_0(), semanticObject.getDatabaseName());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 52. Unlock statements are sequenced generically.
	 */
	protected void sequence_UnlockStatement(ISerializationContext context, UnlockStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 249. Update statements are sequenced generically.
	 */
	protected void sequence_UpdateStatement(ISerializationContext context, UpdateStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * The database name is checked through the RulesWithDatabaseRef feature and fed to the
	 * DatabaseEntity call of UseStatement, which is sequenced through case 283.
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
	
	
	/**
	 * Called from case 257. Value row constructors are sequenced generically.
	 */
	protected void sequence_ValueRowConstructor(ISerializationContext context, ValueRowConstructor semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Reached from case 259 only when the context rule is ValuesClause. Just the required table
	 * constructor is fed, so a table name column list set on the object is not written on this
	 * path.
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
	 * Reached from case 259 when the context rule is VirtualTableSource. The table constructor and
	 * the table name column list are both required and are checked in that order.
	 */
	protected void sequence_ValuesClause_VirtualTableSource(ISerializationContext context, ValuesClause semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getValuesClause_ValuesTableConstructor()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getValuesClause_ValuesTableConstructor()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getValuesClause_TableNameColList()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getValuesClause_TableNameColList()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The constructor element comes from the ValuesClause rule access, but the column list
		// element comes from the VirtualTableSource access. Both are fed into one sequence in that
		// order.
		feeder.accept(grammarAccess.getValuesClauseAccess().getValuesTableConstructorValuesTableConstructorParserRuleCall_1_0(), semanticObject.getValuesTableConstructor());
		feeder.accept(grammarAccess.getVirtualTableSourceAccess().getTableNameColListTableNameColListParserRuleCall_3_0(), semanticObject.getTableNameColList());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 258. Values table constructors are sequenced generically; both ValuesClause
	 * paths feed one.
	 */
	protected void sequence_ValuesTableConstructor(ISerializationContext context, ValuesTableConstructor semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 281. The required view name is written through the NonReservedOrIdentifier
	 * rule call.
	 */
	protected void sequence_ViewEntity(ISerializationContext context, ViewEntity semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getViewEntity_Name()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getViewEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getViewEntityAccess().getNameNonReservedOrIdentifierParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 78. The required column name list is fed to the ColumnNameList rule call,
	 * which is generic at case 164.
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
	 * Called from case 40. Views are sequenced generically; the rename-view suffix feeds one as
	 * its new name.
	 */
	protected void sequence_View(ISerializationContext context, View semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 225. The condition and the result are both required and are checked
	 * condition first; either one missing gets its own diagnostic.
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
		// The result is fed after the condition. Both go to Expression rule calls, so each passes
		// through the wrapper at case 212.
		feeder.accept(grammarAccess.getWhenClauseAccess().getResultExpressionParserRuleCall_3_0(), semanticObject.getResult());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 227. When expressions are sequenced generically.
	 */
	protected void sequence_WhenExpression(ISerializationContext context, WhenExpression semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 33. The required search condition is fed to the Expression rule call, so a
	 * WHERE clause passes through the wrapper at case 212 before the generic precedence levels.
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
	
	
	/**
	 * Called from case 232. Window clauses are sequenced generically; each WindowDefinition inside
	 * uses the fixed path at case 233.
	 */
	protected void sequence_WindowClause(ISerializationContext context, WindowClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 233. The name and the window specification are both required and are
	 * checked name first.
	 */
	protected void sequence_WindowDefinition(ISerializationContext context, WindowDefinition semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWindowDefinition_Name()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWindowDefinition_Name()));
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWindowDefinition_WindowSpec()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWindowDefinition_WindowSpec()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getWindowDefinitionAccess().getNameIDENTTerminalRuleCall_0_0(), semanticObject.getName());
		// The specification is fed after the name, and the name goes through the IDENT terminal
		// rather than an identifier parser rule.
		feeder.accept(grammarAccess.getWindowDefinitionAccess().getWindowSpecWindowSpecificationParserRuleCall_2_0(), semanticObject.getWindowSpec());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 239. Window frame boundaries are sequenced generically; both window
	 * expression feeders pass two of these.
	 */
	protected void sequence_WindowFrameBoundary(ISerializationContext context, WindowFrameBoundary semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 238. The required boundary number is fed to the NUMBER terminal call.
	 */
	protected void sequence_WindowFrameStartBoundary(ISerializationContext context, WindowFrameStartBoundary semanticObject) {
		if(errorAcceptor != null) {
			if(transientValues.isValueTransient(semanticObject, SparkSqlPackage.eINSTANCE.getWindowFrameStartBoundary_BoundaryNumber()) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, SparkSqlPackage.eINSTANCE.getWindowFrameStartBoundary_BoundaryNumber()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getWindowFrameStartBoundaryAccess().getBoundaryNumberNUMBERTerminalRuleCall_4_0(), semanticObject.getBoundaryNumber());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 235. Window frames are sequenced generically.
	 */
	protected void sequence_WindowFrame(ISerializationContext context, WindowFrame semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 236. The start boundary, the middle boundary and the end boundary are all
	 * required and are checked in that order, so up to three diagnostics can come out.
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
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getWindowRangeExpressionAccess().getSbWindowFrameStartBoundaryParserRuleCall_1_0(), semanticObject.getSb());
		// The accepts follow the rule order: sb goes to the start-boundary call, then s and end go
		// to frame-boundary calls. Swapping s and end would swap the two boundaries in the output.
		feeder.accept(grammarAccess.getWindowRangeExpressionAccess().getSWindowFrameBoundaryParserRuleCall_4_0(), semanticObject.getS());
		feeder.accept(grammarAccess.getWindowRangeExpressionAccess().getEndWindowFrameBoundaryParserRuleCall_6_0(), semanticObject.getEnd());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 234. Window specifications are sequenced generically; WindowDefinition
	 * feeds one.
	 */
	protected void sequence_WindowSpecification(ISerializationContext context, WindowSpecification semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 237. This has the same three-part shape as the range form: sb, s and end
	 * are all required, and each transient one is reported in that order.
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
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getWindowValueExpressionAccess().getSbWindowFrameStartBoundaryParserRuleCall_1_0(), semanticObject.getSb());
		// The three accepts use this rule's own grammar elements, not the range rule's, in the
		// order start boundary, s, then end.
		feeder.accept(grammarAccess.getWindowValueExpressionAccess().getSWindowFrameBoundaryParserRuleCall_4_0(), semanticObject.getS());
		feeder.accept(grammarAccess.getWindowValueExpressionAccess().getEndWindowFrameBoundaryParserRuleCall_6_0(), semanticObject.getEnd());
		feeder.finish();
	}
	
	
	/**
	 * Called from case 254. With clauses are sequenced generically; each CteStatement inside uses
	 * the fixed path at case 262.
	 */
	protected void sequence_WithClause(ISerializationContext context, WithClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 177. The type name is used as the package declares it; UnionType feeds one
	 * of these as its list.
	 */
	protected void sequence_colTypeList(ISerializationContext context, colTypeList semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Called from case 196. Hint items are sequenced generically; the lowercase type name is used
	 * exactly as the package declares it.
	 */
	protected void sequence_hintItem(ISerializationContext context, hintItem semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
}
