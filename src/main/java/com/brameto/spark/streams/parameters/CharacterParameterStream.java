/*
 * Reads a character stream parameter into a String of at most the declared number of chars, or to
 * end of stream when the length is negative.
 */
package com.brameto.spark.streams.parameters;

import java.io.IOException;
import java.io.Reader;

/**
 * A character parameter stream.
 */
public class CharacterParameterStream extends AbstractParameterStream
{
    private final Reader m_reader;

    public CharacterParameterStream(Reader reader, long length)
    {
        super(length);
        m_reader = reader;
    }

    @Override
    public Object read() throws IOException
    {
        StringBuilder out = new StringBuilder();
        long count = 0;
        int c;
        // The count is in UTF-16 chars, checked before each read: length 2 on "abc" returns "ab"
        // and leaves "c" unread.
        while (more(count) && (c = m_reader.read()) >= 0) {
            out.append((char) c);
            count++;
        }
        return out.toString();
    }
}
