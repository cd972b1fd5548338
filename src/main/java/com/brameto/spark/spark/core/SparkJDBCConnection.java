package com.brameto.spark.spark.core;

import com.brameto.spark.dsi.core.impl.DSIEnvironment;
import com.brameto.spark.dsi.core.utilities.ConnSettingRequestMap;
import com.brameto.spark.dsi.core.utilities.ConnSettingResponseMap;
import com.brameto.spark.dsi.core.utilities.Variant;
import com.brameto.spark.dsi.exceptions.BadAuthException;
import com.brameto.spark.hivecommon.AuthMech;
import com.brameto.spark.hivecommon.BrandingPreferences;
import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.hivecommon.HiveServerType;
import com.brameto.spark.hivecommon.HttpRetryType;
import com.brameto.spark.hivecommon.ServiceDiscoveryMode;
import com.brameto.spark.hivecommon.TransportMode;
import com.brameto.spark.hivecommon.WholeNumberIntervalList;
import com.brameto.spark.hivecommon.core.HiveJDBCCommonConnection;
import com.brameto.spark.hivecommon.core.HiveJDBCCommonConnectionLogger;
import com.brameto.spark.hivecommon.core.HiveJDBCCommonDriver;
import com.brameto.spark.hivecommon.dataengine.IHiveCustomScalarFnFactory;
import com.brameto.spark.hivecommon.exceptions.HiveJDBCMessageKey;
import com.brameto.spark.jdbc.common.ProductInfoHandler;
import com.brameto.spark.jdbc42.internal.apache.hive.service.rpc.thrift.TProtocolVersion;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.Warning;
import com.brameto.spark.support.WarningCode;
import com.brameto.spark.support.exceptions.ErrorException;

import java.util.ArrayList;

/**
 *
 * Implementation of the connection for the Spark JDBC driver.
 */
public class SparkJDBCConnection  extends HiveJDBCCommonConnection
{

    private static final String DATABRICKS_BRAND = "databricks";

    private String m_catalog;
    private boolean m_convertCatlogRestrictionToUpperCase = false;

    /**
     * Wait limit in seconds for the retry type on HTTP 503, passed to its HttpRetryType in
     * setSupportedHttpRetryType.
     */
    public static final int DEFAULT_TEMPORARILY_UNAVAILABLE_RETRY_TIMEOUT = 900;
    /**
     * Wait limit in seconds for the retry type on HTTP 429.
     */
    public static final int DEFAULT_RATE_LIMIT_RETRY_TIMEOUT = 120;
    /**
     * UseNativeQuery value meaning "decide from the server protocol version once connected";
     * resolved in configureSettingsAfterEstablishConnection.
     */
    private static final int USE_NATIVE_QUERY_AUTO = 2;
    /**
     * Protocol versions of Spark's extended TCLIService, which the Apache TProtocolVersion enum lacks.
     */
    private static final int SPARK_CLI_SERVICE_PROTOCOL_V1 = 0xA501;
    private static final int SPARK_CLI_SERVICE_PROTOCOL_V3 = 0xA503;

    /**
     * Create a new connection object. This should be created and managed by the
     * environment.
     *
     * @param in_parentEnv  The DSIEnvironment that this connection is to live in.
     * @throws ErrorException Occurs when the creation of the connection fails.
     */
    public SparkJDBCConnection(DSIEnvironment in_parentEnv,
                               HiveJDBCCommonConnectionLogger in_log,
                               String in_catalog,
                               boolean in_convertCatalogRestrictionToUpperCase) throws ErrorException
    {
        super(in_parentEnv);
        LogUtilities.logFunctionEntrance(in_log, in_parentEnv, in_log, in_catalog, in_convertCatalogRestrictionToUpperCase);
        this.m_log = in_log;
        this.m_catalog = in_catalog;
        this.m_convertCatlogRestrictionToUpperCase = in_convertCatalogRestrictionToUpperCase;
    }

    /**
     * Create a new connection object. This should be created and managed by the
     * environment.
     *
     * @param in_parentEnv  The SparkJDBCEnvironment that this connection is to live in.
     * @throws ErrorException Occurs when the creation of the connection fails.
     */
    public SparkJDBCConnection(SparkJDBCEnvironment in_parentEnv) throws ErrorException
    {
        super(in_parentEnv);
        LogUtilities.logFunctionEntrance(getConnectionLog(), in_parentEnv);
    }

