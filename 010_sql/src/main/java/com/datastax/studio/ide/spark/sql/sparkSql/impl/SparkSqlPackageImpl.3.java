package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

// Accessors that return the EMF metaclasses and their structural features for the SparkSql package,
// each metaclass being looked up lazily from the package registry by index.
public class SparkSqlPackageImpl extends EPackageImpl implements SparkSqlPackage {

    /**
     * Holds the resolved metaclass once getColumnNameColonType has run, and stays null until then.
     * Every other metaclass field in this class follows the same pattern.
     */
    private EClass columnNameColonTypeEClass = null;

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

    private EClass tableAllColumnsEClass = null;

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

    private EClass tableOrColumnEClass = null;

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

    private EClass aliasListEClass = null;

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

    private EClass selectClauseEClass = null;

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

    private EClass selectTransformClauseEClass = null;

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

    private EClass selectListEClass = null;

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

    private EClass hintClauseEClass = null;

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

    private EClass hintListEClass = null;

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

    private EClass hintItemEClass = null;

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

    private EClass hintArgsEClass = null;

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

    private EClass hintArgNameEClass = null;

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

    private EClass selectItemEClass = null;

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

    private EClass precedencePlusExpressionEClass = null;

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

    private EClass precedenceAmpersandExpressionEClass = null;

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

    private EClass precedenceBitwiseXorExpressionEClass = null;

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

    private EClass precedenceStarExpressionEClass = null;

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

    private EClass precedenceBitwiseOrExpressionEClass = null;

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

    private EClass precedenceNotExpressionEClass = null;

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

    private EClass precedenceAndExpressionEClass = null;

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

    private EClass precedenceOrExpressionEClass = null;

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

    private EClass precedenceEqualExpressionEClass = null;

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

    private EClass precedenceEqualOperatorEClass = null;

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

    private EClass precedenceEqualExpressionSingleEClass = null;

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

    private EClass expressionsListEClass = null;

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

    private EClass expressionEClass = null;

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

    private EClass precedenceEqualExpressionMutipleEClass = null;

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

    private EClass expressionsToStructEClass = null;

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

}
