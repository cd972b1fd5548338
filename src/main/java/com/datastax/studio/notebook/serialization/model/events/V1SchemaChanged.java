/*
 * Protostuff record of a graph schema change: the connection id, the graph name and the new graph
 * schema model. It names no notebook, so it is keyed by connection and graph.
 */
package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

/**
 * Graph schema changed event (v1).
 */
public class V1SchemaChanged {

    @Tag(1)
    public final String connectionId;

    @Tag(2)
    public final String graphName;

    @Tag(3)
    public final V1NotebookModel.Graph schema;

    public V1SchemaChanged(final String connectionId, final String graphName, final V1NotebookModel.Graph schema) {
        this.connectionId = connectionId;
        this.graphName = graphName;
        this.schema = schema;
    }
}
