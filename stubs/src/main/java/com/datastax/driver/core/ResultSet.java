// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): the rows of a query, one page at a
// time; iterating past the page fetches the next one.
package com.datastax.driver.core;

import java.util.List;

public interface ResultSet extends Iterable<Row> {
    ColumnDefinitions getColumnDefinitions();

    /** The next row, or null when there is none. */
    Row one();

    List<Row> all();

    boolean isExhausted();

    /** Rows left in the page already fetched. */
    int getAvailableWithoutFetching();

    boolean isFullyFetched();

    ExecutionInfo getExecutionInfo();

    /** For a conditional update: whether it was applied; true for every other statement. */
    boolean wasApplied();
}
