/*
 * Converts the cell-created event to and from its v1 model. The request id, notebook id and
 * position are copied directly, while the nested cell goes through the injected notebook
 * serializer. toCurrent and toSerialized mirror each other, so a round trip keeps all four values
 * as long as the two cell conversions are inverses.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookCellCreated;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellCreated;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Serializes a notebook cell created event (v1)
 */
@Singleton
@Component
public class V1NotebookCellCreatedEventSerializer extends ProtocolBuffersJsonSerializer<NotebookCellCreated, V1NotebookCellCreated> {

    /**
     * Filled in by field injection after the constructor runs, so it is still null inside the
     * constructor; both conversion methods need it set before they are called.
     */
    @Inject
    private V1NotebookSerializer notebookSerializer;

    public V1NotebookCellCreatedEventSerializer() {
        // Hands the v1 model class to the base serializer's constructor, since the generic
        // parameter alone gives no Class object at runtime.
        super(V1NotebookCellCreated.class);
    }

    @Override
    protected NotebookCellCreated toCurrent(V1NotebookCellCreated serializedType, long inputSize) {
        // A null model gives a null event, and the cell serializer is never reached.
        if(serializedType == null) {
            return null;
        }
        // The inputSize received from the base class is passed on unchanged to the cell
        // conversion, which is the only place this class uses it.
        return new NotebookCellCreated(serializedType.requestId,
                serializedType.notebookId,
                notebookSerializer.toCurrentCell(serializedType.cell, inputSize),
                serializedType.position);
    }

    @Override
    protected V1NotebookCellCreated toSerialized(NotebookCellCreated cellUpdated) {
        // Null in gives null out here as well, keeping both directions consistent.
        if(cellUpdated == null) {
            return null;
        }
        // Uses the same argument order as toCurrent, with the cell converted by toSerializedCell.
        return new V1NotebookCellCreated(cellUpdated.requestId,
                cellUpdated.notebookId,
                notebookSerializer.toSerializedCell(cellUpdated.cell),
                cellUpdated.position);
    }

    @Override
    public String id() {
        return "json_notebook_cell_created_v1";
    }

    @Override
    public Class<NotebookCellCreated> serializesType() {
        return NotebookCellCreated.class;
    }

}
