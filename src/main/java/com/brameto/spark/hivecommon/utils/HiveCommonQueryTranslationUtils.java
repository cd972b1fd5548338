/*
 * Rewrites query text before it is sent by removing catalog qualifiers. stripCatalogName scans the
 * query once into a buffer, tracks whether it is inside single or double quotes, and at each
 * unquoted position asks prefixLength whether the catalog prefix starts there, dropping that
 * prefix when it does.
 */
package com.brameto.spark.hivecommon.utils;

import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.IWarningListener;
import com.brameto.spark.support.LogUtilities;

/**
 * Rewrites of queries before they are sent.
 */
public final class HiveCommonQueryTranslationUtils
{
    private HiveCommonQueryTranslationUtils()
    {
    }

    /**
     * Removes the connection's catalog name where it qualifies a name ({@code Spark.db.t}, {@code `Spark`.db.t})
     * outside quoted text; the server knows no catalogs.
     */
    public static String stripCatalogName(String query, ILogger log, HiveJDBCSettings settings,
            IWarningListener warningListener)
    {
        // The connection's own catalog wins over the platform catalog; with neither, or with an
        // empty name, the query is returned unchanged.
        String catalog = null == settings.m_catalog ? settings.m_platformCatalog : settings.m_catalog;
        if (null == query || null == catalog || catalog.isEmpty()) {
            return query;
        }
        StringBuilder out = new StringBuilder(query.length());
        char quote = 0;
        int i = 0;
        while (i < query.length()) {
            char c = query.charAt(i);
            // Inside quotes each character is copied until the same quote character comes again;
            // backticks are not treated as quotes here, so a backtick-quoted catalog can still
            // match.
            if (0 != quote) {
                out.append(c);
                if (c == quote) {
                    quote = 0;
                }
                i++;
                continue;
            }
            if (c == '\'' || c == '"') {
                quote = c;
                out.append(c);
                i++;
                continue;
            }
            int skip = prefixLength(query, i, catalog);
            // The prefix counts only at the start of the query or after a character that is not a
            // letter, digit or underscore, e.g. with catalog Spark "select * from spark.db.t"
            // becomes "select * from db.t" while "mySpark.db.t" stays as it is.
            boolean atStart = 0 == i || !Character.isLetterOrDigit(query.charAt(i - 1)) && '_' != query.charAt(i - 1);
            if (skip > 0 && atStart) {
                i += skip;
                continue;
            }
            out.append(c);
            i++;
        }
        LogUtilities.logDebug("Catalog name removed: " + out, log);
        return out.toString();
    }

    /** @return The length of "catalog." or "`catalog`." at the position, or 0. */
    private static int prefixLength(String query, int pos, String catalog)
    {
        // Both forms are matched ignoring case, with the plain form tried first.
        for (String prefix : new String[] { catalog + ".", "`" + catalog + "`." }) {
            if (query.regionMatches(true, pos, prefix, 0, prefix.length())) {
                return prefix.length();
            }
        }
        return 0;
    }
}
