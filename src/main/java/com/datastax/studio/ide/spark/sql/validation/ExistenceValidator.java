/*
 * Validates existence and database-qualification rules for Spark SQL statements against a schema,
 * reporting problems as errors on the parsed model. Each @Check method is run on a matching model
 * node. It exits early when names are missing or an IF EXISTS / IF NOT EXISTS / OR REPLACE clause
 * makes the outcome acceptable, and resolves the database name through SparkSqlModelUtil and the
 * inherited contextProvider. Spark SQL entities are then copied into name-only CQL entities
 * (toCqlKeyspace, toCqlTable, toCqlColumnEntity), because the CqlContext lookups take CQL model
 * types. The lookups consult both the current context and the database, and the assert helpers
 * turn their combined answer into an error with an issue code and the stripped name as issue data.
 */
package com.datastax.studio.ide.spark.sql.validation;

import com.datastax.studio.ide.cql.context.CqlContext;
import com.datastax.studio.ide.cql.cql.CqlPackage;
import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.cql.impl.CqlFactoryImpl;
import com.datastax.studio.ide.cql.util.ModelUtil;
import com.datastax.studio.ide.schema.Keyspace;
import com.datastax.studio.ide.schema.Schema;
import com.datastax.studio.ide.schema.Table;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRename;
import com.datastax.studio.ide.spark.sql.sparkSql.CacheTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateDatabaseStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateFunctionStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateViewStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.DropTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Function;
import com.datastax.studio.ide.spark.sql.sparkSql.OptionKeyValue;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithColumnRef;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithDatabaseRef;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithTableRef;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlFactory;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.TableEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.TableOpts;
import com.datastax.studio.ide.spark.sql.sparkSql.UncacheTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ViewEntity;
import com.datastax.studio.ide.spark.sql.util.SparkSqlModelUtil;

import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.xtext.validation.Check;

/**
 * The contextProvider field and the error/warning reporting methods are not declared here and come
 * from UtilityValidator or its ancestors. The constants below are the entity labels and message
 * templates shared by the checks.
 */
public class ExistenceValidator extends UtilityValidator {

  /**
   * Entity labels substituted as the kind into the templates; DATABASE_ENTITY is lower-cased when
   * it names the container in the _IN_ENTITY messages.
   */
  public final static String DATABASE_ENTITY = "Database";
  public final static String TABLE_ENTITY = "Table";
  public final static String VIEW_ENTITY = "View";
  public final static String FUNCTION_ENTITY = "Function";
  public final static String COLUMN_ENTITY = "Column";
  public final static String TYPE_ENTITY = "Type";
  public final static String FIELD_ENTITY = "Field";
  public final static String TRIGGER_ENTITY = "Trigger";
  public final static String INDEX_ENTITY = "Index";
  public final static String USER_OR_ROLE_ENTITY = "User or Role";

  /**
   * Templates take a kind and a name, and the _IN_ENTITY variants add a container kind and name.
   * For example, ENTITY_DOES_NOT_EXIST_IN_ENTITY formatted with Table, t1, database and ks gives
   * "Table t1 doesn't exist in database ks".
   */
  public final static String ENTITY_ALREADY_EXISTS = "%s %s already exists";
  public final static String ENTITY_ALREADY_EXISTS_IN_ENTITY = "%s %s already exists in %s %s";

  public final static String ENTITY_DOES_NOT_EXIST = "%s %s doesn't exist";
  public final static String ENTITY_DOES_NOT_EXIST_IN_ENTITY = "%s %s doesn't exist in %s %s";
  /**
   * Used when a temporary object carries a database qualifier, or a permanent table is named
   * without one.
   */
  public final static String ENTITY_SHOULD_NOT_SPECIFY_DATABASE = "%s %s should not specify a database";
  public final static String ENTITY_SHOULD_SPECIFY_DATABASE = "%s %s should specify a database";

