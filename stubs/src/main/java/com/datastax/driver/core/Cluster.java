// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a client's view of a cluster:
// its metadata, configuration and listeners; sessions come from connect().
package com.datastax.driver.core;

import java.io.Closeable;

public abstract class Cluster implements Closeable {

    public abstract Metadata getMetadata();

    public abstract Configuration getConfiguration();

    /** Opens a session; fails with NoHostAvailableException if no contact point answers. */
    public abstract Session connect();

    public abstract Cluster register(Host.StateListener listener);

    public abstract Cluster register(SchemaChangeListener listener);

    public abstract boolean isClosed();

    @Override
    public abstract void close();
}
