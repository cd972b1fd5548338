package com.datastax.studio.service;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.ext.Provider;

import org.slf4j.MDC;

/**
 * This is a filter when a request comes in, it uses the studio-test-name request header as request id if it exists,
 * if not it generates a random request id and sets it to the logging context.
 * A logback.xml can use this variable to print it with every log line.
 * Also it adds the request timestamp to the logging context.
 */
@Provider
public class LogInitFilter implements ContainerRequestFilter {

    @Override
    public void filter(ContainerRequestContext containerRequestContext) throws IOException {
        List<String> studioTestName = containerRequestContext.getHeaders().get("studio-test-name");
        if (studioTestName != null && studioTestName.size() > 0) {
            MDC.put("reqId", studioTestName.get(0));
        } else {
            MDC.put("reqId", String.valueOf(UUID.randomUUID()));
        }

        MDC.put("reqTs", String.valueOf(System.currentTimeMillis()));
    }
}
