/*
 * Converts the execution-reset event to and from its v1 model by copying the notebook id and cell
 * id; nothing else is carried in either direction.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookCellExecutionReset;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellExecutionReset;

/**
 * Serializer for the {@link NotebookCellExecutionReset} event
 */
public class V1NotebookCellExecutionResetSerializer extends ProtocolBuffersJsonSerializer<NotebookCellExecutionReset, V1NotebookCellExecutionReset> {

    public V1NotebookCellExecutionResetSerializer() {
        super(V1NotebookCellExecutionReset.class);
    }

    @Override
    protected NotebookCellExecutionReset toCurrent(V1NotebookCellExecutionReset serializedType, long inputSize) {
        // inputSize is not used; the event is built from the two ids alone.
        return new NotebookCellExecutionReset(serializedType.notebookId, serializedType.cellId);
    }

    @Override
    protected V1NotebookCellExecutionReset toSerialized(NotebookCellExecutionReset event) {
        // The exact inverse of toCurrent, so a round trip keeps both ids.
        return new V1NotebookCellExecutionReset(event.notebookId, event.cellId);
    }

    @Override
    public String id() {
        // Follows the v1_..._event naming used by the other execution-event serializers.
        return "v1_notebook_cell_execution_reset_event";
    }

    @Override
    public Class<NotebookCellExecutionReset> serializesType() {
        return NotebookCellExecutionReset.class;
    }
}
