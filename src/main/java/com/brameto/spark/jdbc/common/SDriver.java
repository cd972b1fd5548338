/*
 * Registers each concrete driver class with DriverManager once, turns a jdbc:<sub-protocol>:// URL
 * plus Properties into a ConnSettingRequestMap, and opens a connection from that map.
 * connect(String, Properties) returns null for a URL it does not accept. Otherwise parseURL builds
 * the map, addDefaultSettings fills in DatabaseType, and the new connection reports which required
 * settings are still missing. Only when none are missing does the login run, with a timeout. An
 * ErrorException raised inside connect becomes a SQLException through ExceptionConverter, using
 * the connection's warning listener once a connection exists.
 */
package com.brameto.spark.jdbc.common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import com.brameto.spark.dsi.core.impl.DSIConnection;
import com.brameto.spark.dsi.core.impl.DSIDriver;
import com.brameto.spark.dsi.core.utilities.ConnSettingRequestMap;
import com.brameto.spark.dsi.core.utilities.ConnSettingResponseMap;
import com.brameto.spark.dsi.core.utilities.Variant;
import com.brameto.spark.exceptions.ExceptionConverter;
import com.brameto.spark.exceptions.JDBCMessageKey;
import com.brameto.spark.jdbc.core.LoginTimeoutConnection;
import com.brameto.spark.support.WarningListener;
import com.brameto.spark.support.exceptions.DiagState;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * The JDBC driver of URLs {@code jdbc:<driver name in lower case>://host[:port][/schema][;key=value]...}. URL
 * settings, then Properties ("user" is UID, "password" is PWD), then the driver's defaults make the connection
 * settings; the connection checks them (a missing required one fails) and connects within
 * DriverManager's login timeout.
 */
public abstract class SDriver extends DSIDriver implements java.sql.Driver
{
    /** Driver version: major.minor.revision.build. */
    public static final int MAJOR_VERSION = 2;
    public static final int MINOR_VERSION = 6;

    /** Driver classes already registered with DriverManager. */
    private static final java.util.Set<Class<?>> s_registered = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * The first driver made of each class registers itself with DriverManager (DriverManager makes one through
     * META-INF/services/java.sql.Driver).
     */
    protected SDriver(String componentName, String driverName, String defaultLogName) throws ErrorException
    {
        super(componentName, driverName, defaultLogName);
        // add returns false when the class is already in the set, so only the first instance of
        // each concrete class (getClass, not SDriver) registers, and later instances skip it. The
        // concurrent key set makes this check-and-add atomic across threads.
        if (s_registered.add(getClass())) {
            try {
                DriverManager.registerDriver(this);
            } catch (SQLException e) {
                // Taking the class back out on failure lets a later construction of the same class
                // try to register again, instead of leaving it marked as registered.
                s_registered.remove(getClass());
                throw new ErrorException(com.brameto.spark.support.exceptions.DiagState.DIAG_GENERAL_ERROR,
                        ExceptionConverter.JDBC_COMPONENT_ID, "DRIVER_LOAD_ERR", new String[] { getClass().getName() });
            }
        }
    }

    public String getSubProtocol()
    {
        return getDriverName().toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean acceptsURL(String url)
    {
        String prefix = "jdbc:" + getSubProtocol() + "://";
        return null != url && url.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException
    {
        // Under the JDBC Driver contract, null means this URL belongs to some other driver, so
        // DriverManager goes on to the next registered driver.
        if (!acceptsURL(url)) {
            return null;
        }
        return connect(parseURL(url, info));
    }

    /** @return The settings of the URL and properties (without the driver's defaults). */
    public ConnSettingRequestMap parseURL(String url, Properties info) throws SQLException
    {
        ConnSettingRequestMap map = new ConnSettingRequestMap();
        // Removing the prefix by its length works whatever case the URL used, because acceptsURL
        // matched it ignoring case.
        String rest = url.substring(("jdbc:" + getSubProtocol() + "://").length());
        // String.split drops trailing empty strings; "h:1/s;a=b" gives ["h:1/s", "a=b"], and
        // parts[0] is always the address.
        String[] parts = rest.split(";");
        String address = parts[0];
        int slash = address.indexOf('/');
        if (slash >= 0) {
            // Text after the first slash becomes ConnSchema; "h:1/" has nothing after the slash
            // and sets no schema.
            if (slash + 1 < address.length()) {
                map.setProperty("ConnSchema", new Variant(Variant.TYPE_WSTRING, address.substring(slash + 1)));
            }
            address = address.substring(0, slash);
        }
        // The last colon separates the port, so in "h:10000" the host is h and the port is the
        // text "10000", which is not checked as a number here.
        int colon = address.lastIndexOf(':');
        String host = colon >= 0 ? address.substring(0, colon) : address;
        // An empty host, as in ":10000", sets no Host, and the setting stays missing unless
        // Properties supply it.
        if (!host.isEmpty()) {
            map.setProperty("Host", new Variant(Variant.TYPE_WSTRING, host));
        }
        if (colon >= 0) {
            map.setProperty("Port", new Variant(Variant.TYPE_WSTRING, address.substring(colon + 1)));
        }
        for (int i = 1; i < parts.length; i++) {
            // Blank segments, as in ";;" or a trailing "; ", are skipped instead of being
            // rejected.
            if (parts[i].trim().isEmpty()) {
                continue;
            }
            int eq = parts[i].indexOf('=');
            // eq <= 0 covers both a segment with no '=' and one with an empty key; the whole
            // segment is put in the INVALID_URL error.
            if (eq <= 0) {
                throw ExceptionConverter.getInstance().toSQLException(JDBCMessageKey.INVALID_URL,
                        new WarningListener(getMessageSource(), Locale.getDefault()),
                        com.brameto.spark.support.exceptions.ExceptionType.DEFAULT, parts[i]);
            }
            // Only the first '=' splits the segment, so "a=b=c" sets a to "b=c". The key is
            // trimmed but the value is kept as written.
            map.setProperty(parts[i].substring(0, eq).trim(), new Variant(Variant.TYPE_WSTRING, parts[i].substring(eq + 1)));
        }
        // Properties are applied after the URL, so a property with the same name overwrites the
        // URL's value. user and password, in any case, become UID and PWD.
        if (null != info) {
            for (String key : info.stringPropertyNames()) {
                String name = "user".equalsIgnoreCase(key) ? "UID" : "password".equalsIgnoreCase(key) ? "PWD" : key;
                map.setProperty(name, new Variant(Variant.TYPE_WSTRING, info.getProperty(key)));
            }
        }
        return map;
    }

    /** Adds the settings every connection of this driver has unless given: DatabaseType (the driver name). */
    protected void addDefaultSettings(ConnSettingRequestMap map)
    {
        // The default goes in only when the URL or Properties gave no DatabaseType.
        if (!map.containsKey("DatabaseType")) {
            map.setProperty("DatabaseType", new Variant(Variant.TYPE_WSTRING, getDriverName()));
        }
    }

    /** Connects with the settings within DriverManager's login timeout. */
    public Connection connect(ConnSettingRequestMap map) throws SQLException
    {
        // DriverManager's login timeout is in seconds.
        return connect(map, DriverManager.getLoginTimeout());
    }

    /**
     * Connects with the settings, waiting at most loginTimeout seconds (0: as long as it takes).
     *
     * @throws SQLException CONN_REQUIRED_SETTING_MISSING naming every required setting missing, or the
     *             connection's own error.
     */
    public Connection connect(ConnSettingRequestMap map, int loginTimeout) throws SQLException
    {
        // The defaults are written into the caller's map, and that same map goes on to the
        // settings check and the login.
        addDefaultSettings(map);
        DSIConnection connection = null;
        try {
            connection = createEnvironment().createConnection();
            // The loop below treats an entry whose value is true as a required setting that was
            // not supplied.
            ConnSettingResponseMap response = connection.updateConnectionSettings(map);
            List<String> missing = new ArrayList<>();
            for (Map.Entry<String, Boolean> e : response.getSettings().entrySet()) {
                if (e.getValue()) {
                    missing.add(e.getKey());
                }
            }
            // Every missing name goes into one error, joined with ", ", before any login is tried.
            if (!missing.isEmpty()) {
                throw new ErrorException(DiagState.DIAG_UNABLE_TO_ESTABLISH_CONN, ExceptionConverter.JDBC_COMPONENT_ID,
                        JDBCMessageKey.CONN_REQUIRED_SETTING_MISSING.name(), new String[] { String.join(", ", missing) });
            }
            // A LoginTimeoutConnection runs its own connect with the timeout; any other connection
            // uses establishConnection.
            if (connection instanceof LoginTimeoutConnection) {
                ((LoginTimeoutConnection) connection).connect(map, loginTimeout);
            } else {
                connection.establishConnection(map, loginTimeout);
            }
            return new SConnection(connection, this);
        } catch (ErrorException e) {
            // When createConnection itself failed, connection is still null, so a new listener
            // built from the driver's message source and the default locale formats the error.
            throw ExceptionConverter.getInstance().toSQLException(e, null == connection
                    ? new WarningListener(getMessageSource(), Locale.getDefault()) : connection.getWarningListener(),
                    getDriverLog());
        }
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        // Nine settings are reported, and only Host and Port are marked required. Each value comes
        // from info under exactly that name, so a user property does not show up as UID.
        String[][] settings = { { "Host", "true" }, { "Port", "true" }, { "AuthMech", "false" }, { "UID", "false" },
                { "PWD", "false" }, { "ConnSchema", "false" }, { "SSL", "false" }, { "LogLevel", "false" },
                { "LogPath", "false" } };
        DriverPropertyInfo[] result = new DriverPropertyInfo[settings.length];
        for (int i = 0; i < settings.length; i++) {
            result[i] = new DriverPropertyInfo(settings[i][0], null == info ? null : info.getProperty(settings[i][0]));
            result[i].required = Boolean.parseBoolean(settings[i][1]);
        }
        return result;
    }

    @Override
    public int getMajorVersion()
    {
        return MAJOR_VERSION;
    }

    @Override
    public int getMinorVersion()
    {
        return MINOR_VERSION;
    }

    @Override
    public boolean jdbcCompliant()
    {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        // JDBC callers get SQLFeatureNotSupportedException here, and the message points them to
        // the LogLevel and LogPath settings.
        throw new SQLFeatureNotSupportedException("The driver logs through its own logs (LogLevel, LogPath).");
    }
}
