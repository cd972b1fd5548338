// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): told after each schema change.
package com.datastax.driver.core;

public interface SchemaChangeListener {
    /** Called after DDL changed the schema of the keyspace (Metadata is already in step). */
    void onSchemaChanged(String keyspace);
}
