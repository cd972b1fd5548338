package com.datastax.studio.service;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.analytics.StudioAnalytics;
import com.datastax.studio.api.common.errors.ErrorCodes;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.common.util.StudioVersionUtil;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.datastax.studio.notebook.model.NotebookList;
import com.datastax.studio.notebook.service.NotebookImportExportManager;
import com.datastax.studio.settings.model.Settings;
import com.datastax.studio.util.lambdas.WorkWithinLockUtil;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Context;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract public class AbstractService {
    private static final Logger logger = LoggerFactory.getLogger(AbstractService.class);

    // Static so that the lock is shared across all service instances
    private static ReadWriteLock staticGetOrCreateLock = new ReentrantReadWriteLock(true);

    @Context
    protected HttpServletRequest request;

    @Inject
    protected ConnectionRepository connectionRepository;

    @Inject
    protected Aggregates aggregates;

    @Inject
    private NotebookImportExportManager importExportManager;

    @Inject
    private StudioAnalytics studioAnalytics;

    /**
     * Throws an invalid request error if pathId is not the same as idInPayload. If idInPayload is null, no exception will be thrown.
     *
     * @param pathId id that will be checked with idInPayload.
     * @param idInPayload other id that pathId will be checked against. This could be null.
     */
    protected void validateNoMismatchBetweenPathAndId(String pathId, String idInPayload) {
        if (!pathId.equals(idInPayload) && idInPayload != null) {
            throw StudioError.invalidRequest(String.format("Mismatch: id for resource is %s, and id in the payload of request is %s", pathId, idInPayload));
        }
    }

    /**
     * Checks that the Jwt userId has access to the notebook
     * @param notebook
     */
    protected void checkUserAccess(Notebook notebook) {
        if (!notebook.getConnectionId().isPresent()) {
            return;
        }
        checkUserAccess(notebook.getConnectionId().get());
    }

    /**
     * Checks that the Jwt userId has access to the connection
     * @param connectionConfiguration
     */
    protected void checkUserAccess(ConnectionConfiguration connectionConfiguration) {
        if (connectionConfiguration.getId() == null) {
            return;
        }
        checkUserAccess(connectionConfiguration.getId());
    }

    /**
     * Checks that the Jwt userId has access to the connection
     * @param requestedConnectionId
     */
    protected void checkUserAccess(String requestedConnectionId) {
        logger.trace("RestApi[checkUserAccess] isCloudJwt: {}, jwtUserId: {}, jwtUser: {}, connection: {}", isCloudJwtUser(), getJwtUserId(), getJwtPreferredUserName(), requestedConnectionId);

        if (isCloudJwtUser()) {
            ConnectionConfiguration jwtUserConnection = getOrCreateJwtUserConnection();
            if (!jwtUserConnection.getId().equals(requestedConnectionId)) {
                throw new StudioError(HttpServletResponse.SC_FORBIDDEN, ErrorCodes.AccessDenied(), String.format("Access denied: '%s' (%s)", getJwtUserId(), getJwtPreferredUserName()));
            }
        }
    }


    /**
     * Checks if we are running in a cloud hosted environment.
     * @return true if this instance is the cloud version of studio.
     */
    protected boolean isCloudInstance() {
        Settings settingsAgg = aggregates.getOrCreate(Settings.class, "settings");
        Optional<String> maybeCloudInstance = settingsAgg.getInstanceSetting(InstanceSettingsService.IS_CLOUD_INSTANCE);
        return maybeCloudInstance.isPresent() ? Boolean.valueOf(maybeCloudInstance.get()) : false;
    }

    /**
     * Checks if the request made is in the context of a cloud jwt user.
     * @return true if the current request is a cloud user
     */
    protected boolean isCloudJwtUser() {
        return isCloudInstance() && StringUtils.isNotEmpty(getJwtUserId());
    }

    /**
     * Get the Jwt user id from the request context.
     * @return userId if not in a cloud jwt user context returns null else returns jwt userId
     */
    protected String getJwtUserId() {
        Object attribute = request.getAttribute("jwt-user-id");
        return attribute != null ? attribute.toString() : null;
    }

    /**
     * Get the Jwt preferred user name from the request context.
     * @return the preferred user name, or null if it is not present
     */
    protected String getJwtPreferredUserName() {
        Object attribute = request.getAttribute("jwt-preferred-user-name");
        return attribute != null ? attribute.toString() : null;
    }

    /**
     * Searches for a connection for the current jwt user or creates a new connection for
     * the jwt user.
     * @return a new or existing connection for the current jwt user.
     * @throws IllegalArgumentException if no jwt user id is present in the request
     */
    protected ConnectionConfiguration getOrCreateJwtUserConnection() {
        if (StringUtils.isNotEmpty(getJwtUserId())) {
            // Hold the write lock so that the user connection is not created twice
            ConnectionConfiguration connection = WorkWithinLockUtil.get(staticGetOrCreateLock.writeLock(), 10_000L, () -> {
                Optional<ConnectionConfiguration> maybeJwtUserConnection = getConnectionForJwtUser();
                if (maybeJwtUserConnection.isPresent()) {
                    ConnectionConfiguration existingConnection = maybeJwtUserConnection.get();
                    logger.debug("RestApi[getOrCreateJwtUserConnection] Existing connection for jwtUserId: {}, jwtUser: {}, connection: {}",
                        getJwtUserId(), getJwtPreferredUserName(), existingConnection);

                    // Update the existing jwt user's connection hosts for the cloud instance
                    if (getCloudConnectionHosts().isPresent()) {
                        List<String> cloudConnectHosts = cloudConnectionHostList();
                        if (!existingConnection.getConnectionHosts().equals(cloudConnectHosts)) {
                            ConnectionConfiguration updatedConnection = ConnectionConfiguration.builder(existingConnection).connectionHosts(cloudConnectHosts).build();
                            connectionRepository.editConnectionNoValidate(updatedConnection, isCloudInstance());
                            logger.debug("RestApi[getOrCreateJwtUserConnection] Updated existing connection for jwtUserId: {}, jwtUser: {}, connection: {}, hosts: {}",
                                getJwtUserId(), getJwtPreferredUserName(), updatedConnection, cloudConnectHosts);

                            return updatedConnection;
                        }
                    }

                    return existingConnection;

                }

                ConnectionConfiguration newConnection = jwtUserConnectionConfigurationBuilder().id(UUID.randomUUID().toString()).build();
                connectionRepository.createConnection(newConnection, isCloudInstance());
                logger.debug("RestApi[getOrCreateJwtUserConnection] Created connection for jwtUserId: {}, connection: {}", getJwtUserId(), newConnection);

                NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");
                List<NotebookAggregate> tutorialNotebooks = notebookList.getNotebooks(false, true, null, null, null);
                tutorialNotebooks.forEach(notebook -> {
                    try {
                        NotebookAggregate clone = importExportManager.cloneNotebook("", notebook.getId(), true, false, newConnection.getId());
                        logger.debug("RestApi[getOrCreateJwtUserConnection] Imported notebook: {} for jwtUserId: {}, connection: {}", clone, getJwtUserId(), newConnection);
                    } catch (Exception ex) {
                        logger.error(String.format("Unexpected error cloning notebook %s:%s", notebook.getName(), notebook.getId()), ex);
                    }
                });

                return newConnection;
            });

            return connection;
        }

        throw new IllegalArgumentException("Expected a JWT userid to be present");
    }

    /**
     * Creates a connection configuration builder that includes connection hosts
     * @return a connection configuration builder with configured connection hosts
     */
    protected ConnectionConfiguration.Builder jwtUserConnectionConfigurationBuilder() {
        ArrayList<String> hosts = new ArrayList<>();
        if (getCloudConnectionHosts().isPresent()) {
            hosts.addAll(cloudConnectionHostList());
        }
        return ConnectionConfiguration.builder().name(getJwtPreferredUserName()).userId(getJwtUserId()).connectionHosts(hosts);
    }

    /**
     * Searches for a connection for the current jwt user or Optional.empty()
     * @return a connection for current jwt user or Optional.empty() if one does
     * not exist for the user
     */
    private Optional<ConnectionConfiguration> getConnectionForJwtUser() {
        List<ConnectionConfiguration> connections = connectionRepository.getConnections();
        return connections.stream().filter(connection -> connection.getUserId() != null && connection.getUserId().equals(getJwtUserId())).findFirst();
    }

    /**
     * Searches for the default localhost connection
     * @return the existing default connection or Optional.empty() if one does
     * not exist
     */
    private Optional<ConnectionConfiguration> getDefaultConnection() {
        List<ConnectionConfiguration> connections = connectionRepository.getConnections();
        return connections.stream()
                .filter(connection -> connection.getUserId() == null && "default localhost".equals(connection.getName()))
                .findFirst();
    }


    /**
     *
     * @return the cloudConnectionHosts configured as a comma seperated string of hosts
     */
    protected Optional<String> getCloudConnectionHosts() {
        Settings settingsAgg = aggregates.getOrCreate(Settings.class, "settings");
        return settingsAgg.getInstanceSetting(InstanceSettingsService.CLOUD_CONNECTION_HOSTS);
    }

    /** The cloudConnectionHosts setting as a list of hosts, each trimmed. */
    private List<String> cloudConnectionHostList() {
        return Arrays.stream(getCloudConnectionHosts().get().split(",")).map(String::trim).collect(Collectors.toList());
    }

    /**
     *
     * @return the defaultCqlKeyspace setting for the current instance if it exists.
     */
    protected Optional<String> getDefaultCqlKeyspace() {
        Settings settingsAgg = aggregates.getOrCreate(Settings.class, "settings");
        return settingsAgg.getInstanceSetting(InstanceSettingsService.DEFAULT_CQL_KEYSPACE);
    }

    /**
     * Publish an event that a cell is executed. The type of cell is given by the language.
     * @param language the language of the cell.
     */
    protected void trackNotebookCellExecutedEvent(String language) {
        Map<String, Object> eventProps = Maps.newHashMap();
        eventProps.put("studio_cell_language", language);
        trackEvent("Studio - Notebook Cell Executed", eventProps);
    }

    /**
     * Publish an event that contains javaVersion, os information, studioVersion and clusterInformation.
     * @param connectionId the uuid of the cluster we are connected to
     * @param clusterInfo the cluster information
     */
    protected void trackClusterInfoEvent(String connectionId, ClusterInfo clusterInfo) {
        Map<String, Object> eventProps = Maps.newHashMap();
        eventProps.put("type", "success");

        eventProps.put("studio_os_arch", System.getProperty("os.arch", "n/a").toLowerCase().trim());
        eventProps.put("studio_os_name", System.getProperty("os.name", "n/a").toLowerCase().trim());
        eventProps.put("studio_os_version", System.getProperty("os.version", "n/a").toLowerCase().trim());
        eventProps.put("studio_java_version", System.getProperty("java.version", "n/a").toLowerCase().trim());
        eventProps.put("studio_studio_version", StudioVersionUtil.getStudioVersion());
        eventProps.put("studio_user_country", System.getProperty("user.country", "n/a").toLowerCase().trim());
        eventProps.put("studio_user_language", System.getProperty("user.language", "n/a").toLowerCase().trim());
        eventProps.put("studio_user_timezone", System.getProperty("user.timezone", "n/a").toLowerCase().trim());

        eventProps.put("studio_cluster_uuid", connectionId);
        eventProps.put("studio_cluster_dse_version", clusterInfo.dseVersion);
        eventProps.put("studio_cluster_cassandra_version", clusterInfo.cassandraVersion);
        eventProps.put("studio_cluster_number_of_nodes", clusterInfo.numberOfNodes);
        eventProps.put("studio_cluster_workloads", String.join(",", clusterInfo.workloads));

        trackEventPeriodically("Studio - Cluster Info", connectionId, StudioAnalytics.DAILY_TRACKING, eventProps);
    }

    private void trackEventPeriodically(String eventName, String eventQualifier, Long timePeriodMillis, Map<String, Object> eventProps) {
        String userId = null;
        if (isCloudJwtUser()) {
            userId = getJwtUserId();
        }
        Map<String, Object> traits = Maps.newHashMap();
        Map<String, Object> context = userAgentContext();
        studioAnalytics.trackEventPeriodically(eventName, eventQualifier, timePeriodMillis, userId,traits,context,eventProps);
    }


    /**
     * Publish an event that a api call was successfully handled.
     * @param eventName the name of the event.
     */
    protected void trackEventSuccess(String eventName) {
        Map<String, Object> eventProps = Maps.newHashMap();
        eventProps.put("type", "success");
        trackEvent(eventName, eventProps);
    }

    /**
     * Publish an event that a api call was failed to be handled.
     * @param eventName the name of the event.
     */
    protected void trackEventFailed(String eventName) {
        Map<String, Object> eventProps = Maps.newHashMap();
        eventProps.put("type", "failure");
        trackEvent(eventName, eventProps);
    }

    /** The analytics context: the request's user agent, when it sent one. */
    private Map<String, Object> userAgentContext() {
        String userAgent = request.getHeader("user-agent");
        return userAgent != null ? ImmutableMap.of("userAgent", userAgent) : ImmutableMap.of();
    }

    private void trackEvent(String eventName, Map<String, Object> eventProps) {
        String userId = null;
        if (isCloudJwtUser()) {
            userId = getJwtUserId();
        }
        Map<String, Object> traits = Maps.newHashMap();
        Map<String, Object> context = userAgentContext();
        studioAnalytics.trackEvent(eventName, userId,traits,context,eventProps);
    }
}
