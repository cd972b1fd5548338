// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): picks the hosts that run a query.
package com.datastax.driver.core.policies;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Host;
import com.datastax.driver.core.HostDistance;
import com.datastax.driver.core.Statement;

import java.util.Collection;
import java.util.Iterator;

public interface LoadBalancingPolicy {
    void init(Cluster cluster, Collection<Host> hosts);

    HostDistance distance(Host host);

    /** The hosts to try for the statement, in order. */
    Iterator<Host> newQueryPlan(String loggedKeyspace, Statement statement);

    void onAdd(Host host);

    void onUp(Host host);

    void onDown(Host host);

    void onRemove(Host host);

    void close();
}