    @Override
    public void establishConnection(ConnSettingRequestMap in_connSettingsMap, int in_timeout) throws ErrorException, BadAuthException {
        // Add "AOSS_PWD" to the hidden key list to prevent it from being logged.
        in_connSettingsMap.setHiddenKey("AOSS_PWD");
        // The hidden key must be registered before the base class runs, because that is where the
        // settings map is handled.
        super.establishConnection(in_connSettingsMap, in_timeout);
    }
    
    protected void connectToServer(int in_timeout, boolean in_useEngineReadTimeout) throws ErrorException {
    	super.connectToServer(in_timeout, in_useEngineReadTimeout);
    	if ("Simba".toLowerCase().equals("databricks")) {
    		if (m_settings.m_protocolVersion.getValue() < SPARK_CLI_SERVICE_PROTOCOL_V1) {
    			throw HiveJDBCCommonDriver.s_HiveMessages.createGeneralException(HiveJDBCMessageKey.NON_DATABRICKS_SPARK_CONNECTION.name());
    		}	    		
    	}
    }

    // -----------------------------------------------------------------------------------------------------------------
    // METHODS USED FOR INITIAL SETUP(OVERRIDE FROM HIVECOMMONCONNECTION)
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * Method to configure settings specific to SparkJDBC after they are set in HiveCommon.
     * @param in_connSettingsMap The map contains all connection settings.
     * @throws ErrorException
     */
    @Override
    protected void configureSettingsAfterEstablishConnection(ConnSettingRequestMap in_connSettingsMap) throws ErrorException {
        super.configureSettingsAfterEstablishConnection(in_connSettingsMap);

        // The key is looked up and marked defined before the boolean is read. The value defaults
        // to false when absent.
        getOptionalSetting("ReportCharAndVarcharSupportForSpark", in_connSettingsMap);
        m_definedSettings.put("ReportCharAndVarcharSupportForSpark", true);
        m_settings.m_reportCharAndVarcharSupportForSpark = readOptionalBooleanSetting(in_connSettingsMap, "ReportCharAndVarcharSupportForSpark", false, HiveJDBCMessageKey.CONN_CONF_ERROR);
        // UseNativeQuery=2 is resolved here, not at read time, because the negotiated protocol
        // version is only known after connecting. A V3-or-later server gets native queries;
        // anything older does not. Values 0 and 1 are left as read.
        if (USE_NATIVE_QUERY_AUTO == m_settings.m_useNativeQueryVal) {
            if (m_settings.m_protocolVersion.getValue() >= SPARK_CLI_SERVICE_PROTOCOL_V3) {
                m_settings.m_useNativeQuery = true;
            } else {
                m_settings.m_useNativeQuery = false;
            }
        }

    }

    /**
     * Method to read Driver specific settings.
     * @param in_connSettingsMap The map contains all connection settings.
     * @throws ErrorException
     */
    @Override
    protected void readDriverSpecificSettings(ConnSettingRequestMap in_connSettingsMap) throws ErrorException {
        // Get DisableCustomUseNativeQueryDefault setting.
        // Check to see if they want to disable custom UseNativeQuery defaults in this version of the driver.
        // If this property has not been set, or it is not = 1 then UseNativeQuery is reset to 0.
        try {
            Variant disableCustomUseNativeQueryDefaultVal = getOptionalSetting("DisableCustomUseNativeQueryDefault", in_connSettingsMap);
            // The reset to 0 runs before UseNativeQuery is read below. An explicit UseNativeQuery
            // therefore always wins, and only its default is affected. A value of exactly 1 keeps
            // the inherited default.
            if (null == disableCustomUseNativeQueryDefaultVal || 1  != disableCustomUseNativeQueryDefaultVal.getInt()) {
                // Custom defaults are not disabled, so reset UseNativeQuery to 0.
                m_settings.m_useNativeQueryVal = 0;
            }
        } catch(Exception e) {
            // A failure here is only logged. The default stays as it was and the connection
            // continues.
            LogUtilities.logError("Error encountered while attempting to read the configuration: DisableCustomUseNativeQueryDefault", m_log);
            LogUtilities.logError(e, m_log);
        }

        // Get UseNativeQuery setting.
        Variant useNativeQueryVal = getOptionalSetting("UseNativeQuery", in_connSettingsMap);

        if (null != useNativeQueryVal) {
            try {
                // Unlike the setting above, a non-integer UseNativeQuery fails the connection,
                // with the parse error kept as the cause.
                m_settings.m_useNativeQueryVal = useNativeQueryVal.getInt();
            } catch(Exception e) {
                ErrorException exception = HiveJDBCCommonDriver.s_HiveMessages.createGeneralException(HiveJDBCMessageKey.CONN_NATIVEMODE_ERR.name(),
                        e.getMessage());
                exception.initCause(e);
                throw exception;
            }
        }
    }

