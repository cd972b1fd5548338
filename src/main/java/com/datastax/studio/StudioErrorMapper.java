package com.datastax.studio;

import com.datastax.studio.api.common.errors.StudioError;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

/**
 * Answers a StudioError thrown by a resource with its status and the error (status, code,
 * message) as JSON.
 */
public class StudioErrorMapper implements ExceptionMapper<StudioError> {

  @Override
  public Response toResponse(StudioError error) {
    return Response.status(error.status).entity(error).type(MediaType.APPLICATION_JSON).build();
  }
}
