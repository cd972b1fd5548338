/*
 * Converts SchemaChanged events to and from V1SchemaChanged, building on the binary protocol
 * buffers base class instead of the JSON one that its siblings use. The connection id and the
 * graph name are copied directly. The schema graph goes through V1NotebookSerializer's
 * toCurrentGraph and toSerializedGraph, which are graph-level methods rather than the
 * notebook-level ones. The serializer is field-injected, so the instance must come from the
 * container.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersBinarySerializer;
import com.datastax.studio.application.events.SchemaChanged;
import com.datastax.studio.notebook.serialization.model.events.V1SchemaChanged;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Provides serialization for SchemaChanged messages, translating to and converting V1 models
 */
@Singleton
@Component
public class V1SchemaChangedEventSerializer
        extends ProtocolBuffersBinarySerializer<SchemaChanged, V1SchemaChanged> {

    @Inject
    private V1NotebookSerializer serializer;

    public V1SchemaChangedEventSerializer() {
        super(V1SchemaChanged.class);
    }

    @Override
    protected SchemaChanged toCurrent(V1SchemaChanged serializedType, long inputSize) {
        // There is no null guard here, unlike the sibling serializers, so a null serializedType
        // raises NullPointerException at the first field read.
        return new SchemaChanged(serializedType.connectionId, serializedType.graphName, serializer.toCurrentGraph(serializedType.schema));
    }

    @Override
    protected V1SchemaChanged toSerialized(SchemaChanged event) {
        // A null event also fails at the first field access; the schema is the only field that
        // needs conversion.
        return new V1SchemaChanged(event.connectionId, event.graphName, serializer.toSerializedGraph(event.schema));
    }

    @Override
    public String id() {
        // This id does not follow the json_..._v1 naming that the JSON-based serializers use.
        return "v1_schema_changed_event";
    }

    @Override
    public Class<SchemaChanged> serializesType() {
        return SchemaChanged.class;
    }
}
