// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a query the server could not parse.
package com.datastax.driver.core.exceptions;

public class SyntaxError extends QueryValidationException {
    private static final long serialVersionUID = 1L;

    public SyntaxError(String message) {
        super(message);
    }
}
