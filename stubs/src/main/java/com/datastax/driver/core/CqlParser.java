// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a small hand-written parser of the
// CQL the in-memory cluster runs; each statement becomes an operation on CqlEngine.Exec.
package com.datastax.driver.core;

import com.datastax.driver.core.CqlLexer.Token;
import com.datastax.driver.core.CqlLexer.Type;
import com.datastax.driver.core.CqlLiterals.Term;
import com.datastax.driver.core.exceptions.InvalidQueryException;
import com.datastax.driver.core.exceptions.SyntaxError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a CQL string as a token list from CqlLexer and walks it with a recursive-descent parser
 * that moves one cursor, pos, forward through that list. Each statement is turned into a deferred
 * Op closure. Syntax and some shape checks fail during parsing: duplicate columns, more than one
 * primary key, a non-positive limit and compact storage. Errors about schema or data appear only
 * when the Op runs against CqlEngine.Exec. Types become TypeRef closures, so user types are looked
 * up in a keyspace only at run time. parse takes one optional semicolon and then requires the end
 * token, so any trailing input is a SyntaxError carrying the line and column.
 */
final class CqlParser {
    /** A statement ready to run. */
    interface Op {
        ResultSet run(CqlEngine.Exec x);
    }

    /** A type as written; user types are looked up in the keyspace when the statement runs. */
    interface TypeRef {
        DataType resolve(CqlEngine.Exec x, String keyspace);
    }

    static final class QName {
        final String keyspace;
        final String name;

        QName(String keyspace, String name) {
            this.keyspace = keyspace;
            this.name = name;
        }

        @Override
        public String toString() {
            return keyspace == null ? name : keyspace + "." + name;
        }
    }

    static final class Relation {
        final String column;
        final String op;
        final List<Term> terms;

        Relation(String column, String op, List<Term> terms) {
            this.column = column;
            this.op = op;
            this.terms = terms;
        }
    }

    static final class Selector {
        final String function;
        final String column;
        final String alias;

        Selector(String function, String column, String alias) {
            this.function = function;
            this.column = column;
            this.alias = alias;
        }
    }

    static final class Assignment {
        final String column;
        final String kind;
        final Term key;
        final Term value;

        Assignment(String column, String kind, Term key, Term value) {
            this.column = column;
            this.kind = kind;
            this.key = key;
            this.value = value;
        }
    }

    static final class Select {
        QName table;
        boolean json;
        boolean distinct;
        List<Selector> selectors;
        List<Relation> where = new ArrayList<>();
        String orderBy;
        boolean orderDesc;
        Integer limit;
        Integer perPartitionLimit;
        boolean allowFiltering;
    }

    static final class TableDef {
        final LinkedHashMap<String, TypeRef> columns = new LinkedHashMap<>();
        final List<String> staticColumns = new ArrayList<>();
        final List<String> partitionKey = new ArrayList<>();
        final List<String> clustering = new ArrayList<>();
        final LinkedHashMap<String, Boolean> clusteringDesc = new LinkedHashMap<>();
        final Map<String, Term> options = new LinkedHashMap<>();
    }

    private final List<Token> tokens;
    private int pos;

    private CqlParser(String cql) {
        this.tokens = CqlLexer.tokenize(cql);
    }

    /** A type given as text, without user types (for the system tables). */
    static DataType parseType(String text) {
        return new CqlParser(text).type().resolve(null, null);
    }

    static Op parse(String cql) {
        CqlParser p = new CqlParser(cql);
        Op op = p.statement();
        p.accept(";");
        if (p.peek().type != Type.EOF) {
            throw p.error(p.peek(), "extraneous input '" + p.peek() + "' expecting <EOF>");
        }
        return op;
    }

    // ---------------------------------------------------------------- statements

