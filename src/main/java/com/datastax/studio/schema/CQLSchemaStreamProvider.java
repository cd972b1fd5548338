/*
 * Supplies per-connection CQL schema data to broadcast streams. getSnapshot fetches the current
 * schema for an id from the schema manager. getRegistration subscribes two listeners on the shared
 * event bus for the same id. When a schema-changed event arrives for that id, its schema becomes
 * the stream's new snapshot and is broadcast as "schema.changed". When the connection closes, the
 * snapshot is cleared to null and a null "schema.changed" is broadcast. The returned Registration
 * cancels both subscriptions together.
 */
package com.datastax.studio.schema;

import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.EventListener;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.CQLSchemaChanged;
import com.datastax.studio.application.events.ConnectionClosed;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.streaming.BroadcastStream;
import com.datastax.studio.streaming.BroadcastStreamProvider;
import com.datastax.studio.streaming.StreamProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Streams CQL schema to the client side of the application.
 */
@Component
@Singleton
public class CQLSchemaStreamProvider extends StreamProvider {

    private static final Logger logger = LoggerFactory.getLogger(CQLSchemaStreamProvider.class);

    private final SchemaManager schemaManager;

    @Inject
    public CQLSchemaStreamProvider(
            EventBus eventBus,
            BroadcastStreamProvider streamProvider,
            SchemaManager schemaManager) {
        super(eventBus, streamProvider);
        this.schemaManager = schemaManager;
    }

    @Override
    protected Object getSnapshot(String id) {
        // The same id is matched against event.connectionId by the listeners below, so it serves
        // as a connection id.
        return schemaManager.getCQLSchema(id);
    }

    @Override
    protected Registration getRegistration(final String id, final BroadcastStream broadcastStream) {
        // Both subscriptions are collected here so the single returned handle can cancel them
        // together.
        List<Registration> eventBusRegistrations = new ArrayList<>();
        eventBusRegistrations.add(
                eventBus.register(
                        ConnectionClosed.class,
                        new EventListener<ConnectionClosed>() {

                            @Override
                            public String toString() {
                                // Gives the listener a readable identity, for example
                                // CQLSchemaStreamProvider{id='c1'}.
                                return "CQLSchemaStreamProvider{id='" + id + '\'' + '}';
                            }

                            @Override
                            public void handle(ConnectionClosed event) {
                                // The event bus is shared across connections, so events for any
                                // other connection id are ignored.
                                if (id.equals(event.connectionId)) {
                                    // The snapshot is cleared before the null broadcast, so the
                                    // stored snapshot never holds the closed connection's schema
                                    // after subscribers have been told it changed.
                                    broadcastStream.replaceSnapshot(null);
                                    broadcastStream.broadcast("schema.changed", null);
                                }
                            }
                        }
                ));
        eventBusRegistrations.add(
                eventBus.register(
                        CQLSchemaChanged.class,
                        new EventListener<CQLSchemaChanged>() {

                            @Override
                            public String toString() {
                                return "CQLSchemaStreamProvider{id='" + id + '\'' + '}';
                            }

                            @Override
                            public void handle(CQLSchemaChanged event) {
                                if (id.equals(event.connectionId)) {
                                    // A null schema is logged but still applied, so it clears the
                                    // snapshot just as a closed connection does.
                                    if (event.schema == null) {
                                        logger.warn("Schema stream provider got null cql schema");
                                    }
                                    // Replacing the snapshot first keeps it matching the value
                                    // just broadcast.
                                    broadcastStream.replaceSnapshot(event.schema);
                                    broadcastStream.broadcast("schema.changed", event.schema);
                                }
                            }
                        }
                ));

        // Cancelling this handle removes both event bus listeners, and afterwards this stream gets
        // no further updates.
        return () -> {
            logger.debug("Cancelling event bus registrations for connectionID: {}", id);
            eventBusRegistrations.forEach(Registration::cancel);
        };
    }
}
