package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookCellViewSettingsUpdated;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellViewSettingsUpdated;

import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Serializes a notebook cell view settings updated event (v1)
 */
@Singleton
@Component
public class V1NotebookCellViewSettingsUpdatedSerializer extends ProtocolBuffersJsonSerializer<NotebookCellViewSettingsUpdated, V1NotebookCellViewSettingsUpdated> {
    
    /**
     * Gives the base serializer the v1 model class as the serialized form; this class only maps
     * between the two types.
     */
    public V1NotebookCellViewSettingsUpdatedSerializer() {
        super(V1NotebookCellViewSettingsUpdated.class);
    }

    /**
     * Gets the string identifier of this serializer.
     *
     * @return The identifier.
     */
    @Override
    public String id() {
        // Each serializer in this package returns its own identifier string, and this one names
        // the view settings updated event in the v1 format.
        return "json_notebook_cell_view_settings_updated_v1";
    }

    /**
     * Gets the class that this serializer is designed to serialize.
     *
     * @return The type that this serializes.
     */
    @Override
    public Class<NotebookCellViewSettingsUpdated> serializesType() {
        return NotebookCellViewSettingsUpdated.class;
    }

    @Override
    protected NotebookCellViewSettingsUpdated toCurrent(V1NotebookCellViewSettingsUpdated serializedType, long inputSize) {
        // A null v1 event maps to null, and toSerialized does the same for a null current event.
        if(serializedType == null) {
            return null;
        }
        // Only the request, notebook and cell ids are copied, in either direction. inputSize is
        // not used.
        return new NotebookCellViewSettingsUpdated(serializedType.requestId, serializedType.notebookId, serializedType.cellId);
    }

    @Override
    protected V1NotebookCellViewSettingsUpdated toSerialized(NotebookCellViewSettingsUpdated cellUpdated) {
        if(cellUpdated == null) {
            return null;
        }
        return new V1NotebookCellViewSettingsUpdated(cellUpdated.requestId, cellUpdated.notebookId, cellUpdated.cellId);
    }
}