    private Op statement() {
        Token t = peek();
        if (accept("USE")) {
            String ks = ident();
            return x -> x.use(ks);
        }
        if (accept("SELECT")) {
            Select s = select();
            return x -> x.select(s);
        }
        if (accept("INSERT")) {
            return insert();
        }
        if (accept("UPDATE")) {
            return update();
        }
        if (accept("DELETE")) {
            return delete();
        }
        if (accept("BEGIN")) {
            return batch();
        }
        if (accept("TRUNCATE")) {
            accept("TABLE");
            accept("COLUMNFAMILY");
            QName name = qname();
            return x -> x.truncate(name);
        }
        if (accept("CREATE")) {
            return create();
        }
        if (accept("ALTER")) {
            return alter();
        }
        if (accept("DROP")) {
            return drop();
        }
        if (accept("CALL")) {
            String clazz = ident();
            expect(".");
            String method = ident();
            expect("(");
            expect(")");
            return x -> x.call(clazz, method);
        }
        if (accept("DESCRIBE") || accept("DESC")) {
            String which = accept("PENDING") ? "pending" : "active";
            accept("ACTIVE");
            expect("SEARCH");
            expect("INDEX");
            if (!accept("SCHEMA")) {
                expect("CONFIG");
            }
            expect("ON");
            QName table = qname();
            return x -> x.describeSearchIndex(which, table);
        }
        if (t.is("GRANT") || t.is("REVOKE") || t.is("LIST")) {
            while (peek().type != Type.EOF) {
                next();
            }
            return x -> {
                throw new InvalidQueryException(t.text.toUpperCase() + " operation is not supported by AllowAllAuthorizer");
            };
        }
        throw error(t, "no viable alternative at input '" + t + "'");
    }

    private Op create() {
        boolean orReplace = false;
        if (accept("OR")) {
            expect("REPLACE");
            orReplace = true;
        }
        if (accept("KEYSPACE") || accept("SCHEMA")) {
            boolean ifNotExists = ifNotExists();
            String name = ident();
            expect("WITH");
            Map<String, Term> props = properties();
            return x -> x.createKeyspace(name, ifNotExists, props);
        }
        if (accept("TABLE") || accept("COLUMNFAMILY")) {
            boolean ifNotExists = ifNotExists();
            QName name = qname();
            TableDef def = tableDefinition();
            return x -> x.createTable(name, ifNotExists, def);
        }
        if (accept("TYPE")) {
            boolean ifNotExists = ifNotExists();
            QName name = qname();
            expect("(");
            LinkedHashMap<String, TypeRef> fields = new LinkedHashMap<>();
            do {
                String field = ident();
                fields.put(field, type());
            } while (accept(","));
            expect(")");
            return x -> x.createType(name, ifNotExists, fields);
        }
        if (accept("SEARCH")) {
            expect("INDEX");
            while (peek().type != Type.EOF && !peek().is(";")) {
                next();
            }
            return x -> x.searchUnavailable();
        }
        boolean custom = accept("CUSTOM");
        if (accept("INDEX")) {
            boolean ifNotExists = ifNotExists();
            String indexName = peek().is("ON") ? null : ident();
            expect("ON");
            QName table = qname();
            expect("(");
            String target;
            String column;
            if (peek().type == Type.IDENT && ahead(1).is("(")) {
                String fn = next().text.toLowerCase();
                expect("(");
                column = ident();
                expect(")");
                target = fn + "(" + Metadata.quoteIfNecessary(column) + ")";
            } else {
                column = ident();
                target = Metadata.quoteIfNecessary(column);
            }
            expect(")");
            String className = null;
            Map<String, Term> options = new LinkedHashMap<>();
            if (custom || accept("USING")) {
                if (custom) {
                    expect("USING");
                }
                className = string();
                if (accept("WITH")) {
                    expect("OPTIONS");
                    expect("=");
                    Term map = term();
                    for (int i = 0; i < map.elements.size(); i++) {
                        options.put(((Term) map.keys.get(i)).text, map.elements.get(i));
                    }
                }
            }
            String cls = className;
            return x -> x.createIndex(indexName, ifNotExists, table, column, target, cls, options);
        }
        if (accept("MATERIALIZED")) {
            expect("VIEW");
            boolean ifNotExists = ifNotExists();
            QName name = qname();
            expect("AS");
            expect("SELECT");
            List<String> columns = null;
            if (!accept("*")) {
                columns = new ArrayList<>();
                do {
                    columns.add(ident());
                } while (accept(","));
            }
            expect("FROM");
            QName base = qname();
            expect("WHERE");
            int whereStart = pos;
            List<Relation> where = relations();
            String whereText = text(whereStart, pos);
            TableDef def = new TableDef();
            primaryKey(def);
            if (accept("WITH")) {
                tableOptions(def);
            }
            List<String> cols = columns;
            return x -> x.createView(name, ifNotExists, cols, base, where, whereText, def);
        }
        if (accept("FUNCTION")) {
            boolean ifNotExists = ifNotExists();
            QName name = qname();
            expect("(");
            LinkedHashMap<String, TypeRef> args = new LinkedHashMap<>();
            if (!peek().is(")")) {
                do {
                    String arg = ident();
                    args.put(arg, type());
                } while (accept(","));
            }
            expect(")");
            boolean calledOnNull;
            if (accept("CALLED")) {
                calledOnNull = true;
            } else {
                expect("RETURNS");
                expect("NULL");
                calledOnNull = false;
            }
            expect("ON");
            expect("NULL");
            expect("INPUT");
            expect("RETURNS");
            TypeRef returns = type();
            expect("LANGUAGE");
            String language = ident();
            expect("AS");
            String body = string();
            boolean replace = orReplace;
            return x -> x.createFunction(name, replace, ifNotExists, args, calledOnNull, returns, language, body);
        }
        if (accept("AGGREGATE")) {
            boolean ifNotExists = ifNotExists();
            QName name = qname();
            List<TypeRef> args = typeList();
            expect("SFUNC");
            String sfunc = ident();
            expect("STYPE");
            TypeRef stype = type();
            String finalFunc = accept("FINALFUNC") ? ident() : null;
            Term initCond = accept("INITCOND") ? term() : null;
            boolean replace = orReplace;
            return x -> x.createAggregate(name, replace, ifNotExists, args, sfunc, stype, finalFunc, initCond);
        }
        throw error(peek(), "no viable alternative at input '" + peek() + "'");
    }

