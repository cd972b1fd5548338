// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a policy that wraps another.
package com.datastax.driver.core.policies;

public interface ChainableLoadBalancingPolicy extends LoadBalancingPolicy {
    LoadBalancingPolicy getChildPolicy();
}
