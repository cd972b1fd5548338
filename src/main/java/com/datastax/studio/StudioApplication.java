package com.datastax.studio;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.jersey2.InstrumentedResourceMethodApplicationListener;
import com.datastax.studio.util.JacksonUtil;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.ws.rs.ext.ContextResolver;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.media.sse.SseFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.ServerProperties;

/**
 * The Jersey application: the resources and providers of com.datastax.studio (resources come
 * from the Spring context), multipart, SSE, JSON through the studio's mapper, bean validation,
 * timing of @Timed methods and the StudioError mapper.
 */
public class StudioApplication extends ResourceConfig {

  public StudioApplication() {
    packages("com.datastax.studio");
    register(MultiPartFeature.class);
    register(SseFeature.class);
    register(JacksonFeature.class);
    register(JsonMapperResolver.class);
    register(StudioErrorMapper.class);
    register(new InstrumentedResourceMethodApplicationListener(new MetricRegistry()));
    property(ServerProperties.BV_SEND_ERROR_IN_RESPONSE, true);
  }

  /**
   * Gives Jackson the studio's mapper, so JSON bodies read and write as everywhere else.
   */
  public static class JsonMapperResolver implements ContextResolver<ObjectMapper> {
    @Override
    public ObjectMapper getContext(Class<?> type) {
      return JacksonUtil.jsonMapper();
    }
  }
}
