/*
 * Spring singleton that turns a ConnectionConfiguration into a StatelessDSEClient. It opens a
 * session asynchronously and then checks the cluster version against the range from 5.1.0 up to,
 * but not including, 6.9.0. When the connection is stored, it adds or clears an
 * unsupported-version notification on it. It then builds the client with the timeout and flags
 * injected from properties. If the check or the construction throws, the new session is closed
 * before the exception fails the returned future.
 */
package com.datastax.studio.client;

import com.datastax.driver.core.VersionNumber;
import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.cassandra.MetadataUtil;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.cassandra.SessionProvider;
import com.datastax.studio.client.gremlin.GremlinConnection;
import com.datastax.studio.client.sparksql.SparkSqlConnection;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.datastax.studio.notifications.Notifications;
import com.datastax.studio.notifications.model.Notification;
import com.datastax.studio.settings.model.Settings;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Singleton
@Component
public class StatelessDSEClientProvider implements StatelessClientProvider {
    /**
     * Inclusive lower bound; it is also the minimum version shown in the unsupported-version
     * notification.
     */
    public static final String MIN_SUPPORTED_DSE_VERSION = "5.1.0";

    private final SessionProvider sessionProvider;
    private final ScheduledExecutorService executor;
    private final EventBus eventBus;
    private final Aggregates aggregates;
    private final ConnectionProvider<GremlinConnection> gremlinConnector;
    private final ConnectionProvider<SparkSqlConnection> sparkSqlConnectionProvider;
    private final ConnectionRepository connectionRepository;
    private final VersionNumber fromVersionInclusive = VersionNumber.parse(MIN_SUPPORTED_DSE_VERSION);
    /**
     * Exclusive upper bound: 6.8.x passes, while 6.9.0 and later get the notification.
     */
    private final VersionNumber toVersionExclusive = VersionNumber.parse("6.9.0");
    private static final Logger logger = LoggerFactory.getLogger(StatelessClientProvider.class);

    /**
     * Defaults to 0 when the property is absent, and is forwarded to each client as its session
     * script timeout.
     */
    @Value("${executionTimeoutMs:0}")
    private int EXECUTION_TIMEOUT_MS = 0;

    @Value("${connectionManagement.querySystemAuthEnabled:true}")
    private boolean querySystemAuthEnabled;

    @Value("${gremlinAD4DConsistencyLevelEnabled:true}")
    private boolean gremlinAD4DConsistencyLevelEnabled;

    @Inject
    public StatelessDSEClientProvider(SessionProvider sessionProvider,
                                      ScheduledExecutorService executor,
                                      EventBus eventBus,
                                      ConnectionProvider<GremlinConnection> gremlinConnector,
                                      ConnectionProvider<SparkSqlConnection> sparkSqlConnectionProvider,
                                      ConnectionRepository connectionRepository,
                                      Aggregates aggregates) {
        this.sessionProvider = sessionProvider;
        this.executor = executor;
        this.eventBus = eventBus;
        this.gremlinConnector = gremlinConnector;
        this.sparkSqlConnectionProvider = sparkSqlConnectionProvider;
        this.connectionRepository = connectionRepository;
        this.aggregates = aggregates;
    }

