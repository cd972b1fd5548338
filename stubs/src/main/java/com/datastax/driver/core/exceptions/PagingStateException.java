// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a paging state that is malformed or belongs to another statement.
package com.datastax.driver.core.exceptions;

public class PagingStateException extends DriverException {
    private static final long serialVersionUID = 1L;

    public PagingStateException(String message) {
        super(message);
    }
}
