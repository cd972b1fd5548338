/*
 * Converts the execution-failed event to and from its v1 model. On read, the StudioError comes
 * from the single studioError field, or from the three separate status, code and message fields
 * when the message is present. On write, null goes into the third constructor slot, followed by
 * the plain error and the event's StudioError.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookCellExecutionFailed;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellExecutionFailed;

/**
 * Serializer for the {@link NotebookCellExecutionFailed} event
 */
public class V1NotebookCellExecutionFailedSerializer extends ProtocolBuffersJsonSerializer<NotebookCellExecutionFailed, V1NotebookCellExecutionFailed> {

    public V1NotebookCellExecutionFailedSerializer() {
        super(V1NotebookCellExecutionFailed.class);
    }

    @Override
    protected NotebookCellExecutionFailed toCurrent(V1NotebookCellExecutionFailed serializedType, long inputSize) {
        // A null model gives a null event, and no error resolution is attempted.
        if(serializedType == null) {
            return null;
        }

        // Handle old saved events which use the old StudioError fields and new ones which use StudioError
        StudioError error = serializedType.studioError;
        // The message field alone decides which form is used. When it is non-null, the rebuilt
        // error replaces studioError even if that field is also set; when it is null, studioError
        // is kept as it is, which may itself be null.
        if(serializedType.studioErrorMessage != null) {
            // Status, code and message are passed in that order to build a single StudioError.
            error = new StudioError(serializedType.studioErrorStatus, serializedType.studioErrorCode, serializedType.studioErrorMessage);
        }

        // The plain error field passes through unchanged alongside the resolved StudioError;
        // neither one is derived from the other.
        return new NotebookCellExecutionFailed(serializedType.notebookId, serializedType.cellId, serializedType.error, error);
    }

    @Override
    protected V1NotebookCellExecutionFailed toSerialized(NotebookCellExecutionFailed event) {
        return new V1NotebookCellExecutionFailed(event.notebookId, event.cellId, null, event.error, event.studioError);
    }

    @Override
    public String id() {
        return "v1_notebook_cell_execution_failed_event";
    }

    @Override
    public Class<NotebookCellExecutionFailed> serializesType() {
        return NotebookCellExecutionFailed.class;
    }
}
