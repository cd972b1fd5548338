/*
 * Checks that each StudioError factory and subclass carries its HTTP status and error code, that
 * Jackson writes and reads an error back without its stack trace, and that Gremlin and SQL errors
 * report line numbers counted from the start of the cell.
 */
package com.datastax.studio.api.common.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.SQLException;

import org.apache.tinkerpop.gremlin.driver.exception.ResponseException;
import org.apache.tinkerpop.gremlin.driver.message.ResponseStatusCode;
import org.junit.Test;

public class StudioErrorTest {

    @Test
    public void factoriesGiveTheirStatusAndCode() {
        assertStatusAndCode(StudioError.notFound("Notebook", "n1"), 404, ErrorCodes.NotFound());
        assertStatusAndCode(StudioError.invalidRequest("bad"), 400, ErrorCodes.InvalidRequest());
        assertStatusAndCode(StudioError.conflict("Notebook", "n1"), 409, ErrorCodes.Conflict());
        assertStatusAndCode(StudioError.forbidden("no"), 403, ErrorCodes.AccessDenied());
        assertStatusAndCode(StudioError.gatewayTimeout("slow"), 504, ErrorCodes.GatewayTimeout());
        assertStatusAndCode(StudioError.serverError("oops"), 500, ErrorCodes.ServerError());
        assertStatusAndCode(new GraphNotFound("g", "c"), 404, ErrorCodes.GraphNotFound());
        assertStatusAndCode(new GraphNotSet(), 400, ErrorCodes.GraphNotSet());
        assertStatusAndCode(new FullImportFailed(), 500, ErrorCodes.ImportFailed());
        // The message joins the entity type and its id.
        assertEquals("Not found: Notebook n1", StudioError.notFound("Notebook", "n1").getMessage());
    }

    @Test
    public void jsonKeepsStatusCodeAndMessageOnly() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // Stack traces are left out of the JSON; the error reads back as the base StudioError with
        // status 503 and the same message.
        String json = mapper.writeValueAsString(new GraphNotConnected("g"));
        assertFalse(json, json.contains("stackTrace"));

        StudioError read = mapper.readValue(json, StudioError.class);
        assertStatusAndCode(read, 503, ErrorCodes.GraphNotConnected());
        assertEquals(new GraphNotConnected("g").getMessage(), read.getMessage());
    }

    @Test
    public void gremlinErrorLinesCountFromTheStartOfTheCell() {
        ResponseException re = new ResponseException(ResponseStatusCode.SERVER_ERROR_SCRIPT_EVALUATION,
                "startup failed:\nScript3.groovy: 1: unexpected token: ) @ line 1, column 5.");
        String message = new StudioGremlinExecutionException(re, 2).getMessage();
        assertEquals("startup failed:\nScript3.groovy: 3: unexpected token: ) @ line 3, column 5.", message);
    }

    @Test
    public void sqlErrorNamesTheLineOfItsStatement() {
        StudioError error = new ExecutionExceptionWithLineNumber(new SQLException("no such table"), 4);
        assertTrue(error.getMessage(), error.getMessage().contains("line 4: no such table"));
    }

    private static void assertStatusAndCode(StudioError error, int status, int code) {
        // Reads the public status and code fields directly.
        assertEquals(status, error.status);
        assertEquals(code, error.code);
    }
}
