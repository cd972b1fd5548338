// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): the consistency levels.
package com.datastax.driver.core;

public enum ConsistencyLevel {
    ANY, ONE, TWO, THREE, QUORUM, ALL, LOCAL_QUORUM, EACH_QUORUM, SERIAL, LOCAL_SERIAL, LOCAL_ONE
}
