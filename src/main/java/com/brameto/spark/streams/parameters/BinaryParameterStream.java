/*
 * Reads a binary stream parameter, one byte at a time, into a byte array of at most the declared
 * length, or to end of stream when the length is negative.
 */
package com.brameto.spark.streams.parameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A binary parameter stream.
 */
public class BinaryParameterStream extends AbstractParameterStream
{
    private final InputStream m_stream;

    public BinaryParameterStream(InputStream stream, long length)
    {
        super(length);
        m_stream = stream;
    }

    @Override
    public Object read() throws IOException
    {
        return readBytes();
    }

    protected byte[] readBytes() throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long count = 0;
        int b;
        // The limit is checked before each read, so no byte past the limit is taken: length 3 on a
        // 5-byte stream returns 3 bytes and leaves 2 unread.
        while (more(count) && (b = m_stream.read()) >= 0) {
            out.write(b);
            count++;
        }
        return out.toByteArray();
    }
}