    /**
     * Method to set implementation specific settings to default.
     */
    protected void setImplementationDefaultSettings() {
        m_settings.m_platformVersionUtils =  new SparkJDBCServerVersionUtils();
        m_settings.m_platformDefaultUID = "Spark";
        m_settings.m_addApiCallToTTransportExceptionMessage = false;

        // A null catalog from the constructor falls back to "Spark". The other constructor never
        // sets m_catalog, so it always gets "Spark".
        if (null == m_catalog) {
        	m_settings.m_platformCatalog = "Spark";
        } else {
        	m_settings.m_platformCatalog = m_catalog;
        }
        // The flag is copied from the field so that doReset restores the value given at
        // construction.
        m_settings.m_convertCatlogRestrictionToUpperCase = m_convertCatlogRestrictionToUpperCase;
        m_settings.m_platformDelegationUIDPropertyKey = "hive.server2.proxy.user";
        m_settings.m_dbmsName = "SparkSQL";
        m_settings.m_enableDirectResults = true;
        m_settings.m_thriftHTTPSettings.m_enableSessionTag = true;
        m_settings.m_cteQueryResultSet = true;
        m_settings.m_setKeyValueQueryResultSet = true;
        m_settings.m_supportsNumRowsModified = true;
        m_settings.m_unrecognizedStmtReturnsQueryResult = true;
        m_settings.m_isEnableQueryResultLZ4Compression = true;
        m_settings.m_downloadableResultSettings.m_isEnableQueryResultDownload = true;
        m_settings.m_downloadableResultSettings.m_isSslRequiredForQueryResultDownload = true;
        m_settings.m_isEnableHeartBeat = true;
    }

    protected void setSupportedHttpRetryType() {
        m_settings.m_supportedHttpRetryType = new ArrayList<HttpRetryType>();
        //Add the httpretrytype for temporarily HTTP Unavailable retry attempt
        WholeNumberIntervalList retryCodes = new WholeNumberIntervalList();
        // Only status 503 triggers this retry type. The single-code interval 503..503 also
        // excludes neighbouring 5xx codes.
        retryCodes.AddInterval(503, 503);
        // The max time to wait is set to 900 seconds in this case
        HttpRetryType temporarilyHTTPUnavailableRetryType = new HttpRetryType("TemporarilyUnavailableRetry",
                -1,
                -1,
                DEFAULT_TEMPORARILY_UNAVAILABLE_RETRY_TIMEOUT,
                false,
                false, retryCodes, null, null);
        //disable the properties that are not configurable for this type
        temporarilyHTTPUnavailableRetryType.disableProperty("MaxRetryTime");
        temporarilyHTTPUnavailableRetryType.disableProperty("MinRetryInterval");
        temporarilyHTTPUnavailableRetryType.disableProperty("IncreaseRetryIntervalAfterEachRetry");
        temporarilyHTTPUnavailableRetryType.disableProperty("OverrideRetryAfterTime");
        // The disabled properties cannot be overridden from connection settings; only the fixed
        // values passed to the constructor apply.
        temporarilyHTTPUnavailableRetryType.disableProperty("CodeRanges");

        m_settings.m_supportedHttpRetryType.add(temporarilyHTTPUnavailableRetryType);


        // Mark the option and all its postfixed keys as defined settings
        m_definedSettings.put("TemporarilyUnavailableRetry", true);
        // Every postfixed key is marked defined so that user settings such as the base name plus a
        // postfix are recognised.
        for (String keyPostFix: temporarilyHTTPUnavailableRetryType.getAllKeyPostfixes()) {
            m_definedSettings.put("TemporarilyUnavailableRetry" + keyPostFix, true);
        }

        //Add the httpretrytype for rate limit retry attempt
        WholeNumberIntervalList rateLimitRetryCodes = new WholeNumberIntervalList();
        // Only status 429 triggers this retry type.
        rateLimitRetryCodes.AddInterval(429, 429);

        HttpRetryType rateLimitRetryType = new HttpRetryType("RateLimitRetry",
                -1,
                -1,
                DEFAULT_RATE_LIMIT_RETRY_TIMEOUT,
                false,
                false, rateLimitRetryCodes, null, null);
        //disable the properties that are not configurable for this type
        rateLimitRetryType.disableProperty("MaxRetryTime");
        rateLimitRetryType.disableProperty("MinRetryInterval");
        rateLimitRetryType.disableProperty("IncreaseRetryIntervalAfterEachRetry");
        rateLimitRetryType.disableProperty("OverrideRetryAfterTime");
        rateLimitRetryType.disableProperty("CodeRanges");

        m_settings.m_supportedHttpRetryType.add(rateLimitRetryType);

        // Mark the option and all its postfixed keys as defined settings
        m_definedSettings.put("RateLimitRetry", true);
        for (String keyPostFix: rateLimitRetryType.getAllKeyPostfixes()) {
            m_definedSettings.put("RateLimitRetry" + keyPostFix, true);
        }

    }

