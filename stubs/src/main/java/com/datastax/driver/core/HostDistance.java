// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): how far a host is from the client.
package com.datastax.driver.core;

public enum HostDistance {
    LOCAL, REMOTE, IGNORED
}
