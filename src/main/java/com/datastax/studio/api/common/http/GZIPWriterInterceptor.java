package com.datastax.studio.api.common.http;

import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

/**
 * Compresses a response body with gzip when the response is sent gzip-encoded (EncodingFilter sets
 * Content-Encoding when the client accepts gzip).
 */
public class GZIPWriterInterceptor implements WriterInterceptor {

    @Override
    public void aroundWriteTo(WriterInterceptorContext context) throws IOException {
        if (!CompressionConfigurer.ZIP_ENCODING.equals(context.getHeaders().getFirst(HttpHeaders.CONTENT_ENCODING))) {
            context.proceed();
            return;
        }
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(context.getOutputStream());
        context.setOutputStream(gzipOutputStream);
        try {
            context.proceed();
        } finally {
            gzipOutputStream.finish();
        }
    }
}