    private Op alter() {
        if (accept("KEYSPACE") || accept("SCHEMA")) {
            String name = ident();
            expect("WITH");
            Map<String, Term> props = properties();
            return x -> x.alterKeyspace(name, props);
        }
        if (accept("TABLE") || accept("COLUMNFAMILY")) {
            QName name = qname();
            if (accept("ADD")) {
                LinkedHashMap<String, TypeRef> columns = new LinkedHashMap<>();
                List<String> statics = new ArrayList<>();
                boolean parens = accept("(");
                do {
                    String column = ident();
                    columns.put(column, type());
                    if (accept("STATIC")) {
                        statics.add(column);
                    }
                } while (parens && accept(","));
                if (parens) {
                    expect(")");
                }
                return x -> x.alterTableAdd(name, columns, statics);
            }
            if (accept("DROP")) {
                List<String> columns = new ArrayList<>();
                boolean parens = accept("(");
                do {
                    columns.add(ident());
                } while (parens && accept(","));
                if (parens) {
                    expect(")");
                }
                return x -> x.alterTableDrop(name, columns);
            }
            if (accept("RENAME")) {
                Map<String, String> renames = new LinkedHashMap<>();
                do {
                    String from = ident();
                    expect("TO");
                    renames.put(from, ident());
                } while (accept("AND"));
                return x -> x.alterTableRename(name, renames);
            }
            if (accept("ALTER")) {
                String column = ident();
                expect("TYPE");
                type();
                return x -> {
                    throw new InvalidQueryException("Altering column types is no longer supported");
                };
            }
            expect("WITH");
            TableDef def = new TableDef();
            tableOptions(def);
            return x -> x.alterTableOptions(name, def);
        }
        if (accept("TYPE")) {
            QName name = qname();
            if (accept("ADD")) {
                String field = ident();
                TypeRef type = type();
                return x -> x.alterTypeAdd(name, field, type);
            }
            expect("RENAME");
            Map<String, String> renames = new LinkedHashMap<>();
            do {
                String from = ident();
                expect("TO");
                renames.put(from, ident());
            } while (accept("AND"));
            return x -> x.alterTypeRename(name, renames);
        }
        if (accept("MATERIALIZED")) {
            expect("VIEW");
            QName name = qname();
            expect("WITH");
            TableDef def = new TableDef();
            tableOptions(def);
            return x -> x.alterViewOptions(name, def);
        }
        throw error(peek(), "no viable alternative at input '" + peek() + "'");
    }

