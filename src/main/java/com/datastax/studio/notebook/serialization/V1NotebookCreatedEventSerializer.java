/*
 * Converts NotebookCreated events to and from the V1NotebookCreated form. The request id is copied
 * unchanged and the embedded notebook goes through V1NotebookSerializer in both directions. That
 * serializer arrives by field injection, so an instance has to be built by the container before
 * either conversion runs. The constructor gives the base serializer the V1 model class, and id()
 * and serializesType() supply the identifier and the in-memory event type that pair with it.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.NotebookCreated;
import com.datastax.studio.notebook.serialization.model.V1NotebookModel;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCreated;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Takes a NotebookCreated event and translates it to an {@link V1NotebookCreated} object for
 * serialization, or converts a deserialized {@link V1NotebookCreated} object to the former.
 */
@Singleton
@Component
public class V1NotebookCreatedEventSerializer
        extends ProtocolBuffersJsonSerializer<NotebookCreated, V1NotebookCreated> {

    /**
     * Set by field injection after the constructor has run, so it stays null in an instance
     * created with plain new.
     */
    @Inject
    private V1NotebookSerializer notebookSerializer;

    public V1NotebookCreatedEventSerializer() {
        super(V1NotebookCreated.class);
    }

    @Override
    protected NotebookCreated toCurrent(V1NotebookCreated input, long inputSize) {
        // A null serialized event yields null instead of an event; inputSize is passed on
        // untouched to the notebook conversion.
        if (null == input) return null;
        return new NotebookCreated(
                input.requestId,
                notebookSerializer.toCurrent(input.notebook, inputSize));
    }

    @Override
    protected V1NotebookCreated toSerialized(NotebookCreated notebookCreated) {
        if (null == notebookCreated) return null;
        // The notebook is translated first and then wrapped together with the request id, so the
        // two event forms differ only in the notebook's representation.
        V1NotebookModel.Notebook json = this.notebookSerializer.toSerialized(
                notebookCreated.notebook);
        return new V1NotebookCreated(
                notebookCreated.requestId,
                json);
    }

    @Override
    public String id() {
        // Distinct from the ids of the sibling serializers, for example json_notebook_deleted_v1,
        // so each event form can be told apart.
        return "json_notebook_created_v1";
    }

    @Override
    public Class<NotebookCreated> serializesType() {
        return NotebookCreated.class;
    }
}
