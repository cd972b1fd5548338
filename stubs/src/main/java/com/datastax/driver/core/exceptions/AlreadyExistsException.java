// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a CREATE of a keyspace or table that exists.
package com.datastax.driver.core.exceptions;

public class AlreadyExistsException extends QueryValidationException {
    private static final long serialVersionUID = 1L;

    public AlreadyExistsException(String message) {
        super(message);
    }
}