  /**
   * Checks that the keyspace and table named in the options of a Cassandra-backed
   * CREATE TABLE statement exist in the schema.
   */
  @Check
  public void checkReferencedTablesAndDatabaseInCreateTableStatement(TableOpts tableOpts) {
    // The check fires for any TableOpts node but always reads the options of the enclosing CREATE
    // TABLE, so TableOpts outside such a statement are ignored.
    CreateTableStatement cts =
        (CreateTableStatement) ModelUtil.getAncestorOfType(tableOpts, CreateTableStatement.class);
    if (cts == null) {
      return;
    }

    // Only tables declared with the Cassandra data source are checked. The provider's identifier
    // parts are joined with dots, so parts org, apache, spark, sql, cassandra match the literal.
    if (cts.getTableProvider() != null) {
      cts.getTableProvider().getIdentifierParts();
      String identifier = cts.getTableProvider().getIdentifierParts().stream()
          .collect(Collectors.joining("."));
      if ("org.apache.spark.sql.cassandra".equals(identifier)) {
        TableOpts opt = cts.getTableOpts();
        if (opt != null && opt.getOptions() != null) {
          String ksName = null, ksOriginalName = null;
          Integer keyspaceIndex = null, tableIndex = null;
          String tName = null, tOriginalName = null;
          // Records the value and list position of the keyspace and table options, with key parts
          // joined by dots and compared case-insensitively. The position becomes the index of the
          // error, so only that option is marked. A duplicate key seen before both are found
          // overwrites the earlier one; once both are found the loop stops and later duplicates
          // are ignored.
          for (int i = 0; i < opt.getOptions().size(); i++) {
            OptionKeyValue optKV = opt.getOptions().get(i);
            String optKeyPart = optKV.getKeyPart().stream().collect(Collectors.joining("."));
            if ("keyspace".equalsIgnoreCase(optKeyPart)) {
              ksOriginalName = optKV.getValue();
              ksName = optKV.getValue();
              keyspaceIndex = i;
            } else if ("table".equalsIgnoreCase(optKeyPart)) {
              tOriginalName = optKV.getValue();
              tName = optKV.getValue();
              tableIndex = i;
            }
            if (keyspaceIndex != null && tableIndex != null) {
              break;
            }
          }
          // Without a keyspace option there is nothing to check, and an empty keyspace value also
          // ends the check.
          if (ksName != null) {
            ksName = ksOriginalName;
            if (StringUtils.isEmpty(ksName)) {
              return;
            }
            // With no schema to compare against, no error can be raised, so the check returns.
            CqlContext context = contextProvider.get(cts);
            Schema schema = context.getSchemaToCheck();
            if (schema == null) {
              return;
            }
            Keyspace keyspace = schema.getKeyspace(ksName);
            // A keyspace that the schema flags as an SQL database is treated as missing, just like
            // an unknown one.
            if (keyspace == null || keyspace.isSqlDatabase()) {
              error(String.format(ENTITY_DOES_NOT_EXIST, "Keyspace", ksName),
                  SparkSqlPackage.eINSTANCE.getTableOpts_Options(), keyspaceIndex,
                  "KEYSPACE_NOT_EXIST", ksName);
              return;
            }
            // The table option is only looked up after the keyspace has resolved, and each error
            // is followed by a return, so this check reports at most one problem per statement.
            if (tName == null) {
              return;
            }
            tName = tOriginalName;
            Table table = keyspace.getTable(tName);
            if (table == null) {
              error(String.format(ENTITY_DOES_NOT_EXIST, TABLE_ENTITY, tName),
                  SparkSqlPackage.eINSTANCE.getTableOpts_Options(), tableIndex,
                  "TABLE_NOT_EXIST", tName);
              return;
            }
          }
        }
      }
    }
  }

  /**
   * Skips unnamed database references and statements with IF EXISTS, since those tolerate a
   * missing database. The existence test uses the entity as written, while the message shows the
   * name returned by getOrResolveDatabaseName.
   */
  @Check
  public void checkDatabaseExists(RulesWithDatabaseRef rule) {
    if (rule == null) {
      return;
    }
    DatabaseEntity databaseEntity = rule.getDatabaseName();
    if (databaseEntity == null || StringUtils.isEmpty(databaseEntity.getName())) {
      return;
    }
    SqlStatement stmt = SparkSqlModelUtil.getSqlStatement(rule); 
    if (SparkSqlModelUtil.hasIfExistsClause(stmt)) {
      return;
    }
    String databaseName = SparkSqlModelUtil.getOrResolveDatabaseName(rule, contextProvider);
    assertDatabaseExists(contextProvider.get(rule), databaseEntity,
        SparkSqlPackage.eINSTANCE.getRulesWithDatabaseRef_DatabaseName(), databaseName);

  }

