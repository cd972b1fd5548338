package com.datastax.studio.api.common.http;

import java.io.IOException;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.ext.Provider;

/**
 * A simple filter that sets the Cache-Control and Expires headers on a Jersey
 * response to prevent any caching of API requests.
 *
 */
@Provider
public final class DisableCacheFilter implements ContainerResponseFilter {
    /** The cache-control value. */
    private static final String CACHE_CONTROL;

    /** The expires value. */
    private static final String EXPIRES = "0";

    static {
        final CacheControl cacheControl = new CacheControl();

        cacheControl.setNoCache(true);
        cacheControl.setNoStore(true);
        cacheControl.setMustRevalidate(true);

        CACHE_CONTROL = cacheControl.toString();
    }

    @Override
    public void filter(
            final ContainerRequestContext requestContext,
            final ContainerResponseContext responseContext) throws IOException {
        responseContext.getHeaders().putSingle(HttpHeaders.CACHE_CONTROL, CACHE_CONTROL);
        responseContext.getHeaders().putSingle(HttpHeaders.EXPIRES, EXPIRES);
    }
}
