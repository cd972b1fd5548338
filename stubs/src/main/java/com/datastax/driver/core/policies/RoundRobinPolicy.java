// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): takes the live hosts in turn.
package com.datastax.driver.core.policies;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Host;
import com.datastax.driver.core.HostDistance;
import com.datastax.driver.core.Statement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class RoundRobinPolicy implements LoadBalancingPolicy {
    private final CopyOnWriteArrayList<Host> liveHosts = new CopyOnWriteArrayList<>();
    /**
     * Starts at zero, so a new policy's first plan begins with the first live host; the driver's
     * policy sets this counter to a random host index in init.
     */
    private final AtomicInteger index = new AtomicInteger();

    @Override
    public void init(Cluster cluster, Collection<Host> hosts) {
        for (Host host : hosts) {
            if (host.isUp()) {
                liveHosts.addIfAbsent(host);
            }
        }
    }

    @Override
    public HostDistance distance(Host host) {
        return HostDistance.LOCAL;
    }

    @Override
    public Iterator<Host> newQueryPlan(String loggedKeyspace, Statement statement) {
        List<Host> hosts = new ArrayList<>(liveHosts);
        if (!hosts.isEmpty()) {
            Collections.rotate(hosts, -Math.floorMod(index.getAndIncrement(), hosts.size()));
        }
        return hosts.iterator();
    }

    @Override
    public void onAdd(Host host) {
        onUp(host);
    }

    @Override
    public void onUp(Host host) {
        liveHosts.addIfAbsent(host);
    }

    @Override
    public void onDown(Host host) {
        liveHosts.remove(host);
    }

    @Override
    public void onRemove(Host host) {
        onDown(host);
    }

    @Override
    public void close() {
        liveHosts.clear();
    }
}
