/*
 * Converts the cell-updated event to and from its v1 model. The request id, notebook id and
 * position are copied as they are, while the cell itself is converted by the injected notebook
 * serializer. The two directions mirror each other, differing only in which cell conversion they
 * call.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookCellUpdated;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellUpdated;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Serializes a notebook cell updated event (v1)
 */
@Singleton
@Component
public class V1NotebookCellUpdatedEventSerializer extends ProtocolBuffersJsonSerializer<NotebookCellUpdated, V1NotebookCellUpdated> {

    /**
     * Injected after the constructor has run, so it must not be used during construction; every
     * non-null conversion calls it.
     */
    @Inject
    private V1NotebookSerializer notebookSerializer;

    public V1NotebookCellUpdatedEventSerializer() {
        // Passes the v1 model class to the base serializer, because the generic parameter does not
        // exist at runtime.
        super(V1NotebookCellUpdated.class);
    }

    @Override
    protected NotebookCellUpdated toCurrent(V1NotebookCellUpdated serializedType, long inputSize) {
        // A null model gives a null event, and the cell conversion is skipped.
        if(serializedType == null) {
            return null;
        }
        // inputSize is used only here, passed straight through to toCurrentCell.
        return new NotebookCellUpdated(serializedType.requestId,
                serializedType.notebookId,
                notebookSerializer.toCurrentCell(serializedType.cell, inputSize),
                serializedType.position);
    }

    @Override
    protected V1NotebookCellUpdated toSerialized(NotebookCellUpdated cellUpdated) {
        if(cellUpdated == null) {
            return null;
        }
        // The inverse of toCurrent, converting the cell with toSerializedCell and keeping the
        // position as it is.
        return new V1NotebookCellUpdated(cellUpdated.requestId,
                cellUpdated.notebookId,
                notebookSerializer.toSerializedCell(cellUpdated.cell),
                cellUpdated.position);
    }

    @Override
    public String id() {
        // Uses the json_..._v1 naming shared by the cell-edit serializers, and differs from every
        // other id shown.
        return "json_notebook_cell_updated_v1";
    }

    @Override
    public Class<NotebookCellUpdated> serializesType() {
        return NotebookCellUpdated.class;
    }
}
