/*
 * Converts a NotebookListAggregate to and from V1NotebookModel.NotebookList by running each
 * notebook through the injected V1NotebookSerializer. Deserializing collects the converted
 * notebooks into a linked list in stored order and wraps them in a new aggregate. Serializing asks
 * the aggregate for its notebooks through getNotebooks with fixed arguments and appends each
 * serialized notebook to the model's list. The notebook serializer is field-injected, so it must
 * be in place before either direction is used.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.datastax.studio.notebook.model.NotebookListAggregate;
import com.datastax.studio.notebook.serialization.model.V1NotebookModel;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Takes a NotebookListAggregate and extracts the state in order to create the JSON object.
 */
@Singleton
@Component
public class V1NotebookListSerializer
        extends ProtocolBuffersJsonSerializer<NotebookListAggregate, V1NotebookModel.NotebookList> {

    @Inject
    private V1NotebookSerializer notebookSerializer;

    public V1NotebookListSerializer() {
        super(V1NotebookModel.NotebookList.class);
    }

    @Override
    public String id() {
        return "json_notebook_list_v1";
    }

    @Override
    public Class<NotebookListAggregate> serializesType() {
        return NotebookListAggregate.class;
    }

    @Override
    protected NotebookListAggregate toCurrent(V1NotebookModel.NotebookList serializedList, long inputSize) {
        if (null == serializedList) return null;
        // The linked list keeps the stored order; if the stored list is null, the result is an
        // aggregate with no notebooks instead of a failure.
        List<NotebookAggregate> notebooks = Lists.newLinkedList();
        if (serializedList.notebooks != null) {
            serializedList.notebooks.forEach(serializedNB -> {
                // An exception from any single notebook aborts the whole list: it is rewrapped in
                // a RuntimeException that keeps the cause, and no partial aggregate is returned.
                try {
                    notebooks.add(notebookSerializer.toCurrent(serializedNB, inputSize));
                } catch (Exception e) {
                    throw new RuntimeException("Cannot deserialize persisted NotebookList: ", e);
                }
            });
        }
        return new NotebookListAggregate(notebooks);
    }

    @Override
    protected V1NotebookModel.NotebookList toSerialized(NotebookListAggregate notebookList) {
        if (null == notebookList) return null;
        V1NotebookModel.NotebookList serializedList = new V1NotebookModel.NotebookList();
        // The five arguments are fixed literals. If the call returns null, the serialized list
        // stays empty because NotebookList starts its notebooks field as an empty LinkedList.
        List<NotebookAggregate> notebooks =
                notebookList.getNotebooks(false, false, null, null, null);
        if (notebooks != null) {
            // Appends straight to the model's preinitialized list, so the serialized order matches
            // the order getNotebooks returned.
            notebooks.forEach(notebookAggregate -> serializedList.notebooks.add(
                    notebookSerializer.toSerialized(notebookAggregate)));
        }
        return serializedList;
    }
}
