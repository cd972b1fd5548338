/*
 * Protostuff record of an updated notebook. It carries the request id and the full notebook model
 * rather than a list of changed fields.
 */
package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

/**
 * Notebook updated event (v1).
 */
public class V1NotebookUpdated {

    @Tag(1)
    public final String requestId;

    @Tag(2)
    public final V1NotebookModel.Notebook notebook;

    public V1NotebookUpdated(final String requestId, final V1NotebookModel.Notebook notebook) {
        this.requestId = requestId;
        this.notebook = notebook;
    }
}
