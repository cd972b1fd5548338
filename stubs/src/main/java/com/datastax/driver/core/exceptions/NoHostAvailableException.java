// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): no host could be reached.
package com.datastax.driver.core.exceptions;

public class NoHostAvailableException extends DriverException {
    private static final long serialVersionUID = 1L;

    public NoHostAvailableException(String message) {
        super(message);
    }
}
