/*
 * Protostuff record that a cell's run state was reset. It holds only the notebook and cell ids,
 * with no result, error or request id.
 */
package com.datastax.studio.notebook.serialization.model.events;

import io.protostuff.Tag;

/**
 * Notebook cell execution reset event (v1).
 */
public class V1NotebookCellExecutionReset {

    @Tag(1)
    public final String notebookId;

    @Tag(2)
    public final String cellId;

    public V1NotebookCellExecutionReset(final String notebookId, final String cellId) {
        this.notebookId = notebookId;
        this.cellId = cellId;
    }
}
