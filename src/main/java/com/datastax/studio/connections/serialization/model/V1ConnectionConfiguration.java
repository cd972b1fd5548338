/*
 * Describes the serialized shape of a stored database connection: an outer holder class that nests
 * the connection record, its compression choice and an SSL key store description. Each field
 * carries a protostuff @Tag number that fixes its slot in the serialized form. Tags must stay
 * unique within a class and must not change, or previously written records will read back into the
 * wrong fields.
 */
package com.datastax.studio.connections.serialization.model;

import com.datastax.studio.api.common.serialization.SerializedEntity;
import com.datastax.studio.api.common.serialization.model.V1DefaultSettings;
import com.datastax.studio.notifications.serialization.V1Notification;
import com.google.common.collect.Maps;

import io.protostuff.Tag;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class V1ConnectionConfiguration
{
    public static class ConnectionConfiguration extends SerializedEntity
    {
        /**
         * Gives every new record usable defaults: an empty host list, port 9042, no compression,
         * default settings and an empty notification map. A record that is partly filled in
         * therefore still has non-null collections and a valid port.
         */
        public ConnectionConfiguration()
        {
            connectionHosts = new LinkedList<>();
            port = 9042;
            compression = Compression.NONE;

            defaultSettings = new V1DefaultSettings();
            // A linked map keeps the notifications in the order they were added.
            notifications = Maps.newLinkedHashMap();
        }

        @Tag(10)
        public String name;
        @Tag(11)
        public int port;
        @Tag(12)
        public List<String> connectionHosts;
        @Tag(13)
        public String username;
        @Tag(14)
        public String password;
        @Tag(15)
        public Compression compression;
        @Tag(16)
        public String graphName;
        @Tag(17)
        public SSLConfiguration serverSSLConfiguration;
        @Tag(18)
        public SSLConfiguration clientSSLConfiguration;
        @Tag(19)
        public V1DefaultSettings defaultSettings;
        @Tag(20)
        public Map<String, V1Notification> notifications;

        @Tag(21)
        public String cloudSecureConnectBundlePath;
        @Tag(22)
        public String userId;

        // Kerberos integration
        @Tag(23)
        public String principal;
        @Tag(24)
        public String keyTab;
        @Tag(25)
        public String saslService;
        /**
         * Left unset by the constructor, so this starts false, and gremlinPort starts at 0.
         */
        @Tag(26)
        public boolean isKerberos;

        // Custom gremlin port
        @Tag(27)
        public int gremlinPort;
        @Tag(28)
        public String astraDatabaseId;
    }

    public enum Compression { NONE, SNAPPY, LZ4 }

    public static final class SSLConfiguration extends SerializedEntity
    {
        @Tag(10)
        public String storePath;
        @Tag(11)
        public String storePassword;
    }
}
