package com.datastax.studio.api.common.errors;

import javax.ws.rs.core.Response.Status;

/**
 * The full export file (notebook.bin) of an imported notebook could not be read.
 */
public class FullImportFailed extends StudioError {

    public FullImportFailed() {
        super(Status.INTERNAL_SERVER_ERROR.getStatusCode(), ErrorCodes.ImportFailed(), "Error importing notebook from notebook.bin, please see the logs");
    }
}
