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

/**
 * Sequences semantic objects of the SparkSql model by mapping each EClass classifier id to one
 * sequence_ method. The case labels must equal the ids in SparkSqlPackage. If classes are added,
 * removed or reordered in the package, every label after the change shifts and these labels must
 * follow.
 */
@SuppressWarnings("all")
public class SparkSqlSemanticSequencer extends AbstractDelegatingSemanticSequencer {

	/**
	 * Used only to fetch parser rules for the two rule-dependent cases below. It must be the same
	 * grammar access instance that produced the rules stored in the serialization context, because
	 * those rules are compared with ==.
	 */
	@Inject
	private SparkSqlGrammarAccess grammarAccess;
	
	// Dispatches on the classifier id of the object's EClass in SparkSqlPackage.
	@Override
	public void sequence(ISerializationContext context, EObject semanticObject) {
		// Classifier ids are unique only within one EPackage. Without this package check, an
		// object from a different package with the same numeric id would be cast to an unrelated
		// SparkSql class.
		EPackage epackage = semanticObject.eClass().getEPackage();
	    // The rule is read for every object but consulted only for ids 259 and 277. For every
	    // other id the context's rule has no effect on which method runs.
	    ParserRule rule = context.getParserRule();
	    context.getAssignedAction();
	    context.getEnabledBooleanParameters();
		// This is an identity comparison with the package singleton. Objects whose EClass comes
		// from another instance of the package skip the switch entirely and go straight to the
		// diagnostic.
		if (epackage == SparkSqlPackage.eINSTANCE)
			switch (semanticObject.eClass().getClassifierID()) {
			// getClassifierID reports the exact EClass of the object, so a subclass instance
			// dispatches on its own id and never on its parent's. Ids 1, 4, 6, 86, 88, 250, 274
			// and 276 have no case, so objects of those classes always reach the diagnostic.
			case 0:
				// Each cast relies on the case label matching the class's id. A label that
				// disagrees with the package throws ClassCastException here instead of producing a
				// diagnostic.
				sequence_Statements(context, (Statements) semanticObject); 
				// Every case ends in return. Without it, control would fall into the next case and
				// cast the same object to an unrelated class. A new case must keep this shape.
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
			// Id 86 has no case and is skipped, so an object reporting it is rejected below.
			case 87:
				sequence_AlterStatementPartitionKeyType(context, (AlterStatementPartitionKeyType) semanticObject); 
				return; 
			// Id 88 has no case either; only 87 and 89 on either side are handled.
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
				// The lower-case class names colTypeList and hintItem are used as they stand.
				// Their sequence methods carry the same lower-case names, so renaming the classes
				// in the package means renaming both the case cast and the method.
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
				// Body and RegularBody, 244 and 261, are separate classes and are sequenced
				// independently even though their names overlap.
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
			// Id 250 has no case between UpdateStatement and CacheTableStatement and leads to the
			// diagnostic.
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
			// Case 258 is the last one before the rule-dependent ValuesClause case; up to here
			// every id maps to exactly one method regardless of context.
			case 259:
				// ValuesClause is the only class here with two sequencing paths; which one runs
				// depends on the parser rule in the serialization context, not on the object. The
				// comparison is by reference, so it matches only the rule object that this
				// grammarAccess hands out.
				if (rule == grammarAccess.getValuesClauseRule()) {
					// Under the ValuesClause rule the object is written in its stand-alone form.
					sequence_ValuesClause(context, (ValuesClause) semanticObject); 
					return; 
				}
				else if (rule == grammarAccess.getVirtualTableSourceRule()) {
					// Under the VirtualTableSource rule the same ValuesClause object is written
					// with that rule's extra syntax. Calling sequence_ValuesClause here would emit
					// the plain form instead.
					sequence_ValuesClause_VirtualTableSource(context, (ValuesClause) semanticObject); 
					return; 
				}
				else break;
			// After the rule check above, dispatch goes back to one method per id without looking
			// at the rule.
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
			// Id 274 is skipped. FunctionTableSource follows FromSource0 with a gap, so labels
			// here cannot be derived by counting lines.
			case 275:
				sequence_FunctionTableSource(context, (FunctionTableSource) semanticObject); 
				return; 
			// Id 276 is skipped as well; 277 is the second rule-dependent case.
			case 277:
				// SingleFromStatement is sequenced one way when it is serialized through the
				// FromStatement rule and another way under its own rule. The rule object decides
				// the path, compared by reference against grammarAccess.
				if (rule == grammarAccess.getFromStatementRule()) {
					// Under the FromStatement rule the SingleFromStatement is written with that
					// rule's surrounding syntax. Calling sequence_SingleFromStatement here would
					// emit only the inner form.
					sequence_FromStatement_SingleFromStatement(context, (SingleFromStatement) semanticObject); 
					return; 
				}
				else if (rule == grammarAccess.getSingleFromStatementRule()) {
					// This branch is tried only after the FromStatement check fails. The two rules
					// are different objects, so their order does not change which branch runs.
					sequence_SingleFromStatement(context, (SingleFromStatement) semanticObject); 
					return; 
				}
				else break;
			// Ids from here to 297 again map one-to-one to methods, with no gaps up to the end of
			// the switch.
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
			// Constant, STRINGSequence and the date, timestamp and interval literals have
			// consecutive ids 286 to 291. Inserting a class among them in the package would move
			// every later label.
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
			// The RulesWith* and StatementsWith* classes close the id range. Their labels are the
			// ones most exposed to shifting when classes are added earlier in the package.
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
			// 297 is the highest handled id. A class appended after it in the package has no case
			// and is rejected until a label is added here.
			case 297:
				sequence_StatementsWithIfNotExists(context, (StatementsWithIfNotExists) semanticObject); 
				return; 
			}
		// This point is reached in three cases: the object belongs to another EPackage, its
		// classifier id has no case, or its rule did not match for ids 259 and 277. When
		// errorAcceptor is null nothing is reported and the method returns without emitting
		// anything, so callers cannot tell this from success.
		if (errorAcceptor != null)
			errorAcceptor.accept(diagnosticProvider.createInvalidContextOrTypeDiagnostic(semanticObject, context));
	}
	
}
