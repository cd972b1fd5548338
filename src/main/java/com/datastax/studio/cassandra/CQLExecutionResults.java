package com.datastax.studio.cassandra;

import com.datastax.driver.core.ResultSet;

/**
 * The result of the last statement of an execution, with the result of its details query (the
 * ttl and writetime of the selected cells), if one ran.
 */
public class CQLExecutionResults {
    private final ResultSet resultSet;
    private final ResultSet detailsResultSet;

    public CQLExecutionResults(ResultSet resultSet, ResultSet detailsResultSet) {
        this.resultSet = resultSet;
        this.detailsResultSet = detailsResultSet;
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    /**
     * @return the details query's result, or null if no details query ran
     */
    public ResultSet getDetailsResultSet() {
        return detailsResultSet;
    }
}
