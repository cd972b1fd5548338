package com.datastax.studio.api.common.http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

/**
 * Compresses a server-sent event stream with gzip when it is sent gzip-encoded. The events of one
 * response go through one compressor, which is flushed after each event, so every event reaches
 * the client as soon as it is written.
 */
public class SyncFlushGZIPWriterInterceptor implements WriterInterceptor {

    private static final String COMPRESSOR_PROPERTY = SyncFlushGZIPWriterInterceptor.class.getName() + ".compressor";

    @Override
    public void aroundWriteTo(WriterInterceptorContext context) throws IOException {
        if (!CompressionConfigurer.ZIP_ENCODING.equals(context.getHeaders().getFirst(HttpHeaders.CONTENT_ENCODING))) {
            context.proceed();
            return;
        }
        GZIPOutputStream compressor = (GZIPOutputStream) context.getProperty(COMPRESSOR_PROPERTY);
        if (compressor == null) {
            compressor = new GZIPOutputStream(context.getOutputStream(), true);
            context.setProperty(COMPRESSOR_PROPERTY, compressor);
        }
        final GZIPOutputStream eventCompressor = compressor;
        // The writer of one event must not close the compressor shared by the following events.
        context.setOutputStream(new FilterOutputStream(eventCompressor) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                eventCompressor.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                eventCompressor.flush();
            }
        });
        context.proceed();
        eventCompressor.flush();
    }
}
