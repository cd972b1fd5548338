package com.datastax.studio.api.common.errors;

import javax.ws.rs.core.Response.Status;

/**
 * The code-only file (code.txt) of an imported notebook could not be read.
 */
public class CodeOnlyImportFailed extends StudioError {

    public CodeOnlyImportFailed(String message) {
        super(Status.INTERNAL_SERVER_ERROR.getStatusCode(), ErrorCodes.ImportFailed(), message);
    }
}