    @Override
    public CompletableFuture<StatelessClient> createAsync(ConnectionConfiguration config) {
        logger.debug("StatelessDSEClientProvider.createAsync calling sessionProvider.createAsync for {}:{}",
                config.getName(),
                config.getId());
        try {
            // thenApplyAsync with no executor runs this step on the common ForkJoinPool, not on
            // the injected executor.
            return sessionProvider.createAsync(config).thenApplyAsync(session -> {
                logger.debug("StatelessDSEClientProvider calling validateDSEVersion for {}:{}",
                        config.getName(),
                        config.getId());
                try {
                    validateDSEVersion(config, session);
                    logger.debug("StatelessDSEClientProvider returning new StatelessDSEClient for {}:{}",
                            config.getName(),
                            config.getId());
                    // isCloudInstance() is read from settings again here, separately from the read
                    // inside validateDSEVersion.
                    return new StatelessDSEClient(config, session, executor, eventBus, gremlinConnector,
                            sparkSqlConnectionProvider, EXECUTION_TIMEOUT_MS, isCloudInstance(), querySystemAuthEnabled, gremlinAD4DConsistencyLevelEnabled);
                } catch (RuntimeException e) {
                    // closeAsync is started but not awaited; the rethrow then completes the
                    // returned future exceptionally.
                    if (session != null) {
                        session.closeAsync();
                    }
                    throw e;
                }
            });
        } catch (Exception e){
            // Only exceptions thrown while starting sessionProvider.createAsync reach this catch;
            // failures inside the future chain are not logged here.
            logger.error(String.format("Unexpected exception for %s:%s: ", config.getName(), config.getId()), e);
            throw e;
        }
    }

    private void validateDSEVersion(ConnectionConfiguration config, Session session) {
        // If we are applying this to a cloud instance we will short-circuit the version checking
        if(isCloudInstance() || session == null || session.getDriverMetadata() == null)
            return;
        VersionNumber dseVersionNumber = MetadataUtil.getRealDSEVersion(session.getDriverMetadata());
        // When no real version can be read, the check is skipped as well.
        if(dseVersionNumber == null)
            return;
        // A stored connection is edited from the repository's copy, so the saved state is what
        // changes; without an id, the builder starts from the passed config and is never saved.
        ConnectionConfiguration.Builder updatedConfigBuilder = (config.getId() != null)
            ? ConnectionConfiguration.builder(connectionRepository.get(config.getId()))
            : ConnectionConfiguration.builder(config);
        // Built up front because its id is needed to look for an existing notification in both
        // branches.
        Notification dseVersionNotSupportedNotification = Notifications.DSEVersionNotSupported(
            config.getId(),
            dseVersionNumber.toString(),
            fromVersionInclusive.toString()
        );

        if(dseVersionNumber.compareTo(fromVersionInclusive) >= 0 && dseVersionNumber.compareTo(toVersionExclusive) < 0){
            // The lookup uses the passed config, not the repository copy, so the clear is written
            // only if the caller's copy still shows the notification.
            if(config.getNotification(dseVersionNotSupportedNotification.id) != null){
                logger.debug("DSE version '{}' meets support requirements", dseVersionNumber);
                logger.debug("Clearing unsupported DSE version notification from: {}", updatedConfigBuilder);
                updatedConfigBuilder.clearNotification(dseVersionNotSupportedNotification);
                if(config.getId() != null) {
                    connectionRepository.editConnectionNoValidate(updatedConfigBuilder.build(), isCloudInstance());
                }
            }
        } else {
            Notification existing = config.getNotification(dseVersionNotSupportedNotification.id);
            // Replaced when absent or when its message text differs, so a connection is rewritten
            // only when the notification would actually change.
            if(existing == null || !dseVersionNotSupportedNotification.message.equals(existing.message)) {
                logger.debug("DSE version '{}' is not supported", dseVersionNumber);
                logger.debug("Creating unsupported DSE version notification for: {}", updatedConfigBuilder);
                updatedConfigBuilder.addOrReplaceNotification(dseVersionNotSupportedNotification);
                // Unsaved configurations get no persisted notification; the builder's change is
                // discarded.
                if(config.getId() != null) {
                    connectionRepository.editConnectionNoValidate(updatedConfigBuilder.build(), isCloudInstance());
                }
            }
        }
    }

    /**
     * Read from the "settings" aggregate on every call; a missing setting means false, and
     * Boolean.valueOf gives true only for "true" in any letter case.
     */
    private boolean isCloudInstance() {
        Settings settingsAgg = aggregates.getOrCreate(Settings.class, "settings");
        Optional<String> maybeCloudInstance = settingsAgg.getInstanceSetting("isCloudInstance");
        return maybeCloudInstance.isPresent() ? Boolean.valueOf(maybeCloudInstance.get()) : false;
    }

}