  /**
   * CREATE DATABASE ... IF NOT EXISTS tolerates an existing database, so only the plain form is
   * checked.
   */
  @Check
  public void checkDatabaseNotExist(CreateDatabaseStatement stmt) {
    CqlContext context = contextProvider.get(stmt);
    if (SparkSqlModelUtil.hasIfNotExistsClause(stmt)) {
      return;
    }

    assertDatabaseDoesNotExist(context, stmt.getDatabaseName(),
        SparkSqlPackage.eINSTANCE.getCreateDatabaseStatement_DatabaseName());
  }

  /**
   * Requires a referenced table to exist, except when the node is the table being defined. For a
   * node under ALTER ... RENAME the requirement is reversed: the name must not exist yet.
   */
  @Check
  public void checkTableExist(com.datastax.studio.ide.spark.sql.sparkSql.Table table) {
    SqlStatement parentStatement = SparkSqlModelUtil.getSqlStatement(table);
    // A CREATE TABLE without AS SELECT is skipped entirely. With AS SELECT, only the target node
    // is excluded, so tables referenced in the query are still checked.
    if (parentStatement != null && parentStatement instanceof CreateTableStatement) {
      // without AS SELECT there is no referenced table to check
      if (((CreateTableStatement)parentStatement).getAsSelect()== null) {
        return;
      }
      com.datastax.studio.ide.spark.sql.sparkSql.Table beingCreated = 
          ((CreateTableStatement)parentStatement).getTable();
      // The comparison is against the target node itself, not its name, so a same-named table read
      // inside the query is still checked.
      if (beingCreated.equals(table)) {
        return;
      }      
    }
    // CACHE TABLE ... AS SELECT defines its target the same way. Plain CACHE TABLE t refers to an
    // existing t and falls through to the existence check.
    if (parentStatement != null && parentStatement instanceof CacheTableStatement) {
      CacheTableStatement cta = (CacheTableStatement) parentStatement;
      if (cta.getSelect() != null) {
        com.datastax.studio.ide.spark.sql.sparkSql.Table beingCreated = cta.getTable();
        if (beingCreated.equals(table)) {
          return;
        }
      }
    }

    TableEntity tableEntity = table.getTableName();
    if (tableEntity == null) {
      return;
    }
    // IF EXISTS on the enclosing statement, e.g. DROP TABLE IF EXISTS t, suppresses the check.
    if (SparkSqlModelUtil.hasIfExistsClause(parentStatement)) {
      return;
    }
    // If no database name can be resolved, nothing is reported.
    String databaseName = SparkSqlModelUtil.getOrResolveDatabaseName(table, contextProvider);
    if (StringUtils.isEmpty(databaseName)) {
      return;
    }
    String tableName = ModelUtil.stripName(getTableName(table));
    
    // The rename branch strips the name inside assertTableNotExistInKeyspace; the stripped
    // tableName is used only by the existence branch.
    if (ModelUtil.getAncestorOfType(table, AlterStatementSuffixRename.class) != null) {
      assertTableNotExistInKeyspace(contextProvider.get(table), 
        table.getDatabaseName(), 
        databaseName, 
        table.getTableName(), 
        TABLE_ENTITY, 
        SparkSqlPackage.eINSTANCE.getRulesWithTableRef_TableName());
    } else {
      assertTableExistInDatabase(contextProvider.get(table), 
        table.getDatabaseName(), 
        databaseName, 
        table.getTableName(), 
        tableName,
        TABLE_ENTITY, 
        SparkSqlPackage.eINSTANCE.getRulesWithTableRef_TableName());
    }
  }

