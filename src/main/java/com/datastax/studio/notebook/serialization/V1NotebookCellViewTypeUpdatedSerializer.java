package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookCellViewTypeUpdated;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellViewTypeUpdated;

import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Serializes a notebook cell view type updated event (v1)
 */
@Singleton
@Component
public class V1NotebookCellViewTypeUpdatedSerializer extends ProtocolBuffersJsonSerializer<NotebookCellViewTypeUpdated, V1NotebookCellViewTypeUpdated> {
    
    /**
     * Gives the base serializer the v1 model class as the serialized form; this class only maps
     * between the two types.
     */
    public V1NotebookCellViewTypeUpdatedSerializer() {
        super(V1NotebookCellViewTypeUpdated.class);
    }

    /**
     * Gets the string identifier of this serializer.
     *
     * @return The identifier.
     */
    @Override
    public String id() {
        // Each serializer in this package returns its own identifier string, and this one names
        // the view type updated event in the v1 format.
        return "json_notebook_cell_view_type_updated_v1";
    }

    /**
     * Gets the class that this serializer is designed to serialize.
     *
     * @return The type that this serializes.
     */
    @Override
    public Class<NotebookCellViewTypeUpdated> serializesType() {
        return NotebookCellViewTypeUpdated.class;
    }

    @Override
    protected NotebookCellViewTypeUpdated toCurrent(V1NotebookCellViewTypeUpdated serializedType, long inputSize) {
        // A null v1 event maps to null, and toSerialized does the same for a null current event.
        if(serializedType == null) {
            return null;
        }
        // Only the request, notebook and cell ids are copied, in either direction. inputSize is
        // not used.
        return new NotebookCellViewTypeUpdated(serializedType.requestId, serializedType.notebookId, serializedType.cellId);
    }

    @Override
    protected V1NotebookCellViewTypeUpdated toSerialized(NotebookCellViewTypeUpdated cellUpdated) {
        if(cellUpdated == null) {
            return null;
        }
        return new V1NotebookCellViewTypeUpdated(cellUpdated.requestId, cellUpdated.notebookId, cellUpdated.cellId);
    }
}
