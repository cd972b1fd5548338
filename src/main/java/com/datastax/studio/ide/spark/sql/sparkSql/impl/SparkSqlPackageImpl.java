package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlFactory;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import java.io.IOException;
import java.net.URL;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;

/**
 * Metadata for the SparkSql model, exposed through the SparkSqlPackage interface. Every class and
 * feature getter finds its object by position: classifiers by their index in the registered
 * package, features by their index in the class's own declared features. The model loaded at init
 * time must keep exactly this order. Adding, removing or reordering an element shifts every later
 * index and makes the getters return the wrong object or fail on the cast.
 */
public class SparkSqlPackageImpl extends EPackageImpl implements SparkSqlPackage
{
	/**
	 * The package filename.
	 */
	protected String packageFilename = "sparkSql.loadinitialization_ecore";

	/**
	 * Each EClass field starts null and is filled the first time its getter runs, and is then
	 * reused. The fields are never reset, so a cached value stays tied to whichever package was
	 * registered at that first call.
	 */
	private EClass statementsEClass = null;

	private EClass sqlStatementEClass = null;

	private EClass setStatementEClass = null;

	private EClass resetStatementEClass = null;

	private EClass ddlStatementEClass = null;

	private EClass explainStatementEClass = null;

	private EClass execStatementEClass = null;

	private EClass loadStatementEClass = null;

	private EClass exportStatementEClass = null;

	private EClass importStatementEClass = null;

	private EClass createDatabaseStatementEClass = null;

	private EClass databaseCommentEClass = null;

	private EClass dbLocationEClass = null;

	private EClass dbPropertiesEClass = null;

	private EClass dbPropertiesListEClass = null;

	private EClass useStatementEClass = null;

	private EClass dropDatabaseStatementEClass = null;

	private EClass groupByClauseEClass = null;

	private EClass groupingSetExpressionEClass = null;

	private EClass groupingSetExpressionMultipleEClass = null;

	private EClass groupingExpressionSingleEClass = null;

	private EClass havingClauseEClass = null;

	private EClass havingConditionEClass = null;

	private EClass expressionsInParentheseEClass = null;

	private EClass expressionsNotInParentheseEClass = null;

	private EClass columnRefOrderInParentheseEClass = null;

	private EClass columnRefOrderNotInParentheseEClass = null;

	private EClass orderByClauseEClass = null;

	private EClass partitionByClauseEClass = null;

	private EClass distributeByClauseEClass = null;

	private EClass clusterByClauseEClass = null;

	private EClass sortByClauseEClass = null;

	private EClass partitioningSpecEClass = null;

	private EClass whereClauseEClass = null;

	private EClass tableBucketSampleEClass = null;

	private EClass splitSampleEClass = null;

	private EClass tableSampleEClass = null;

	private EClass tableEClass = null;

	private EClass partiallyScopedTableEClass = null;

	private EClass tableSourceEClass = null;

	private EClass viewEClass = null;

	private EClass setPropertyNameEClass = null;

	private EClass subQuerySourceEClass = null;

	private EClass createTableStatementEClass = null;

	private EClass dropTableStatementEClass = null;

	private EClass truncateTableStatementEClass = null;

	private EClass alterStatementEClass = null;

	private EClass refreshStatementEClass = null;

	private EClass showStatementEClass = null;

	private EClass databaseRefEClass = null;

	private EClass lockStatementEClass = null;

	private EClass lockDatabaseEClass = null;

	private EClass unlockStatementEClass = null;

	private EClass unlockDatabaseEClass = null;

	private EClass createRoleStatementEClass = null;

	private EClass dropRoleStatementEClass = null;

	private EClass grantPrivilegesEClass = null;

	private EClass revokePrivilegesEClass = null;

	private EClass grantRoleEClass = null;

	private EClass revokeRoleEClass = null;

	private EClass showRoleGrantsEClass = null;

	private EClass showRolesEClass = null;

	private EClass showCurrentRoleEClass = null;

	private EClass setRoleEClass = null;

	private EClass showGrantsEClass = null;

	private EClass showRolePrincipalsEClass = null;

	private EClass privilegeIncludeColObjectEClass = null;

	private EClass privilegeObjectEClass = null;

	private EClass privObjectEClass = null;

	private EClass privObjectColsEClass = null;

	private EClass privilegeListEClass = null;

	private EClass privlegeDefEClass = null;

	private EClass createFunctionStatementEClass = null;

	private EClass dropFunctionStatementEClass = null;

	private EClass reloadFunctionStatementEClass = null;

	private EClass createMacroStatementEClass = null;

	private EClass dropMacroStatementEClass = null;

	private EClass createViewStatementEClass = null;

	private EClass viewPartitionEClass = null;

	private EClass dropViewStatementEClass = null;

	private EClass showFunctionIdentifierEClass = null;

	private EClass showStmtIdentifierEClass = null;

	private EClass descFuncNamesEClass = null;

	private EClass descStatementEClass = null;

	private EClass analyzeStatementEClass = null;

	private EClass alterTableStatementSuffixEClass = null;

	private EClass alterTblPartitionStatementSuffixEClass = null;

	private EClass alterStatementPartitionKeyTypeEClass = null;

	private EClass alterViewStatementSuffixEClass = null;

	private EClass alterDatabaseStatementSuffixEClass = null;

	private EClass alterDatabaseSuffixSetOwnerEClass = null;

	private EClass alterDatabaseSuffixPropertiesEClass = null;

	private EClass principalSpecificationEClass = null;

	private EClass principalNameEClass = null;

	private EClass metastoreCheckEClass = null;

	private EClass listTableNameEClass = null;

	private EClass resourceListEClass = null;

	private EClass resourceEClass = null;

	private EClass alterStatementSuffixRenameViewEClass = null;

	private EClass alterStatementSuffixRenameEClass = null;

	private EClass alterStatementSuffixAddColEClass = null;

	private EClass alterStatementSuffixRenameColEClass = null;

	private EClass alterStatementSuffixUpdateStatsColEClass = null;

	private EClass alterStatementChangeColPositionEClass = null;

	private EClass alterStatementSuffixAddPartitionsEClass = null;

	private EClass alterStatementSuffixAddPartitionsElementEClass = null;

	private EClass alterStatementSuffixTouchEClass = null;

	private EClass alterStatementSuffixArchiveEClass = null;

	private EClass alterStatementSuffixUnArchiveEClass = null;

	private EClass dropPartitionSpecEClass = null;

	private EClass dropPartitionValEClass = null;

	private EClass replicationClauseEClass = null;

	private EClass partitionLocationEClass = null;

	private EClass alterStatementSuffixDropPartitionsEClass = null;

	private EClass alterStatementSuffixPropertiesEClass = null;

	private EClass alterViewSuffixPropertiesEClass = null;

	private EClass alterStatementSuffixSerdePropertiesEClass = null;

	private EClass tablePartitionPrefixEClass = null;

	private EClass alterStatementSuffixFileFormatEClass = null;

	private EClass alterStatementSuffixClusterbySortbyEClass = null;

	private EClass alterTblPartitionStatementSuffixSkewedLocationEClass = null;

	private EClass skewedLocationsEClass = null;

	private EClass skewedLocationsListEClass = null;

	private EClass skewedLocationMapEClass = null;

	private EClass alterStatementSuffixLocationEClass = null;

	private EClass alterStatementSuffixSkewedbyEClass = null;

	private EClass alterStatementSuffixExchangePartitionEClass = null;

	private EClass alterStatementSuffixRenamePartEClass = null;

	private EClass alterStatementSuffixStatsPartEClass = null;

	private EClass alterStatementSuffixMergeFilesEClass = null;

	private EClass alterStatementSuffixBucketNumEClass = null;

	private EClass alterStatementSuffixCompactEClass = null;

	private EClass fileFormatEClass = null;

	private EClass tabTypeExprEClass = null;

	private EClass partTypeExprEClass = null;

	private EClass tableProviderEClass = null;

	private EClass optionKeyValueEClass = null;

	private EClass tableCommentEClass = null;

	private EClass tablePartitionEClass = null;

	private EClass tableBucketsEClass = null;

	private EClass tableSkewedEClass = null;

	private EClass tableOptsEClass = null;

	private EClass recordReaderEClass = null;

	private EClass recordWriterEClass = null;

	private EClass rowFormatEClass = null;

	private EClass tableOrPartitionEClass = null;

	private EClass partitionSpecEClass = null;

	private EClass partitionValEClass = null;

	private EClass tableRowFormatEClass = null;

	private EClass tablePropertiesPrefixedEClass = null;

	private EClass tablePropertiesEClass = null;

	private EClass tablePropertiesListEClass = null;

	private EClass keyValuePropertyEClass = null;

	private EClass propertyKeyEClass = null;

	private EClass propertyValueEClass = null;

	private EClass rowFormatSerdeEClass = null;

	private EClass rowFormatDelimitedEClass = null;

	private EClass tableRowFormatFieldIdentifierEClass = null;

	private EClass tableRowFormatCollItemsIdentifierEClass = null;

	private EClass tableRowFormatMapKeysIdentifierEClass = null;

	private EClass tableRowFormatLinesIdentifierEClass = null;

	private EClass tableRowNullFormatEClass = null;

	private EClass tableFileFormatEClass = null;

	private EClass tableLocationEClass = null;

	private EClass columnNameListEClass = null;

	private EClass columnNameOrderListEClass = null;

	private EClass columnNameCommentListEClass = null;

	private EClass columnNameCommentEClass = null;

	private EClass extColumnNameEClass = null;

	private EClass skewedValueElementEClass = null;

	private EClass skewedColumnValuePairListEClass = null;

	private EClass skewedColumnValuePairEClass = null;

	private EClass skewedColumnValuesEClass = null;

	private EClass skewedColumnValueEClass = null;

	private EClass skewedValueLocationElementEClass = null;

	private EClass columnNameOrderEClass = null;

	private EClass columnNameTypeEClass = null;

	private EClass colTypeListEClass = null;

	private EClass typeEClass = null;

	private EClass primitiveTypeEClass = null;

	private EClass listTypeEClass = null;

	private EClass structTypeEClass = null;

	private EClass mapTypeEClass = null;

	private EClass unionTypeEClass = null;

	private EClass columnRefOrderEClass = null;

	private EClass columnNameTypeListEClass = null;

	private EClass columnNameColonTypeListEClass = null;

	private EClass columnNameColonTypeEClass = null;

	private EClass tableAllColumnsEClass = null;

	private EClass tableOrColumnEClass = null;

	private EClass aliasListEClass = null;

	private EClass selectClauseEClass = null;

	private EClass selectTransformClauseEClass = null;

	private EClass selectListEClass = null;

	private EClass hintClauseEClass = null;

	private EClass hintListEClass = null;

	private EClass hintItemEClass = null;

	private EClass hintArgsEClass = null;

	private EClass hintArgNameEClass = null;

	private EClass selectItemEClass = null;

	private EClass precedencePlusExpressionEClass = null;

	private EClass precedenceAmpersandExpressionEClass = null;

	private EClass precedenceBitwiseXorExpressionEClass = null;

	private EClass precedenceStarExpressionEClass = null;

	private EClass precedenceBitwiseOrExpressionEClass = null;

	private EClass precedenceNotExpressionEClass = null;

	private EClass precedenceAndExpressionEClass = null;

	private EClass precedenceOrExpressionEClass = null;

	private EClass precedenceEqualExpressionEClass = null;

	private EClass precedenceEqualOperatorEClass = null;

	private EClass precedenceEqualExpressionSingleEClass = null;

	private EClass expressionsListEClass = null;

	private EClass expressionEClass = null;

	private EClass precedenceEqualExpressionMutipleEClass = null;

	private EClass expressionsToStructEClass = null;

	private EClass atomExpressionEClass = null;

	private EClass precedenceFieldExpressionEClass = null;

