/*
 * Strips SQL comments from one query in a single left-to-right scan. Quoted runs defined by
 * pairedChars are copied unchanged, so comment markers inside them survive.
 */
package com.brameto.spark.jdbc.utils;

import java.util.Map;

/**
 * Query text helpers.
 */
public final class ParseQueryUtils
{
    private ParseQueryUtils()
    {
    }

    /**
     * Removes the comments of one query ("-- ..." to the end of the line and "/* ... *&#47;"), outside the quoted
     * runs that the paired characters open and close. With keepHints, "/*+ ... *&#47;" hints stay.
     */
    public static String parseCommentsOnSingleQuery(String query, boolean keepHints, Map<Character, Character> pairedChars)
    {
        if (null == query) {
            return null;
        }
        StringBuilder out = new StringBuilder(query.length());
        int i = 0;
        int n = query.length();
        while (i < n) {
            char c = query.charAt(i);
            // pairedChars maps an opening character to its closing one and must not be null. A run
            // ends at the first later closing character. With a quote mapped to itself, "'a--b' --
            // x" becomes "'a--b'".
            Character close = pairedChars.get(c);
            if (null != close) {
                int end = query.indexOf(close, i + 1);
                // An unclosed run is copied to the end of the query.
                end = (end < 0) ? n : end + 1;
                out.append(query, i, end);
                i = end;
            } else if (c == '-' && i + 1 < n && query.charAt(i + 1) == '-') {
                int end = query.indexOf('\n', i);
                // The scan stops at the newline without consuming it, so the newline is kept and
                // the lines stay separate.
                i = (end < 0) ? n : end;
            } else if (c == '/' && i + 1 < n && query.charAt(i + 1) == '*') {
                int end = query.indexOf("*/", i + 2);
                // An unclosed block comment runs to the end of the query.
                end = (end < 0) ? n : end + 2;
                if (keepHints && i + 2 < n && query.charAt(i + 2) == '+') {
                    out.append(query, i, end);
                } else {
                    out.append(' ');
                }
                i = end;
            } else {
                out.append(c);
                i++;
            }
        }
        // Trimming removes spaces left where comments stood at either end. A null query returns
        // null before any scanning.
        return out.toString().trim();
    }
}
