package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

/**
 * Event data associated with notebook cell execution failing on the server-side.
 */
public class V1NotebookCellExecutionFailed {

    /**
     * The id of the notebook this event is associated with.
     */
    @Tag(1)
    public final String notebookId;
    /**
     * The id of the cell that failed in execution.
     */
    @Tag(2)
    public final String cellId;
    /**
     * The result of the failed cell execution.
     */
    @Tag(3)
    public final V1NotebookModel.Notebook.NotebookCell.Result result;
    /**
     * A textual description of the error.
     */
    @Tag(4)
    public final String error;
    /**
     * Deprecated. Always null; the error is carried by the {@code studioError*} fields.
     */
    @Deprecated
    @Tag(5)
    public final StudioError studioError = null;
    /**
     * The error code. This will only be set if the {@code studioError} was set when this object is
     * created.
     */
    @Tag(6)
    public final Integer studioErrorCode;
    /**
     * The error status. This will only be set if the {@code studioError} was set when this object is
     * created.
     */
    @Tag(7)
    public final Integer studioErrorStatus;
    /**
     * The error message. This will only be set if the {@code studioError} was set when this object is
     * created.
     */
    @Tag(8)
    public final String studioErrorMessage;

    /**
     * Only the code, status and message of studioError are stored, each in its own tagged field,
     * so the deprecated studioError field stays null. Passing a null studioError leaves all three
     * studioErrorCode, studioErrorStatus and studioErrorMessage fields null.
     */
    public V1NotebookCellExecutionFailed(
            final String notebookId,
            final String cellId,
            final V1NotebookModel.Notebook.NotebookCell.Result result,
            final String error,
            final StudioError studioError
    ) {
        this.notebookId = notebookId;
        this.cellId = cellId;
        this.result = result;
        this.error = error;

        if (studioError != null) {
            // code and status go into Integer fields, so a null from a present studioError is kept
            // as null rather than defaulted.
            this.studioErrorCode = studioError.code;
            this.studioErrorStatus = studioError.status;
            this.studioErrorMessage = studioError.getMessage();
        } else {
            this.studioErrorCode = null;
            this.studioErrorMessage = null;
            this.studioErrorStatus = null;
        }
    }
}
