/*
 * Sets up a Spark connection on top of the shared Hive connection base class and checks which
 * connection settings a request needs. establishConnection first lets the base class connect. It
 * then sends every request key it does not itself recognize to the server as a "SET key=value"
 * statement. updateConnectionSettings checks Host, Port and HiveServerType. For HiveServer2 it
 * picks the login and SSL keys from the authentication mechanism, filling in SASL_PLAIN_UID when
 * none was given. The remaining overrides supply Spark values for the version helper, catalog,
 * default user, product info and log name.
 */
package com.brameto.spark.spark.core;

import com.brameto.spark.dsi.core.impl.DSILogger;
import com.brameto.spark.dsi.core.utilities.ConnSettingRequestMap;
import com.brameto.spark.dsi.core.utilities.ConnSettingResponseMap;
import com.brameto.spark.dsi.exceptions.BadAuthException;
import com.brameto.spark.hivecommon.AuthMech;
import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.hivecommon.HiveServerType;
import com.brameto.spark.hivecommon.core.HiveJDBCCommonConnection;
import com.brameto.spark.jdbc.common.ProductInfoHandler;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.exceptions.ErrorException;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * Spark implementation of IConnection.
 *
 */
public class SparkJDBCConnection extends HiveJDBCCommonConnection
{

    /**
     * Constructor.
     * @param environment the given SparkJDBCEnvironment.
     * @throws ErrorException can not initialize the Connection object.
     */
    public SparkJDBCConnection(SparkJDBCEnvironment environment) throws ErrorException
    {
        super(environment);
        // Java runs the base constructor first. The entry is then logged through getConnectionLog,
        // which creates m_log if it is still null.
        LogUtilities.logFunctionEntrance(getConnectionLog(), environment);
    }

    @Override
    public void establishConnection(ConnSettingRequestMap requestMap, int timeoutSeconds)
            throws ErrorException, BadAuthException
    {
        //Establish connection
        super.establishConnection(requestMap, timeoutSeconds);
        
        //custom setting process: pass each unknown setting to the server as a SET statement
        TreeMap<String, String> customSettings = new TreeMap<String, String>();
        // Collects request keys the base class does not already handle, so they can be forwarded
        // to the server as session settings.
        Iterator<String> requestKeys = requestMap.getKeysIterator();
        
        while (requestKeys.hasNext()) {
            String key = (String)requestKeys.next();

            // A key is forwarded only if it is absent from m_definedSettings and is none of the
            // four locale and logging keys, which the driver uses locally.
            if (!m_definedSettings.containsKey(key) && !key.equals("DriverLocale") && !key.equals("LogLevel") &&
                    !key.equals("LogPath") && !key.equals("LogNamespace")) {
                // A TreeMap holds the keys, so each key is stored once and the SET statements
                // below run in ascending key order rather than in request order.
                customSettings.put(key, requestMap.getProperty(key).getString());
            }
        }
        LogUtilities.logDebug(customSettings.toString(), m_log);
        
        for (String key : customSettings.keySet()) {
            // For example, a request key spark.sql.shuffle.partitions with value 10 that is not in
            // m_definedSettings becomes "SET spark.sql.shuffle.partitions=10". If the base
            // establishConnection threw, no SET statement is sent.
            String setQuery = "SET " + key + "=" + customSettings.get(key);
            m_hiveClient.executeStatement(setQuery, null);
    
        }
    }

    @Override
    protected void setImplementationDefaultSettings()
    {
        // Fills the platform slots of the shared settings with Spark values: the version helper,
        // the default user name, the catalog name and the property key for a delegated user.
        m_settings.m_platformVersionUtils = new SparkJDBCServerVersionUtils();
        m_settings.m_platformDefaultUID = SparkJDBC.SPARK_DEFAULT_UID_NAME;
        m_settings.m_platformCatalog = SparkJDBC.SPARK_CATALOG;
        m_settings.m_platformDelegationUIDPropertyKey = SparkJDBC.SPARK_DEFAULT_UID_PROPERTY_KEY;
    }

    @Override
    protected ProductInfoHandler getProductInfoHandler()
    {
        return new ProductInfoHandler(SparkJDBC.SPARK_LICENSE_FILE_NAME, SparkJDBC.SPARK_LICENSE_PRODUCT_NAME);
    }

