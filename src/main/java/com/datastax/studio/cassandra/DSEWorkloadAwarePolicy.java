/*
 * A load-balancing policy that wraps a child policy and passes distance, host events and close
 * straight to it. init records whether any known host reports DSE workloads. newQueryPlan copies
 * the child's plan into a list. When workloads exist and the statement is a
 * DSEWorkloadAwareStatement, it keeps only the hosts that can accept that statement's workload. If
 * no host qualifies, it throws WorkloadNotAvailable instead of returning an empty plan.
 */
package com.datastax.studio.cassandra;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Host;
import com.datastax.driver.core.HostDistance;
import com.datastax.driver.core.Statement;
import com.datastax.driver.core.policies.ChainableLoadBalancingPolicy;
import com.datastax.driver.core.policies.LoadBalancingPolicy;
import com.datastax.studio.api.common.errors.WorkloadNotAvailable;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Delegates to a child policy, and if there are DSE workloads defined, limits returned hosts to the workload.
 */
public class DSEWorkloadAwarePolicy implements ChainableLoadBalancingPolicy {
    private final LoadBalancingPolicy childPolicy;
    /**
     * Set only in init, so it stays false until init runs and no filtering happens before then.
     */
    private boolean hasWorkloadsDefined;

    public DSEWorkloadAwarePolicy(LoadBalancingPolicy childPolicy) {
        this.childPolicy = childPolicy;
    }

    @Override
    public void init(Cluster cluster, Collection<Host> hosts) {
        // Computed once from the hosts present at init. onAdd only delegates, so hosts added later
        // never change this flag. If every host reports an empty workload set, filtering stays
        // off.
        hasWorkloadsDefined = hosts.stream().anyMatch(host -> !host.getDseWorkloads().isEmpty());
        childPolicy.init(cluster, hosts);
    }

    @Override
    public Iterator<Host> newQueryPlan(String currentKeyspace, Statement statement) {
        // Copying the child's plan consumes its iterator, but lets the code test for emptiness and
        // then stream over the hosts.
        List<Host> childPolicyHosts = Lists.newArrayList(childPolicy.newQueryPlan(currentKeyspace, statement));
        // An empty child plan skips filtering and returns an empty iterator rather than raising
        // WorkloadNotAvailable.
        if (hasWorkloadsDefined && statement instanceof DSEWorkloadAwareStatement && !childPolicyHosts.isEmpty()) {
            final DSEWorkloads.DSEWorkload statementDSEWorkload = ((DSEWorkloadAwareStatement)statement).getDseWorkload();
            Iterator<Host> hostsMatchingWorkload = childPolicyHosts.stream()
                    .filter(host -> {
                        DSEWorkloads hostDSEWorkloads = DSEWorkloads.createFrom(host.getDseWorkloads());
                        return hostDSEWorkloads.canAcceptWorkload(statementDSEWorkload);
                    })
                    .iterator();
            // The filtered stream is lazy, so hasNext runs the filter only up to the first
            // matching host. The returned iterator continues from that same point, so no host is
            // lost.
            if (hostsMatchingWorkload.hasNext()) {
                return hostsMatchingWorkload;
            } else {
                // This exception comes out of newQueryPlan, so the driver caller sees it instead
                // of a query plan.
                throw new WorkloadNotAvailable(statementDSEWorkload.toString());
            }
        } else {
            return childPolicyHosts.iterator();
        }
    }

    @Override
    public HostDistance distance(Host host) {
        return childPolicy.distance(host);
    }

    @Override
    public void onUp(Host host) {
        childPolicy.onUp(host);
    }

    @Override
    public void onDown(Host host) {
        childPolicy.onDown(host);
    }

    @Override
    public void onAdd(Host host) {
        childPolicy.onAdd(host);
    }

    @Override
    public void onRemove(Host host) {
        childPolicy.onRemove(host);
    }

    @Override
    public void close() {
        childPolicy.close();
    }

    public LoadBalancingPolicy getChildPolicy() {
        return childPolicy;
    }
}