    /**
     * Method to get the implementation specific product info helper
     *
     * @return The implementation specific product info helper.
     */
    protected ProductInfoHandler getProductInfoHandler() {
        String defaultApplicationName = null;

        // Retrieve default application name.
        try {
            // Any failure reading this property, including an absent value, gives an empty default
            // application name instead of an error.
            defaultApplicationName = getProperty(170).getString();
        } catch (Exception e) {
        	// Use empty string.
        	defaultApplicationName = "";
        }
        return new ProductInfoHandler("SimbaApacheSparkJDBCDriver.lic", "Simba Apache Spark JDBC Driver",
                defaultApplicationName, HiveJDBCCommonDriver.class);
    }

    /**
     * Method to get the log for this connection.
     *
     * @return The log for this connection.
     */
    public ILogger getConnectionLog() {
        // m_log is null when built through the SparkJDBCEnvironment constructor, so logging falls
        // back to the parent environment's log. This includes the logging call inside that
        // constructor itself.
        if (null == m_log)
        {
            return ((DSIEnvironment) getParentEnvironment()).getLog();
        }
        else
        {
            return m_log;
        }
    }

    /**
     * Method to get the default connection log file name.
     *
     * @return The default connection log file name.
     */
    protected String getConnectionLogFileName()
    {
        // A branding-supplied file name replaces the built-in prefix whenever it is non-null.
        if (null != BrandingPreferences.defaultConnectionLogFileName) {
                return BrandingPreferences.defaultConnectionLogFileName;
        }

        return "SparkJDBC_connection_";
    }

