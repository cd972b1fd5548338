/*
 * Fixes CapabilityServerConnection's types to Gremlin request messages and graph
 * results-with-warnings.
 */
package com.datastax.studio.client.gremlin;

import com.datastax.studio.client.CapabilityServerConnection;

import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;

public interface GremlinConnection extends CapabilityServerConnection<RequestMessage, GraphResultsAndWarnings> {

}