    private Op drop() {
        String what = peek().text.toUpperCase();
        if (accept("KEYSPACE") || accept("SCHEMA")) {
            boolean ifExists = ifExists();
            String name = ident();
            return x -> x.dropKeyspace(name, ifExists);
        }
        if (accept("MATERIALIZED")) {
            expect("VIEW");
            what = "VIEW";
        } else if (!(accept("TABLE") || accept("COLUMNFAMILY") || accept("TYPE") || accept("INDEX")
                || accept("FUNCTION") || accept("AGGREGATE"))) {
            throw error(peek(), "no viable alternative at input '" + peek() + "'");
        }
        boolean ifExists = ifExists();
        QName name = qname();
        List<TypeRef> signature = ("FUNCTION".equals(what) || "AGGREGATE".equals(what)) && peek().is("(") ? typeList() : null;
        String kind = what.equals("COLUMNFAMILY") ? "TABLE" : what;
        return x -> x.drop(kind, name, ifExists, signature);
    }

    private Op insert() {
        expect("INTO");
        QName table = qname();
        if (accept("JSON")) {
            String json = string();
            Long[] using = new Long[2];
            boolean ifNotExists = ifNotExists();
            using(using);
            return x -> x.insertJson(table, json, ifNotExists, using[0], using[1]);
        }
        expect("(");
        List<String> columns = new ArrayList<>();
        do {
            columns.add(ident());
        } while (accept(","));
        expect(")");
        expect("VALUES");
        expect("(");
        List<Term> values = new ArrayList<>();
        do {
            values.add(term());
        } while (accept(","));
        expect(")");
        boolean ifNotExists = ifNotExists();
        Long[] using = new Long[2];
        using(using);
        return x -> x.insert(table, columns, values, ifNotExists, using[0], using[1]);
    }

    private Op update() {
        QName table = qname();
        Long[] using = new Long[2];
        using(using);
        expect("SET");
        List<Assignment> assignments = new ArrayList<>();
        do {
            String column = ident();
            if (accept("[")) {
                Term key = term();
                expect("]");
                expect("=");
                assignments.add(new Assignment(column, "INDEX", key, term()));
            } else if (accept("+=")) {
                assignments.add(new Assignment(column, "ADD", null, term()));
            } else if (accept("-=")) {
                assignments.add(new Assignment(column, "SUB", null, term()));
            } else {
                expect("=");
                if (peek().type == Type.IDENT && Metadata.handleId(peek().text).equals(column)
                        && (ahead(1).is("+") || ahead(1).is("-"))) {
                    next();
                    String op = next().text.equals("+") ? "ADD" : "SUB";
                    assignments.add(new Assignment(column, op, null, term()));
                } else {
                    Term value = term();
                    if (accept("+")) {
                        String other = ident();
                        if (!other.equals(column)) {
                            throw error(peek(), "Only expressions of the form X = <value> + X are supported.");
                        }
                        assignments.add(new Assignment(column, "PREPEND", null, value));
                    } else {
                        assignments.add(new Assignment(column, "SET", null, value));
                    }
                }
            }
        } while (accept(","));
        expect("WHERE");
        List<Relation> where = relations();
        boolean ifExists = false;
        List<Relation> conditions = null;
        if (accept("IF")) {
            if (accept("EXISTS")) {
                ifExists = true;
            } else {
                conditions = relations();
            }
        }
        boolean exists = ifExists;
        List<Relation> conds = conditions;
        return x -> x.update(table, assignments, where, exists, conds, using[0], using[1]);
    }

