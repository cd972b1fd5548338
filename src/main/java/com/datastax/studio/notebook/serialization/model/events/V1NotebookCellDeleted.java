/*
 * Protostuff record of a cell's removal, named by request, notebook and cell id. The cell field is
 * called notebookCellId here, not cellId as in the sibling cell events.
 */
package com.datastax.studio.notebook.serialization.model.events;

import io.protostuff.Tag;

/**
 * Notebook cell deleted event (v1).
 */
public class V1NotebookCellDeleted {

    @Tag(1)
    public final String requestId;

    @Tag(2)
    public final String notebookId;

    @Tag(3)
    public final String notebookCellId;

    public V1NotebookCellDeleted(final String requestId, final String notebookId, final String notebookCellId) {
        this.requestId = requestId;
        this.notebookId = notebookId;
        this.notebookCellId = notebookCellId;
    }
}
