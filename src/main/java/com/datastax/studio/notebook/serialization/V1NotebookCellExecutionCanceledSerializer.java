/*
 * Converts the execution-cancelled event, which holds only a notebook id and a cell id, to and
 * from its v1 model.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookCellExecutionCancelled;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellExecutionCancelled;

/**
 * Serializer for the {@link NotebookCellExecutionCancelled} event
 */
public class V1NotebookCellExecutionCanceledSerializer extends ProtocolBuffersJsonSerializer<NotebookCellExecutionCancelled, V1NotebookCellExecutionCancelled> {

    public V1NotebookCellExecutionCanceledSerializer() {
        super(V1NotebookCellExecutionCancelled.class);
    }

    @Override
    protected NotebookCellExecutionCancelled toCurrent(V1NotebookCellExecutionCancelled serializedType, long inputSize) {
        // Only the two ids are read from the model; any other fields it holds are dropped, and
        // inputSize is unused.
        return new NotebookCellExecutionCancelled(serializedType.notebookId, serializedType.cellId);
    }

    @Override
    protected V1NotebookCellExecutionCancelled toSerialized(NotebookCellExecutionCancelled event) {
        // The v1 constructor takes two further arguments, which are always null here because the
        // event has no values to put in them.
        return new V1NotebookCellExecutionCancelled(event.notebookId, event.cellId, null, null);
    }

    @Override
    public String id() {
        // Uses the v1_..._event naming shared by the execution-event serializers, not the
        // json_..._v1 form used by the cell-edit serializers.
        return "v1_notebook_cell_execution_canceled_event";
    }

    @Override
    public Class<NotebookCellExecutionCancelled> serializesType() {
        return NotebookCellExecutionCancelled.class;
    }
}
