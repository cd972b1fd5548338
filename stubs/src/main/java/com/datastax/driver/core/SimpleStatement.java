// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a statement given as CQL text.
package com.datastax.driver.core;

public class SimpleStatement extends Statement {
    private final String query;

    public SimpleStatement(String query) {
        this.query = query;
    }

    public String getQueryString() {
        return query;
    }

    @Override
    public String toString() {
        return query;
    }
}
