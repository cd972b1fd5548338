/*
 * Answers JDBC metadata for one SConnection. Most capability methods return fixed values. Catalog
 * calls for tables, columns, schemas, catalogs, table types, type info and functions go through
 * server(). It opens a DSI statement, asks it for metadata with positional restrictions and
 * returns the rows as an SResultSet owned by a CatalogStatement. Calls with no server data go
 * through empty(), which builds a zero-row result whose text columns are named from a
 * space-separated list. The server version is fetched lazily by running SELECT version() on the
 * connection, cached, and split into major and minor numbers.
 */
package com.brameto.spark.jdbc.common;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.brameto.spark.dsi.core.impl.DSIConnection;
import com.brameto.spark.dsi.core.interfaces.IStatement;
import com.brameto.spark.dsi.core.utilities.Variant;
import com.brameto.spark.dsi.dataengine.interfaces.IResultSet;
import com.brameto.spark.dsi.dataengine.utilities.ColumnMetadata;
import com.brameto.spark.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.spark.jdbc41.S41Statement;
import com.brameto.spark.jdbc.common4.utilities.WrapperUtilities;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * What the connection's server supports, and its catalog (schemas, tables, columns, types, functions) from the
 * server's catalog requests. The server keeps no procedures, keys, indexes, privileges or user types: those
 * requests give empty results with the JDBC columns.
 */
public class SDatabaseMetaData implements DatabaseMetaData
{
    /** The statement behind a catalog result; it closes when its result is closed. */
    static class CatalogStatement extends S41Statement
    {
        /**
         * The statement is built forward-only, the one type supportsResultSetType and
         * supportsResultSetConcurrency accept. Close-on-completion is switched on here, before
         * wrap hands out any result, so it is already in force for the first result.
         */
        CatalogStatement(IStatement statement, SConnection connection)
        {
            super(statement, connection, ResultSet.TYPE_FORWARD_ONLY);
            closeOnCompletionQuietly();
        }

        /**
         * Binds a DSI result to this statement, so the SResultSet's owner is the statement that
         * close-on-completion acts on. server and empty each call it once on a fresh statement.
         */
        ResultSet wrap(IResultSet result)
        {
            return new SResultSet(this, result, 0);
        }
    }

    /**
     * Every call goes through this connection. Its DSI side makes catalog statements and supplies
     * the quote property, its JDBC side runs the version query, and checkIfOpen guards both result
     * helpers.
     */
    private final SConnection m_connection;
    /**
     * Null until productVersion first runs, then the version text or an empty string. It is read
     * and written only inside that synchronized method.
     */
    private String m_productVersion;

    /**
     * Nothing is queried here; the server version is only fetched when a version method first asks
     * for it.
     */
    public SDatabaseMetaData(SConnection connection)
    {
        m_connection = connection;
    }

    /**
     * Runs one catalog request. After the open check, a fresh DSI statement is made, wrapped and
     * asked for the request's metadata with the restrictions in the order given, so each caller
     * must put them where the request expects them. For TABLES the order is catalog, schema
     * pattern, table pattern, types. With no restrictions the list is empty.
     */
    private ResultSet server(IStatement.MetadataRequest request, String... restrictions) throws SQLException
    {
        m_connection.checkIfOpen();
        // owner stays null until the wrapper exists, so the catch block can tell whether there is
        // anything to close.
        CatalogStatement owner = null;
        try {
            IStatement statement = m_connection.getDSIConnection().createStatement();
            owner = new CatalogStatement(statement, m_connection);
            return owner.wrap(statement.getMetadata(request, Arrays.asList(restrictions)));
        } catch (ErrorException e) {
            // If createStatement fails, owner is still null and nothing is closed. If getMetadata
            // fails, the wrapper is closed so the statement does not outlive the error. A failure
            // while closing is dropped so that the original error is the one reported.
            if (null != owner) {
                try {
                    owner.close();
                } catch (SQLException ignored) {
                }
            }
            // The DSI error becomes the exception the connection builds from it, and that is what
            // the caller sees.
            throw m_connection.convert(e);
        }
    }