    private Op delete() {
        List<Assignment> columns = new ArrayList<>();
        if (!peek().is("FROM")) {
            do {
                String column = ident();
                Term key = null;
                if (accept("[")) {
                    key = term();
                    expect("]");
                }
                columns.add(new Assignment(column, key == null ? "SET" : "INDEX", key, null));
            } while (accept(","));
        }
        expect("FROM");
        QName table = qname();
        Long[] using = new Long[2];
        using(using);
        expect("WHERE");
        List<Relation> where = relations();
        boolean ifExists = false;
        List<Relation> conditions = null;
        if (accept("IF")) {
            if (accept("EXISTS")) {
                ifExists = true;
            } else {
                conditions = relations();
            }
        }
        boolean exists = ifExists;
        List<Relation> conds = conditions;
        // Only the timestamp from using() is passed on, so DELETE ... USING TTL is accepted here
        // and the TTL is ignored. Cassandra's grammar allows only USING TIMESTAMP on a delete and
        // rejects a TTL there.
        return x -> x.delete(table, columns, where, exists, conds, using[1]);
    }

    private Op batch() {
        if (!accept("UNLOGGED")) {
            if (!accept("COUNTER")) {
                accept("LOGGED");
            }
        }
        expect("BATCH");
        Long[] using = new Long[2];
        using(using);
        List<Op> ops = new ArrayList<>();
        while (!accept("APPLY")) {
            if (accept("INSERT")) {
                ops.add(insert());
            } else if (accept("UPDATE")) {
                ops.add(update());
            } else if (accept("DELETE")) {
                ops.add(delete());
            } else {
                throw error(peek(), "no viable alternative at input '" + peek() + "'");
            }
            accept(";");
        }
        expect("BATCH");
        // The TTL that using() reads is dropped, so BEGIN BATCH USING TTL is accepted here and has
        // no effect. Cassandra rejects a TTL set on the batch itself.
        return x -> x.batch(ops, using[1]);
    }

    private Select select() {
        Select s = new Select();
        s.json = accept("JSON");
        s.distinct = accept("DISTINCT");
        if (accept("*")) {
            s.selectors = null;
        } else {
            s.selectors = new ArrayList<>();
            do {
                String function = null;
                String column;
                if (peek().type == Type.IDENT && ahead(1).is(".") && ahead(3).is("(")) {
                    function = next().text.toLowerCase();
                    next();
                    function = function + "." + next().text.toLowerCase();
                }
                if (function != null || peek().type == Type.IDENT && ahead(1).is("(")) {
                    function = function != null ? function : next().text.toLowerCase();
                    expect("(");
                    if (accept("*")) {
                        column = "*";
                    } else if (peek().type == Type.INTEGER) {
                        column = next().text;
                    } else {
                        column = ident();
                    }
                    expect(")");
                } else {
                    column = ident();
                }
                String alias = accept("AS") ? ident() : null;
                s.selectors.add(new Selector(function, column, alias));
            } while (accept(","));
        }
        expect("FROM");
        s.table = qname();
        if (accept("WHERE")) {
            s.where = relations();
        }
        if (accept("ORDER")) {
            expect("BY");
            s.orderBy = ident();
            if (accept("DESC")) {
                s.orderDesc = true;
            } else {
                accept("ASC");
            }
        }
        if (accept("PER")) {
            expect("PARTITION");
            expect("LIMIT");
            s.perPartitionLimit = positiveInt();
        }
        if (accept("LIMIT")) {
            s.limit = positiveInt();
        }
        if (accept("ALLOW")) {
            expect("FILTERING");
            s.allowFiltering = true;
        }
        return s;
    }

    // ---------------------------------------------------------------- parts

    private int positiveInt() {
        // Only an integer literal is taken, so LIMIT ? and PER PARTITION LIMIT ? are syntax errors
        // in this stub. Cassandra also accepts a bind marker in both places.
        Token t = next();
        if (t.type != Type.INTEGER) {
            throw error(t, "mismatched input '" + t + "' expecting INTEGER");
        }
        int n = Integer.parseInt(t.text);
        if (n <= 0) {
            throw new InvalidQueryException("LIMIT must be strictly positive");
        }
        return n;
    }

