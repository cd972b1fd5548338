package com.datastax.studio.ide.cql.util;

import com.datastax.studio.ide.cql.cql.CqlStatement;
import com.datastax.studio.ide.cql.cql.DataResource;
import com.datastax.studio.ide.cql.cql.DescribeStatement;
import com.datastax.studio.ide.cql.cql.GenericStatement;
import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.cql.KeyspaceRef;
import com.datastax.studio.ide.cql.cql.RulesWithKeyspaceRef;
import com.datastax.studio.ide.cql.cql.SelectStatement;
import com.datastax.studio.ide.cql.cql.Term;
import com.datastax.studio.ide.cql.cql.TermToken;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.nodemodel.INode;

/**
 * Helpers on CQL names and on parsed CQL models.
 */
public class ModelUtil {
    private static final Pattern UNQUOTED_NAME = Pattern.compile("[a-z][a-z0-9_]*");
    private static final Pattern SOLR_QUERY = Pattern.compile("(?i)solr_query\\s*=\\s*'((?:''|[^'])*)'");

    private ModelUtil() {
    }

    /**
     * Quotes a name as it is, doubling the quotes inside it.
     */
    public static String doubleQuote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * The name a written CQL name stands for: a quoted name without its quotes, any other in lower case (CQL folds
     * unquoted names).
     */
    public static String stripName(String name) {
        if (name == null) {
            return null;
        }
        if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
            return name.substring(1, name.length() - 1).replace("\"\"", "\"");
        }
        return name.toLowerCase(Locale.ROOT);
    }

    /**
     * Writes a name so that CQL reads it back unchanged: quoted unless it is a lower-case plain name.
     */
    public static String escapeName(String name) {
        if (name == null || UNQUOTED_NAME.matcher(name).matches()) {
            return name;
        }
        return doubleQuote(name);
    }

    /**
     * Whether an unquoted name has upper-case letters, which CQL would fold.
     */
    public static boolean isUnquotedMixedCase(String name) {
        return name != null && !name.startsWith("\"") && !name.equals(name.toLowerCase(Locale.ROOT));
    }

    /**
     * The keyspace a statement names: its own keyspace, a DESCRIBE's keyspace, else the keyspace of the first
     * table or function inside it that has one.
     */
    public static KeyspaceEntity getKeyspace(CqlStatement statement) {
        if (statement == null) {
            return null;
        }
        if (statement instanceof RulesWithKeyspaceRef && ((RulesWithKeyspaceRef) statement).getKeyspace() != null) {
            return ((RulesWithKeyspaceRef) statement).getKeyspace();
        }
        if (statement instanceof DescribeStatement) {
            DescribeStatement describe = (DescribeStatement) statement;
            KeyspaceRef ref = describe.getKeyspaceRef() != null ? describe.getKeyspaceRef() : describe.getOptKeyspaceRef();
            if (ref != null) {
                return ref.getKeyspace();
            }
        }
        TreeIterator<EObject> contents = statement.eAllContents();
        while (contents.hasNext()) {
            EObject eObject = contents.next();
            if (eObject instanceof DataResource && ((DataResource) eObject).getOptKeyspaceRef() != null) {
                return ((DataResource) eObject).getOptKeyspaceRef().getKeyspace();
            }
            if (eObject instanceof RulesWithKeyspaceRef && ((RulesWithKeyspaceRef) eObject).getKeyspace() != null) {
                return ((RulesWithKeyspaceRef) eObject).getKeyspace();
            }
        }
        return null;
    }

    /**
     * Whether the text of one node lies within the text of the other.
     */
    public static boolean nodeContainsOtherNode(INode node, INode otherNode) {
        return node != null && otherNode != null
                && node.getOffset() <= otherNode.getOffset() && otherNode.getEndOffset() <= node.getEndOffset();
    }

    /**
     * A search query: a SELECT whose WHERE clause tests solr_query.
     */
    public static boolean isSolrQuery(CqlStatement statement) {
        if (statement instanceof SelectStatement) {
            for (Term term : ((SelectStatement) statement).getClauses()) {
                if (term instanceof TermToken && "solr_query".equals(stripName(((TermToken) term).getValue()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Puts the solr_query expression of a statement on one line: its line breaks become spaces.
     */
    public static String removeNewlinesFromSolrExpr(String statement) {
        Matcher matcher = SOLR_QUERY.matcher(statement);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String expression = matcher.group(1).replaceAll("\\r?\\n|\\r", " ");
            String query = statement.substring(matcher.start(), matcher.start(1)) + expression + "'";
            matcher.appendReplacement(result, Matcher.quoteReplacement(query));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Whether a statement creates, alters or drops a user or a role.
     */
    public static boolean containsUserOrRoleDDL(List<CqlStatement> statements) {
        for (CqlStatement statement : statements) {
            if (statement instanceof GenericStatement) {
                GenericStatement generic = (GenericStatement) statement;
                String verb = generic.getVerb().toUpperCase(Locale.ROOT);
                if ((verb.equals("CREATE") || verb.equals("ALTER") || verb.equals("DROP"))
                        && !generic.getClauses().isEmpty() && generic.getClauses().get(0) instanceof TermToken) {
                    String object = ((TermToken) generic.getClauses().get(0)).getValue().toUpperCase(Locale.ROOT);
                    if (object.equals("USER") || object.equals("ROLE")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The text without its comments, with each run of whitespace made one space. Quoted strings and names are kept.
     */
    public static String removeCommentsAndWhitespace(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        int i = 0;
        int length = text.length();
        while (i < length) {
            char c = text.charAt(i);
            if (c == '\'' || c == '"') {
                int end = i + 1;
                while (end < length && (text.charAt(end) != c || (end + 1 < length && text.charAt(end + 1) == c))) {
                    end += text.charAt(end) == c ? 2 : 1;
                }
                end = Math.min(end + 1, length);
                result.append(text, i, end);
                i = end;
            } else if (text.startsWith("--", i) || text.startsWith("//", i)) {
                int end = text.indexOf('\n', i);
                i = end < 0 ? length : end;
            } else if (text.startsWith("/*", i)) {
                int end = text.indexOf("*/", i + 2);
                i = end < 0 ? length : end + 2;
                result.append(' ');
            } else if (Character.isWhitespace(c)) {
                result.append(' ');
                i++;
            } else {
                result.append(c);
                i++;
            }
        }
        return result.toString().replaceAll(" {2,}", " ").trim();
    }

    /**
     * The object itself or the nearest object containing it that is of the given type, else null.
     */
    public static EObject getAncestorOfType(EObject eObject, Class<?> type) {
        EObject current = eObject;
        while (current != null && !type.isInstance(current)) {
            current = current.eContainer();
        }
        return current;
    }
}
