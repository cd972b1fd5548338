// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a query the server refused as invalid.
package com.datastax.driver.core.exceptions;

public class QueryValidationException extends DriverException {
    private static final long serialVersionUID = 1L;

    public QueryValidationException(String message) {
        super(message);
    }
}
