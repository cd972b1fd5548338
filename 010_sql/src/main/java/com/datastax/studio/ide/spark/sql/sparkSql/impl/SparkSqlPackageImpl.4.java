package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlFactory;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;

import java.io.IOException;
import java.net.URL;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;

public class SparkSqlPackageImpl extends EPackageImpl implements SparkSqlPackage
{

	// Resource name of the serialized package, resolved relative to this class
	protected String packageFilename = "sparkSql.loadinitialization_ecore";

	// These fields hold each of the contained classes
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

} //SparkSqlPackageImpl
