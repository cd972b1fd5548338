package com.datastax.studio.ide.spark.sql.util;

/**
 * Helpers for names written in Spark SQL statements.
 */
public class SparkSqlModelUtil {

    private SparkSqlModelUtil() {
    }

    /**
     * The name as Spark SQL resolves it: a back-quoted name loses its quotes (a doubled back-quote
     * inside stands for one) and keeps its case; any other name is case-insensitive and comes back
     * in lower case. Null stays null.
     */
    public static String stripName(String name) {
        if (name == null) {
            return null;
        }
        if (name.length() >= 2 && name.startsWith("`") && name.endsWith("`")) {
            return name.substring(1, name.length() - 1).replace("``", "`");
        }
        return name.toLowerCase();
    }
}
