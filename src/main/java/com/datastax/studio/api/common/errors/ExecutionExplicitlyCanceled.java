package com.datastax.studio.api.common.errors;

import javax.ws.rs.core.Response.Status;

/**
 * A cell execution that was canceled (by the user, or with its Gremlin session) before it completed.
 */
public class ExecutionExplicitlyCanceled extends StudioError {

    public ExecutionExplicitlyCanceled(String message) {
        super(Status.BAD_REQUEST.getStatusCode(), ErrorCodes.ExecutionCanceled(), message);
    }
}