  /**
   * The qualifier rule for TEMPORARY tables runs before the IF NOT EXISTS return, so CREATE
   * TEMPORARY TABLE IF NOT EXISTS db.t is still reported.
   */
  @Check
  public void checkTableNotExist(CreateTableStatement stmt) {
    if (stmt.getTable() == null || stmt.getTable().getTableName() == null) {
      return;
    }
    String databaseName = SparkSqlModelUtil.getOrResolveDatabaseName(stmt.getTable(), contextProvider);
    if (StringUtils.isEmpty(databaseName)) {
      return;
    }
    
    if (stmt.getTable().getDatabaseName()!=null && stmt.isTemporary()) {
      assertDatabaseShouldNotBeSpecified(
          stmt.getTable().getTableName(),
          SparkSqlPackage.eINSTANCE.getCreateTableStatement_Table());
    }
    
    if (SparkSqlModelUtil.hasIfNotExistsClause(stmt)) {
      return;
    }

    // The error is attached to the statement's Table feature as a whole rather than to the name
    // node.
    assertTableNotExistInKeyspace(contextProvider.get(stmt), 
      stmt.getTable()!=null?stmt.getTable().getDatabaseName():null, 
      databaseName, 
      stmt.getTable()!=null?stmt.getTable().getTableName():null, 
      TABLE_ENTITY, 
      SparkSqlPackage.eINSTANCE.getCreateTableStatement_Table());  
  }

  /**
   * Only the AS SELECT form of CACHE TABLE creates a table, so only that form is checked for a
   * name clash.
   */
  @Check
  public void checkTableNotExist(CacheTableStatement stmt) {
    if (stmt.getTable() == null || stmt.getTable().getTableName() == null) {
      return;
    }
    String databaseName = SparkSqlModelUtil.getOrResolveDatabaseName(stmt.getTable(), contextProvider);
    if (StringUtils.isEmpty(databaseName)) {
      return;
    }
    if (stmt.getSelect()==null) {
      return;
    }
  
    assertTableNotExistInKeyspace(contextProvider.get(stmt), 
      stmt.getTable()!=null?stmt.getTable().getDatabaseName():null, 
      databaseName, 
      stmt.getTable()!=null?stmt.getTable().getTableName():null, 
      TABLE_ENTITY, 
      SparkSqlPackage.eINSTANCE.getCacheTableStatement_Table());  
  }
  
  /**
   * Applies syntax-based qualifier rules first. A persistent option requires a qualified name,
   * while a non-persistent CACHE TABLE ... AS SELECT must not be qualified. The schema's view of
   * an existing table is checked afterwards.
   */
  @Check
  public void checkDatabaseNotSpecified(CacheTableStatement stmt) {
    if (stmt.getTable() == null || stmt.getTable().getTableName() == null) {
      return;
    }
    if (stmt.getPersistent()!=null && stmt.getTable().getDatabaseName()== null) {
      assertDatabaseShouldBeSpecified(
          stmt.getTable().getTableName(),
          SparkSqlPackage.eINSTANCE.getCacheTableStatement_Table());
    }
    
    if (stmt.getPersistent()==null && stmt.getSelect() != null && stmt.getTable().getDatabaseName()!= null) {
      assertDatabaseShouldNotBeSpecified(
          stmt.getTable().getTableName(),
          SparkSqlPackage.eINSTANCE.getCacheTableStatement_Table());
    }
      
    String databaseName = SparkSqlModelUtil.getOrResolveDatabaseName(stmt.getTable(), contextProvider);
    if (StringUtils.isEmpty(databaseName)) {
      return;
    }
    CqlContext context = contextProvider.get(stmt);
    Schema schema = context.getSchemaToCheck();
    // The table is looked up in the resolved database. For example, CACHE TABLE t where t is a
    // permanent table there reports that a database should be specified, while db.t where t is
    // temporary reports the opposite.
    if (schema != null) {
      Keyspace database = schema.getKeyspace(databaseName);
      String tableName = ModelUtil.stripName(getTableName(stmt.getTable()));
      Table table = database != null ? database.getTable(tableName) : null;
      if (table != null) {
        if (!table.getIsTemporary() && stmt.getTable().getDatabaseName() == null) {
          assertDatabaseShouldBeSpecified(
              stmt.getTable().getTableName(),
              SparkSqlPackage.eINSTANCE.getCacheTableStatement_Table());
        } else if (table.getIsTemporary() && stmt.getTable().getDatabaseName() != null) {
          assertDatabaseShouldNotBeSpecified(
              stmt.getTable().getTableName(),
              SparkSqlPackage.eINSTANCE.getCacheTableStatement_Table());
        }
      }
    }
  }
  
