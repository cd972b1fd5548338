/*
 * Maps HistoryMetadata to and from its V1HistoryMetadata stored form, turning the Optional name
 * and description into nullable fields on the way out and back into Optionals on the way in.
 */
package com.datastax.studio.history.serialization;

import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.history.HistoryMetadata;
import com.datastax.studio.history.HistoryRevisionTriggerType;
import com.google.common.collect.Sets;

import java.util.Optional;

/**
 * Serializes HistoryMetadata as V1HistoryMetadata.
 */
public class V1HistoryMetadataSerializer extends ProtocolBuffersJsonSerializer<HistoryMetadata, V1HistoryMetadata> {

    public V1HistoryMetadataSerializer() {
        super(V1HistoryMetadata.class);
    }

    @Override
    protected HistoryMetadata toCurrent(V1HistoryMetadata _metadata, long inputSize) {
        // The V1 form has nothing for the third constructor argument, so it is always null here; a
        // null stored name or description becomes Optional.empty().
        HistoryMetadata metadata = new HistoryMetadata(_metadata.revisionNumber, _metadata.createdTime, null,
                Optional.ofNullable(_metadata.revisionName), Optional.ofNullable(_metadata.revisionDescription),
                _metadata.revisionTriggerCodes);
        return metadata;
    }

    @Override
    protected V1HistoryMetadata toSerialized(HistoryMetadata metadata) {
        // Empty Optionals are written as null, and a null trigger-code set is replaced by a new
        // set holding only the UNKNOWN trigger code, so the stored form built here never carries a
        // null set.
        V1HistoryMetadata _metadata = new V1HistoryMetadata(metadata.revisionNumber,
                metadata.createdTime,
                metadata.revisionName.isPresent() ? metadata.revisionName.get() : null,
                metadata.revisionDescription.isPresent() ? metadata.revisionDescription.get() : null,
                metadata.revisionTriggerCodes != null
                        ? metadata.revisionTriggerCodes : Sets.newHashSet(HistoryRevisionTriggerType.UNKNOWN.code));

        return _metadata;
    }

    @Override
    public String id() {
        return "v1_history_metadata";
    }

    @Override
    public Class<HistoryMetadata> serializesType() {
        return HistoryMetadata.class;
    }
}