    /** @return A result with the named text columns and no rows. */
    private ResultSet empty(String columnNames) throws SQLException
    {
        // Even a result with no rows needs an open connection, matching the check in server.
        m_connection.checkIfOpen();
        final List<ColumnMetadata> columns = new ArrayList<>();
        // Names are split on single spaces, so "NAME MAX_LEN DEFAULT_VALUE DESCRIPTION" gives four
        // columns in that order. Every column, whatever its name, gets the same VARCHAR type
        // metadata and the same value 255.
        for (String name : columnNames.split(" ")) {
            columns.add(new ColumnMetadata(name, TypeMetadata.createTypeMetadata(Types.VARCHAR), 255));
        }
        try {
            // Each empty result gets its own statement, as server results do, so callers can close
            // both kinds in the same way.
            CatalogStatement owner = new CatalogStatement(m_connection.getDSIConnection().createStatement(), m_connection);
            // The anonymous result shares the columns list built above and holds no rows of its
            // own.
            return owner.wrap(new IResultSet() {
                @Override
                public List<ColumnMetadata> getColumns()
                {
                    return columns;
                }

                @Override
                public boolean next()
                {
                    // The first next() is already false, so a caller looping on next() reads
                    // nothing and ends at once.
                    return false;
                }

                @Override
                public Object getData(int column) throws ErrorException
                {
                    // Reached only when a caller reads a column without being on a row, since next
                    // never moves onto one.
                    throw new ErrorException("CURSOR_NOT_ON_ROW");
                }

                @Override
                public void close()
                {
                    // Clearing the shared list means getColumns reports no columns once the result
                    // has been closed.
                    columns.clear();
                }
            });
        } catch (ErrorException e) {
            throw m_connection.convert(e);
        }
    }

    /**
     * Uses the quote character the DSI connection reports. When the property is absent it returns
     * a single space, which in JDBC tells callers that identifiers cannot be quoted.
     */
    private String identifierQuote()
    {
        Variant quote = m_connection.getDSIConnection().getProperty(DSIConnection.PROP_IDENTIFIER_QUOTE_CHAR);
        return null == quote ? " " : quote.getString();
    }

    /** @return The server's version (its version() function), or "" when it has none. */
    private synchronized String productVersion() throws SQLException
    {
        // Once the field holds a string, later calls return it without a query. Because the method
        // is synchronized, two threads cannot run the query at the same time.
        if (null == m_productVersion) {
            // Uses the connection's ordinary JDBC statement path rather than a catalog request,
            // and try-with-resources closes both statement and result. A query that returns no row
            // gives an empty string.
            try (Statement s = m_connection.createStatement(); ResultSet rs = s.executeQuery("SELECT version()")) {
                m_productVersion = rs.next() ? rs.getString(1) : "";
            } catch (SQLException e) {
                // Any SQLException is cached as an empty string, so a failed lookup is not
                // retried. From then on getDatabaseProductVersion returns "" and the major and
                // minor numbers return 0.
                m_productVersion = "";
            }
        }
        return m_productVersion;
    }