  /**
   * Applies only the schema-based qualifier rules, because UNCACHE never creates a table; unknown
   * tables pass silently here.
   */
  @Check
  public void checkDatabaseNotSpecified(UncacheTableStatement stmt) {
    if (stmt.getTable() == null || stmt.getTable().getTableName() == null) {
      return;
    }    
    String databaseName = SparkSqlModelUtil.getOrResolveDatabaseName(stmt.getTable(), contextProvider);
    if (StringUtils.isEmpty(databaseName)) {
      return;
    }
    
    CqlContext context = contextProvider.get(stmt);
    Schema schema = context.getSchemaToCheck();
    if (schema != null) {
      Keyspace database = schema.getKeyspace(databaseName);
      String tableName = ModelUtil.stripName(getTableName(stmt.getTable()));
      Table table = database != null ? database.getTable(tableName) : null;
      if (table != null) {
        if (!table.getIsTemporary() && stmt.getTable().getDatabaseName() == null) {
          assertDatabaseShouldBeSpecified(
              stmt.getTable().getTableName(),
              SparkSqlPackage.eINSTANCE.getUncacheTableStatement_Table());
        } else if (table.getIsTemporary() && stmt.getTable().getDatabaseName() != null) {
          assertDatabaseShouldNotBeSpecified(
              stmt.getTable().getTableName(),
              SparkSqlPackage.eINSTANCE.getUncacheTableStatement_Table());
        }
      }
    }
  }
  
  /**
   * Only a temporary table named with a database qualifier is reported. An unqualified permanent
   * table is accepted when dropping.
   */
  @Check
  public void checkDatabaseNotSpecified(DropTableStatement stmt) {
    if (stmt.getTable() == null || stmt.getTable().getTableName() == null) {
      return;
    }    
    String databaseName = SparkSqlModelUtil.getOrResolveDatabaseName(stmt.getTable(), contextProvider);
    if (StringUtils.isEmpty(databaseName)) {
      return;
    }
    
    CqlContext context = contextProvider.get(stmt);
    Schema schema = context.getSchemaToCheck();
    if (schema != null) {
      Keyspace database = schema.getKeyspace(databaseName);
      String tableName = ModelUtil.stripName(getTableName(stmt.getTable()));
      Table table = database != null ? database.getTable(tableName) : null;
      if (table != null && table.getIsTemporary() && stmt.getTable().getDatabaseName() != null) {
        assertDatabaseShouldNotBeSpecified(
            stmt.getTable().getTableName(),
            SparkSqlPackage.eINSTANCE.getDropTableStatement_Table());
      } 
    }
  }
  
  
  /**
   * A temporary view must not be qualified, and that rule runs before the IF NOT EXISTS / OR
   * REPLACE return. Either clause accepts an existing view and so skips the clash check.
   */
  @Check
  public void checkViewNotExist(CreateViewStatement stmt) {
    if (stmt.getView() == null || stmt.getView().getViewName() == null) {
      return;
    }
    String databaseName = SparkSqlModelUtil.getOrResolveDatabaseName(stmt.getView(), contextProvider);
    if (StringUtils.isEmpty(databaseName)) {
      return;
    }
    if (stmt.getView().getDatabaseName()!=null && stmt.isTemporary()) {
      assertDatabaseShouldNotBeSpecified(stmt.getView().getViewName(), SparkSqlPackage.eINSTANCE.getCreateViewStatement_View());
    }
    
    if (SparkSqlModelUtil.hasIfNotExistsClause(stmt) || stmt.isOrReplace()) {
      return;
    }

    if (!stmt.isOrReplace() && stmt.getView().getViewName().getName() != null) {
      // The view name is wrapped in a fresh TableEntity so the table clash check can be reused.
      // VIEW_ENTITY makes the message read "View" and selects the VIEW_EXIST code.
      TableEntity view = SparkSqlFactory.eINSTANCE.createTableEntity();
      view.setName(stmt.getView().getViewName().getName());
      assertTableNotExistInKeyspace(contextProvider.get(stmt), 
      stmt.getView()!=null?stmt.getView().getDatabaseName():null, 
      databaseName,
      view,
          VIEW_ENTITY, SparkSqlPackage.eINSTANCE.getCreateViewStatement_View());
    }
  }