    private void using(Long[] ttlAndTimestamp) {
        if (accept("USING")) {
            do {
                if (accept("TTL")) {
                    // TTL and TIMESTAMP take only integer literals here, with an optional minus
                    // sign for the timestamp. Cassandra also accepts a bind marker for either
                    // value.
                    ttlAndTimestamp[0] = Long.parseLong(expectType(Type.INTEGER).text);
                } else {
                    expect("TIMESTAMP");
                    boolean negative = accept("-");
                    long ts = Long.parseLong(expectType(Type.INTEGER).text);
                    ttlAndTimestamp[1] = negative ? -ts : ts;
                }
            } while (accept("AND"));
        }
    }

    private List<Relation> relations() {
        List<Relation> relations = new ArrayList<>();
        do {
            String column = ident();
            if (accept("IS")) {
                expect("NOT");
                expect("NULL");
                relations.add(new Relation(column, "IS NOT NULL", Collections.emptyList()));
                continue;
            }
            if (accept("IN")) {
                expect("(");
                List<Term> terms = new ArrayList<>();
                if (!peek().is(")")) {
                    do {
                        terms.add(term());
                    } while (accept(","));
                }
                expect(")");
                relations.add(new Relation(column, "IN", terms));
                continue;
            }
            if (accept("CONTAINS")) {
                String op = accept("KEY") ? "CONTAINS KEY" : "CONTAINS";
                relations.add(new Relation(column, op, Collections.singletonList(term())));
                continue;
            }
            Token op = next();
            if (!Arrays.asList("=", "<", "<=", ">", ">=", "!=").contains(op.text) || op.type != Type.SYMBOL) {
                throw error(op, "no viable alternative at input '" + op + "'");
            }
            relations.add(new Relation(column, op.text, Collections.singletonList(term())));
        } while (accept("AND"));
        return relations;
    }

    private TableDef tableDefinition() {
        TableDef def = new TableDef();
        expect("(");
        do {
            if (peek().is("PRIMARY")) {
                primaryKey(def);
                continue;
            }
            String column = ident();
            if (def.columns.containsKey(column)) {
                throw new InvalidQueryException("Multiple definition of identifier " + column);
            }
            def.columns.put(column, type());
            if (accept("STATIC")) {
                def.staticColumns.add(column);
            }
            if (accept("PRIMARY")) {
                expect("KEY");
                if (!def.partitionKey.isEmpty()) {
                    throw new InvalidQueryException("Multiple PRIMARY KEYs specified (exactly one required)");
                }
                def.partitionKey.add(column);
            }
        } while (accept(","));
        expect(")");
        if (accept("WITH")) {
            tableOptions(def);
        }
        return def;
    }

    private void primaryKey(TableDef def) {
        expect("PRIMARY");
        expect("KEY");
        if (!def.partitionKey.isEmpty()) {
            throw new InvalidQueryException("Multiple PRIMARY KEYs specified (exactly one required)");
        }
        expect("(");
        if (accept("(")) {
            do {
                def.partitionKey.add(ident());
            } while (accept(","));
            expect(")");
        } else {
            def.partitionKey.add(ident());
        }
        while (accept(",")) {
            def.clustering.add(ident());
        }
        expect(")");
    }

    private void tableOptions(TableDef def) {
        do {
            if (accept("CLUSTERING")) {
                expect("ORDER");
                expect("BY");
                expect("(");
                do {
                    String column = ident();
                    boolean desc = accept("DESC");
                    if (!desc) {
                        expect("ASC");
                    }
                    def.clusteringDesc.put(column, desc);
                } while (accept(","));
                expect(")");
            } else if (accept("COMPACT")) {
                expect("STORAGE");
                throw new InvalidQueryException("Compact tables are not allowed in Cassandra starting with 4.0 version.");
            } else {
                String name = ident();
                expect("=");
                def.options.put(name, term());
            }
        } while (accept("AND"));
    }

    private Map<String, Term> properties() {
        Map<String, Term> props = new LinkedHashMap<>();
        do {
            String name = ident();
            expect("=");
            props.put(name, term());
        } while (accept("AND"));
        return props;
    }

    private List<TypeRef> typeList() {
        List<TypeRef> types = new ArrayList<>();
        expect("(");
        if (!peek().is(")")) {
            do {
                types.add(type());
            } while (accept(","));
        }
        expect(")");
        return types;
    }

