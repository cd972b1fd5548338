/*
 * Protostuff record of a new cell: the request and notebook ids, the whole cell model, and an
 * Optional position in the notebook's cells.
 */
package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

import java.util.Optional;

/**
 * Notebook cell created event (v1).
 */
public class V1NotebookCellCreated {

    @Tag(1)
    public final String requestId;

    @Tag(2)
    public final String notebookId;

    @Tag(3)
    public final V1NotebookModel.Notebook.NotebookCell cell;

    /**
     * Optional lets a sender give no position. The constructor stores whatever it is given without
     * checks, so a null Optional or a negative or out-of-range number passes through unchanged.
     */
    @Tag(4)
    public final Optional<Integer> position;

    public V1NotebookCellCreated(final String requestId, final String notebookId, final V1NotebookModel.Notebook.NotebookCell cell,
                            final Optional<Integer> position) {
        this.requestId = requestId;
        this.notebookId = notebookId;
        this.cell = cell;
        this.position = position;
    }
}
