/*
 * Stores connection configurations as files in a connections data directory. Loads, creates, edits
 * and deletes run under the base class read-write lock, with a 10000 timeout passed to
 * WorkWithinLockUtil. Passwords, including both SSL store passwords, go through the Crypter: they
 * are encrypted before persisting and decrypted after loading. Creates and edits validate the
 * configuration first, and each write publishes a connection event once the lock is released. On
 * init, notifications persisted by an earlier Studio release are cleared.
 */
package com.datastax.studio.connections.persistence;

import com.datastax.driver.core.VersionNumber;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.api.common.repository.FileRepository;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.ConnectionCreated;
import com.datastax.studio.application.events.ConnectionDeleted;
import com.datastax.studio.application.events.ConnectionUpdated;
import com.datastax.studio.common.util.StudioVersionUtil;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.model.SSLConfiguration;
import com.datastax.studio.notifications.model.Notification;
import com.datastax.studio.security.CryptMode;
import com.datastax.studio.security.Crypter;
import com.datastax.studio.util.lambdas.WorkWithinLockUtil;
import com.google.common.collect.Sets;
import com.google.common.net.InetAddresses;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/*
 * Typically the configuration changes will be made on the client side while any UI needed is displayed on
 * that side of the configuration only. However some fields of the configuration are properties of the
 * local server configuration like notifications.
 */
