/*
 * Protostuff record that a cell's view settings changed. It names the cell by request, notebook
 * and cell id and carries none of the settings.
 */
package com.datastax.studio.notebook.serialization.model.events;

import io.protostuff.Tag;

/**
 * Notebook cell view settings updated event (v1).
 */
public class V1NotebookCellViewSettingsUpdated {

    @Tag(1)
    public final String requestId;

    @Tag(2)
    public final String notebookId;

    @Tag(3)
    public final String cellId;

    public V1NotebookCellViewSettingsUpdated(final String requestId, final String notebookId, final String cellId) {
        this.requestId = requestId;
        this.notebookId = notebookId;
        this.cellId = cellId;
    }
}
