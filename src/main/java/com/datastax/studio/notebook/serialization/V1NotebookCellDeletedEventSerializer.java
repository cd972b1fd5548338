/*
 * Converts the cell-deleted event to and from its v1 model by copying three identifiers. No nested
 * objects are converted, and inputSize is not used.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookCellDeleted;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellDeleted;

/**
 * Serializes a notebook cell deleted event (v1)
 */
public class V1NotebookCellDeletedEventSerializer extends ProtocolBuffersJsonSerializer<NotebookCellDeleted, V1NotebookCellDeleted> {

    public V1NotebookCellDeletedEventSerializer() {
        super(V1NotebookCellDeleted.class);
    }

    @Override
    protected NotebookCellDeleted toCurrent(V1NotebookCellDeleted serializedType, long inputSize) {
        // A null model yields a null event rather than an event with empty ids.
        if(serializedType == null) {
            return null;
        }
        // The v1 model calls the cell id notebookCellId, and it becomes the event's cell id.
        return new NotebookCellDeleted(serializedType.requestId, serializedType.notebookId, serializedType.notebookCellId);
    }

    @Override
    protected V1NotebookCellDeleted toSerialized(NotebookCellDeleted deleted) {
        if(deleted == null) {
            // Matches the null handling in toCurrent.
            return null;
        }

        return new V1NotebookCellDeleted(deleted.requestId, deleted.notebookId, deleted.cellId);
    }

    @Override
    public String id() {
        // Unlike the other id strings shown, this one belongs to a class that carries no
        // @Component or @Singleton annotation.
        return "json_notebook_cell_deleted_v1";
    }

    @Override
    public Class<NotebookCellDeleted> serializesType() {
        return NotebookCellDeleted.class;
    }
}
