/*
 * Converts NotebookReverted events to and from V1NotebookReverted by copying the request id and
 * passing the reverted notebook revision through V1NotebookSerializer. Unlike the field-injected
 * sibling serializers, it receives the notebook serializer through its constructor and keeps it in
 * a final field. The dependency is therefore present from construction onward, and the serializer
 * can be built directly in tests without a container.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookReverted;
import com.datastax.studio.notebook.serialization.model.V1NotebookModel;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookReverted;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Takes a NotebookReverted event and translates it to an {@link V1NotebookReverted} object for
 * serialization, or converts a deserialized {@link V1NotebookReverted} object to the former.
 */
@Singleton
@Component
public class V1NotebookRevertedEventSerializer
        extends ProtocolBuffersJsonSerializer<NotebookReverted, V1NotebookReverted> {

    /**
     * Final and assigned once in the constructor, so the reference cannot be swapped after
     * construction.
     */
    private final V1NotebookSerializer notebookSerializer;

    /**
     * Constructor injection: the container, or a caller, must supply the notebook serializer when
     * it creates the instance.
     */
    @Inject
    public V1NotebookRevertedEventSerializer(V1NotebookSerializer notebookSerializer) {
        super(V1NotebookReverted.class);
        this.notebookSerializer = notebookSerializer;
    }

    @Override
    protected NotebookReverted toCurrent(V1NotebookReverted input, long inputSize) {
        // A null serialized event becomes null; otherwise the stored revision is converted with
        // the same inputSize the base class passed in.
        if (null == input) {
            return null;
        }
        return new NotebookReverted(
                input.requestId,
                notebookSerializer.toCurrent(input.revision, inputSize));
    }

    @Override
    protected V1NotebookReverted toSerialized(NotebookReverted notebookReverted) {
        if (null == notebookReverted) {
            return null;
        }
        // The revision notebook is serialized first and then paired with the unchanged request id.
        V1NotebookModel.Notebook json = this.notebookSerializer.toSerialized(
                notebookReverted.revision);
        return new V1NotebookReverted(notebookReverted.requestId, json);
    }

    @Override
    public String id() {
        return "json_notebook_reverted_v1";
    }

    @Override
    public Class<NotebookReverted> serializesType() {
        return NotebookReverted.class;
    }
}
