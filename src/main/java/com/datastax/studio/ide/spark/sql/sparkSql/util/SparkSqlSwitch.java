/*
 * Routes an EMF model object to a callback for its own type, then falls back through that type's
 * supertypes until some callback gives a non-null value. A caller invokes the inherited
 * doSwitch(EObject). The EMF Switch base class checks isSwitchFor against the cached
 * SparkSqlPackage and, on a match, passes the object's classifier ID to the int-keyed doSwitch
 * here. That method casts the object and tries its caseXXX hooks from most to least specific,
 * ending in defaultCase. Every hook here returns null, so a subclass overrides only the cases it
 * needs, and the first override in a chain that returns non-null decides the result.
 */
package com.datastax.studio.ide.spark.sql.sparkSql.util;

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
import com.datastax.studio.ide.spark.sql.sparkSql.AlterTblPartitionStatementSuffix;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterTblPartitionStatementSuffixSkewedLocation;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterViewStatementSuffix;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterViewSuffixProperties;
import com.datastax.studio.ide.spark.sql.sparkSql.AnalyzeStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.AtomExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.Body;
import com.datastax.studio.ide.spark.sql.sparkSql.CacheStatement;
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
import com.datastax.studio.ide.spark.sql.sparkSql.DDLStatement;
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
import com.datastax.studio.ide.spark.sql.sparkSql.ExecStatement;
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
import com.datastax.studio.ide.spark.sql.sparkSql.FromStatement;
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
import com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement;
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
import com.datastax.studio.ide.spark.sql.sparkSql.VirtualTableSource;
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

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * @see com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage
 */
public class SparkSqlSwitch<T> extends Switch<T>
{
	/**
	 * The cached model package
	 */
	protected static SparkSqlPackage modelPackage;

	/**
	 * Creates an instance of the switch.
	 */
	public SparkSqlSwitch()
	{
		// modelPackage is static, so one cached package serves every instance and every type
		// argument T. Once it is set, later constructions skip the assignment and reuse the same
		// object, and isSwitchFor on any instance compares against it.
		if (modelPackage == null)
		{
			// This takes the existing package singleton rather than building a package, so the
			// identity comparison in isSwitchFor is made against exactly this object.
			modelPackage = SparkSqlPackage.eINSTANCE;
		}
	}

