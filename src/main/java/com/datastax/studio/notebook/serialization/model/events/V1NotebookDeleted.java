/*
 * Protostuff record of a deleted notebook, holding only the request id and the notebook id.
 */
package com.datastax.studio.notebook.serialization.model.events;

import io.protostuff.Tag;

/**
 * Notebook deleted event (v1).
 */
public class V1NotebookDeleted {

    @Tag(1)
    public final String requestId;

    @Tag(2)
    public final String notebookId;

    public V1NotebookDeleted(final String requestId, final String notebookId) {
        this.requestId = requestId;
        this.notebookId = notebookId;
    }
}