  /**
   * Only a TEMPORARY function with a database qualifier is reported; unqualified or permanent
   * functions pass.
   */
  @Check
  public void checkDatabaseNotSpecified(CreateFunctionStatement stmt) {
    if (stmt.getFunction() == null || stmt.getFunction().getFunctionName() == null || stmt.getFunction().getDatabaseName() == null) {
      return;
    }
    
    if (stmt.isTemporary()) {
      assertDatabaseShouldNotBeSpecified(stmt.getFunction(), SparkSqlPackage.eINSTANCE.getCreateFunctionStatement_Function());
    }
  }
  
  /**
   * IF EXISTS on the statement suppresses the check. The table comes from getTable and the
   * database from the statement, and all three names are copied into CQL entities. An index of -1
   * makes the error mark the whole ColumnName feature.
   */
  @Check
  public void checkColumnExist(RulesWithColumnRef rule) {
    ColumnEntity columnEntity = rule.getColumnName();
    SqlStatement stmt = SparkSqlModelUtil.getSqlStatement(rule);
    if (SparkSqlModelUtil.hasIfExistsClause(stmt)) {
      return;
    }
    TableEntity table = getTable(stmt);
    DatabaseEntity database = SparkSqlModelUtil.getDatabase(stmt);
    if (table != null) {
      String tableName = ModelUtil.stripName(table.getName());
      String columnName = ModelUtil.stripName(columnEntity.getName());
      assertColumnExistInTable(
          contextProvider.get(stmt), 
          toCqlColumnEntity(columnEntity), 
          columnName, 
          toCqlKeyspace(database),
          toCqlTable(table),
          tableName,
          SparkSqlPackage.eINSTANCE.getRulesWithColumnRef_ColumnName(),
          -1);
    }
  }


  /**
   * The table counts as existing if either the current-context lookup or the database lookup finds
   * it, so the error is raised only when both fail. The issue code is TABLE_NOT_EXIST for the
   * Table label and VIEW_NOT_EXIST for any other label.
   */
  private void assertTableExistInDatabase(CqlContext context, DatabaseEntity databaseEntity, String keyspaceName,
      TableEntity tableEntity, String tableName, String type, EStructuralFeature feature) {
    KeyspaceEntity keyspace = toCqlKeyspace(databaseEntity);
    com.datastax.studio.ide.cql.cql.TableEntity table = toCqlTable(tableEntity);
    if (!context.isTableExistInCurrentContext(keyspace, table, type)) {
      if (!context.isTableExistInDatabase(keyspace, table, type)) {
        error(String.format(ENTITY_DOES_NOT_EXIST_IN_ENTITY, type, tableName, DATABASE_ENTITY.toLowerCase(), keyspaceName), feature,
            type.equalsIgnoreCase(TABLE_ENTITY)?"TABLE_NOT_EXIST":"VIEW_NOT_EXIST", tableName);
      }
    }
  }

  /**
   * Builds a detached CQL TableEntity carrying only the name. The argument is dereferenced without
   * a check, so it must be non-null.
   */
  private com.datastax.studio.ide.cql.cql.TableEntity toCqlTable(TableEntity tableEntity) {
    com.datastax.studio.ide.cql.cql.TableEntity table = CqlPackage.eINSTANCE.getCqlFactory().createTableEntity();
    table.setName(tableEntity.getName());
    return table;
  }
  
  /**
   * Same name-only copy for a column, used for the CQL column lookups.
   */
  private com.datastax.studio.ide.cql.cql.ColumnEntity toCqlColumnEntity(ColumnEntity columnEntity) {
    com.datastax.studio.ide.cql.cql.ColumnEntity column = CqlPackage.eINSTANCE.getCqlFactory().createColumnEntity();
    column.setName(columnEntity.getName());
    return column;
  }


  /**
   * Returns null for a null rule and the name as written when a database is named. Otherwise it
   * returns the name of whatever keyspace the schema reports for an absent keyspace entity, or
   * null if there is none.
   */
  protected String getOrResolveKeyspaceName(RulesWithDatabaseRef rule) {
    if (rule != null) {
      DatabaseEntity keyspaceEntity = rule.getDatabaseName();
      if (keyspaceEntity == null) {
        Keyspace ksMeta = contextProvider.get(rule).getSchemaToCheck().getKeyspace(toCqlKeyspace(keyspaceEntity));
        return ksMeta == null ? null : ksMeta.getName();
      } else {
        return keyspaceEntity.getName();
      }
    }
    return null;
  }

