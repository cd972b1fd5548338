/*
 * Converts NotebookUpdated events to and from V1NotebookUpdated, keeping the request id and
 * sending the notebook through V1NotebookSerializer each way. It mirrors the created event
 * serializer field for field and differs only in its event types and its id. The notebook
 * serializer is field-injected, so a container-built instance is needed before either conversion
 * is called.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookUpdated;
import com.datastax.studio.notebook.serialization.model.V1NotebookModel;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookUpdated;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Takes a NotebookUpdated event and translates it to an {@link V1NotebookUpdated} object for
 * serialization, or converts a deserialized {@link V1NotebookUpdated} object to the former.
 */
@Singleton
@Component
public class V1NotebookUpdatedEventSerializer
        extends ProtocolBuffersJsonSerializer<NotebookUpdated, V1NotebookUpdated> {

    /**
     * Injected after construction; it stays null in an instance that was not built by the
     * container.
     */
    @Inject
    private V1NotebookSerializer notebookSerializer;

    public V1NotebookUpdatedEventSerializer() {
        super(V1NotebookUpdated.class);
    }

    @Override
    protected NotebookUpdated toCurrent(V1NotebookUpdated input, long inputSize) {
        // Null in gives null out; inputSize is handed on to the notebook conversion unchanged.
        if (null == input) return null;
        return new NotebookUpdated(
                input.requestId,
                notebookSerializer.toCurrent(input.notebook, inputSize));
    }

    @Override
    protected V1NotebookUpdated toSerialized(NotebookUpdated notebookUpdated) {
        if (null == notebookUpdated) return null;
        // Only the notebook needs translation; the request id is carried over as is.
        V1NotebookModel.Notebook json = this.notebookSerializer.toSerialized(
                notebookUpdated.notebook);
        return new V1NotebookUpdated(notebookUpdated.requestId, json);
    }

    @Override
    public String id() {
        // Must stay distinct from json_notebook_created_v1, because both events carry the same
        // shape of data.
        return "json_notebook_updated_v1";
    }

    @Override
    public Class<NotebookUpdated> serializesType() {
        return NotebookUpdated.class;
    }
}