	private EClass precedenceUnaryPrefixExpressionEClass = null;

	private EClass precedenceUnarySuffixExpressionEClass = null;

	private EClass subQueryExpressionEClass = null;

	private EClass functionInvocationEClass = null;

	private EClass principalIdentifierEClass = null;

	private EClass functionEClass = null;

	private EClass functionNameEClass = null;

	private EClass castExpressionEClass = null;

	private EClass whenClauseEClass = null;

	private EClass caseExpressionEClass = null;

	private EClass whenExpressionEClass = null;

	private EClass namedExpressionEClass = null;

	private EClass transformClauseEClass = null;

	private EClass selectExpressionEClass = null;

	private EClass selectExpressionListEClass = null;

	private EClass windowClauseEClass = null;

	private EClass windowDefinitionEClass = null;

	private EClass windowSpecificationEClass = null;

	private EClass windowFrameEClass = null;

	private EClass windowRangeExpressionEClass = null;

	private EClass windowValueExpressionEClass = null;

	private EClass windowFrameStartBoundaryEClass = null;

	private EClass windowFrameBoundaryEClass = null;

	private EClass selectStatementEClass = null;

	private EClass setOpSelectStatementEClass = null;

	private EClass simpleSelectStatementEClass = null;

	private EClass selectStatementWithCTEEClass = null;

	private EClass bodyEClass = null;

	private EClass insertClauseEClass = null;

	private EClass limitClauseEClass = null;

	private EClass columnAssignmentClauseEClass = null;

	private EClass setColumnsClauseEClass = null;

	private EClass updateStatementEClass = null;

	private EClass cacheStatementEClass = null;

	private EClass cacheTableStatementEClass = null;

	private EClass uncacheTableStatementEClass = null;

	private EClass clearCacheStatementEClass = null;

	private EClass withClauseEClass = null;

	private EClass queryStatementExpressionEClass = null;

	private EClass queryStatementExpressionBodyEClass = null;

	private EClass valueRowConstructorEClass = null;

	private EClass valuesTableConstructorEClass = null;

	private EClass valuesClauseEClass = null;

	private EClass tableNameColListEClass = null;

	private EClass regularBodyEClass = null;

	private EClass cteStatementEClass = null;

	private EClass fromClauseEClass = null;

	private EClass selectFromClauseEClass = null;

	private EClass joinSourceEClass = null;

	private EClass joinCondEClass = null;

	private EClass uniqueJoinSourceEClass = null;

	private EClass uniqueJoinExprEClass = null;

	private EClass joinTokenEClass = null;

	private EClass lateralViewEClass = null;

	private EClass tableAliasEClass = null;

	private EClass fromSourceEClass = null;

	private EClass fromSource0EClass = null;

	private EClass virtualTableSourceEClass = null;

	private EClass functionTableSourceEClass = null;

	private EClass fromStatementEClass = null;

	private EClass singleFromStatementEClass = null;

	private EClass columnEntityEClass = null;

	private EClass roleEntityEClass = null;

	private EClass indexEntityEClass = null;

	private EClass viewEntityEClass = null;

	private EClass tableEntityEClass = null;

	private EClass databaseEntityEClass = null;

	private EClass identifierSeqEClass = null;

	private EClass identifierListEClass = null;

	private EClass constantEClass = null;

	private EClass stringSequenceEClass = null;

	private EClass dateLiteralEClass = null;

	private EClass timestampLiteralEClass = null;

	private EClass intervalLiteralEClass = null;

	private EClass intervalConstantEClass = null;

	private EClass rulesWithTableRefEClass = null;

	private EClass rulesWithViewRefEClass = null;

	private EClass rulesWithColumnRefEClass = null;

	private EClass rulesWithDatabaseRefEClass = null;

	private EClass statementsWithIfExistsEClass = null;

	private EClass statementsWithIfNotExistsEClass = null;

	/**
	 * Creates the model <b>Package</b> instance; it is private so that instances are obtained through {@link #init()}.
	 * <p>
	 * @see #init()
	 */
	private SparkSqlPackageImpl()
	{
		// The namespace URI passed here must be the same string that init() and every getter use
		// for registry lookups. If they differ, the lookups find nothing or find another package.
		super( "http://www.datastax.com/studio/ide/spark/sql/SparkSql", SparkSqlFactory.eINSTANCE );
	}

	/**
	 * This is a static flag, so it stays set for as long as the class is loaded. After the first
	 * init() call, later calls no longer build a package and only ask the registry.
	 */
	private static boolean isInited = false;

	/**
	 * Returns the registered package, or creates, loads, fixes and freezes it and registers it with
	 * {@link EPackage.Registry} on the first call.
	 * <p>
	 * @return the package instance.
	 */
	public static SparkSqlPackage init()
	{
		// Later calls return whatever the registry holds under the URI at that moment, not a
		// reference kept by this class. If another entry is put under the URI, that entry is what
		// callers get.
		if ( isInited ) return (SparkSqlPackage) EPackage.Registry.INSTANCE.getEPackage( "http://www.datastax.com/studio/ide/spark/sql/SparkSql" );

		// Obtain or create and register package
		SparkSqlPackageImpl theSparkSqlPackage = (SparkSqlPackageImpl) ( EPackage.Registry.INSTANCE.get( "http://www.datastax.com/studio/ide/spark/sql/SparkSql" ) instanceof SparkSqlPackageImpl ? EPackage.Registry.INSTANCE
				.get( "http://www.datastax.com/studio/ide/spark/sql/SparkSql" ) : new SparkSqlPackageImpl() );

		// The flag is set before loading and fixing. A call to init() made while those steps run
		// therefore takes the early-return path instead of building or loading a second instance.
		isInited = true;

		// Load packages
		theSparkSqlPackage.loadPackage();

		// Fix loaded packages
		theSparkSqlPackage.fixPackageContents();

		// Mark meta-data to indicate it can't be changed
		theSparkSqlPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put( "http://www.datastax.com/studio/ide/spark/sql/SparkSql", theSparkSqlPackage );
		// The returned instance is frozen and is the one now registered under the URI. The getters
		// depend on this, because they look the package up in the registry and not through this.
		return theSparkSqlPackage;
	}

	/**
	 * Returns the meta-object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.Statements <em>'}.
	 * <p>
	 * @return the meta-object for class '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.Statements
	 */
	@Override
	public EClass getStatements()
	{
		// The lookup goes through the global registry rather than this instance. It only resolves
		// once a package is registered under the URI, which init() does as its last step. Index 0
		// means Statements must be the first classifier in the loaded model.
		if ( statementsEClass == null )
			statementsEClass = (EClass) EPackage.Registry.INSTANCE.getEPackage( "http://www.datastax.com/studio/ide/spark/sql/SparkSql" ).getEClassifiers().get( 0 );
		return statementsEClass;
	}

	/**
	 * Returns the meta-object for the containment reference list '{@link com.datastax.studio.ide.spark.sql.sparkSql.Statements#getStatements <em>
	 * }</em>'.
	 * <p>
	 * @return the meta-object for the containment reference list '<em>}</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.Statements#getStatements()
	 * @see #getStatements()
	 */
	@Override
	public EReference getStatements_Statements()
	{
		// getEStructuralFeatures() lists only the features the class declares itself, in model
		// order, and not inherited ones. Index 0 is the statements containment list. The cast to
		// EReference holds only while that slot is a reference.
		return (EReference) getStatements().getEStructuralFeatures().get( 0 );
	}

	/**
	 * Returns the meta-object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement <em>'}.
	 * <p>
	 * @return the meta-object for class '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement
	 */
	@Override
	public EClass getSqlStatement()
	{
		// Index 1 is the second classifier. Each class getter in this file uses its own fixed
		// index, and all of them rely on the same classifier order.
		if ( sqlStatementEClass == null )
			sqlStatementEClass = (EClass) EPackage.Registry.INSTANCE.getEPackage( "http://www.datastax.com/studio/ide/spark/sql/SparkSql" ).getEClassifiers().get( 1 );
		return sqlStatementEClass;
	}

	/**
	 * Returns the meta-object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SetStatement <em>'}.
	 * <p>
	 * @return the meta-object for class '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.SetStatement
	 */
	@Override
	public EClass getSetStatement()
	{
		// Index 2 is the third classifier. The features of this class are read by index in the
		// three getters that follow.
		if ( setStatementEClass == null )
			setStatementEClass = (EClass) EPackage.Registry.INSTANCE.getEPackage( "http://www.datastax.com/studio/ide/spark/sql/SparkSql" ).getEClassifiers().get( 2 );
		return setStatementEClass;
	}

	/**
	 * Returns the meta-object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.SetStatement#getProperty <em>'.
	 * <p>
	 * @return the meta-object for the containment reference '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.SetStatement#getProperty()
	 * @see #getSetStatement()
	 */
	@Override
	public EReference getSetStatement_Property()
	{
		// SetStatement declares three features in this order: 0 is the property reference, 1 is
		// the idents attribute, 2 is the constants reference.
		return (EReference) getSetStatement().getEStructuralFeatures().get( 0 );
	}

	/**
	 * Returns the meta-object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.SetStatement#getIdents <em>'.
	 * <p>
	 * @return the meta-object for the attribute '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.SetStatement#getIdents()
	 * @see #getSetStatement()
	 */
	@Override
	public EAttribute getSetStatement_Idents()
	{
		// The attribute sits between two references. Swapping it with a neighbour in the model
		// would make this EAttribute cast, or one of the EReference casts around it, throw
		// ClassCastException.
		return (EAttribute) getSetStatement().getEStructuralFeatures().get( 1 );
	}

	/**
	 * Returns the meta-object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.SetStatement#getConstants <em>'.
	 * <p>
	 * @return the meta-object for the containment reference '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.SetStatement#getConstants()
	 * @see #getSetStatement()
	 */
	@Override
	public EReference getSetStatement_Constants()
	{
		// This is the last of SetStatement's three declared features. Any feature added to the
		// class in the model must come after it, or this index moves.
		return (EReference) getSetStatement().getEStructuralFeatures().get( 2 );
	}

	/**
	 * Returns the meta-object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ResetStatement <em>'}.
	 * <p>
	 * @return the meta-object for class '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ResetStatement
	 */
	@Override
	public EClass getResetStatement()
	{
		// Index 3. No feature getters are given for ResetStatement, so only its classifier
		// position matters here.
		if ( resetStatementEClass == null )
			resetStatementEClass = (EClass) EPackage.Registry.INSTANCE.getEPackage( "http://www.datastax.com/studio/ide/spark/sql/SparkSql" ).getEClassifiers().get( 3 );
		return resetStatementEClass;
	}

	/**
	 * Returns the meta-object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DDLStatement <em>'}.
	 * <p>
	 * @return the meta-object for class '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.DDLStatement
	 */
	@Override
	public EClass getDDLStatement()
	{
		// Index 4. No feature getters are given for DDLStatement, so only its classifier position
		// matters here.
		if ( ddlStatementEClass == null )
			ddlStatementEClass = (EClass) EPackage.Registry.INSTANCE.getEPackage( "http://www.datastax.com/studio/ide/spark/sql/SparkSql" ).getEClassifiers().get( 4 );
		return ddlStatementEClass;
	}

	/**
	 * Returns the meta-object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExplainStatement <em>'}.
	 * <p>
	 * @return the meta-object for class '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ExplainStatement
	 */
	@Override
	public EClass getExplainStatement()
	{
		// Index 5. This is the same lazy registry lookup as the other class getters; the line
		// break in the chained call does not change it.
		if ( explainStatementEClass == null ) explainStatementEClass = (EClass) EPackage.Registry.INSTANCE.getEPackage( "http://www.datastax.com/studio/ide/spark/sql/SparkSql" ).getEClassifiers()
				.get( 5 );
		return explainStatementEClass;
	}

