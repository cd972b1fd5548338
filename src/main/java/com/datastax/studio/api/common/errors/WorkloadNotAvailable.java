package com.datastax.studio.api.common.errors;

import javax.ws.rs.core.Response.Status;

/**
 * No host of the cluster runs the workload a request needs.
 */
public class WorkloadNotAvailable extends StudioError {

    public WorkloadNotAvailable(String workload) {
        super(Status.BAD_REQUEST.getStatusCode(), ErrorCodes.WorkloadNotAvailable(), String.format("The %s workload is not available on this cluster", workload));
    }
}