    @Override
    public ILogger getConnectionLog()
    {
        if (null == m_log)
        {
            // The logger is created lazily, once per connection object. Its name is the prefix
            // plus s_connectionID, so an id of 3 gives SparkJDBC_connection_3, and it takes this
            // connection's locale.
            m_log = new DSILogger(SparkJDBC.SPARK_LOG_PREFIX_NAME + Integer.toString(s_connectionID));
            m_log.setLocale(this.getLocale());
        }
        return m_log;
    }

    @Override
    public ConnSettingResponseMap updateConnectionSettings(HiveJDBCSettings settings,
            ConnSettingRequestMap requestMap, ConnSettingResponseMap responseMap)
    {
        // Check If AuthMech has been set by user
        boolean checkedSetting = false;

        // Every settings type, on every branch, passes DecimalColumnScale to verifyOptionalSetting
        // and Host, Port and HiveServerType to verifyRequiredSetting. The authentication and SSL
        // keys below are checked only for HiveServer2. The same responseMap object is filled and
        // returned.
        verifyOptionalSetting("DecimalColumnScale", requestMap, responseMap);
        
        // Check required settings.
        verifyRequiredSetting("Host", requestMap, responseMap);
        verifyRequiredSetting("Port", requestMap, responseMap);
        verifyRequiredSetting("HiveServerType", requestMap, responseMap);

        // If authMech is set by user, check the connection settings based on current authMech.
        // Otherwise, use the default authMech.
        if (null != settings.m_authMech) {
            checkedSetting = true;
        } else {
            settings.m_authMech = AuthMech.SASL_PLAIN_UID;
        }
        
        if (HiveServerType.HiveServer2 == settings.m_hiveServerType) {
            // Support both the old format for SSL+UIDPWD and NOAUTH+SSL.
            if (AuthMech.NOAUTH_SSL == settings.m_authMech) {
                settings.m_enableSSL = true;
            }
            // SASL_PLAIN_UIDPWD_SSL is rewritten to UIDPWD with SSL on. This must happen before
            // the UIDPWD check so that the old value still gets its UID and PWD checks.
            if (AuthMech.SASL_PLAIN_UIDPWD_SSL == settings.m_authMech) {
                settings.m_enableSSL = true;
                settings.m_authMech = AuthMech.UIDPWD;
            }

            // Validate the login settings based on the authMech.
            if (AuthMech.UIDPWD == settings.m_authMech) {
                // UID and PWD are required only when the mechanism was chosen explicitly. With the
                // filled-in default they are optional, but the default is SASL_PLAIN_UID, so this
                // branch runs only for an explicit mechanism.
                if (checkedSetting) {
                    verifyRequiredSetting("UID", requestMap, responseMap);
                    verifyRequiredSetting("PWD", requestMap, responseMap);
                } else {
                    verifyOptionalSetting("UID", requestMap, responseMap);
                    verifyOptionalSetting("PWD", requestMap, responseMap);
                }
            }

            if (AuthMech.SASL_PLAIN_UID == settings.m_authMech) {
                // This is the branch the default mechanism reaches, with checkedSetting false, so
                // UID is then passed to verifyOptionalSetting.
                if (checkedSetting) {
                    verifyRequiredSetting("UID", requestMap, responseMap);
                } else {
                    verifyOptionalSetting("UID", requestMap, responseMap);
                }
            }

            // Kerberos requires the host FQDN and the service name, while the realm and
            // krbAuthType are optional.
            if (AuthMech.SASL_KERBEROS == settings.m_authMech) {
                verifyOptionalSetting("KrbRealm", requestMap, responseMap);
                verifyRequiredSetting("KrbHostFQDN", requestMap, responseMap);
                verifyRequiredSetting("KrbServiceName", requestMap, responseMap);
                verifyOptionalSetting("krbAuthType", requestMap, responseMap);
            }

            // Check for SSL-related options.
            if (settings.m_enableSSL) {
                verifyOptionalSetting("SSLKeyStore", requestMap, responseMap);
                verifyOptionalSetting("SSLKeyStorePwd", requestMap, responseMap);
                verifyOptionalSetting("SSLTrustStore", requestMap, responseMap);
                verifyOptionalSetting("SSLTrustStorePwd", requestMap, responseMap);
                verifyOptionalSetting("AllowSelfSignedCerts", requestMap, responseMap);
                verifyOptionalSetting("CAIssuedCertNamesMismatch", requestMap, responseMap);
            }
        }

        return responseMap;
    }
}
