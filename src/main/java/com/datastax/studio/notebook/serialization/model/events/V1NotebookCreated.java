/*
 * Protostuff record carrying a whole new notebook model with the request id that produced it. It
 * has no separate notebook id field.
 */
package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

/**
 * Notebook created event (v1).
 */
public class V1NotebookCreated {

    @Tag(1)
    public final String requestId;

    @Tag(2)
    public final V1NotebookModel.Notebook notebook;

    public V1NotebookCreated(final String requestId, final V1NotebookModel.Notebook notebook) {
        this.requestId = requestId;
        this.notebook = notebook;
    }
}
