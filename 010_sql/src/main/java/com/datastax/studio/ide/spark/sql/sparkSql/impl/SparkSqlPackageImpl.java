package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlFactory;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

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

}
