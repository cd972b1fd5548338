/*
 * Protostuff record of a cell run beginning: notebook and cell ids, the cell's result model and an
 * error string. It has no request id, and its tag layout matches the completed and cancelled
 * events.
 */
package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

/**
 * Notebook cell execution started event (v1).
 */
public class V1NotebookCellExecutionStarted {

    @Tag(1)
    public final String notebookId;

    @Tag(2)
    public final String cellId;

    @Tag(3)
    public final V1NotebookModel.Notebook.NotebookCell.Result result;

    /**
     * Error text travels beside the result model. The constructor checks neither, so null is
     * accepted for both.
     */
    @Tag(4)
    public final String error;

    public V1NotebookCellExecutionStarted(final String notebookId, final String cellId, final V1NotebookModel.Notebook.NotebookCell.Result result, final String error) {
        this.notebookId = notebookId;
        this.cellId = cellId;
        this.result = result;
        this.error = error;
    }
}
