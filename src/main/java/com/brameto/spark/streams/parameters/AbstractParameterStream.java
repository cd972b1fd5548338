package com.brameto.spark.streams.parameters;

import java.io.IOException;

/**
 * A parameter value given as a stream, read when the statement runs: at most length units (all when length is
 * negative).
 */
public abstract class AbstractParameterStream
{
    protected final long m_length;

    protected AbstractParameterStream(long length)
    {
        m_length = length;
    }

    /** @return The value: a String for character streams, a byte[] for binary ones. */
    public abstract Object read() throws IOException;

    protected boolean more(long count)
    {
        return m_length < 0 || count < m_length;
    }
}