	/**
	 * Returns the meta-object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExplainStatement#getExplainOptions <em>
	 * }</em>'.
	 * <p>
	 * @return the meta-object for the attribute '<em>}</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ExplainStatement#getExplainOptions()
	 * @see #getExplainStatement()
	 */
	@Override
	public EAttribute getExplainStatement_ExplainOptions()
	{
		// ExplainStatement's declared features are 0 for explainOptions (an attribute), 1 for
		// execStatement and 2 for queryStatementExpression (both references).
		return (EAttribute) getExplainStatement().getEStructuralFeatures().get( 0 );
	}

	/**
	 * Returns the meta-object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExplainStatement#getExecStatement <em>
	 * }</em>'.
	 * <p>
	 * @return the meta-object for the containment reference '<em>}</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ExplainStatement#getExecStatement()
	 * @see #getExplainStatement()
	 */
	@Override
	public EReference getExplainStatement_ExecStatement()
	{
		// Index 1 is the second declared feature of ExplainStatement, following the explainOptions
		// attribute.
		return (EReference) getExplainStatement().getEStructuralFeatures().get( 1 );
	}

	/**
	 * Returns the meta-object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExplainStatement#getQueryStatementExpression
	 * <em>}</em>'.
	 * <p>
	 * @return the meta-object for the containment reference '<em>}</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ExplainStatement#getQueryStatementExpression()
	 * @see #getExplainStatement()
	 */
	@Override
	public EReference getExplainStatement_QueryStatementExpression()
	{
		// Index 2 is the third and last declared feature of ExplainStatement, so it depends on
		// both earlier slots keeping their places.
		return (EReference) getExplainStatement().getEStructuralFeatures().get( 2 );
	}

	/**
	 * Returns the meta-object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExecStatement <em>'}.
	 * <p>
	 * @return the meta-object for class '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ExecStatement
	 */
	@Override
	public EClass getExecStatement()
	{
		// Index 6. The exec statement class is also the type reached through ExplainStatement's
		// feature 1, but this getter reads only the classifier list.
		if ( execStatementEClass == null ) execStatementEClass = (EClass) EPackage.Registry.INSTANCE.getEPackage( "http://www.datastax.com/studio/ide/spark/sql/SparkSql" ).getEClassifiers().get( 6 );
		return execStatementEClass;
	}

	/**
	 * Returns the meta-object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.LoadStatement <em>'}.
	 * <p>
	 * @return the meta-object for class '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.LoadStatement
	 */
	@Override
	public EClass getLoadStatement()
	{
		// Index 7. LoadStatement declares four features, read by position in the next four
		// getters.
		if ( loadStatementEClass == null ) loadStatementEClass = (EClass) EPackage.Registry.INSTANCE.getEPackage( "http://www.datastax.com/studio/ide/spark/sql/SparkSql" ).getEClassifiers().get( 7 );
		return loadStatementEClass;
	}

	/**
	 * Returns the meta-object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.LoadStatement#isIslocal <em>'.
	 * <p>
	 * @return the meta-object for the attribute '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.LoadStatement#isIslocal()
	 * @see #getLoadStatement()
	 */
	@Override
	public EAttribute getLoadStatement_Islocal()
	{
		// LoadStatement slot 0 is the islocal attribute. Slots 0 to 2 are all attributes and slot
		// 3 is a reference, so the three EAttribute casts and the EReference cast each hold only
		// for their own slot.
		return (EAttribute) getLoadStatement().getEStructuralFeatures().get( 0 );
	}

	/**
	 * Returns the meta-object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.LoadStatement#getPath <em>'.
	 * <p>
	 * @return the meta-object for the attribute '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.LoadStatement#getPath()
	 * @see #getLoadStatement()
	 */
	@Override
	public EAttribute getLoadStatement_Path()
	{
		// Slot 1 is the path attribute, between the two flag attributes.
		return (EAttribute) getLoadStatement().getEStructuralFeatures().get( 1 );
	}

	/**
	 * Returns the meta-object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.LoadStatement#isIsoverwrite <em>'.
	 * <p>
	 * @return the meta-object for the attribute '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.LoadStatement#isIsoverwrite()
	 * @see #getLoadStatement()
	 */
	@Override
	public EAttribute getLoadStatement_Isoverwrite()
	{
		// Slot 2 is the isoverwrite attribute, the last attribute before the tab reference.
		return (EAttribute) getLoadStatement().getEStructuralFeatures().get( 2 );
	}

	/**
	 * Returns the meta-object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.LoadStatement#getTab <em>'.
	 * <p>
	 * @return the meta-object for the containment reference '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.LoadStatement#getTab()
	 * @see #getLoadStatement()
	 */
	@Override
	public EReference getLoadStatement_Tab()
	{
		// Slot 3 is the tab containment reference. Inserting any feature ahead of it in the model
		// would leave this getter pointing at a different feature.
		return (EReference) getLoadStatement().getEStructuralFeatures().get( 3 );
	}

	/**
	 * Returns the meta-object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExportStatement <em>'}.
	 * <p>
	 * @return the meta-object for class '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ExportStatement
	 */
	@Override
	public EClass getExportStatement()
	{
		// Index 8. ExportStatement's order is 0 for tab (a reference), 1 for path (an attribute)
		// and 2 for replicationClause (a reference). This order differs from LoadStatement, where
		// the tab reference comes last.
		if ( exportStatementEClass == null ) exportStatementEClass = (EClass) EPackage.Registry.INSTANCE.getEPackage( "http://www.datastax.com/studio/ide/spark/sql/SparkSql" ).getEClassifiers()
				.get( 8 );
		return exportStatementEClass;
	}

	/**
	 * Returns the meta-object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExportStatement#getTab <em>'.
	 * <p>
	 * @return the meta-object for the containment reference '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ExportStatement#getTab()
	 * @see #getExportStatement()
	 */
	@Override
	public EReference getExportStatement_Tab()
	{
		// Slot 0 is the tab reference. Here it comes first, unlike in LoadStatement and
		// ImportStatement, so indexes cannot be copied between these classes.
		return (EReference) getExportStatement().getEStructuralFeatures().get( 0 );
	}

	/**
	 * Returns the meta-object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExportStatement#getPath <em>'.
	 * <p>
	 * @return the meta-object for the attribute '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ExportStatement#getPath()
	 * @see #getExportStatement()
	 */
	@Override
	public EAttribute getExportStatement_Path()
	{
		// Slot 1 is the path attribute, between the two references of ExportStatement.
		return (EAttribute) getExportStatement().getEStructuralFeatures().get( 1 );
	}

	/**
	 * Returns the meta-object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExportStatement#getReplicationClause <em>
	 * }</em>'.
	 * <p>
	 * @return the meta-object for the containment reference '<em>}</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ExportStatement#getReplicationClause()
	 * @see #getExportStatement()
	 */
	@Override
	public EReference getExportStatement_ReplicationClause()
	{
		// Slot 2 is the replicationClause containment reference, the last declared feature of
		// ExportStatement.
		return (EReference) getExportStatement().getEStructuralFeatures().get( 2 );
	}

	/**
	 * Returns the meta-object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ImportStatement <em>'}.
	 * <p>
	 * @return the meta-object for class '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ImportStatement
	 */
	@Override
	public EClass getImportStatement()
	{
		// Index 9. ImportStatement alternates feature kinds: 0 is the ext attribute, 1 is the tab
		// reference, 2 is the path attribute and 3 is the tableLocation reference.
		if ( importStatementEClass == null ) importStatementEClass = (EClass) EPackage.Registry.INSTANCE.getEPackage( "http://www.datastax.com/studio/ide/spark/sql/SparkSql" ).getEClassifiers()
				.get( 9 );
		return importStatementEClass;
	}

	/**
	 * Returns the meta-object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.ImportStatement#getExt <em>'.
	 * <p>
	 * @return the meta-object for the attribute '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ImportStatement#getExt()
	 * @see #getImportStatement()
	 */
	@Override
	public EAttribute getImportStatement_Ext()
	{
		// Slot 0 is the ext attribute. Its neighbour at slot 1 is a reference, so shifting this
		// slot by one breaks the cast.
		return (EAttribute) getImportStatement().getEStructuralFeatures().get( 0 );
	}

	/**
	 * Returns the meta-object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.ImportStatement#getTab <em>'.
	 * <p>
	 * @return the meta-object for the containment reference '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ImportStatement#getTab()
	 * @see #getImportStatement()
	 */
	@Override
	public EReference getImportStatement_Tab()
	{
		// Slot 1 is the tab reference. ImportStatement puts it second, while ExportStatement puts
		// it first and LoadStatement puts it fourth.
		return (EReference) getImportStatement().getEStructuralFeatures().get( 1 );
	}

	/**
	 * Returns the meta-object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.ImportStatement#getPath <em>'.
	 * <p>
	 * @return the meta-object for the attribute '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ImportStatement#getPath()
	 * @see #getImportStatement()
	 */
	@Override
	public EAttribute getImportStatement_Path()
	{
		// Slot 2 is the path attribute, between the tab and tableLocation references.
		return (EAttribute) getImportStatement().getEStructuralFeatures().get( 2 );
	}

	/**
	 * Returns the meta-object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.ImportStatement#getTableLocation <em>'.
	 * <p>
	 * @return the meta-object for the containment reference '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ImportStatement#getTableLocation()
	 * @see #getImportStatement()
	 */
	@Override
	public EReference getImportStatement_TableLocation()
	{
		// Slot 3 is the tableLocation containment reference, the fourth and last declared feature
		// of ImportStatement.
		return (EReference) getImportStatement().getEStructuralFeatures().get( 3 );
	}

	/**
	 * Returns the meta-object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.CreateDatabaseStatement <em>'}.
	 * <p>
	 * @return the meta-object for class '<em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.CreateDatabaseStatement
	 */
	@Override
	public EClass getCreateDatabaseStatement()
	{
		// Index 10 makes CreateDatabaseStatement the eleventh classifier. The class getters in
		// this file cover indexes 0 to 10 in a single unbroken run, so inserting a classifier
		// anywhere before it changes this index.
		if ( createDatabaseStatementEClass == null ) createDatabaseStatementEClass = (EClass) EPackage.Registry.INSTANCE.getEPackage( "http://www.datastax.com/studio/ide/spark/sql/SparkSql" )
				.getEClassifiers().get( 10 );
		return createDatabaseStatementEClass;
	}


