package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookCellCodeUpdated;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellCodeUpdated;

import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Serializes a notebook cell code updated event (v1)
 */
@Singleton
@Component
public class V1NotebookCellCodeUpdatedSerializer extends ProtocolBuffersJsonSerializer<NotebookCellCodeUpdated, V1NotebookCellCodeUpdated> {
    
    /**
     * Gives the base serializer the v1 model class as the serialized form; this class only
     * supplies the mappings between the two types.
     */
    public V1NotebookCellCodeUpdatedSerializer() {
        super(V1NotebookCellCodeUpdated.class);
    }

    /**
     * Gets the string identifier of this serializer.
     *
     * @return The identifier.
     */
    @Override
    public String id() {
        // Each serializer in this package returns its own identifier string, and this one names
        // the cell code updated event in the v1 format.
        return "json_notebook_cell_code_updated_v1";
    }

    /**
     * Gets the class that this serializer is designed to serialize.
     *
     * @return The type that this serializes.
     */
    @Override
    public Class<NotebookCellCodeUpdated> serializesType() {
        return NotebookCellCodeUpdated.class;
    }

    @Override
    protected NotebookCellCodeUpdated toCurrent(V1NotebookCellCodeUpdated serializedType, long inputSize) {
        // A null v1 event maps to null, and toSerialized does the same for a null current event.
        if(serializedType == null) {
            return null;
        }
        // Only the request, notebook and cell ids are copied, in either direction.
        return new NotebookCellCodeUpdated(serializedType.requestId, serializedType.notebookId, serializedType.cellId);
    }

    @Override
    protected V1NotebookCellCodeUpdated toSerialized(NotebookCellCodeUpdated cellUpdated) {
        if(cellUpdated == null) {
            return null;
        }
        return new V1NotebookCellCodeUpdated(cellUpdated.requestId, cellUpdated.notebookId, cellUpdated.cellId);
    }
}