    private static final List<String> NATIVE = Arrays.asList("ascii", "bigint", "blob", "boolean", "counter", "date",
            "decimal", "double", "duration", "float", "inet", "int", "smallint", "text", "time", "timestamp", "timeuuid",
            "tinyint", "uuid", "varchar", "varint");

    private TypeRef type() {
        Token t = peek();
        if (t.type == Type.STRING) {
            next();
            String className = t.text.contains(".") ? t.text : "org.apache.cassandra.db.marshal." + t.text;
            return (x, ks) -> DataType.custom(className);
        }
        String word = t.type == Type.IDENT ? t.text.toLowerCase() : "";
        if (NATIVE.contains(word)) {
            next();
            // text is varchar's other name: the server reports both as varchar
            DataType.Name name = word.equals("text") ? DataType.Name.VARCHAR : DataType.Name.valueOf(word.toUpperCase());
            return (x, ks) -> DataType.of(name);
        }
        if (word.equals("list") || word.equals("set") || word.equals("frozen")) {
            next();
            expect("<");
            TypeRef element = type();
            expect(">");
            if (word.equals("frozen")) {
                return (x, ks) -> DataType.frozen(element.resolve(x, ks));
            }
            return word.equals("list") ? (x, ks) -> DataType.list(element.resolve(x, ks))
                    : (x, ks) -> DataType.set(element.resolve(x, ks));
        }
        if (word.equals("map")) {
            next();
            expect("<");
            TypeRef key = type();
            expect(",");
            TypeRef value = type();
            expect(">");
            return (x, ks) -> DataType.map(key.resolve(x, ks), value.resolve(x, ks));
        }
        if (word.equals("tuple")) {
            next();
            expect("<");
            List<TypeRef> components = new ArrayList<>();
            do {
                components.add(type());
            } while (accept(","));
            expect(">");
            return (x, ks) -> {
                List<DataType> types = new ArrayList<>();
                for (TypeRef c : components) {
                    types.add(c.resolve(x, ks));
                }
                return new TupleType(types, true);
            };
        }
        QName name = qname();
        return (x, ks) -> x.userType(name, ks);
    }

    /** A constant, collection, tuple, function call or bind marker. */
    private Term term() {
        Token t = next();
        switch (t.type) {
            case STRING: return Term.constant(Term.Kind.STRING, t.text);
            case INTEGER: return Term.constant(Term.Kind.INTEGER, t.text);
            case FLOAT: return Term.constant(Term.Kind.FLOAT, t.text);
            case UUID: return Term.constant(Term.Kind.UUID, t.text);
            case HEX: return Term.constant(Term.Kind.HEX, t.text);
            case DURATION: return Term.constant(Term.Kind.DURATION, t.text);
            default: break;
        }
        if (t.is("-")) {
            Token n = next();
            if (n.type == Type.INTEGER || n.type == Type.FLOAT) {
                return Term.constant(n.type == Type.INTEGER ? Term.Kind.INTEGER : Term.Kind.FLOAT, "-" + n.text);
            }
            if (n.type == Type.DURATION) {
                return Term.constant(Term.Kind.DURATION, "-" + n.text);
            }
            if (n.is("NaN") || n.is("Infinity")) {
                return Term.constant(Term.Kind.FLOAT, "-" + n.text);
            }
            throw error(n, "no viable alternative at input '" + n + "'");
        }
        if (t.is("true") || t.is("false")) {
            return Term.constant(Term.Kind.BOOLEAN, t.text.toLowerCase());
        }
        if (t.is("null")) {
            return Term.constant(Term.Kind.NULL, "null");
        }
        if (t.is("NaN") || t.is("Infinity")) {
            return Term.constant(Term.Kind.FLOAT, t.text);
        }
        if (t.is("?")) {
            return Term.constant(Term.Kind.BIND, "?");
        }
        if (t.is("[")) {
            List<Term> elements = new ArrayList<>();
            if (!accept("]")) {
                do {
                    elements.add(term());
                } while (accept(","));
                expect("]");
            }
            return new Term(Term.Kind.LIST, null, elements, null);
        }
        if (t.is("(")) {
            List<Term> elements = new ArrayList<>();
            do {
                elements.add(term());
            } while (accept(","));
            expect(")");
            return new Term(Term.Kind.TUPLE, null, elements, null);
        }
        if (t.is("{")) {
            List<Term> elements = new ArrayList<>();
            List<Object> keys = new ArrayList<>();
            if (accept("}")) {
                return new Term(Term.Kind.MAP, null, elements, keys);
            }
            boolean udt = (peek().type == Type.IDENT || peek().type == Type.QIDENT) && ahead(1).is(":")
                    && !peek().is("true") && !peek().is("false") && !peek().is("null");
            Term first = udt ? null : term();
            if (!udt && !peek().is(":")) {
                elements.add(first);
                while (accept(",")) {
                    elements.add(term());
                }
                expect("}");
                return new Term(Term.Kind.SET, null, elements, null);
            }
            do {
                if (udt) {
                    Token field = next();
                    keys.add(field.type == Type.QIDENT ? '"' + field.text.replace("\"", "\"\"") + '"' : field.text);
                } else {
                    keys.add(first != null ? first : term());
                    first = null;
                }
                expect(":");
                elements.add(term());
            } while (accept(","));
            expect("}");
            return new Term(udt ? Term.Kind.UDT : Term.Kind.MAP, null, elements, keys);
        }
        if (t.type == Type.IDENT && peek().is("(")) {
            next();
            List<Term> args = new ArrayList<>();
            if (!accept(")")) {
                do {
                    args.add(term());
                } while (accept(","));
                expect(")");
            }
            return new Term(Term.Kind.FUNCTION, t.text, args, null);
        }
        throw error(t, "no viable alternative at input '" + t + "'");
    }