  /**
   * Each cache below starts null and is filled on the first call to its getter; nothing shown
   * resets it. The fields follow classifier positions 69 to 97 in the registered package, one step
   * apart. PrivObjectCols is at 69 and Resource is at 97, which makes 29 classes.
   */
  /**
   * Feature accessors rely on position. This returns entry 1 of PrivObject's feature list, and
   * Path and ServerName below use entries 2 and 3. If features are reordered in the metamodel,
   * these indices must move with them, or the cast fails or returns the wrong feature.
   */
  public EReference getPrivObject_PartitionSpec()
  {
    return (EReference)getPrivObject().getEStructuralFeatures().get(1);
  }
  public EAttribute getPrivObject_Path()
  {
    return (EAttribute)getPrivObject().getEStructuralFeatures().get(2);
  }
  public EAttribute getPrivObject_ServerName()
  {
    return (EAttribute)getPrivObject().getEStructuralFeatures().get(3);
  }
  public EClass getPrivObjectCols()
  {
    // The class is resolved through the global registry by namespace URI, not from this instance's
    // own classifier list. The package must already be registered under that URI before the first
    // call.
    if (privObjectColsEClass == null)
    {
      // Index 69 must name an EClass in the registered package. If no package is registered under
      // the URI, getEPackage returns null and this line throws NullPointerException. If the
      // position is past the end, the list throws IndexOutOfBoundsException. If the classifier
      // there is a data type or enum, the cast throws ClassCastException.
      privObjectColsEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(69);
    }
    return privObjectColsEClass;
  }
  /**
   * Feature getters are not cached. Each call goes through getPrivObjectCols(), which performs the
   * registry lookup only the first time, and then reads the feature list again.
   */
  public EReference getPrivObjectCols_Table()
  {
    return (EReference)getPrivObjectCols().getEStructuralFeatures().get(0);
  }
  public EReference getPrivObjectCols_Cols()
  {
    return (EReference)getPrivObjectCols().getEStructuralFeatures().get(1);
  }
  /**
   * PrivObjectCols repeats PrivObject's PartitionSpec, Path and ServerName, but each sits one
   * position later (2, 3, 4) because Cols is inserted at 1. The indices of the two classes are not
   * interchangeable.
   */
  public EReference getPrivObjectCols_PartitionSpec()
  {
    return (EReference)getPrivObjectCols().getEStructuralFeatures().get(2);
  }
  public EAttribute getPrivObjectCols_Path()
  {
    return (EAttribute)getPrivObjectCols().getEStructuralFeatures().get(3);
  }
  public EAttribute getPrivObjectCols_ServerName()
  {
    return (EAttribute)getPrivObjectCols().getEStructuralFeatures().get(4);
  }
  public EClass getPrivilegeList()
  {
    if (privilegeListEClass == null)
    {
      // Index 70 comes straight after PrivObjectCols at 69. Inserting a classifier earlier in the
      // package shifts every hard-coded index from here through 97.
      privilegeListEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(70);
    }
    return privilegeListEClass;
  }
  public EReference getPrivilegeList_Defs()
  {
    return (EReference)getPrivilegeList().getEStructuralFeatures().get(0);
  }
  public EClass getPrivlegeDef()
  {
    if (privlegeDefEClass == null)
    {
      privlegeDefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(71);
    }
    return privlegeDefEClass;
  }
  /**
   * The class name "PrivlegeDef" is spelled this way here and must match the generated interface.
   */
  public EAttribute getPrivlegeDef_PrivlegeType()
  {
    return (EAttribute)getPrivlegeDef().getEStructuralFeatures().get(0);
  }
  public EReference getPrivlegeDef_Cols()
  {
    return (EReference)getPrivlegeDef().getEStructuralFeatures().get(1);
  }
  public EClass getCreateFunctionStatement()
  {
    if (createFunctionStatementEClass == null)
    {
      createFunctionStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(72);
    }
    return createFunctionStatementEClass;
  }
  /**
   * CreateFunctionStatement mixes attributes and references. Positions 0 and 2 are attributes and
   * 1 and 3 are references, so each cast must agree with the kind at its index.
   */
  public EAttribute getCreateFunctionStatement_Temporary()
  {
    return (EAttribute)getCreateFunctionStatement().getEStructuralFeatures().get(0);
  }
  public EReference getCreateFunctionStatement_Function()
  {
    return (EReference)getCreateFunctionStatement().getEStructuralFeatures().get(1);
  }
  public EAttribute getCreateFunctionStatement_Alias()
  {
    return (EAttribute)getCreateFunctionStatement().getEStructuralFeatures().get(2);
  }
  /**
   * The RList reference is the last of four features, at index 3.
   */
  public EReference getCreateFunctionStatement_RList()
  {
    return (EReference)getCreateFunctionStatement().getEStructuralFeatures().get(3);
  }
  public EClass getDropFunctionStatement()
  {
    if (dropFunctionStatementEClass == null)
    {
      dropFunctionStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(73);
    }
    return dropFunctionStatementEClass;
  }
  public EAttribute getDropFunctionStatement_Temporary()
  {
    return (EAttribute)getDropFunctionStatement().getEStructuralFeatures().get(0);
  }
  public EReference getDropFunctionStatement_Function()
  {
    return (EReference)getDropFunctionStatement().getEStructuralFeatures().get(1);
  }
  public EClass getReloadFunctionStatement()
  {
    if (reloadFunctionStatementEClass == null)
    {
      reloadFunctionStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(74);
    }
    return reloadFunctionStatementEClass;
  }
  /**
   * Classifier 74 (ReloadFunctionStatement) is skipped above without feature getters, so the macro
   * statement is at 75.
   */
  public EClass getCreateMacroStatement()
  {
    if (createMacroStatementEClass == null)
    {
      createMacroStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(75);
    }
    return createMacroStatementEClass;
  }
  public EReference getCreateMacroStatement_ColumnNameTypeList()
  {
    return (EReference)getCreateMacroStatement().getEStructuralFeatures().get(0);
  }
  public EReference getCreateMacroStatement_MacroExpression()
  {
    return (EReference)getCreateMacroStatement().getEStructuralFeatures().get(1);
  }
  public EClass getDropMacroStatement()
  {
    if (dropMacroStatementEClass == null)
    {
      dropMacroStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(76);
    }
    return dropMacroStatementEClass;
  }
  public EAttribute getDropMacroStatement_MacroIdent()
  {
    return (EAttribute)getDropMacroStatement().getEStructuralFeatures().get(0);
  }
  public EClass getCreateViewStatement()
  {
    if (createViewStatementEClass == null)
    {
      createViewStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(77);
    }
    return createViewStatementEClass;
  }
  /**
   * CreateViewStatement has getters for positions 0 through 8. The first three are boolean-style
   * attributes (OrReplace, Global, Temporary), and every position from 3 onward is a reference.
   */
  public EAttribute getCreateViewStatement_OrReplace()
  {
    return (EAttribute)getCreateViewStatement().getEStructuralFeatures().get(0);
  }
  public EAttribute getCreateViewStatement_Global()
  {
    return (EAttribute)getCreateViewStatement().getEStructuralFeatures().get(1);
  }
  public EAttribute getCreateViewStatement_Temporary()
  {
    return (EAttribute)getCreateViewStatement().getEStructuralFeatures().get(2);
  }
  public EReference getCreateViewStatement_View()
  {
    return (EReference)getCreateViewStatement().getEStructuralFeatures().get(3);
  }
  public EReference getCreateViewStatement_ColNameCommentList()
  {
    return (EReference)getCreateViewStatement().getEStructuralFeatures().get(4);
  }
  public EReference getCreateViewStatement_Comment()
  {
    return (EReference)getCreateViewStatement().getEStructuralFeatures().get(5);
  }
  public EReference getCreateViewStatement_ViewPartition()
  {
    return (EReference)getCreateViewStatement().getEStructuralFeatures().get(6);
  }
  public EReference getCreateViewStatement_TablePropertiesPrefixed()
  {
    return (EReference)getCreateViewStatement().getEStructuralFeatures().get(7);
  }
  /**
   * SelectWithCTE is the last getter, at position 8. A new feature added before it would push it
   * to 9.
   */
  public EReference getCreateViewStatement_SelectWithCTE()
  {
    return (EReference)getCreateViewStatement().getEStructuralFeatures().get(8);
  }
  public EClass getViewPartition()
  {
    if (viewPartitionEClass == null)
    {
      viewPartitionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(78);
    }
    return viewPartitionEClass;
  }
  public EReference getViewPartition_ColumnNameList()
  {
    return (EReference)getViewPartition().getEStructuralFeatures().get(0);
  }
  public EClass getDropViewStatement()
  {
    if (dropViewStatementEClass == null)
    {
      dropViewStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(79);
    }
    return dropViewStatementEClass;
  }
  public EReference getDropViewStatement_ViewName()
  {
    return (EReference)getDropViewStatement().getEStructuralFeatures().get(0);
  }
  public EClass getShowFunctionIdentifier()
  {
    if (showFunctionIdentifierEClass == null)
    {
      showFunctionIdentifierEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(80);
    }
    return showFunctionIdentifierEClass;
  }
  public EReference getShowFunctionIdentifier_FunctionIdent()
  {
    return (EReference)getShowFunctionIdentifier().getEStructuralFeatures().get(0);
  }
  /**
   * The same identifier slot has two forms: a reference at 0 and a string attribute at 1. Code
   * that reads one of them should expect the other to be the one set.
   */
  public EAttribute getShowFunctionIdentifier_StringFunctionIdent()
  {
    return (EAttribute)getShowFunctionIdentifier().getEStructuralFeatures().get(1);
  }
  public EClass getShowStmtIdentifier()
  {
    if (showStmtIdentifierEClass == null)
    {
      showStmtIdentifierEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(81);
    }
    return showStmtIdentifierEClass;
  }
  public EAttribute getShowStmtIdentifier_ShowIdentifier()
  {
    return (EAttribute)getShowStmtIdentifier().getEStructuralFeatures().get(0);
  }
  /**
   * This uses position 1, an attribute like position 0. Both getters cast to EAttribute.
   */
  public EAttribute getShowStmtIdentifier_ShowString()
  {
    return (EAttribute)getShowStmtIdentifier().getEStructuralFeatures().get(1);
  }
  public EClass getDescFuncNames()
  {
    if (descFuncNamesEClass == null)
    {
      descFuncNamesEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(82);
    }
    return descFuncNamesEClass;
  }
  public EAttribute getDescFuncNames_SysFuncName()
  {
    return (EAttribute)getDescFuncNames().getEStructuralFeatures().get(0);
  }
  /**
   * DescFuncNames has two attributes at 0 and 1, and then a reference at 2.
   */
  public EAttribute getDescFuncNames_StringName()
  {
    return (EAttribute)getDescFuncNames().getEStructuralFeatures().get(1);
  }
  public EReference getDescFuncNames_FunctionName()
  {
    return (EReference)getDescFuncNames().getEStructuralFeatures().get(2);
  }
  public EClass getDescStatement()
  {
    if (descStatementEClass == null)
    {
      descStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(83);
    }
    return descStatementEClass;
  }
  public EReference getDescStatement_DatabaseRef()
  {
    return (EReference)getDescStatement().getEStructuralFeatures().get(0);
  }
  public EReference getDescStatement_Name()
  {
    return (EReference)getDescStatement().getEStructuralFeatures().get(1);
  }
  /**
   * DescOptions is an attribute at position 2, between references. The cast here differs from its
   * neighbours on purpose.
   */
  public EAttribute getDescStatement_DescOptions()
  {
    return (EAttribute)getDescStatement().getEStructuralFeatures().get(2);
  }
  public EReference getDescStatement_Table()
  {
    return (EReference)getDescStatement().getEStructuralFeatures().get(3);
  }
  public EReference getDescStatement_PartitionSpec()
  {
    return (EReference)getDescStatement().getEStructuralFeatures().get(4);
  }
  public EReference getDescStatement_ExtColName()
  {
    return (EReference)getDescStatement().getEStructuralFeatures().get(5);
  }
  public EClass getAnalyzeStatement()
  {
    if (analyzeStatementEClass == null)
    {
      analyzeStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(84);
    }
    return analyzeStatementEClass;
  }
  /**
   * Parttype, spelled as it is here, is a reference at position 0. Noscan at 1 is an attribute.
   */
  public EReference getAnalyzeStatement_Parttype()
  {
    return (EReference)getAnalyzeStatement().getEStructuralFeatures().get(0);
  }
  public EAttribute getAnalyzeStatement_Noscan()
  {
    return (EAttribute)getAnalyzeStatement().getEStructuralFeatures().get(1);
  }
  public EReference getAnalyzeStatement_StatsColumnName()
  {
    return (EReference)getAnalyzeStatement().getEStructuralFeatures().get(2);
  }
  public EClass getAlterTableStatementSuffix()
  {
    if (alterTableStatementSuffixEClass == null)
    {
      alterTableStatementSuffixEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(85);
    }
    return alterTableStatementSuffixEClass;
  }
  /**
   * "ParitionSpec" is spelled this way in the generated API and is used under that name. It is
   * position 0.
   */
  public EReference getAlterTableStatementSuffix_ParitionSpec()
  {
    return (EReference)getAlterTableStatementSuffix().getEStructuralFeatures().get(0);
  }
  public EReference getAlterTableStatementSuffix_AlterTblPartitionStatementSuffix()
  {
    return (EReference)getAlterTableStatementSuffix().getEStructuralFeatures().get(1);
  }
  /**
   * Classifier 86 has no feature getters in this class. Only the class itself is exposed.
   */
  public EClass getAlterTblPartitionStatementSuffix()
  {
    if (alterTblPartitionStatementSuffixEClass == null)
    {
      alterTblPartitionStatementSuffixEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(86);
    }
    return alterTblPartitionStatementSuffixEClass;
  }
  public EClass getAlterStatementPartitionKeyType()
  {
    if (alterStatementPartitionKeyTypeEClass == null)
    {
      alterStatementPartitionKeyTypeEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(87);
    }
    return alterStatementPartitionKeyTypeEClass;
  }
  public EReference getAlterStatementPartitionKeyType_ColumnNameType()
  {
    return (EReference)getAlterStatementPartitionKeyType().getEStructuralFeatures().get(0);
  }
  public EClass getAlterViewStatementSuffix()
  {
    if (alterViewStatementSuffixEClass == null)
    {
      alterViewStatementSuffixEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(88);
    }
    return alterViewStatementSuffixEClass;
  }
  public EClass getAlterDatabaseStatementSuffix()
  {
    if (alterDatabaseStatementSuffixEClass == null)
    {
      alterDatabaseStatementSuffixEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(89);
    }
    return alterDatabaseStatementSuffixEClass;
  }
  /**
   * SuffixProperties is at 0 and SuffixSetOwner is at 1, which is the reverse of the order of
   * their own classes at 91 and 90.
   */
  public EReference getAlterDatabaseStatementSuffix_SuffixProperties()
  {
    return (EReference)getAlterDatabaseStatementSuffix().getEStructuralFeatures().get(0);
  }
  public EReference getAlterDatabaseStatementSuffix_SuffixSetOwner()
  {
    return (EReference)getAlterDatabaseStatementSuffix().getEStructuralFeatures().get(1);
  }
  public EClass getAlterDatabaseSuffixSetOwner()
  {
    if (alterDatabaseSuffixSetOwnerEClass == null)
    {
      alterDatabaseSuffixSetOwnerEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(90);
    }
    return alterDatabaseSuffixSetOwnerEClass;
  }
  public EReference getAlterDatabaseSuffixSetOwner_PrincipalName()
  {
    return (EReference)getAlterDatabaseSuffixSetOwner().getEStructuralFeatures().get(0);
  }
  /**
   * Index 91 comes after SetOwner at 90, even though the statement-suffix references list
   * Properties first.
   */
  public EClass getAlterDatabaseSuffixProperties()
  {
    if (alterDatabaseSuffixPropertiesEClass == null)
    {
      alterDatabaseSuffixPropertiesEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(91);
    }
    return alterDatabaseSuffixPropertiesEClass;
  }
  public EReference getAlterDatabaseSuffixProperties_DbProperties()
  {
    return (EReference)getAlterDatabaseSuffixProperties().getEStructuralFeatures().get(0);
  }
  public EClass getPrincipalSpecification()
  {
    if (principalSpecificationEClass == null)
    {
      principalSpecificationEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(92);
    }
    return principalSpecificationEClass;
  }
  public EReference getPrincipalSpecification_Names()
  {
    return (EReference)getPrincipalSpecification().getEStructuralFeatures().get(0);
  }
  public EClass getPrincipalName()
  {
    if (principalNameEClass == null)
    {
      principalNameEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(93);
    }
    return principalNameEClass;
  }
  public EReference getPrincipalName_Principal()
  {
    return (EReference)getPrincipalName().getEStructuralFeatures().get(0);
  }
  public EReference getPrincipalName_RoleName()
  {
    return (EReference)getPrincipalName().getEStructuralFeatures().get(1);
  }
  public EClass getMetastoreCheck()
  {
    if (metastoreCheckEClass == null)
    {
      metastoreCheckEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(94);
    }
    return metastoreCheckEClass;
  }
  /**
   * Repair is the only attribute in MetastoreCheck. TableNames and PartitionSpecs at 1 and 2 are
   * references.
   */
  public EAttribute getMetastoreCheck_Repair()
  {
    return (EAttribute)getMetastoreCheck().getEStructuralFeatures().get(0);
  }
  public EReference getMetastoreCheck_TableNames()
  {
    return (EReference)getMetastoreCheck().getEStructuralFeatures().get(1);
  }
  public EReference getMetastoreCheck_PartitionSpecs()
  {
    return (EReference)getMetastoreCheck().getEStructuralFeatures().get(2);
  }
  public EClass getListTableName()
  {
    if (listTableNameEClass == null)
    {
      listTableNameEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(95);
    }
    return listTableNameEClass;
  }
  public EReference getListTableName_Table()
  {
    return (EReference)getListTableName().getEStructuralFeatures().get(0);
  }
  public EClass getResourceList()
  {
    if (resourceListEClass == null)
    {
      resourceListEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(96);
    }
    return resourceListEClass;
  }
  public EReference getResourceList_Resources()
  {
    return (EReference)getResourceList().getEStructuralFeatures().get(0);
  }
  /**
   * ResourceList has two separate references, Resources at 0 and Resource at 1. They are different
   * features and must not be merged.
   */
  public EReference getResourceList_Resource()
  {
    return (EReference)getResourceList().getEStructuralFeatures().get(1);
  }
  public EClass getResource()
  {
    if (resourceEClass == null)
    {
      // Index 97 is the highest classifier position resolved in this class.
      resourceEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(97);
    }
    return resourceEClass;
  }


