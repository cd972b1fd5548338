/*
 * Turns on gzip response compression for each resource method through Jersey's DynamicFeature
 * callback. For every method, configure registers Jersey's EncodingFilter plus exactly one writer
 * interceptor, and it picks the sync-flush interceptor only for methods that produce server-sent
 * events. The class also extends ContentEncoder under the gzip encoding name.
 */
package com.datastax.studio.api.common.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.ws.rs.Produces;
import javax.ws.rs.container.DynamicFeature;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.ArrayUtils;
import org.glassfish.jersey.server.filter.EncodingFilter;
import org.glassfish.jersey.spi.ContentEncoder;
import org.springframework.stereotype.Component;

/**
 * A Jersey's {@code DynamicFeature} that enables support for GZIP compression, with respect to
 * server-sent event resources.
 */
@Provider
public class CompressionConfigurer extends ContentEncoder implements DynamicFeature {

  public static final String ZIP_ENCODING = "gzip";

  public CompressionConfigurer() {
    // Passes the encoding name "gzip" to ContentEncoder, which declares it as the encoding this
    // provider handles.
    super(ZIP_ENCODING);
  }

  @Override
  public void configure(ResourceInfo resourceInfo, FeatureContext context) {
    boolean isSSEMethod = false;
    // A method counts as server-sent events only if its class carries Spring's @Component and the
    // method itself has @Produces listing text/event-stream. A @Produces placed only on the class
    // is not consulted.
    if (resourceInfo.getResourceClass().getAnnotation(Component.class) != null
        && resourceInfo.getResourceMethod() != null
        && resourceInfo.getResourceMethod().getAnnotation(Produces.class) != null) {

      isSSEMethod =
          ArrayUtils.contains(
              resourceInfo.getResourceMethod().getAnnotation(Produces.class).value(),
              MediaType.SERVER_SENT_EVENTS);
    }

    // Registered for every resource method, whichever interceptor follows.
    context.register(EncodingFilter.class);
    if (isSSEMethod) {
      context.register(SyncFlushGZIPWriterInterceptor.class);
    } else {
      context.register(GZIPWriterInterceptor.class);
    }
  }

  @Override
  public InputStream decode(String contentEncoding, InputStream encodedStream)
      throws IOException {
    return encodedStream; // decode not currently used
  }

  @Override
  public OutputStream encode(String contentEncoding, OutputStream entityStream)
      throws IOException {
    return entityStream; // encode not currently used
  }
}
