package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/*
 * Accessors for the Spark SQL metamodel's classes and their features, each class looked up
 * lazily from the registered package by its index.
 */
public class SparkSqlPackageImpl extends EPackageImpl implements SparkSqlPackage
{
  /**
   * Each cache below starts null and is filled on the first call to its getter; nothing shown
   * resets it. The fields follow classifier positions 69 to 97 in the registered package, one step
   * apart. PrivObjectCols is at 69 and Resource is at 97, which makes 29 classes.
   */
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
}
