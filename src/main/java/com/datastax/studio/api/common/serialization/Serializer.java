/*
 * Contract for one format of one type: id names the format, and the two methods convert a value to
 * and from a stream.
 */
package com.datastax.studio.api.common.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer<T> {
    public String  id(); //Globally unique id of serializer
    public Class<T> serializesType();
    public T deserialize( InputStream in, long inputSize ) throws IOException;
    public void serialize( T current, OutputStream out ) throws IOException;
}
