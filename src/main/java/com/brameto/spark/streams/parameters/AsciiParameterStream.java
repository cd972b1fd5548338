/*
 * Reads an ASCII stream parameter as bytes, within its length limit, and decodes them as US-ASCII
 * into a String.
 */
package com.brameto.spark.streams.parameters;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * An ASCII character parameter stream.
 */
public class AsciiParameterStream extends BinaryParameterStream
{
    public AsciiParameterStream(InputStream stream, long length)
    {
        super(stream, length);
    }

    @Override
    public Object read() throws IOException
    {
        return new String(readBytes(), StandardCharsets.US_ASCII);
    }
}