    /**
     * Holds the resolved metaclass once getColumnNameColonType has run, and stays null until then.
     * Every other metaclass field in this class follows the same pattern.
     */

    @Override
    public EReference getColumnNameColonTypeList_NameColonTypes() {
        // Feature indices count only the features declared on the class itself, in declaration
        // order; getEStructuralFeatures leaves out inherited ones. Adding, removing or moving a
        // feature in the model shifts every index after it. A mismatch then surfaces as a
        // ClassCastException between EReference and EAttribute. If the kinds happen to match, the
        // wrong feature comes back silently.
        return (EReference)getColumnNameColonTypeList().getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getColumnNameColonType() {
        // Null means not yet resolved. The first call caches the classifier, and later calls skip
        // the registry. There is no locking, so two threads making the first call together may
        // both do the lookup and each write the field.
        if (columnNameColonTypeEClass == null) {
            // The lookup goes through the global registry by namespace URI, not through this
            // instance. The package must already be registered under exactly this URI, or
            // getEPackage returns null and this line throws NullPointerException. The index 187 is
            // the classifier's position in that package's classifier list.
            columnNameColonTypeEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(187);
        }
        // After the first call, every call returns the same cached instance rather than repeating
        // the registry lookup.
        return columnNameColonTypeEClass;
    }

    @Override
    public EAttribute getColumnNameColonType_ColName() {
        return (EAttribute)getColumnNameColonType().getEStructuralFeatures().get(0);
    }

    @Override
    public EReference getColumnNameColonType_Type() {
        // ColumnNameColonType declares three features in this order: colName (attribute, 0), type
        // (reference, 1) and comment (attribute, 2). The cast used at each index must match that
        // kind.
        return (EReference)getColumnNameColonType().getEStructuralFeatures().get(1);
    }

    @Override
    public EAttribute getColumnNameColonType_Comment() {
        return (EAttribute)getColumnNameColonType().getEStructuralFeatures().get(2);
    }


    @Override
    public EClass getTableAllColumns() {
        if (tableAllColumnsEClass == null) {
            // Classifier indices run consecutively: 187 for ColumnNameColonType, 188 here, up to
            // 214 for ExpressionsToStruct. Inserting a classifier earlier in the package shifts
            // this index and every later one.
            tableAllColumnsEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(188);
        }
        return tableAllColumnsEClass;
    }

    @Override
    public EAttribute getTableAllColumns_TableName() {
        return (EAttribute)getTableAllColumns().getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getTableOrColumn() {
        if (tableOrColumnEClass == null) {
            tableOrColumnEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(189);
        }
        return tableOrColumnEClass;
    }

    @Override
    public EAttribute getTableOrColumn_Name() {
        return (EAttribute)getTableOrColumn().getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getAliasList() {
        if (aliasListEClass == null) {
            aliasListEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(190);
        }
        return aliasListEClass;
    }

    @Override
    public EAttribute getAliasList_Aliases() {
        return (EAttribute)getAliasList().getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getSelectClause() {
        if (selectClauseEClass == null) {
            selectClauseEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(191);
        }
        return selectClauseEClass;
    }

    @Override
    public EReference getSelectClause_HintClause() {
        // SelectClause interleaves kinds: references at 0, 2, 4 and 5, and the attributes dist at
        // 1 and transform at 3. Swapping two adjacent features in the model changes both the index
        // and the required cast.
        return (EReference)getSelectClause().getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getSelectClause_Dist() {
        return (EAttribute)getSelectClause().getEStructuralFeatures().get(1);
    }

    @Override
    public EReference getSelectClause_SelectList() {
        return (EReference)getSelectClause().getEStructuralFeatures().get(2);
    }

    @Override
    public EAttribute getSelectClause_Transform() {
        return (EAttribute)getSelectClause().getEStructuralFeatures().get(3);
    }

    @Override
    public EReference getSelectClause_SelectTransformClause() {
        return (EReference)getSelectClause().getEStructuralFeatures().get(4);
    }

    @Override
    public EReference getSelectClause_TransformClause() {
        return (EReference)getSelectClause().getEStructuralFeatures().get(5);
    }


    @Override
    public EClass getSelectTransformClause() {
        if (selectTransformClauseEClass == null) {
            selectTransformClauseEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(192);
        }
        return selectTransformClauseEClass;
    }

    @Override
    public EReference getSelectTransformClause_SelectExpressionList() {
        // SelectTransformClause has eight features, indices 0 to 7. Only script at 3 is an
        // attribute; all the others are references.
        return (EReference)getSelectTransformClause().getEStructuralFeatures().get(0);
    }

    @Override
    public EReference getSelectTransformClause_InSerde() {
        return (EReference)getSelectTransformClause().getEStructuralFeatures().get(1);
    }

    @Override
    public EReference getSelectTransformClause_InRec() {
        return (EReference)getSelectTransformClause().getEStructuralFeatures().get(2);
    }

    @Override
    public EAttribute getSelectTransformClause_Script() {
        return (EAttribute)getSelectTransformClause().getEStructuralFeatures().get(3);
    }

    @Override
    public EReference getSelectTransformClause_AliasList() {
        return (EReference)getSelectTransformClause().getEStructuralFeatures().get(4);
    }

    @Override
    public EReference getSelectTransformClause_ColNameTypeList() {
        return (EReference)getSelectTransformClause().getEStructuralFeatures().get(5);
    }

    @Override
    public EReference getSelectTransformClause_OutSerde() {
        return (EReference)getSelectTransformClause().getEStructuralFeatures().get(6);
    }

    @Override
    public EReference getSelectTransformClause_OutRec() {
        return (EReference)getSelectTransformClause().getEStructuralFeatures().get(7);
    }


    @Override
    public EClass getSelectList() {
        if (selectListEClass == null) {
            selectListEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(193);
        }
        return selectListEClass;
    }

    @Override
    public EReference getSelectList_Items() {
        return (EReference)getSelectList().getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getHintClause() {
        if (hintClauseEClass == null) {
            hintClauseEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(194);
        }
        return hintClauseEClass;
    }

    @Override
    public EReference getHintClause_List() {
        return (EReference)getHintClause().getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getHintList() {
        if (hintListEClass == null) {
            hintListEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(195);
        }
        return hintListEClass;
    }

    @Override
    public EReference getHintList_HintItems() {
        return (EReference)getHintList().getEStructuralFeatures().get(0);
    }


    @Override
    public EClass gethintItem() {
        if (hintItemEClass == null) {
            hintItemEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(196);
        }
        return hintItemEClass;
    }

    @Override
    public EAttribute gethintItem_Name() {
        return (EAttribute)gethintItem().getEStructuralFeatures().get(0);
    }

    @Override
    public EReference gethintItem_Args() {
        // HintItem holds the name attribute at 0 and the args reference at 1.
        return (EReference)gethintItem().getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getHintArgs() {
        if (hintArgsEClass == null) {
            hintArgsEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(197);
        }
        return hintArgsEClass;
    }

    @Override
    public EReference getHintArgs_ArgNames() {
        return (EReference)getHintArgs().getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getHintArgName() {
        if (hintArgNameEClass == null) {
            hintArgNameEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(198);
        }
        return hintArgNameEClass;
    }

    @Override
    public EAttribute getHintArgName_HintArgName() {
        return (EAttribute)getHintArgName().getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getSelectItem() {
        if (selectItemEClass == null) {
            selectItemEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(199);
        }
        return selectItemEClass;
    }

    @Override
    public EReference getSelectItem_TableAllColumns() {
        return (EReference)getSelectItem().getEStructuralFeatures().get(0);
    }

    @Override
    public EReference getSelectItem_NamedSelectExpression() {
        return (EReference)getSelectItem().getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getPrecedencePlusExpression() {
        if (precedencePlusExpressionEClass == null) {
            precedencePlusExpressionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(200);
        }
        return precedencePlusExpressionEClass;
    }

    @Override
    public EReference getPrecedencePlusExpression_StarExpressions() {
        // The binary precedence levels Plus, Ampersand, BitwiseXor, Star, BitwiseOr and Or share
        // one layout: the operand reference at 0 and the operator attribute (Ops, or Ors for the
        // Or level) at 1.
        return (EReference)getPrecedencePlusExpression().getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getPrecedencePlusExpression_Ops() {
        return (EAttribute)getPrecedencePlusExpression().getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getPrecedenceAmpersandExpression() {
        if (precedenceAmpersandExpressionEClass == null) {
            precedenceAmpersandExpressionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(201);
        }
        return precedenceAmpersandExpressionEClass;
    }

    @Override
    public EReference getPrecedenceAmpersandExpression_PlusExpressions() {
        return (EReference)getPrecedenceAmpersandExpression().getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getPrecedenceAmpersandExpression_Ops() {
        return (EAttribute)getPrecedenceAmpersandExpression().getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getPrecedenceBitwiseXorExpression() {
        if (precedenceBitwiseXorExpressionEClass == null) {
            precedenceBitwiseXorExpressionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(202);
        }
        return precedenceBitwiseXorExpressionEClass;
    }

    @Override
    public EReference getPrecedenceBitwiseXorExpression_Expressions() {
        return (EReference)getPrecedenceBitwiseXorExpression().getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getPrecedenceBitwiseXorExpression_Ops() {
        return (EAttribute)getPrecedenceBitwiseXorExpression().getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getPrecedenceStarExpression() {
        if (precedenceStarExpressionEClass == null) {
            precedenceStarExpressionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(203);
        }
        return precedenceStarExpressionEClass;
    }

    @Override
    public EReference getPrecedenceStarExpression_Expressions() {
        return (EReference)getPrecedenceStarExpression().getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getPrecedenceStarExpression_Ops() {
        return (EAttribute)getPrecedenceStarExpression().getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getPrecedenceBitwiseOrExpression() {
        if (precedenceBitwiseOrExpressionEClass == null) {
            precedenceBitwiseOrExpressionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(204);
        }
        return precedenceBitwiseOrExpressionEClass;
    }

    @Override
    public EReference getPrecedenceBitwiseOrExpression_Expressions() {
        return (EReference)getPrecedenceBitwiseOrExpression().getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getPrecedenceBitwiseOrExpression_Ops() {
        return (EAttribute)getPrecedenceBitwiseOrExpression().getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getPrecedenceNotExpression() {
        if (precedenceNotExpressionEClass == null) {
            precedenceNotExpressionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(205);
        }
        return precedenceNotExpressionEClass;
    }

    @Override
    public EAttribute getPrecedenceNotExpression_Nots() {
        // This level reverses the shared layout: the Nots attribute is at 0 and the EqExpression
        // reference is at 1.
        return (EAttribute)getPrecedenceNotExpression().getEStructuralFeatures().get(0);
    }

    @Override
    public EReference getPrecedenceNotExpression_EqExpression() {
        return (EReference)getPrecedenceNotExpression().getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getPrecedenceAndExpression() {
        if (precedenceAndExpressionEClass == null) {
            precedenceAndExpressionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(206);
        }
        return precedenceAndExpressionEClass;
    }

    @Override
    public EReference getPrecedenceAndExpression_Nots() {
        // Here Nots is a reference at 0, whereas in PrecedenceNotExpression Nots is an attribute
        // at 0. Ands is the attribute at 1.
        return (EReference)getPrecedenceAndExpression().getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getPrecedenceAndExpression_Ands() {
        return (EAttribute)getPrecedenceAndExpression().getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getPrecedenceOrExpression() {
        if (precedenceOrExpressionEClass == null) {
            precedenceOrExpressionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(207);
        }
        return precedenceOrExpressionEClass;
    }

    @Override
    public EReference getPrecedenceOrExpression_Ands() {
        return (EReference)getPrecedenceOrExpression().getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getPrecedenceOrExpression_Ors() {
        return (EAttribute)getPrecedenceOrExpression().getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getPrecedenceEqualExpression() {
        if (precedenceEqualExpressionEClass == null) {
            precedenceEqualExpressionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(208);
        }
        return precedenceEqualExpressionEClass;
    }

    @Override
    public EReference getPrecedenceEqualExpression_Expression() {
        return (EReference)getPrecedenceEqualExpression().getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getPrecedenceEqualOperator() {
        if (precedenceEqualOperatorEClass == null) {
            precedenceEqualOperatorEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(209);
        }
        return precedenceEqualOperatorEClass;
    }

    @Override
    public EAttribute getPrecedenceEqualOperator_Op() {
        return (EAttribute)getPrecedenceEqualOperator().getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getPrecedenceEqualExpressionSingle() {
        if (precedenceEqualExpressionSingleEClass == null) {
            precedenceEqualExpressionSingleEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(210);
        }
        return precedenceEqualExpressionSingleEClass;
    }

    @Override
    public EReference getPrecedenceEqualExpressionSingle_Left() {
        // PrecedenceEqualExpressionSingle declares ten features, indices 0 to 9. NegateOp at 1 is
        // the only attribute, so every other accessor for this class casts to EReference.
        return (EReference)getPrecedenceEqualExpressionSingle().getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getPrecedenceEqualExpressionSingle_NegateOp() {
        return (EAttribute)getPrecedenceEqualExpressionSingle().getEStructuralFeatures().get(1);
    }

    @Override
    public EReference getPrecedenceEqualExpressionSingle_BitwiseOrExpressions() {
        return (EReference)getPrecedenceEqualExpressionSingle().getEStructuralFeatures().get(2);
    }

    @Override
    public EReference getPrecedenceEqualExpressionSingle_EqualOp() {
        return (EReference)getPrecedenceEqualExpressionSingle().getEStructuralFeatures().get(3);
    }

    @Override
    public EReference getPrecedenceEqualExpressionSingle_SubqueryExpression() {
        return (EReference)getPrecedenceEqualExpressionSingle().getEStructuralFeatures().get(4);
    }

    @Override
    public EReference getPrecedenceEqualExpressionSingle_ExpressionsLists() {
        return (EReference)getPrecedenceEqualExpressionSingle().getEStructuralFeatures().get(5);
    }

    @Override
    public EReference getPrecedenceEqualExpressionSingle_SubqueryExpressions() {
        return (EReference)getPrecedenceEqualExpressionSingle().getEStructuralFeatures().get(6);
    }

    @Override
    public EReference getPrecedenceEqualExpressionSingle_ExpressionLists() {
        return (EReference)getPrecedenceEqualExpressionSingle().getEStructuralFeatures().get(7);
    }

    @Override
    public EReference getPrecedenceEqualExpressionSingle_Mins() {
        return (EReference)getPrecedenceEqualExpressionSingle().getEStructuralFeatures().get(8);
    }

    @Override
    public EReference getPrecedenceEqualExpressionSingle_Maxs() {
        return (EReference)getPrecedenceEqualExpressionSingle().getEStructuralFeatures().get(9);
    }


    @Override
    public EClass getExpressionsList() {
        if (expressionsListEClass == null) {
            expressionsListEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(211);
        }
        return expressionsListEClass;
    }

    @Override
    public EReference getExpressionsList_Expressions() {
        return (EReference)getExpressionsList().getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getExpression() {
        if (expressionEClass == null) {
            expressionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(212);
        }
        return expressionEClass;
    }

    @Override
    public EReference getExpression_Expression() {
        return (EReference)getExpression().getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getPrecedenceEqualExpressionMutiple() {
        if (precedenceEqualExpressionMutipleEClass == null) {
            precedenceEqualExpressionMutipleEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(213);
        }
        return precedenceEqualExpressionMutipleEClass;
    }

    @Override
    public EReference getPrecedenceEqualExpressionMutiple_PrecedenceBitwiseOrExpressions() {
        // PrecedenceEqualExpressionMutiple declares only references: the bitwise-or operands at 0
        // and the ExpressionsToStruct lists at 1.
        return (EReference)getPrecedenceEqualExpressionMutiple().getEStructuralFeatures().get(0);
    }

    @Override
    public EReference getPrecedenceEqualExpressionMutiple_ExpressionsToStructs() {
        return (EReference)getPrecedenceEqualExpressionMutiple().getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getExpressionsToStruct() {
        if (expressionsToStructEClass == null) {
            expressionsToStructEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql")
                    .getEClassifiers().get(214);
        }
        return expressionsToStructEClass;
    }

    @Override
    public EReference getExpressionsToStruct_Expressions() {
        return (EReference)getExpressionsToStruct().getEStructuralFeatures().get(0);
    }



	// Resource name of the serialized package, resolved relative to this class

	// These fields hold each of the contained classes

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.LateralView <em>Lateral View</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Lateral View</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.LateralView
	 * @generated
	 */
	public EClass getLateralView()
	{
		if (lateralViewEClass == null)
		{
			lateralViewEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(270);
		}
		return lateralViewEClass;
	}


	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.LateralView#getFunction <em>Function</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Function</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.LateralView#getFunction()
	 * @see #getLateralView()
	 * @generated
	 */
	public EReference getLateralView_Function()
	{
		return (EReference)getLateralView().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.LateralView#getTableAlias <em>Table Alias</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Table Alias</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.LateralView#getTableAlias()
	 * @see #getLateralView()
	 * @generated
	 */
	public EReference getLateralView_TableAlias()
	{
		return (EReference)getLateralView().getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.LateralView#getIdentifiers <em>Identifiers</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Identifiers</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.LateralView#getIdentifiers()
	 * @see #getLateralView()
	 * @generated
	 */
	public EAttribute getLateralView_Identifiers()
	{
		return (EAttribute)getLateralView().getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableAlias <em>Table Alias</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Table Alias</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.TableAlias
	 * @generated
	 */
	public EClass getTableAlias()
	{
		if (tableAliasEClass == null)
		{
			tableAliasEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(271);
		}
		return tableAliasEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableAlias#getAlias <em>Alias</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Alias</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.TableAlias#getAlias()
	 * @see #getTableAlias()
	 * @generated
	 */
	public EAttribute getTableAlias_Alias()
	{
		return (EAttribute)getTableAlias().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.FromSource <em>From Source</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>From Source</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.FromSource
	 * @generated
	 */
	public EClass getFromSource()
	{
		if (fromSourceEClass == null)
		{
			fromSourceEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(272);
		}
		return fromSourceEClass;
	}


	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.FromSource#getFromSource0 <em>From Source0</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>From Source0</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.FromSource#getFromSource0()
	 * @see #getFromSource()
	 * @generated
	 */
	public EReference getFromSource_FromSource0()
	{
		return (EReference)getFromSource().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.FromSource#getJoinSource <em>Join Source</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Join Source</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.FromSource#getJoinSource()
	 * @see #getFromSource()
	 * @generated
	 */
	public EReference getFromSource_JoinSource()
	{
		return (EReference)getFromSource().getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.FromSource0 <em>From Source0</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>From Source0</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.FromSource0
	 * @generated
	 */
	public EClass getFromSource0()
	{
		if (fromSource0EClass == null)
		{
			fromSource0EClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(273);
		}
		return fromSource0EClass;
	}


	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.FromSource0#getFunctionTable <em>Function Table</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Function Table</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.FromSource0#getFunctionTable()
	 * @see #getFromSource0()
	 * @generated
	 */
	public EReference getFromSource0_FunctionTable()
	{
		return (EReference)getFromSource0().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.FromSource0#getTableSource <em>Table Source</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Table Source</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.FromSource0#getTableSource()
	 * @see #getFromSource0()
	 * @generated
	 */
	public EReference getFromSource0_TableSource()
	{
		return (EReference)getFromSource0().getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.FromSource0#getSubQuerySource <em>Sub Query Source</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Sub Query Source</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.FromSource0#getSubQuerySource()
	 * @see #getFromSource0()
	 * @generated
	 */
	public EReference getFromSource0_SubQuerySource()
	{
		return (EReference)getFromSource0().getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.FromSource0#getVirtualTableSource <em>Virtual Table Source</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Virtual Table Source</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.FromSource0#getVirtualTableSource()
	 * @see #getFromSource0()
	 * @generated
	 */
	public EReference getFromSource0_VirtualTableSource()
	{
		return (EReference)getFromSource0().getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.FromSource0#getLateralViews <em>Lateral Views</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Lateral Views</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.FromSource0#getLateralViews()
	 * @see #getFromSource0()
	 * @generated
	 */
	public EReference getFromSource0_LateralViews()
	{
		return (EReference)getFromSource0().getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.VirtualTableSource <em>Virtual Table Source</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Virtual Table Source</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.VirtualTableSource
	 * @generated
	 */
	public EClass getVirtualTableSource()
	{
		if (virtualTableSourceEClass == null)
		{
			virtualTableSourceEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(274);
		}
		return virtualTableSourceEClass;
	}


	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.FunctionTableSource <em>Function Table Source</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Function Table Source</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.FunctionTableSource
	 * @generated
	 */
	public EClass getFunctionTableSource()
	{
		if (functionTableSourceEClass == null)
		{
			functionTableSourceEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(275);
		}
		return functionTableSourceEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.FunctionTableSource#getFunctionIdentifier <em>Function Identifier</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Function Identifier</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.FunctionTableSource#getFunctionIdentifier()
	 * @see #getFunctionTableSource()
	 * @generated
	 */
	public EAttribute getFunctionTableSource_FunctionIdentifier()
	{
		return (EAttribute)getFunctionTableSource().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.FunctionTableSource#getExpressions <em>Expressions</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Expressions</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.FunctionTableSource#getExpressions()
	 * @see #getFunctionTableSource()
	 * @generated
	 */
	public EReference getFunctionTableSource_Expressions()
	{
		return (EReference)getFunctionTableSource().getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.FunctionTableSource#getAlias <em>Alias</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Alias</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.FunctionTableSource#getAlias()
	 * @see #getFunctionTableSource()
	 * @generated
	 */
	public EAttribute getFunctionTableSource_Alias()
	{
		return (EAttribute)getFunctionTableSource().getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.FromStatement <em>From Statement</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>From Statement</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.FromStatement
	 * @generated
	 */
	public EClass getFromStatement()
	{
		if (fromStatementEClass == null)
		{
			fromStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(276);
		}
		return fromStatementEClass;
	}


	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement <em>Single From Statement</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Single From Statement</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement
	 * @generated
	 */
	public EClass getSingleFromStatement()
	{
		if (singleFromStatementEClass == null)
		{
			singleFromStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(277);
		}
		return singleFromStatementEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement#getSetOps <em>Set Ops</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Set Ops</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement#getSetOps()
	 * @see #getSingleFromStatement()
	 * @generated
	 */
	public EAttribute getSingleFromStatement_SetOps()
	{
		return (EAttribute)getSingleFromStatement().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement#getSingleFromStatements <em>Single From Statements</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Single From Statements</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement#getSingleFromStatements()
	 * @see #getSingleFromStatement()
	 * @generated
	 */
	public EReference getSingleFromStatement_SingleFromStatements()
	{
		return (EReference)getSingleFromStatement().getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement#getFromClause <em>From Clause</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>From Clause</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement#getFromClause()
	 * @see #getSingleFromStatement()
	 * @generated
	 */
	public EReference getSingleFromStatement_FromClause()
	{
		return (EReference)getSingleFromStatement().getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement#getB <em>B</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>B</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement#getB()
	 * @see #getSingleFromStatement()
	 * @generated
	 */
	public EReference getSingleFromStatement_B()
	{
		return (EReference)getSingleFromStatement().getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnEntity <em>Column Entity</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Column Entity</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnEntity
	 * @generated
	 */
	public EClass getColumnEntity()
	{
		if (columnEntityEClass == null)
		{
			columnEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(278);
		}
		return columnEntityEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnEntity#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnEntity#getName()
	 * @see #getColumnEntity()
	 * @generated
	 */
	public EAttribute getColumnEntity_Name()
	{
		return (EAttribute)getColumnEntity().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RoleEntity <em>Role Entity</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Role Entity</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.RoleEntity
	 * @generated
	 */
	public EClass getRoleEntity()
	{
		if (roleEntityEClass == null)
		{
			roleEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(279);
		}
		return roleEntityEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.RoleEntity#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.RoleEntity#getName()
	 * @see #getRoleEntity()
	 * @generated
	 */
	public EAttribute getRoleEntity_Name()
	{
		return (EAttribute)getRoleEntity().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.IndexEntity <em>Index Entity</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Index Entity</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IndexEntity
	 * @generated
	 */
	public EClass getIndexEntity()
	{
		if (indexEntityEClass == null)
		{
			indexEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(280);
		}
		return indexEntityEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.IndexEntity#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IndexEntity#getName()
	 * @see #getIndexEntity()
	 * @generated
	 */
	public EAttribute getIndexEntity_Name()
	{
		return (EAttribute)getIndexEntity().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ViewEntity <em>View Entity</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>View Entity</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ViewEntity
	 * @generated
	 */
	public EClass getViewEntity()
	{
		if (viewEntityEClass == null)
		{
			viewEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(281);
		}
		return viewEntityEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.ViewEntity#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.ViewEntity#getName()
	 * @see #getViewEntity()
	 * @generated
	 */
	public EAttribute getViewEntity_Name()
	{
		return (EAttribute)getViewEntity().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableEntity <em>Table Entity</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Table Entity</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.TableEntity
	 * @generated
	 */
	public EClass getTableEntity()
	{
		if (tableEntityEClass == null)
		{
			tableEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(282);
		}
		return tableEntityEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableEntity#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.TableEntity#getName()
	 * @see #getTableEntity()
	 * @generated
	 */
	public EAttribute getTableEntity_Name()
	{
		return (EAttribute)getTableEntity().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DatabaseEntity <em>Database Entity</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Database Entity</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.DatabaseEntity
	 * @generated
	 */
	public EClass getDatabaseEntity()
	{
		if (databaseEntityEClass == null)
		{
			databaseEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(283);
		}
		return databaseEntityEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.DatabaseEntity#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.DatabaseEntity#getName()
	 * @see #getDatabaseEntity()
	 * @generated
	 */
	public EAttribute getDatabaseEntity_Name()
	{
		return (EAttribute)getDatabaseEntity().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.IdentifierSeq <em>Identifier Seq</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Identifier Seq</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IdentifierSeq
	 * @generated
	 */
	public EClass getIdentifierSeq()
	{
		if (identifierSeqEClass == null)
		{
			identifierSeqEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(284);
		}
		return identifierSeqEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.IdentifierSeq#getIdentifiers <em>Identifiers</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Identifiers</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IdentifierSeq#getIdentifiers()
	 * @see #getIdentifierSeq()
	 * @generated
	 */
	public EAttribute getIdentifierSeq_Identifiers()
	{
		return (EAttribute)getIdentifierSeq().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.IdentifierList <em>Identifier List</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Identifier List</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IdentifierList
	 * @generated
	 */
	public EClass getIdentifierList()
	{
		if (identifierListEClass == null)
		{
			identifierListEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(285);
		}
		return identifierListEClass;
	}


	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.IdentifierList#getIdentifierSequence <em>Identifier Sequence</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Identifier Sequence</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IdentifierList#getIdentifierSequence()
	 * @see #getIdentifierList()
	 * @generated
	 */
	public EReference getIdentifierList_IdentifierSequence()
	{
		return (EReference)getIdentifierList().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.Constant <em>Constant</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Constant</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.Constant
	 * @generated
	 */
	public EClass getConstant()
	{
		if (constantEClass == null)
		{
			constantEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(286);
		}
		return constantEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.Constant#getNum <em>Num</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Num</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.Constant#getNum()
	 * @see #getConstant()
	 * @generated
	 */
	public EAttribute getConstant_Num()
	{
		return (EAttribute)getConstant().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.Constant#getDate <em>Date</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Date</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.Constant#getDate()
	 * @see #getConstant()
	 * @generated
	 */
	public EReference getConstant_Date()
	{
		return (EReference)getConstant().getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.Constant#getTimestamp <em>Timestamp</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Timestamp</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.Constant#getTimestamp()
	 * @see #getConstant()
	 * @generated
	 */
	public EReference getConstant_Timestamp()
	{
		return (EReference)getConstant().getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.Constant#getInterval <em>Interval</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Interval</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.Constant#getInterval()
	 * @see #getConstant()
	 * @generated
	 */
	public EReference getConstant_Interval()
	{
		return (EReference)getConstant().getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.Constant#getStringSeq <em>String Seq</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>String Seq</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.Constant#getStringSeq()
	 * @see #getConstant()
	 * @generated
	 */
	public EReference getConstant_StringSeq()
	{
		return (EReference)getConstant().getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.Constant#getStrValue <em>Str Value</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Str Value</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.Constant#getStrValue()
	 * @see #getConstant()
	 * @generated
	 */
	public EAttribute getConstant_StrValue()
	{
		return (EAttribute)getConstant().getEStructuralFeatures().get(5);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.Constant#getBigInt <em>Big Int</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Big Int</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.Constant#getBigInt()
	 * @see #getConstant()
	 * @generated
	 */
	public EAttribute getConstant_BigInt()
	{
		return (EAttribute)getConstant().getEStructuralFeatures().get(6);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.Constant#getSmallInt <em>Small Int</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Small Int</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.Constant#getSmallInt()
	 * @see #getConstant()
	 * @generated
	 */
	public EAttribute getConstant_SmallInt()
	{
		return (EAttribute)getConstant().getEStructuralFeatures().get(7);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.Constant#getTinyInt <em>Tiny Int</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Tiny Int</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.Constant#getTinyInt()
	 * @see #getConstant()
	 * @generated
	 */
	public EAttribute getConstant_TinyInt()
	{
		return (EAttribute)getConstant().getEStructuralFeatures().get(8);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.Constant#getDoubleLiteral <em>Double Literal</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Double Literal</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.Constant#getDoubleLiteral()
	 * @see #getConstant()
	 * @generated
	 */
	public EAttribute getConstant_DoubleLiteral()
	{
		return (EAttribute)getConstant().getEStructuralFeatures().get(9);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.Constant#getBool <em>Bool</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Bool</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.Constant#getBool()
	 * @see #getConstant()
	 * @generated
	 */
	public EAttribute getConstant_Bool()
	{
		return (EAttribute)getConstant().getEStructuralFeatures().get(10);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.STRINGSequence <em>STRING Sequence</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>STRING Sequence</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.STRINGSequence
	 * @generated
	 */
	public EClass getSTRINGSequence()
	{
		if (stringSequenceEClass == null)
		{
			stringSequenceEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(287);
		}
		return stringSequenceEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.STRINGSequence#getStrings <em>Strings</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Strings</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.STRINGSequence#getStrings()
	 * @see #getSTRINGSequence()
	 * @generated
	 */
	public EAttribute getSTRINGSequence_Strings()
	{
		return (EAttribute)getSTRINGSequence().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DateLiteral <em>Date Literal</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Date Literal</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.DateLiteral
	 * @generated
	 */
	public EClass getDateLiteral()
	{
		if (dateLiteralEClass == null)
		{
			dateLiteralEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(288);
		}
		return dateLiteralEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.DateLiteral#getDateString <em>Date String</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Date String</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.DateLiteral#getDateString()
	 * @see #getDateLiteral()
	 * @generated
	 */
	public EAttribute getDateLiteral_DateString()
	{
		return (EAttribute)getDateLiteral().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.DateLiteral#getCurrentDate <em>Current Date</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Current Date</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.DateLiteral#getCurrentDate()
	 * @see #getDateLiteral()
	 * @generated
	 */
	public EAttribute getDateLiteral_CurrentDate()
	{
		return (EAttribute)getDateLiteral().getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TimestampLiteral <em>Timestamp Literal</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Timestamp Literal</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.TimestampLiteral
	 * @generated
	 */
	public EClass getTimestampLiteral()
	{
		if (timestampLiteralEClass == null)
		{
			timestampLiteralEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(289);
		}
		return timestampLiteralEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.TimestampLiteral#getTimestampString <em>Timestamp String</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Timestamp String</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.TimestampLiteral#getTimestampString()
	 * @see #getTimestampLiteral()
	 * @generated
	 */
	public EAttribute getTimestampLiteral_TimestampString()
	{
		return (EAttribute)getTimestampLiteral().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.TimestampLiteral#isCurrentTimestamp <em>Current Timestamp</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Current Timestamp</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.TimestampLiteral#isCurrentTimestamp()
	 * @see #getTimestampLiteral()
	 * @generated
	 */
	public EAttribute getTimestampLiteral_CurrentTimestamp()
	{
		return (EAttribute)getTimestampLiteral().getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral <em>Interval Literal</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Interval Literal</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral
	 * @generated
	 */
	public EClass getIntervalLiteral()
	{
		if (intervalLiteralEClass == null)
		{
			intervalLiteralEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(290);
		}
		return intervalLiteralEClass;
	}


	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getConstant <em>Constant</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Constant</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getConstant()
	 * @see #getIntervalLiteral()
	 * @generated
	 */
	public EReference getIntervalLiteral_Constant()
	{
		return (EReference)getIntervalLiteral().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getYear <em>Year</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Year</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getYear()
	 * @see #getIntervalLiteral()
	 * @generated
	 */
	public EReference getIntervalLiteral_Year()
	{
		return (EReference)getIntervalLiteral().getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getMonth <em>Month</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Month</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getMonth()
	 * @see #getIntervalLiteral()
	 * @generated
	 */
	public EReference getIntervalLiteral_Month()
	{
		return (EReference)getIntervalLiteral().getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getWeek <em>Week</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Week</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getWeek()
	 * @see #getIntervalLiteral()
	 * @generated
	 */
	public EReference getIntervalLiteral_Week()
	{
		return (EReference)getIntervalLiteral().getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getDay <em>Day</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Day</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getDay()
	 * @see #getIntervalLiteral()
	 * @generated
	 */
	public EReference getIntervalLiteral_Day()
	{
		return (EReference)getIntervalLiteral().getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getHour <em>Hour</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Hour</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getHour()
	 * @see #getIntervalLiteral()
	 * @generated
	 */
	public EReference getIntervalLiteral_Hour()
	{
		return (EReference)getIntervalLiteral().getEStructuralFeatures().get(5);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getMinute <em>Minute</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Minute</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getMinute()
	 * @see #getIntervalLiteral()
	 * @generated
	 */
	public EReference getIntervalLiteral_Minute()
	{
		return (EReference)getIntervalLiteral().getEStructuralFeatures().get(6);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getSecond <em>Second</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Second</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getSecond()
	 * @see #getIntervalLiteral()
	 * @generated
	 */
	public EReference getIntervalLiteral_Second()
	{
		return (EReference)getIntervalLiteral().getEStructuralFeatures().get(7);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getMicrosecond <em>Microsecond</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Microsecond</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral#getMicrosecond()
	 * @see #getIntervalLiteral()
	 * @generated
	 */
	public EReference getIntervalLiteral_Microsecond()
	{
		return (EReference)getIntervalLiteral().getEStructuralFeatures().get(8);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalConstant <em>Interval Constant</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Interval Constant</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalConstant
	 * @generated
	 */
	public EClass getIntervalConstant()
	{
		if (intervalConstantEClass == null)
		{
			intervalConstantEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(291);
		}
		return intervalConstantEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalConstant#isSign <em>Sign</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Sign</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalConstant#isSign()
	 * @see #getIntervalConstant()
	 * @generated
	 */
	public EAttribute getIntervalConstant_Sign()
	{
		return (EAttribute)getIntervalConstant().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalConstant#getValue <em>Value</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Value</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalConstant#getValue()
	 * @see #getIntervalConstant()
	 * @generated
	 */
	public EAttribute getIntervalConstant_Value()
	{
		return (EAttribute)getIntervalConstant().getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalConstant#getIntervalConstant <em>Interval Constant</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Interval Constant</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalConstant#getIntervalConstant()
	 * @see #getIntervalConstant()
	 * @generated
	 */
	public EAttribute getIntervalConstant_IntervalConstant()
	{
		return (EAttribute)getIntervalConstant().getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RulesWithTableRef <em>Rules With Table Ref</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Rules With Table Ref</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.RulesWithTableRef
	 * @generated
	 */
	public EClass getRulesWithTableRef()
	{
		if (rulesWithTableRefEClass == null)
		{
			rulesWithTableRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(292);
		}
		return rulesWithTableRefEClass;
	}


	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.RulesWithTableRef#getTableName <em>Table Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Table Name</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.RulesWithTableRef#getTableName()
	 * @see #getRulesWithTableRef()
	 * @generated
	 */
	public EReference getRulesWithTableRef_TableName()
	{
		return (EReference)getRulesWithTableRef().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RulesWithViewRef <em>Rules With View Ref</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Rules With View Ref</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.RulesWithViewRef
	 * @generated
	 */
	public EClass getRulesWithViewRef()
	{
		if (rulesWithViewRefEClass == null)
		{
			rulesWithViewRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(293);
		}
		return rulesWithViewRefEClass;
	}


	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.RulesWithViewRef#getViewName <em>View Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>View Name</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.RulesWithViewRef#getViewName()
	 * @see #getRulesWithViewRef()
	 * @generated
	 */
	public EReference getRulesWithViewRef_ViewName()
	{
		return (EReference)getRulesWithViewRef().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RulesWithColumnRef <em>Rules With Column Ref</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Rules With Column Ref</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.RulesWithColumnRef
	 * @generated
	 */
	public EClass getRulesWithColumnRef()
	{
		if (rulesWithColumnRefEClass == null)
		{
			rulesWithColumnRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(294);
		}
		return rulesWithColumnRefEClass;
	}


	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.RulesWithColumnRef#getColumnName <em>Column Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Column Name</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.RulesWithColumnRef#getColumnName()
	 * @see #getRulesWithColumnRef()
	 * @generated
	 */
	public EReference getRulesWithColumnRef_ColumnName()
	{
		return (EReference)getRulesWithColumnRef().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RulesWithDatabaseRef <em>Rules With Database Ref</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Rules With Database Ref</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.RulesWithDatabaseRef
	 * @generated
	 */
	public EClass getRulesWithDatabaseRef()
	{
		if (rulesWithDatabaseRefEClass == null)
		{
			rulesWithDatabaseRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(295);
		}
		return rulesWithDatabaseRefEClass;
	}


	/**
	 * Returns the meta object for the containment reference '{@link com.datastax.studio.ide.spark.sql.sparkSql.RulesWithDatabaseRef#getDatabaseName <em>Database Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Database Name</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.RulesWithDatabaseRef#getDatabaseName()
	 * @see #getRulesWithDatabaseRef()
	 * @generated
	 */
	public EReference getRulesWithDatabaseRef_DatabaseName()
	{
		return (EReference)getRulesWithDatabaseRef().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfExists <em>Statements With If Exists</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Statements With If Exists</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfExists
	 * @generated
	 */
	public EClass getStatementsWithIfExists()
	{
		if (statementsWithIfExistsEClass == null)
		{
			statementsWithIfExistsEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(296);
		}
		return statementsWithIfExistsEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfExists#getIfExists <em>If Exists</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>If Exists</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfExists#getIfExists()
	 * @see #getStatementsWithIfExists()
	 * @generated
	 */
	public EAttribute getStatementsWithIfExists_IfExists()
	{
		return (EAttribute)getStatementsWithIfExists().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfNotExists <em>Statements With If Not Exists</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Statements With If Not Exists</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfNotExists
	 * @generated
	 */
	public EClass getStatementsWithIfNotExists()
	{
		if (statementsWithIfNotExistsEClass == null)
		{
			statementsWithIfNotExistsEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/spark/sql/SparkSql").getEClassifiers().get(297);
		}
		return statementsWithIfNotExistsEClass;
	}


	/**
	 * Returns the meta object for the attribute '{@link com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfNotExists#getIfNotExists <em>If Not Exists</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>If Not Exists</em>'.
	 * @see com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfNotExists#getIfNotExists()
	 * @see #getStatementsWithIfNotExists()
	 * @generated
	 */
	public EAttribute getStatementsWithIfNotExists_IfNotExists()
	{
		return (EAttribute)getStatementsWithIfNotExists().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	public SparkSqlFactory getSparkSqlFactory()
	{
		return (SparkSqlFactory)getEFactoryInstance();
	}

	private boolean isLoaded = false;

	/**
	 * Loads the package and any sub-packages from their serialized form.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void loadPackage()
	{
		if (isLoaded) return;
		isLoaded = true;

		URL url = getClass().getResource(packageFilename);
		if (url == null)
		{
			throw new RuntimeException("Missing serialized package: " + packageFilename);
		}
		URI uri = URI.createURI(url.toString());
		Resource resource = new EcoreResourceFactoryImpl().createResource(uri);
		try
		{
			resource.load(null);
		}
		catch (IOException exception)
		{
			throw new WrappedException(exception);
		}
		initializeFromLoadedEPackage(this, (EPackage)resource.getContents().get(0));
		createResource("http://www.datastax.com/studio/ide/spark/sql/SparkSql");
	}


	private boolean isFixed = false;

	/**
	 * Fixes up the loaded package, to make it appear as if it had been programmatically built.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void fixPackageContents()
	{
		if (isFixed) return;
		isFixed = true;
		fixEClassifiers();
	}

	/**
	 * Sets the instance class on the given classifier.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected void fixInstanceClass(EClassifier eClassifier)
	{
		if (eClassifier.getInstanceClassName() == null)
		{
			eClassifier.setInstanceClassName("com.datastax.studio.ide.spark.sql.sparkSql." + eClassifier.getName());
			setGeneratedClassName(eClassifier);
		}
	}

}
