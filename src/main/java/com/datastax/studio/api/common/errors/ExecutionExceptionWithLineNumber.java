package com.datastax.studio.api.common.errors;

import javax.ws.rs.core.Response.Status;

/**
 * A statement of a multi-statement cell failed; names the cell line the statement starts on.
 */
public class ExecutionExceptionWithLineNumber extends StudioError {

    public final int lineNumber;

    public ExecutionExceptionWithLineNumber(Exception cause, int lineNumber) {
        super(Status.BAD_REQUEST.getStatusCode(), ErrorCodes.ExecutionFailed(),
                String.format("Error in statement at line %d: %s", lineNumber, cause.getMessage()), cause);
        this.lineNumber = lineNumber;
    }
}