  /**
   * The counterpart of assertTableExistInDatabase. Here the error is raised only when both the
   * current context and the database find the table, so an object known to just one of them
   * passes. For example, "Table t already exists in database ks" with code TABLE_EXIST.
   */
  private void assertTableNotExistInKeyspace(CqlContext context, DatabaseEntity databaseEntity, String keyspaceName,
      TableEntity tableEntity, String type, EStructuralFeature feature) {
    KeyspaceEntity keyspace = toCqlKeyspace(databaseEntity);
    com.datastax.studio.ide.cql.cql.TableEntity table = toCqlTable(tableEntity);

    if (context.isTableExistInCurrentContext(keyspace, toCqlTable(tableEntity), type)) {
      String tableName = ModelUtil.stripName(tableEntity.getName());
      if (context.isTableExistInDatabase(keyspace, table, type)) {
        error(String.format(ENTITY_ALREADY_EXISTS_IN_ENTITY, type, tableName, DATABASE_ENTITY.toLowerCase(), keyspaceName), feature,
            type.equalsIgnoreCase(TABLE_ENTITY)?"TABLE_EXIST":"VIEW_EXIST", tableName);
      }
    }
  }

  /**
   * Reports DATABASE_SHOULD_NOT_BE_SPECIFIED with the stripped table name as issue data. The
   * overloads below differ only in the entity label and in how the name is read.
   */
  private void assertDatabaseShouldNotBeSpecified(TableEntity tableEntity, EStructuralFeature feature) {
    String tableName = ModelUtil.stripName(tableEntity.getName());
    error(String.format(ENTITY_SHOULD_NOT_SPECIFY_DATABASE, TABLE_ENTITY, tableName), feature, "DATABASE_SHOULD_NOT_BE_SPECIFIED", tableName);
  }
  
  /**
   * Reports DATABASE_SHOULD_BE_SPECIFIED, used when a permanent table is named without its
   * database.
   */
  private void assertDatabaseShouldBeSpecified(TableEntity tableEntity, EStructuralFeature feature) {
    String tableName = ModelUtil.stripName(tableEntity.getName());
    error(String.format(ENTITY_SHOULD_SPECIFY_DATABASE, TABLE_ENTITY, tableName), feature, "DATABASE_SHOULD_BE_SPECIFIED", tableName);
  }
  
  /**
   * View overload, used by the temporary-view rule; the message says View instead of Table.
   */
  private void assertDatabaseShouldNotBeSpecified(ViewEntity viewEntity, EStructuralFeature feature) {
    String tableName = ModelUtil.stripName(viewEntity.getName());
    error(String.format(ENTITY_SHOULD_NOT_SPECIFY_DATABASE, VIEW_ENTITY, tableName), feature, "DATABASE_SHOULD_NOT_BE_SPECIFIED", tableName);
  }
  
  /**
   * Function overload, which takes the name from getFunctionName rather than getName.
   */
  private void assertDatabaseShouldNotBeSpecified(Function function, EStructuralFeature feature) {
    String functionName = ModelUtil.stripName(function.getFunctionName());
    error(String.format(ENTITY_SHOULD_NOT_SPECIFY_DATABASE, FUNCTION_ENTITY, functionName), feature, "DATABASE_SHOULD_NOT_BE_SPECIFIED", functionName);
  }


  /**
   * Uses the statement itself when it references a table, otherwise its nearest RulesWithTableRef
   * ancestor. It returns that reference's table name entity.
   */
  public TableEntity getTable(SqlStatement stmt) {
    RulesWithTableRef tableRef = null;
    if (!(stmt instanceof RulesWithTableRef)) {
      tableRef = (RulesWithTableRef) ModelUtil.getAncestorOfType(stmt, RulesWithTableRef.class);
    } else {
      tableRef = (RulesWithTableRef) stmt;
    }

    return tableRef.getTableName();
  }

