package com.datastax.studio.cassandra;

import com.datastax.driver.core.Host;

/**
 * Told of the cluster's schema changes and of its hosts' state changes.
 */
public interface SessionListener {

    void cassandraSchemaChanged();

    void hostUp(Host host);

    void hostDown(Host host);

    void hostFound(Host host);

    void hostLost(Host host);
}
