package com.datastax.studio;

import com.datastax.studio.api.common.errors.StudioError;

import java.util.concurrent.CompletionException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * Answers a failure that a resource rethrows from join() (e.g. a cluster that can't be reached
 * while a connection is tested) as the error it wraps: a StudioError with its own status, any
 * other failure as a server error with its message.
 */
@Provider
public class CompletionExceptionMapper implements ExceptionMapper<CompletionException> {

  @Override
  public Response toResponse(CompletionException exception) {
    Throwable cause = exception.getCause() != null ? exception.getCause() : exception;
    return new StudioErrorMapper().toResponse(cause instanceof StudioError ? (StudioError) cause
        : StudioError.serverError(cause.getMessage()));
  }
}
