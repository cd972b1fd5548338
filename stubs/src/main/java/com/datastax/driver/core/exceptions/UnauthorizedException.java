// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a query the user may not run.
package com.datastax.driver.core.exceptions;

public class UnauthorizedException extends QueryValidationException {
    private static final long serialVersionUID = 1L;

    public UnauthorizedException(String message) {
        super(message);
    }
}