    // -----------------------------------------------------------------------------------------------------------------
    // METHODS USED FOR UPDATE CONNECTION SETTINGS(OVERRIDE FROM HIVECOMMONCONNECTION)
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * Updates and sets any default connection settings.
     * @param in_settings currrent settings to be changed
     * @param in_connSettings setting defined by user
     * @param out_response response map with settings that need to change
     * @return Map <SettingName, SettingNewValue> If the setting is already defined, do nothing.
     *                                            If the setting is not defined yet, set it to defaults.
     *                                            If the setting is invalid, set it to defaults.
     */
    public ConnSettingResponseMap updateConnectionSettings(final HiveJDBCSettings in_settings,
    		final ConnSettingRequestMap in_connSettings,
    		final ConnSettingResponseMap out_response) {

    	//These should be validated before the SSL settings
    	
    	verifyOptionalSetting("DecimalColumnScale", in_connSettings, out_response);

    	//Check whether hiveservertype is specified.
    	verifyRequiredSetting("HiveServerType", in_connSettings, out_response);
    	
    	// This records whether the user chose an AuthMech. A defaulted AuthMech relaxes the UID
    	// checks below.
    	boolean authMechSet = false;
    	if(null == in_settings.m_authMech){
    		//Default to UIDPWD if transport mode is HTTP and SASL_PLAIN_UID otherwise
    		if(TransportMode.HTTP == in_settings.m_transportMode){
    			in_settings.m_authMech = AuthMech.UIDPWD;
    		} else {
    			in_settings.m_authMech = AuthMech.SASL_PLAIN_UID;
    		}
    	} else {
    		authMechSet = true;
    	}

    	// AOSS service discovery always uses HiveServer2
    	if(ServiceDiscoveryMode.AOSS.equals(in_settings.m_serviceDiscoveryMode)) {
    		// This runs before the HiveServer2 test below, so AOSS connections always get the
    		// HiveServer2 auth and SSL checks.
    		in_settings.m_hiveServerType = HiveServerType.HiveServer2;
    	}
   
		// Auth and SSL settings are checked only for HiveServer2; other server types return with
		// just the first two checks.
		if(HiveServerType.HiveServer2 == in_settings.m_hiveServerType){
			           
			/* === Below are all the settings that depends on AUTHMECH && SSL ===*/
		    if(AuthMech.NOAUTH_SSL == in_settings.m_authMech){
		    	// SSL is switched on here so the SSL option checks at the end of this block apply.
		    	in_settings.m_serverSSLSettings.m_enableSSL = true;
		    }

		    if(AuthMech.SASL_PLAIN_UIDPWD_SSL == in_settings.m_authMech){
		    	in_settings.m_serverSSLSettings.m_enableSSL = true;
		    	// The mechanism is rewritten to UIDPWD with SSL on. Because this runs before the
		    	// UIDPWD check, that check then covers it too.
		    	in_settings.m_authMech = AuthMech.UIDPWD;
		    }
		    
		    //If UID/PWD, verify which UID parameter is set
		    if(AuthMech.UIDPWD == in_settings.m_authMech){
		    	//if AuthMech was not set and transport is not HTTP, UID and PWD are optional.
		    	if(!(authMechSet || TransportMode.HTTP == in_settings.m_transportMode)) {
		    		verifyOptionalSetting("UID", in_connSettings, out_response);
		    		verifyOptionalSetting("PWD", in_connSettings, out_response);
		    	} else {
		    		// A branding default UID makes UID optional, but PWD stays required.
		    		if(null != BrandingPreferences.defaultUID) {
		    			verifyOptionalSetting("UID", in_connSettings, out_response);
		    		} else {
		    			verifyRequiredSetting("UID", in_connSettings, out_response);
		    		}
		    		verifyRequiredSetting("PWD", in_connSettings, out_response); 
		    	}
		    }

			if(AuthMech.SASL_PLAIN_UID == in_settings.m_authMech){
		    	// UID is required only when SASL_PLAIN_UID was chosen explicitly, not when it came
		    	// from the non-HTTP default.
		    	if(authMechSet) {
		    		verifyRequiredSetting("UID", in_connSettings, out_response);
		    	} else {
		    		verifyOptionalSetting("UID", in_connSettings, out_response);
		    	}
			}

			// Only the host FQDN and service name are mandatory for Kerberos.
			if(AuthMech.SASL_KERBEROS == in_settings.m_authMech){
		        verifyOptionalSetting("KrbRealm", in_connSettings, out_response);
		        verifyRequiredSetting("KrbHostFQDN", in_connSettings, out_response);
		        verifyRequiredSetting("KrbServiceName", in_connSettings, out_response);
		        verifyOptionalSetting("krbAuthType", in_connSettings, out_response);
			}

			// The SSL options are reported only when SSL is enabled, whether by the user or by the
			// two mechanisms above.
			if(in_settings.m_serverSSLSettings.m_enableSSL){
				verifyOptionalSetting("SSLKeyStore", in_connSettings, out_response);
				verifyOptionalSetting("SSLKeyStorePwd", in_connSettings, out_response);
				verifyOptionalSetting("SSLTrustStore", in_connSettings, out_response);
				verifyOptionalSetting("SSLTrustStorePwd", in_connSettings, out_response);
				verifyOptionalSetting("AllowSelfSignedCerts", in_connSettings, out_response);
				verifyOptionalSetting("CAIssuedCertNamesMismatch", in_connSettings, out_response);
			}
		}

    	return out_response;
    }
    /**
     * Sets the default connection properties.
     *
     * @throws ErrorException Occurs when an error occurs while setting the connection properties.
     */
    @Override
    protected void setDefaultProperties() throws ErrorException{
    	try{
    		this.setProperty(40, new Variant(Variant.TYPE_WSTRING, "N" ));
    		// Any failure, here or in the base defaults, is rethrown as
    		// CONN_DEFAULT_PROP_SETTING_ERR carrying only the message.
    		super.setDefaultProperties();
    	} catch (Exception e) {
        	throw HiveJDBCCommonDriver.s_HiveMessages.createGeneralException(
        			HiveJDBCMessageKey.CONN_DEFAULT_PROP_SETTING_ERR.name(), e.getMessage());
    	}
    }

