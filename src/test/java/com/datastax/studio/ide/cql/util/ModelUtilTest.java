/*
 * Tests ModelUtil's handling of names and statement text, and the built-in function registry's
 * name checks. Unquoted names fold to lower case, quoted ones keep their case with doubled quotes
 * undone, and escapeName adds quotes when folding would change the name.
 */
package com.datastax.studio.ide.cql.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.ide.schema.BuiltInFunctionsRegistry;

import org.junit.Test;

public class ModelUtilTest {

    @Test
    public void namesFoldUnlessQuoted() {
        assertEquals("myks", ModelUtil.stripName("MyKs"));
        // The outer quotes are removed and the inner pair of quotes becomes one quote character.
        assertEquals("My\"Ks", ModelUtil.stripName("\"My\"\"Ks\""));
        assertNull(ModelUtil.stripName(null));
        assertEquals("\"My\"\"Ks\"", ModelUtil.doubleQuote("My\"Ks"));
        assertEquals("my_ks1", ModelUtil.escapeName("my_ks1"));
        assertEquals("\"MyKs\"", ModelUtil.escapeName("MyKs"));
        // A leading digit needs quotes even though the name is already lower case.
        assertEquals("\"1ks\"", ModelUtil.escapeName("1ks"));
        assertTrue(ModelUtil.isUnquotedMixedCase("MyKs"));
        assertFalse(ModelUtil.isUnquotedMixedCase("\"MyKs\""));
    }

    @Test
    public void commentsAndWhitespaceGoButStringsStay() {
        // Comment markers inside the quoted literal are kept; runs of spaces and newlines collapse
        // to a single space.
        assertEquals("SELECT '-- a /* b */' FROM t WHERE a = 1",
                ModelUtil.removeCommentsAndWhitespace("SELECT  '-- a /* b */'\n FROM t -- x\n WHERE /* y */ a = 1 // z"));
    }

    @Test
    public void solrExpressionIsPutOnOneLine() {
        // Only the newline inside the solr_query literal becomes a space, so the two indent spaces
        // after it remain, three spaces in all.
        assertEquals("SELECT * FROM t WHERE solr_query = '{\"q\": \"a:1\",   \"fq\": \"b:2\"}' LIMIT 1",
                ModelUtil.removeNewlinesFromSolrExpr(
                        "SELECT * FROM t WHERE solr_query = '{\"q\": \"a:1\",\n  \"fq\": \"b:2\"}' LIMIT 1"));
    }

    @Test
    public void builtInFunctionsIncludeTheTypeConversions() {
        assertTrue(BuiltInFunctionsRegistry.isValid("writetime"));
        assertTrue(BuiltInFunctionsRegistry.isValid("textAsBlob"));
        assertTrue(BuiltInFunctionsRegistry.isValid("blobAsBigint"));
        // A name shaped like a type conversion still fails when its source type is foo.
        assertFalse(BuiltInFunctionsRegistry.isValid("fooAsBlob"));
        assertFalse(BuiltInFunctionsRegistry.isValid("myfn"));
    }
}
