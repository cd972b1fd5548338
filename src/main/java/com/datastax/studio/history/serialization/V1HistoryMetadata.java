/*
 * Metadata of one history revision in a form that protostuff writes and reads by field tag number
 * rather than by field name.
 */
package com.datastax.studio.history.serialization;

import io.protostuff.Tag;

import java.time.Instant;
import java.util.Set;

/**
 * History revision metadata (v1); the revision content is stored in its own file.
 */
public class V1HistoryMetadata {

    /**
     * The tag numbers identify the fields in the written bytes, so changing or reusing one would
     * misread metadata that is already stored.
     */
    @Tag(1)
    public final Long revisionNumber;

    @Tag(2)
    public final Instant createdTime;

    @Tag(3)
    public final String revisionName;

    @Tag(4)
    public final String revisionDescription;

    @Tag(5)
    public final Set<Integer> revisionTriggerCodes;

    public V1HistoryMetadata(final Long revisionNumber, final Instant createdTime, final String revisionName,
                             final String revisionDescription, final Set<Integer> revisionTriggerCodes) {
        this.revisionNumber = revisionNumber;
        this.createdTime = createdTime;
        this.revisionName = revisionName;
        this.revisionDescription = revisionDescription;
        this.revisionTriggerCodes = revisionTriggerCodes;
    }
}
