package com.datastax.studio.ide.cql.formatting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.formatting.IFormatter;
import org.eclipse.xtext.parsetree.reconstr.ITokenStream;

/**
 * Lays out serialized CQL. The whitespace and comments kept from the parsed text are written once (the serializer
 * may hand the same run over again for each rule call that starts with it). A name follows a '.' directly (the
 * serializer hands a name's whitespace over again when it puts a keyspace before it). Tokens the serializer adds
 * without any are separated by one space where a word follows a word, a comma or a closing bracket.
 */
public class CqlFormatter implements IFormatter {

    @Override
    public ITokenStream createFormatterStream(String indent, ITokenStream out, boolean preserveWhitespaces) {
        return new Stream(out);
    }

    private static final class Token {
        final EObject grammarElement;
        final String value;
        /** The hidden tokens (whitespace, comments) written before this one. */
        final List<EObject> hiddenElements = new ArrayList<>();
        final List<String> hiddenValues = new ArrayList<>();

        Token(EObject grammarElement, String value) {
            this.grammarElement = grammarElement;
            this.value = value;
        }
    }

    private static final class Stream implements ITokenStream {
        private final ITokenStream out;
        private final List<Token> tokens = new ArrayList<>();
        private Token pending = new Token(null, null);

        Stream(ITokenStream out) {
            this.out = out;
        }

        @Override
        public void writeHidden(EObject grammarElement, String value) {
            pending.hiddenElements.add(grammarElement);
            pending.hiddenValues.add(value);
        }

        @Override
        public void writeSemantic(EObject grammarElement, String value) {
            Token token = new Token(grammarElement, value);
            token.hiddenElements.addAll(pending.hiddenElements);
            token.hiddenValues.addAll(pending.hiddenValues);
            tokens.add(token);
            pending = new Token(null, null);
        }

        @Override
        public void flush() throws IOException {
            tokens.forEach(Stream::keepOnce);
            keepOnce(pending);
            for (int i = 1; i < tokens.size(); i++) {
                Token token = tokens.get(i);
                if (".".equals(tokens.get(i - 1).value) && token.hiddenValues.stream().allMatch(String::isBlank)) {
                    token.hiddenElements.clear();
                    token.hiddenValues.clear();
                }
            }
            String last = null;
            for (Token token : tokens) {
                if (!token.hiddenValues.isEmpty()) {
                    writeHiddenTokens(token);
                } else if (last != null && (",".equals(last) || ")".equals(last) || isWord(last.charAt(last.length() - 1)))
                        && isWord(token.value.charAt(0))) {
                    out.writeHidden(null, " ");
                }
                out.writeSemantic(token.grammarElement, token.value);
                last = token.value;
            }
            writeHiddenTokens(pending);
            tokens.clear();
            out.flush();
        }

        private void writeHiddenTokens(Token token) throws IOException {
            for (int i = 0; i < token.hiddenValues.size(); i++) {
                out.writeHidden(token.hiddenElements.get(i), token.hiddenValues.get(i));
            }
        }

        /**
         * Keeps one run of a run written several times over.
         */
        private static void keepOnce(Token token) {
            List<String> values = token.hiddenValues;
            int size = values.size();
            for (int period = 1; period < size; period++) {
                if (size % period == 0 && isPeriodic(values, period)) {
                    values.subList(period, size).clear();
                    token.hiddenElements.subList(period, size).clear();
                    return;
                }
            }
        }

        private static boolean isPeriodic(List<String> values, int period) {
            for (int i = period; i < values.size(); i++) {
                if (!values.get(i).equals(values.get(i - period))) {
                    return false;
                }
            }
            return true;
        }

        private static boolean isWord(char c) {
            return Character.isLetterOrDigit(c) || c == '_' || c == '"' || c == '\'' || c == '$';
        }
    }
}