    /** @return The numbered part of the server version ("3.5.1 ..." gives 3, then 5), 0 when absent. */
    private int versionPart(int index) throws SQLException
    {
        // Splits on a space or a dot. For an empty version the split gives one empty element:
        // index 0 reaches parseInt(""), which throws and yields 0, and index 1 fails the length
        // check and yields 0.
        String[] parts = productVersion().split("[ .]");
        try {
            // A part that is not all digits, such as "3-beta", also ends in the catch and gives 0
            // rather than an error.
            return parts.length > index ? Integer.parseInt(parts[index]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Both wrapper methods hand this object to the shared WrapperUtilities helper instead of
     * checking interfaces here.
     */
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        return WrapperUtilities.unwrap(iface, this);
    }

    @Override
    public boolean isWrapperFor(Class<?> iface)
    {
        return WrapperUtilities.isWrapperFor(iface, this);
    }

    @Override
    public boolean allProceduresAreCallable() throws SQLException
    {
        return false;
    }

    /**
     * True tells tools that every table getTables lists can be used in a SELECT by the current
     * user, so they need not filter the list.
     */
    @Override
    public boolean allTablesAreSelectable() throws SQLException
    {
        return true;
    }

    /**
     * Null, which JDBC allows when the URL is not known; the connection's URL is not consulted.
     */
    @Override
    public String getURL() throws SQLException
    {
        return null;
    }

    /**
     * Also null; no user name is read from the connection or its settings.
     */
    @Override
    public String getUserName() throws SQLException
    {
        return null;
    }

    /**
     * Asks the connection each time instead of returning a fixed value, unlike most answers in
     * this class.
     */
    @Override
    public boolean isReadOnly() throws SQLException
    {
        return m_connection.isReadOnly();
    }

    @Override
    public boolean nullsAreSortedHigh() throws SQLException
    {
        return false;
    }

    /**
     * Of the four null-ordering answers only this one is true. Nulls compare lower than any value,
     * so they come first ascending and last descending; the start and end answers stay false
     * because the position depends on the sort direction.
     */
    @Override
    public boolean nullsAreSortedLow() throws SQLException
    {
        return true;
    }

    @Override
    public boolean nullsAreSortedAtStart() throws SQLException
    {
        return false;
    }

    @Override
    public boolean nullsAreSortedAtEnd() throws SQLException
    {
        return false;
    }

    /**
     * The product name comes from the driver object, not from the server. Only the version methods
     * ask the server.
     */
    @Override
    public String getDatabaseProductName() throws SQLException
    {
        return m_connection.getDriver().getDriverName();
    }

    /**
     * The first call runs the cached SELECT version() query; later calls reuse its text.
     */
    @Override
    public String getDatabaseProductVersion() throws SQLException
    {
        return productVersion();
    }

    @Override
    public String getDriverName() throws SQLException
    {
        return m_connection.getDriver().getComponentName();
    }

    /**
     * Built from the same two constants as the major and minor getters; for example 2 and 6 would
     * give "2.6".
     */
    @Override
    public String getDriverVersion() throws SQLException
    {
        return SDriver.MAJOR_VERSION + "." + SDriver.MINOR_VERSION;
    }

    @Override
    public int getDriverMajorVersion()
    {
        return SDriver.MAJOR_VERSION;
    }

    @Override
    public int getDriverMinorVersion()
    {
        return SDriver.MINOR_VERSION;
    }

    @Override
    public boolean usesLocalFiles() throws SQLException
    {
        return false;
    }

    @Override
    public boolean usesLocalFilePerTable() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsMixedCaseIdentifiers() throws SQLException
    {
        return false;
    }

    @Override
    public boolean storesUpperCaseIdentifiers() throws SQLException
    {
        return false;
    }

    /**
     * Unquoted and quoted identifiers are both reported as stored in lower case, with no
     * mixed-case support. Tools can lower-case names before matching them against catalog results.
     */
    @Override
    public boolean storesLowerCaseIdentifiers() throws SQLException
    {
        return true;
    }

    @Override
    public boolean storesMixedCaseIdentifiers() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
    {
        return false;
    }

    @Override
    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
    {
        return false;
    }

    @Override
    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
    {
        return true;
    }

    @Override
    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
    {
        return false;
    }

    /**
     * Delegates to identifierQuote, so a missing quote property yields a single space.
     */
    @Override
    public String getIdentifierQuoteString() throws SQLException
    {
        return identifierQuote();
    }

    /**
     * Empty: no keywords beyond the SQL:2003 ones that JDBC already assumes are declared.
     */
    @Override
    public String getSQLKeywords() throws SQLException
    {
        return "";
    }

    /**
     * The four function lists are fixed comma-separated strings without spaces, the form JDBC
     * callers split on commas; none is read from the server.
     */
    @Override
    public String getNumericFunctions() throws SQLException
    {
        return "ABS,ACOS,ASIN,ATAN,ATAN2,CEILING,COS,DEGREES,EXP,FLOOR,LOG,LOG10,MOD,PI,POWER,RADIANS,RAND,ROUND,SIGN,SIN,SQRT,TAN";
    }

    @Override
    public String getStringFunctions() throws SQLException
    {
        return "ASCII,CONCAT,LCASE,LENGTH,LOCATE,LTRIM,REPEAT,REPLACE,RTRIM,SPACE,SUBSTRING,UCASE";
    }

    @Override
    public String getSystemFunctions() throws SQLException
    {
        return "DATABASE,IFNULL,USER";
    }

    @Override
    public String getTimeDateFunctions() throws SQLException
    {
        return "CURDATE,CURTIME,DAYOFMONTH,DAYOFWEEK,DAYOFYEAR,HOUR,MINUTE,MONTH,NOW,QUARTER,SECOND,WEEK,YEAR";
    }

    /**
     * The Java literal is one backslash. A caller puts it before % or _ in a pattern argument, as
     * to getTables or getColumns, to match that character literally.
     */
    @Override
    public String getSearchStringEscape() throws SQLException
    {
        return "\\";
    }

    @Override
    public String getExtraNameCharacters() throws SQLException
    {
        return "";
    }

    /**
     * Adding a column with ALTER TABLE is reported as supported; dropping one is not.
     */
    @Override
    public boolean supportsAlterTableWithAddColumn() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsAlterTableWithDropColumn() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsColumnAliasing() throws SQLException
    {
        return true;
    }

    @Override
    public boolean nullPlusNonNullIsNull() throws SQLException
    {
        return true;
    }

    /**
     * Both convert answers are false for every type pair, so the JDBC CONVERT escape is declared
     * unavailable.
     */
    @Override
    public boolean supportsConvert() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsConvert(int fromType, int toType) throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsTableCorrelationNames() throws SQLException
    {
        return true;
    }

    /**
     * False means correlation names are not required to differ from the table names they stand
     * for.
     */
    @Override
    public boolean supportsDifferentTableCorrelationNames() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsExpressionsInOrderBy() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsOrderByUnrelated() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsGroupBy() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsGroupByUnrelated() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsGroupByBeyondSelect() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsLikeEscapeClause() throws SQLException
    {
        return true;
    }

    /**
     * One result per execution, and no transactions open at once on separate connections.
     */
    @Override
    public boolean supportsMultipleResultSets() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsMultipleTransactions() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsNonNullableColumns() throws SQLException
    {
        return true;
    }

    /**
     * Only the minimum ODBC grammar and ANSI-92 entry level are claimed; core, extended,
     * intermediate and full levels all answer false.
     */
    @Override
    public boolean supportsMinimumSQLGrammar() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsCoreSQLGrammar() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsExtendedSQLGrammar() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsANSI92EntryLevelSQL() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsANSI92IntermediateSQL() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsANSI92FullSQL() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsIntegrityEnhancementFacility() throws SQLException
    {
        return false;
    }

    /**
     * All three outer-join answers are true, full outer joins included.
     */
    @Override
    public boolean supportsOuterJoins() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsFullOuterJoins() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsLimitedOuterJoins() throws SQLException
    {
        return true;
    }

    /**
     * Tools that label schema lists show them under the term "database".
     */
    @Override
    public String getSchemaTerm() throws SQLException
    {
        return "database";
    }

    @Override
    public String getProcedureTerm() throws SQLException
    {
        return "procedure";
    }

    @Override
    public String getCatalogTerm() throws SQLException
    {
        return "catalog";
    }

    /**
     * When catalogs are named they come first and are joined with a dot, as in
     * catalog.schema.table. Every supportsCatalogsIn answer below is false.
     */
    @Override
    public boolean isCatalogAtStart() throws SQLException
    {
        return true;
    }

    @Override
    public String getCatalogSeparator() throws SQLException
    {
        return ".";
    }

    /**
     * Schema qualifiers are accepted in data manipulation, procedure calls and table definitions,
     * but not in index or privilege definitions.
     */
    @Override
    public boolean supportsSchemasInDataManipulation() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsSchemasInProcedureCalls() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsSchemasInTableDefinitions() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsSchemasInIndexDefinitions() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsCatalogsInDataManipulation() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsCatalogsInProcedureCalls() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsCatalogsInTableDefinitions() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsCatalogsInIndexDefinitions() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
    {
        return false;
    }

    /**
     * No positioned update or delete and no SELECT FOR UPDATE, which matches the read-only
     * concurrency accepted by supportsResultSetConcurrency.
     */
    @Override
    public boolean supportsPositionedDelete() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsPositionedUpdate() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsSelectForUpdate() throws SQLException
    {
        return false;
    }

    /**
     * Stored procedures are reported unsupported, in line with getProcedures and
     * getProcedureColumns returning no rows.
     */
    @Override
    public boolean supportsStoredProcedures() throws SQLException
    {
        return false;
    }

    /**
     * Subqueries are allowed in comparisons, EXISTS, IN and correlated form, but not in quantified
     * comparisons.
     */
    @Override
    public boolean supportsSubqueriesInComparisons() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsSubqueriesInExists() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsSubqueriesInIns() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsSubqueriesInQuantifieds() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsCorrelatedSubqueries() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsUnion() throws SQLException
    {
        return true;
    }

    @Override
    public boolean supportsUnionAll() throws SQLException
    {
        return true;
    }

    /**
     * Nothing is kept open across commit or rollback, consistent with CLOSE_CURSORS_AT_COMMIT as
     * the only holdability.
     */
    @Override
    public boolean supportsOpenCursorsAcrossCommit() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsOpenCursorsAcrossRollback() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsOpenStatementsAcrossCommit() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsOpenStatementsAcrossRollback() throws SQLException
    {
        return false;
    }

    /**
     * Zero in every getMax answer here is the JDBC value for a limit that is absent or unknown;
     * none of them is read from the server.
     */
    @Override
    public int getMaxBinaryLiteralLength() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxCharLiteralLength() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxColumnNameLength() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxColumnsInGroupBy() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxColumnsInIndex() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxColumnsInOrderBy() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxColumnsInSelect() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxColumnsInTable() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxConnections() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxCursorNameLength() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxIndexLength() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxSchemaNameLength() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxProcedureNameLength() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxCatalogNameLength() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxRowSize() throws SQLException
    {
        return 0;
    }

    /**
     * False: blob columns are not counted in the row size, whose limit is reported as 0 anyway.
     */
    @Override
    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException
    {
        return false;
    }

    @Override
    public int getMaxStatementLength() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxStatements() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxTableNameLength() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxTablesInSelect() throws SQLException
    {
        return 0;
    }

    @Override
    public int getMaxUserNameLength() throws SQLException
    {
        return 0;
    }

    /**
     * TRANSACTION_NONE goes with supportsTransactions returning false. The isolation check below
     * accepts only that same level, so any other level gives false.
     */
    @Override
    public int getDefaultTransactionIsolation() throws SQLException
    {
        return Connection.TRANSACTION_NONE;
    }

    @Override
    public boolean supportsTransactions() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsTransactionIsolationLevel(int level) throws SQLException
    {
        return Connection.TRANSACTION_NONE == level;
    }

    /**
     * All four answers about data definition inside transactions are false.
     */
    @Override
    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsDataManipulationTransactionsOnly() throws SQLException
    {
        return false;
    }

    @Override
    public boolean dataDefinitionCausesTransactionCommit() throws SQLException
    {
        return false;
    }

    @Override
    public boolean dataDefinitionIgnoredInTransactions() throws SQLException
    {
        return false;
    }

    /**
     * Procedure calls get an empty result that still carries the JDBC column names, so tools
     * reading columns by name find them.
     */
    @Override
    public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException
    {
        return empty("PROCEDURE_CAT PROCEDURE_SCHEM PROCEDURE_NAME RESERVED1 RESERVED2 RESERVED3 REMARKS PROCEDURE_TYPE SPECIFIC_NAME");
    }

    @Override
    public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException
    {
        return empty("PROCEDURE_CAT PROCEDURE_SCHEM PROCEDURE_NAME COLUMN_NAME COLUMN_TYPE DATA_TYPE TYPE_NAME PRECISION LENGTH SCALE RADIX NULLABLE REMARKS COLUMN_DEF SQL_DATA_TYPE SQL_DATETIME_SUB CHAR_OCTET_LENGTH ORDINAL_POSITION IS_NULLABLE SPECIFIC_NAME");
    }

    @Override
    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException
    {
        // The types array becomes one comma-joined restriction in fourth place; for example
        // {"TABLE","VIEW"} becomes "TABLE,VIEW", and a null array stays null.
        return server(IStatement.MetadataRequest.TABLES, catalog, schemaPattern, tableNamePattern, null == types ? null : String.join(",", types));
    }

    @Override
    public ResultSet getSchemas() throws SQLException
    {
        // Passes two nulls so the request gets the same two restriction slots as
        // getSchemas(catalog, schemaPattern).
        return server(IStatement.MetadataRequest.SCHEMAS, null, null);
    }

    @Override
    public ResultSet getCatalogs() throws SQLException
    {
        // No restrictions are passed, so the request gets an empty list. getTableTypes and
        // getTypeInfo do the same.
        return server(IStatement.MetadataRequest.CATALOGS);
    }

    @Override
    public ResultSet getTableTypes() throws SQLException
    {
        return server(IStatement.MetadataRequest.TABLE_TYPES);
    }

    @Override
    public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
    {
        // The four arguments go to the server in JDBC argument order: catalog, schema pattern,
        // table pattern, column pattern.
        return server(IStatement.MetadataRequest.COLUMNS, catalog, schemaPattern, tableNamePattern, columnNamePattern);
    }

    @Override
    public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException
    {
        // Both privilege calls return no rows with their JDBC column names, whatever filters the
        // caller passes.
        return empty("TABLE_CAT TABLE_SCHEM TABLE_NAME COLUMN_NAME GRANTOR GRANTEE PRIVILEGE IS_GRANTABLE");
    }

    @Override
    public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
    {
        return empty("TABLE_CAT TABLE_SCHEM TABLE_NAME GRANTOR GRANTEE PRIVILEGE IS_GRANTABLE");
    }

    @Override
    public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException
    {
        // Best-row and version-column calls share one column list and both return no rows, so
        // tools find no row identifier to use.
        return empty("SCOPE COLUMN_NAME DATA_TYPE TYPE_NAME COLUMN_SIZE BUFFER_LENGTH DECIMAL_DIGITS PSEUDO_COLUMN");
    }

    @Override
    public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException
    {
        return empty("SCOPE COLUMN_NAME DATA_TYPE TYPE_NAME COLUMN_SIZE BUFFER_LENGTH DECIMAL_DIGITS PSEUDO_COLUMN");
    }

    @Override
    public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException
    {
        // Primary-key calls return no rows regardless of the table named.
        return empty("TABLE_CAT TABLE_SCHEM TABLE_NAME COLUMN_NAME KEY_SEQ PK_NAME");
    }

    @Override
    public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException
    {
        // Imported, exported and cross-reference calls share the same fourteen column names and
        // all return no rows.
        return empty("PKTABLE_CAT PKTABLE_SCHEM PKTABLE_NAME PKCOLUMN_NAME FKTABLE_CAT FKTABLE_SCHEM FKTABLE_NAME FKCOLUMN_NAME KEY_SEQ UPDATE_RULE DELETE_RULE FK_NAME PK_NAME DEFERRABILITY");
    }

    @Override
    public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException
    {
        return empty("PKTABLE_CAT PKTABLE_SCHEM PKTABLE_NAME PKCOLUMN_NAME FKTABLE_CAT FKTABLE_SCHEM FKTABLE_NAME FKCOLUMN_NAME KEY_SEQ UPDATE_RULE DELETE_RULE FK_NAME PK_NAME DEFERRABILITY");
    }

    @Override
    public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException
    {
        return empty("PKTABLE_CAT PKTABLE_SCHEM PKTABLE_NAME PKCOLUMN_NAME FKTABLE_CAT FKTABLE_SCHEM FKTABLE_NAME FKCOLUMN_NAME KEY_SEQ UPDATE_RULE DELETE_RULE FK_NAME PK_NAME DEFERRABILITY");
    }

    @Override
    public ResultSet getTypeInfo() throws SQLException
    {
        return server(IStatement.MetadataRequest.TYPE_INFO);
    }

    @Override
    public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException
    {
        // Index information is always empty; the unique and approximate flags are not read.
        return empty("TABLE_CAT TABLE_SCHEM TABLE_NAME NON_UNIQUE INDEX_QUALIFIER INDEX_NAME TYPE ORDINAL_POSITION COLUMN_NAME ASC_OR_DESC CARDINALITY PAGES FILTER_CONDITION");
    }

    @Override
    public boolean supportsResultSetType(int type) throws SQLException
    {
        // Only forward-only is accepted, the type every CatalogStatement is built with.
        return ResultSet.TYPE_FORWARD_ONLY == type;
    }

    @Override
    public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException
    {
        // Only the forward-only, read-only pair is true; any scroll type or updatable concurrency
        // gives false.
        return ResultSet.TYPE_FORWARD_ONLY == type && ResultSet.CONCUR_READ_ONLY == concurrency;
    }

    @Override
    public boolean ownUpdatesAreVisible(int type) throws SQLException
    {
        // With no updatable or scrollable results, every visibility and detection answer is false
        // for any type argument.
        return false;
    }

    @Override
    public boolean ownDeletesAreVisible(int type) throws SQLException
    {
        return false;
    }

    @Override
    public boolean ownInsertsAreVisible(int type) throws SQLException
    {
        return false;
    }

    @Override
    public boolean othersUpdatesAreVisible(int type) throws SQLException
    {
        return false;
    }

    @Override
    public boolean othersDeletesAreVisible(int type) throws SQLException
    {
        return false;
    }

    @Override
    public boolean othersInsertsAreVisible(int type) throws SQLException
    {
        return false;
    }

    @Override
    public boolean updatesAreDetected(int type) throws SQLException
    {
        return false;
    }

    @Override
    public boolean deletesAreDetected(int type) throws SQLException
    {
        return false;
    }

    @Override
    public boolean insertsAreDetected(int type) throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsBatchUpdates() throws SQLException
    {
        // Batch updates are reported as supported, unlike most other statement features here.
        return true;
    }

    @Override
    public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException
    {
        // User-defined types are never listed; the int[] type filter is ignored.
        return empty("TYPE_CAT TYPE_SCHEM TYPE_NAME CLASS_NAME DATA_TYPE REMARKS BASE_TYPE");
    }

    @Override
    public Connection getConnection() throws SQLException
    {
        // Returns the same SConnection this object was built with, not a new connection.
        return m_connection;
    }

    @Override
    public boolean supportsSavepoints() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsNamedParameters() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsMultipleOpenResults() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsGetGeneratedKeys() throws SQLException
    {
        // No generated keys, consistent with generatedKeyAlwaysReturned answering false.
        return false;
    }

    @Override
    public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException
    {
        return empty("TYPE_CAT TYPE_SCHEM TYPE_NAME SUPERTYPE_CAT SUPERTYPE_SCHEM SUPERTYPE_NAME");
    }

    @Override
    public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
    {
        return empty("TABLE_CAT TABLE_SCHEM TABLE_NAME SUPERTABLE_NAME");
    }

    @Override
    public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException
    {
        return empty("TYPE_CAT TYPE_SCHEM TYPE_NAME ATTR_NAME DATA_TYPE ATTR_TYPE_NAME ATTR_SIZE DECIMAL_DIGITS NUM_PREC_RADIX NULLABLE REMARKS ATTR_DEF SQL_DATA_TYPE SQL_DATETIME_SUB CHAR_OCTET_LENGTH ORDINAL_POSITION IS_NULLABLE SCOPE_CATALOG SCOPE_SCHEMA SCOPE_TABLE SOURCE_DATA_TYPE");
    }

    @Override
    public boolean supportsResultSetHoldability(int holdability) throws SQLException
    {
        // Only CLOSE_CURSORS_AT_COMMIT is accepted, the same value getResultSetHoldability
        // reports.
        return ResultSet.CLOSE_CURSORS_AT_COMMIT == holdability;
    }

    @Override
    public int getResultSetHoldability() throws SQLException
    {
        return ResultSet.CLOSE_CURSORS_AT_COMMIT;
    }

    @Override
    public int getDatabaseMajorVersion() throws SQLException
    {
        // Part 0 of the cached server version here and part 1 for the minor; both give 0 when the
        // version is empty or not numeric.
        return versionPart(0);
    }

    @Override
    public int getDatabaseMinorVersion() throws SQLException
    {
        return versionPart(1);
    }

    @Override
    public int getJDBCMajorVersion() throws SQLException
    {
        // JDBC 4.2 is reported through these two fixed numbers.
        return 4;
    }

    @Override
    public int getJDBCMinorVersion() throws SQLException
    {
        return 2;
    }

    @Override
    public int getSQLStateType() throws SQLException
    {
        // sqlStateSQL is the DatabaseMetaData constant meaning SQLSTATE codes follow the SQL
        // standard.
        return sqlStateSQL;
    }

    @Override
    public boolean locatorsUpdateCopy() throws SQLException
    {
        return false;
    }

    @Override
    public boolean supportsStatementPooling() throws SQLException
    {
        return false;
    }

    @Override
    public RowIdLifetime getRowIdLifetime() throws SQLException
    {
        // ROWID_UNSUPPORTED tells callers that row ids are not available at all.
        return RowIdLifetime.ROWID_UNSUPPORTED;
    }

    @Override
    public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException
    {
        // The only schema call that passes the caller's values in both restriction slots.
        return server(IStatement.MetadataRequest.SCHEMAS, catalog, schemaPattern);
    }

    @Override
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
    {
        return false;
    }

    @Override
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException
    {
        return false;
    }

    @Override
    public ResultSet getClientInfoProperties() throws SQLException
    {
        // No client info properties are listed, so tools get the column names and no rows.
        return empty("NAME MAX_LEN DEFAULT_VALUE DESCRIPTION");
    }

    @Override
    public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException
    {
        // Functions come from the server in catalog, schema pattern, name pattern order, but their
        // parameters do not: getFunctionColumns returns no rows.
        return server(IStatement.MetadataRequest.FUNCTIONS, catalog, schemaPattern, functionNamePattern);
    }

    @Override
    public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException
    {
        return empty("FUNCTION_CAT FUNCTION_SCHEM FUNCTION_NAME COLUMN_NAME COLUMN_TYPE DATA_TYPE TYPE_NAME PRECISION LENGTH SCALE RADIX NULLABLE REMARKS CHAR_OCTET_LENGTH ORDINAL_POSITION IS_NULLABLE SPECIFIC_NAME");
    }

    @Override
    public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
    {
        // Pseudo columns are never reported, whatever table or column patterns are given.
        return empty("TABLE_CAT TABLE_SCHEM TABLE_NAME COLUMN_NAME DATA_TYPE COLUMN_SIZE DECIMAL_DIGITS NUM_PREC_RADIX COLUMN_USAGE REMARKS CHAR_OCTET_LENGTH IS_NULLABLE");
    }

    @Override
    public boolean generatedKeyAlwaysReturned() throws SQLException
    {
        return false;
    }
}
