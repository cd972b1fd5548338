package com.datastax.studio.settings.event;

import com.datastax.studio.application.Event;

/**
 * Immutable event recording the removal of the CQL execution configuration with the given id.
 */
final public class CQLExecutionConfigurationDeleted implements Event {
    public final String id;

    public CQLExecutionConfigurationDeleted(String id) {
        this.id = id;
    }
}
