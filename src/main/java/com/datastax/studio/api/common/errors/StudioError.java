package com.datastax.studio.api.common.errors;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.ws.rs.core.Response.Status;

/**
 * An error reported to the client: an HTTP status, a numeric code (see ErrorCodes) and a message.
 * Unchecked, so it is thrown from lambdas and overrides alike. Written as JSON with these three
 * properties only, in REST responses and inside notebook cell events.
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE,
        isGetterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class StudioError extends RuntimeException {

    @JsonProperty("status")
    public final int status;

    @JsonProperty("code")
    public final int code;

    @JsonCreator
    public StudioError(@JsonProperty("status") int status, @JsonProperty("code") int code,
                       @JsonProperty("message") String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    protected StudioError(int status, int code, String message, Throwable cause) {
        super(message, cause);
        this.status = status;
        this.code = code;
    }

    @JsonProperty("message")
    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /**
     * 404 for the entity of the given type and id.
     */
    public static StudioError notFound(String type, String id) {
        return notFound(String.format("%s %s", type, id));
    }

    /**
     * 404; what names the thing that was not found.
     */
    public static StudioError notFound(String what) {
        return new StudioError(Status.NOT_FOUND.getStatusCode(), ErrorCodes.NotFound(),
                String.format("Not found: %s", what));
    }

    public static StudioError invalidRequest(String message) {
        return new StudioError(Status.BAD_REQUEST.getStatusCode(), ErrorCodes.InvalidRequest(), message);
    }

    /**
     * 409: an entity of the given type (or name) already exists with the given id.
     */
    public static StudioError conflict(String type, String id) {
        return new StudioError(Status.CONFLICT.getStatusCode(), ErrorCodes.Conflict(),
                String.format("Already exists: %s %s", type, id));
    }

    public static StudioError forbidden(String message) {
        return new StudioError(Status.FORBIDDEN.getStatusCode(), ErrorCodes.AccessDenied(), message);
    }

    public static StudioError gatewayTimeout(String message) {
        return new StudioError(Status.GATEWAY_TIMEOUT.getStatusCode(), ErrorCodes.GatewayTimeout(), message);
    }

    public static StudioError serverError(String message) {
        return new StudioError(Status.INTERNAL_SERVER_ERROR.getStatusCode(), ErrorCodes.ServerError(), message);
    }

    @Override
    public String toString() {
        return "StudioError{status=" + status + ", code=" + code + ", message='" + getMessage() + "'}";
    }
}
