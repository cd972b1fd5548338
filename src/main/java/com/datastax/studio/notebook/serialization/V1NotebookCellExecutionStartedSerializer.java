/*
 * Converts the execution-started event, which holds only a notebook id and a cell id, to and from
 * its v1 model.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookCellExecutionStarted;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellExecutionStarted;

/**
 * Serializer for the {@link NotebookCellExecutionStarted} event
 */
public class V1NotebookCellExecutionStartedSerializer extends ProtocolBuffersJsonSerializer<NotebookCellExecutionStarted, V1NotebookCellExecutionStarted> {

    public V1NotebookCellExecutionStartedSerializer() {
        super(V1NotebookCellExecutionStarted.class);
    }

    @Override
    protected NotebookCellExecutionStarted toCurrent(V1NotebookCellExecutionStarted serializedType, long inputSize) {
        // Reads only notebookId and cellId; anything else in the model is ignored, and so is
        // inputSize.
        return new NotebookCellExecutionStarted(serializedType.notebookId, serializedType.cellId);
    }

    @Override
    protected V1NotebookCellExecutionStarted toSerialized(NotebookCellExecutionStarted event) {
        // The two trailing arguments are always null, so a started event is stored with only its
        // ids. Reading it back still works because toCurrent reads only those two ids.
        return new V1NotebookCellExecutionStarted(event.notebookId, event.cellId, null, null);
    }

    @Override
    public String id() {
        // Kept distinct from every other id string shown, so each serializer has its own
        // identifier.
        return "v1_notebook_cell_execution_started_event";
    }

    @Override
    public Class<NotebookCellExecutionStarted> serializesType() {
        return NotebookCellExecutionStarted.class;
    }
}
