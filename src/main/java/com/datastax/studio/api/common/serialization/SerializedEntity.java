package com.datastax.studio.api.common.serialization;

import io.protostuff.Tag;

/**
 * Base of the stored (protostuff) models of entities: their id. Subclasses number their own
 * fields from 10 upward.
 */
public class SerializedEntity {

    @Tag(1)
    public String id;
}
