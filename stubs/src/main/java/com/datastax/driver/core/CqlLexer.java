// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): splits CQL text into tokens for the
// in-memory cluster's parser.
package com.datastax.driver.core;

import com.datastax.driver.core.exceptions.SyntaxError;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CqlLexer {
    enum Type { IDENT, QIDENT, STRING, INTEGER, FLOAT, UUID, HEX, DURATION, SYMBOL, EOF }

    static final class Token {
        final Type type;
        final String text;
        final int line;
        final int column;

        Token(Type type, String text, int line, int column) {
            this.type = type;
            this.text = text;
            this.line = line;
            this.column = column;
        }

        boolean is(String word) {
            return (type == Type.IDENT || type == Type.SYMBOL) && text.equalsIgnoreCase(word);
        }

        @Override
        public String toString() {
            return type == Type.EOF ? "<EOF>" : text;
        }
    }

    private static final Pattern UUID = Pattern.compile(
            "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}(?![\\w-])");
    private static final Pattern HEX = Pattern.compile("0[xX][0-9a-fA-F]*(?!\\w)");
    private static final Pattern DURATION = Pattern.compile("(\\d+(mo|ms|us|µs|ns|y|w|d|h|m|s))+(?!\\w)",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d*)?([eE][+-]?\\d+)?");
    private static final Pattern IDENT = Pattern.compile("[a-zA-Z_][a-zA-Z0-9_]*");

    private CqlLexer() {
    }

    static List<Token> tokenize(String cql) {
        List<Token> tokens = new ArrayList<>();
        int i = 0, line = 1, lineStart = 0;
        while (i < cql.length()) {
            char c = cql.charAt(i);
            int col = i - lineStart;
            if (c == '\n') {
                line++;
                lineStart = i + 1;
                i++;
            } else if (Character.isWhitespace(c)) {
                i++;
            } else if (cql.startsWith("--", i) || cql.startsWith("//", i)) {
                while (i < cql.length() && cql.charAt(i) != '\n') {
                    i++;
                }
            } else if (cql.startsWith("/*", i)) {
                int end = cql.indexOf("*/", i + 2);
                end = end < 0 ? cql.length() : end + 2;
                for (int j = i; j < end; j++) {
                    if (cql.charAt(j) == '\n') {
                        line++;
                        lineStart = j + 1;
                    }
                }
                i = end;
            } else if (c == '\'' || c == '"') {
                StringBuilder sb = new StringBuilder();
                int j = i + 1;
                while (true) {
                    if (j >= cql.length()) {
                        throw new SyntaxError(String.format("line %d:%d unterminated %s", line, col,
                                c == '\'' ? "string literal" : "quoted identifier"));
                    }
                    char d = cql.charAt(j);
                    if (d == c && j + 1 < cql.length() && cql.charAt(j + 1) == c) {
                        sb.append(c);
                        j += 2;
                    } else if (d == c) {
                        break;
                    } else {
                        sb.append(d);
                        j++;
                    }
                }
                tokens.add(new Token(c == '\'' ? Type.STRING : Type.QIDENT, sb.toString(), line, col));
                i = j + 1;
            } else if (cql.startsWith("$$", i)) {
                int end = cql.indexOf("$$", i + 2);
                if (end < 0) {
                    throw new SyntaxError(String.format("line %d:%d unterminated $$ string", line, col));
                }
                tokens.add(new Token(Type.STRING, cql.substring(i + 2, end), line, col));
                i = end + 2;
            } else {
                Matcher m;
                if ((m = match(UUID, cql, i)) != null) {
                    tokens.add(new Token(Type.UUID, m.group(), line, col));
                } else if ((m = match(HEX, cql, i)) != null) {
                    tokens.add(new Token(Type.HEX, m.group(), line, col));
                } else if ((m = match(DURATION, cql, i)) != null) {
                    tokens.add(new Token(Type.DURATION, m.group(), line, col));
                } else if ((m = match(NUMBER, cql, i)) != null) {
                    boolean isFloat = m.group(1) != null || m.group(2) != null;
                    tokens.add(new Token(isFloat ? Type.FLOAT : Type.INTEGER, m.group(), line, col));
                } else if ((m = match(IDENT, cql, i)) != null) {
                    tokens.add(new Token(Type.IDENT, m.group(), line, col));
                } else {
                    String two = cql.length() > i + 1 ? cql.substring(i, i + 2) : "";
                    String symbol = two.equals("<=") || two.equals(">=") || two.equals("!=") || two.equals("+=")
                            || two.equals("-=") ? two : String.valueOf(c);
                    if ("()[]{},;.:=<>?+-*".indexOf(c) < 0) {
                        throw new SyntaxError(String.format("line %d:%d token recognition error at: '%c'", line, col, c));
                    }
                    tokens.add(new Token(Type.SYMBOL, symbol, line, col));
                    i += symbol.length();
                    continue;
                }
                i = m.end();
            }
        }
        tokens.add(new Token(Type.EOF, "", line, i - lineStart));
        return tokens;
    }

    private static Matcher match(Pattern pattern, String text, int from) {
        Matcher m = pattern.matcher(text);
        m.region(from, text.length());
        return m.lookingAt() ? m : null;
    }
}