  /**
   * Raises an error only when neither the current context nor the database knows the column in the
   * given table. If the CQL column has a source object, the error is placed on that object;
   * otherwise it goes on the feature through issueError.
   */
  private void assertColumnExistInTable(CqlContext context, com.datastax.studio.ide.cql.cql.ColumnEntity columnEntity, 
      String columnName, KeyspaceEntity keyspaceEntity,
      com.datastax.studio.ide.cql.cql.TableEntity tableEntity,
      String tableName, EStructuralFeature feature, int index) {
    if (!context.isIdExistInTableInCurrentContext(columnEntity, keyspaceEntity, tableEntity)) {
      EObject sourceObject = columnEntity.getSourceObject();
      if (!context.isIdExistInTableInDatabase(columnEntity, keyspaceEntity, tableEntity)) {
        if (sourceObject == null) {
          issueError(String.format(ENTITY_DOES_NOT_EXIST_IN_ENTITY, COLUMN_ENTITY, columnName, TABLE_ENTITY, tableName), feature, index, "COLUMN_NOT_EXIST", columnName);
        } else {
          error(String.format(ENTITY_DOES_NOT_EXIST_IN_ENTITY, COLUMN_ENTITY, columnName, TABLE_ENTITY, tableName), sourceObject, null, index, "COLUMN_NOT_EXIST", columnName);
        }
      }
    }
  }


  /**
   * Only a statement that is itself a table reference yields a name. Unlike getTable, ancestors
   * are not searched, so other statements give null.
   */
  protected String getOrResolveTableName(SqlStatement stmt) {
    if (stmt != null && stmt instanceof RulesWithTableRef) {
      RulesWithTableRef ref = (RulesWithTableRef) stmt;
      return getTableName(ref);
    }
    return null;
  }

  /**
   * Returns the name unstripped, or null when no table is named; callers apply ModelUtil.stripName
   * where they need it.
   */
  protected String getTableName(RulesWithTableRef ref) {
    TableEntity table = ref.getTableName();
    return table != null ? table.getName() : null;
  }


  /**
   * The error is raised only when neither the current context nor the database has the keyspace.
   * The message and issue data use databaseName, which may be a resolved name rather than the
   * written one.
   */
  private void assertDatabaseExists(
      CqlContext context,
      DatabaseEntity databaseEntity, EReference feature, String databaseName) {
    KeyspaceEntity keyspaceEntity = toCqlKeyspace(databaseEntity);
    if (!context.isKeyspaceExistInCurrentContext(keyspaceEntity)) {
      if (!context.isKeyspaceExistInDatabase(keyspaceEntity)) {
        error(String.format(ENTITY_DOES_NOT_EXIST, DATABASE_ENTITY, databaseName), feature, 
          "DATABASE_NOT_EXIST", databaseName);
      }
    }
  }
  
  /**
   * A null entity maps to null, which is what the lookups receive for an unqualified reference.
   * Otherwise a name-only CQL keyspace is built.
   */
  public KeyspaceEntity toCqlKeyspace(DatabaseEntity databaseEntity) {
    if (databaseEntity == null) {
      return null;
    }
    KeyspaceEntity keyspaceEntity = CqlFactoryImpl.eINSTANCE.createKeyspaceEntity();
    keyspaceEntity.setName(databaseEntity.getName());
    return keyspaceEntity;
  }

  /**
   * The error is raised only when both lookups find the keyspace, with code DATABASE_EXIST and the
   * stripped name.
   */
  private void assertDatabaseDoesNotExist(CqlContext context, DatabaseEntity databaseEntity, EStructuralFeature feature) {
    KeyspaceEntity keyspaceEntity = toCqlKeyspace(databaseEntity);
    if (context.isKeyspaceExistInCurrentContext(keyspaceEntity)) {
      String databaseName = ModelUtil.stripName(keyspaceEntity.getName());
      if (context.isKeyspaceExistInDatabase(keyspaceEntity)) {
        error(String.format(ENTITY_ALREADY_EXISTS, DATABASE_ENTITY, databaseName), feature, 
          "DATABASE_EXIST", databaseName);
      }
    }
  }
  
  /**
   * A negative index means there is no list position, so the feature-wide overload is used;
   * checkColumnExist passes -1.
   */
  private void issueError(String message, EStructuralFeature feature, int index, String code, String... issueData) {
    if (index>=0) {
      error(message, feature, index, code, issueData);
    } else {
      error(message, feature, code, issueData);      
    }
  }
  
  private void issueWarning(String message, EStructuralFeature feature, int index, String code, String... issueData) {
    if (index>=0) {
      warning(message, feature, index, code, issueData);
    } else {
      warning(message, feature, code, issueData);      
    }
  }

}
