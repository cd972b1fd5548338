/*
 * Checks that the translator rewrites JDBC escape clauses (date, timestamp, function and the LIKE
 * escape) into HiveQL while leaving text inside single quotes alone. It also checks that the
 * comment stripping in ParseQueryUtils keeps quoted text and, when asked, optimizer hints.
 */
package com.brameto.spark.hivecommon.querytranslation.hql;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.brameto.spark.jdbc.utils.ParseQueryUtils;

public class HiveQueryTranslatorTest
{
    private final HiveQueryTranslator m_translator = new HiveQueryTranslator();

    @Test
    public void escapesBecomeHiveQL()
    {
        assertEquals("SELECT DATE '2024-01-02', TIMESTAMP '2024-01-02 03:04:05', ucase(x) FROM t",
                m_translator.translate("SELECT {d '2024-01-02'}, {ts '2024-01-02 03:04:05'}, {fn ucase(x)} FROM t", null));
    }

    @Test
    public void quotedBracesAndTheDriversOwnFunctionsAreHandled()
    {
        // The second argument maps a function name and its already translated arguments to text,
        // and null leaves the function as written. Here ucase becomes upper while the nested
        // concat passes through.
        assertEquals("SELECT '{d x}', upper(a, concat(b, c))",
                m_translator.translate("SELECT '{d x}', {fn ucase(a, concat(b, c))}",
                        (name, args) -> "ucase".equals(name) ? "upper(" + String.join(", ", args) + ")" : null));
        // The escape clause is dropped but the spaces around it stay, so two spaces come before
        // AND. The backslash-escaped quote does not end the string, so the braces after it stay as
        // text.
        assertEquals("SELECT 'it\\'s {d x}' WHERE a LIKE 'x\\_%'  AND b = 1",
                m_translator.translate("SELECT 'it\\'s {d x}' WHERE a LIKE 'x\\_%' {escape '\\'} AND b = 1", null));
    }

    @Test
    public void commentsGoOutsideQuotesAndHintsMayStay()
    {
        Map<Character, Character> quotes = new HashMap<>();
        quotes.put('\'', '\'');
        assertEquals("SELECT '--not a comment' /*+ REPARTITION(2) */ FROM t",
                ParseQueryUtils.parseCommentsOnSingleQuery(
                        "SELECT '--not a comment' /*+ REPARTITION(2) */ FROM t -- trailing", true, quotes));
        // Passing false drops hints too, and each comment becomes one space. The three spaces
        // already there plus two give five.
        assertEquals("SELECT     1", ParseQueryUtils.parseCommentsOnSingleQuery("SELECT /*+ X */ /* c */ 1", false, quotes));
    }
}
