/*
 * Converts NotebookDeleted events to and from V1NotebookDeleted by copying the request id and the
 * notebook id field by field. Unlike the created and updated event serializers it has no nested
 * serializer, no injected dependency and no container annotations, so it can be used right after
 * plain construction.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookDeleted;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookDeleted;

/**
 * Takes a NotebookDeleted event and translates it to an {@link V1NotebookDeleted} object for
 * serialization, or converts a deserialized {@link V1NotebookDeleted} object to the former.
 */
public class V1NotebookDeletedEventSerializer
        extends ProtocolBuffersJsonSerializer<NotebookDeleted, V1NotebookDeleted> {
    public V1NotebookDeletedEventSerializer() {
        super(V1NotebookDeleted.class);
    }

    @Override
    protected NotebookDeleted toCurrent(V1NotebookDeleted deletedJSON, long inputSize) {
        // Null maps to null in both directions, and both ids are copied as they are, so a null id
        // stays null after a round trip.
        if (null == deletedJSON) return null;
        return new NotebookDeleted(deletedJSON.requestId, deletedJSON.notebookId);
    }

    @Override
    protected V1NotebookDeleted toSerialized(NotebookDeleted notebookDeleted) {
        if (null == notebookDeleted) return null;
        return new V1NotebookDeleted(notebookDeleted.requestId, notebookDeleted.notebookId);
    }

    @Override
    public String id() {
        // Identifier for this format, following the same json_..._v1 pattern as the other event
        // serializers.
        return "json_notebook_deleted_v1";
    }

    @Override
    public Class<NotebookDeleted> serializesType() {
        return NotebookDeleted.class;
    }
}
