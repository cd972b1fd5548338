package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookCellLanguageUpdated;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellLanguageUpdated;

import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Serializes a notebook cell language updated event (v1)
 */
@Singleton
@Component
public class V1NotebookCellLanguageUpdatedSerializer extends ProtocolBuffersJsonSerializer<NotebookCellLanguageUpdated, V1NotebookCellLanguageUpdated> {
    
    /**
     * Gives the base serializer the v1 model class as the serialized form; this class only maps
     * between the two types.
     */
    public V1NotebookCellLanguageUpdatedSerializer() {
        super(V1NotebookCellLanguageUpdated.class);
    }

    /**
     * Gets the string identifier of this serializer.
     *
     * @return The identifier.
     */
    @Override
    public String id() {
        // Each serializer in this package returns its own identifier string, and this one names
        // the language updated event in the v1 format.
        return "json_notebook_cell_language_updated_v1";
    }

    /**
     * Gets the class that this serializer is designed to serialize.
     *
     * @return The type that this serializes.
     */
    @Override
    public Class<NotebookCellLanguageUpdated> serializesType() {
        return NotebookCellLanguageUpdated.class;
    }

    @Override
    protected NotebookCellLanguageUpdated toCurrent(V1NotebookCellLanguageUpdated serializedType, long inputSize) {
        // A null v1 event maps to null, and toSerialized does the same for a null current event.
        if(serializedType == null) {
            return null;
        }
        // Only the request, notebook and cell ids are copied, in either direction. inputSize is
        // not used.
        return new NotebookCellLanguageUpdated(serializedType.requestId, serializedType.notebookId, serializedType.cellId);
    }

    @Override
    protected V1NotebookCellLanguageUpdated toSerialized(NotebookCellLanguageUpdated cellUpdated) {
        if(cellUpdated == null) {
            return null;
        }
        return new V1NotebookCellLanguageUpdated(cellUpdated.requestId, cellUpdated.notebookId, cellUpdated.cellId);
    }
}
