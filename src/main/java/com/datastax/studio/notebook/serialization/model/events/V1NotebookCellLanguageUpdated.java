/*
 * Protostuff record that a cell's language changed. It identifies the cell by request, notebook
 * and cell id, and the language itself is not carried.
 */
package com.datastax.studio.notebook.serialization.model.events;

import io.protostuff.Tag;

/**
 * Notebook cell language updated event (v1).
 */
public class V1NotebookCellLanguageUpdated {

    @Tag(1)
    public final String requestId;

    @Tag(2)
    public final String notebookId;

    @Tag(3)
    public final String cellId;

    public V1NotebookCellLanguageUpdated(final String requestId, final String notebookId, final String cellId) {
        this.requestId = requestId;
        this.notebookId = notebookId;
        this.cellId = cellId;
    }
}
