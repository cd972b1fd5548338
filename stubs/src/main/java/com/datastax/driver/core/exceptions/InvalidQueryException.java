// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a query that is syntactically right but invalid.
package com.datastax.driver.core.exceptions;

public class InvalidQueryException extends QueryValidationException {
    private static final long serialVersionUID = 1L;

    public InvalidQueryException(String message) {
        super(message);
    }
}
