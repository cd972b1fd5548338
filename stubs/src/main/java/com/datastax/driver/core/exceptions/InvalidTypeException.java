// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a value read or written as the wrong type.
package com.datastax.driver.core.exceptions;

public class InvalidTypeException extends DriverException {
    private static final long serialVersionUID = 1L;

    public InvalidTypeException(String message) {
        super(message);
    }
}
