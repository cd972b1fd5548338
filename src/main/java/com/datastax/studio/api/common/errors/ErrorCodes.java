package com.datastax.studio.api.common.errors;

/**
 * The numeric codes a StudioError carries next to its HTTP status, so that a client can tell apart
 * errors sharing one status. Codes are stored with failed cells: never renumber one, only add.
 */
public final class ErrorCodes {

    private ErrorCodes() {
    }

    public static int InvalidRequest() {
        return 1000;
    }

    public static int NotFound() {
        return 1001;
    }

    public static int Conflict() {
        return 1002;
    }

    public static int AccessDenied() {
        return 1003;
    }

    public static int ServerError() {
        return 1004;
    }

    public static int GatewayTimeout() {
        return 1005;
    }

    public static int InvalidConnection() {
        return 1006;
    }

    public static int GraphNotSet() {
        return 1007;
    }

    public static int GraphNotFound() {
        return 1008;
    }

    public static int GraphNotConnected() {
        return 1009;
    }

    public static int WorkloadNotAvailable() {
        return 1010;
    }

    public static int ImportFailed() {
        return 1011;
    }

    public static int ExecutionCanceled() {
        return 1012;
    }

    public static int ExecutionFailed() {
        return 1013;
    }
}