    @Override
    protected void doReset() throws ErrorException{
    	// A reset restores the Spark-specific defaults, including the catalog and the case flag
    	// from construction.
    	setImplementationDefaultSettings();
    }

    /**
     * @return The custom scalar function factory; none for this driver.
     */
    public IHiveCustomScalarFnFactory getScalarFnHelper() {
        return null;
    }

    @Override
    protected void setDefaultPort() {
        // This only logs; no default port is assigned here.
        LogUtilities.logFunctionEntrance(getConnectionLog());
    }


    /**
     * Method to read service discovery settings
     * @param in_serviceDiscoveryMode ServiceDiscoveryMode setting defined by user
     * @param in_connSettingsMap The map contains all connection settings.
     * @return Whether it has read any service discovery setting.
     * @throws ErrorException If the service discovery setting error occurs.
     */
    @Override
    protected boolean readServiceDiscoverySettings(final String in_serviceDiscoveryMode,
                                                   final ConnSettingRequestMap in_connSettingsMap)
            throws ErrorException {
        Variant aossStatusEndPoints = getOptionalSetting("AOSSStatusEndpoints", in_connSettingsMap);

        // AOSS is selected if either the endpoints key is present or the mode names AOSS, compared
        // case-insensitively. It is used only if the factory supports it; otherwise the base
        // handling runs.
        if (null != aossStatusEndPoints ||
                ServiceDiscoveryMode.AOSS.name().equalsIgnoreCase(in_serviceDiscoveryMode)) { // Read AOSS setting.
            // Make sure the implementation supports AOSS setting.
            if (m_factory.supportServiceDiscoveryMode(ServiceDiscoveryMode.AOSS, getConnectionLog())) {

                setAOSSServiceDiscovery(in_connSettingsMap, aossStatusEndPoints);
                return true;
            } else {
                //AOSS not supported, fall back to the default handling
                return super.readServiceDiscoverySettings(in_serviceDiscoveryMode, in_connSettingsMap);
            }

        } else {
            return super.readServiceDiscoverySettings(in_serviceDiscoveryMode, in_connSettingsMap);
        }
    }

