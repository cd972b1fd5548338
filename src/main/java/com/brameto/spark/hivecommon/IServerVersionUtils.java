/*
 * Declares what the driver asks about a server: most methods take an IServerVersion that
 * parseServerVersion built from the server's version text, and answer whether a type, API or
 * statement form is available or needs special handling. A few take no version and answer for the
 * implementation as a whole (supportsComplexTypesInResults, usesTransportMode, supportsDMLResults,
 * getDefaultOAuthFlow). Others take an AuthMech or the connection settings instead. The
 * per-version rules live in the implementations.
 */
package com.brameto.spark.hivecommon;

import com.brameto.spark.jdbc.common.OAuthFlow;
import com.brameto.spark.support.ILogger;

/**
 * What a server of each version supports.
 */
public interface IServerVersionUtils
{
    int getIsTemporaryColIndex(IServerVersion version);

    int getTableNameColIndex(IServerVersion version);

    /**
     * Turns the server's version text into the IServerVersion that the version-taking methods
     * expect; the overload further down also takes a logger.
     */
    IServerVersion parseServerVersion(String dbVersionStr);

    /**
     * Derives the default authentication mechanism from the connection settings.
     */
    AuthMech resolveDefaultAuthMech(HiveJDBCSettings jdbcSettings);

    boolean supportsComplexTypesInResults();

    boolean supportsHttpTransportMode(IServerVersion version);

    boolean supportsDescribeTable(IServerVersion version);

    boolean supportsV3Protocol(IServerVersion version);

    boolean supportsV6Protocol(IServerVersion version);

    /**
     * HS2Client.executeStatement calls a method of this name with the settings' server version.
     * True makes it send the statement with runAsync and poll until done; false, or a null version
     * or utilities object, sends it without runAsync and skips polling.
     */
    boolean supportsAsynchronousOperations(IServerVersion version);

    boolean supportsCharLength(IServerVersion version);

    boolean supportsVarcharLength(IServerVersion version);

    boolean supportsDecimalPrecisionAndScale(IServerVersion version);

    boolean supportsTypeBinary(IServerVersion version);

    boolean supportsTypeChar(IServerVersion version);

    boolean supportsTypeDate(IServerVersion version);

    boolean supportsTypeDecimal(IServerVersion version);

    boolean supportSTypeReal(IServerVersion version);

    boolean supportsTypeTimestamp(IServerVersion version);

    boolean supportsTypeVarchar(IServerVersion version);

    boolean supportsNestedDataTypes(IServerVersion version);

    boolean supportsUnionDataTypes(IServerVersion version);

    boolean supportsDMLstatement(IServerVersion version);

    boolean hqlSupportsDefaultOuterJoin(IServerVersion version);

    String supportsBackTickedAliases(IServerVersion version, String column);

    boolean supportI16BufferForSmallInt(IServerVersion version);

    boolean supportPushdownCatalogFilter(IServerVersion version);

    boolean supportsAliasingInScalarFun(IServerVersion version);

    boolean supportsGetColumnsAPI(IServerVersion version);

    boolean supportsQueryCommentHints(IServerVersion version);

    boolean isDisableLimitZeroForSimpleQuery();

    boolean hasIssueWithNullTypeData(IServerVersion version);

    boolean hasIssueWithNullTypeMetadata(IServerVersion version);

    boolean supportsGetSchemasAPI(IServerVersion version);

    boolean supportsGetTablesAPI(IServerVersion version);

    boolean needsColumnTypeCastForInsert(IServerVersion version);

    boolean needsInsertOptimization(IServerVersion version);

    boolean supportsTimeOnlyTimestamp(IServerVersion version);

    boolean supportsDateOnlyTimestamp(IServerVersion version);

    boolean usesTransportMode();

    IServerVersion parseServerVersion(String dbVersionStr, ILogger log);

    /** @return Whether the user name goes in the open-session request with this mechanism. */
    boolean sendUidViaOpenSessionReq(AuthMech authMech);

    boolean supportsGetColumnsAPINullability(IServerVersion version);

    boolean hqlSupportsDefaultOrderBy(IServerVersion version);

    boolean supportsDMLResults();

    /** @return Whether the mechanism works over HTTP transport. */
    boolean supportsHttp(AuthMech authMech);

    boolean supportsAuthMech(AuthMech authMech);

    OAuthFlow getDefaultOAuthFlow();
}
