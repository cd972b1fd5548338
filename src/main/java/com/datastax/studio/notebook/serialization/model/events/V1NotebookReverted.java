/*
 * Protostuff record of a revert. It holds the request id and a whole notebook model in the
 * revision field, under the same tag layout as the created and updated events.
 */
package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

/**
 * Notebook reverted event (v1).
 */
public class V1NotebookReverted {

    @Tag(1)
    public final String requestId;

    @Tag(2)
    public final V1NotebookModel.Notebook revision;

    public V1NotebookReverted(final String requestId, final V1NotebookModel.Notebook revision) {
        this.requestId = requestId;
        this.revision = revision;
    }
}
