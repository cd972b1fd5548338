/*
 * Converts SaveRevision events to and from V1SaveRevision by copying the single entity id; null
 * maps to null in both directions. It has no dependencies and no container annotations, so plain
 * construction is enough.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.application.events.SaveRevision;
import com.datastax.studio.notebook.serialization.model.events.V1SaveRevision;

public class V1SaveRevisionEventSerializer
        extends ProtocolBuffersJsonSerializer<SaveRevision, V1SaveRevision> {

    public V1SaveRevisionEventSerializer() {
        super(V1SaveRevision.class);
    }

    @Override
    protected SaveRevision toCurrent(V1SaveRevision input, long inputSize) {
        // Only entityId is carried over; inputSize plays no part in this conversion.
        if (null == input) {
            return null;
        }
        return new SaveRevision(input.entityId);
    }

    @Override
    protected V1SaveRevision toSerialized(SaveRevision saveRevision) {
        if (null == saveRevision) {
            return null;
        }
        return new V1SaveRevision(saveRevision.entityId);
    }

    @Override
    public String id() {
        // Identifier for this format, in the same json_..._v1 style as the notebook event
        // serializers.
        return "json_save_revision_v1";
    }

    @Override
    public Class<SaveRevision> serializesType() {
        return SaveRevision.class;
    }
}