    /**
     * Method to read and set expected values for AOSS setting
     * @param in_connSettingsMap The map contains all connection settings.
     * @throws ErrorException
     */
    protected void setAOSSServiceDiscovery(final ConnSettingRequestMap in_connSettingsMap, Variant in_AOSSStatusEndPoints) throws ErrorException {
        // Both keys are recorded as defined because AOSS sets them itself.
        m_definedSettings.put("AOSSStatusEndpoints", true);
        m_settings.m_serviceDiscoveryMode = ServiceDiscoveryMode.AOSS;
        String AOSSStatusEndPoints = (null == in_AOSSStatusEndPoints) ? null : in_AOSSStatusEndPoints.getString();

        //AOSS requires hiveservertype HS2
        this.m_definedSettings.put("HiveServerType", true);
        // This mirrors updateConnectionSettings, where AOSS also forces HiveServer2.
        m_settings.m_hiveServerType = HiveServerType.HiveServer2;

        try {
            // A comma-separated list becomes an array with no trimming, e.g. "h1:80,h2:80" gives
            // ["h1:80", "h2:80"].
            String[] endpoints = AOSSStatusEndPoints.split(",");
            m_settings.m_serviceDiscoveryEndpoints = endpoints;
        } catch (Exception e) {
            ErrorException err = HiveJDBCCommonDriver.s_HiveMessages.
                    createGeneralException(HiveJDBCMessageKey.CONN_DYNAMIC_DISCOVERY_GENERAL_ERROR.name(),
                            new String[] {ServiceDiscoveryMode.AOSS.toString(), e.getMessage()});
            err.initCause(e);
            throw err;
        }

        // AOSSStatusRequestTimeout setting.
        Variant aossStatusRequestTimeout = getOptionalSetting("AOSSStatusRequestTimeout", in_connSettingsMap);
        if(null != aossStatusRequestTimeout) {
            try{
                // The timeout is given in seconds and stored in milliseconds, e.g. 5 gives 5000.
                // Zero is accepted as-is; a negative value warns and falls back to 30000 ms.
                if (aossStatusRequestTimeout.getInt() >= 0) {
                    m_settings.m_AOSSSocketTimeout = aossStatusRequestTimeout.getInt() * 1000;
                } else {
                    if (null != getWarningListener()) {
                        getWarningListener()
                                .postWarning(
                                        new Warning(
                                                WarningCode.GENERAL_WARNING ,
                                                101,
                                                HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR.name(),
                                                new String[]{aossStatusRequestTimeout.getString(),"AOSSStatusRequestTimeout", String.valueOf(30000)}
                                        )
                                );
                    }
                    // Set default value when the property input value is invalid.
                    m_settings.m_AOSSSocketTimeout = 30000;
                }
            } catch (Exception e) {
                // A non-integer timeout gets the same warning and the same 30000 ms default as a
                // negative one.
                if (null != getWarningListener()) {
                    getWarningListener()
                            .postWarning(
                                    new Warning(
                                            WarningCode.GENERAL_WARNING ,
                                            101,
                                            HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR.name(),
                                            new String[]{aossStatusRequestTimeout.getString(),"AOSSStatusRequestTimeout", String.valueOf(30000)}
                                    )
                            );
                }
                // Set default value when the property input value is invalid.
                m_settings.m_AOSSSocketTimeout = 30000;
            }

        } else {
            // Set default value when the property is unspecified by user.
            m_settings.m_AOSSSocketTimeout = 30000;
        }

        //AOSS AuthMech.
        Variant authMech = getOptionalSetting("AOSS_AuthMech", in_connSettingsMap);
        if(null != authMech){
            // NOAUTH is the fallback. Since out starts at -1, an unparsable value fails the range
            // check below and stays NOAUTH.
            m_settings.m_AOSS_authMech = AuthMech.NOAUTH;
            int out = -1;
            try{
                out = authMech.getInt();
            }catch (Exception e) {
                if (null != getWarningListener()) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING , 101,
                                    HiveJDBCMessageKey.CONN_AUTH_MECH_SET_TO_DEFAULT.name(),
                                    new String[] {m_settings.m_authMech.toString()})
                    );
                }
            }

            // The number is used as an ordinal into AuthMech.values(). Anything outside 0 to
            // length-1 keeps NOAUTH.
            if(out < AuthMech.values().length && out >=0 ) {
                m_settings.m_AOSS_authMech = AuthMech.values()[out];
            }

            if(AuthMech.SASL_KERBEROS == m_settings.m_AOSS_authMech){
                throw HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(HiveJDBCMessageKey.UNSUPPORTED_OPERATION_ERR.name(),
                                new String[]{"Authentication via Kerberos is not supported for AOSS endpoint."});
            }

            // Only UIDPWD and NOAUTH are accepted for AOSS. Any other mechanism posts a warning
            // and is forced to NOAUTH, with a second warning.
            if(!(AuthMech.UIDPWD == m_settings.m_AOSS_authMech || AuthMech.NOAUTH == m_settings.m_AOSS_authMech)) {
                if (null != getWarningListener()) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING , 101,
                                    HiveJDBCMessageKey.CONN_INVALID_AUTH_MECH_ERROR.name(),
                                    new String[] {m_settings.m_authMech.toString()})
                    );
                }
                m_settings.m_AOSS_authMech = AuthMech.NOAUTH;
                if (null != getWarningListener()) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING , 101,
                                    HiveJDBCMessageKey.CONN_AUTH_MECH_SET_TO_DEFAULT.name(),
                                    new String[] {m_settings.m_AOSS_authMech.toString()})
                    );
                }
            }
        }
        // This is marked defined even when AOSS_AuthMech was absent, in which case the AOSS
        // mechanism is not assigned here.
        m_definedSettings.put("AOSS_AuthMech", true);
    }

}