@Singleton
@Repository
public class FileConnectionRepository extends FileRepository<ConnectionConfiguration>
        implements ConnectionRepository {

    private static final Logger logger = LoggerFactory.getLogger(FileConnectionRepository.class);

    /**
     * Joins the platform file separator with the userData.connectionsDirectory property, which
     * defaults to connections. With a "/" separator and no property set, the value is
     * "/connections".
     */
    @Value("#{systemProperties['file.separator']}${userData.connectionsDirectory:connections}")
    private String connectionDataDirectory;

    /**
     * Used only through crypt, which encrypts passwords on writes and decrypts them on reads.
     */
    @Inject
    private Crypter crypter;

    /**
     * Receives the created, updated and deleted events, which are published after the write lock
     * is released.
     */
    @Inject
    private EventBus eventBus;


    public FileConnectionRepository() {
        super(ConnectionConfiguration.class);
    }

    /**
     * Removes from the builder every notification whose id is present in the client map but absent
     * from the server map. For example, client ids {a, b} with server ids {a} clear b. If either
     * map is null, the builder is left untouched and only warnings are logged.
     */
    public static void removeObsoleteNotifications(ConnectionConfiguration.Builder builder,
                                                   ConnectionConfiguration clientConfig,
                                                   ConnectionConfiguration serverConfig) {
        final Map<String, Notification> clientNotifications =
                clientConfig.getConnectionNotifications();
        final Map<String, Notification> serverNotifications =
                serverConfig.getConnectionNotifications();
        if (clientNotifications != null && serverNotifications != null) {
            Set<Notification> toRemove = Sets.newHashSet();
            clientNotifications.entrySet().forEach(entry -> {
                if (!serverNotifications.containsKey(entry.getKey())) {
                    logger.warn("Removing notification from client config that is not present on " +
                            "the server, id: {}", entry.getValue());
                    toRemove.add(entry.getValue());
                }
            });
            // Clearing happens after the loop, so the client map is not modified while its entries
            // are being iterated.
            toRemove.forEach(notif -> builder.clearNotification(notif));
        } else {
            if (clientNotifications == null) {
                logger.warn("Client connection config notification entry is NULL!");
            }
            if (serverNotifications == null) {
                logger.warn("Server connection config notification entry is NULL!");
            }
        }
    }

    /**
     * Used prior to persisting a connection configuration to ensure that enough data is present
     * to establish a connection with Cassandra AND DSE.
     *
     * @param performHostNameResolution if true this method will attempt to resolve any hostname
     *                                  entries and will make network calls to validate them
     * @param config
     */
    public static void validateConnectionConfiguration(ConnectionConfiguration config,
                                                       boolean performHostNameResolution) {

        // Name is checked first for every kind of connection, including bundle and token
        // connections.
        if (StringUtils.isEmpty(config.getName())) {
            throw StudioError.invalidRequest("Connection name is required");
        }
        // Cloud and normal validations
        if (!config.isSecureConnectBundle() && !config.isAstraToken()) {
            // Port and host checks apply only when the config uses neither a secure connect bundle
            // nor an Astra token. Port 0 or 70000 is rejected; 1 and 65535 are accepted.
            if (config.getPort() <= 0 || config.getPort() > 65535) {
                throw StudioError.invalidRequest(String.format(
                        "Invalid connection port %d, valid ports are between 1 and 65535",
                        config.getPort()));
            }

            if (config.getConnectionHosts() == null || config.getConnectionHosts().isEmpty()) {
                throw StudioError.invalidRequest("No hosts addresses given");
            }
        }

        for (String address : config.getConnectionHosts()) {
            if (address == null) {
                throw StudioError.invalidRequest("Invalid address, only valid IP addresses are "
                    + "allowed, null given");
            }
            if (StringUtils.isEmpty(address)) {
                throw StudioError.invalidRequest("Invalid address, address must not be empty");
            }
            String trimmedHost = address.trim();
            try {
                InetAddresses.forString(trimmedHost);
            } catch (IllegalArgumentException e) {
                if (performHostNameResolution) {
                    try {
                        InetAddress.getByName(trimmedHost);
                    } catch (UnknownHostException ex) {
                        throw StudioError.invalidRequest(String.format("Invalid address or hostname "
                                + "'%s', only valid IP and valid hostnames addresses are allowed",
                                address));
                    }
                }
            }
        }

        // normal user account or Cloud token
        if (!config.isAstraToken() && StringUtils.isEmpty(config.getUsername()) && !StringUtils.isEmpty(config.getPassword()) ) {
            // For non-token connections, a password without a username is rejected, while a
            // username without a password is accepted.
            throw StudioError.invalidRequest("Username cannot be empty if a password is specified");
        } else if ( config.isAstraToken() && StringUtils.isEmpty(config.getPassword()) ) {
            // For token connections, the password field holds the token and must be non-empty.
            throw StudioError.invalidRequest("Astra token cannot be empty if an Astra database id is specified");
        }

        // The server configuration is checked as a truststore and the client configuration as a
        // keystore. The label only changes the error text.
        validateSSLConfig(config.getServerSSLConfiguration(), "truststore");
        validateSSLConfig(config.getClientSSLConfiguration(), "keystore");
    }

    /**
     * Skipped when the config is null or when both path and password are empty. Otherwise both are
     * required, and the password is checked first, so a config with only a path fails on the
     * password. The path must then name an existing file that is not a directory.
     */
    private static void validateSSLConfig(final SSLConfiguration sslConfig, String storeType) {
        if (sslConfig != null &&
                (!StringUtils.isEmpty(sslConfig.getStorePath()) ||
                        !StringUtils.isEmpty(sslConfig.getStorePassword()))) {
            if (StringUtils.isEmpty(sslConfig.getStorePassword())) {
                throw StudioError.invalidRequest(String.format(
                        "SSL configuration: %s password cannot be empty", storeType));
            }
            if (StringUtils.isEmpty(sslConfig.getStorePath())) {
                throw StudioError.invalidRequest(
                        String.format("SSL configuration: %s path cannot be empty", storeType));
            }
            // The file is checked on the file system of the host running this repository.
            File f = new File(sslConfig.getStorePath());
            if (!f.exists() || f.isDirectory()) {
                throw StudioError.invalidRequest(
                    String.format("SSL configuration: %s file doesn't exist", storeType));
            }
        }
    }

    @Override
    public String getRepositoryDataDirectory() {
        return connectionDataDirectory;
    }

    /**
     * After the base initialisation, every stored connection is loaded and passed through
     * clearNotificationsAssociatedWithPriorRelease. Each connection that loses notifications is
     * rewritten and announced with a ConnectionUpdated event.
     */
    @Override
    public void init() {
        super.init();
        // Clears persisted notifications that belong to an earlier Studio release
        List<ConnectionConfiguration> connections = getConnections();
        // Return values are ignored; any change has already been persisted by the call.
        connections.forEach(this::clearNotificationsAssociatedWithPriorRelease);
    }

    @Override
    public List<ConnectionConfiguration> getConnections() {
        // Reads every file under the read lock and returns decrypted copies. If decryption fails,
        // the password comes back as null, because crypt swallows the error.
        return WorkWithinLockUtil.get(repoReadWriteLock.readLock(), 10000L, () ->
                loadAllFromDirectory(getUserDataDirectory()).stream()
                        .map(connectionConfiguration -> cryptPasswords(CryptMode.DECRYPT,
                                connectionConfiguration))
                        .collect(Collectors.toList())
        );
    }

    @Override
    public void createConnection(ConnectionConfiguration connectionConfiguration,
                                 boolean allowDuplicateNames) {
        // Validation skips hostname resolution, so no DNS lookups happen while the write lock is
        // held. The event carries the caller's plaintext config, not the encrypted copy that was
        // persisted. The false flag passed to persistEntity is where the edit methods pass true.
        WorkWithinLockUtil.work(repoReadWriteLock.writeLock(), 10000L, () -> {
            validateConnectionConfiguration(connectionConfiguration, false);
            persistEntity(cryptPasswords(CryptMode.ENCRYPT, connectionConfiguration),
                    false, allowDuplicateNames);
        });
        eventBus.publish(new ConnectionCreated(null, connectionConfiguration));
    }

    @Override
    public void editConnection(ConnectionConfiguration connectionConfiguration,
                               boolean allowDuplicateNames) {
        // The event carries the config re-read through get, so it reflects the persisted state
        // with passwords decrypted. That read takes the read lock after the write lock has been
        // released.
        WorkWithinLockUtil.work(repoReadWriteLock.writeLock(), 10000L, () -> {
            validateConnectionConfiguration(connectionConfiguration, false);
            persistEntity(cryptPasswords(CryptMode.ENCRYPT, connectionConfiguration),
                    true, allowDuplicateNames);
        });
        eventBus.publish(new ConnectionUpdated(null, get(connectionConfiguration.getId())));
    }

    @Override
    public void editConnectionNoValidate(ConnectionConfiguration connectionConfiguration,
                                         boolean allowDuplicateNames) {
        // Same as editConnection but without validation. Callers can therefore rewrite a config,
        // for example with notifications removed, without re-checking hosts, ports or SSL files.
        WorkWithinLockUtil.work(repoReadWriteLock.writeLock(), 10000L, () -> {
            persistEntity(cryptPasswords(CryptMode.ENCRYPT, connectionConfiguration),
                    true, allowDuplicateNames);
        });
        eventBus.publish(new ConnectionUpdated(null, get(connectionConfiguration.getId())));
    }

    @Override
    public ConnectionConfiguration get(String connectionId) {
        // A missing entity passes through cryptPasswords as null.
        return WorkWithinLockUtil.get(repoReadWriteLock.readLock(), 10000L, () -> {
            ConnectionConfiguration configuration = getEntity(connectionId);
            return cryptPasswords(CryptMode.DECRYPT, configuration);
        });
    }

    @Override
    public void delete(String connectionId) {
        // The deleted event is published after the write lock is released and carries only the id.
        WorkWithinLockUtil.work(repoReadWriteLock.writeLock(), 10000L,
                () -> deleteEntity(connectionId));
        eventBus.publish(new ConnectionDeleted(null, connectionId));
    }

    /**
     * Returns null for null, and returns the same instance when there is no password. Otherwise it
     * builds a new instance with the same path and a transformed password, because
     * SSLConfiguration is immutable.
     */
    private SSLConfiguration cryptSSLConfPassword(CryptMode cryptMode,
                                                  SSLConfiguration sslConfiguration) {
        if (sslConfiguration == null) {
            return null;
        }

        if (sslConfiguration.getStorePassword() != null) {
            return new SSLConfiguration(sslConfiguration.getStorePath(),
                    crypt(cryptMode, sslConfiguration.getStorePassword()));
        }
        return sslConfiguration;
    }

    /**
     * Any exception from the Crypter is logged and turned into null. A failed encrypt therefore
     * persists a null password, and a failed decrypt returns one.
     */
    private String crypt(CryptMode cryptMode, String input) {
        try {
            return crypter.crypt(cryptMode, input);
        } catch (Exception ex) {
            logger.warn(String.format("Unexpected error calling crypt with mode: %s",
                    cryptMode), ex);
            return null;
        }
    }

    /**
     * Builds a new configuration from a builder seeded with the input and applies the same mode to
     * the main password and both SSL store passwords. A null main password is left unchanged, and
     * a null input returns null.
     */
    ConnectionConfiguration cryptPasswords(CryptMode cryptMode,
                                           ConnectionConfiguration connectionConfiguration) {
        if (connectionConfiguration == null) {
            return null;
        }
        ConnectionConfiguration.Builder builder = ConnectionConfiguration
                .builder(connectionConfiguration);

        if (connectionConfiguration.getPassword() != null) {
            builder.password(crypt(cryptMode, connectionConfiguration.getPassword()));
        }
        builder.clientSSLConfiguration(cryptSSLConfPassword(cryptMode,
                connectionConfiguration.getClientSSLConfiguration()));
        builder.serverSSLConfiguration(cryptSSLConfPassword(cryptMode,
                connectionConfiguration.getServerSSLConfiguration()));

        return builder.build();
    }

    @Override
    public String getExamplesDirectory() {
        // A relative path, for example examples/connections on systems using "/".
        return "examples" + System.getProperty("file.separator") + "connections";
    }

    /**
     * Iterates over the notifications of the given connection configuration and clears all
     * notifications that were associated with an earlier version of Studio, or whose version
     * cannot be parsed.
     */
    public ConnectionConfiguration clearNotificationsAssociatedWithPriorRelease(
            ConnectionConfiguration config) {
        // When the version is empty, nothing is cleared and the config is returned as given.
        final String currentStudioVersion = StudioVersionUtil.getStudioVersion();
        if (StringUtils.isNotEmpty(currentStudioVersion)) {
            VersionNumber currentVersion = VersionNumber.parse(currentStudioVersion);
            final Set<Notification> notificationsToRemove = Sets.newHashSet();

            // Notifications with an empty version are kept. A notification from 6.7.0 is cleared
            // when the current version is 6.8.0, while an equal or newer version is kept. A
            // version that cannot be parsed is also cleared.
            for (Notification existingNotification : config.getConnectionNotifications().values()) {
                if (StringUtils.isNotEmpty(existingNotification.studioVersion)) {
                    try {
                        VersionNumber versionWhenNotificationGenerated =
                                VersionNumber.parse(existingNotification.studioVersion);
                        // Loading a persisted notification that was generated by a prior
                        // release; these notifications are cleared here
                        if (versionWhenNotificationGenerated.compareTo(currentVersion) < 0) {
                            logger.debug("Clearing notification with message {} associated with prior release",
                                    existingNotification.message);
                            notificationsToRemove.add(existingNotification);
                        }
                    } catch (IllegalArgumentException iae) {
                        logger.warn("Unable to parse version number in notification {}; clearing notification",
                                existingNotification);
                        notificationsToRemove.add(existingNotification);
                    }
                } else {
                    logger.warn("Could not find version of Studio associated with notification to detect if " +
                            "notification that should be cleared");
                }
            }

            // The config is rewritten only when something was removed; otherwise the same instance
            // is returned.
            if (notificationsToRemove.size() > 0) {
                final ConnectionConfiguration.Builder updatedConfigBuilder =
                        ConnectionConfiguration.builder(config);
                notificationsToRemove.forEach(notif -> updatedConfigBuilder.clearNotification(notif));
                // Duplicate names are allowed because this config's own name is already stored.
                // The config arrives decrypted from getConnections and is encrypted again here
                // before persisting.
                editConnectionNoValidate(updatedConfigBuilder.build(), true);
                // Returns a freshly loaded, decrypted copy rather than the built object.
                return get(config.getId());
            }
        } else {
            logger.warn("Could not find latest version of Studio to detect notifications that should be cleared");
        }
        return config;
    }

    @Override
    public String getUniqueConnectionName(String configName) {
        // Suffixes accumulate, because each pass appends to the previous candidate. If Local is
        // taken the next candidate is Local (1), and if that is also taken it becomes Local (1)
        // (2). After 1000 suffixes the loop stops and returns the last candidate, whether or not
        // it is unique.
        int depth = 0;
        while (!isEntityNameUnique(configName) && depth < 1000) {
            configName += " (" + ++depth + ")";
        }
        return configName;
    }
}