    private QName qname() {
        String first = ident();
        if (accept(".")) {
            return new QName(first, ident());
        }
        return new QName(null, first);
    }

    /** An identifier in its internal form (lower case unless double-quoted). */
    private String ident() {
        Token t = next();
        if (t.type == Type.QIDENT) {
            return t.text;
        }
        if (t.type == Type.IDENT && !Metadata.isReserved(t.text)) {
            return t.text.toLowerCase();
        }
        throw error(t, "no viable alternative at input '" + t + "'");
    }

    private String string() {
        return expectType(Type.STRING).text;
    }

    private boolean ifNotExists() {
        if (peek().is("IF") && ahead(1).is("NOT")) {
            next();
            next();
            expect("EXISTS");
            return true;
        }
        return false;
    }

    private boolean ifExists() {
        if (peek().is("IF") && ahead(1).is("EXISTS")) {
            next();
            next();
            return true;
        }
        return false;
    }

    private String text(int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) {
            Token t = tokens.get(i);
            String text = t.type == Type.STRING ? "'" + t.text.replace("'", "''") + "'"
                    : t.type == Type.QIDENT ? Metadata.quoteIfNecessary(t.text) : t.text;
            sb.append(sb.length() > 0 ? " " : "").append(text);
        }
        return sb.toString();
    }

    private Token peek() {
        return tokens.get(pos);
    }

    /** The token n places after the next one (the end token if there is none). */
    private Token ahead(int n) {
        return tokens.get(Math.min(pos + n, tokens.size() - 1));
    }

    private Token next() {
        Token t = tokens.get(pos);
        if (t.type != Type.EOF) {
            pos++;
        }
        return t;
    }

    private boolean accept(String word) {
        Token t = peek();
        if (t.type != Type.STRING && t.type != Type.QIDENT && t.is(word)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(String word) {
        Token t = peek();
        if (!accept(word)) {
            throw error(t, "mismatched input '" + t + "' expecting '" + word + "'");
        }
    }

    private Token expectType(Type type) {
        Token t = next();
        if (t.type != type) {
            throw error(t, "mismatched input '" + t + "' expecting " + type);
        }
        return t;
    }

    private SyntaxError error(Token t, String message) {
        return new SyntaxError(String.format("line %d:%d %s", t.line, t.column, message));
    }
}
