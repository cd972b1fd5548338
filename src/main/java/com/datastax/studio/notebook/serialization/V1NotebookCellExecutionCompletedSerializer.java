/*
 * Converts the execution-completed event, whose payload is a cell result, to and from its v1
 * model. The result conversion is delegated to the injected notebook serializer. Reading a stored
 * event never fails because of a bad result: the exception is logged and turned into a server
 * StudioError carried by the event, with a null result. Writing passes null as the v1 model's
 * fourth argument instead of any error.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookCellExecutionCompleted;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellExecutionCompleted;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Serializes a notebook cell execution completed event (v1)
 */
@Singleton
@Component
public class V1NotebookCellExecutionCompletedSerializer extends ProtocolBuffersJsonSerializer<NotebookCellExecutionCompleted, V1NotebookCellExecutionCompleted> {

    final static Logger logger = LoggerFactory.getLogger(V1NotebookCellExecutionCompletedSerializer.class);

    /**
     * Set by field injection after construction; both toCurrent and toSerialized call it.
     */
    @Inject
    private V1NotebookSerializer notebookSerializer;

    public V1NotebookCellExecutionCompletedSerializer() {
        super(V1NotebookCellExecutionCompleted.class);
    }

    @Override
    protected NotebookCellExecutionCompleted toCurrent(V1NotebookCellExecutionCompleted serializedType, long inputSize) {
        // Both values start out null, and at most one is set in the try block, so the event gets
        // either a result or an error, never both.
        Result currentResult = null;
        StudioError deserializationError = null;

        try {
            // Catches Exception rather than just checked exceptions, so any runtime failure while
            // converting the result still produces an event.
            currentResult = notebookSerializer.toCurrentResult(serializedType.result);
        } catch (Exception ex) {
            // For example, if toCurrentResult throws with the message "bad type", the event gets a
            // null result and a server error whose message ends in ": bad type".
            logger.error("Error de-serializing cell result: ", ex);
            // Don't throw; the failure is reported through the returned event's error instead.
            deserializationError = StudioError.serverError(String.format("Studio encountered an error when attempting to handle the result: %s", ex.getMessage()));
        }

        // The notebook id and cell id are copied straight from the model; only the result goes
        // through a conversion.
        return new NotebookCellExecutionCompleted(serializedType.notebookId, serializedType.cellId, currentResult, deserializationError);
    }

    @Override
    protected V1NotebookCellExecutionCompleted toSerialized(NotebookCellExecutionCompleted event) {
        // There is no try/catch here, so a failure in toSerializedResult reaches the caller,
        // unlike the read path.
        return new V1NotebookCellExecutionCompleted(event.notebookId, event.cellId,
                notebookSerializer.toSerializedResult(event.result), null);
    }

    @Override
    public String id() {
        return "v1_notebook_cell_execution_completed_event";
    }

    @Override
    public Class<NotebookCellExecutionCompleted> serializesType() {
        return NotebookCellExecutionCompleted.class;
    }
}
