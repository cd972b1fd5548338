package com.datastax.studio.ide.cql.formatting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.formatting.IFormatter;
import org.eclipse.xtext.parsetree.reconstr.ITokenStream;

/**
 * Lays out serialized CQL: the whitespace and comments kept from the parsed text are written once (the serializer
 * may hand the same run over again for each rule call that starts with it), and tokens the serializer adds without
 * any (e.g. a keyspace put before a table) are separated by one space, except around '.' and inside brackets.
 * A name after a '.' follows it directly.
 */
public class CqlFormatter implements IFormatter {

    @Override
    public ITokenStream createFormatterStream(String indent, ITokenStream out, boolean preserveWhitespaces) {
        return new Stream(out);
    }

    private static final class Stream implements ITokenStream {
        private final ITokenStream out;
        private final List<EObject> hiddenElements = new ArrayList<>();
        private final List<String> hiddenValues = new ArrayList<>();
        private String last;

        Stream(ITokenStream out) {
            this.out = out;
        }

        @Override
        public void writeHidden(EObject grammarElement, String value) {
            hiddenElements.add(grammarElement);
            hiddenValues.add(value);
        }

        @Override
        public void writeSemantic(EObject grammarElement, String value) throws IOException {
            if (".".equals(last) && hiddenValues.stream().allMatch(String::isBlank)) {
                hiddenElements.clear();
                hiddenValues.clear();
            } else if (!hiddenValues.isEmpty()) {
                writeHiddenOnce();
            } else if (last != null && needsSpace(last, value)) {
                out.writeHidden(null, " ");
            }
            out.writeSemantic(grammarElement, value);
            last = value;
        }

        @Override
        public void flush() throws IOException {
            writeHiddenOnce();
            out.flush();
        }

        private void writeHiddenOnce() throws IOException {
            int size = hiddenValues.size();
            int period = size;
            for (int p = 1; p < size; p++) {
                if (size % p == 0 && isPeriodic(p)) {
                    period = p;
                    break;
                }
            }
            for (int i = 0; i < period; i++) {
                out.writeHidden(hiddenElements.get(i), hiddenValues.get(i));
            }
            hiddenElements.clear();
            hiddenValues.clear();
        }

        private boolean isPeriodic(int period) {
            for (int i = period; i < hiddenValues.size(); i++) {
                if (!hiddenValues.get(i).equals(hiddenValues.get(i - period))) {
                    return false;
                }
            }
            return true;
        }

        private static boolean needsSpace(String previous, String next) {
            return !".".equals(previous) && !".".equals(next) && !"(".equals(previous) && !"(".equals(next)
                    && !")".equals(next) && !",".equals(next);
        }
    }
}
