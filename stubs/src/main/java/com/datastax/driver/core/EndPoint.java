// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): where a host is reached.
package com.datastax.driver.core;

import java.net.InetSocketAddress;

public interface EndPoint {
    InetSocketAddress resolve();
}