	/**
	 * Checks whether this is a switch for the given package.
	 * @param ePackage the package in question.
	 * @return whether this is a switch for the given package.
	 */
	@Override
	protected boolean isSwitchFor(EPackage ePackage)
	{
		// This is a reference comparison, not equals. When it is false, the EMF Switch base class
		// never calls the int-keyed doSwitch below. It retries with the first supertype of the
		// object's EClass instead, and an EClass with no supertypes goes straight to defaultCase.
		return ePackage == modelPackage;
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 */
	@Override
	protected T doSwitch(int classifierID, EObject theEObject)
	{
		// The base class takes the ID from the object's EClass. Each branch casts to one model
		// interface, so the ID and the interface must match the package; a mismatch would surface
		// as a ClassCastException. Hooks in a branch run from most to least specific. Each later
		// call is guarded by result == null, so the first non-null answer ends the chain and the
		// remaining hooks are never invoked.
		switch (classifierID)
		{
		// Statements has no supertype hook, so caseStatements is the only hook that can answer
		// before defaultCase.
		case 0:
		{
			Statements statements = (Statements)theEObject;
			T result = caseStatements(statements);
			// Every branch closes with defaultCase, so an unhandled object yields whatever
			// defaultCase returns. That is null unless a subclass overrides it, which means an
			// unsubclassed switch returns null for every input.
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 1:
		{
			SqlStatement sqlStatement = (SqlStatement)theEObject;
			T result = caseSqlStatement(sqlStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 2:
		{
			SetStatement setStatement = (SetStatement)theEObject;
			T result = caseSetStatement(setStatement);
			// SqlStatement is the only fallback for a SET statement. A subclass that hooks
			// caseSqlStatement therefore sees SET statements whenever caseSetStatement returns
			// null.
			if (result == null) result = caseSqlStatement(setStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 3:
		{
			ResetStatement resetStatement = (ResetStatement)theEObject;
			T result = caseResetStatement(resetStatement);
			// RESET follows the same two-step chain as SET: its own hook first, then the
			// SqlStatement hook.
			if (result == null) result = caseSqlStatement(resetStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 4:
		{
			DDLStatement ddlStatement = (DDLStatement)theEObject;
			// The order is DDL, then Exec, then Sql. A non-null caseExecStatement would hide
			// caseSqlStatement from every DDL statement, but it can never hide caseDDLStatement,
			// which runs first.
			T result = caseDDLStatement(ddlStatement);
			if (result == null) result = caseExecStatement(ddlStatement);
			if (result == null) result = caseSqlStatement(ddlStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 5:
		{
			ExplainStatement explainStatement = (ExplainStatement)theEObject;
			T result = caseExplainStatement(explainStatement);
			// ExplainStatement skips the ExecStatement level and goes straight to
			// caseSqlStatement, so a hook at the Exec level never sees EXPLAIN.
			if (result == null) result = caseSqlStatement(explainStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 6:
		{
			ExecStatement execStatement = (ExecStatement)theEObject;
			// A plain ExecStatement has a single fallback level, the SqlStatement hook.
			T result = caseExecStatement(execStatement);
			if (result == null) result = caseSqlStatement(execStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 7:
		{
			LoadStatement loadStatement = (LoadStatement)theEObject;
			T result = caseLoadStatement(loadStatement);
			// LoadStatement reaches SqlStatement through ExecStatement but never passes through
			// caseDDLStatement. A DDL-level override therefore does not affect LOAD.
			if (result == null) result = caseExecStatement(loadStatement);
			if (result == null) result = caseSqlStatement(loadStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 8:
		{
			ExportStatement exportStatement = (ExportStatement)theEObject;
			// ExportStatement has no Exec or Sql fallback here, so hooks at those levels never
			// receive it. Only caseExportStatement or defaultCase can answer.
			T result = caseExportStatement(exportStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 9:
		{
			ImportStatement importStatement = (ImportStatement)theEObject;
			// ImportStatement is handled like ExportStatement: its own hook, then defaultCase,
			// with no statement-level fallback in between.
			T result = caseImportStatement(importStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 10:
		{
			CreateDatabaseStatement createDatabaseStatement = (CreateDatabaseStatement)theEObject;
			// Worked example: suppose only caseExecStatement is overridden, returning "x". A
			// CreateDatabaseStatement gets null from caseCreateDatabaseStatement, caseDDLStatement
			// and caseStatementsWithIfNotExists, then "x" from caseExecStatement. caseSqlStatement
			// and defaultCase are never called.
			T result = caseCreateDatabaseStatement(createDatabaseStatement);
			if (result == null) result = caseDDLStatement(createDatabaseStatement);
			// The IfNotExists mix-in ranks between the DDL level and the Exec level. A DDL hook
			// that returns non-null therefore keeps it from being consulted at all.
			if (result == null) result = caseStatementsWithIfNotExists(createDatabaseStatement);
			if (result == null) result = caseExecStatement(createDatabaseStatement);
			if (result == null) result = caseSqlStatement(createDatabaseStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 11:
		{
			DatabaseComment databaseComment = (DatabaseComment)theEObject;
			// DatabaseComment, DbLocation, DbProperties and DbPropertiesList each stop at their
			// own hook. None of them falls back to a statement-level callback.
			T result = caseDatabaseComment(databaseComment);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 12:
		{
			DbLocation dbLocation = (DbLocation)theEObject;
			T result = caseDbLocation(dbLocation);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 13:
		{
			DbProperties dbProperties = (DbProperties)theEObject;
			T result = caseDbProperties(dbProperties);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 14:
		{
			DbPropertiesList dbPropertiesList = (DbPropertiesList)theEObject;
			T result = caseDbPropertiesList(dbPropertiesList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 15:
		{
			UseStatement useStatement = (UseStatement)theEObject;
			T result = caseUseStatement(useStatement);
			if (result == null) result = caseDDLStatement(useStatement);
			// A USE statement also carries a database reference. That hook is asked after the DDL
			// hook but before the Exec and Sql hooks.
			if (result == null) result = caseRulesWithDatabaseRef(useStatement);
			if (result == null) result = caseExecStatement(useStatement);
			if (result == null) result = caseSqlStatement(useStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 16:
		{
			DropDatabaseStatement dropDatabaseStatement = (DropDatabaseStatement)theEObject;
			T result = caseDropDatabaseStatement(dropDatabaseStatement);
			if (result == null) result = caseDDLStatement(dropDatabaseStatement);
			// DROP DATABASE has five fallbacks in order: DDL, database reference, IfExists, Exec,
			// Sql. If caseDDLStatement is overridden to return non-null, none of the four later
			// hooks runs for this statement.
			if (result == null) result = caseRulesWithDatabaseRef(dropDatabaseStatement);
			if (result == null) result = caseStatementsWithIfExists(dropDatabaseStatement);
			if (result == null) result = caseExecStatement(dropDatabaseStatement);
			if (result == null) result = caseSqlStatement(dropDatabaseStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 17:
		{
			// The grouping classes from GroupByClause through HavingCondition have no supertype
			// hooks. Each is answered by its own callback or by defaultCase.
			GroupByClause groupByClause = (GroupByClause)theEObject;
			T result = caseGroupByClause(groupByClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 18:
		{
			GroupingSetExpression groupingSetExpression = (GroupingSetExpression)theEObject;
			T result = caseGroupingSetExpression(groupingSetExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 19:
		{
			GroupingSetExpressionMultiple groupingSetExpressionMultiple = (GroupingSetExpressionMultiple)theEObject;
			T result = caseGroupingSetExpressionMultiple(groupingSetExpressionMultiple);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 20:
		{
			GroupingExpressionSingle groupingExpressionSingle = (GroupingExpressionSingle)theEObject;
			T result = caseGroupingExpressionSingle(groupingExpressionSingle);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 21:
		{
			HavingClause havingClause = (HavingClause)theEObject;
			T result = caseHavingClause(havingClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 22:
		{
			HavingCondition havingCondition = (HavingCondition)theEObject;
			T result = caseHavingCondition(havingCondition);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 23:
		{
			// ExpressionsInParenthese and ExpressionsNotInParenthese are separate branches with no
			// shared fallback. Code that treats both alike must override both hooks.
			ExpressionsInParenthese expressionsInParenthese = (ExpressionsInParenthese)theEObject;
			T result = caseExpressionsInParenthese(expressionsInParenthese);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 24:
		{
			ExpressionsNotInParenthese expressionsNotInParenthese = (ExpressionsNotInParenthese)theEObject;
			T result = caseExpressionsNotInParenthese(expressionsNotInParenthese);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 25:
		{
			// Likewise, neither ColumnRefOrder variant falls back to caseColumnRefOrder. That hook
			// is reached only for a ColumnRefOrder object itself.
			ColumnRefOrderInParenthese columnRefOrderInParenthese = (ColumnRefOrderInParenthese)theEObject;
			T result = caseColumnRefOrderInParenthese(columnRefOrderInParenthese);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 26:
		{
			ColumnRefOrderNotInParenthese columnRefOrderNotInParenthese = (ColumnRefOrderNotInParenthese)theEObject;
			T result = caseColumnRefOrderNotInParenthese(columnRefOrderNotInParenthese);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 27:
		{
			// The ordering and distribution clauses, from OrderByClause to PartitioningSpec, are
			// leaf cases with no supertype hooks.
			OrderByClause orderByClause = (OrderByClause)theEObject;
			T result = caseOrderByClause(orderByClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 28:
		{
			PartitionByClause partitionByClause = (PartitionByClause)theEObject;
			T result = casePartitionByClause(partitionByClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 29:
		{
			DistributeByClause distributeByClause = (DistributeByClause)theEObject;
			T result = caseDistributeByClause(distributeByClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 30:
		{
			ClusterByClause clusterByClause = (ClusterByClause)theEObject;
			T result = caseClusterByClause(clusterByClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 31:
		{
			SortByClause sortByClause = (SortByClause)theEObject;
			T result = caseSortByClause(sortByClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 32:
		{
			PartitioningSpec partitioningSpec = (PartitioningSpec)theEObject;
			T result = casePartitioningSpec(partitioningSpec);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 33:
		{
			// WhereClause stops at its own hook, then defaultCase.
			WhereClause whereClause = (WhereClause)theEObject;
			T result = caseWhereClause(whereClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 34:
		{
			// TableBucketSample and SplitSample do not fall back to caseTableSample, so each
			// sampling class needs its own override.
			TableBucketSample tableBucketSample = (TableBucketSample)theEObject;
			T result = caseTableBucketSample(tableBucketSample);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 35:
		{
			SplitSample splitSample = (SplitSample)theEObject;
			T result = caseSplitSample(splitSample);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 36:
		{
			TableSample tableSample = (TableSample)theEObject;
			T result = caseTableSample(tableSample);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 37:
		{
			Table table = (Table)theEObject;
			T result = caseTable(table);
			// Table tries the table-reference hook before the database-reference hook. A subclass
			// that overrides both therefore sees a Table in caseRulesWithTableRef first.
			if (result == null) result = caseRulesWithTableRef(table);
			if (result == null) result = caseRulesWithDatabaseRef(table);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 38:
		{
			PartiallyScopedTable partiallyScopedTable = (PartiallyScopedTable)theEObject;
			T result = casePartiallyScopedTable(partiallyScopedTable);
			// Unlike Table, PartiallyScopedTable falls back only to the database-reference hook
			// and never reaches caseRulesWithTableRef.
			if (result == null) result = caseRulesWithDatabaseRef(partiallyScopedTable);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 39:
		{
			TableSource tableSource = (TableSource)theEObject;
			// TableSource has no fallback; the table-reference hooks are not consulted for it.
			T result = caseTableSource(tableSource);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 40:
		{
			View view = (View)theEObject;
			T result = caseView(view);
			// View mirrors Table: the view-reference hook comes first, then the database-reference
			// hook.
			if (result == null) result = caseRulesWithViewRef(view);
			if (result == null) result = caseRulesWithDatabaseRef(view);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 41:
		{
			SetPropertyName setPropertyName = (SetPropertyName)theEObject;
			// SetPropertyName and SubQuerySource are leaf cases.
			T result = caseSetPropertyName(setPropertyName);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 42:
		{
			SubQuerySource subQuerySource = (SubQuerySource)theEObject;
			T result = caseSubQuerySource(subQuerySource);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 43:
		{
			CreateTableStatement createTableStatement = (CreateTableStatement)theEObject;
			T result = caseCreateTableStatement(createTableStatement);
			// CREATE TABLE follows the same chain as CREATE DATABASE: DDL, IfNotExists, Exec, Sql.
			if (result == null) result = caseDDLStatement(createTableStatement);
			if (result == null) result = caseStatementsWithIfNotExists(createTableStatement);
			if (result == null) result = caseExecStatement(createTableStatement);
			if (result == null) result = caseSqlStatement(createTableStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 44:
		{
			DropTableStatement dropTableStatement = (DropTableStatement)theEObject;
			T result = caseDropTableStatement(dropTableStatement);
			// DROP TABLE uses the IfExists mix-in where CREATE TABLE uses IfNotExists. Both rank
			// after DDL and before Exec.
			if (result == null) result = caseDDLStatement(dropTableStatement);
			if (result == null) result = caseStatementsWithIfExists(dropTableStatement);
			if (result == null) result = caseExecStatement(dropTableStatement);
			if (result == null) result = caseSqlStatement(dropTableStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 45:
		{
			TruncateTableStatement truncateTableStatement = (TruncateTableStatement)theEObject;
			T result = caseTruncateTableStatement(truncateTableStatement);
			// TRUNCATE has no IfExists or IfNotExists level, only DDL, Exec and Sql.
			if (result == null) result = caseDDLStatement(truncateTableStatement);
			if (result == null) result = caseExecStatement(truncateTableStatement);
			if (result == null) result = caseSqlStatement(truncateTableStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 46:
		{
			AlterStatement alterStatement = (AlterStatement)theEObject;
			T result = caseAlterStatement(alterStatement);
			// An AlterStatement is a DDL statement. Its suffix objects are dispatched in their own
			// branches and never fall back to caseAlterStatement.
			if (result == null) result = caseDDLStatement(alterStatement);
			if (result == null) result = caseExecStatement(alterStatement);
			if (result == null) result = caseSqlStatement(alterStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 47:
		{
			RefreshStatement refreshStatement = (RefreshStatement)theEObject;
			T result = caseRefreshStatement(refreshStatement);
			// REFRESH and the SHOW statement below use the plain DDL chain with no mix-in levels.
			if (result == null) result = caseDDLStatement(refreshStatement);
			if (result == null) result = caseExecStatement(refreshStatement);
			if (result == null) result = caseSqlStatement(refreshStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 48:
		{
			ShowStatement showStatement = (ShowStatement)theEObject;
			T result = caseShowStatement(showStatement);
			if (result == null) result = caseDDLStatement(showStatement);
			if (result == null) result = caseExecStatement(showStatement);
			if (result == null) result = caseSqlStatement(showStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 49:
		{
			DatabaseRef databaseRef = (DatabaseRef)theEObject;
			T result = caseDatabaseRef(databaseRef);
			// DatabaseRef falls back to the generic database-reference hook, so overriding
			// caseRulesWithDatabaseRef alone also covers DatabaseRef objects.
			if (result == null) result = caseRulesWithDatabaseRef(databaseRef);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 50:
		{
			LockStatement lockStatement = (LockStatement)theEObject;
			T result = caseLockStatement(lockStatement);
			// LockStatement has no fallbacks; only LockDatabase below adds the database-reference
			// level.
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 51:
		{
			LockDatabase lockDatabase = (LockDatabase)theEObject;
			T result = caseLockDatabase(lockDatabase);
			// LockDatabase reaches the database-reference hook but none of the statement hooks.
			if (result == null) result = caseRulesWithDatabaseRef(lockDatabase);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 52:
		{
			UnlockStatement unlockStatement = (UnlockStatement)theEObject;
			T result = caseUnlockStatement(unlockStatement);
			// UnlockStatement, like LockStatement, stops at its own hook.
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 53:
		{
			UnlockDatabase unlockDatabase = (UnlockDatabase)theEObject;
			T result = caseUnlockDatabase(unlockDatabase);
			// UnlockDatabase mirrors LockDatabase, with the database-reference hook as its only
			// fallback.
			if (result == null) result = caseRulesWithDatabaseRef(unlockDatabase);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 54:
		{
			CreateRoleStatement createRoleStatement = (CreateRoleStatement)theEObject;
			// The role and privilege statements from CreateRoleStatement through
			// ShowRolePrincipals have no fallback between their own hook and defaultCase. Hooks at
			// the DDL, Exec or Sql level never see them.
			T result = caseCreateRoleStatement(createRoleStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 55:
		{
			DropRoleStatement dropRoleStatement = (DropRoleStatement)theEObject;
			T result = caseDropRoleStatement(dropRoleStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 56:
		{
			GrantPrivileges grantPrivileges = (GrantPrivileges)theEObject;
			T result = caseGrantPrivileges(grantPrivileges);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 57:
		{
			RevokePrivileges revokePrivileges = (RevokePrivileges)theEObject;
			T result = caseRevokePrivileges(revokePrivileges);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 58:
		{
			GrantRole grantRole = (GrantRole)theEObject;
			T result = caseGrantRole(grantRole);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 59:
		{
			RevokeRole revokeRole = (RevokeRole)theEObject;
			T result = caseRevokeRole(revokeRole);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 60:
		{
			ShowRoleGrants showRoleGrants = (ShowRoleGrants)theEObject;
			T result = caseShowRoleGrants(showRoleGrants);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 61:
		{
			ShowRoles showRoles = (ShowRoles)theEObject;
			T result = caseShowRoles(showRoles);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 62:
		{
			ShowCurrentRole showCurrentRole = (ShowCurrentRole)theEObject;
			T result = caseShowCurrentRole(showCurrentRole);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 63:
		{
			SetRole setRole = (SetRole)theEObject;
			T result = caseSetRole(setRole);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 64:
		{
			ShowGrants showGrants = (ShowGrants)theEObject;
			T result = caseShowGrants(showGrants);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 65:
		{
			ShowRolePrincipals showRolePrincipals = (ShowRolePrincipals)theEObject;
			T result = caseShowRolePrincipals(showRolePrincipals);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 66:
		{
			PrivilegeIncludeColObject privilegeIncludeColObject = (PrivilegeIncludeColObject)theEObject;
			// PrivilegeIncludeColObject and PrivilegeObject are leaves. PrivObject and
			// PrivObjectCols below add the database-reference level.
			T result = casePrivilegeIncludeColObject(privilegeIncludeColObject);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 67:
		{
			PrivilegeObject privilegeObject = (PrivilegeObject)theEObject;
			T result = casePrivilegeObject(privilegeObject);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 68:
		{
			PrivObject privObject = (PrivObject)theEObject;
			T result = casePrivObject(privObject);
			// PrivObject falls back to the database-reference hook.
			if (result == null) result = caseRulesWithDatabaseRef(privObject);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 69:
		{
			PrivObjectCols privObjectCols = (PrivObjectCols)theEObject;
			T result = casePrivObjectCols(privObjectCols);
			// PrivObjectCols has the same single fallback as PrivObject, with no column-reference
			// level.
			if (result == null) result = caseRulesWithDatabaseRef(privObjectCols);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 70:
		{
			PrivilegeList privilegeList = (PrivilegeList)theEObject;
			// PrivilegeList and PrivlegeDef are leaf cases.
			T result = casePrivilegeList(privilegeList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 71:
		{
			PrivlegeDef privlegeDef = (PrivlegeDef)theEObject;
			T result = casePrivlegeDef(privlegeDef);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 72:
		{
			CreateFunctionStatement createFunctionStatement = (CreateFunctionStatement)theEObject;
			T result = caseCreateFunctionStatement(createFunctionStatement);
			// CREATE FUNCTION uses the plain DDL chain. Unlike the drop form below, it has no
			// IfExists or IfNotExists level.
			if (result == null) result = caseDDLStatement(createFunctionStatement);
			if (result == null) result = caseExecStatement(createFunctionStatement);
			if (result == null) result = caseSqlStatement(createFunctionStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 73:
		{
			DropFunctionStatement dropFunctionStatement = (DropFunctionStatement)theEObject;
			T result = caseDropFunctionStatement(dropFunctionStatement);
			if (result == null) result = caseDDLStatement(dropFunctionStatement);
			// DROP FUNCTION inserts the IfExists mix-in after DDL, matching DROP TABLE.
			if (result == null) result = caseStatementsWithIfExists(dropFunctionStatement);
			if (result == null) result = caseExecStatement(dropFunctionStatement);
			if (result == null) result = caseSqlStatement(dropFunctionStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 74:
		{
			ReloadFunctionStatement reloadFunctionStatement = (ReloadFunctionStatement)theEObject;
			T result = caseReloadFunctionStatement(reloadFunctionStatement);
			// The reload form takes the plain DDL chain.
			if (result == null) result = caseDDLStatement(reloadFunctionStatement);
			if (result == null) result = caseExecStatement(reloadFunctionStatement);
			if (result == null) result = caseSqlStatement(reloadFunctionStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 75:
		{
			CreateMacroStatement createMacroStatement = (CreateMacroStatement)theEObject;
			// CreateMacroStatement has no DDL or statement fallback, unlike CREATE FUNCTION.
			T result = caseCreateMacroStatement(createMacroStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 76:
		{
			DropMacroStatement dropMacroStatement = (DropMacroStatement)theEObject;
			T result = caseDropMacroStatement(dropMacroStatement);
			// DropMacroStatement's only fallback is the IfExists mix-in; statement-level hooks are
			// not consulted.
			if (result == null) result = caseStatementsWithIfExists(dropMacroStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 77:
		{
			CreateViewStatement createViewStatement = (CreateViewStatement)theEObject;
			T result = caseCreateViewStatement(createViewStatement);
			// CREATE VIEW follows the CREATE TABLE chain: DDL, IfNotExists, Exec, Sql.
			if (result == null) result = caseDDLStatement(createViewStatement);
			if (result == null) result = caseStatementsWithIfNotExists(createViewStatement);
			if (result == null) result = caseExecStatement(createViewStatement);
			if (result == null) result = caseSqlStatement(createViewStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 78:
		{
			ViewPartition viewPartition = (ViewPartition)theEObject;
			// ViewPartition is a leaf.
			T result = caseViewPartition(viewPartition);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 79:
		{
			DropViewStatement dropViewStatement = (DropViewStatement)theEObject;
			T result = caseDropViewStatement(dropViewStatement);
			if (result == null) result = caseDDLStatement(dropViewStatement);
			// DROP VIEW follows the DROP TABLE chain: DDL, IfExists, Exec, Sql.
			if (result == null) result = caseStatementsWithIfExists(dropViewStatement);
			if (result == null) result = caseExecStatement(dropViewStatement);
			if (result == null) result = caseSqlStatement(dropViewStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 80:
		{
			ShowFunctionIdentifier showFunctionIdentifier = (ShowFunctionIdentifier)theEObject;
			// The show and describe helper objects, ShowFunctionIdentifier through DescFuncNames,
			// are leaves and reach no statement hook.
			T result = caseShowFunctionIdentifier(showFunctionIdentifier);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 81:
		{
			ShowStmtIdentifier showStmtIdentifier = (ShowStmtIdentifier)theEObject;
			T result = caseShowStmtIdentifier(showStmtIdentifier);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 82:
		{
			DescFuncNames descFuncNames = (DescFuncNames)theEObject;
			T result = caseDescFuncNames(descFuncNames);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 83:
		{
			DescStatement descStatement = (DescStatement)theEObject;
			T result = caseDescStatement(descStatement);
			// DESC and ANALYZE take the plain DDL chain.
			if (result == null) result = caseDDLStatement(descStatement);
			if (result == null) result = caseExecStatement(descStatement);
			if (result == null) result = caseSqlStatement(descStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 84:
		{
			AnalyzeStatement analyzeStatement = (AnalyzeStatement)theEObject;
			T result = caseAnalyzeStatement(analyzeStatement);
			if (result == null) result = caseDDLStatement(analyzeStatement);
			if (result == null) result = caseExecStatement(analyzeStatement);
			if (result == null) result = caseSqlStatement(analyzeStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 85:
		{
			AlterTableStatementSuffix alterTableStatementSuffix = (AlterTableStatementSuffix)theEObject;
			// AlterTableStatementSuffix is the fallback for several suffix classes below, but in
			// its own branch it has no further level.
			T result = caseAlterTableStatementSuffix(alterTableStatementSuffix);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 86:
		{
			AlterTblPartitionStatementSuffix alterTblPartitionStatementSuffix = (AlterTblPartitionStatementSuffix)theEObject;
			// AlterTblPartitionStatementSuffix is likewise a fallback target for partition-level
			// suffixes but has no fallback itself.
			T result = caseAlterTblPartitionStatementSuffix(alterTblPartitionStatementSuffix);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 87:
		{
			AlterStatementPartitionKeyType alterStatementPartitionKeyType = (AlterStatementPartitionKeyType)theEObject;
			T result = caseAlterStatementPartitionKeyType(alterStatementPartitionKeyType);
			// The partition-key-type suffix falls back to the table-suffix hook.
			if (result == null) result = caseAlterTableStatementSuffix(alterStatementPartitionKeyType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 88:
		{
			AlterViewStatementSuffix alterViewStatementSuffix = (AlterViewStatementSuffix)theEObject;
			// AlterViewStatementSuffix is a fallback target for the view suffixes and for
			// SelectStatementWithCTE, but has no fallback of its own.
			T result = caseAlterViewStatementSuffix(alterViewStatementSuffix);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 89:
		{
			AlterDatabaseStatementSuffix alterDatabaseStatementSuffix = (AlterDatabaseStatementSuffix)theEObject;
			T result = caseAlterDatabaseStatementSuffix(alterDatabaseStatementSuffix);
			// The database suffix falls back to the database-reference hook, not to a statement
			// hook.
			if (result == null) result = caseRulesWithDatabaseRef(alterDatabaseStatementSuffix);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 90:
		{
			AlterDatabaseSuffixSetOwner alterDatabaseSuffixSetOwner = (AlterDatabaseSuffixSetOwner)theEObject;
			// Its two concrete forms, SetOwner and Properties, do not fall back to
			// caseAlterDatabaseStatementSuffix, so overriding that hook does not cover them.
			T result = caseAlterDatabaseSuffixSetOwner(alterDatabaseSuffixSetOwner);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 91:
		{
			AlterDatabaseSuffixProperties alterDatabaseSuffixProperties = (AlterDatabaseSuffixProperties)theEObject;
			T result = caseAlterDatabaseSuffixProperties(alterDatabaseSuffixProperties);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 92:
		{
			PrincipalSpecification principalSpecification = (PrincipalSpecification)theEObject;
			// PrincipalSpecification and PrincipalName are leaves.
			T result = casePrincipalSpecification(principalSpecification);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 93:
		{
			PrincipalName principalName = (PrincipalName)theEObject;
			T result = casePrincipalName(principalName);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 94:
		{
			MetastoreCheck metastoreCheck = (MetastoreCheck)theEObject;
			T result = caseMetastoreCheck(metastoreCheck);
			// MetastoreCheck takes the plain DDL chain.
			if (result == null) result = caseDDLStatement(metastoreCheck);
			if (result == null) result = caseExecStatement(metastoreCheck);
			if (result == null) result = caseSqlStatement(metastoreCheck);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 95:
		{
			ListTableName listTableName = (ListTableName)theEObject;
			// ListTableName, ResourceList and Resource are leaves.
			T result = caseListTableName(listTableName);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 96:
		{
			ResourceList resourceList = (ResourceList)theEObject;
			T result = caseResourceList(resourceList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 97:
		{
			Resource resource = (Resource)theEObject;
			T result = caseResource(resource);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 98:
		{
			AlterStatementSuffixRenameView alterStatementSuffixRenameView = (AlterStatementSuffixRenameView)theEObject;
			T result = caseAlterStatementSuffixRenameView(alterStatementSuffixRenameView);
			// A view rename falls back to the view-suffix hook.
			if (result == null) result = caseAlterViewStatementSuffix(alterStatementSuffixRenameView);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 99:
		{
			AlterStatementSuffixRename alterStatementSuffixRename = (AlterStatementSuffixRename)theEObject;
			T result = caseAlterStatementSuffixRename(alterStatementSuffixRename);
			// A table rename falls back to the table-suffix hook.
			if (result == null) result = caseAlterTableStatementSuffix(alterStatementSuffixRename);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 100:
		{
			AlterStatementSuffixAddCol alterStatementSuffixAddCol = (AlterStatementSuffixAddCol)theEObject;
			T result = caseAlterStatementSuffixAddCol(alterStatementSuffixAddCol);
			// Adding a column counts as a partition-level suffix, so
			// caseAlterTblPartitionStatementSuffix catches it if caseAlterStatementSuffixAddCol
			// returns null.
			if (result == null) result = caseAlterTblPartitionStatementSuffix(alterStatementSuffixAddCol);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 101:
		{
			AlterStatementSuffixRenameCol alterStatementSuffixRenameCol = (AlterStatementSuffixRenameCol)theEObject;
			T result = caseAlterStatementSuffixRenameCol(alterStatementSuffixRenameCol);
			// Rename column tries the partition-suffix hook before the column-reference hook.
			if (result == null) result = caseAlterTblPartitionStatementSuffix(alterStatementSuffixRenameCol);
			if (result == null) result = caseRulesWithColumnRef(alterStatementSuffixRenameCol);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 102:
		{
			AlterStatementSuffixUpdateStatsCol alterStatementSuffixUpdateStatsCol = (AlterStatementSuffixUpdateStatsCol)theEObject;
			T result = caseAlterStatementSuffixUpdateStatsCol(alterStatementSuffixUpdateStatsCol);
			// Update stats column has the same two fallbacks, in the same order, as rename column.
			if (result == null) result = caseAlterTblPartitionStatementSuffix(alterStatementSuffixUpdateStatsCol);
			if (result == null) result = caseRulesWithColumnRef(alterStatementSuffixUpdateStatsCol);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 103:
		{
			AlterStatementChangeColPosition alterStatementChangeColPosition = (AlterStatementChangeColPosition)theEObject;
			T result = caseAlterStatementChangeColPosition(alterStatementChangeColPosition);
			// Changing column position reaches only the column-reference hook, not the
			// partition-suffix hook.
			if (result == null) result = caseRulesWithColumnRef(alterStatementChangeColPosition);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 104:
		{
			AlterStatementSuffixAddPartitions alterStatementSuffixAddPartitions = (AlterStatementSuffixAddPartitions)theEObject;
			T result = caseAlterStatementSuffixAddPartitions(alterStatementSuffixAddPartitions);
			// There are three fallbacks: table suffix, view suffix, then IfNotExists. Example:
			// with caseAlterTableStatementSuffix and caseAlterViewStatementSuffix both overridden
			// to non-null, an add-partitions suffix is answered by the table-suffix hook and the
			// view hook never runs.
			if (result == null) result = caseAlterTableStatementSuffix(alterStatementSuffixAddPartitions);
			if (result == null) result = caseAlterViewStatementSuffix(alterStatementSuffixAddPartitions);
			if (result == null) result = caseStatementsWithIfNotExists(alterStatementSuffixAddPartitions);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 105:
		{
			AlterStatementSuffixAddPartitionsElement alterStatementSuffixAddPartitionsElement = (AlterStatementSuffixAddPartitionsElement)theEObject;
			// The per-partition element of an add-partitions suffix is a leaf and does not fall
			// back to the add-partitions hook.
			T result = caseAlterStatementSuffixAddPartitionsElement(alterStatementSuffixAddPartitionsElement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 106:
		{
			AlterStatementSuffixTouch alterStatementSuffixTouch = (AlterStatementSuffixTouch)theEObject;
			// The Touch, Archive and UnArchive suffixes have no fallback, so a table-suffix hook
			// does not see them.
			T result = caseAlterStatementSuffixTouch(alterStatementSuffixTouch);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 107:
		{
			AlterStatementSuffixArchive alterStatementSuffixArchive = (AlterStatementSuffixArchive)theEObject;
			T result = caseAlterStatementSuffixArchive(alterStatementSuffixArchive);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 108:
		{
			AlterStatementSuffixUnArchive alterStatementSuffixUnArchive = (AlterStatementSuffixUnArchive)theEObject;
			T result = caseAlterStatementSuffixUnArchive(alterStatementSuffixUnArchive);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 109:
		{
			DropPartitionSpec dropPartitionSpec = (DropPartitionSpec)theEObject;
			// DropPartitionSpec and DropPartitionVal are leaves.
			T result = caseDropPartitionSpec(dropPartitionSpec);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 110:
		{
			DropPartitionVal dropPartitionVal = (DropPartitionVal)theEObject;
			T result = caseDropPartitionVal(dropPartitionVal);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 111:
		{
			ReplicationClause replicationClause = (ReplicationClause)theEObject;
			// ReplicationClause and PartitionLocation are leaves.
			T result = caseReplicationClause(replicationClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 112:
		{
			PartitionLocation partitionLocation = (PartitionLocation)theEObject;
			T result = casePartitionLocation(partitionLocation);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 113:
		{
			AlterStatementSuffixDropPartitions alterStatementSuffixDropPartitions = (AlterStatementSuffixDropPartitions)theEObject;
			T result = caseAlterStatementSuffixDropPartitions(alterStatementSuffixDropPartitions);
			// Drop partitions mirrors add partitions but ends with the IfExists mix-in instead of
			// IfNotExists.
			if (result == null) result = caseAlterTableStatementSuffix(alterStatementSuffixDropPartitions);
			if (result == null) result = caseAlterViewStatementSuffix(alterStatementSuffixDropPartitions);
			if (result == null) result = caseStatementsWithIfExists(alterStatementSuffixDropPartitions);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 114:
		{
			AlterStatementSuffixProperties alterStatementSuffixProperties = (AlterStatementSuffixProperties)theEObject;
			T result = caseAlterStatementSuffixProperties(alterStatementSuffixProperties);
			// The table-properties suffix falls back to the table-suffix hook only.
			if (result == null) result = caseAlterTableStatementSuffix(alterStatementSuffixProperties);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 115:
		{
			AlterViewSuffixProperties alterViewSuffixProperties = (AlterViewSuffixProperties)theEObject;
			T result = caseAlterViewSuffixProperties(alterViewSuffixProperties);
			// The view-properties suffix tries the view-suffix hook, then IfExists.
			if (result == null) result = caseAlterViewStatementSuffix(alterViewSuffixProperties);
			if (result == null) result = caseStatementsWithIfExists(alterViewSuffixProperties);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 116:
		{
			AlterStatementSuffixSerdeProperties alterStatementSuffixSerdeProperties = (AlterStatementSuffixSerdeProperties)theEObject;
			T result = caseAlterStatementSuffixSerdeProperties(alterStatementSuffixSerdeProperties);
			// The serde-properties suffix falls back to the partition-suffix hook.
			if (result == null) result = caseAlterTblPartitionStatementSuffix(alterStatementSuffixSerdeProperties);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 117:
		{
			TablePartitionPrefix tablePartitionPrefix = (TablePartitionPrefix)theEObject;
			// TablePartitionPrefix is a leaf.
			T result = caseTablePartitionPrefix(tablePartitionPrefix);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 118:
		{
			AlterStatementSuffixFileFormat alterStatementSuffixFileFormat = (AlterStatementSuffixFileFormat)theEObject;
			// The FileFormat, ClusterbySortby and skewed-location suffixes stop at their own hooks
			// and reach neither suffix hook.
			T result = caseAlterStatementSuffixFileFormat(alterStatementSuffixFileFormat);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 119:
		{
			AlterStatementSuffixClusterbySortby alterStatementSuffixClusterbySortby = (AlterStatementSuffixClusterbySortby)theEObject;
			T result = caseAlterStatementSuffixClusterbySortby(alterStatementSuffixClusterbySortby);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 120:
		{
			AlterTblPartitionStatementSuffixSkewedLocation alterTblPartitionStatementSuffixSkewedLocation = (AlterTblPartitionStatementSuffixSkewedLocation)theEObject;
			T result = caseAlterTblPartitionStatementSuffixSkewedLocation(alterTblPartitionStatementSuffixSkewedLocation);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 121:
		{
			SkewedLocations skewedLocations = (SkewedLocations)theEObject;
			// The skewed-location helpers, SkewedLocations through SkewedLocationMap, are leaves.
			T result = caseSkewedLocations(skewedLocations);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 122:
		{
			SkewedLocationsList skewedLocationsList = (SkewedLocationsList)theEObject;
			T result = caseSkewedLocationsList(skewedLocationsList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 123:
		{
			SkewedLocationMap skewedLocationMap = (SkewedLocationMap)theEObject;
			T result = caseSkewedLocationMap(skewedLocationMap);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 124:
		{
			AlterStatementSuffixLocation alterStatementSuffixLocation = (AlterStatementSuffixLocation)theEObject;
			T result = caseAlterStatementSuffixLocation(alterStatementSuffixLocation);
			// The location suffix falls back to the partition-suffix hook.
			if (result == null) result = caseAlterTblPartitionStatementSuffix(alterStatementSuffixLocation);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 125:
		{
			AlterStatementSuffixSkewedby alterStatementSuffixSkewedby = (AlterStatementSuffixSkewedby)theEObject;
			// The Skewedby and ExchangePartition suffixes are leaves.
			T result = caseAlterStatementSuffixSkewedby(alterStatementSuffixSkewedby);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 126:
		{
			AlterStatementSuffixExchangePartition alterStatementSuffixExchangePartition = (AlterStatementSuffixExchangePartition)theEObject;
			T result = caseAlterStatementSuffixExchangePartition(alterStatementSuffixExchangePartition);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 127:
		{
			AlterStatementSuffixRenamePart alterStatementSuffixRenamePart = (AlterStatementSuffixRenamePart)theEObject;
			T result = caseAlterStatementSuffixRenamePart(alterStatementSuffixRenamePart);
			// RenamePart falls back to the partition-suffix hook.
			if (result == null) result = caseAlterTblPartitionStatementSuffix(alterStatementSuffixRenamePart);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 128:
		{
			AlterStatementSuffixStatsPart alterStatementSuffixStatsPart = (AlterStatementSuffixStatsPart)theEObject;
			T result = caseAlterStatementSuffixStatsPart(alterStatementSuffixStatsPart);
			// StatsPart falls back to the column-reference hook, not to a suffix hook.
			if (result == null) result = caseRulesWithColumnRef(alterStatementSuffixStatsPart);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 129:
		{
			AlterStatementSuffixMergeFiles alterStatementSuffixMergeFiles = (AlterStatementSuffixMergeFiles)theEObject;
			// MergeFiles is a leaf.
			T result = caseAlterStatementSuffixMergeFiles(alterStatementSuffixMergeFiles);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 130:
		{
			AlterStatementSuffixBucketNum alterStatementSuffixBucketNum = (AlterStatementSuffixBucketNum)theEObject;
			T result = caseAlterStatementSuffixBucketNum(alterStatementSuffixBucketNum);
			// BucketNum falls back to the partition-suffix hook.
			if (result == null) result = caseAlterTblPartitionStatementSuffix(alterStatementSuffixBucketNum);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 131:
		{
			AlterStatementSuffixCompact alterStatementSuffixCompact = (AlterStatementSuffixCompact)theEObject;
			// Compact is a leaf.
			T result = caseAlterStatementSuffixCompact(alterStatementSuffixCompact);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 132:
		{
			FileFormat fileFormat = (FileFormat)theEObject;
			// FileFormat is not consulted for TableFileFormat; the two are separate branches.
			T result = caseFileFormat(fileFormat);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 133:
		{
			TabTypeExpr tabTypeExpr = (TabTypeExpr)theEObject;
			// TabTypeExpr and PartTypeExpr are leaves.
			T result = caseTabTypeExpr(tabTypeExpr);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 134:
		{
			PartTypeExpr partTypeExpr = (PartTypeExpr)theEObject;
			T result = casePartTypeExpr(partTypeExpr);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 135:
		{
			TableProvider tableProvider = (TableProvider)theEObject;
			// The table options, TableProvider through TableOpts, each stop at their own hook.
			T result = caseTableProvider(tableProvider);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 136:
		{
			OptionKeyValue optionKeyValue = (OptionKeyValue)theEObject;
			T result = caseOptionKeyValue(optionKeyValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 137:
		{
			TableComment tableComment = (TableComment)theEObject;
			T result = caseTableComment(tableComment);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 138:
		{
			TablePartition tablePartition = (TablePartition)theEObject;
			T result = caseTablePartition(tablePartition);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 139:
		{
			TableBuckets tableBuckets = (TableBuckets)theEObject;
			T result = caseTableBuckets(tableBuckets);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 140:
		{
			TableSkewed tableSkewed = (TableSkewed)theEObject;
			T result = caseTableSkewed(tableSkewed);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 141:
		{
			TableOpts tableOpts = (TableOpts)theEObject;
			T result = caseTableOpts(tableOpts);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 142:
		{
			RecordReader recordReader = (RecordReader)theEObject;
			// RecordReader and RecordWriter are leaves.
			T result = caseRecordReader(recordReader);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 143:
		{
			RecordWriter recordWriter = (RecordWriter)theEObject;
			T result = caseRecordWriter(recordWriter);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 144:
		{
			RowFormat rowFormat = (RowFormat)theEObject;
			// RowFormat is not a fallback for RowFormatSerde or RowFormatDelimited below; each has
			// its own branch ending at defaultCase.
			T result = caseRowFormat(rowFormat);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 145:
		{
			TableOrPartition tableOrPartition = (TableOrPartition)theEObject;
			// TableOrPartition, PartitionSpec and PartitionVal are leaves.
			T result = caseTableOrPartition(tableOrPartition);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 146:
		{
			PartitionSpec partitionSpec = (PartitionSpec)theEObject;
			T result = casePartitionSpec(partitionSpec);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 147:
		{
			PartitionVal partitionVal = (PartitionVal)theEObject;
			T result = casePartitionVal(partitionVal);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 148:
		{
			TableRowFormat tableRowFormat = (TableRowFormat)theEObject;
			// TableRowFormat is a leaf.
			T result = caseTableRowFormat(tableRowFormat);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 149:
		{
			TablePropertiesPrefixed tablePropertiesPrefixed = (TablePropertiesPrefixed)theEObject;
			// The three table-properties classes share no fallback.
			T result = caseTablePropertiesPrefixed(tablePropertiesPrefixed);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 150:
		{
			TableProperties tableProperties = (TableProperties)theEObject;
			T result = caseTableProperties(tableProperties);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 151:
		{
			TablePropertiesList tablePropertiesList = (TablePropertiesList)theEObject;
			T result = caseTablePropertiesList(tablePropertiesList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 152:
		{
			KeyValueProperty keyValueProperty = (KeyValueProperty)theEObject;
			// KeyValueProperty, PropertyKey and PropertyValue are leaves.
			T result = caseKeyValueProperty(keyValueProperty);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 153:
		{
			PropertyKey propertyKey = (PropertyKey)theEObject;
			T result = casePropertyKey(propertyKey);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 154:
		{
			PropertyValue propertyValue = (PropertyValue)theEObject;
			T result = casePropertyValue(propertyValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 155:
		{
			RowFormatSerde rowFormatSerde = (RowFormatSerde)theEObject;
			T result = caseRowFormatSerde(rowFormatSerde);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 156:
		{
			RowFormatDelimited rowFormatDelimited = (RowFormatDelimited)theEObject;
			T result = caseRowFormatDelimited(rowFormatDelimited);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 157:
		{
			TableRowFormatFieldIdentifier tableRowFormatFieldIdentifier = (TableRowFormatFieldIdentifier)theEObject;
			// The four row-format identifier classes and TableRowNullFormat share no fallback.
			T result = caseTableRowFormatFieldIdentifier(tableRowFormatFieldIdentifier);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 158:
		{
			TableRowFormatCollItemsIdentifier tableRowFormatCollItemsIdentifier = (TableRowFormatCollItemsIdentifier)theEObject;
			T result = caseTableRowFormatCollItemsIdentifier(tableRowFormatCollItemsIdentifier);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 159:
		{
			TableRowFormatMapKeysIdentifier tableRowFormatMapKeysIdentifier = (TableRowFormatMapKeysIdentifier)theEObject;
			T result = caseTableRowFormatMapKeysIdentifier(tableRowFormatMapKeysIdentifier);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 160:
		{
			TableRowFormatLinesIdentifier tableRowFormatLinesIdentifier = (TableRowFormatLinesIdentifier)theEObject;
			T result = caseTableRowFormatLinesIdentifier(tableRowFormatLinesIdentifier);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 161:
		{
			TableRowNullFormat tableRowNullFormat = (TableRowNullFormat)theEObject;
			T result = caseTableRowNullFormat(tableRowNullFormat);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 162:
		{
			TableFileFormat tableFileFormat = (TableFileFormat)theEObject;
			T result = caseTableFileFormat(tableFileFormat);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 163:
		{
			TableLocation tableLocation = (TableLocation)theEObject;
			// TableLocation is a leaf.
			T result = caseTableLocation(tableLocation);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 164:
		{
			ColumnNameList columnNameList = (ColumnNameList)theEObject;
			// The column-name list classes, ColumnNameList through ExtColumnName, are leaves.
			T result = caseColumnNameList(columnNameList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 165:
		{
			ColumnNameOrderList columnNameOrderList = (ColumnNameOrderList)theEObject;
			T result = caseColumnNameOrderList(columnNameOrderList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 166:
		{
			ColumnNameCommentList columnNameCommentList = (ColumnNameCommentList)theEObject;
			T result = caseColumnNameCommentList(columnNameCommentList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 167:
		{
			ColumnNameComment columnNameComment = (ColumnNameComment)theEObject;
			T result = caseColumnNameComment(columnNameComment);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 168:
		{
			ExtColumnName extColumnName = (ExtColumnName)theEObject;
			T result = caseExtColumnName(extColumnName);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 169:
		{
			SkewedValueElement skewedValueElement = (SkewedValueElement)theEObject;
			// The skewed-value classes, SkewedValueElement through SkewedValueLocationElement, are
			// leaves.
			T result = caseSkewedValueElement(skewedValueElement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 170:
		{
			SkewedColumnValuePairList skewedColumnValuePairList = (SkewedColumnValuePairList)theEObject;
			T result = caseSkewedColumnValuePairList(skewedColumnValuePairList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 171:
		{
			SkewedColumnValuePair skewedColumnValuePair = (SkewedColumnValuePair)theEObject;
			T result = caseSkewedColumnValuePair(skewedColumnValuePair);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 172:
		{
			SkewedColumnValues skewedColumnValues = (SkewedColumnValues)theEObject;
			T result = caseSkewedColumnValues(skewedColumnValues);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 173:
		{
			SkewedColumnValue skewedColumnValue = (SkewedColumnValue)theEObject;
			T result = caseSkewedColumnValue(skewedColumnValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 174:
		{
			SkewedValueLocationElement skewedValueLocationElement = (SkewedValueLocationElement)theEObject;
			T result = caseSkewedValueLocationElement(skewedValueLocationElement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 175:
		{
			ColumnNameOrder columnNameOrder = (ColumnNameOrder)theEObject;
			// ColumnNameOrder and ColumnNameType are leaves.
			T result = caseColumnNameOrder(columnNameOrder);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 176:
		{
			ColumnNameType columnNameType = (ColumnNameType)theEObject;
			T result = caseColumnNameType(columnNameType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 177:
		{
			colTypeList colTypeList = (colTypeList)theEObject;
			// colTypeList is a leaf.
			T result = casecolTypeList(colTypeList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 178:
		{
			Type type = (Type)theEObject;
			// Type is not consulted for PrimitiveType, ListType, StructType, MapType or UnionType.
			// Each of those branches goes from its own hook straight to defaultCase.
			T result = caseType(type);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 179:
		{
			PrimitiveType primitiveType = (PrimitiveType)theEObject;
			T result = casePrimitiveType(primitiveType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 180:
		{
			ListType listType = (ListType)theEObject;
			T result = caseListType(listType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 181:
		{
			StructType structType = (StructType)theEObject;
			T result = caseStructType(structType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 182:
		{
			MapType mapType = (MapType)theEObject;
			T result = caseMapType(mapType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 183:
		{
			UnionType unionType = (UnionType)theEObject;
			T result = caseUnionType(unionType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 184:
		{
			ColumnRefOrder columnRefOrder = (ColumnRefOrder)theEObject;
			// ColumnRefOrder is reached only for a ColumnRefOrder object, not for the in- or
			// not-in-parenthese variants.
			T result = caseColumnRefOrder(columnRefOrder);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 185:
		{
			ColumnNameTypeList columnNameTypeList = (ColumnNameTypeList)theEObject;
			// The type-list classes here and below are leaves.
			T result = caseColumnNameTypeList(columnNameTypeList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 186:
		{
			ColumnNameColonTypeList columnNameColonTypeList = (ColumnNameColonTypeList)theEObject;
			T result = caseColumnNameColonTypeList(columnNameColonTypeList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 187:
		{
			ColumnNameColonType columnNameColonType = (ColumnNameColonType)theEObject;
			T result = caseColumnNameColonType(columnNameColonType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 188:
		{
			TableAllColumns tableAllColumns = (TableAllColumns)theEObject;
			// TableAllColumns, TableOrColumn and AliasList are leaves.
			T result = caseTableAllColumns(tableAllColumns);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 189:
		{
			TableOrColumn tableOrColumn = (TableOrColumn)theEObject;
			T result = caseTableOrColumn(tableOrColumn);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 190:
		{
			AliasList aliasList = (AliasList)theEObject;
			T result = caseAliasList(aliasList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 191:
		{
			SelectClause selectClause = (SelectClause)theEObject;
			// The select clause parts, SelectClause through SelectList, are leaves.
			T result = caseSelectClause(selectClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 192:
		{
			SelectTransformClause selectTransformClause = (SelectTransformClause)theEObject;
			T result = caseSelectTransformClause(selectTransformClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 193:
		{
			SelectList selectList = (SelectList)theEObject;
			T result = caseSelectList(selectList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 194:
		{
			HintClause hintClause = (HintClause)theEObject;
			// The hint classes, HintClause through HintArgName, share no fallback.
			T result = caseHintClause(hintClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 195:
		{
			HintList hintList = (HintList)theEObject;
			T result = caseHintList(hintList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 196:
		{
			hintItem hintItem = (hintItem)theEObject;
			T result = casehintItem(hintItem);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 197:
		{
			HintArgs hintArgs = (HintArgs)theEObject;
			T result = caseHintArgs(hintArgs);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 198:
		{
			HintArgName hintArgName = (HintArgName)theEObject;
			T result = caseHintArgName(hintArgName);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 199:
		{
			SelectItem selectItem = (SelectItem)theEObject;
			// SelectItem is a leaf.
			T result = caseSelectItem(selectItem);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 200:
		{
			PrecedencePlusExpression precedencePlusExpression = (PrecedencePlusExpression)theEObject;
			// Each precedence expression class stops at its own hook and none falls back to
			// caseExpression. A subclass must override every level it wants to see.
			T result = casePrecedencePlusExpression(precedencePlusExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 201:
		{
			PrecedenceAmpersandExpression precedenceAmpersandExpression = (PrecedenceAmpersandExpression)theEObject;
			T result = casePrecedenceAmpersandExpression(precedenceAmpersandExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 202:
		{
			PrecedenceBitwiseXorExpression precedenceBitwiseXorExpression = (PrecedenceBitwiseXorExpression)theEObject;
			T result = casePrecedenceBitwiseXorExpression(precedenceBitwiseXorExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 203:
		{
			PrecedenceStarExpression precedenceStarExpression = (PrecedenceStarExpression)theEObject;
			T result = casePrecedenceStarExpression(precedenceStarExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 204:
		{
			PrecedenceBitwiseOrExpression precedenceBitwiseOrExpression = (PrecedenceBitwiseOrExpression)theEObject;
			T result = casePrecedenceBitwiseOrExpression(precedenceBitwiseOrExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 205:
		{
			PrecedenceNotExpression precedenceNotExpression = (PrecedenceNotExpression)theEObject;
			T result = casePrecedenceNotExpression(precedenceNotExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 206:
		{
			PrecedenceAndExpression precedenceAndExpression = (PrecedenceAndExpression)theEObject;
			T result = casePrecedenceAndExpression(precedenceAndExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 207:
		{
			PrecedenceOrExpression precedenceOrExpression = (PrecedenceOrExpression)theEObject;
			T result = casePrecedenceOrExpression(precedenceOrExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 208:
		{
			PrecedenceEqualExpression precedenceEqualExpression = (PrecedenceEqualExpression)theEObject;
			// PrecedenceEqualExpression, its operator and its single form are separate leaves.
			T result = casePrecedenceEqualExpression(precedenceEqualExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 209:
		{
			PrecedenceEqualOperator precedenceEqualOperator = (PrecedenceEqualOperator)theEObject;
			T result = casePrecedenceEqualOperator(precedenceEqualOperator);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 210:
		{
			PrecedenceEqualExpressionSingle precedenceEqualExpressionSingle = (PrecedenceEqualExpressionSingle)theEObject;
			T result = casePrecedenceEqualExpressionSingle(precedenceEqualExpressionSingle);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 211:
		{
			ExpressionsList expressionsList = (ExpressionsList)theEObject;
			// ExpressionsList is a leaf.
			T result = caseExpressionsList(expressionsList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 212:
		{
			Expression expression = (Expression)theEObject;
			// caseExpression is reached only from this branch.
			T result = caseExpression(expression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 213:
		{
			PrecedenceEqualExpressionMutiple precedenceEqualExpressionMutiple = (PrecedenceEqualExpressionMutiple)theEObject;
			// The multiple form is a leaf, separate from the single form above.
			T result = casePrecedenceEqualExpressionMutiple(precedenceEqualExpressionMutiple);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 214:
		{
			ExpressionsToStruct expressionsToStruct = (ExpressionsToStruct)theEObject;
			// ExpressionsToStruct is a leaf.
			T result = caseExpressionsToStruct(expressionsToStruct);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 215:
		{
			AtomExpression atomExpression = (AtomExpression)theEObject;
			// AtomExpression is also the fallback for SubQueryExpression below.
			T result = caseAtomExpression(atomExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 216:
		{
			PrecedenceFieldExpression precedenceFieldExpression = (PrecedenceFieldExpression)theEObject;
			// The field expression and the unary prefix and suffix expressions are leaves.
			T result = casePrecedenceFieldExpression(precedenceFieldExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 217:
		{
			PrecedenceUnaryPrefixExpression precedenceUnaryPrefixExpression = (PrecedenceUnaryPrefixExpression)theEObject;
			T result = casePrecedenceUnaryPrefixExpression(precedenceUnaryPrefixExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 218:
		{
			PrecedenceUnarySuffixExpression precedenceUnarySuffixExpression = (PrecedenceUnarySuffixExpression)theEObject;
			T result = casePrecedenceUnarySuffixExpression(precedenceUnarySuffixExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 219:
		{
			SubQueryExpression subQueryExpression = (SubQueryExpression)theEObject;
			T result = caseSubQueryExpression(subQueryExpression);
			// A subquery expression falls back to the atom-expression hook.
			if (result == null) result = caseAtomExpression(subQueryExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 220:
		{
			FunctionInvocation functionInvocation = (FunctionInvocation)theEObject;
			// FunctionInvocation and PrincipalIdentifier are leaves.
			T result = caseFunctionInvocation(functionInvocation);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 221:
		{
			PrincipalIdentifier principalIdentifier = (PrincipalIdentifier)theEObject;
			T result = casePrincipalIdentifier(principalIdentifier);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 222:
		{
			Function function = (Function)theEObject;
			T result = caseFunction(function);
			// Function falls back to the database-reference hook; FunctionName and
			// FunctionInvocation do not.
			if (result == null) result = caseRulesWithDatabaseRef(function);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 223:
		{
			FunctionName functionName = (FunctionName)theEObject;
			// FunctionName is a leaf.
			T result = caseFunctionName(functionName);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 224:
		{
			CastExpression castExpression = (CastExpression)theEObject;
			// The cast and case-expression classes, CastExpression through WhenExpression, are
			// leaves.
			T result = caseCastExpression(castExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 225:
		{
			WhenClause whenClause = (WhenClause)theEObject;
			T result = caseWhenClause(whenClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 226:
		{
			CaseExpression caseExpression = (CaseExpression)theEObject;
			T result = caseCaseExpression(caseExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 227:
		{
			WhenExpression whenExpression = (WhenExpression)theEObject;
			T result = caseWhenExpression(whenExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 228:
		{
			NamedExpression namedExpression = (NamedExpression)theEObject;
			// NamedExpression and TransformClause are leaves.
			T result = caseNamedExpression(namedExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 229:
		{
			TransformClause transformClause = (TransformClause)theEObject;
			T result = caseTransformClause(transformClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 230:
		{
			SelectExpression selectExpression = (SelectExpression)theEObject;
			// SelectExpression and SelectExpressionList are leaves.
			T result = caseSelectExpression(selectExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 231:
		{
			SelectExpressionList selectExpressionList = (SelectExpressionList)theEObject;
			T result = caseSelectExpressionList(selectExpressionList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 232:
		{
			WindowClause windowClause = (WindowClause)theEObject;
			// The window classes, WindowClause through WindowFrameBoundary, share no fallback.
			// WindowFrameStartBoundary does not reach caseWindowFrameBoundary.
			T result = caseWindowClause(windowClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 233:
		{
			WindowDefinition windowDefinition = (WindowDefinition)theEObject;
			T result = caseWindowDefinition(windowDefinition);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 234:
		{
			WindowSpecification windowSpecification = (WindowSpecification)theEObject;
			T result = caseWindowSpecification(windowSpecification);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 235:
		{
			WindowFrame windowFrame = (WindowFrame)theEObject;
			T result = caseWindowFrame(windowFrame);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 236:
		{
			WindowRangeExpression windowRangeExpression = (WindowRangeExpression)theEObject;
			T result = caseWindowRangeExpression(windowRangeExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 237:
		{
			WindowValueExpression windowValueExpression = (WindowValueExpression)theEObject;
			T result = caseWindowValueExpression(windowValueExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 238:
		{
			WindowFrameStartBoundary windowFrameStartBoundary = (WindowFrameStartBoundary)theEObject;
			T result = caseWindowFrameStartBoundary(windowFrameStartBoundary);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 239:
		{
			WindowFrameBoundary windowFrameBoundary = (WindowFrameBoundary)theEObject;
			T result = caseWindowFrameBoundary(windowFrameBoundary);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 240:
		{
			SelectStatement selectStatement = (SelectStatement)theEObject;
			// SelectStatement is not a fallback for SetOpSelectStatement or SimpleSelectStatement.
			T result = caseSelectStatement(selectStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 241:
		{
			SetOpSelectStatement setOpSelectStatement = (SetOpSelectStatement)theEObject;
			T result = caseSetOpSelectStatement(setOpSelectStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 242:
		{
			SimpleSelectStatement simpleSelectStatement = (SimpleSelectStatement)theEObject;
			T result = caseSimpleSelectStatement(simpleSelectStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 243:
		{
			SelectStatementWithCTE selectStatementWithCTE = (SelectStatementWithCTE)theEObject;
			T result = caseSelectStatementWithCTE(selectStatementWithCTE);
			// SelectStatementWithCTE falls back to the view-suffix hook, so overriding
			// caseAlterViewStatementSuffix also receives these objects.
			if (result == null) result = caseAlterViewStatementSuffix(selectStatementWithCTE);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 244:
		{
			Body body = (Body)theEObject;
			// Body is not a fallback for RegularBody.
			T result = caseBody(body);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 245:
		{
			InsertClause insertClause = (InsertClause)theEObject;
			T result = caseInsertClause(insertClause);
			// InsertClause falls back to the IfNotExists mix-in.
			if (result == null) result = caseStatementsWithIfNotExists(insertClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 246:
		{
			LimitClause limitClause = (LimitClause)theEObject;
			// LimitClause is a leaf.
			T result = caseLimitClause(limitClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 247:
		{
			ColumnAssignmentClause columnAssignmentClause = (ColumnAssignmentClause)theEObject;
			T result = caseColumnAssignmentClause(columnAssignmentClause);
			// A column assignment falls back to the column-reference hook.
			if (result == null) result = caseRulesWithColumnRef(columnAssignmentClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 248:
		{
			SetColumnsClause setColumnsClause = (SetColumnsClause)theEObject;
			// SetColumnsClause is a leaf.
			T result = caseSetColumnsClause(setColumnsClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 249:
		{
			UpdateStatement updateStatement = (UpdateStatement)theEObject;
			// UpdateStatement has no Exec or Sql fallback here, unlike the cache statements below.
			T result = caseUpdateStatement(updateStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 250:
		{
			CacheStatement cacheStatement = (CacheStatement)theEObject;
			T result = caseCacheStatement(cacheStatement);
			// CacheStatement reaches Sql through Exec.
			if (result == null) result = caseExecStatement(cacheStatement);
			if (result == null) result = caseSqlStatement(cacheStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 251:
		{
			CacheTableStatement cacheTableStatement = (CacheTableStatement)theEObject;
			T result = caseCacheTableStatement(cacheTableStatement);
			// CACHE TABLE, UNCACHE TABLE and CLEAR CACHE each try caseCacheStatement next, so one
			// override there covers all three. Example: if it returns "c" and
			// caseCacheTableStatement returns null, a CacheTableStatement yields "c" and
			// caseExecStatement is never asked.
			if (result == null) result = caseCacheStatement(cacheTableStatement);
			if (result == null) result = caseExecStatement(cacheTableStatement);
			if (result == null) result = caseSqlStatement(cacheTableStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 252:
		{
			UncacheTableStatement uncacheTableStatement = (UncacheTableStatement)theEObject;
			T result = caseUncacheTableStatement(uncacheTableStatement);
			// UNCACHE TABLE has the same chain as CACHE TABLE.
			if (result == null) result = caseCacheStatement(uncacheTableStatement);
			if (result == null) result = caseExecStatement(uncacheTableStatement);
			if (result == null) result = caseSqlStatement(uncacheTableStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 253:
		{
			ClearCacheStatement clearCacheStatement = (ClearCacheStatement)theEObject;
			T result = caseClearCacheStatement(clearCacheStatement);
			// CLEAR CACHE has the same chain again, ending at Sql.
			if (result == null) result = caseCacheStatement(clearCacheStatement);
			if (result == null) result = caseExecStatement(clearCacheStatement);
			if (result == null) result = caseSqlStatement(clearCacheStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 254:
		{
			WithClause withClause = (WithClause)theEObject;
			// WithClause is a leaf.
			T result = caseWithClause(withClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 255:
		{
			QueryStatementExpression queryStatementExpression = (QueryStatementExpression)theEObject;
			T result = caseQueryStatementExpression(queryStatementExpression);
			// QueryStatementExpression is an exec statement and so reaches the Exec and Sql hooks;
			// its body class below does not.
			if (result == null) result = caseExecStatement(queryStatementExpression);
			if (result == null) result = caseSqlStatement(queryStatementExpression);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 256:
		{
			QueryStatementExpressionBody queryStatementExpressionBody = (QueryStatementExpressionBody)theEObject;
			// QueryStatementExpressionBody is a leaf.
			T result = caseQueryStatementExpressionBody(queryStatementExpressionBody);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 257:
		{
			ValueRowConstructor valueRowConstructor = (ValueRowConstructor)theEObject;
			// ValueRowConstructor and ValuesTableConstructor are leaves.
			T result = caseValueRowConstructor(valueRowConstructor);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 258:
		{
			ValuesTableConstructor valuesTableConstructor = (ValuesTableConstructor)theEObject;
			T result = caseValuesTableConstructor(valuesTableConstructor);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 259:
		{
			ValuesClause valuesClause = (ValuesClause)theEObject;
			T result = caseValuesClause(valuesClause);
			// ValuesClause falls back to the virtual-table-source hook.
			if (result == null) result = caseVirtualTableSource(valuesClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 260:
		{
			TableNameColList tableNameColList = (TableNameColList)theEObject;
			// TableNameColList, RegularBody and CteStatement are leaves.
			T result = caseTableNameColList(tableNameColList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 261:
		{
			RegularBody regularBody = (RegularBody)theEObject;
			T result = caseRegularBody(regularBody);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 262:
		{
			CteStatement cteStatement = (CteStatement)theEObject;
			T result = caseCteStatement(cteStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 263:
		{
			FromClause fromClause = (FromClause)theEObject;
			// FromClause and SelectFromClause are leaves.
			T result = caseFromClause(fromClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 264:
		{
			SelectFromClause selectFromClause = (SelectFromClause)theEObject;
			T result = caseSelectFromClause(selectFromClause);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 265:
		{
			JoinSource joinSource = (JoinSource)theEObject;
			// The join classes, JoinSource through JoinToken, share no fallback.
			T result = caseJoinSource(joinSource);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 266:
		{
			JoinCond joinCond = (JoinCond)theEObject;
			T result = caseJoinCond(joinCond);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 267:
		{
			UniqueJoinSource uniqueJoinSource = (UniqueJoinSource)theEObject;
			T result = caseUniqueJoinSource(uniqueJoinSource);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 268:
		{
			UniqueJoinExpr uniqueJoinExpr = (UniqueJoinExpr)theEObject;
			T result = caseUniqueJoinExpr(uniqueJoinExpr);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 269:
		{
			JoinToken joinToken = (JoinToken)theEObject;
			T result = caseJoinToken(joinToken);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 270:
		{
			LateralView lateralView = (LateralView)theEObject;
			// LateralView and TableAlias are leaves.
			T result = caseLateralView(lateralView);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 271:
		{
			TableAlias tableAlias = (TableAlias)theEObject;
			T result = caseTableAlias(tableAlias);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 272:
		{
			FromSource fromSource = (FromSource)theEObject;
			// FromSource is not a fallback for FromSource0, VirtualTableSource or
			// FunctionTableSource.
			T result = caseFromSource(fromSource);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 273:
		{
			FromSource0 fromSource0 = (FromSource0)theEObject;
			T result = caseFromSource0(fromSource0);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 274:
		{
			VirtualTableSource virtualTableSource = (VirtualTableSource)theEObject;
			// caseVirtualTableSource is reached from this branch and from ValuesClause.
			T result = caseVirtualTableSource(virtualTableSource);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 275:
		{
			FunctionTableSource functionTableSource = (FunctionTableSource)theEObject;
			// FunctionTableSource is a leaf.
			T result = caseFunctionTableSource(functionTableSource);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 276:
		{
			FromStatement fromStatement = (FromStatement)theEObject;
			// FromStatement is also the fallback for SingleFromStatement.
			T result = caseFromStatement(fromStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 277:
		{
			SingleFromStatement singleFromStatement = (SingleFromStatement)theEObject;
			T result = caseSingleFromStatement(singleFromStatement);
			// A single-from statement falls back to the FromStatement hook.
			if (result == null) result = caseFromStatement(singleFromStatement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 278:
		{
			ColumnEntity columnEntity = (ColumnEntity)theEObject;
			// The entity classes, ColumnEntity through DatabaseEntity, share no fallback.
			T result = caseColumnEntity(columnEntity);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 279:
		{
			RoleEntity roleEntity = (RoleEntity)theEObject;
			T result = caseRoleEntity(roleEntity);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 280:
		{
			IndexEntity indexEntity = (IndexEntity)theEObject;
			T result = caseIndexEntity(indexEntity);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 281:
		{
			ViewEntity viewEntity = (ViewEntity)theEObject;
			T result = caseViewEntity(viewEntity);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 282:
		{
			TableEntity tableEntity = (TableEntity)theEObject;
			T result = caseTableEntity(tableEntity);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 283:
		{
			DatabaseEntity databaseEntity = (DatabaseEntity)theEObject;
			T result = caseDatabaseEntity(databaseEntity);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 284:
		{
			IdentifierSeq identifierSeq = (IdentifierSeq)theEObject;
			// IdentifierSeq and IdentifierList are leaves.
			T result = caseIdentifierSeq(identifierSeq);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 285:
		{
			IdentifierList identifierList = (IdentifierList)theEObject;
			T result = caseIdentifierList(identifierList);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 286:
		{
			Constant constant = (Constant)theEObject;
			// Constant is not a fallback for the string, date, timestamp or interval literal
			// classes.
			T result = caseConstant(constant);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 287:
		{
			STRINGSequence stringSequence = (STRINGSequence)theEObject;
			T result = caseSTRINGSequence(stringSequence);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 288:
		{
			DateLiteral dateLiteral = (DateLiteral)theEObject;
			T result = caseDateLiteral(dateLiteral);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 289:
		{
			TimestampLiteral timestampLiteral = (TimestampLiteral)theEObject;
			T result = caseTimestampLiteral(timestampLiteral);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 290:
		{
			IntervalLiteral intervalLiteral = (IntervalLiteral)theEObject;
			T result = caseIntervalLiteral(intervalLiteral);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 291:
		{
			IntervalConstant intervalConstant = (IntervalConstant)theEObject;
			T result = caseIntervalConstant(intervalConstant);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 292:
		{
			RulesWithTableRef rulesWithTableRef = (RulesWithTableRef)theEObject;
			// The mix-in classes from here to the end of the switch also appear as fallbacks in
			// other branches. Here each is dispatched as its own object, with only defaultCase
			// after it.
			T result = caseRulesWithTableRef(rulesWithTableRef);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 293:
		{
			RulesWithViewRef rulesWithViewRef = (RulesWithViewRef)theEObject;
			T result = caseRulesWithViewRef(rulesWithViewRef);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 294:
		{
			RulesWithColumnRef rulesWithColumnRef = (RulesWithColumnRef)theEObject;
			T result = caseRulesWithColumnRef(rulesWithColumnRef);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 295:
		{
			RulesWithDatabaseRef rulesWithDatabaseRef = (RulesWithDatabaseRef)theEObject;
			T result = caseRulesWithDatabaseRef(rulesWithDatabaseRef);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 296:
		{
			StatementsWithIfExists statementsWithIfExists = (StatementsWithIfExists)theEObject;
			T result = caseStatementsWithIfExists(statementsWithIfExists);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 297:
		{
			StatementsWithIfNotExists statementsWithIfNotExists = (StatementsWithIfNotExists)theEObject;
			T result = caseStatementsWithIfNotExists(statementsWithIfNotExists);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// Any ID with no branch above gets defaultCase without a cast.
		default: return defaultCase(theEObject);
		}
	}

	/**
	 * This hook is asked only from the Statements branch. Every hook in this class returns null,
	 * which dispatch reads as no answer and uses to continue to the next level.
	 */
	public T caseStatements(Statements object)
	{
		return null;
	}

	/**
	 * This is the shared fallback for most statement branches: SET, RESET, EXPLAIN, the Exec and
	 * DDL chains, and the cache and query statements. In each of those chains it is the last hook
	 * before defaultCase, so it sees a statement only when every more specific hook returned null.
	 */
	public T caseSqlStatement(SqlStatement object)
	{
		return null;
	}

	/**
	 * A non-null result here stops a SET statement before caseSqlStatement is asked.
	 */
	public T caseSetStatement(SetStatement object)
	{
		return null;
	}

	/**
	 * RESET hook, in the same position as the SET hook.
	 */
	public T caseResetStatement(ResetStatement object)
	{
		return null;
	}

	/**
	 * This hook is reached for DDLStatement itself and as the first fallback for the create, drop,
	 * use, truncate, alter, refresh, show, function, view, desc, analyze and metastore-check
	 * statements. In those chains it runs before the IfExists, IfNotExists and database-reference
	 * mix-ins.
	 */
	public T caseDDLStatement(DDLStatement object)
	{
		return null;
	}

	/**
	 * EXPLAIN hook; its only fallback is caseSqlStatement.
	 */
	public T caseExplainStatement(ExplainStatement object)
	{
		return null;
	}

	/**
	 * This hook sits between the DDL or cache level and caseSqlStatement. A non-null result here
	 * hides caseSqlStatement from every statement that reaches it, DDL statements included.
	 */
	public T caseExecStatement(ExecStatement object)
	{
		return null;
	}

	/**
	 * LOAD hook, tried before caseExecStatement.
	 */
	public T caseLoadStatement(LoadStatement object)
	{
		return null;
	}

	/**
	 * This is the only hook an ExportStatement reaches before defaultCase.
	 */
	public T caseExportStatement(ExportStatement object)
	{
		return null;
	}

	/**
	 * This is the only hook an ImportStatement reaches before defaultCase.
	 */
	public T caseImportStatement(ImportStatement object)
	{
		return null;
	}

	/**
	 * First hook for CREATE DATABASE, ahead of the DDL level.
	 */
	public T caseCreateDatabaseStatement(CreateDatabaseStatement object)
	{
		return null;
	}

	/**
	 * The argument is theEObject already cast by its branch, so an override needs no instanceof
	 * check.
	 */
	public T caseDatabaseComment(DatabaseComment object)
	{
		return null;
	}

	public T caseDbLocation(DbLocation object)
	{
		return null;
	}

	public T caseDbProperties(DbProperties object)
	{
		return null;
	}

	public T caseDbPropertiesList(DbPropertiesList object)
	{
		return null;
	}

	/**
	 * USE hook, tried before the DDL, database-reference, Exec and Sql hooks.
	 */
	public T caseUseStatement(UseStatement object)
	{
		return null;
	}

	/**
	 * DROP DATABASE hook, the first of six hooks tried for that statement.
	 */
	public T caseDropDatabaseStatement(DropDatabaseStatement object)
	{
		return null;
	}

	/**
	 * This is the only hook for a GroupByClause; the grouping-set classes do not fall back to it.
	 */
	public T caseGroupByClause(GroupByClause object)
	{
		return null;
	}

	/**
	 * This hook is not asked for GroupingSetExpressionMultiple or GroupingExpressionSingle, which
	 * have their own hooks.
	 */
	public T caseGroupingSetExpression(GroupingSetExpression object)
	{
		return null;
	}

	public T caseGroupingSetExpressionMultiple(GroupingSetExpressionMultiple object)
	{
		return null;
	}

	public T caseGroupingExpressionSingle(GroupingExpressionSingle object)
	{
		return null;
	}

	/**
	 * HavingClause hook; HavingCondition does not fall back here.
	 */
	public T caseHavingClause(HavingClause object)
	{
		return null;
	}

	public T caseHavingCondition(HavingCondition object)
	{
		return null;
	}

	public T caseExpressionsInParenthese(ExpressionsInParenthese object)
	{
		return null;
	}

	public T caseExpressionsNotInParenthese(ExpressionsNotInParenthese object)
	{
		return null;
	}

	public T caseColumnRefOrderInParenthese(ColumnRefOrderInParenthese object)
	{
		return null;
	}

	public T caseColumnRefOrderNotInParenthese(ColumnRefOrderNotInParenthese object)
	{
		return null;
	}

	/**
	 * OrderByClause hook. It is separate from caseColumnNameOrder and caseColumnRefOrder, which
	 * have their own branches.
	 */
	public T caseOrderByClause(OrderByClause object)
	{
		return null;
	}

	public T casePartitionByClause(PartitionByClause object)
	{
		return null;
	}

	public T caseDistributeByClause(DistributeByClause object)
	{
		return null;
	}

	public T caseClusterByClause(ClusterByClause object)
	{
		return null;
	}

	public T caseSortByClause(SortByClause object)
	{
		return null;
	}

	public T casePartitioningSpec(PartitioningSpec object)
	{
		return null;
	}

	/**
	 * WHERE hook. Since no fallback follows it, a non-null result here ends dispatch for the
	 * clause at once.
	 */
	public T caseWhereClause(WhereClause object)
	{
		return null;
	}

	public T caseTableBucketSample(TableBucketSample object)
	{
		return null;
	}

	public T caseSplitSample(SplitSample object)
	{
		return null;
	}

	/**
	 * This hook is reached only for TableSample itself; the bucket and split sample classes bypass
	 * it.
	 */
	public T caseTableSample(TableSample object)
	{
		return null;
	}

	/**
	 * Table hook, followed by caseRulesWithTableRef and then caseRulesWithDatabaseRef.
	 */
	public T caseTable(Table object)
	{
		return null;
	}

	/**
	 * Hook for PartiallyScopedTable, followed only by caseRulesWithDatabaseRef.
	 */
	public T casePartiallyScopedTable(PartiallyScopedTable object)
	{
		return null;
	}

	public T caseTableSource(TableSource object)
	{
		return null;
	}

	/**
	 * View hook, followed by the view-reference and database-reference hooks.
	 */
	public T caseView(View object)
	{
		return null;
	}

	public T caseSetPropertyName(SetPropertyName object)
	{
		return null;
	}

	public T caseSubQuerySource(SubQuerySource object)
	{
		return null;
	}

	/**
	 * CREATE TABLE hook, ahead of the DDL, IfNotExists, Exec and Sql hooks.
	 */
	public T caseCreateTableStatement(CreateTableStatement object)
	{
		return null;
	}

	/**
	 * DROP TABLE hook, ahead of the DDL, IfExists, Exec and Sql hooks.
	 */
	public T caseDropTableStatement(DropTableStatement object)
	{
		return null;
	}

	public T caseTruncateTableStatement(TruncateTableStatement object)
	{
		return null;
	}

	/**
	 * This hook is reached only for AlterStatement objects; none of the suffix classes falls back
	 * to it.
	 */
	public T caseAlterStatement(AlterStatement object)
	{
		return null;
	}

	public T caseRefreshStatement(RefreshStatement object)
	{
		return null;
	}

	public T caseShowStatement(ShowStatement object)
	{
		return null;
	}

	/**
	 * DatabaseRef hook, followed by caseRulesWithDatabaseRef.
	 */
	public T caseDatabaseRef(DatabaseRef object)
	{
		return null;
	}

	public T caseLockStatement(LockStatement object)
	{
		return null;
	}

	/**
	 * LockDatabase hook, followed by caseRulesWithDatabaseRef; LockStatement does not reach it.
	 */
	public T caseLockDatabase(LockDatabase object)
	{
		return null;
	}

	public T caseUnlockStatement(UnlockStatement object)
	{
		return null;
	}

	/**
	 * UnlockDatabase hook; UnlockStatement does not reach it.
	 */
	public T caseUnlockDatabase(UnlockDatabase object)
	{
		return null;
	}

	/**
	 * Each role and grant hook from here to caseShowRolePrincipals is the only hook its branch
	 * asks before defaultCase.
	 */
	public T caseCreateRoleStatement(CreateRoleStatement object)
	{
		return null;
	}

	public T caseDropRoleStatement(DropRoleStatement object)
	{
		return null;
	}

	public T caseGrantPrivileges(GrantPrivileges object)
	{
		return null;
	}

	public T caseRevokePrivileges(RevokePrivileges object)
	{
		return null;
	}

	public T caseGrantRole(GrantRole object)
	{
		return null;
	}

	public T caseRevokeRole(RevokeRole object)
	{
		return null;
	}

	public T caseShowRoleGrants(ShowRoleGrants object)
	{
		return null;
	}

	public T caseShowRoles(ShowRoles object)
	{
		return null;
	}

	public T caseShowCurrentRole(ShowCurrentRole object)
	{
		return null;
	}

	public T caseSetRole(SetRole object)
	{
		return null;
	}

	public T caseShowGrants(ShowGrants object)
	{
		return null;
	}

	public T caseShowRolePrincipals(ShowRolePrincipals object)
	{
		return null;
	}

	public T casePrivilegeIncludeColObject(PrivilegeIncludeColObject object)
	{
		return null;
	}

	public T casePrivilegeObject(PrivilegeObject object)
	{
		return null;
	}

	/**
	 * PrivObject hook, followed by caseRulesWithDatabaseRef.
	 */
	public T casePrivObject(PrivObject object)
	{
		return null;
	}

	/**
	 * PrivObjectCols hook, followed by caseRulesWithDatabaseRef.
	 */
	public T casePrivObjectCols(PrivObjectCols object)
	{
		return null;
	}

	public T casePrivilegeList(PrivilegeList object)
	{
		return null;
	}

	public T casePrivlegeDef(PrivlegeDef object)
	{
		return null;
	}

	/**
	 * CREATE FUNCTION hook, ahead of the plain DDL chain.
	 */
	public T caseCreateFunctionStatement(CreateFunctionStatement object)
	{
		return null;
	}

	/**
	 * DROP FUNCTION hook, ahead of the DDL, IfExists, Exec and Sql hooks.
	 */
	public T caseDropFunctionStatement(DropFunctionStatement object)
	{
		return null;
	}

	public T caseReloadFunctionStatement(ReloadFunctionStatement object)
	{
		return null;
	}

	/**
	 * This is the only hook a CreateMacroStatement reaches before defaultCase.
	 */
	public T caseCreateMacroStatement(CreateMacroStatement object)
	{
		return null;
	}

	/**
	 * DropMacroStatement hook, followed only by caseStatementsWithIfExists.
	 */
	public T caseDropMacroStatement(DropMacroStatement object)
	{
		return null;
	}

	/**
	 * CREATE VIEW hook, ahead of the DDL, IfNotExists, Exec and Sql hooks.
	 */
	public T caseCreateViewStatement(CreateViewStatement object)
	{
		return null;
	}

	public T caseViewPartition(ViewPartition object)
	{
		return null;
	}

	/**
	 * DROP VIEW hook, ahead of the DDL, IfExists, Exec and Sql hooks.
	 */
	public T caseDropViewStatement(DropViewStatement object)
	{
		return null;
	}

	public T caseShowFunctionIdentifier(ShowFunctionIdentifier object)
	{
		return null;
	}

	public T caseShowStmtIdentifier(ShowStmtIdentifier object)
	{
		return null;
	}

	public T caseDescFuncNames(DescFuncNames object)
	{
		return null;
	}

	public T caseDescStatement(DescStatement object)
	{
		return null;
	}

	public T caseAnalyzeStatement(AnalyzeStatement object)
	{
		return null;
	}

	/**
	 * This is the fallback for the partition-key-type, rename, add-partitions, drop-partitions and
	 * properties suffixes, as well as the own hook of AlterTableStatementSuffix.
	 */
	public T caseAlterTableStatementSuffix(AlterTableStatementSuffix object)
	{
		return null;
	}

	/**
	 * This is the fallback for the add-column, rename-column, update-stats-column,
	 * serde-properties, location, rename-part and bucket-num suffixes.
	 */
	public T caseAlterTblPartitionStatementSuffix(AlterTblPartitionStatementSuffix object)
	{
		return null;
	}

	public T caseAlterStatementPartitionKeyType(AlterStatementPartitionKeyType object)
	{
		return null;
	}

	/**
	 * This is the fallback for view rename, add and drop partitions, view properties and
	 * SelectStatementWithCTE. For the add and drop partitions suffixes it runs only after
	 * caseAlterTableStatementSuffix has returned null.
	 */
	public T caseAlterViewStatementSuffix(AlterViewStatementSuffix object)
	{
		return null;
	}

	/**
	 * This hook is reached only for the AlterDatabaseStatementSuffix object itself, followed by
	 * caseRulesWithDatabaseRef. The SetOwner and Properties forms bypass it.
	 */
	public T caseAlterDatabaseStatementSuffix(AlterDatabaseStatementSuffix object)
	{
		return null;
	}

	public T caseAlterDatabaseSuffixSetOwner(AlterDatabaseSuffixSetOwner object)
	{
		return null;
	}

	public T caseAlterDatabaseSuffixProperties(AlterDatabaseSuffixProperties object)
	{
		return null;
	}

	public T casePrincipalSpecification(PrincipalSpecification object)
	{
		return null;
	}

	public T casePrincipalName(PrincipalName object)
	{
		return null;
	}

	public T caseMetastoreCheck(MetastoreCheck object)
	{
		return null;
	}

	public T caseListTableName(ListTableName object)
	{
		return null;
	}

	public T caseResourceList(ResourceList object)
	{
		return null;
	}

	public T caseResource(Resource object)
	{
		return null;
	}

	public T caseAlterStatementSuffixRenameView(AlterStatementSuffixRenameView object)
	{
		return null;
	}

	public T caseAlterStatementSuffixRename(AlterStatementSuffixRename object)
	{
		return null;
	}

	public T caseAlterStatementSuffixAddCol(AlterStatementSuffixAddCol object)
	{
		return null;
	}

	public T caseAlterStatementSuffixRenameCol(AlterStatementSuffixRenameCol object)
	{
		return null;
	}

	public T caseAlterStatementSuffixUpdateStatsCol(AlterStatementSuffixUpdateStatsCol object)
	{
		return null;
	}

	public T caseAlterStatementChangeColPosition(AlterStatementChangeColPosition object)
	{
		return null;
	}

	/**
	 * Add-partitions hook, the first of four hooks before defaultCase.
	 */
	public T caseAlterStatementSuffixAddPartitions(AlterStatementSuffixAddPartitions object)
	{
		return null;
	}

	public T caseAlterStatementSuffixAddPartitionsElement(AlterStatementSuffixAddPartitionsElement object)
	{
		return null;
	}

	public T caseAlterStatementSuffixTouch(AlterStatementSuffixTouch object)
	{
		return null;
	}

	public T caseAlterStatementSuffixArchive(AlterStatementSuffixArchive object)
	{
		return null;
	}

	public T caseAlterStatementSuffixUnArchive(AlterStatementSuffixUnArchive object)
	{
		return null;
	}

	public T caseDropPartitionSpec(DropPartitionSpec object)
	{
		return null;
	}

	public T caseDropPartitionVal(DropPartitionVal object)
	{
		return null;
	}

	public T caseReplicationClause(ReplicationClause object)
	{
		return null;
	}

	public T casePartitionLocation(PartitionLocation object)
	{
		return null;
	}

	/**
	 * Drop-partitions hook, the first of four hooks before defaultCase.
	 */
	public T caseAlterStatementSuffixDropPartitions(AlterStatementSuffixDropPartitions object)
	{
		return null;
	}

	public T caseAlterStatementSuffixProperties(AlterStatementSuffixProperties object)
	{
		return null;
	}

	/**
	 * View-properties hook, followed by the view-suffix and IfExists hooks.
	 */
	public T caseAlterViewSuffixProperties(AlterViewSuffixProperties object)
	{
		return null;
	}

	public T caseAlterStatementSuffixSerdeProperties(AlterStatementSuffixSerdeProperties object)
	{
		return null;
	}

	public T caseTablePartitionPrefix(TablePartitionPrefix object)
	{
		return null;
	}

	public T caseAlterStatementSuffixFileFormat(AlterStatementSuffixFileFormat object)
	{
		return null;
	}

	public T caseAlterStatementSuffixClusterbySortby(AlterStatementSuffixClusterbySortby object)
	{
		return null;
	}

	public T caseAlterTblPartitionStatementSuffixSkewedLocation(AlterTblPartitionStatementSuffixSkewedLocation object)
	{
		return null;
	}

	public T caseSkewedLocations(SkewedLocations object)
	{
		return null;
	}

	public T caseSkewedLocationsList(SkewedLocationsList object)
	{
		return null;
	}

	public T caseSkewedLocationMap(SkewedLocationMap object)
	{
		return null;
	}

	public T caseAlterStatementSuffixLocation(AlterStatementSuffixLocation object)
	{
		return null;
	}

	public T caseAlterStatementSuffixSkewedby(AlterStatementSuffixSkewedby object)
	{
		return null;
	}

	public T caseAlterStatementSuffixExchangePartition(AlterStatementSuffixExchangePartition object)
	{
		return null;
	}

	public T caseAlterStatementSuffixRenamePart(AlterStatementSuffixRenamePart object)
	{
		return null;
	}

	public T caseAlterStatementSuffixStatsPart(AlterStatementSuffixStatsPart object)
	{
		return null;
	}

	public T caseAlterStatementSuffixMergeFiles(AlterStatementSuffixMergeFiles object)
	{
		return null;
	}

	public T caseAlterStatementSuffixBucketNum(AlterStatementSuffixBucketNum object)
	{
		return null;
	}

	public T caseAlterStatementSuffixCompact(AlterStatementSuffixCompact object)
	{
		return null;
	}

	/**
	 * FileFormat hook; TableFileFormat and AlterStatementSuffixFileFormat do not reach it.
	 */
	public T caseFileFormat(FileFormat object)
	{
		return null;
	}

	public T caseTabTypeExpr(TabTypeExpr object)
	{
		return null;
	}

	public T casePartTypeExpr(PartTypeExpr object)
	{
		return null;
	}

	public T caseTableProvider(TableProvider object)
	{
		return null;
	}

	public T caseOptionKeyValue(OptionKeyValue object)
	{
		return null;
	}

	public T caseTableComment(TableComment object)
	{
		return null;
	}

	public T caseTablePartition(TablePartition object)
	{
		return null;
	}

	public T caseTableBuckets(TableBuckets object)
	{
		return null;
	}

	public T caseTableSkewed(TableSkewed object)
	{
		return null;
	}

	public T caseTableOpts(TableOpts object)
	{
		return null;
	}

	public T caseRecordReader(RecordReader object)
	{
		return null;
	}

	public T caseRecordWriter(RecordWriter object)
	{
		return null;
	}

	/**
	 * RowFormat hook, reached only for RowFormat itself.
	 */
	public T caseRowFormat(RowFormat object)
	{
		return null;
	}

	public T caseTableOrPartition(TableOrPartition object)
	{
		return null;
	}

	public T casePartitionSpec(PartitionSpec object)
	{
		return null;
	}

	public T casePartitionVal(PartitionVal object)
	{
		return null;
	}

	public T caseTableRowFormat(TableRowFormat object)
	{
		return null;
	}

	public T caseTablePropertiesPrefixed(TablePropertiesPrefixed object)
	{
		return null;
	}

	public T caseTableProperties(TableProperties object)
	{
		return null;
	}

	public T caseTablePropertiesList(TablePropertiesList object)
	{
		return null;
	}

	public T caseKeyValueProperty(KeyValueProperty object)
	{
		return null;
	}

	public T casePropertyKey(PropertyKey object)
	{
		return null;
	}

	public T casePropertyValue(PropertyValue object)
	{
		return null;
	}

	public T caseRowFormatSerde(RowFormatSerde object)
	{
		return null;
	}

	public T caseRowFormatDelimited(RowFormatDelimited object)
	{
		return null;
	}

	public T caseTableRowFormatFieldIdentifier(TableRowFormatFieldIdentifier object)
	{
		return null;
	}

	public T caseTableRowFormatCollItemsIdentifier(TableRowFormatCollItemsIdentifier object)
	{
		return null;
	}

	public T caseTableRowFormatMapKeysIdentifier(TableRowFormatMapKeysIdentifier object)
	{
		return null;
	}

	public T caseTableRowFormatLinesIdentifier(TableRowFormatLinesIdentifier object)
	{
		return null;
	}

	public T caseTableRowNullFormat(TableRowNullFormat object)
	{
		return null;
	}

	public T caseTableFileFormat(TableFileFormat object)
	{
		return null;
	}

	public T caseTableLocation(TableLocation object)
	{
		return null;
	}

	public T caseColumnNameList(ColumnNameList object)
	{
		return null;
	}

	public T caseColumnNameOrderList(ColumnNameOrderList object)
	{
		return null;
	}

	public T caseColumnNameCommentList(ColumnNameCommentList object)
	{
		return null;
	}

	public T caseColumnNameComment(ColumnNameComment object)
	{
		return null;
	}

	public T caseExtColumnName(ExtColumnName object)
	{
		return null;
	}

	public T caseSkewedValueElement(SkewedValueElement object)
	{
		return null;
	}

	public T caseSkewedColumnValuePairList(SkewedColumnValuePairList object)
	{
		return null;
	}

	public T caseSkewedColumnValuePair(SkewedColumnValuePair object)
	{
		return null;
	}

	public T caseSkewedColumnValues(SkewedColumnValues object)
	{
		return null;
	}

	public T caseSkewedColumnValue(SkewedColumnValue object)
	{
		return null;
	}

	public T caseSkewedValueLocationElement(SkewedValueLocationElement object)
	{
		return null;
	}

	public T caseColumnNameOrder(ColumnNameOrder object)
	{
		return null;
	}

	public T caseColumnNameType(ColumnNameType object)
	{
		return null;
	}

	public T casecolTypeList(colTypeList object)
	{
		return null;
	}

	/**
	 * Type hook, reached only for Type itself; none of the five concrete type classes falls back
	 * here.
	 */
	public T caseType(Type object)
	{
		return null;
	}

	public T casePrimitiveType(PrimitiveType object)
	{
		return null;
	}

	public T caseListType(ListType object)
	{
		return null;
	}

	public T caseStructType(StructType object)
	{
		return null;
	}

	public T caseMapType(MapType object)
	{
		return null;
	}

	public T caseUnionType(UnionType object)
	{
		return null;
	}

	/**
	 * This hook is reached only for ColumnRefOrder; the parenthesised variants have their own
	 * hooks.
	 */
	public T caseColumnRefOrder(ColumnRefOrder object)
	{
		return null;
	}

	public T caseColumnNameTypeList(ColumnNameTypeList object)
	{
		return null;
	}

	public T caseColumnNameColonTypeList(ColumnNameColonTypeList object)
	{
		return null;
	}

	public T caseColumnNameColonType(ColumnNameColonType object)
	{
		return null;
	}

	public T caseTableAllColumns(TableAllColumns object)
	{
		return null;
	}

	public T caseTableOrColumn(TableOrColumn object)
	{
		return null;
	}

	public T caseAliasList(AliasList object)
	{
		return null;
	}

	public T caseSelectClause(SelectClause object)
	{
		return null;
	}

	public T caseSelectTransformClause(SelectTransformClause object)
	{
		return null;
	}

	public T caseSelectList(SelectList object)
	{
		return null;
	}

	public T caseHintClause(HintClause object)
	{
		return null;
	}

	public T caseHintList(HintList object)
	{
		return null;
	}

	public T casehintItem(hintItem object)
	{
		return null;
	}

	public T caseHintArgs(HintArgs object)
	{
		return null;
	}

	public T caseHintArgName(HintArgName object)
	{
		return null;
	}

	public T caseSelectItem(SelectItem object)
	{
		return null;
	}

	public T casePrecedencePlusExpression(PrecedencePlusExpression object)
	{
		return null;
	}

	public T casePrecedenceAmpersandExpression(PrecedenceAmpersandExpression object)
	{
		return null;
	}

	public T casePrecedenceBitwiseXorExpression(PrecedenceBitwiseXorExpression object)
	{
		return null;
	}

	public T casePrecedenceStarExpression(PrecedenceStarExpression object)
	{
		return null;
	}

	public T casePrecedenceBitwiseOrExpression(PrecedenceBitwiseOrExpression object)
	{
		return null;
	}

	public T casePrecedenceNotExpression(PrecedenceNotExpression object)
	{
		return null;
	}

	public T casePrecedenceAndExpression(PrecedenceAndExpression object)
	{
		return null;
	}

	public T casePrecedenceOrExpression(PrecedenceOrExpression object)
	{
		return null;
	}

	public T casePrecedenceEqualExpression(PrecedenceEqualExpression object)
	{
		return null;
	}

	public T casePrecedenceEqualOperator(PrecedenceEqualOperator object)
	{
		return null;
	}

	public T casePrecedenceEqualExpressionSingle(PrecedenceEqualExpressionSingle object)
	{
		return null;
	}

	public T caseExpressionsList(ExpressionsList object)
	{
		return null;
	}

	/**
	 * Expression hook; neither the precedence classes nor AtomExpression fall back here.
	 */
	public T caseExpression(Expression object)
	{
		return null;
	}

	public T casePrecedenceEqualExpressionMutiple(PrecedenceEqualExpressionMutiple object)
	{
		return null;
	}

	public T caseExpressionsToStruct(ExpressionsToStruct object)
	{
		return null;
	}

	/**
	 * AtomExpression hook, also asked for a SubQueryExpression after caseSubQueryExpression
	 * returns null.
	 */
	public T caseAtomExpression(AtomExpression object)
	{
		return null;
	}

	public T casePrecedenceFieldExpression(PrecedenceFieldExpression object)
	{
		return null;
	}

	public T casePrecedenceUnaryPrefixExpression(PrecedenceUnaryPrefixExpression object)
	{
		return null;
	}

	public T casePrecedenceUnarySuffixExpression(PrecedenceUnarySuffixExpression object)
	{
		return null;
	}

	/**
	 * SubQueryExpression hook, tried before caseAtomExpression.
	 */
	public T caseSubQueryExpression(SubQueryExpression object)
	{
		return null;
	}

	public T caseFunctionInvocation(FunctionInvocation object)
	{
		return null;
	}

	public T casePrincipalIdentifier(PrincipalIdentifier object)
	{
		return null;
	}

	/**
	 * Function hook, followed by caseRulesWithDatabaseRef.
	 */
	public T caseFunction(Function object)
	{
		return null;
	}

	public T caseFunctionName(FunctionName object)
	{
		return null;
	}

	public T caseCastExpression(CastExpression object)
	{
		return null;
	}

	public T caseWhenClause(WhenClause object)
	{
		return null;
	}

	public T caseCaseExpression(CaseExpression object)
	{
		return null;
	}

	public T caseWhenExpression(WhenExpression object)
	{
		return null;
	}

	public T caseNamedExpression(NamedExpression object)
	{
		return null;
	}

	public T caseTransformClause(TransformClause object)
	{
		return null;
	}

	public T caseSelectExpression(SelectExpression object)
	{
		return null;
	}

	public T caseSelectExpressionList(SelectExpressionList object)
	{
		return null;
	}

	public T caseWindowClause(WindowClause object)
	{
		return null;
	}

	public T caseWindowDefinition(WindowDefinition object)
	{
		return null;
	}

	public T caseWindowSpecification(WindowSpecification object)
	{
		return null;
	}

	public T caseWindowFrame(WindowFrame object)
	{
		return null;
	}

	public T caseWindowRangeExpression(WindowRangeExpression object)
	{
		return null;
	}

	public T caseWindowValueExpression(WindowValueExpression object)
	{
		return null;
	}

	public T caseWindowFrameStartBoundary(WindowFrameStartBoundary object)
	{
		return null;
	}

	public T caseWindowFrameBoundary(WindowFrameBoundary object)
	{
		return null;
	}

	/**
	 * This hook is reached only for SelectStatement itself.
	 */
	public T caseSelectStatement(SelectStatement object)
	{
		return null;
	}

	public T caseSetOpSelectStatement(SetOpSelectStatement object)
	{
		return null;
	}

	public T caseSimpleSelectStatement(SimpleSelectStatement object)
	{
		return null;
	}

	/**
	 * SelectStatementWithCTE hook, tried before caseAlterViewStatementSuffix.
	 */
	public T caseSelectStatementWithCTE(SelectStatementWithCTE object)
	{
		return null;
	}

	/**
	 * Body hook; RegularBody bypasses it.
	 */
	public T caseBody(Body object)
	{
		return null;
	}

	/**
	 * InsertClause hook, tried before caseStatementsWithIfNotExists.
	 */
	public T caseInsertClause(InsertClause object)
	{
		return null;
	}

	public T caseLimitClause(LimitClause object)
	{
		return null;
	}

	/**
	 * Column-assignment hook, tried before caseRulesWithColumnRef.
	 */
	public T caseColumnAssignmentClause(ColumnAssignmentClause object)
	{
		return null;
	}

	public T caseSetColumnsClause(SetColumnsClause object)
	{
		return null;
	}

	/**
	 * This is the only hook an UpdateStatement reaches.
	 */
	public T caseUpdateStatement(UpdateStatement object)
	{
		return null;
	}

	/**
	 * This is the shared second-level hook for CACHE TABLE, UNCACHE TABLE and CLEAR CACHE, and the
	 * first hook for CacheStatement itself. In every one of those chains, caseExecStatement
	 * follows it.
	 */
	public T caseCacheStatement(CacheStatement object)
	{
		return null;
	}

	public T caseCacheTableStatement(CacheTableStatement object)
	{
		return null;
	}

	public T caseUncacheTableStatement(UncacheTableStatement object)
	{
		return null;
	}

	public T caseClearCacheStatement(ClearCacheStatement object)
	{
		return null;
	}

	public T caseWithClause(WithClause object)
	{
		return null;
	}

	/**
	 * Query expression hook, followed by the Exec and Sql hooks.
	 */
	public T caseQueryStatementExpression(QueryStatementExpression object)
	{
		return null;
	}

	public T caseQueryStatementExpressionBody(QueryStatementExpressionBody object)
	{
		return null;
	}

	public T caseValueRowConstructor(ValueRowConstructor object)
	{
		return null;
	}

	public T caseValuesTableConstructor(ValuesTableConstructor object)
	{
		return null;
	}

	/**
	 * ValuesClause hook, followed by caseVirtualTableSource.
	 */
	public T caseValuesClause(ValuesClause object)
	{
		return null;
	}

	public T caseTableNameColList(TableNameColList object)
	{
		return null;
	}

	public T caseRegularBody(RegularBody object)
	{
		return null;
	}

	public T caseCteStatement(CteStatement object)
	{
		return null;
	}

	public T caseFromClause(FromClause object)
	{
		return null;
	}

	public T caseSelectFromClause(SelectFromClause object)
	{
		return null;
	}

	public T caseJoinSource(JoinSource object)
	{
		return null;
	}

	public T caseJoinCond(JoinCond object)
	{
		return null;
	}

	public T caseUniqueJoinSource(UniqueJoinSource object)
	{
		return null;
	}

	public T caseUniqueJoinExpr(UniqueJoinExpr object)
	{
		return null;
	}

	public T caseJoinToken(JoinToken object)
	{
		return null;
	}

	public T caseLateralView(LateralView object)
	{
		return null;
	}

	public T caseTableAlias(TableAlias object)
	{
		return null;
	}

	/**
	 * FromSource hook, reached only for FromSource itself.
	 */
	public T caseFromSource(FromSource object)
	{
		return null;
	}

	public T caseFromSource0(FromSource0 object)
	{
		return null;
	}

	/**
	 * This hook is asked for VirtualTableSource objects and, after caseValuesClause returns null,
	 * for ValuesClause objects.
	 */
	public T caseVirtualTableSource(VirtualTableSource object)
	{
		return null;
	}

	public T caseFunctionTableSource(FunctionTableSource object)
	{
		return null;
	}

	/**
	 * This hook is asked for FromStatement objects and as the fallback for SingleFromStatement.
	 */
	public T caseFromStatement(FromStatement object)
	{
		return null;
	}

	/**
	 * SingleFromStatement hook, tried before caseFromStatement.
	 */
	public T caseSingleFromStatement(SingleFromStatement object)
	{
		return null;
	}

	public T caseColumnEntity(ColumnEntity object)
	{
		return null;
	}

	public T caseRoleEntity(RoleEntity object)
	{
		return null;
	}

	public T caseIndexEntity(IndexEntity object)
	{
		return null;
	}

	public T caseViewEntity(ViewEntity object)
	{
		return null;
	}

	public T caseTableEntity(TableEntity object)
	{
		return null;
	}

	public T caseDatabaseEntity(DatabaseEntity object)
	{
		return null;
	}

	public T caseIdentifierSeq(IdentifierSeq object)
	{
		return null;
	}

	public T caseIdentifierList(IdentifierList object)
	{
		return null;
	}

	/**
	 * Constant hook, reached only for Constant itself; the literal classes bypass it.
	 */
	public T caseConstant(Constant object)
	{
		return null;
	}

	public T caseSTRINGSequence(STRINGSequence object)
	{
		return null;
	}

	public T caseDateLiteral(DateLiteral object)
	{
		return null;
	}

	public T caseTimestampLiteral(TimestampLiteral object)
	{
		return null;
	}

	public T caseIntervalLiteral(IntervalLiteral object)
	{
		return null;
	}

	public T caseIntervalConstant(IntervalConstant object)
	{
		return null;
	}

	/**
	 * This hook is asked for a Table as the second of its hooks, and for RulesWithTableRef itself.
	 */
	public T caseRulesWithTableRef(RulesWithTableRef object)
	{
		return null;
	}

	/**
	 * This hook is asked for a View after caseView, and for RulesWithViewRef itself.
	 */
	public T caseRulesWithViewRef(RulesWithViewRef object)
	{
		return null;
	}

	/**
	 * This is the column-reference fallback for rename column, update stats column, change column
	 * position, stats part and column assignment.
	 */
	public T caseRulesWithColumnRef(RulesWithColumnRef object)
	{
		return null;
	}

	/**
	 * This is the database-reference fallback for USE, DROP DATABASE, Table, PartiallyScopedTable,
	 * View, DatabaseRef, LockDatabase, UnlockDatabase, PrivObject, PrivObjectCols, the database
	 * suffix and Function. In the USE and DROP DATABASE chains it runs after caseDDLStatement.
	 */
	public T caseRulesWithDatabaseRef(RulesWithDatabaseRef object)
	{
		return null;
	}

	/**
	 * This is the IfExists fallback for DROP DATABASE, DROP TABLE, DROP FUNCTION,
	 * DropMacroStatement, DROP VIEW, drop partitions and view properties. In DROP DATABASE it
	 * comes after the database-reference hook.
	 */
	public T caseStatementsWithIfExists(StatementsWithIfExists object)
	{
		return null;
	}

	/**
	 * This is the IfNotExists fallback for CREATE DATABASE, CREATE TABLE, CREATE VIEW, add
	 * partitions and InsertClause. In the statement chains it sits between the DDL and Exec
	 * levels.
	 */
	public T caseStatementsWithIfNotExists(StatementsWithIfNotExists object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch, but this is the last case anyway.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	@Override
	public T defaultCase(EObject object)
	{
		// This is the last resort for every branch and for IDs with no branch. Through the EMF
		// base class it also serves objects of other packages whose first-supertype chain never
		// reaches this package. Left as null, doSwitch returns null whenever no hook answered, so
		// callers must treat null as unhandled.
		return null;
	}

} //SparkSqlSwitch
