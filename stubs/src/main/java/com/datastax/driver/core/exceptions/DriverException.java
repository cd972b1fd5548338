// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): the root of the driver's errors.
package com.datastax.driver.core.exceptions;

public class DriverException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DriverException(String message) {
        super(message);
    }
}
