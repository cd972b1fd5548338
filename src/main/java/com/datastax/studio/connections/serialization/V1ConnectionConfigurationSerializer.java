/*
 * Maps a connection configuration field by field between the domain ConnectionConfiguration and
 * the V1 JSON model, in both directions. toCurrent and toSerialized copy scalar fields directly
 * and hand nested parts to helpers. The server and client SSL settings go to the package-private
 * SSL converters, default settings go to a V1DefaultSettingsMapper, and each notification goes to
 * a V1NotificationMapper. The created and updated event serializers in this package keep their own
 * instance and call toCurrent and toSerialized directly to convert the configuration embedded in
 * their events.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.api.common.model.Compression;
import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.api.common.serialization.V1DefaultSettingsMapper;
import com.datastax.studio.api.common.serialization.V1NotificationMapper;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.model.SSLConfiguration;
import com.datastax.studio.connections.serialization.model.V1ConnectionConfiguration;
import com.datastax.studio.notifications.model.Notification;
import com.datastax.studio.notifications.serialization.V1Notification;
import com.google.common.collect.Maps;

import java.util.Map;

public final class V1ConnectionConfigurationSerializer
        extends ProtocolBuffersJsonSerializer<ConnectionConfiguration,
        V1ConnectionConfiguration.ConnectionConfiguration> {

    @Override
    public String id() {
        return "json_connection_configuration_v1";
    }

    @Override
    public Class<ConnectionConfiguration> serializesType() {
        return ConnectionConfiguration.class;
    }

    public V1ConnectionConfigurationSerializer() {
        super(V1ConnectionConfiguration.ConnectionConfiguration.class);
    }

    /**
     * Created along with the serializer and used by both toCurrent and toSerialized for the
     * defaultSettings field. The notification mapper below is used in the same way, once per
     * notification entry.
     */
    private V1DefaultSettingsMapper defaultSettingsMapper = new V1DefaultSettingsMapper();
    private V1NotificationMapper notificationMapper = new V1NotificationMapper();

    @Override
    protected ConnectionConfiguration toCurrent(
            V1ConnectionConfiguration.ConnectionConfiguration _config,
            final long inputSize) {
        // A null V1 configuration yields null, which lets the event serializers pass an absent
        // embedded configuration straight through.
        if (_config == null) {
            return null;
        }

        // The LinkedHashMap keeps notifications in the order the V1 map iterates them. A null V1
        // map becomes an empty map, so the domain object always gets a non-null notifications map
        // from here.
        Map<String, Notification> notifications = Maps.newLinkedHashMap();
        if (_config.notifications != null) {
            _config.notifications.forEach((_id, _notification) ->
                notifications.put(_id, notificationMapper.toCurrent(_notification)));
        }

        // Arguments follow the constructor's positional order. Compression is matched by constant
        // name, so each V1 constant needs a domain constant with the same name, or Enum.valueOf
        // throws IllegalArgumentException.
        return new ConnectionConfiguration(
                _config.id,
                _config.name,
                _config.port,
                _config.connectionHosts,
                _config.username,
                _config.password,
                Compression.valueOf(_config.compression.name()),
                _config.graphName,
                toCurrentSSLConfig(_config.serverSSLConfiguration),
                toCurrentSSLConfig(_config.clientSSLConfiguration),
                defaultSettingsMapper.toCurrent(_config.defaultSettings),
                notifications,
                _config.cloudSecureConnectBundlePath,
                _config.userId,
                _config.isKerberos,
                _config.principal,
                _config.keyTab,
                _config.saslService,
                _config.gremlinPort,
                _config.astraDatabaseId);
    }

    @Override
    protected V1ConnectionConfiguration.ConnectionConfiguration toSerialized(
            ConnectionConfiguration config) {

        V1ConnectionConfiguration.ConnectionConfiguration _config =
                new V1ConnectionConfiguration.ConnectionConfiguration();
        _config.id = config.getId();
        _config.name = config.getName();
        _config.connectionHosts = config.getConnectionHosts();
        _config.port = config.getPort();
        _config.username = config.getUsername();
        _config.password = config.getPassword();
        _config.graphName = config.getGraphName();
        _config.serverSSLConfiguration = toSerializedSSLConfig(config.getServerSSLConfiguration());
        _config.clientSSLConfiguration = toSerializedSSLConfig(config.getClientSSLConfiguration());
        // A null domain compression is written as NONE rather than null. Any other value maps to
        // the V1 constant with the same name, and valueOf throws IllegalArgumentException if that
        // name is missing.
        _config.compression = config.getCompression() != null
                ? V1ConnectionConfiguration.Compression.valueOf(config.getCompression().name())
                : V1ConnectionConfiguration.Compression.NONE;
        _config.defaultSettings = defaultSettingsMapper.toSerialized(config.getDefaultSettings());
        // Follows the same ordering and null rule as toCurrent: the V1 model always receives a
        // map, which is empty when the configuration has no notifications.
        Map<String, V1Notification> _notifications = Maps.newLinkedHashMap();
        if (config.getConnectionNotifications() != null) {
            config.getConnectionNotifications().forEach((id, notification) ->
                    _notifications.put(id, notificationMapper.toSerialized(notification)));
        }
        _config.notifications = _notifications;
        _config.cloudSecureConnectBundlePath = config.getCloudSecureConnectBundlePath();
        _config.userId = config.getUserId();
        _config.isKerberos = config.getIsKerberos();
        _config.principal = config.getPrincipal();
        _config.keyTab = config.getKeyTab();
        _config.saslService = config.getSaslService();
        _config.gremlinPort = config.getGremlinPort();
        _config.astraDatabaseId = config.getAstraDatabaseId();
        return _config;
    }

    /**
     * Rebuilds the domain SSL settings from the store path and password. A null input stays null,
     * which is how an unset server or client SSL configuration is represented after reading.
     */
    SSLConfiguration toCurrentSSLConfig(
            V1ConnectionConfiguration.SSLConfiguration _ssl) {
        if (_ssl == null) {
            return null;
        }
        SSLConfiguration sslConfig =
                new SSLConfiguration(
                _ssl.storePath,
                _ssl.storePassword);
        return sslConfig;
    }

    /**
     * The inverse of toCurrentSSLConfig, copying the same two fields. A null input returns null,
     * so an absent SSL side stays absent in the V1 model.
     */
    V1ConnectionConfiguration.SSLConfiguration toSerializedSSLConfig(
            SSLConfiguration ssl) {
        if (ssl == null) {
            return null;
        }
        V1ConnectionConfiguration.SSLConfiguration _ssl = new V1ConnectionConfiguration.SSLConfiguration();
        _ssl.storePassword = ssl.getStorePassword();
        _ssl.storePath = ssl.getStorePath();
        return _ssl;
    }
}
