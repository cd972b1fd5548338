// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): no codec for a CQL type and Java value.
package com.datastax.driver.core.exceptions;

public class CodecNotFoundException extends DriverException {
    private static final long serialVersionUID = 1L;

    public CodecNotFoundException(String message) {
        super(message);
    }
}
