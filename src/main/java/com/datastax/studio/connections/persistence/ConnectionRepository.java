package com.datastax.studio.connections.persistence;

import com.datastax.studio.connections.model.ConnectionConfiguration;

import java.util.List;

/**
 * Repository interface for persisted host/connection configurations
 * meaning that they Must remain on disk and not on a specific node to be visible from
 * all other Studio instances.
 */
public interface ConnectionRepository {

    /**
     * Loads all connection configurations
     */
    List<ConnectionConfiguration> getConnections();

    /**
     * Persist a new connection on disk
     * @param connectionConfiguration
     * @param allowDuplicateNames
     */
    void createConnection(ConnectionConfiguration connectionConfiguration,
                          boolean allowDuplicateNames);

    /**
     * Edits and existing connection configuration in the repository
     * @param connectionConfiguration
     * @param allowDuplicateNames
     */
    void editConnection(ConnectionConfiguration connectionConfiguration,
                        boolean allowDuplicateNames);

    /**
     * Allows editing of notification sections without recomputing everything in the object graph
     * @param connectionConfiguration
     * @param allowDuplicateNames
     */
    void editConnectionNoValidate(ConnectionConfiguration connectionConfiguration,
                                  boolean allowDuplicateNames);

    /**
     * Gets and individual connection configuration
     * @param connectionId
     */
    ConnectionConfiguration get(String connectionId);

    /**
     * In the file implementation, a ConnectionDeleted event is published after the write lock is
     * released.
     */
    void delete(String connectionId);

    /**
     * Gives a unique connection name if the given configName is already in use.
     *
     * @param configName
     */
    String getUniqueConnectionName(String configName);

}
