/*
 * Holds one saved database connection's settings and builds them either from JSON, through the
 * annotated constructor, or through the nested Builder. Both paths end in the same constructor,
 * which fills in defaults and copies the host list and notifications. equals and hashCode compare
 * every stored setting except the downloaded bundle path, while requiresReconnect compares only
 * the settings that affect the live session. The Builder can mask secrets with a placeholder
 * before a configuration is shown and restore them from the stored configuration when it comes
 * back. Two static helpers read entries from a secure connect bundle zip, either parsing
 * config.json or copying an entry to a temp file.
 */
package com.datastax.studio.connections.model;

import com.datastax.studio.api.common.model.Compression;
import com.datastax.studio.api.common.model.DefaultSettings;
import com.datastax.studio.api.common.model.Entity;
import com.datastax.studio.notifications.model.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unknown JSON properties are skipped, so a payload carrying extra fields still deserializes
 * instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ConnectionConfiguration extends Entity {
  /**
   * Used only by the two secure-bundle helpers to log debug messages.
   */
  @JsonIgnore private static final Logger logger =
      LoggerFactory.getLogger(ConnectionConfiguration.class);
  /**
   * Written in place of secrets by maskPasswords and recognised by unmaskWith; any password that
   * equals this value is treated as masked and is swapped back to the stored one on unmask.
   */
  public static final String PASSWORD_PLACEHOLDER = "________________";
  /**
   * Never zero after construction, because zero becomes 9042; gremlinPort gets no such default and
   * can stay 0.
   */
  private final int port;
  private final int gremlinPort;
  /**
   * Never null: the constructor always stores either an immutable copy or an immutable empty list.
   */
  private final List<String> connectionHosts;
  private final String username;
  private final String password;
  private final Compression compression;
  private final String graphName;
  private final SSLConfiguration serverSSLConfiguration;
  private final SSLConfiguration clientSSLConfiguration;

  private final DefaultSettings defaultSettings;
  /**
   * Keyed by notification id; holds either a ConcurrentHashMap built by deepCopyNotifications or,
   * when the input was null, an immutable empty map.
   */
  private final Map<String, Notification> connectionNotifications;

  private final String cloudSecureConnectBundlePath;
  /**
   * The only non-final field: it is null after construction and set only through
   * setDownloadedSecureConnectBundle. It is left out of toString, equals, hashCode,
   * requiresReconnect and the Builder copy.
   */
  private String downloadedCloudSecureConnectBundlePath;
  private final String userId;

  private final boolean isKerberos;
  private final String principal;
  private final String keyTab;
  private final String saslService;

  /**
   * A non-empty value makes isAstraToken, and so isAstraDatabase, return true.
   */
  private final String astraDatabaseId;

  /**
   * Jackson and Builder.build both end here, so the defaults below apply to either path; an absent
   * or zero int property arrives as 0.
   */
  @JsonCreator
  public ConnectionConfiguration(
      @JsonProperty("id") String id,
      @JsonProperty("name") String name,
      @JsonProperty("port") int port,
      @JsonProperty("connectionHosts") List<String> connectionHosts,
      @JsonProperty("username") String username,
      @JsonProperty("password") String password,
      @JsonProperty("compression") Compression compression,
      @JsonProperty("graphName") @Deprecated String graphName,
      @JsonProperty("serverSSLConfiguration") SSLConfiguration serverSSLConfiguration,
      @JsonProperty("clientSSLConfiguration") SSLConfiguration clientSSLConfiguration,
      @JsonProperty("defaultSettings") DefaultSettings defaultSettings,
      @JsonProperty("notifications") Map<String, Notification> connectionNotifications,
      @JsonProperty("cloudSecureConnectBundlePath") String cloudSecureConnectBundlePath,
      @JsonProperty("userId") String userId,
      @JsonProperty("isKerberos") boolean isKerberos,
      @JsonProperty("principal") String principal,
      @JsonProperty("keyTab") String keyTab,
      @JsonProperty("saslService") String saslService,
      @JsonProperty("gremlinPort") int gremlinPort,
      @JsonProperty("astraDatabaseId") String astraDatabaseId) {
    this.id = id;
    this.name = name;
    // Example: port 0 is stored as 9042, while 9142 is kept as given.
    this.port = (port == 0) ? 9042 : port;
    // Copying keeps later changes to the caller's list out of this instance; Guava's
    // ImmutableList.copyOf throws NullPointerException on a null host element.
    this.connectionHosts = connectionHosts != null ? ImmutableList.copyOf(connectionHosts) : Collections.emptyList();
    this.username = username;
    this.password = password;
    // A missing compression falls back to LZ4.
    this.compression = (compression != null) ? compression : Compression.LZ4;
    this.graphName = graphName;
    // A missing value becomes an empty DefaultSettings, so getDefaultSettings never returns null.
    this.defaultSettings = defaultSettings != null ? defaultSettings : new DefaultSettings(Collections.emptyMap());
    this.serverSSLConfiguration = serverSSLConfiguration;
    this.clientSSLConfiguration = clientSSLConfiguration;
    // A non-null map, even an empty one, becomes a new ConcurrentHashMap whose values are each
    // rebuilt through new Notification(...); null becomes an immutable empty map.
    this.connectionNotifications = connectionNotifications != null ? deepCopyNotifications(connectionNotifications) : Collections.emptyMap();
    this.cloudSecureConnectBundlePath = cloudSecureConnectBundlePath;
    // Set explicitly to null: a downloaded bundle location is never taken from JSON or the
    // Builder.
    this.downloadedCloudSecureConnectBundlePath = null;
    this.userId = userId;

    this.isKerberos = isKerberos;
    this.principal = principal;
    this.keyTab = keyTab;
    // Null or empty becomes "dse"; any other value, including whitespace, is kept.
    this.saslService =
        (StringUtils.isNotEmpty(saslService))
            ? saslService
            : "dse";
    // Stored as given with no default, unlike port.
    this.gremlinPort = gremlinPort;
    this.astraDatabaseId = astraDatabaseId;
  }

  /**
   * A fresh builder has every field null, 0 or false. Calling build() on it right away gives port
   * 9042, LZ4, saslService "dse", no hosts and gremlinPort 0.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Prefills the builder from an existing configuration so that single fields can be changed;
   * throws IllegalArgumentException for null.
   */
  public static Builder builder(ConnectionConfiguration connectionConfiguration) {
    return new Builder(connectionConfiguration);
  }

  /**
   * The password shows as "****" when set and null otherwise; every other field, including keyTab
   * and the SSL objects, is printed through its own toString.
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("id", id)
        .add("name", name)
        .add("port", port)
        .add("gremlinPort", gremlinPort)
        .add("connectionHosts", connectionHosts)
        .add("username", username)
        .add("password", password == null ? null : "****")
        .add("compression", compression)
        .add("graphName", graphName)
        .add("serverSSLConfiguration", serverSSLConfiguration)
        .add("clientSSLConfiguration", clientSSLConfiguration)
        .add("defaultSettings", defaultSettings)
        .add("connectionNotifications", connectionNotifications)
        .add("cloudSecureConnectBundlePath", cloudSecureConnectBundlePath)
        .add("userId", userId)
        .add("isKerberos", isKerberos)
        .add("principal", principal)
        .add("keyTab", keyTab)
        .add("saslService", saslService)
        .add("astraDatabaseId", astraDatabaseId)
        .toString();
  }

  /**
   * The returned list cannot be modified, because the constructor stores only immutable lists.
   */
  public List<String> getConnectionHosts() {
    return connectionHosts;
  }

  public int getPort() {
    return port;
  }

  public int getGremlinPort() {
    return gremlinPort;
  }

  public String getUsername() {
    return username;
  }

  public String getPassword() {
    return password;
  }

  public Compression getCompression() {
    return compression;
  }

  @Deprecated
  public String getGraphName() {
    return graphName;
  }

  public SSLConfiguration getServerSSLConfiguration() {
    return serverSSLConfiguration;
  }

  public SSLConfiguration getClientSSLConfiguration() {
    return clientSSLConfiguration;
  }

  public DefaultSettings getDefaultSettings() {
    return defaultSettings;
  }

  /**
   * Returns the stored map itself, not a copy; when the configuration was built with null
   * notifications, this is the immutable empty map.
   */
  public Map<String, Notification> getConnectionNotifications() {
    return connectionNotifications;
  }

  /** Get a deep copy of the notifications, i.e., the values are also copies */
  private Map<String, Notification> deepCopyNotifications() {
    return deepCopyNotifications(connectionNotifications);
  }

  /** Get a deep copy of the notifications, i.e., the values are also copies */
  private Map<String, Notification> deepCopyNotifications(
      Map<String, Notification> copyFrom) {
    // ConcurrentHashMap rejects null keys and values, so an entry with a null key makes this copy
    // throw NullPointerException; the map stays mutable for later Builder edits.
    Map<String, Notification> deepCopy = new ConcurrentHashMap<>();
    copyFrom
        .entrySet()
        .forEach(
            e -> deepCopy.put(e.getKey(), new Notification(e.getValue())));
    return deepCopy;
  }

  /**
   * Returns null when no notification has that id.
   */
  public Notification getNotification(String id) {
    return connectionNotifications.get(id);
  }

  public String getCloudSecureConnectBundlePath() {
    return cloudSecureConnectBundlePath;
  }

  public String getDownloadedCloudSecureConnectBundlePath() {
    return downloadedCloudSecureConnectBundlePath;
  }

  /**
   * Opens the bundle as a zip, reads config.json as UTF-8 text and parses it. config must be
   * non-null, because config.getName() is evaluated for the message before the check runs; an
   * empty path fails with IllegalStateException.
   */
  public static JSONObject readSecureConnectBundleConfigJson(ConnectionConfiguration config,
                                                             String secureConnectBundlePath) {
    Preconditions.checkState(StringUtils.isNotEmpty(secureConnectBundlePath),
        "SecureConnectBundle path is empty in connection config: %s",
        config.getName());
    // try-with-resources closes the zip whether parsing succeeds or throws.
    try (ZipFile zipFile = new ZipFile(secureConnectBundlePath)) {
      ZipEntry entry = zipFile.getEntry("config.json");
      // This IllegalStateException is not an IOException, so it passes through the outer catch
      // unchanged.
      if (entry == null)
        throw new IllegalStateException(String.format("Entry 'config.json' does not exist in secure bundle '%s' for %s",
            secureConnectBundlePath, config.getName()));
      try (InputStream inputStream = zipFile.getInputStream(entry)) {
        String result = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
        logger.debug("Read config.json from {}", config.getName());
        // A parse failure raises JSONException, which the next catch wraps in
        // IllegalStateException along with the bundle path and connection name.
        return new JSONObject(result);
      } catch (JSONException jsonException) {
        throw new IllegalStateException(String.format("Unable to read entry 'config.json' from " +
                "secure bundle '%s' for %s", secureConnectBundlePath, config.getName()), jsonException);
      }
    } catch (IOException e) {
      // Open and read failures also surface as IllegalStateException, so callers handle one
      // unchecked type for every bundle error.
      throw new IllegalStateException(String.format(
          "Error reading secure bundle '%s' for %s", secureConnectBundlePath, config.getName()), e);
    }
  }

  /**
   * Copy a file entry in the secure connect bundle to a temporary file location.
   *
   * @param config               connection configuration
   * @param secureConnectBundlePath secure connect bundle path
   * @param entryName            file entry name in the bundle, e.g.: config.json, ca.crt, cert, key
   * @return temp file containing the data from the file entry
   */
  public static Path copySecureConnectBundleEntry(ConnectionConfiguration config,
                                                  String secureConnectBundlePath,
                                                  String entryName) throws IOException {
    // The entry name is checked first (IllegalArgumentException), then the bundle path
    // (IllegalStateException); a "./ca.crt" reference is then looked up as "ca.crt".
    Preconditions.checkArgument(StringUtils.isNotEmpty(entryName));

    Preconditions.checkState(StringUtils.isNotEmpty(secureConnectBundlePath),
        "SecureConnectBundle is empty in connection config: %s",
        config.getName());

    // Entries may be referenced as './<name>' instead of '<name>'
    entryName = entryName.startsWith("./") ? entryName.substring("./".length()) : entryName;

    // Unlike readSecureConnectBundleConfigJson, IOException from the zip is not wrapped here and
    // goes straight to the caller.
    try (ZipFile zipFile = new ZipFile(secureConnectBundlePath)) {
      ZipEntry entry = zipFile.getEntry(entryName);
      if (entry == null)
        throw new IllegalStateException(String.format("Entry '%s' does not exist in secure bundle '%s' for %s",
            entryName, secureConnectBundlePath, config.getName()));

      // The entry stream must be fully read by Files.copy before the try block closes the zip.
      InputStream entryStream = zipFile.getInputStream(entry);

      // The dot-split supplies the temp file's prefix and suffix. "ca.crt" gives "ca" and "crt";
      // "cert" gives "cert" and a null suffix, which Files.createTempFile turns into ".tmp";
      // "a.b.c" drops "c". A name made only of dots splits to an empty array, so the whole name
      // becomes the prefix.
      String[] split = entryName.split("\\.");
      String fileName = split.length > 0 ? split[0] : entryName;
      String suffix = split.length > 1 ? split[1] : null;

      // The file is created in the default temp directory, and nothing in this method deletes it.
      Path tempFile = Files.createTempFile(fileName, suffix);
      // REPLACE_EXISTING is required because createTempFile has already created an empty file;
      // without it Files.copy would throw FileAlreadyExistsException.
      Files.copy(entryStream, tempFile, StandardCopyOption.REPLACE_EXISTING);

      logger.debug("Copied {} secure bundle file '{}' to '{}'", config.getName(), entry, tempFile);
      return tempFile;
    }
  }

  public String getUserId() {
    return userId;
  }

  public boolean getIsKerberos() {
    return isKerberos;
  }

  public String getPrincipal() {
    return principal;
  }

  public String getKeyTab() {
    return keyTab;
  }

  public String getSaslService() {
    return saslService;
  }

  public String getAstraDatabaseId() {
    return astraDatabaseId;
  }

  /**
   * Starts from Entity's hash and folds in the same fields that equals compares, multiplying by 31
   * at each step; a null field adds 0.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + port;
    result = 31 * result + (connectionHosts != null ? connectionHosts.hashCode() : 0);
    result = 31 * result + (username != null ? username.hashCode() : 0);
    result = 31 * result + (password != null ? password.hashCode() : 0);
    result = 31 * result + (compression != null ? compression.hashCode() : 0);
    result = 31 * result + (graphName != null ? graphName.hashCode() : 0);
    result = 31 * result + (serverSSLConfiguration != null ? serverSSLConfiguration.hashCode() : 0);
    result = 31 * result + (clientSSLConfiguration != null ? clientSSLConfiguration.hashCode() : 0);
    result = 31 * result + (defaultSettings != null ? defaultSettings.hashCode() : 0);
    result = 31 * result + (connectionNotifications != null ? connectionNotifications.hashCode() : 0);
    result = 31 * result + (cloudSecureConnectBundlePath != null ? cloudSecureConnectBundlePath.hashCode() : 0);
    result = 31 * result + (userId != null ? userId.hashCode() : 0);

    // Kerberos related
    result = 31 * result + Boolean.hashCode(isKerberos);
    result = 31 * result + (principal != null ? principal.hashCode() : 0);
    result = 31 * result + (keyTab != null ? keyTab.hashCode() : 0);
    result = 31 * result + (saslService != null ? saslService.hashCode() : 0);
    result = 31 * result + (astraDatabaseId != null ? astraDatabaseId.hashCode() : 0);
    result = 31 * result + gremlinPort;
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // An exact class match is required, and the class is final, so no subclass instance can ever
    // compare equal.
    if (o == null || getClass() != o.getClass()) return false;
    // Entity's own comparison must pass before any field here is checked.
    if (!super.equals(o)) return false;

    ConnectionConfiguration that = (ConnectionConfiguration) o;

    if (port != that.port) return false;
    if (connectionHosts != null ? !connectionHosts.equals(that.connectionHosts) : that.connectionHosts != null)
      return false;
    if (username != null ? !username.equals(that.username) : that.username != null) return false;
    if (password != null ? !password.equals(that.password) : that.password != null) return false;
    if (compression != that.compression) return false;
    if (graphName != null ? !graphName.equals(that.graphName) : that.graphName != null) return false;
    if (serverSSLConfiguration != null ? !serverSSLConfiguration.equals(that.serverSSLConfiguration) : that.serverSSLConfiguration != null)
      return false;
    if (clientSSLConfiguration != null ? !clientSSLConfiguration.equals(that.clientSSLConfiguration) : that.clientSSLConfiguration != null)
      return false;
    if (defaultSettings != null ? !defaultSettings.equals(that.defaultSettings) : that.defaultSettings != null)
      return false;
    if (connectionNotifications != null ? !connectionNotifications.equals(that.connectionNotifications) : that.connectionNotifications != null)
      return false;
    if (cloudSecureConnectBundlePath != null ? !cloudSecureConnectBundlePath.equals(that.cloudSecureConnectBundlePath) : that.cloudSecureConnectBundlePath != null)
      return false;
    if (userId != null ? !userId.equals(that.userId) : that.userId != null)
      return false;
    if (isKerberos != that.isKerberos)
      return false;
    if (principal != null ? !principal.equals(that.principal) : that.principal != null)
      return false;
    if (keyTab != null ? !keyTab.equals(that.keyTab) : that.keyTab != null)
      return false;
    if (saslService != null ? !saslService.equals(that.saslService) : that.saslService != null)
      return false;
    if (astraDatabaseId != null ? !astraDatabaseId.equals(that.astraDatabaseId) : that.astraDatabaseId != null)
      return false;
    if (gremlinPort != that.gremlinPort)
        return false;

    return true;
  }

  /**
   * Reconnection to a cluster is needed if some key properties of the configuration changed.
   */
  public boolean requiresReconnect(ConnectionConfiguration c) {
    // Returns true when any session-relevant field differs, including id. Changes to name,
    // defaultSettings, notifications, userId or the downloaded bundle path alone never force a
    // reconnect. c must be non-null. Host lists are compared in order, so ["a","b"] against
    // ["b","a"] requires a reconnect.
    return !(StringUtils.equals(id, c.id)
        && port == c.port
            && gremlinPort == c.gremlinPort
            && connectionHosts.equals(c.connectionHosts)
            && StringUtils.equals(username, c.username) 
            && StringUtils.equals(password, c.password)
            && compression == c.compression 
            && StringUtils.equals(graphName, c.graphName)
            && Objects.equals(serverSSLConfiguration, c.serverSSLConfiguration)
            && Objects.equals(clientSSLConfiguration, c.clientSSLConfiguration) 
            && StringUtils.equals(cloudSecureConnectBundlePath, c.cloudSecureConnectBundlePath)
            && isKerberos == c.isKerberos 
            && StringUtils.equals(principal, c.principal)
            && StringUtils.equals(keyTab, c.keyTab) 
            && StringUtils.equals(saslService, c.saslService)
            && StringUtils.equals(astraDatabaseId, c.astraDatabaseId)
            );
  }

  /**
   * True only for a non-empty bundle path; whitespace counts as non-empty.
   */
  public boolean isSecureConnectBundle() {
    return StringUtils.isNotEmpty(cloudSecureConnectBundlePath);
  }
  
  public boolean isAstraToken() {
    return StringUtils.isNotEmpty(astraDatabaseId);
  }

  /**
   * Lower-cases each host with the default locale before the suffix test, so any letter case
   * matches; an empty host list gives false.
   */
  public boolean containsDataStaxHosts() {
    return connectionHosts.stream().anyMatch(s -> s.toLowerCase().endsWith("datastax.com"));
  }

  /**
   * Short-circuits in order: the bundle path, then the host suffix, then the database id.
   */
  public boolean isAstraDatabase() {
    return isSecureConnectBundle() || containsDataStaxHosts() || isAstraToken();
  }

  /**
   * Mutates an already-built instance; since equals and hashCode ignore this field, setting it
   * never changes equality.
   */
  public void setDownloadedSecureConnectBundle(String downloadedCloudSecureConnectBundlePath) {
    this.downloadedCloudSecureConnectBundlePath = downloadedCloudSecureConnectBundlePath;
  }

  /**
   * Collects settings without applying defaults; build() hands them to the constructor, which
   * fills in defaults and makes copies. Setters for name, hosts, username, password and graphName
   * trim their input, while the other strings are stored as given.
   */
  public static final class Builder {
    private String id;
    private String name;
    private int port;
    private int gremlinPort;
    private List<String> connectionHosts;
    private String username;
    private String password;
    private Compression compression;
    private String graphName;
    private SSLConfiguration serverSSLConfiguration;
    private SSLConfiguration clientSSLConfiguration;
    private DefaultSettings defaultSettings;
    private Map<String, Notification> connectionNotifications;
    private String cloudSecureConnectBundlePath;
    private String userId;
    private boolean isKerberos;
    private String principal;
    private String keyTab;
    private String saslService;
    private String astraDatabaseId;


    private Builder() {
    }

    /**
     * Applies the same password masking as the outer toString.
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper(this)
          .add("id", id)
          .add("name", name)
          .add("port", port)
          .add("gremlinPort", gremlinPort)
          .add("connectionHosts", connectionHosts)
          .add("username", username)
          .add("password", password == null ? null : "****")
          .add("compression", compression)
          .add("graphName", graphName)
          .add("serverSSLConfiguration", serverSSLConfiguration)
          .add("clientSSLConfiguration", clientSSLConfiguration)
          .add("defaultSettings", defaultSettings)
          .add("connectionNotifications", connectionNotifications)
          .add("cloudSecureConnectBundlePath", cloudSecureConnectBundlePath)
          .add("userId", userId)
          .add("isKerberos", isKerberos)
          .add("principal", principal)
          .add("keyTab", keyTab)
          .add("saslService", saslService)
          .add("astraDatabaseId", astraDatabaseId)
          .toString();
    }

    /**
     * Fields are copied directly, so trimming and the SSL filters in the setters are bypassed.
     * Hosts are copied and notifications deep-copied, while the SSL and DefaultSettings objects
     * are shared with the source.
     */
    private Builder(ConnectionConfiguration copyFrom) {
      if (copyFrom == null)
        throw new IllegalArgumentException("Cannot copy null ConnectionConfiguration");
      this.id = copyFrom.id;
      this.name = copyFrom.name;
      this.port = copyFrom.port;
      this.gremlinPort = copyFrom.gremlinPort;
      if (copyFrom.connectionHosts != null)
        this.connectionHosts = ImmutableList.copyOf(copyFrom.connectionHosts);
      this.username = copyFrom.username;
      this.password = copyFrom.password;
      this.compression = copyFrom.compression;
      this.graphName = copyFrom.graphName;
      this.serverSSLConfiguration = copyFrom.serverSSLConfiguration;
      this.clientSSLConfiguration = copyFrom.clientSSLConfiguration;
      this.defaultSettings = copyFrom.defaultSettings;
      this.connectionNotifications = copyFrom.deepCopyNotifications();
      this.cloudSecureConnectBundlePath = copyFrom.cloudSecureConnectBundlePath;
      this.userId = copyFrom.userId;
      this.isKerberos = copyFrom.isKerberos;
      this.principal = copyFrom.principal;
      this.keyTab = copyFrom.keyTab;
      this.saslService = copyFrom.saslService;
      this.astraDatabaseId = copyFrom.astraDatabaseId;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }
    
    public String getId() {
      return id;
    }

    /**
     * Example: " prod " is stored as "prod".
     */
    public Builder name(String name) {
      this.name = (name != null) ? name.trim() : null;
      return this;
    }

    public Builder port(int port) {
      this.port = port;
      return this;
    }

    public Builder gremlinPort(int gremlinPort) {
      this.gremlinPort = gremlinPort;
      return this;
    }

    /**
     * Null is ignored and the previous list is kept; each host is trimmed, and a null element
     * makes trim throw NullPointerException.
     */
    public Builder connectionHosts(List<String> connectionHosts) {
      if (connectionHosts != null)
        this.connectionHosts = connectionHosts.stream().map(String::trim).collect(Collectors.toList());
      return this;
    }

    public Builder username(String username) {
      this.username = (username != null) ? username.trim() : null;
      return this;
    }

    /**
     * Trimming also applies to passwords, so leading and trailing spaces are lost before build().
     */
    public Builder password(String password) {
      this.password = (password != null) ? password.trim() : null;
      return this;
    }

    public Builder compression(Compression compression) {
      this.compression = compression;
      return this;
    }

    @Deprecated
    public Builder graphName(String graphName) {
      this.graphName = (graphName != null) ? graphName.trim() : null;
      return this;
    }

    /**
     * Ignored unless a store path or store password is non-empty; the previous value then stays,
     * so this setter cannot clear it back to null.
     */
    public Builder serverSSLConfiguration(SSLConfiguration serverSSLConfiguration) {
      // Only set the configuration if a store path or store password is given.
      if (serverSSLConfiguration != null
          && (StringUtils.isNotEmpty(serverSSLConfiguration.getStorePath())
              || StringUtils.isNotEmpty(serverSSLConfiguration.getStorePassword()))) {
        this.serverSSLConfiguration = serverSSLConfiguration;
      }
      return this;
    }

    /**
     * Follows the same rule as the server setter: a configuration without a store path or store
     * password leaves the earlier value in place.
     */
    public Builder clientSSLConfiguration(SSLConfiguration clientSSLConfiguration) {
      // Only set the configuration if a store path or store password is given.
      if (clientSSLConfiguration != null
          && (StringUtils.isNotEmpty(clientSSLConfiguration.getStorePath())
              || StringUtils.isNotEmpty(clientSSLConfiguration.getStorePassword()))) {
        this.clientSSLConfiguration = clientSSLConfiguration;
      }
      return this;
    }

    public Builder defaultSettings(DefaultSettings defaultSettings) {
      this.defaultSettings = defaultSettings;
      return this;
    }

    /** Replace the existing connection notifications with the given map */
    public Builder notifications(Map<String, Notification> connectionNotifications) {
      // The map is stored as given, without a copy; it must be mutable if addOrReplaceNotification
      // or clearNotification follow, because both write into it.
      this.connectionNotifications = connectionNotifications;
      return this;
    }

    /**
     * Adds the notification, replacing any existing notification with the same ID.
     */
    public void addOrReplaceNotification(Notification notification) {
      // Creates a concurrent map on first use, for example on a builder made by builder() with no
      // notifications set; this returns void, so it cannot be chained.
      if (connectionNotifications == null)
        connectionNotifications = Maps.newConcurrentMap();
      // Keys by notification.id, so a later notification with the same id replaces the earlier
      // one; a null notification throws NullPointerException.
      connectionNotifications.put(notification.id, notification);
    }

    /**
     * Will remove the notification from the existing set of notifications with the same ID
     */
    public void clearNotification(Notification notification) {
      // Does nothing when no map exists yet; removal matches on id alone, not on the whole
      // notification.
      if (connectionNotifications != null)
        connectionNotifications.remove(notification.id);
    }

    /**
     * Sets cloudSecureConnectBundlePath even though the method name is shorter than the field
     * name.
     */
    public Builder cloudSecureBundlePath(String cloudSecureConnectBundlePath) {
      this.cloudSecureConnectBundlePath = cloudSecureConnectBundlePath;
      return this;
    }

    public Builder isKerberos(boolean isKerberos) {
      this.isKerberos = isKerberos;
      return this;
    }

    public Builder principal(String principal) {
      this.principal = principal;
      return this;
    }

    public Builder keyTab(String keyTab) {
      this.keyTab = keyTab;
      return this;
    }

    public Builder saslService(String saslService) {
      this.saslService = saslService;
      return this;
    }

    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder astraDatabaseId(String astraDatabaseId) {
      this.astraDatabaseId = astraDatabaseId;
      return this;
    }

    /**
     * Each call creates a new instance, and the constructor copies hosts and notifications, so the
     * builder can be changed and built again without affecting earlier results.
     */
    public ConnectionConfiguration build() {
      return new ConnectionConfiguration(
          id,
          name,
          port,
          connectionHosts,
          username,
          password,
          compression,
          graphName,
          serverSSLConfiguration,
          clientSSLConfiguration,
          defaultSettings,
          connectionNotifications,
          cloudSecureConnectBundlePath,
          userId,
          isKerberos,
          principal,
          keyTab,
          saslService,
          gremlinPort,
          astraDatabaseId);
    }

    // replace password fields with the placeholder
    public Builder maskPasswords() {
      // Example: username "admin" with an empty password still gets the placeholder, while empty
      // username and password leave the password as it is; the placeholder passes through trim
      // unchanged.
      if (StringUtils.isNotEmpty(username) || StringUtils.isNotEmpty(password)) {
        password(PASSWORD_PLACEHOLDER);
      }
      // The masked result goes through the filtering setter; a null result is ignored, which only
      // happens when the field was already null.
      serverSSLConfiguration(maskSSLConfig(serverSSLConfiguration));
      clientSSLConfiguration(maskSSLConfig(clientSSLConfiguration));
      return this;
    }

    /**
     * Keeps the store path and swaps a non-empty store password for the placeholder; otherwise it
     * returns the same object.
     */
    private SSLConfiguration maskSSLConfig(SSLConfiguration sslConfig) {
      if (sslConfig == null) {
        return null;
      }

      if (StringUtils.isNotEmpty(sslConfig.getStorePassword())) {
        return new SSLConfiguration(sslConfig.getStorePath(), PASSWORD_PLACEHOLDER);
      }

      return sslConfig;
    }

    /**
     * Reverses maskPasswords using the stored configuration: a placeholder password becomes the
     * stored one. When unmaskConnectionHosts is true, the stored hosts replace the current list
     * outright. A null existing configuration makes this a no-op.
     */
    public Builder unmaskWith(
        ConnectionConfiguration fromExistingConnection, boolean unmaskConnectionHosts) {
      if (fromExistingConnection != null) {
        if (PASSWORD_PLACEHOLDER.equals(password)) {
          // The stored password may itself be null, in which case the password becomes null.
          password(fromExistingConnection.getPassword());
        }

        serverSSLConfiguration(
            unmaskSSLConfig(
                serverSSLConfiguration, fromExistingConnection.getServerSSLConfiguration()));
        clientSSLConfiguration(
            unmaskSSLConfig(
                clientSSLConfiguration, fromExistingConnection.getClientSSLConfiguration()));

        // Only when the flag is set are the stored hosts copied over, and they are trimmed again
        // by the setter.
        if (unmaskConnectionHosts) {
          connectionHosts(fromExistingConnection.getConnectionHosts());
        }
      }
      return this;
    }

    /**
     * Null stays null, which the setter then ignores. With no stored configuration the given one
     * is returned as it is; a placeholder store password is replaced by the stored one, and the
     * given store path is kept.
     */
    private SSLConfiguration unmaskSSLConfig(
        SSLConfiguration sslConfig, SSLConfiguration existingSSLConfig) {
      if (sslConfig == null) {
        return null;
      }

      if (existingSSLConfig == null) {
        return sslConfig;
      }

      if (PASSWORD_PLACEHOLDER.equals(sslConfig.getStorePassword())) {
        return new SSLConfiguration(
            sslConfig.getStorePath(), existingSSLConfig.getStorePassword());
      }

      return sslConfig;
    }
  }
}
