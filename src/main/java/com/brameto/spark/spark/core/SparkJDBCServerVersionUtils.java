/*
 * Answers version-dependent feature questions for Spark servers. parseServerVersion turns a
 * version string into one SparkJDBCServerVersion constant, and most other methods then switch on
 * that constant to report whether a feature, protocol, type or metadata call applies. The
 * remaining methods return fixed answers, or answers that depend on the authentication mechanism.
 * Every switch casts its argument to SparkJDBCServerVersion, so the version passed in must come
 * from that enum.
 */
package com.brameto.spark.spark.core;

import com.brameto.spark.hivecommon.AuthMech;
import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.hivecommon.IServerVersion;
import com.brameto.spark.hivecommon.IServerVersionUtils;
import com.brameto.spark.jdbc.common.OAuthFlow;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.LogUtilities;

/**
 * Holds server version-dependent information.
 */
public class SparkJDBCServerVersionUtils implements IServerVersionUtils {

    @Override
    public int getIsTemporaryColIndex(IServerVersion version) {
        // Only S_2_1 moves the is-temporary column from index 1 to index 2, matching the
        // table-name shift below.
        switch ((SparkJDBCServerVersion) version) {
            case S_2_1:
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public int getTableNameColIndex(IServerVersion version) {
        // For S_2_1 the table name is read from index 1. Every other version reads it from index
        // 0.
        switch ((SparkJDBCServerVersion) version) {
            case S_2_1:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public IServerVersion parseServerVersion(String dbVersionStr) {
        try {
            // The string is split on dots and any missing minor or patch part counts as 0. For
            // example, "1.1" yields S_1_1_0 and "1.1.3" yields S_1_1.
            String[] parts = dbVersionStr.split("\\.");
            if (parts.length >= 1) {
                // A part that is not an integer, such as the patch in "1.5.2-SNAPSHOT", throws
                // here and is caught below, which yields S_2_0.
                int verMajor = new Integer(parts[0]);
                int verMinor = 0;
                int verPatch = 0;
                if (parts.length >= 2) {
                    verMinor = new Integer(parts[1]);
                }
                if (parts.length >= 3) {
                    verPatch = new Integer(parts[2]);
                }

                // Major 0 gives S_0_9. For major 1, the first test that holds picks the constant,
                // so "1.4.1" gives S_1_4 and any minor of 6 or more, such as "1.7.0", gives S_1_6.
                if (0 == verMajor) {
                    return SparkJDBCServerVersion.S_0_9;
                } else if (1 == verMajor) {
                    if (1 > verMinor) {
                        return SparkJDBCServerVersion.S_1_0;
                    } else if (2 > verMinor) {
                        if (0 == verPatch) {
                            return SparkJDBCServerVersion.S_1_1_0;
                        } else {
                            return SparkJDBCServerVersion.S_1_1;
                        }
                    } else if (3 > verMinor) {
                        return SparkJDBCServerVersion.S_1_2;
                    } else if (4 > verMinor) {
                        return SparkJDBCServerVersion.S_1_3;
                    } else if (5 > verMinor) {
                        return SparkJDBCServerVersion.S_1_4;
                    } else if (6 > verMinor) {
                        // For major 1, minor 5 is split on the patch: "1.5.2" gives S_1_5_2 and
                        // "1.5.0" gives S_1_5.
                        if (2 != verPatch) {
                            // version 1.5.x other than 1.5.2
                            return SparkJDBCServerVersion.S_1_5;
                        } else {
                            // version 1.5.2
                            return SparkJDBCServerVersion.S_1_5_2;
                        }
                    } else {
                        return SparkJDBCServerVersion.S_1_6;
                    }
                } else if (2 <= verMajor) {
                    // Only 2.0.x gives S_2_0. Any other major of 2 or more, for example "2.3.0" or
                    // "3.0.1", gives S_2_1.
                    if (2 == verMajor && 1 > verMinor) {
                        return SparkJDBCServerVersion.S_2_0;
                    } else {
                        return SparkJDBCServerVersion.S_2_1;
                    }

                }
            }
        } catch (Exception e) {
            // Ignore and fall back to Spark 2.0.
            return SparkJDBCServerVersion.S_2_0;
        }

        // This is reached only with a negative major such as "-1", which passes every branch above
        // without a match.
        return SparkJDBCServerVersion.S_0_9;
    }

    @Override
    public AuthMech resolveDefaultAuthMech(HiveJDBCSettings jdbcSettings) {
        // Always SASL_PLAIN_UID, the same default that
        // SparkJDBCConnection.updateConnectionSettings writes when no mechanism is set.
        return AuthMech.SASL_PLAIN_UID;
    }

    @Override
    public boolean supportsComplexTypesInResults() {
        return true;
    }

    @Override
    public boolean supportsHttpTransportMode(IServerVersion version) {
        return true;
    }

    @Override
    public boolean supportsDescribeTable(IServerVersion version) {
        return true;
    }

    @Override
    public boolean supportsV3Protocol(IServerVersion version) {
        // Every listed constant except S_0_9 returns true. The default branch covers only
        // constants not listed here.
        switch ((SparkJDBCServerVersion) version) {
            case S_0_9:
                return false;
            case S_1_0:
            case S_1_1:
            case S_1_1_0:
            case S_1_2:
            case S_1_3:
            case S_1_4:
            case S_1_5:
            case S_1_5_2:
            case S_1_6:
            case S_2_0:
            case S_2_1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean supportsV6Protocol(IServerVersion version) {
        // False through S_1_1_0 and true from S_1_2 on. The asynchronous, decimal precision and
        // date-type checks below use the same split.
        switch ((SparkJDBCServerVersion) version) {
            case S_0_9:
            case S_1_0:
            case S_1_1:
            case S_1_1_0:
                return false;
            case S_1_2:
            case S_1_3:
            case S_1_4:
            case S_1_5:
            case S_1_5_2:
            case S_1_6:
            case S_2_0:
            case S_2_1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean supportsAsynchronousOperations(IServerVersion version) {
        switch ((SparkJDBCServerVersion) version) {
            case S_0_9:
            case S_1_0:
            case S_1_1:
            case S_1_1_0:
                return false;
            case S_1_2:
            case S_1_3:
            case S_1_4:
            case S_1_5:
            case S_1_5_2:
            case S_1_6:
            case S_2_0:
            case S_2_1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean supportsCharLength(IServerVersion version) {
        // Only S_1_6, S_2_0 and S_2_1 report char length, and supportsTypeChar follows the same
        // split.
        switch ((SparkJDBCServerVersion) version) {
            case S_0_9:
            case S_1_0:
            case S_1_1:
            case S_1_1_0:
            case S_1_2:
            case S_1_3:
            case S_1_4:
            case S_1_5:
            case S_1_5_2:
                return false;
            case S_1_6:
            case S_2_0:
                return true;
            case S_2_1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean supportsVarcharLength(IServerVersion version) {
        return true;
    }

    @Override
    public boolean supportsDecimalPrecisionAndScale(IServerVersion version) {
        switch ((SparkJDBCServerVersion) version) {
            case S_0_9:
            case S_1_0:
            case S_1_1:
            case S_1_1_0:
                return false;
            case S_1_2:
            case S_1_3:
            case S_1_4:
            case S_1_5:
            case S_1_5_2:
            case S_1_6:
            case S_2_0:
            case S_2_1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean supportsTypeBinary(IServerVersion version) {
        return true;
    }

    @Override
    public boolean supportsTypeChar(IServerVersion version) {
        switch ((SparkJDBCServerVersion) version) {
            case S_0_9:
            case S_1_0:
            case S_1_1:
            case S_1_1_0:
            case S_1_2:
            case S_1_3:
            case S_1_4:
            case S_1_5:
            case S_1_5_2:
                return false;
            case S_1_6:
            case S_2_0:
                return true;
            case S_2_1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean supportsTypeDate(IServerVersion version) {
        switch ((SparkJDBCServerVersion) version) {
            case S_0_9:
            case S_1_0:
            case S_1_1:
            case S_1_1_0:
                return false;
            case S_1_2:
            case S_1_3:
            case S_1_4:
            case S_1_5:
            case S_1_5_2:
            case S_1_6:
            case S_2_0:
            case S_2_1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean supportsTypeDecimal(IServerVersion version) {
        return true;
    }

    @Override
    public boolean supportSTypeReal(IServerVersion version) {
        return false;
    }

    @Override
    public boolean supportsTypeTimestamp(IServerVersion version) {
        return true;
    }

    @Override
    public boolean supportsTypeVarchar(IServerVersion version) {
        return true;
    }

    @Override
    public boolean supportsNestedDataTypes(IServerVersion version) {
        return true;
    }

    @Override
    public boolean supportsUnionDataTypes(IServerVersion version) {
        return false;
    }

    @Override
    public boolean supportsDMLstatement(IServerVersion version) {
        return false;
    }

    @Override
    public boolean hqlSupportsDefaultOuterJoin(IServerVersion version) {
        // Default outer joins are reported from S_1_1 onward, so only S_0_9 and S_1_0 return
        // false.
        switch ((SparkJDBCServerVersion) version) {
            case S_0_9:
            case S_1_0:
                return false;
            case S_1_1:
            case S_1_1_0:
            case S_1_2:
            case S_1_3:
            case S_1_4:
            case S_1_5:
            case S_1_5_2:
            case S_1_6:
            case S_2_0:
            case S_2_1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public String supportsBackTickedAliases(IServerVersion version, String column) {
        // Only S_1_1_0 returns the alias unquoted. For every other version, a column name such as
        // total comes back as `total`.
        switch ((SparkJDBCServerVersion) version) {
            case S_1_1_0:
                return column;
            default:
                return "`" + column + "`";
        }
    }

    @Override
    public boolean supportI16BufferForSmallInt(IServerVersion version) {
        // S_1_1_0 is the only version reported as not using an I16 buffer for SMALLINT.
        switch ((SparkJDBCServerVersion) version) {
            case S_1_1_0:
                return false;
            default:
                return true;
        }
    }

    @Override
    public boolean supportPushdownCatalogFilter(IServerVersion version) {
        return true;
    }

    @Override
    public boolean supportsAliasingInScalarFun(IServerVersion version) {
        // Only S_1_2 reports that scalar functions cannot take aliases.
        switch ((SparkJDBCServerVersion) version) {
            case S_1_2:
                return false;
            default:
                return true;
        }
    }

    @Override
    public boolean supportsGetColumnsAPI(IServerVersion version) {
        // The GetColumns metadata call is reported as usable through S_1_4 and unusable from S_1_5
        // on. supportsGetColumnsAPINullability simply reuses this answer.
        switch ((SparkJDBCServerVersion) version) {
            case S_0_9:
            case S_1_0:
            case S_1_1:
            case S_1_1_0:
            case S_1_2:
            case S_1_3:
            case S_1_4:
                return true;
            case S_1_5:
            case S_1_5_2:
            case S_1_6:
            case S_2_0:
            case S_2_1:
                return false;
            default:
                return true;
        }
    }

    @Override
    public boolean supportsQueryCommentHints(IServerVersion version) {
        return false;
    }

    @Override
    public boolean isDisableLimitZeroForSimpleQuery() {
        return false;
    }

    @Override
    public boolean hasIssueWithNullTypeData(IServerVersion version) {
        return false;
    }

    @Override
    public boolean hasIssueWithNullTypeMetadata(IServerVersion version) {
        return false;
    }

    @Override
    public boolean supportsGetSchemasAPI(IServerVersion version) {
        // GetSchemas and GetTables switch off one step later than GetColumns. S_1_5 still returns
        // true, while S_1_5_2 and later return false.
        switch ((SparkJDBCServerVersion) version) {
            case S_0_9:
            case S_1_0:
            case S_1_1:
            case S_1_1_0:
            case S_1_2:
            case S_1_3:
            case S_1_4:
            case S_1_5:
                return true;
            case S_1_5_2:
            case S_1_6:
            case S_2_0:
            case S_2_1:
                return false;
            default:
                return true;
        }
    }

    @Override
    public boolean supportsGetTablesAPI(IServerVersion version) {
        switch ((SparkJDBCServerVersion) version) {
            case S_0_9:
            case S_1_0:
            case S_1_1:
            case S_1_1_0:
            case S_1_2:
            case S_1_3:
            case S_1_4:
            case S_1_5:
                return true;
            case S_1_5_2:
            case S_1_6:
            case S_2_0:
            case S_2_1:
                return false;
            default:
                return true;
        }
    }

    @Override
    public boolean needsColumnTypeCastForInsert(IServerVersion version) {
        return false;
    }

    @Override
    public boolean needsInsertOptimization(IServerVersion version) {
        return false;
    }

    @Override
    public boolean supportsTimeOnlyTimestamp(IServerVersion version) {
        return false;
    }

    @Override
    public boolean supportsDateOnlyTimestamp(IServerVersion version) {
        return false;
    }

    @Override
    public boolean usesTransportMode() {
        return true;
    }

    @Override
    public IServerVersion parseServerVersion(String dbVersionStr, ILogger log) {
        // Parses through the single-argument overload and logs the input with the chosen constant.
        // Because the enum does not override toString, "1.6.3" is logged as taken as S_1_6.
        IServerVersion version = parseServerVersion(dbVersionStr);
        LogUtilities.logDebug("Server version " + dbVersionStr + " taken as " + version, log);
        return version;
    }

    @Override
    public boolean sendUidViaOpenSessionReq(AuthMech authMech) {
        // Without SASL the user name reaches the server only in the open-session request.
        return AuthMech.NOAUTH == authMech;
    }

    @Override
    public boolean supportsGetColumnsAPINullability(IServerVersion version) {
        // Delegates to supportsGetColumnsAPI so both answers always stay in step.
        return supportsGetColumnsAPI(version);
    }

    @Override
    public boolean hqlSupportsDefaultOrderBy(IServerVersion version) {
        return false;
    }

    @Override
    public boolean supportsDMLResults() {
        return false;
    }

    @Override
    public boolean supportsHttp(AuthMech authMech) {
        // Only NOAUTH, UIDPWD and SASL_KERBEROS are reported as usable over HTTP. The default
        // SASL_PLAIN_UID is not among them.
        return AuthMech.NOAUTH == authMech || AuthMech.UIDPWD == authMech || AuthMech.SASL_KERBEROS == authMech;
    }

    @Override
    public boolean supportsAuthMech(AuthMech authMech) {
        // This driver has no OAuth or SAML sign-on flow.
        return AuthMech.OAUTH_2 != authMech && AuthMech.SAML_2_0 != authMech;
    }

    @Override
    public OAuthFlow getDefaultOAuthFlow() {
        return OAuthFlow.TOKEN_PASSTHROUGH;
    }
}
