// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a connection to the cluster that
// runs statements, with its current keyspace (set by USE).
package com.datastax.driver.core;

import java.io.Closeable;

public interface Session extends Closeable {
    ResultSet execute(String query);

    ResultSet execute(Statement statement);

    /** The keyspace set by USE, or null. */
    String getLoggedKeyspace();

    Cluster getCluster();

    boolean isClosed();

    @Override
    void close();
}
