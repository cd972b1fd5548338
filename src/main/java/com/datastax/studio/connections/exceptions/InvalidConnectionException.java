/*
 * Builds a StudioError with HTTP status 400 and the invalid-connection error code, carrying a
 * fixed message about a null or absent connection id.
 */
package com.datastax.studio.connections.exceptions;

import com.datastax.studio.api.common.errors.ErrorCodes;
import com.datastax.studio.api.common.errors.StudioError;

import javax.ws.rs.core.Response;

public class InvalidConnectionException extends StudioError {

    public InvalidConnectionException() {
        super(Response.Status.BAD_REQUEST.getStatusCode(), ErrorCodes.InvalidConnection(),
                "Bad request, null or no connection id");
    }
}
