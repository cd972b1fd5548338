package com.datastax.studio.api.common.errors;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.Response.Status;

import org.apache.tinkerpop.gremlin.driver.exception.ResponseException;

/**
 * The graph server refused or failed a Gremlin script. When only a selection of the cell ran, the
 * line numbers in the server's message count from the selection: lineOffset (the lines before the
 * selection) is added to each, so they name lines of the whole cell.
 */
public class StudioGremlinExecutionException extends StudioError {

    private static final Pattern LINE_NUMBER = Pattern.compile("(\\bline |Script\\d*\\.groovy: )(\\d+)");

    public StudioGremlinExecutionException(ResponseException re, int lineOffset) {
        super(Status.BAD_REQUEST.getStatusCode(), ErrorCodes.ExecutionFailed(),
                shiftLineNumbers(re.getMessage(), lineOffset), re);
    }

    static String shiftLineNumbers(String message, int lineOffset) {
        if (message == null || lineOffset == 0) {
            return message;
        }
        Matcher matcher = LINE_NUMBER.matcher(message);
        StringBuffer shifted = new StringBuffer();
        while (matcher.find()) {
            int line = Integer.parseInt(matcher.group(2)) + lineOffset;
            matcher.appendReplacement(shifted, Matcher.quoteReplacement(matcher.group(1) + line));
        }
        matcher.appendTail(shifted);
        return shifted.toString();
    }
}
