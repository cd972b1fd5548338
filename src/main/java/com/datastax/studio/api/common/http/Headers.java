package com.datastax.studio.api.common.http;

/**
 * HTTP headers used by the application.
 *
 */
public final class Headers {
    /** Request ID. */
    public static final String REQUEST_ID = "X-Request-ID";

    /** Static class. */
    private Headers() {
    }
}
