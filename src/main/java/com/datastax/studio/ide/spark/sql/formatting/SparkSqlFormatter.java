package com.datastax.studio.ide.spark.sql.formatting;

import java.io.IOException;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.formatting.IFormatter;
import org.eclipse.xtext.parsetree.reconstr.ITokenStream;

/**
 * Spaces for the tokens a serialized statement gains, such as a database put before a name: the
 * whitespace and comments the statement was written with are kept, and where the serializer knows
 * of none (next to a new token) one space is put, except before and after the '.' of a qualified
 * name.
 */
public class SparkSqlFormatter implements IFormatter {

    @Override
    public ITokenStream createFormatterStream(String initialIndentation, ITokenStream outputStream,
            boolean preserveWhitespaces) {
        return new ITokenStream() {
            private String lastToken = null;
            private boolean hiddenSinceLastToken = false;

            @Override
            public void writeHidden(EObject grammarElement, String value) throws IOException {
                hiddenSinceLastToken = true;
                outputStream.writeHidden(grammarElement, value);
            }

            @Override
            public void writeSemantic(EObject grammarElement, String value) throws IOException {
                if (lastToken != null && !hiddenSinceLastToken && !".".equals(lastToken) && !".".equals(value)) {
                    outputStream.writeHidden(grammarElement, " ");
                }
                outputStream.writeSemantic(grammarElement, value);
                lastToken = value;
                hiddenSinceLastToken = false;
            }

            @Override
            public void flush() throws IOException {
                outputStream.flush();
            }
        };
    }
}
