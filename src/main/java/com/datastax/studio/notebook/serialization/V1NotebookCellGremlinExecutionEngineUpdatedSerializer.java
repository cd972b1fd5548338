/*
 * Converts the event for a change to a cell's Gremlin execution engine to and from its v1 model.
 * Only the request id, notebook id and cell id pass through either method, and inputSize is not
 * used. The class is marked both as a Spring component and as a javax.inject singleton.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookCellGremlinExecutionEngineUpdated;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellGremlinExecutionEngineUpdated;

import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Serializes a notebook cell gremlin execution engine updated event (v1)
 */
@Singleton
@Component
public class V1NotebookCellGremlinExecutionEngineUpdatedSerializer extends ProtocolBuffersJsonSerializer<NotebookCellGremlinExecutionEngineUpdated, V1NotebookCellGremlinExecutionEngineUpdated> {
    
    /**
     * Gives the base serializer the v1 model class as a Class object, which it cannot get from the
     * erased generic parameter.
     */
    public V1NotebookCellGremlinExecutionEngineUpdatedSerializer() {
        super(V1NotebookCellGremlinExecutionEngineUpdated.class);
    }

    /**
     * Gets the string identifier of this serializer.
     *
     * @return The identifier.
     */
    @Override
    public String id() {
        // Uses the json_..._v1 naming shared by the cell-edit serializers.
        return "json_notebook_cell_gremlin_engine_updated_v1";
    }

    /**
     * Gets the class that this serializer is designed to serialize.
     *
     * @return The type that this serializes.
     */
    @Override
    public Class<NotebookCellGremlinExecutionEngineUpdated> serializesType() {
        return NotebookCellGremlinExecutionEngineUpdated.class;
    }

    @Override
    protected NotebookCellGremlinExecutionEngineUpdated toCurrent(V1NotebookCellGremlinExecutionEngineUpdated serializedType, long inputSize) {
        // Null in, null out, so callers get null back instead of an event with missing ids.
        if(serializedType == null) {
            return null;
        }
        // A field-for-field copy in the order request id, notebook id, cell id.
        return new NotebookCellGremlinExecutionEngineUpdated(serializedType.requestId, serializedType.notebookId, serializedType.cellId);
    }

    @Override
    protected V1NotebookCellGremlinExecutionEngineUpdated toSerialized(NotebookCellGremlinExecutionEngineUpdated cellUpdated) {
        // Same null rule as toCurrent.
        if(cellUpdated == null) {
            return null;
        }
        // Mirrors toCurrent's argument order, so the three ids survive a round trip.
        return new V1NotebookCellGremlinExecutionEngineUpdated(cellUpdated.requestId, cellUpdated.notebookId, cellUpdated.cellId);
    }
}
