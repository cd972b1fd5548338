package com.brameto.spark.hivecommon.core;

import com.brameto.spark.dsi.core.impl.DSIDriverSingleton;
import com.brameto.spark.dsi.core.impl.DSILogger;
import com.brameto.spark.dsi.core.interfaces.IEnvironment;
import com.brameto.spark.dsi.core.interfaces.IStatement;
import com.brameto.spark.dsi.core.utilities.ClientInfoData;
import com.brameto.spark.dsi.core.utilities.ConnSettingRequestMap;
import com.brameto.spark.dsi.core.utilities.ConnSettingResponseMap;
import com.brameto.spark.dsi.core.utilities.Variant;
import com.brameto.spark.dsi.exceptions.BadAuthException;
import com.brameto.spark.dsi.exceptions.IncorrectTypeException;
import com.brameto.spark.hivecommon.AuthMech;
import com.brameto.spark.hivecommon.BrandingPreferences;
import com.brameto.spark.hivecommon.HiveJDBCCasePreservingAlias;
import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.hivecommon.HiveServerType;
import com.brameto.spark.hivecommon.IServerVersion;
import com.brameto.spark.hivecommon.KrbAuthType;
import com.brameto.spark.hivecommon.ServiceDiscoveryMode;
import com.brameto.spark.hivecommon.TransportMode;
import com.brameto.spark.hivecommon.api.HS2Client;
import com.brameto.spark.hivecommon.api.IHiveClient;
import com.brameto.spark.hivecommon.api.IHiveClientFactory;
import com.brameto.spark.hivecommon.api.SSOSAMLSettings;
import com.brameto.spark.hivecommon.api.TEHTTPSettings;
import com.brameto.spark.hivecommon.api.ZookeeperSettings;
import com.brameto.spark.hivecommon.dataengine.IHiveCustomScalarFnFactory;
import com.brameto.spark.hivecommon.exceptions.HiveJDBCMessageKey;
import com.brameto.spark.hivecommon.utils.HiveCommonConnectionUtils;
import com.brameto.spark.hivecommon.utils.HiveCommonGSSCredentialMap;
import com.brameto.spark.hivecommon.utils.HiveCommonQueryTranslationUtils;
import com.brameto.spark.jdbc.common.CommonCoreUtils;
import com.brameto.spark.jdbc.common.CustomNetworkHooksSettings;
import com.brameto.spark.jdbc.common.OAuthFlow;
import com.brameto.spark.jdbc.common.OAuthSettings;
import com.brameto.spark.jdbc.common.ProductInfoHandler;
import com.brameto.spark.jdbc.common.ProxySettings;
import com.brameto.spark.jdbc.common.SSLSettings;
import com.brameto.spark.jdbc.core.DSConnectionUtils;
import com.brameto.spark.jdbc.core.LoginTimeoutConnection;
import com.brameto.spark.jdbc.exceptions.CommonJDBCMessageKey;
import com.brameto.spark.jdbc.utils.ParseQueryUtils;
import com.brameto.spark.jdbc42.internal.apache.hive.service.rpc.thrift.TProtocolVersion;
import com.brameto.spark.jdbc42.internal.apache.thrift.transport.TTransportException;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.LogLevel;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.Warning;
import com.brameto.spark.support.WarningCode;
import com.brameto.spark.support.exceptions.ClientInfoException;
import com.brameto.spark.support.exceptions.DiagState;
import com.brameto.spark.support.exceptions.ErrorException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.ietf.jgss.GSSCredential;

/**
 * 表示到数据源的每连接（per-connection）会话，包含与指定数据源的物理连接。
 * 仅维护与每一次连接请求相关的部分信息。
 */
public abstract class HiveJDBCCommonConnection extends LoginTimeoutConnection {
    /**
     * Shown in client info in place of the OAuth access token when masking is on (see
     * setOAuthProperties), so the real token does not appear there.
     */
    private static final String MASKED_FIELD_VAL = "****";
    /**
     * Passed as the key prefix when the server SSL properties are read, so they are looked up
     * unprefixed ("ssl", "SSLTrustStore"), unlike the "AOSS_" and "OAuth_" families.
     */
    private static final String NO_PROP_KEY_PREFIX = "";

    /**
     * Socket timeout in milliseconds used while connecting when neither a login timeout nor
     * SocketTimeOut is given: 30000 ms, logged as 30 seconds.
     */
    public final static int DEFAULT_CONNECTION_TIMEOUT = 30000;

    /**
     * Prefix for the AOSS SSL properties read in readAOSSSettings, so for example the trust store
     * key there is "AOSS_SSLTrustStore".
     */
    private static final String AOSS_PREFIX = "AOSS_";

    /**
     * Default for MaxBytesPerFetchRequest when Arrow is on: 300 * 1000000 = 300,000,000 bytes. The
     * next constant is the floor: values under 5 * 1000000 = 5,000,000 bytes are raised to it.
     */
    private static final long DEFAULT_ARROW_FETCH_MAX_BYTES = 300 * 1000000;
    private static final long MIN_ARROW_FETCH_MAX_BYTES = 5 * 1000000;

    /**
     * Java major version at or below which the Netty reflection property is not set by default;
     * parseJavaMajorVersion must return more than 8 for the default to be true.
     */
    private static final int JDK_8_MAJOR_VER = 8;

    /**
     * Default FetchHeartbeatInterval: 30 * 1000 = 30000, in the same units that
     * readOptionalPositiveIntegerSetting returns for that key.
     */
    private static final int DEFAULT_HEART_BEAT_INTERVAL = 30 * 1000;

    /**
     * Indexes into the two-element array returned by readOptionalBooleanIfSet: slot 0 says whether
     * a valid 0 or 1 was read, and slot 1 holds the resulting value.
     */
    private static final int CONN_SETTING_WAS_READ_IDX = 0;
    private static final int CONN_SETTING_VALUE_IDX = 1;

    /**
     * Process-wide counter appended to each connection log name. It is read and incremented inside
     * the s_loggerLock block, so two connections created at once get different suffixes, for
     * example 0 and 1.
     */
    protected static int s_connectionID = 0;
    /**
     * Guards s_connectionID and the one-time creation of m_log in createConnectionLog.
     */
    protected static Object s_loggerLock = new Object();

    protected ILogger m_log;
    /**
     * Replaced with a new object at the start of each establishConnection call. Until then it is
     * null, so methods that read it, such as isAlive and toNativeSQL, need a connection to have
     * been established first.
     */
    protected HiveJDBCSettings m_settings;
    /**
     * Null until establishConnection creates it through the factory, which is why disconnect
     * checks for null. getClient and getHiveClient return this same reference.
     */
    protected IHiveClient m_hiveClient;
    /**
     * Created in the constructor and handed out by getThreadPool for running statements. close
     * shuts it down, after which it accepts no new tasks.
     */
    private ExecutorService m_threadPool;
    /**
     * Taken from the driver singleton in the constructor. It creates m_hiveClient and answers
     * which service discovery modes are supported in updateConnectionSettings.
     */
    protected IHiveClientFactory m_factory;
    /**
     * Kept from establishConnection so createStatement can pass the same properties to every
     * statement. It is null if createStatement runs before a connection is established.
     */
    private ConnSettingRequestMap m_requestMap;

    /**
     * True only when AuthMech parsed to a known mechanism. rectifyAuthMech can reset it when it
     * replaces the mechanism. It decides whether UID and PWD are required (true) or fall back to
     * "anonymous" (false).
     */
    private boolean m_authMechSpecifiedByUser = false;
    /**
     * True only when transportMode is one of http, binary or sasl. rectifyAuthMech uses it to
     * choose between validating the AuthMech against that mode and picking the transport from the
     * mechanism.
     */
    private boolean m_transportModeSpecifiedByUser = false;

    /**
     * Read only in rectifyAuthMech: with no transportMode given, UIDPWD is moved to binary
     * transport only while this is false. It is not reassigned in this class.
     */
    private boolean m_useSasl = true;

    /*
     * 记录在处理连接设置时已被读取（已定义）的属性键，键名不区分大小写。
     * 不在此映射中的属性（除非属于非SSP列表或前缀）将作为服务器端属性（SSP）处理。
     */
    protected Map<String, Boolean> m_definedSettings;

    /**
     * 建立新的连接会话。
     *
     * @param environment
     *            父环境对象。
     */
    protected HiveJDBCCommonConnection(IEnvironment environment)
            throws ErrorException {
        super(environment);
        // Case-insensitive ordering makes "host", "HOST" and "Host" the same entry, so a key
        // marked as defined here is excluded from the server-side property map whatever case the
        // user wrote it in.
        m_definedSettings = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // Runs before the thread pool and factory exist. It needs only the driver singleton, and
        // it throws CONN_DEFAULT_PROP_SETTING_ERR if any property cannot be set.
        setDefaultProperties();
        // Core size 0 with a SynchronousQueue means no task waits in a queue: each submitted task
        // must be taken by a thread at once. The 60-second argument with TimeUnit.SECONDS sets how
        // long idle threads stay alive.
        m_threadPool = new ThreadPoolExecutorExt(0, Integer.MAX_VALUE, 60L,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        // The driver singleton must be a HiveJDBCCommonDriver, otherwise the cast throws
        // ClassCastException.
        m_factory = ((HiveJDBCCommonDriver) (DSIDriverSingleton.getInstance()))
                .getClientFactory();
    }

    /**
     * 取消授权令牌。
     */
    public void cancelDelegationToken(String tokenStr)
            throws ErrorException {
        // Only an HS2Client can cancel tokens. For any other client the UNSUPPORTED_OPERATION_ERR
        // thrown here goes to the ErrorException catch below and is rethrown unchanged, not
        // wrapped as a cancel error.
        try {
            //向服务器发送取消授权令牌的请求。
            if (m_hiveClient instanceof HS2Client) {
                ((HS2Client) m_hiveClient).cancelDelegationToken(tokenStr);
            } else {
                throw HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.UNSUPPORTED_OPERATION_ERR
                                        .name(), "cancelDelegationToken");
            }
        } catch (ErrorException e) {
            // Rethrown as is so that errors already carrying a message key, from the client or the
            // unsupported branch, are not re-wrapped under CANCEL_DELEGATION_TOKEN_ERR.
            throw e;
        } catch (Exception e) {
            // Other failures are wrapped with their message as parameter, and the original is kept
            // as the cause.
            ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                    .createGeneralException(
                            HiveJDBCMessageKey.CANCEL_DELEGATION_TOKEN_ERR
                                    .name(), new String[] {e.getMessage()});
            ee.initCause(e);
            throw ee;
        }
    }

    /* 重写的方法 */
    @Override
    public void close() {
        LogUtilities.logFunctionEntrance(getConnectionLog());
        // Stops the pool from taking new statement tasks. The Hive session is disconnected
        // separately, in disconnect.
        m_threadPool.shutdown();
    }

    @Override
    public IStatement createStatement() throws ErrorException {
        LogUtilities.logFunctionEntrance(getConnectionLog());
        // Each statement gets the request map saved by establishConnection, so statements see the
        // same connection properties, including those collected as server-side properties.
        return new HiveJDBCStatement(this, m_requestMap);
    }

    @Override
    public void disconnect() throws ErrorException {
        LogUtilities.logFunctionEntrance(getConnectionLog());
        // Guards the case where establishConnection failed or never ran, leaving no client to
        // disconnect.
        if( m_hiveClient != null )
            m_hiveClient.disconnect();
    }

    /**
     *验证提供的连接属性，验证所需的属性是否都已指定，并用提供的参数以及默认值填充设置映像。
     *然后建立到服务器的物理连接，并尝试打开一个会话。
     *
     * @param requestMap 用于建立连接的属性-值映像。
     * @param loginTimeout 登录超时（秒）。
     * @throws ErrorException 用户错误
     * @throws BadAuthException 身份验证错误
     */
    @Override
    public void establishConnection(
            ConnSettingRequestMap requestMap, int loginTimeout)
            throws ErrorException, BadAuthException {
        // 隐藏getClientInfo中的字段。
        requestMap.setHiddenKey("Auth_AccessToken");

        //记录。
        CommonCoreUtils.logConnectionFunctionEntrance(getConnectionLog(), requestMap,
                2,
                6,
                21, 1039);

        // 保存请求的设置图，用于创建语句。
        m_requestMap = requestMap;

        // A fresh settings object per call, with its HTTP, ZooKeeper and SSO sub-settings created
        // before setImplementationDefaultSettings. The subclass hook can then write defaults into
        // those sub-objects without creating them itself.
        m_settings = new HiveJDBCSettings();
        m_settings.m_thriftHTTPSettings = new TEHTTPSettings();
        m_settings.m_zookeeperSettings = new ZookeeperSettings();
        m_settings.m_ssoSamlSettings = new SSOSAMLSettings();

        //箭头序列化的默认值取决于驱动程序是否支持。
        m_settings.m_enableArrow = ((HiveJDBCCommonDriver)(DSIDriverSingleton.getInstance())).supportsArrowSerialization();

        // Zero means no byte limit has been chosen yet. It is replaced by a value of at least
        // 5,000,000 only if EnableArrow is still true after the properties are read further down.
        m_settings.m_arrowMaxBytesPerFetch = 0;
        m_settings.m_arrowTimestampAsString = true;

        //由子类设置实现相关的默认值。
        setImplementationDefaultSettings();
        // Must run before HiveCommonConnectionUtils.readHttpRetrySettings further down, which
        // reads m_supportedHttpRetryType to decide which retry settings it accepts.
        setSupportedHttpRetryType();

        // 阅读主机属性。注：端口在后面的阶段准备阅读。
        //由于这在DSI中是必需的，不需要我们阅读它的价值。
        m_definedSettings.put("Host",true);

        //读数据库类型。
        m_settings.m_connDBType = getRequiredSetting("DatabaseType",
                requestMap).getString();
        // DatabaseType is fetched with getRequiredSetting. Its string value is kept for the rest
        // of the connection, and the key is marked so it is not sent as a server-side property.
        m_definedSettings.put("DatabaseType",true);

        // 设置连接的默认属性。
        m_settings.m_port = 10000;
        // These assignments run after setImplementationDefaultSettings, so any subclass default
        // for the same fields is overwritten here. The port 10000 stands only until
        // readServiceDiscoverySettings reads the real Port or a subclass default.
        m_settings.m_isConnAlive = false;
        m_settings.m_timeout = 0; // infinite timeout value
        m_settings.m_rowsFetchedPerBlock = 10000;
        m_settings.m_stringColumnSize = 255;
        m_settings.m_binaryColumnSize = 32767;
        m_settings.m_asyncExecPollInterval = 10;
        m_settings.m_authMech = AuthMech.NOAUTH;
        m_settings.m_useNativeQuery = false;
        m_settings.m_decimalColumnScale = 10; //Hive服务器默认
        m_settings.m_switchCataANDSchema = BrandingPreferences.defaultCatalogSchemaSwitch;
        m_settings.m_preparedStmtGetMetadataLimitZero = false;
        m_settings.m_columnNameAliaseCase = HiveJDBCCasePreservingAlias.SERVER_DETERMINED;
        m_settings.m_pushdownCatalogFunctionFilters = true;

        //在继续之前验证许可文件。
        validateLicenseFile();

        // OptimizedInsert is forced off and marked as defined without its value being read. A
        // user-supplied OptimizedInsert therefore has no effect and is not passed on as a
        // server-side property either.
        m_settings.m_optimizedInsert = false;
        m_definedSettings.put("OptimizedInsert",true);
        m_settings.m_stripCatalogName = true;
        m_settings.m_supportTimeOnlyTimestamp = false;
        m_settings.m_upperCaseResultSetColName = false;
        m_settings.m_automaticColumnRename = false;

        m_settings.m_tableNameColIndex = 0; // For the ShowTables call, use the first column for table name.
        m_settings.m_isTemporaryColIndex = 1; // For the ShowTables call, use the second column for isTemporary.

        m_settings.m_fetchEndWaitTime = 5;  // Default is 5 sec.
        // Starting protocol version for the session. Fields set here are the defaults the client
        // sees unless a later step or setDriverSpecificSettings changes them.
        m_settings.m_protocolVersion = TProtocolVersion.HIVE_CLI_SERVICE_PROTOCOL_V1;
        // Starts with "driver" and "url". The NonSSPs property appends to this list rather than
        // replacing it. Matching against this list in initializeSSPMap uses List.contains, which
        // is case-sensitive.
        m_settings.m_nonSSPs = new ArrayList<String>();
        m_settings.m_nonSSPs.add("driver");
        m_settings.m_nonSSPs.add("url");

        // Keeps custom HTTP header keys such as "http.header.X-Trace" out of the server-side
        // properties. NonSSPPrefixes clears this list before adding its own entries, so a user
        // list without this prefix lets header keys become server-side properties.
        m_settings.m_nonSSPPrefixes = new ArrayList<>();
        m_settings.m_nonSSPPrefixes.add("http.header.");

        m_settings.m_setFetchSizeTakesPrecedence = true;
        m_settings.m_enableSetFetchSizeTesting = false;
        // Zero until ExpectedFetchSize is read further down, where the default becomes
        // RowsFetchedPerBlock as read by then.
        m_settings.m_expectedFetchSize = 0;

        // 解析HS2服务器版本。
        m_settings.m_serverVersion = m_settings.m_platformVersionUtils.parseServerVersion(
                "AUTO", m_log);
        // The version parsed from "AUTO" just above is the fallback. A user-supplied ServerVersion
        // replaces it only if parseServerVersion succeeds.
        Variant serverVersion = getOptionalSetting("ServerVersion", requestMap);
        m_definedSettings.put("ServerVersion",true);
        //版本字符串无法解析时发出警告并保留默认版本。
        if (serverVersion != null) {
            try {
                // The raw string is stored before parsing, so when parsing fails
                // m_strServerVersion still holds the user's text while m_serverVersion keeps the
                // AUTO result, and a warning is posted.
                m_settings.m_strServerVersion = serverVersion.getString();
                IServerVersion parsedVersion = m_settings.m_platformVersionUtils.parseServerVersion(
                        serverVersion.getString(), m_log);
                m_settings.m_serverVersion = parsedVersion;
            } catch (Exception e) {
                if (null != getWarningListener()) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR
                                            .name(),
                                    new String[] { serverVersion.getString(),"ServerVersion"}));
                }
            }
        }

        //解析PassMaxProtocolVerInOpenSessionReq标志。
        m_definedSettings.put("PassMaxProtocolVerInOpenSessionReq",true);
        // Defaults to true. Values other than 0 or 1 keep true and post a CONN_CONF_ERROR warning
        // through readOptionalBooleanSetting rather than failing the connection.
        m_settings.m_isPassMaxProtocolVerInOpenSessionReq =  readOptionalBooleanSetting(requestMap,
                                    "PassMaxProtocolVerInOpenSessionReq", true,
                                    HiveJDBCMessageKey.CONN_CONF_ERROR);

        //设置连接的快速连接和慢速连接。
        m_settings.m_fastConnect = false;
        Variant fastConnectionVariant = getOptionalSetting("FastConnection", requestMap);
        m_definedSettings.put("FastConnection",true);
        if( fastConnectionVariant != null )
        {
            try
            {
                // Only the integer 1 turns fast connect on; 0, 2 or -1 all leave it false without
                // a warning. Only a value that cannot be read as an int posts the warning.
                boolean fastConnectFlag = ( fastConnectionVariant.getInt() == 1 );
                m_settings.m_fastConnect = fastConnectFlag;
            }
            catch( Exception e )
            {
                if (null != getWarningListener()) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR
                                            .name(),
                                    new String[] { fastConnectionVariant.getString(),"FastConnection","0, 1"}));
                }
            }
        }
        //如果未指定，则将传输模式属性设置为默认值。
        Variant transportModeVariant = getOptionalSetting("transportMode", requestMap);
        m_definedSettings.put("transportMode",true);
        if( transportModeVariant != null )
        {
            try
            {
                String transportMode = transportModeVariant.getString();
                // Set before the value is matched and cleared again if the text is not recognised.
                // Matching ignores case: "HTTP" gives HTTP, while "websocket" falls back to SASL
                // with a warning, and the transport then counts as not user-specified.
                m_transportModeSpecifiedByUser = true;
                if (transportMode.equalsIgnoreCase("http")) {
                    m_settings.m_transportMode = TransportMode.HTTP;
                } else if (transportMode.equalsIgnoreCase("binary")) {
                    m_settings.m_transportMode = TransportMode.BINARY;
                } else if (transportMode.equalsIgnoreCase("sasl")) {
                    m_settings.m_transportMode = TransportMode.SASL;
                } else {
                    //默认传输模式
                    m_settings.m_transportMode = TransportMode.SASL;
                    m_transportModeSpecifiedByUser = false;
                    if (null != getWarningListener()) {
                        getWarningListener().postWarning(
                                new Warning(
                                        WarningCode.GENERAL_WARNING,
                                        101,
                                        HiveJDBCMessageKey.CONN_INVALID_TRANSPORT_MODE_ERROR
                                                .name(),
                                        new String[] { transportModeVariant.getString()}));
                    }
                }
            }
            catch( Exception e )
            {
                // 默认传输模式
                m_settings.m_transportMode = TransportMode.SASL;
                m_transportModeSpecifiedByUser = false;
                if (null != getWarningListener()) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    HiveJDBCMessageKey.CONN_INVALID_TRANSPORT_MODE_ERROR
                                            .name(),
                                    new String[] { transportModeVariant.getString()}));
                }
            }
        }
        else
        {
            // set the default transport mode.
            m_settings.m_transportMode = TransportMode.SASL;
        }

        // Http Path
        if( TransportMode.HTTP == m_settings.m_transportMode ) {

            //读取HTTP路径。
            Variant httpPathVariant = getOptionalSetting("httpPath", requestMap);
            // This key and the user-agent keys below are marked as defined only in HTTP mode. In
            // binary or SASL mode a supplied httpPath stays unmarked and ends up among the
            // server-side properties.
            m_definedSettings.put("httpPath",true);
            if (httpPathVariant != null) {
                m_settings.m_httpPath = httpPathVariant.getString();
            }

            // Only the presence of UseLegacyUserAgent counts; any value, even 0, selects the
            // legacy agent. In that case UserAgentEntry is neither read nor marked, so a supplied
            // UserAgentEntry is passed on as a server-side property.
            Variant legacyUserAgentVar = getOptionalSetting(
                    "UseLegacyUserAgent",
                    requestMap);
            m_definedSettings.put("UseLegacyUserAgent", true);
            if (legacyUserAgentVar != null) {
                m_settings.m_thriftHTTPSettings.setLegacyUserAgent();
            } else {
                Variant userAgentForEntry = getOptionalSetting(
                        "UserAgentEntry", requestMap);
                m_definedSettings.put("UserAgentEntry", true);
                if(null != userAgentForEntry){
                    m_settings.m_thriftHTTPSettings.setUserAgentEntry(userAgentForEntry);
                }
            }

            // Defaults to whatever the HTTP settings already hold, which
            // setImplementationDefaultSettings may have set. A bad value keeps that default and
            // posts a warning.
            m_settings.m_thriftHTTPSettings.m_enableSessionTag = readOptionalBooleanSetting(
                    requestMap, "EnableThriftSessionTag",
                    m_settings.m_thriftHTTPSettings.m_enableSessionTag,
                    HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);

            // Copies every "http.header."-prefixed property into the HTTP settings as a custom
            // header; see setCustomHTTPHeaders for how names are cut.
            setCustomHTTPHeaders(requestMap);
        }

        // Sets the host, port and discovery mode. This must come before the KrbHostFQDN "_HOST"
        // replacement and the AOSS check below, which both read m_host or m_serviceDiscoveryMode.
        readServiceDiscoverySettings(requestMap);

        //读取AuthMech属性。
        Variant connAuthMech = getOptionalSetting("AuthMech",
                requestMap);
        m_definedSettings.put("AuthMech",true);

        if (connAuthMech != null) {
            try {
                // An integer with no matching mechanism gives null. That leaves NOAUTH, set
                // earlier, in place with the mechanism counted as not user-specified, and posts no
                // warning.
                AuthMech authmech = AuthMech.getAuthMech(connAuthMech
                        .getInt());
                //读到一个有效的AuthMech
                if ( null != authmech ) {
                    m_settings.m_authMech = authmech;
                    m_authMechSpecifiedByUser = true;
                    //处理其他一些需要处理的附加设置。
                    rectifyAuthMech(m_settings);
                }
            } catch (Exception e) {
                // 不能映射到AuthMech，将其设置为与版本相关的默认值。
                if ( e instanceof ErrorException ) {
                    // Throw the exception if it has been generated in the rectifyAuthMech() method.
                    throw (ErrorException)e;
                }
                // A value that cannot be read or mapped, and does not raise an ErrorException,
                // falls back to the version-dependent default mechanism and posts
                // CONN_AUTH_MECH_SET_TO_DEFAULT with the chosen mechanism.
                m_settings.m_authMech = m_settings.m_platformVersionUtils.resolveDefaultAuthMech(m_settings);
                m_authMechSpecifiedByUser = false;
                if (null != getWarningListener())
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    HiveJDBCMessageKey.CONN_AUTH_MECH_SET_TO_DEFAULT
                                            .name(), new String[] { m_settings.m_authMech.toString()}));

            }
        } else {
            //如果没有指定AuthMech，使用与版本相关的默认值。
            m_settings.m_authMech = m_settings.m_platformVersionUtils.resolveDefaultAuthMech(m_settings);
            // With no AuthMech, the default comes from the platform version utilities. If that
            // default is NOAUTH, the transport is switched to binary even when the user asked for
            // http or sasl.
            m_authMechSpecifiedByUser = false;
            LogUtilities
                    .logInfo("Auth Mech is set to default: " + m_settings.m_authMech,
                            m_log);

            // NOAUTH使用binary传输模式
            if (AuthMech.NOAUTH == m_settings.m_authMech)
                m_settings.m_transportMode = TransportMode.BINARY;
        }

        //读取代理服务器设置。
        m_settings.m_proxySettings = new ProxySettings();
        // Fills the ProxySettings object from the request. The proxy keys are marked just below so
        // that none of them, password included, reach the server-side property map.
        DSConnectionUtils.readProxySettings(requestMap,
                m_settings.m_proxySettings);

        //代理属性已在上面读取，标记为已定义，以免作为SSP处理。
        m_definedSettings.put("ProxyUid",true);
        m_definedSettings.put("ProxyPwd",true);
        m_definedSettings.put("UseProxy",true);
        m_definedSettings.put("ProxyType",true);
        m_definedSettings.put("ProxyHost",true);
        m_definedSettings.put("ProxyPort",true);
        m_definedSettings.put("ProxyAuth",true);

        m_settings.m_useResolvedHostname = false;
        // Only the presence of a key in m_definedSettings matters, because initializeSSPMap tests
        // containsKey. The false value still keeps UseResolvedHostname out of the server-side
        // properties.
        m_definedSettings.put("UseResolvedHostname", false);
        Variant useResolvedHostnameSetting = getOptionalSetting("UseResolvedHostname", requestMap);
        if (null  != useResolvedHostnameSetting) {
            try {
                // 1 turns hostname resolution on and any other integer leaves it off. A value that
                // cannot be read as an int fails the connection with CONN_CONF_ERROR listing the
                // allowed values "0 , 1".
                int useResolvedHostname = useResolvedHostnameSetting.getInt();
                if (1 == useResolvedHostname) {
                    m_settings.m_useResolvedHostname = true;
                }
            } catch (Exception e) {
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_CONF_ERROR
                                        .name(),
                                new String[]{"UseResolvedHostname",
                                        useResolvedHostnameSetting.getString(), "0 , 1"});
                ee.initCause(e);
                throw ee;
            }
        }

        /* 从DSN设置目录或架构名称。未设置或为NULL时使用默认值。*/
        Variant ConnCatalogStr = getOptionalSetting("ConnCatalog", requestMap);
        m_definedSettings.put("ConnCatalog",true);
        if( null != ConnCatalogStr ) {
            // The literal "NULL", in any case, is treated like an absent value: the catalog
            // becomes the platform catalog and is flagged as not set by the user, which later
            // catalog handling can check.
            if( !ConnCatalogStr.getString().equalsIgnoreCase("NULL")) {
                m_settings.m_catalog = ConnCatalogStr.getString();
                m_settings.m_catalogSetByUser = true;
            }
            else { // If ConnCatalog==NULL, then use default catalog.
                m_settings.m_catalog = m_settings.m_platformCatalog;
                m_settings.m_catalogSetByUser = false;
                LogUtilities.logInfo("Catalog is set to default: " + m_settings.m_catalog, m_log);
            }
        }
        else { // If ConnCatalog is not set, then use default catalog.
            m_settings.m_catalog = m_settings.m_platformCatalog;
            m_settings.m_catalogSetByUser = false;
            LogUtilities.logInfo("Catalog is set to default: " + m_settings.m_catalog, m_log);
        }

        Variant ConnSchemaStr = getOptionalSetting("ConnSchema", requestMap);
        m_definedSettings.put("ConnSchema",true);
        if( null != ConnSchemaStr ) {
            // Same rule as ConnCatalog: a missing value or "null" in any case gives the schema
            // "default". Any other text, including an empty string, is used as given.
            if( !ConnSchemaStr.getString().equalsIgnoreCase("NULL"))
                m_settings.m_Schema = ConnSchemaStr.getString();
            else { // If ConnSchema==NULL, then use default schema.
                m_settings.m_Schema = "default";
                LogUtilities.logInfo("Schema is set to default: " + m_settings.m_Schema, m_log);
            }
        }
        else { // If ConnSchema is not set, then use default schema.
            m_settings.m_Schema = "default";
            LogUtilities.logInfo("Schema is set to default: " + m_settings.m_Schema, m_log);
        }

        Variant KrbHostFQDN = getOptionalSetting("KrbHostFQDN", requestMap);
        m_definedSettings.put("KrbHostFQDN",true);
        if( KrbHostFQDN != null ) {
            // The "_HOST" placeholder is replaced with the configured host only when no service
            // discovery is used, because only then is m_host a single known server. With ZooKeeper
            // or AOSS it stays "_HOST".
            m_settings.m_krbHostFQDN = KrbHostFQDN.getString();

            // Without service discovery, _HOST is replaced with the configured host.
            if ( ServiceDiscoveryMode.NO_SERVICE_DISCOVERY == m_settings.m_serviceDiscoveryMode
                    && m_settings.m_krbHostFQDN.equals("_HOST") ) {
                m_settings.m_krbHostFQDN = m_settings.m_host;
            }
        }

        Variant KrbRealm = getOptionalSetting(
                "KrbRealm", requestMap);
        m_definedSettings.put("KrbRealm",true);
        if( KrbRealm != null ) {
            m_settings.m_krbRealm = KrbRealm.getString();
        }

        Variant KrbServiceName = getOptionalSetting(
                "KrbServiceName", requestMap);
        m_definedSettings.put("KrbServiceName",true);
        if( KrbServiceName != null ) {
            m_settings.m_krbServiceName = KrbServiceName.getString();
        }

        // Kerberos Authentication type, 默认为auto-detect.
        m_settings.m_krbAuthType = KrbAuthType.AUTO_DETECT;
        Variant krbAuthTypeVariant = getOptionalSetting("krbAuthType", requestMap);
        m_definedSettings.put("krbAuthType",true);
        if( krbAuthTypeVariant != null ) {
            try {
                //将整数转换为KrbAuthType枚举类型。
                int krbauthIndex = krbAuthTypeVariant.getInt();
                // The integer is used as an index into KrbAuthType.values(). Any value outside 0
                // to values().length - 1, for example -1, keeps AUTO_DETECT and posts the
                // invalid-type warning instead of failing.
                if( krbauthIndex < KrbAuthType.values().length && krbauthIndex >= 0 ) {
                    m_settings.m_krbAuthType = KrbAuthType.values()[krbauthIndex];
                }
                else {
                    if (null != getWarningListener()) {
                        getWarningListener().postWarning(
                                new Warning(
                                        WarningCode.GENERAL_WARNING,
                                        101,
                                        HiveJDBCMessageKey.CONN_KERBEROS_AUTHENTICATION_INVALID_KRB_AUTH_TYPE
                                                .name()));
                    }
                }

            } catch(Exception e) {
                if (null != getWarningListener()) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    HiveJDBCMessageKey.CONN_KERBEROS_AUTHENTICATION_INVALID_KRB_AUTH_TYPE
                                            .name()));
                }
            }
        }

        Variant krbJaasConfigFile = getOptionalSetting("krbJAASFile", requestMap);
        m_definedSettings.put("krbJAASFile",true);
        if (null != krbJaasConfigFile) {
            m_settings.m_krbJaasConfigFile = krbJaasConfigFile.getString();
        }

        // Both credentials start null so that mechanisms which do not use them never carry values
        // from a request meant for another mechanism.
        m_settings.m_username = null;
        m_settings.m_password = null; // default is null

        m_definedSettings.put("UID",true);
        // UID is read for the two plain mechanisms, and for any mechanism the version utilities
        // say sends the user in the open-session request. Otherwise a supplied UID is ignored but
        // still kept out of the server-side properties.
        if( AuthMech.SASL_PLAIN_UID == m_settings.m_authMech
                || AuthMech.UIDPWD == m_settings.m_authMech
                || m_settings.m_platformVersionUtils.sendUidViaOpenSessionReq(m_settings.m_authMech)) {

            Variant connUsername = getOptionalSetting("UID", requestMap);

            if (null != connUsername) {
                m_settings.m_username = connUsername.getString();
            }
        }

        if (AuthMech.SASL_PLAIN_UID == m_settings.m_authMech
                || AuthMech.UIDPWD == m_settings.m_authMech) {
            // An explicitly chosen mechanism makes UID mandatory through getRequiredSetting. A
            // defaulted mechanism instead accepts a missing or empty UID and substitutes
            // "anonymous", posting CONN_PARAMETER_NOT_SET with "UID" and "anonymous".
            if( m_authMechSpecifiedByUser ) {
                Variant connUsername = getRequiredSetting("UID", requestMap);

                //手动设置用户名
                m_settings.m_username = connUsername.getString();
            }
            else{
                // 未设置用户名时使用anonymous
                if (null == m_settings.m_username || m_settings.m_username.length() == 0) {
                    m_settings.m_username = "anonymous";

                    if (null != getWarningListener()) {
                        getWarningListener().postWarning(
                                new Warning(
                                        WarningCode.GENERAL_WARNING,
                                        101,
                                        HiveJDBCMessageKey.CONN_PARAMETER_NOT_SET
                                                .name(),
                                        new String[] { "UID","anonymous"}));
                    }
                }
            }
        }

        m_definedSettings.put("PWD",true);
        // Only UIDPWD uses a password; SASL_PLAIN_UID sends a user name alone. For example, a
        // defaulted UIDPWD with no PWD property, or an empty one, gets the password "anonymous"
        // and a warning.
        if( AuthMech.UIDPWD == m_settings.m_authMech) {
            if( m_authMechSpecifiedByUser ) {
                Variant connPassword = getRequiredSetting("PWD", requestMap);

                //手动设置密码
                m_settings.m_password = connPassword.getString();
            }
            else {
                Variant connPassword = getOptionalSetting("PWD", requestMap);

                if (connPassword != null)
                    m_settings.m_password = connPassword.getString();

                if (null == m_settings.m_password || m_settings.m_password.length() == 0) {
                    m_settings.m_password = "anonymous";

                    if (null != getWarningListener()) {
                        getWarningListener().postWarning(
                                new Warning(
                                        WarningCode.GENERAL_WARNING,
                                        101,
                                        HiveJDBCMessageKey.CONN_PARAMETER_NOT_SET
                                                .name(),
                                        new String[] { "PWD","anonymous"}));
                    }
                }
            }
        }

        // 从连接URL中读取SSL设置。
        //这里我们传递空prefix ConnSetting。
        m_settings.m_serverSSLSettings = new SSLSettings();
        // The forceSSL flag passed here is set by rectifyAuthMech for the SSL variants of
        // AuthMech. The AuthMech step must therefore run before this read for those variants to
        // force SSL on.
        DSConnectionUtils.readSSLSettings(
                requestMap,
                null,
                m_settings.m_serverSSLSettings,
                m_settings.m_forceSSL,
                NO_PROP_KEY_PREFIX,
                getWarningListener());
        // Marks the unprefixed SSL keys, such as "ssl" and "SSLTrustStore", so the key store and
        // trust store passwords are not passed on as server-side properties.
        addSslPropertiesToDefinedSettings(NO_PROP_KEY_PREFIX);

        if ( ServiceDiscoveryMode.AOSS == m_settings.m_serviceDiscoveryMode ) {
            // Runs after UID and PWD are read because AOSS credentials fall back to m_username and
            // m_password when AOSS_UID or AOSS_PWD are missing.
            readAOSSSettings(requestMap);
        }

        //读取OAuth属性。
        if (AuthMech.OAUTH_2 == m_settings.m_authMech) {
            // rectifyAuthMech may already have created OAuthSettings with the CLIENT_CREDENTIALS
            // flow. setOAuthProperties reuses an existing object, so that flow survives unless the
            // properties set another one.
            setOAuthProperties(requestMap);
        }

        //读取是否为本机查询。
        Variant connUseNativeQuery = getOptionalSetting("UseNativeQuery", requestMap);
        m_definedSettings.put("UseNativeQuery",true);
        if (null != connUseNativeQuery) {
            try {
                // 1 selects native queries and any other integer turns them off. It must be read
                // before StripCatalogName, which honours a 0 only when native queries are off, and
                // toNativeSQL later skips comment processing when it is on.
                m_settings.m_useNativeQuery = (connUseNativeQuery.getInt() == 1);
            } catch (Exception e) {
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_NATIVEMODE_ERR
                                        .name(), e.getMessage());
                ee.initCause(e);
                throw ee;
            }
        }

        //阅读是否强制返回Upper Case ResultSet列名。
        m_definedSettings.put(
                "UpperCaseResultSetColName",
                true);
        // Defaults to false. A bad value keeps false and posts a CONN_CONF_ERROR warning instead
        // of failing.
        m_settings.m_upperCaseResultSetColName = readOptionalBooleanSetting(
                requestMap, "UpperCaseResultSetColName", false,
                HiveJDBCMessageKey.CONN_CONF_ERROR);

        //是否启用isQualifierType返回测试的属性。
        m_definedSettings.put("EnableIsQualifierTypeReturnedTesting",true);
        // A test switch. When it is on, the connection logs a warning so the setting is visible in
        // the logs.
        m_settings.m_enableIsQualifierTypeReturnedTesting = readOptionalBooleanSetting(
                requestMap,"EnableIsQualifierTypeReturnedTesting", false,
                HiveJDBCMessageKey.CONN_CONF_ERROR);
        if (m_settings.m_enableIsQualifierTypeReturnedTesting) {
            LogUtilities
                    .logWarning(
                            "EnableIsQualifierTypeReturnedTesting is enabled. This should only be turned on for testing purposes.",
                            m_log);
        }

        //阅读授权UID属性。
        Variant connDelegationUid = getOptionalSetting("DelegationUID", requestMap);
        m_definedSettings.put("DelegationUID",true);
        if (null != connDelegationUid) {
            try {
                // A delegation user ID of any string is accepted. Failure to read it as a string
                // fails the connection with CONN_DELEGATIONUID_ERR carrying the underlying
                // message.
                m_settings.m_delegationUID = connDelegationUid.getString();
            } catch (Exception e) {
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_DELEGATIONUID_ERR
                                        .name(), e.getMessage());
                ee.initCause(e);
                throw ee;
            }
        }

        //读取字符串列的默认长度
        Variant strColumnSize = getOptionalSetting("DefaultStringColumnLength", requestMap);
        m_definedSettings.put("DefaultStringColumnLength",true);
        if (null != strColumnSize) {
            try {
                // Read as a short and accepted only within 1 to 32767. For example 0 or -5 is
                // replaced by 255 with a warning, and a value that cannot be read as a short also
                // gives 255.
                m_settings.m_stringColumnSize = strColumnSize.getShort();
                if ((m_settings.m_stringColumnSize <= 0)
                        || (m_settings.m_stringColumnSize > 32767)) {
                    m_settings.m_stringColumnSize = 255;
                    if (null != getWarningListener()) {
                        getWarningListener().postWarning(
                                new Warning(
                                        WarningCode.GENERAL_WARNING,
                                        101,
                                        HiveJDBCMessageKey.CONN_STRINGCOLUMNSIZE_ERR
                                                .name(),
                                        new String[] { "Column size value is invalid."}));
                    }
                }
            } catch (Exception e) {
                //如果不可能获得值
                m_settings.m_stringColumnSize = 255;
                if (null != getWarningListener()) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    HiveJDBCMessageKey.CONN_STRINGCOLUMNSIZE_ERR
                                            .name(),
                                    new String[] { "Column size data type is invalid." }));
                }
            }
        }

        //阅读异步执行轮询间隔
        Variant asyncExecPollInterval = getOptionalSetting(
                "AsyncExecPollInterval", requestMap);
        m_definedSettings.put("AsyncExecPollInterval",true);
        if (null != asyncExecPollInterval) {
            try {
                // Must be positive: 0 or a negative value becomes 10 and posts
                // CONN_ASYNCEXECPOLLINTERVAL_ERR. An unreadable value gives the same result.
                m_settings.m_asyncExecPollInterval = asyncExecPollInterval
                        .getInt();
                if (0 >= m_settings.m_asyncExecPollInterval) {
                    m_settings.m_asyncExecPollInterval = 10;
                    if (null != getWarningListener()) {
                        getWarningListener().postWarning(
                                new Warning(
                                        WarningCode.GENERAL_WARNING,
                                        101,
                                        HiveJDBCMessageKey.CONN_ASYNCEXECPOLLINTERVAL_ERR
                                                .name()));
                    }
                }
            } catch (Exception e) {
                //如果不可能获得值
                m_settings.m_asyncExecPollInterval = 10;
                if (null != getWarningListener()) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    HiveJDBCMessageKey.CONN_ASYNCEXECPOLLINTERVAL_ERR
                                            .name()));
                }
            }

        }

        //读取FetchEndWaitTime
        Variant fetchEndWaitTime = getOptionalSetting(
                "FetchEndWaitTime", requestMap);
        m_definedSettings.put("FetchEndWaitTime",true);
        if (null != fetchEndWaitTime) {
            try {
                // Read as a long with no range check, so 0 or a negative number is kept as given.
                // Only an unreadable value falls back to 5 with a warning that names the default.
                m_settings.m_fetchEndWaitTime = fetchEndWaitTime.getLong();
            } catch (Exception e) {
                //如果不可能获得值
                m_settings.m_fetchEndWaitTime = 5;
                if (null != getWarningListener()) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR
                                            .name(),
                                    new String[] { fetchEndWaitTime.getString(),
                                            "FetchEndWaitTime",
                                            String.valueOf(5)}));
                }
            }
        }

        //读取套接字超时（秒）。内部以毫秒保存，所以在这里将值乘以1000。
        Variant connSockTimeout = getOptionalSetting("SocketTimeOut", requestMap);
        m_definedSettings.put("SocketTimeOut",true);
        if (null != connSockTimeout) {
            try {
                // Seconds are turned into milliseconds: 60 becomes 60000. A negative result is
                // clamped to 0, meaning no socket timeout, and a warning says the value cannot be
                // negative.
                m_settings.m_timeout = connSockTimeout.getInt() * 1000;
                if (m_settings.m_timeout < 0) {
                    m_settings.m_timeout = 0;
                    if (null != getWarningListener()) {
                        getWarningListener().postWarning(
                                new Warning(
                                        WarningCode.GENERAL_WARNING,
                                        101,
                                        HiveJDBCMessageKey.SET_SOCKETTIMEOUT_ERR
                                                .name(),
                                        new String[] { "Timeout value cannot be negative." }));
                    }
                }
            } catch (Exception e) {
                //如果不可能获得值
                m_settings.m_timeout = 0;
                if (null != getWarningListener()) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    HiveJDBCMessageKey.SET_SOCKETTIMEOUT_ERR
                                            .name(),
                                    new String[] { "Timeout value must be an integer." }));
                }
            }
        }

        //读取每块获取的行数
        Variant rowsFetchedPerBlock = getOptionalSetting(
                "RowsFetchedPerBlock", requestMap);
        m_definedSettings.put("RowsFetchedPerBlock",true);
        if (null != rowsFetchedPerBlock) {
            try {
                // Only negative values are rejected and replaced by 10000. A value of 0 is
                // accepted as given.
                m_settings.m_rowsFetchedPerBlock = rowsFetchedPerBlock.getInt();
                if (m_settings.m_rowsFetchedPerBlock < 0) {
                    m_settings.m_rowsFetchedPerBlock = 10000;
                    if (null != getWarningListener()) {
                        getWarningListener().postWarning(
                                new Warning(
                                        WarningCode.GENERAL_WARNING,
                                        101,
                                        HiveJDBCMessageKey.CONN_ROWSFETCHEDPERBLOCK_ERR
                                                .name(),
                                        new String[] { "Value of RowsFetchedPerBlock cannot be negative." }));
                    }
                }
            } catch (Exception e) {
                //如果不可能获得值
                m_settings.m_rowsFetchedPerBlock = 10000;
                if (null != getWarningListener()) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    HiveJDBCMessageKey.CONN_ROWSFETCHEDPERBLOCK_ERR
                                            .name(),
                                    new String[] { "Value of RowsFetchedPerBlock must be an integer." }));
                }
            }
        }

        //setFetchSize()的值是否优先。
        m_definedSettings.put("SetFetchSizeTakesPrecedence",true);
        m_settings.m_setFetchSizeTakesPrecedence = readOptionalBooleanSetting(
                requestMap,"SetFetchSizeTakesPrecedence", true,
                HiveJDBCMessageKey.CONN_CONF_ERROR);

        //是否启用setFetchSize()测试的属性。
        m_definedSettings.put("EnableSetFetchSizeTesting",true);
        m_settings.m_enableSetFetchSizeTesting = this.readOptionalBooleanSetting(
                requestMap, "EnableSetFetchSizeTesting", false,
                HiveJDBCMessageKey.CONN_CONF_ERROR);
        if (m_settings.m_enableSetFetchSizeTesting) {
            LogUtilities.logWarning(
                    "EnableSetFetchSizeTesting is enabled. " +
                            "This should only be turned on for testing purposes.",
                    m_log);
        }

        //测试时期望的获取大小，默认为每块获取的行数。
        m_definedSettings.put("ExpectedFetchSize",true);
        // The default is RowsFetchedPerBlock as read just above, so ExpectedFetchSize must stay
        // after that read. With RowsFetchedPerBlock=5000 and no ExpectedFetchSize, the expected
        // size is 5000.
        m_settings.m_expectedFetchSize = this.readOptionalPositiveIntegerSetting(
                requestMap, "ExpectedFetchSize",
                m_settings.m_rowsFetchedPerBlock);

        //阅读小数列规模。
        Variant decimalColumnScale = getOptionalSetting(
                "DecimalColumnScale", requestMap);
        m_definedSettings.put("DecimalColumnScale",true);
        if (null != decimalColumnScale) {
            try {
                // Accepted only within 0 to 38 inclusive. For example 40 or -1 is replaced by 10
                // with a warning, and an unreadable value also gives 10.
                m_settings.m_decimalColumnScale = decimalColumnScale.getShort();
                if( (m_settings.m_decimalColumnScale < 0) ||
                        (m_settings.m_decimalColumnScale > 38) ){
                    m_settings.m_decimalColumnScale = 10; //HS服务器默认
                    if (null != getWarningListener()) {
                        getWarningListener().postWarning(
                                new Warning(
                                        WarningCode.GENERAL_WARNING,
                                        101,
                                        HiveJDBCMessageKey.CONN_ROWSFETCHEDPERBLOCK_ERR
                                                .name(),
                                        new String[] { "Value of Decimal Column Scale must be less than 38 and greater or equal to 0." }));
                    }
                }
            } catch (Exception e) {
                //设置小数列比例的默认值。
                m_settings.m_decimalColumnScale = 10; //HS服务器默认
                if (null != getWarningListener()) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    HiveJDBCMessageKey.CONN_DECIMALCOLUMNSCALE_ERR
                                            .name(),
                                    new String[] { "Value of RowsFetchedPerBlock must be an integer." }));
                }
            }
        }
        // Binary Column Length.
        m_definedSettings.put("BinaryColumnLength",true);
        // The default binary length is 32767. readOptionalPositiveIntegerSetting decides how
        // invalid values are handled and reports through the connection log and warning listener.
        m_settings.m_binaryColumnSize =  this.readOptionalPositiveIntegerSetting(
                requestMap, "BinaryColumnLength", 32767);

        //是否启用零行提取块测试的属性。
        m_definedSettings.put("EnableZeroRowsTesting",true);
        m_settings.m_thriftHTTPSettings.m_enableZeroRowsTesting = this
                .readOptionalBooleanSetting(requestMap,
                        "EnableZeroRowsTesting", false,
                        HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);
        // EmulateZeroRowFetchBlocks is read and marked only while zero-row testing is on. With
        // testing off, a supplied EmulateZeroRowFetchBlocks is not marked and reaches the
        // server-side property map.
        if (m_settings.m_thriftHTTPSettings.m_enableZeroRowsTesting) {
            //相应地读取EmulateZeroRowFetchBlocks属性
            m_definedSettings.put("EmulateZeroRowFetchBlocks",true);
            m_settings.m_thriftHTTPSettings.m_emulateZeroRowBlocks = this
                    .readOptionalPositiveIntegerSetting(requestMap,
                            "EmulateZeroRowFetchBlocks", 0);
        }

        // ReportGetFunctionsApiCallSupport 属性。
        m_definedSettings.put("ReportGetFunctionsApiCallSupport",true);
        m_settings.m_reportGetFunctionsApiCallSupport = this
                .readOptionalBooleanSetting(requestMap,
                        "ReportGetFunctionsApiCallSupport", true,
                        HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);

        // ServerReturnsCorrectHasMoreRows 属性。
        Variant serverReturnsCorrectHasMoreRows =  getOptionalSetting(
                "ServerReturnsCorrectHasMoreRows", requestMap);
        m_definedSettings.put("ServerReturnsCorrectHasMoreRows",true);
        if(null != serverReturnsCorrectHasMoreRows) {
            try {
                // 1 means the server's has-more-rows flag is trusted, and any other integer means
                // it is not. An unreadable value fails the connection with CONN_CONF_ERROR.
                if (serverReturnsCorrectHasMoreRows.getInt() == 1) {
                    m_settings.m_isServerReturnsCorrectHasMoreRows = true;
                } else {
                    m_settings.m_isServerReturnsCorrectHasMoreRows = false;
                }
            } catch (Exception e) {
                //如果不可能获得值
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_CONF_ERROR
                                        .name(),
                                new String[]{"ServerReturnsCorrectHasMoreRows", serverReturnsCorrectHasMoreRows.getString(), "0 , 1"});
                ee.initCause(e);
                throw ee;
            }
        }

        //在调用HS2 API时交换Catalog和Schema行为。设置为0时关闭。
        Variant catalogSchemaSwitch =  getOptionalSetting(
                "CatalogSchemaSwitch", requestMap);
        m_definedSettings.put("CatalogSchemaSwitch",true);
        if(null != catalogSchemaSwitch){
            try {
                // Only 0 turns the switch off. Any other integer keeps the branding default set
                // earlier, so 1 cannot turn the switch on where the default is off. Wrong types
                // and other read failures throw different message keys.
                if( catalogSchemaSwitch.getInt() == 0 ){
                    m_settings.m_switchCataANDSchema = false;
                }
            } catch (IncorrectTypeException e) {
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_SWITCHCATASCHEMA_TYPE_ERR
                                        .name(),
                                e.getMessage());
                ee.initCause(e);
                throw ee;
            }catch (Exception e) {
                //如果不可能获得值
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_SWITCHCATASCHEMA_ERR
                                        .name(),
                                e.getMessage());
                ee.initCause(e);
                throw ee;
            }
        }

        //PreparedMetaLimitZero 使用预准备语句 可以让用户选择方式来获得元数据
        Variant PreparedMetaLimitZero =  getOptionalSetting("PreparedMetaLimitZero", requestMap);
        m_definedSettings.put("PreparedMetaLimitZero",true);
        if(null != PreparedMetaLimitZero){
            try {
                // 1 turns the limit-zero metadata path for prepared statements on, and any other
                // integer turns it off. Type errors and other read failures throw separate message
                // keys.
                if( PreparedMetaLimitZero.getInt() == 1 ){
                    m_settings.m_preparedStmtGetMetadataLimitZero = true;
                }else{
                    m_settings.m_preparedStmtGetMetadataLimitZero = false;
                }
            } catch (IncorrectTypeException e) {
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_PREPAREDMETALIMITZERO_TYPE_ERR
                                        .name(),
                                e.getMessage());
                ee.initCause(e);
                throw ee;
            }catch (Exception e) {
                //如果不可能获得值
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_PREPAREDMETALIMITZERO_ERR
                                        .name(),
                                e.getMessage());
                ee.initCause(e);
                throw ee;
            }
        }

        //m_columnNameAliaseCase 属性 0 PRESERVE_CASE 1 LOWERCASE
        Variant lowerCaseColumnNameVariant =  getOptionalSetting("LowerCaseResultSetColumnName", requestMap);
        m_definedSettings.put("LowerCaseResultSetColumnName",true);
        if(null != lowerCaseColumnNameVariant){
            try {
                // 0 preserves the alias case and 1 lower-cases it. Other integers, such as 2,
                // leave SERVER_DETERMINED with no warning, and only unreadable values post one.
                if( lowerCaseColumnNameVariant.getInt() == 0 ){
                    m_settings.m_columnNameAliaseCase = HiveJDBCCasePreservingAlias.PRESERVE_CASE;
                }else if(lowerCaseColumnNameVariant.getInt() == 1) {
                    m_settings.m_columnNameAliaseCase = HiveJDBCCasePreservingAlias.LOWERCASE;
                }
            }catch (Exception e){
                if (null != getWarningListener())
                getWarningListener().postWarning(new Warning(
                        WarningCode.GENERAL_WARNING,
                        101,
                        HiveJDBCMessageKey.CONN_LOWERCASE_COLUMNNAME_ALIASE_ERROR
                                .name()));
            }
        }

        //PushdownCatalogFunctionFilters属性
        Variant pushdownCatalogFilter =  getOptionalSetting("PushdownCatalogFunctionFilters", requestMap);
        m_definedSettings.put("PushdownCatalogFunctionFilters", true);
        if(null != pushdownCatalogFilter){
            try {
                // 1 turns pushdown on and other integers turn it off. An unreadable value turns it
                // back on, the default, and posts a warning.
                if( pushdownCatalogFilter.getInt() == 1 ){
                    m_settings.m_pushdownCatalogFunctionFilters = true;
                }else{
                    m_settings.m_pushdownCatalogFunctionFilters = false;
                }
            }catch (Exception e){
                m_settings.m_pushdownCatalogFunctionFilters = true;
                if (null != getWarningListener())
                getWarningListener().postWarning(new Warning(
                        WarningCode.GENERAL_WARNING,
                        101,
                        HiveJDBCMessageKey.CONN_PUSHDOWN_CATALOG_FUNCTION_FILTERS_ERROR
                                .name()));
            }
        }

        //读取用户是否想要去掉目录名，默认去掉。
        Variant connStripCatalogName = getOptionalSetting("StripCatalogName", requestMap);
        m_definedSettings.put("StripCatalogName",true);
        if (null != connStripCatalogName) {
            try {
                // A 0 keeps catalog names only when native queries are off. Any other value leaves
                // stripping on, and the catalog/schema switch below turns stripping off whatever
                // this property said.
                if( ( connStripCatalogName.getInt() == 0 ) && !m_settings.m_useNativeQuery ) {
                    m_settings.m_stripCatalogName = false;
                }
            } catch (IncorrectTypeException e) {
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_STRIPCATALOGNAME_TYPE_ERR
                                        .name(), e.getMessage());
                ee.initCause(e);
                throw ee;
            } catch (Exception e) {
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(HiveJDBCMessageKey.CONN_STRIPCATALOGNAME_ERR.
                                name(), e.getMessage());
                ee.initCause(e);
                throw ee;
            }
        }
        // With the catalog/schema switch on, stripping is always off, overriding both the default
        // and a StripCatalogName of 1.
        if(m_settings.m_switchCataANDSchema) m_settings.m_stripCatalogName = false;

        // 检查是否提供了GSS凭证，如有则放入m_settings中备用。
        Variant userGSSCredentialID = getOptionalSetting("userGSSCredentialID", requestMap);
        m_definedSettings.put("userGSSCredentialID", true);
        if( userGSSCredentialID != null )
        {
            // The property holds an ID, not a credential. The credential is looked up in the
            // shared map, and an unknown ID leaves m_userGSSCredential unset with no warning.
            GSSCredential userGSSCredential =
                    HiveCommonGSSCredentialMap.get(userGSSCredentialID.getString());

            // If we find the GSSCredential, then put it in the settings,
            // so the GSSCredential is available for us down the line.
            if (null != userGSSCredential) {
                m_settings.m_userGSSCredential = userGSSCredential;

                // Remove the GSSCredential from the shared credential map.
                HiveCommonGSSCredentialMap.remove(userGSSCredentialID.getString());
            }
        }

        //自定义强制映射属性
        m_settings.m_useCustomCoercionMap = true;
        Variant useCustomCoercionMapVariant = getOptionalSetting(
                "UseCustomTypeCoercionMap", requestMap);
        m_definedSettings.put("UseCustomTypeCoercionMap",true);
        if (null != useCustomCoercionMapVariant) {
            try {
                // Defaults to true. 1 keeps the custom coercion map and any other integer turns it
                // off. An unreadable value fails the connection.
                m_settings.m_useCustomCoercionMap = (useCustomCoercionMapVariant.getInt() == 1);
            } catch (Exception e) {
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_CONF_ERROR
                                        .name(),
                                new String[]{"UseCustomTypeCoercionMap",
                                        useCustomCoercionMapVariant.getString(), "0 , 1"});
                ee.initCause(e);
                throw ee;
            }
        }

        // 自动重命名列，1为启用。
        m_definedSettings.put("AutomaticColumnRename",true);
        Variant automaticColumnRename = getOptionalSetting(
                "AutomaticColumnRename", requestMap);
        if (null != automaticColumnRename) {
            try {
                // 1 turns automatic column renaming on and other integers leave it off. The key
                // was marked as defined before this read, so it never reaches the server-side
                // properties.
                m_settings.m_automaticColumnRename = (automaticColumnRename.getInt() == 1);
            } catch (Exception e) {
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_CONF_ERROR
                                        .name(),
                                new String[]{"AutomaticColumnRename",
                                        automaticColumnRename.getString(), "0 , 1"});
                ee.initCause(e);
                throw ee;
            }
        }

        // Hive Server Async Query Test 默认为false
        m_settings.m_hiveAsyncQueryTest = false;
        m_definedSettings.put("HiveAsyncQueryTest",true);
        Variant hiveAsyncQueryTest = getOptionalSetting("HiveAsyncQueryTest",
                requestMap);
        if (null != hiveAsyncQueryTest) {
            try {
                // A test switch: 1 turns it on and other integers leave it off. An unreadable
                // value fails the connection with CONN_CONF_ERROR.
                m_settings.m_hiveAsyncQueryTest = (hiveAsyncQueryTest.getInt() == 1);
            } catch (Exception e) {
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_CONF_ERROR
                                        .name(),
                                new String[]{"HiveAsyncQueryTest",
                                        hiveAsyncQueryTest.getString(), "0 , 1"});
                ee.initCause(e);
                throw ee;
            }
        }

        // Delegation Token
        m_definedSettings.put("DelegationToken",true);
        Variant delegationTokenVar = getOptionalSetting("DelegationToken",
                requestMap);
        if (null != delegationTokenVar) {
            try {
                // The token string is stored as given and used later when the client is created.
                m_settings.m_delegationToken = delegationTokenVar.getString();
            } catch (Exception e) {
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_CONF_ERROR
                                        .name(),
                                new String[]{"DelegationToken",
                                        delegationTokenVar.getString()});
                ee.initCause(e);
                throw ee;
            }
        }

        // NonSSP properties
        m_definedSettings.put("NonSSPs",true);
        Variant nonSSPVariant = getOptionalSetting("NonSSPs", requestMap);
        if (null != nonSSPVariant) {
            try {
                String nonSSPsString = nonSSPVariant.getString();
                // Entries are split on commas without trimming, so "a, b" adds "a" and " b".
                // Because matching in initializeSSPMap is exact and case-sensitive, " b" does not
                // exclude a key named "b".
                String[] nonSSPs = nonSSPsString.split(",");
                m_settings.m_nonSSPs.addAll(Arrays.asList(nonSSPs));
            } catch (Exception e) {
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(HiveJDBCMessageKey.CONN_CONF_ERROR
                                .name(),
                                new String[]{"NonSSPs", nonSSPVariant.getString()});
                ee.initCause(e);
                throw ee;
            }
        }

        // NonSSP prefixes
        m_definedSettings.put("NonSSPPrefixes",true);
        Variant nonSSPPrefixesVariant = getOptionalSetting("NonSSPPrefixes", requestMap);
        if (null != nonSSPPrefixesVariant) {
            try {
                String nonSSPsPrefixes = nonSSPPrefixesVariant.getString();
                //清除现有的前缀。
                m_settings.m_nonSSPPrefixes.clear();
                if (!nonSSPsPrefixes.isEmpty()) {
                    String[] parsedPrefixes = nonSSPsPrefixes.split(",");
                    //and add the new ones.
                    m_settings.m_nonSSPPrefixes.addAll(Arrays.asList(parsedPrefixes));
                }
            } catch (Exception e) {
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(HiveJDBCMessageKey.CONN_CONF_ERROR
                                .name(),
                                new String[]{"NonSSPPrefixes", nonSSPPrefixesVariant.getString()});
                ee.initCause(e);
                throw ee;
            }
        }
        // 自定义网络挂钩属性
        m_settings.m_customNetworkHooksSettings = new CustomNetworkHooksSettings();
        // Reads the socket factory and DNS resolver hooks. Their keys are marked just below so the
        // class names and arguments are not passed on as server-side properties.
        DSConnectionUtils.readCustomNetworkHooksProperties(requestMap,
                m_settings.m_customNetworkHooksSettings);

        m_definedSettings.put("SocketFactory",true);
        m_definedSettings.put("SocketFactoryArg", true);

        m_definedSettings.put("DnsResolver", true);
        m_definedSettings.put("DnsResolverArg", true);

        //阅读交易值
        m_definedSettings.put("IgnoreTransactions",true);
        m_definedSettings.put("ClaimTransactionSupportWhenIgnoreTransactionsEnabled",true);
        // The two transaction keys are marked before the call so they are excluded from the
        // server-side properties whatever readAndApplyTransactionSettings does with them.
        readAndApplyTransactionSettings(requestMap);

        // 连接建立后是否保留套接字超时。
        m_settings.m_socketTimeoutAfterConnected = true;
        Variant socketTimeoutAfterConnected = getOptionalSetting("SocketTimeoutAfterConnected",requestMap);
        m_definedSettings.put("SocketTimeoutAfterConnected",true);
        if (null != socketTimeoutAfterConnected) {
            try {
                // Any non-zero integer, not just 1, keeps the socket timeout after connecting.
                // This flag feeds the timeout restore step after the client is created.
                m_settings.m_socketTimeoutAfterConnected = (socketTimeoutAfterConnected.getInt() != 0);
            } catch (Exception e) {
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_CONF_ERROR
                                        .name(),
                                new String[]{"SocketTimeoutAfterConnected",
                                        socketTimeoutAfterConnected.getString(), "0 , 1"});
                ee.initCause(e);
                throw ee;
            }
        }

        // Username is not passed as a server-side property.
        m_definedSettings.put("Username",true);

        // Test for sensitive data in SSP. The default value is false. Used for testing.
        m_definedSettings.put("TestSensitiveDataInSsp",true);
        // A test switch. When it is on, setServersidePropertiesWithQuery checks the server-side
        // properties against SensitiveKeysInSsp and fails if any is present.
        m_settings.m_testSensitiveDataInSsp = readOptionalBooleanSetting(requestMap, "TestSensitiveDataInSsp",
                false, HiveJDBCMessageKey.CONN_CONF_ERROR);
        if (m_settings.m_testSensitiveDataInSsp) {
            LogUtilities
                    .logWarning(
                            "TestSensitiveDataInSsp is enabled. This should be used for testing purposes only.",
                            m_log);
        }

        // 被视为敏感数据的SSP键列表
        m_definedSettings.put("SensitiveKeysInSsp",true);
        // A comma-separated list; testSensitiveDataInSsp trims each entry and skips empty ones.
        // The default names the user and password keys in two spellings each.
        m_settings.m_sensitiveKeysInSsp = readOptionalStringSetting(requestMap, "SensitiveKeysInSsp",
                "UID,Username,PWD,Password");

        //是否使用旧的目录删除逻辑
        m_definedSettings.put("UseLegacyCatalogRemovalLogic", true);
        m_settings.m_useLegacyCatalogRemovalLogic = readOptionalBooleanSetting(requestMap, "UseLegacyCatalogRemovalLogic",
                false, HiveJDBCMessageKey.CONN_CONF_ERROR);

        m_definedSettings.put("EnableCatalogRemovalForTest", true);
        m_settings.m_enableCatalogRemovalForTest = readOptionalBooleanSetting(requestMap,
                "EnableCatalogRemovalForTest", false, HiveJDBCMessageKey.CONN_CONF_ERROR);

        // Uses m_supportedHttpRetryType, which setSupportedHttpRetryType filled near the start of
        // this method.
        HiveCommonConnectionUtils.readHttpRetrySettings(requestMap,
                m_settings.m_supportedHttpRetryType,
                m_settings.m_thriftHTTPSettings.m_httpRetrySettingsList, getWarningListener());

        HiveCommonConnectionUtils.readHttpErrorEmulationSettings(requestMap,
                m_settings.m_thriftHTTPSettings.m_httpErrorEmulationSettingsMap, getWarningListener());

        m_definedSettings.put("EnableHttpErrorTesting", true);
        m_definedSettings.put("HttpEmulatedError", true);

        HiveCommonConnectionUtils.readZookeeperSettings(requestMap,
                m_settings.m_zookeeperSettings, getWarningListener(), m_log);

        if (AuthMech.SAML_2_0 == m_settings.m_authMech) {
            // SAML settings are read only for the SAML mechanism. The helper receives
            // m_definedSettings so it can mark the keys it consumes.
            HiveCommonConnectionUtils.readSSOSAMLSettings(requestMap,
                    m_settings, m_definedSettings, m_log);
        }

        //ZooKeeper轮询策略属性。
        m_definedSettings.put("EnableZkRoundRobinStrategy", true);

        //用于测试连接zookeeper的属性。
        m_definedSettings.put("EnableZookeeperTesting", true);
        m_definedSettings.put("ZKTestHosts", true);
        m_definedSettings.put("ZKTestIndices", true);
        m_definedSettings.put("ZKTestSetCallIndex", true);
        m_definedSettings.put("MaxNumServerLists", true);

        m_definedSettings.put("EnableMultipleCatalogSupport", true);
        // The default is whatever the settings hold at this point, which
        // setImplementationDefaultSettings may have chosen.
        m_settings.m_requestEnableMultiCatalog = readOptionalBooleanSetting(requestMap,
                "EnableMultipleCatalogSupport", m_settings.m_requestEnableMultiCatalog,
                HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);

        //派生类需要处理的附加设置
        setDriverSpecificSettings();

        // 启用DirectResults属性
        m_definedSettings.put("EnableDirectResults", true);
        // Placed after setDriverSpecificSettings, so a subclass can change the default for
        // EnableDirectResults, and for the Arrow settings below, before the user value is applied.
        m_settings.m_enableDirectResults = readOptionalBooleanSetting(requestMap,
                "EnableDirectResults", m_settings.m_enableDirectResults,
                HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);

        // 启用箭头属性
        m_definedSettings.put("EnableArrow", true);
        // The default came from the driver's Arrow support, read at the top of this method. A user
        // value of 1 requests Arrow even if that default was false.
        m_settings.m_enableArrow = readOptionalBooleanSetting(requestMap, "EnableArrow",
                m_settings.m_enableArrow,
                HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);

        //如果启用了箭头，则读取箭头特定的连接属性。
        m_definedSettings.put("MaxBytesPerFetchRequest", true);
        m_definedSettings.put("ArrowTimestampAsString", true);
        if (m_settings.m_enableArrow) {
            // With Arrow on, an absent value gives 300,000,000 bytes. The floor below then raises
            // small values, for example 1,000,000 becomes 5,000,000.
            m_settings.m_arrowMaxBytesPerFetch = HiveCommonConnectionUtils.readOptionalPositiveLongSetting(requestMap,
                    "MaxBytesPerFetchRequest", DEFAULT_ARROW_FETCH_MAX_BYTES,
                    getConnectionLog(), getWarningListener());
            if (m_settings.m_arrowMaxBytesPerFetch < MIN_ARROW_FETCH_MAX_BYTES) {
                m_settings.m_arrowMaxBytesPerFetch = MIN_ARROW_FETCH_MAX_BYTES;
            }
            m_settings.m_arrowTimestampAsString = readOptionalBooleanSetting(requestMap,
                    "ArrowTimestampAsString", m_settings.m_arrowTimestampAsString,
                    HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);
        }

        //读下载结果设置。
        HiveCommonConnectionUtils.readDownloadableResultSettings(requestMap,
                m_settings.m_downloadableResultSettings, m_definedSettings,
                m_settings.m_serverSSLSettings,
                getConnectionLog(), getWarningListener());

        //EnableFetchHeartbeat属性
        m_definedSettings.put("EnableFetchHeartbeat", true);
        // Fetch heartbeats default to on, with the interval read next defaulting to 30000.
        m_settings.m_isEnableHeartBeat = readOptionalBooleanSetting(requestMap,
                "EnableFetchHeartbeat",
                true, HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);

        //FetchHeartbeatInterval属性
        m_definedSettings.put("FetchHeartbeatInterval", true);
        m_settings.m_heartBeatInterval = readOptionalPositiveIntegerSetting(
                requestMap, "FetchHeartbeatInterval", DEFAULT_HEART_BEAT_INTERVAL);

        //读取databricks.catalog属性。
        m_definedSettings.put("databricks.catalog", true);
        // The default is null, so an absent key leaves no value set. The key is marked above, so
        // it is not also collected as a generic server-side property.
        m_settings.m_databricksCatalogSSP = readOptionalStringSetting(requestMap, "databricks.catalog", null);

        //读ApplySSPWithQueries属性，两个布尔值:
        // 1)该属性是否由用户明确设置
        // 2)ApplySSPWithQueries的值
        m_definedSettings.put("ApplySSPWithQueries", true);
        // Unlike readOptionalBooleanSetting, this also reports whether a valid 0 or 1 was given.
        // An absent or invalid value yields {false, false}, a "1" yields {true, true} and a "0"
        // yields {true, false}.
        boolean[] applySSPWithQueriesVal = readOptionalBooleanIfSet(requestMap,
                "ApplySSPWithQueries", false, HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);
        m_settings.m_applySSPWithQueriesSetByUser = applySSPWithQueriesVal[CONN_SETTING_WAS_READ_IDX];
        m_settings.m_applySSPWithQueries = applySSPWithQueriesVal[CONN_SETTING_VALUE_IDX];

        //设置m_definedSettings映射并将SSPValues填充到基本设置中。
        setDefinedSettings();
        // Must follow every key marked above. setDefinedSettings, called just before, marks the
        // keys that are only read after the client is created, so they are not collected as
        // server-side properties.
        initializeSSPMap(requestMap);

        // Fast connect skips the timeout juggling below, so the client is created with the
        // SocketTimeOut value, or 0, exactly as read.
        if (!m_settings.m_fastConnect) {

            //记录套接字超时和loginTimeout
            LogUtilities.logDebug("socketTimeout = " + m_settings.m_timeout / 1000
                    + ", loginTimeout = " + loginTimeout, m_log);

            // 保存原始套接字超时，连接建立后恢复
            int defaultTimeout = m_settings.m_timeout;
            // For example SocketTimeOut=60 and loginTimeout=10 give 10000 ms while connecting. If
            // the timeout is kept after connecting and the server supports asynchronous
            // operations, it is reset to 60000 afterwards.
            int loginTimeoutInMillis = loginTimeout * 1000;

            //设置套接字/登录中的较小者作为超时
            if ( 0 != loginTimeout ) {
                // if socket timeout is set to 0, is bigger than login timeout,
                // or is not set specifically, set socket timeout to login timeout.
                if( 0 == m_settings.m_timeout ||
                        m_settings.m_timeout > loginTimeoutInMillis || null == connSockTimeout) {
                    // Also applies when SocketTimeOut was not given at all. With loginTimeout=10
                    // and SocketTimeOut=5 the 5000 ms value is kept, because it was set, is
                    // non-zero and is smaller.
                    m_settings.m_timeout = loginTimeoutInMillis;
                    LogUtilities.logDebug("SocketTimeout is: "+ m_settings.m_timeout / 1000 + " seconds for test", m_log);
                }
            } else {
                if( null == connSockTimeout ) // Not set in DSN
                {
                    // set to 30 seconds default.
                    m_settings.m_timeout = DEFAULT_CONNECTION_TIMEOUT;
                    LogUtilities.logDebug("SocketTimeout is: "+ m_settings.m_timeout / 1000 + " seconds for test", m_log);
                }
            }

            // The client is created with m_settings while m_timeout holds the connect-time value
            // chosen above, so the login timeout bounds the connect and the session opening.
            m_hiveClient = getClientFactory().createClient(m_settings, m_log,
                    getWarningListener());
            //未设置套接字超时或连接后不保留时，连接后不再使用套接字超时。
            if (null == connSockTimeout
                    || !m_settings.m_socketTimeoutAfterConnected
                    || !m_settings.m_platformVersionUtils.supportsAsynchronousOperations(m_settings.m_serverVersion)) {
                // Setting the target to 0 means the connect-time timeout is replaced by no socket
                // timeout. For example, with no SocketTimeOut and loginTimeout 0, connecting uses
                // 30000 ms and the socket then goes back to 0.
                defaultTimeout = 0;
            }

            if (defaultTimeout != m_settings.m_timeout) {
                // The client gets the new timeout while the mode reads as no discovery, and the
                // original mode is put back right afterwards, so m_settings ends with the
                // discovery mode it had before.
                ServiceDiscoveryMode discoveryMode = m_settings.m_serviceDiscoveryMode;

                //恢复超时期间禁用ZK/AOSS服务发现。
                m_settings.m_serviceDiscoveryMode = ServiceDiscoveryMode.NO_SERVICE_DISCOVERY;

                //保存新的套接字超时
                m_settings.m_timeout = defaultTimeout;
                m_hiveClient.setSocketTimeout(defaultTimeout);

                LogUtilities.logDebug("socketTimeout is set back to " + m_settings.m_timeout
                        + " seconds", m_log);

                //恢复设置
                m_settings.m_serviceDiscoveryMode = discoveryMode;
            }
        } else {
            //快速连接时不调整套接字超时。
            m_hiveClient = getClientFactory().createClient(m_settings, m_log,
                    getWarningListener());
        }

        //使用ZooKeeper时，Port不作为服务器端属性。
        if(ServiceDiscoveryMode.ZOOKEEPER == m_settings.m_serviceDiscoveryMode) {
            // Under ZooKeeper the Port key does not name the server. setDefinedSettings has
            // already marked it, so this put does not change the server-side properties gathered
            // earlier.
            m_definedSettings.put("Port",true);
        }

        m_definedSettings.put("DisableTranslatedToOriginalQueryFallback",true);
        // Defaults to false. Like the other keys read after the client is created, it only changes
        // m_settings, which the client and statements read later.
        m_settings.m_disableTranslatedToOriginalQueryFallback = this.readOptionalBooleanSetting(
                requestMap,"DisableTranslatedToOriginalQueryFallback",
                false,HiveJDBCMessageKey.CONN_CONF_ERROR);

        // SHOW TABLES结果中表名列和isTemporary列的索引，默认值由服务器版本决定。
        m_settings.m_tableNameColIndex = m_settings.m_platformVersionUtils.getTableNameColIndex(m_settings.m_serverVersion);
        m_settings.m_isTemporaryColIndex = m_settings.m_platformVersionUtils.getIsTemporaryColIndex(m_settings.m_serverVersion);

        m_definedSettings.put("ShowTablesTableNameColIdx", true);
        Variant rawTabNameColIdx = getOptionalSetting("ShowTablesTableNameColIdx", requestMap);
        if (null != rawTabNameColIdx) {
            try {
                int overrideTabNameColIdx = rawTabNameColIdx.getInt();
                // A negative override, such as -1, is ignored silently and the version-derived
                // index is kept. Only an unreadable value posts a warning.
                m_settings.m_tableNameColIndex = (0 <= overrideTabNameColIdx) ?
                        overrideTabNameColIdx : m_settings.m_tableNameColIndex;
            } catch (Exception e) {
                if (null != getWarningListener())
                getWarningListener().
                        postWarning(new Warning(
                                WarningCode.GENERAL_WARNING,
                                101,
                                HiveJDBCMessageKey.CONN_SHOW_TABLES_TABLE_NAME_COL_IDX.name()));
            }
        }

        m_definedSettings.put("ShowTablesIsTempTableColIdx", true);
        Variant rawIsTempTabColIdx = getOptionalSetting("ShowTablesIsTempTableColIdx", requestMap);
        if(null != rawIsTempTabColIdx){
            try {
                int overrideIsTempTabIdx = rawIsTempTabColIdx.getInt();
                m_settings.m_isTemporaryColIndex = (0 <= overrideIsTempTabIdx) ?
                        overrideIsTempTabIdx : m_settings.m_isTemporaryColIndex;
            }catch(Exception e){
                if (null != getWarningListener())
                getWarningListener().
                        postWarning(new Warning(
                                WarningCode.GENERAL_WARNING,
                                101,
                                HiveJDBCMessageKey.CONN_SHOW_TABLES_IS_TEMP_TABLE_COL_IDX.name()));
            }
        }

        //属性重命名连接列
        m_definedSettings.put("RenameJoinColumn", true);
        m_settings.m_renameJoinColumn = readOptionalBooleanSetting(requestMap,
                "RenameJoinColumn", false,
                HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);

        //是否使用查询代替getTables API，默认在服务器版本不支持该API时使用查询。
        m_definedSettings.put("GetTablesWithQuery",true);
        // The default is the reverse of the server's getTables API support: a version without the
        // API queries by default. The same rule applies to schemas and columns below.
        m_settings.m_getTablesWithQuery = readOptionalBooleanSetting(requestMap,
                "GetTablesWithQuery",
                !m_settings.m_platformVersionUtils.supportsGetTablesAPI(m_settings.m_serverVersion),
                HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);

        //是否使用查询代替getSchemas API，默认在服务器版本不支持该API时使用查询。
        m_definedSettings.put("GetSchemasWithQuery",true);
        m_settings.m_getSchemasWithQuery = readOptionalBooleanSetting(requestMap,
                "GetSchemasWithQuery",
                !m_settings.m_platformVersionUtils.supportsGetSchemasAPI(m_settings.m_serverVersion),
                HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);

        //是否使用查询代替getColumns API，默认在服务器版本不支持该API时使用查询。
        m_definedSettings.put("GetColumnsWithQuery",true);
        m_settings.m_getColumnsWithQuery = readOptionalBooleanSetting(requestMap,
                "GetColumnsWithQuery",
                !m_settings.m_platformVersionUtils.supportsGetColumnsAPI(m_settings.m_serverVersion),
                HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);

        //任一目录函数使用查询实现时，目录函数仅作用于当前目录。
        m_settings.m_forceCurrentCatalogOnlyForCatalogFunc = m_settings.m_getTablesWithQuery
                || m_settings.m_getSchemasWithQuery || m_settings.m_getColumnsWithQuery;

        //服务器是否在getColumns中返回正确的可空性，默认值由服务器版本决定。
        m_definedSettings.put("ServerReturnsCorrectNullability",true);
        // The default comes from the server version's nullability support in getColumns. Bad
        // values keep that default with a warning.
        m_settings.m_isServerReturnsCorrectNullability = this.readOptionalBooleanSetting(
                requestMap,"ServerReturnsCorrectNullability",
                m_settings.m_platformVersionUtils.supportsGetColumnsAPINullability(m_settings.m_serverVersion),
                HiveJDBCMessageKey.CONN_CONF_ERROR);

        //CTE语句是否返回查询结果集
        m_definedSettings.put("CteReturnsQueryResultSet", true);
        // The defaults for this and the statement-result flags below are whatever the settings
        // already hold from defaults or subclass hooks.
        m_settings.m_cteQueryResultSet = readOptionalBooleanSetting(requestMap,
                "CteReturnsQueryResultSet", m_settings.m_cteQueryResultSet,
                HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);

        //SET key=value语句是否返回查询结果集。
        m_definedSettings.put("SetKeyValueQueryResultSet", true);
        m_settings.m_setKeyValueQueryResultSet = readOptionalBooleanSetting(requestMap,
                "SetKeyValueQueryResultSet", m_settings.m_setKeyValueQueryResultSet,
                HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);

        //启用Arrow时，按需设置Netty反射属性
        if (m_hiveClient.isArrowEnabled()) {
            // The client's view of Arrow decides this, not the EnableArrow setting, so the
            // property is considered only when the created client actually uses Arrow.
            m_definedSettings.put("ArrowNettyReflectionProperty", true);
            // Presence is checked separately because an absent key must take the Java version
            // default, while a present key takes its 0 or 1 value with true as the fallback for
            // bad input.
            boolean setNettyReflectionProp = (this.getOptionalSetting("ArrowNettyReflectionProperty",
                    requestMap) != null);
            if (setNettyReflectionProp) {
                setNettyReflectionProp = readOptionalBooleanSetting(requestMap, "ArrowNettyReflectionProperty", true,
                        HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);
            } else {
                try {
                    //仅在JDK版本大于8时默认值为true。
                    setNettyReflectionProp = this.parseJavaMajorVersion() > JDK_8_MAJOR_VER;
                } catch (Exception e) {
                    // 无法解析版本时默认值为true。
                    setNettyReflectionProp = true;
                }
            }
            if (setNettyReflectionProp) {
                // This sets a JVM-wide system property, so it affects every connection in the
                // process. Nothing in this class sets it back.
                System.setProperty("com.brameto.spark.jdbc42.internal.io.netty.tryReflectionSetAccessible", "true");
            }
        }

        m_definedSettings.put("ConvertUnionToUnionAll", true);
        // Defaults to false; a bad value keeps false with a CONN_CONF_ERROR warning.
        m_settings.m_convertUnionToUnionAll = this.readOptionalBooleanSetting(
                requestMap,"ConvertUnionToUnionAll",
                false,
                HiveJDBCMessageKey.CONN_CONF_ERROR);

        //属性，指定是否添加默认的OrderBy，默认值由服务器版本决定。
        m_definedSettings.put("SupportsDefaultOrderBy",true);
        // The default depends on whether the server version's query language supports a default
        // ORDER BY.
        m_settings.m_supportsDefaultOrderBy = this.readOptionalBooleanSetting(
                requestMap,"SupportsDefaultOrderBy",
                m_settings.m_platformVersionUtils.hqlSupportsDefaultOrderBy(m_settings.m_serverVersion),
                HiveJDBCMessageKey.CONN_CONF_ERROR);

        //属性，指定是否支持DML结果。默认值由平台决定。
        m_definedSettings.put("EnableDMLResult",true);
        // The default for DML results comes from the platform, with no server version passed.
        m_settings.m_supportsDMLResults = this.readOptionalBooleanSetting(
                requestMap,"EnableDMLResult", m_settings.m_platformVersionUtils.supportsDMLResults(),
                HiveJDBCMessageKey.CONN_CONF_ERROR);

        //属性，指定是否支持返回受影响的行数。
        m_definedSettings.put("SupportsNumModifiedRows", true);
        m_settings.m_supportsNumRowsModified = this.readOptionalBooleanSetting(
                requestMap, "SupportsNumModifiedRows", m_settings.m_supportsNumRowsModified,
                HiveJDBCMessageKey.CONN_CONF_ERROR);

        //属性，指定无法识别的语句是否返回查询结果集。
        m_definedSettings.put("UnrecognizedStmtReturnsQueryResult", true);
        m_settings.m_unrecognizedStmtReturnsQueryResult = this.readOptionalBooleanSetting(
                requestMap, "UnrecognizedStmtReturnsQueryResult", m_settings.m_unrecognizedStmtReturnsQueryResult,
                HiveJDBCMessageKey.CONN_CONF_ERROR);

        // Runs last, after the client exists and all settings are read, so the SET statements go
        // through the open session. A failed SET posts a warning rather than failing the
        // connection.
        if (m_settings.m_applySSPWithQueries) {
            //通过SET查询应用服务器端属性。
            setServersidePropertiesWithQuery(requestMap);
        }
    }

    /**
     * 获取Hive客户端。
     *
     * @return Hive客户端。
     *
     */
    public IHiveClient getClient() {
        // Returns null before establishConnection has created the client.
        return m_hiveClient;
    }

    public IHiveClientFactory getClientFactory() {
        // Returns the factory taken from the driver singleton in the constructor.
        return m_factory;
    }

    /**
     * 获取授权token字符串.
     */
    public String getDelegationToken(String owner, String renewer) throws ErrorException {
        // The token is requested only through an HS2Client. Other clients get
        // UNSUPPORTED_OPERATION_ERR, rethrown unchanged by the ErrorException catch.
        String tokenStr;
        try {
            if (m_hiveClient instanceof HS2Client) {
                HS2Client client = (HS2Client) m_hiveClient;
                //请求服务器生成授权令牌。
                tokenStr = client.getDelegationToken(owner, renewer);

                //转换为URL安全的形式。
                tokenStr = tokenStr.replace("=", "");
                // Padding is dropped and '+' and '/' are replaced, so for example "ab+/cd=="
                // becomes "ab-_cd", which can be put in a URL without escaping.
                tokenStr = tokenStr.replace("+", "-");
                tokenStr = tokenStr.replace("/", "_");
            } else {
                throw HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.UNSUPPORTED_OPERATION_ERR
                                        .name(), "getDelegationToken");
            }
        } catch (ErrorException e) {
            throw e;
        } catch (Exception e) {
            // Non-ErrorException failures are wrapped with three parameters: the underlying
            // message, the owner and the renewer. The original is kept as the cause.
            ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                    .createGeneralException(
                            HiveJDBCMessageKey.GET_DELEGATION_TOKEN_ERR
                                    .name(), new String[] {e.getMessage() , owner , renewer});
            ee.initCause(e);
            throw ee;
        }
        return tokenStr;
    }

    /**
     * 获取此驱动程序使用的Hive Client
     */
    public IHiveClient getHiveClient() {
        // Same reference as getClient; null before a connection is established.
        return m_hiveClient;
    }

    public HiveJDBCSettings getSettings() {
        return m_settings;
    }

    /**
     * 获取用于运行语句的线程池。
     *
     */
    public ExecutorService getThreadPool() {
        // The pool shared by all statements of this connection; after close it rejects new tasks.
        return m_threadPool;
    }

    @Override
    public void handleException(Exception e) throws ErrorException {
        // Null and timeout exceptions go straight to the base handler. Other exceptions are
        // unwrapped to see whether a socket-level timeout caused them.
        if (null == e || e instanceof TimeoutException) {
            super.handleException(e);
        } else {
            //尝试从异常堆栈中获取错误。
            Throwable t = e.getCause();
            ErrorException ex = null;
            // The chain checked is e, then an ErrorException cause, then a TTransportException,
            // then its socket-level cause. Any other shape falls through to the base handler
            // unchanged.
            if (null != t && t instanceof ErrorException) {
                Throwable socketEx = t.getCause();
                if (null != socketEx
                        && socketEx instanceof TTransportException
                        && null != socketEx.getCause()) {
                    // A SocketTimeoutException under the transport error is reported as a login
                    // timeout with DIAG_CONN_TIMEOUT_EXPIRED. The transport message, or "Unknown"
                    // when it is null, is the parameter.
                    if (socketEx.getCause() instanceof SocketTimeoutException) {
                        //套接字超时时抛出登录超时错误。
                        ex = new ErrorException(
                                DiagState.DIAG_CONN_TIMEOUT_EXPIRED,
                                COMMON_COMPONENT_ID,
                                CommonJDBCMessageKey.CONN_LOGINTIMEOUT_ERR
                                        .name(),
                                new String[] {
                                        null != socketEx.getMessage() ? socketEx
                                                .getMessage() : "Unknown"});
                        ex.initCause(socketEx);
                        throw ex;
                    } else if (socketEx.getCause() instanceof ConnectException) {
                        //检查消息是否表示连接超时。
                        String connectExMsg = socketEx.getCause().getMessage();
                        // Lower-casing makes the check case-insensitive, so "Connection timed out"
                        // matches. Other connect failures, such as a refused connection, are left
                        // to the base handler.
                        if (null != connectExMsg
                                && connectExMsg.toLowerCase().contains(
                                "connection timed out")) {
                            ex = new ErrorException(
                                    DiagState.DIAG_CONN_TIMEOUT_EXPIRED,
                                    COMMON_COMPONENT_ID,
                                    CommonJDBCMessageKey.CONN_LOGINTIMEOUT_ERR
                                            .name(),
                                    new String[] {
                                            null != socketEx.getMessage() ? socketEx
                                                    .getMessage() : "Unknown"});
                            ex.initCause(socketEx);
                            throw ex;
                        }
                    }
                }
            }
            super.handleException(e);
        }
    }

    @Override
    public boolean isAlive() {
        // Reads the flag in the current settings, which establishConnection sets to false before
        // creating the client. This class never sets it to true.
        return m_settings.m_isConnAlive;
    }

    @Override
    public void setClientInfoProperty(String key, String val)
            throws ClientInfoException {
        LogUtilities.logFunctionEntrance(m_log, key);
        // The access token key is matched case-insensitively. A new token is stored and flagged
        // for refresh so the next use of the OAuth settings sends it.
        if("Auth_AccessToken".equalsIgnoreCase(key)){
            m_settings.m_oAuthSettings.m_accessToken = val;
            m_settings.m_oAuthSettings.m_refreshAccessToken = true;
            // When masking is on the real token is not recorded, and the client info keeps the
            // "****" value placed there by setOAuthProperties.
            if(!m_settings.m_oAuthSettings.m_maskClientInfoAccessToken){
                super.setClientInfoProperty("Auth_AccessToken",val);
            }
        }else{
            super.setClientInfoProperty(key, val);
        }
    }

    public void renewDelegationToken(String tokenStr) throws ErrorException {
        // Same shape as cancelDelegationToken, except that wrapped failures carry the localized
        // message of the cause.
        try {
            if (m_hiveClient instanceof HS2Client) {
                ((HS2Client) m_hiveClient).renewDelegationToken(tokenStr);
            } else {
                throw HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.UNSUPPORTED_OPERATION_ERR
                                        .name(), "renewDelegationToken");
            }
        } catch (ErrorException e) {
            throw e;
        } catch (Exception e) {
            ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                    .createGeneralException(
                            HiveJDBCMessageKey.RENEW_DELEGATION_TOKEN_ERR
                                    .name(), new String[]{e.getLocalizedMessage()});
            ee.initCause(e);
            throw ee;
        }
    }

    /**
     * Processes comments in the query, treating single quotes, double quotes and
     * back quotes as paired characters. Query comment hints are kept when the
     * server version supports them. Native queries are returned unchanged.
     */
    @Override
    public String toNativeSQL(String query) {
        LogUtilities.logFunctionEntrance(getConnectionLog(),query);
        // The test switch takes precedence over everything else, so with it on the query is only
        // catalog-stripped and comments are not processed, even for non-native queries.
        if(m_settings.m_enableCatalogRemovalForTest) {
            return HiveCommonQueryTranslationUtils.stripCatalogName(query,
                    getConnectionLog(), m_settings, getWarningListener());
        }
        if (!m_settings.m_useNativeQuery) {
            // Left quotation mark is the key, Right quotation mark is the value.
            Map<Character, Character> pairedChars = new HashMap<>();
            pairedChars.put('\'','\'');
            pairedChars.put('"', '"');
            pairedChars.put('`', '`');
            return ParseQueryUtils.parseCommentsOnSingleQuery(
                    query,
                    m_settings.m_platformVersionUtils.supportsQueryCommentHints(m_settings.m_serverVersion),
                    pairedChars);
        }
        // With native queries on, the text is returned untouched, comments included.
        return query;
    }

    /**
     * 检查所有必需的属性连同实现需要的属性都有值。
     * @param settingsMap 用于建立连接的属性-值图。
     *@return 包含有关所有所需设置和任何无效设置属性的状态信息的映射。
     * @throws ErrorException
     * 如果由于属性值无效而不允许建立连接。
     */
    @Override
    public ConnSettingResponseMap updateConnectionSettings(
            ConnSettingRequestMap settingsMap) throws ErrorException {
        LogUtilities.logFunctionEntrance(getConnectionLog());

        // The log settings are read first so createConnectionLog can set up m_log before anything
        // else here logs; LogLevel defaults to OFF when absent.
        String logPath = null;
        LogLevel logLevel = LogLevel.OFF;
        String logNs = "";
        Variant logPathVariant = getOptionalSetting("LogPath", settingsMap);
        Variant logLevelVariant = getOptionalSetting("LogLevel", settingsMap);
        Variant logNsVariant = getOptionalSetting("LogNamespace", settingsMap);
        if (null != logPathVariant)
            logPath = logPathVariant.getString();

        if (null != logLevelVariant)
            logLevel = LogLevel.getLogLevel(logLevelVariant.getString());

        if (null != logNsVariant)
            logNs = logNsVariant.getString();

        // 初始化连接日志
        createConnectionLog(logLevel, logPath, logNs);

        //更新中的设置对象
        HiveJDBCSettings settings = new HiveJDBCSettings();
        // A local settings object used only for these checks and the subclass overload; it is
        // separate from m_settings, which establishConnection rebuilds.
        settings.m_serverSSLSettings = new SSLSettings();
        // 存储
        ConnSettingResponseMap resultMap = new ConnSettingResponseMap();

        // Variant = null,表示不存在
        Variant propertyValue = null;

        // 取AuthMech如果是个有效的AuthMech,其它的设置
        propertyValue = this.getOptionalSetting("AuthMech", settingsMap);
        if (null != propertyValue) {
            AuthMech authMech;
            try {
                // Unlike establishConnection, a value that cannot be read here fails the check
                // with CONN_CONF_ERROR. An unknown integer leaves the local mechanism unset
                // without an error.
                authMech = AuthMech.getAuthMech(propertyValue.getInt());
                if (null != authMech)
                    settings.m_authMech = authMech;
            } catch (Exception e) {
                //不能匹配到AuthMech，抛出错误
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_CONF_ERROR.toString(),
                                e.getMessage());
                ee.initCause(e);
                throw ee;
            }
        }

        propertyValue = getOptionalSetting("HiveServerType", settingsMap);
        if (null != propertyValue) {
            try {
                // 1 and 2 select the server type; other integers leave it unset. Only unreadable
                // values throw CONN_HIVESERVERTYPE_ERR.
                if (1 == propertyValue.getInt())
                    settings.m_hiveServerType = HiveServerType.HiveServer1;
                else if (2 == propertyValue.getInt())
                    settings.m_hiveServerType = HiveServerType.HiveServer2;
            } catch (Exception e) {
                // 获取不了Hive Server类型时 抛出异常
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_HIVESERVERTYPE_ERR
                                        .name(), e.getMessage());
                ee.initCause(e);
                throw ee;
            }
        }

        boolean isSslEnable = false;
        // 定义SSL字段，标记为已读
        propertyValue = getOptionalSetting("ssl", settingsMap);
        // The "ssl" key is marked here, during the pre-connect check, in the same map that
        // establishConnection later uses to exclude keys from the server-side properties.
        m_definedSettings.put("ssl", true);
        if( propertyValue != null){
            try{
                // 1 turns SSL on in the local settings and any other integer turns it off. A value
                // that cannot be read as an int fails with the allowed values "0 , 1".
                isSslEnable = (propertyValue.getInt() == 1)? true : false;
                if(isSslEnable)
                    settings.m_serverSSLSettings.m_enableSSL = true;
                else
                    settings.m_serverSSLSettings.m_enableSSL = false;
            }
            catch (Exception e) {
                // 非法的SSL值，抛出异常
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_CONF_ERROR .name(),
                                new String[]{"ssl",
                                        propertyValue.getString(), "0 , 1"});
                ee.initCause(e);
                throw ee;
            }
        }

        propertyValue = getOptionalSetting("transportMode",settingsMap);
        if(null != propertyValue){
            String transportMode = propertyValue.getString();
            // Unlike establishConnection, an unknown mode silently becomes SASL here with no
            // warning.
            if(transportMode.equalsIgnoreCase("http")) {
                settings.m_transportMode = TransportMode.HTTP;
            }
            else if(transportMode.equalsIgnoreCase("binary")) {
                settings.m_transportMode = TransportMode.BINARY;
            }
            else{
                settings.m_transportMode = TransportMode.SASL;
            }
        }

        verifyOptionalSetting("ServiceDiscoveryMode", settingsMap, resultMap);
        Variant serviceDiscoveryModeValue = getOptionalSetting("ServiceDiscoveryMode", settingsMap);
        // An explicit NO_SERVICE_DISCOVERY wins over everything else. Otherwise the presence of
        // zk, AOSSStatusEndpoints or a named mode picks the discovery type.
        if(null != serviceDiscoveryModeValue &&
                ServiceDiscoveryMode.NO_SERVICE_DISCOVERY.name().equalsIgnoreCase(serviceDiscoveryModeValue.getString()))
            settings.m_serviceDiscoveryMode = ServiceDiscoveryMode.NO_SERVICE_DISCOVERY;
        else {
            //确定服务发现方式：zookeeper或AOSS。
            propertyValue = getOptionalSetting("zk", settingsMap);
            Variant aossStatusEndpointsValue = getOptionalSetting("AOSSStatusEndpoints", settingsMap);
            getOptionalSetting("Host", settingsMap);
            // ZooKeeper is chosen when zk is present or the mode names ZOOKEEPER, and only if the
            // factory supports it. The AOSS branch checks factory support only when the mode is
            // named, so AOSSStatusEndpoints alone selects AOSS.
            if ((null != propertyValue ||
                    (null != serviceDiscoveryModeValue &&
                            ServiceDiscoveryMode.ZOOKEEPER
                                    .name()
                                    .equalsIgnoreCase(serviceDiscoveryModeValue.getString()))) &&
                    m_factory.supportServiceDiscoveryMode(ServiceDiscoveryMode.ZOOKEEPER, getConnectionLog())) {
                settings.m_serviceDiscoveryMode = ServiceDiscoveryMode.ZOOKEEPER;
            } else if (null != aossStatusEndpointsValue ||
                    (null != serviceDiscoveryModeValue &&
                            ServiceDiscoveryMode.AOSS
                                    .name()
                                    .equalsIgnoreCase(serviceDiscoveryModeValue.getString())
                            && m_factory.supportServiceDiscoveryMode(
                            ServiceDiscoveryMode.AOSS, getConnectionLog()))) {
                settings.m_serviceDiscoveryMode = ServiceDiscoveryMode.AOSS;
            } else {
                settings.m_serviceDiscoveryMode = ServiceDiscoveryMode.NO_SERVICE_DISCOVERY;
            }
        }

        //验证所需的连接属性。
        if ( ServiceDiscoveryMode.NO_SERVICE_DISCOVERY == settings.m_serviceDiscoveryMode ) {
            // Host, and Port when the subclass requires it, are checked only without service
            // discovery, because with discovery the server address is obtained another way.
            verifyRequiredSetting("Host", settingsMap,
                    resultMap);
            if (isPortRequired()) {
                verifyRequiredSetting("Port", settingsMap, resultMap);
            } else {
                verifyOptionalSetting("Port", settingsMap, resultMap);
            }
        }

        //可选属性验证
        verifyRequiredSetting("DatabaseType",
                settingsMap, resultMap);
        verifyOptionalSetting("DefaultStringColumnLength",
                settingsMap, resultMap);
        verifyOptionalSetting("AsyncExecPollInterval",
                settingsMap, resultMap);
        verifyOptionalSetting("RowsFetchedPerBlock",
                settingsMap, resultMap);
        verifyOptionalSetting("AuthMech", settingsMap,
                resultMap);
        verifyOptionalSetting("SocketTimeOut",
                settingsMap, resultMap);
        verifyOptionalSetting("DelegationUID",
                settingsMap, resultMap);
        verifyOptionalSetting(
                "ConnSchema", settingsMap, resultMap);
        verifyOptionalSetting(
                "ssl", settingsMap, resultMap);
        verifyOptionalSetting(
                "CatalogSchemaSwitch", settingsMap, resultMap);
        verifyOptionalSetting(
                "PreparedMetaLimitZero", settingsMap, resultMap);
        verifyOptionalSetting(
                "UseNativeQuery",
                settingsMap, resultMap);
        verifyOptionalSetting(
                "UseCustomTypeCoercionMap",
                settingsMap, resultMap);
        verifyOptionalSetting(
                "StripCatalogName", settingsMap, resultMap);
        verifyOptionalSetting(
                "AutomaticColumnRename", settingsMap, resultMap);
        verifyOptionalSetting(
                "DelegationToken", settingsMap, resultMap);
        verifyOptionalSetting("ServerVersion", settingsMap, resultMap);
        verifyOptionalSetting(
                "FastConnection", settingsMap, resultMap);
        verifyOptionalSetting("NonSSPs", settingsMap,
                resultMap);
        verifyOptionalSetting("SocketFactory", settingsMap, resultMap);
        verifyOptionalSetting("SocketFactoryArg", settingsMap, resultMap);
        verifyOptionalSetting("DnsResolver", settingsMap, resultMap);
        verifyOptionalSetting("DnsResolverArg", settingsMap, resultMap);
        verifyOptionalSetting("krbJAASFile", settingsMap, resultMap);

        //根据映像更新其余设置
        return updateConnectionSettings(settings, settingsMap, resultMap);
    }

    /**
     * 供子类检查实现相关的连接属性。
     * 默认实现直接返回传入的结果映射。
     *
     * @param settings 已解析的连接设置
     * @param settingsMap 用于建立连接的属性-值图。
     * @param resultMap 包含有关所有所需设置和任何无效设置属性的状态信息的映射。
     * @return 返回 ConnSettingResponseMap 资源映射。
     */
    public ConnSettingResponseMap updateConnectionSettings(HiveJDBCSettings settings,
                                                              ConnSettingRequestMap settingsMap,
                                                              ConnSettingResponseMap resultMap)
    {
        // Returns the map unchanged. Subclasses override this to add checks that can use the local
        // settings built by the caller.
        return resultMap;
    }

    /**
     * Supplies the helper for custom scalar functions; each subclass provides its own.
     */
    public abstract IHiveCustomScalarFnFactory getScalarFnHelper();

    protected boolean isPortRequired()
    {
        // Port is required by default. Returning false lets Host be enough, with setDefaultPort
        // supplying the port in setNoServiceDiscovery.
        return true;
    }

    /**
     * 设置特定于驱动程序的设置。
     * 在这里， 派生类可能需要设置这些
     */
    protected void setDriverSpecificSettings()
    {
        //默认情况下没有其它要设置设置，重写这个
    }

    /**
     * 处理任何特定于派生类所需的日志初始化。
     * @param logLevel 日志级别
     * @param loggerLocation 日志存储路径
     * @param loggerNamespace 日志的名字空间
     */
    protected void createConnectionLog(LogLevel logLevel,
                                       String loggerLocation,
                                       String loggerNamespace)
    {
        // The name is fetched outside the lock because it comes from the subclass and needs no
        // shared state.
        String connLogName = getConnectionLogFileName();

        synchronized(s_loggerLock)
        {
            // 日志只创建一次
            if(null == m_log)
            {
                // Created once per connection; later calls keep the first log and ignore new
                // level, path or namespace values. The counter suffix keeps log names apart
                // between connections, for example a name ending in 0, then 1.
                m_log = new DSILogger(connLogName + Integer.toString(s_connectionID++),
                        logLevel,loggerLocation,loggerNamespace);

                m_log.setLocale(getLocale());
            }
        }
    }

    /**
     * 获取连接日志文件名。
     * @return 返回日志名字
     */
    protected abstract String getConnectionLogFileName();

    /**
     * Used by validateLicenseFile, which calls validateLicense on the returned handler during
     * establishConnection.
     */
    protected abstract ProductInfoHandler getProductInfoHandler();

    /**
     * 检查给定的身份验证机制对当前传输模式是否有效。
     *
     * @param settings 保存重要值的set对象。
     * @return 指示身份验证机制是否有效的Boolean。
     */
    protected boolean isAuthMechValid(HiveJDBCSettings settings) {
        // Binary accepts NOAUTH or UIDPWD. SASL accepts Kerberos, plain UID or UIDPWD. HTTP defers
        // to the version utilities, and any other mode is invalid.
        boolean valid = true;

        switch(settings.m_transportMode) {
            case BINARY:
                valid = (AuthMech.NOAUTH == settings.m_authMech || AuthMech.UIDPWD == settings.m_authMech);
                break;
            case SASL:
                valid = (AuthMech.SASL_KERBEROS == settings.m_authMech ||
                        AuthMech.SASL_PLAIN_UID == settings.m_authMech ||
                        AuthMech.UIDPWD == settings.m_authMech);
                break;
            case HTTP:
                valid = m_settings.m_platformVersionUtils.supportsHttp(settings.m_authMech);
                break;
            default:
                valid = false;
        }
        return valid;
    }


    /**
     * 可以用来读布尔属性中的DSN
     *
     * @param properties
     *            - 保存属性的map对象。
     * @param key
     *            - 读取的键值。
     * @param defaultValue
     *            - 返回的默认值。
     * @param badValMessageKey
     *            - 如果值错误使用的错误消息
     * @return - 布尔值表示是否是1
     */
    protected boolean readOptionalBooleanSetting(
            ConnSettingRequestMap properties, String key, boolean defaultValue,
            HiveJDBCMessageKey badValMessageKey) {
        // An absent key returns the default. An integer of 1 or 0 sets the result, and any other
        // value keeps the default: "2" or "yes" returns defaultValue and posts a warning.
        boolean result = defaultValue;
        Variant tempVar = getOptionalSetting(key, properties);
        if (null != tempVar) {
            try {
                int flag = tempVar.getInt();
                if (flag == 1) {
                    result = true;
                } else if (flag == 0){
                    result = false;
                } else {
                    if (null != getWarningListener()) {
                        // The warning parameters depend on the message key. CONN_CONF_ERROR gets
                        // key, value and "0 or 1"; CONN_INVALID_CONN_PROP_VAL_ERR gets value, key
                        // and the default. Any other key posts nothing.
                        if (HiveJDBCMessageKey.CONN_CONF_ERROR == badValMessageKey) {
                            getWarningListener().postWarning(
                                    new Warning(
                                            WarningCode.GENERAL_WARNING,
                                            101,
                                            badValMessageKey
                                                    .name(),
                                            new String[]{key,
                                                    tempVar.getString(), "0 or 1"}));
                        } else if (HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR == badValMessageKey) {
                            getWarningListener().postWarning(
                                    new Warning(
                                            WarningCode.GENERAL_WARNING,
                                            101,
                                            badValMessageKey.name(),
                                            new String[] { tempVar.getString(), key, String.valueOf(defaultValue) }));
                        }
                    }
                }
            } catch (Exception e) {
                if (null != getWarningListener()) {
                    if (HiveJDBCMessageKey.CONN_CONF_ERROR == badValMessageKey) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    badValMessageKey
                                            .name(),
                                    new String[]{key,
                                            tempVar.getString(), "0 or 1"}));
                    } else if (HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR == badValMessageKey) {
                        getWarningListener().postWarning(
                                new Warning(
                                        WarningCode.GENERAL_WARNING,
                                        101,
                                        badValMessageKey.name(),
                                        new String[] { tempVar.getString(), key, String.valueOf(defaultValue) }));
                    }
                }
            }
        }
        return result;
    }

    /**
     * 读取布尔DSN设置，并返回该设置是否已被设置。
     * @return
     *    第一个布尔值表示是否已设置，第二个为设置的值。
     */
    protected boolean[] readOptionalBooleanIfSet(
            ConnSettingRequestMap properties, String key, boolean defaultVal,
            HiveJDBCMessageKey badValMessageKey) {
        // Both slots start as "not set" plus the default, and they change only for a valid 0 or 1.
        // An invalid value leaves them as they were and warns the same way as
        // readOptionalBooleanSetting.
        boolean[] result = new boolean[2];
        result[CONN_SETTING_WAS_READ_IDX] = false;// isSet
        result[CONN_SETTING_VALUE_IDX] = defaultVal;// 设置的值

        Variant value = getOptionalSetting(key, properties);
        if (null != value) {
            try {
                int flag = value.getInt();
                if (flag == 1) {
                    result[CONN_SETTING_WAS_READ_IDX] = true;
                    result[CONN_SETTING_VALUE_IDX] = true;
                }
                else if (flag == 0) {
                    result[CONN_SETTING_WAS_READ_IDX] = true;
                    result[CONN_SETTING_VALUE_IDX] = false;
                }
                else {
                    if (null != getWarningListener()) {
                        if (HiveJDBCMessageKey.CONN_CONF_ERROR == badValMessageKey) {
                            getWarningListener().postWarning(
                                    new Warning(
                                            WarningCode.GENERAL_WARNING,
                                            101,
                                            badValMessageKey.name(),
                                            new String[]{key,
                                                    value.getString(), "0 or 1"}));
                        } else if (HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR == badValMessageKey) {
                            getWarningListener().postWarning(
                                    new Warning(
                                            WarningCode.GENERAL_WARNING,
                                            101,
                                            badValMessageKey.name(),
                                            new String[]{value.getString(), key, String.valueOf(defaultVal)}));
                        }
                    }
                }
            } catch (Exception e) {
                if (null != getWarningListener()) {
                    if (HiveJDBCMessageKey.CONN_CONF_ERROR == badValMessageKey) {
                        getWarningListener().postWarning(
                                new Warning(
                                        WarningCode.GENERAL_WARNING,
                                        101,
                                        badValMessageKey.name(),
                                        new String[]{key,
                                                value.getString(), "0 or 1"}));
                    } else if (HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR == badValMessageKey) {
                        getWarningListener().postWarning(
                                new Warning(
                                        WarningCode.GENERAL_WARNING,
                                        101,
                                        badValMessageKey.name(),
                                        new String[]{value.getString(), key, String.valueOf(defaultVal)}));
                    }
                }
            }
        }
        return result;
    }

    /**
     * 可以用来读取DSN属性
     * @param key
     *            - 读取的键值。
     * @param defaultValue
     *            - 返回默认值。
     */
    protected int readOptionalPositiveIntegerSetting(
            ConnSettingRequestMap properties, String key, int defaultValue) {
        // Delegates to the shared helper, supplying this connection's log and warning listener for
        // reporting invalid values.
        return HiveCommonConnectionUtils.readOptionalPositiveIntegerSetting(properties, key,
                defaultValue, getConnectionLog(), getWarningListener());
    }

    /**
     * 可以用来读取DSN属性
     *
     * @param key
     *            - 读取的键值。
     * @param defaultValue
     *            - 返回默认值。
     */
    protected String readOptionalStringSetting(
            ConnSettingRequestMap properties, String key,
            String defaultValue) {
        // No validation: any present value is returned as its string form, including an empty
        // string, and only an absent key yields the default.
        String result = defaultValue;
        Variant tempVar = getOptionalSetting(key, properties);
        if (null != tempVar) {
            result = tempVar.getString();
        }
        return result;
    }

    /**
     * 读取服务发现属性；未使用服务发现时读取主机和端口。
     * @param propertyMap
     *            - 存储映射属性
     */
    protected void readServiceDiscoverySettings(
            ConnSettingRequestMap propertyMap) throws ErrorException {
        // The mode string is matched case-insensitively. A null mode, meaning the key is absent,
        // still goes to the subclass hook.
        String serviceDiscoveryMode = null;
        Variant serviceDiscoveryModeVar = getOptionalSetting(
                "ServiceDiscoveryMode",
                propertyMap);

        if( null != serviceDiscoveryModeVar )
            serviceDiscoveryMode = serviceDiscoveryModeVar.getString();

        // 如果指定了NO_SERVICE_DISCOVERY，则无需测试。
        if(null != serviceDiscoveryMode &&
                serviceDiscoveryMode.equalsIgnoreCase(ServiceDiscoveryMode.NO_SERVICE_DISCOVERY.name())) {
            // An explicit NO_SERVICE_DISCOVERY skips the subclass hook, and Host becomes
            // mandatory. The same happens below when the hook returns false.
            setNoServiceDiscovery(propertyMap, getRequiredSetting(
                    "Host", propertyMap ));
        } else {
            // 读取服务发现设置
            if( !readServiceDiscoverySettings(serviceDiscoveryMode, propertyMap) )
                setNoServiceDiscovery(propertyMap, getRequiredSetting(
                        "Host", propertyMap ));
        }

    }

    /**
     * 读取服务发现特定的设置。
     * 在子类中实现。
     *
     * @param serviceDiscoveryMode
     *            - serviceDiscoveryMode值。
     * @param propertyMap
     *            - 连接属性映射
     * @return
     *      True - 发现并设置了服务。
     *      False - 未设置服务发现。
     * @throws ErrorException
     */
    protected boolean readServiceDiscoverySettings(String serviceDiscoveryMode,
                                                   ConnSettingRequestMap propertyMap)
            throws ErrorException {
        // Returning false means no discovery was configured, so the caller falls back to reading
        // Host and Port directly.
        return false;
    }

    /**
     * 设置连接的默认属性。
     *
     */
    @SuppressWarnings("MagicConstant")
    protected void setDefaultProperties() throws ErrorException {
        // Stays null when the driver singleton is not a HiveJDBCCommonDriver, in which case the
        // catalog property is set with a null value.
        String catalog = null;
        // 目录名称由驱动程序提供。
        if(DSIDriverSingleton.getInstance() instanceof HiveJDBCCommonDriver){
            catalog = ((HiveJDBCCommonDriver)(DSIDriverSingleton.getInstance())).getCatalogName();
        }

        // Any failure in these property assignments is reported as CONN_DEFAULT_PROP_SETTING_ERR
        // carrying the underlying message.
        try {
            // 正常连接设置。
            setProperty(101, new Variant(Variant.TYPE_WSTRING,
                    "SparkJDBC"));
            setProperty(139, new Variant(Variant.TYPE_WSTRING, "User"));
            setProperty(PROP_CATALOG_NAME, new Variant(Variant.TYPE_WSTRING,
                    catalog));
            setProperty(PROP_IDENTIFIER_QUOTE_CHAR, new Variant(Variant.TYPE_WSTRING, "`"));
            setProperty(66, new Variant(
                    Variant.TYPE_CHAR, Character.valueOf((char) 128)));
            setProperty(68,
                    new Variant(Variant.TYPE_CHAR, Character.valueOf((char) 128)));
            setProperty(76, new Variant(
                    Variant.TYPE_CHAR, Character.valueOf((char) 128)));
            setProperty(81, new Variant(
                    Variant.TYPE_CHAR, Character.valueOf((char) 128)));
            setProperty(83, new Variant(
                    Variant.TYPE_CHAR, Character.valueOf((char) 128)));
            setProperty(80, new Variant(Variant.TYPE_WSTRING,
                    "N"));

        } catch (Exception e) {
            throw HiveJDBCCommonDriver.s_HiveMessages
                    .createGeneralException(
                            HiveJDBCMessageKey.CONN_DEFAULT_PROP_SETTING_ERR
                                    .name(), e.getMessage());
        }
    }

    /**
     * 设置驱动程序的默认端口号，由子类实现。
     */
    protected abstract void setDefaultPort();

    /**
     * 处理连接设置的初始默认值。
     */
    protected abstract void setImplementationDefaultSettings();

    /**
     * 设置支持的HTTP重试类型。
     */
    protected abstract void setSupportedHttpRetryType();

    /**
     * 验证许可证
     */
    private void validateLicenseFile() throws ErrorException {
        try{
            // Runs once per establishConnection, after the default settings block and before most
            // properties are read, so a license failure stops the connection early.
            getProductInfoHandler().validateLicense();
        }catch (Exception e){
            // Any failure that is not an ErrorException becomes LICENSE_VALIDATION_ERROR with the
            // original as cause.
            if( !(e instanceof ErrorException)){
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages.createGeneralException(
                        HiveJDBCMessageKey.LICENSE_VALIDATION_ERROR.name());
                ee.initCause(e);
                throw ee;
            }
            // An ErrorException is rethrown as a new exception only for the three license keys
            // checked here, keeping the original message parameters. For any other ErrorException
            // the method returns normally.
            if(HiveJDBCMessageKey.LICENSE_FILE_LOCATION_ERROR.name() == e.getLocalizedMessage()){
                throw HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(HiveJDBCMessageKey.LICENSE_FILE_LOCATION_ERROR.name(),
                                ((ErrorException)e).getMessageParams());
            }else if(HiveJDBCMessageKey.LICENSE_FILE_READ_ERROR.name() == e.getLocalizedMessage()){
                throw HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(HiveJDBCMessageKey.LICENSE_FILE_READ_ERROR.name(),
                                ((ErrorException)e).getMessageParams());
            }else if(HiveJDBCMessageKey.LICENSE_VALIDATION_ERROR.name() == e.getLocalizedMessage()){
                throw HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(HiveJDBCMessageKey.LICENSE_VALIDATION_ERROR.name(),
                                ((ErrorException)e).getMessageParams());
            }
        }
    }

    /**
     * 将Java的主要版本解析为JDK 8中的8。
     */
    private int parseJavaMajorVersion()  {
        int pos;
        String javaVersionString;
        // Old-style strings begin with "1.": "1.8.0_292" gives substring(2,3) = "8". Newer ones
        // take the text before the first dot: "11.0.2" gives 11.
        javaVersionString = System.getProperty("java.version");
        if (javaVersionString.startsWith("1.")) {
            // Handle Java8(1.8.0.12)版本的情况。
            return Integer.parseInt(javaVersionString.substring(2,3));
        } else {
            // 处理Java9(9.0.4)版本的情况。
            pos = javaVersionString.indexOf(".");
            // A version string without a dot makes substring throw. The caller in
            // establishConnection catches any exception and then defaults the Netty property to
            // true.
            return Integer.parseInt(javaVersionString.substring(0, pos));
        }
    }

    /**
     * 验证AuthMech，transportMode和SSL属性和纠正AuthMech。
     *
     *@param settings
     */
    private void rectifyAuthMech(HiveJDBCSettings settings) throws ErrorException {
        //将SSL变体转换为对应的机制并强制SSL。
        if (AuthMech.NOAUTH_SSL == m_settings.m_authMech) {
            // The SSL variants become their plain mechanism plus forced SSL, and they also fix the
            // transport. For example NOAUTH_SSL becomes NOAUTH over binary even if the user asked
            // for http.
            m_settings.m_authMech = AuthMech.NOAUTH;
            m_settings.m_transportMode = TransportMode.BINARY;
            m_settings.m_forceSSL = true;
        }
        else if (AuthMech.SASL_PLAIN_UIDPWD_SSL == m_settings.m_authMech) {
            m_settings.m_authMech = AuthMech.UIDPWD;
            m_settings.m_transportMode = TransportMode.SASL;
            m_settings.m_forceSSL = true;
        }
        //将OAUTH_CLIENT_CREDENTIALS识别为OAuth，并使用CLIENT_CREDENTIALS流。
        else if(AuthMech.OAUTH_CLIENT_CREDENTIALS == m_settings.m_authMech){
            // The client-credentials mechanism becomes OAUTH_2 with a new OAuthSettings whose flow
            // is CLIENT_CREDENTIALS. setOAuthProperties later keeps this object and flow.
            m_settings.m_authMech = AuthMech.OAUTH_2;
            m_settings.m_oAuthSettings = new OAuthSettings();
            m_settings.m_oAuthSettings.m_authFlow = OAuthFlow.CLIENT_CREDENTIALS;
        }

        //不是所有的服务器版本都支持OAuth授权机制。
        if(AuthMech.OAUTH_2 == m_settings.m_authMech && !m_settings.m_platformVersionUtils.supportsAuthMech(m_settings.m_authMech)){
            // Checked after the conversions above, so OAUTH_CLIENT_CREDENTIALS is also rejected
            // here when the platform does not support OAuth.
            throw HiveJDBCCommonDriver.s_HiveMessages.
                    createGeneralException(HiveJDBCMessageKey
                            .CONN_INVALID_AUTH_MECH_ERROR.name(),"OAuth authentication " +
                            "is not supported for " + m_settings.m_dbmsName );
        }
        if (AuthMech.SAML_2_0 == m_settings.m_authMech) {
            // Set before the support checks, so it is on even if the checks below then throw.
            m_settings.m_thriftHTTPSettings.m_throwDifferentExceptionOnRedirect = true;
            if (!m_settings.m_platformVersionUtils.supportsAuthMech(m_settings.m_authMech)) {
                throw HiveJDBCCommonDriver.s_HiveMessages.
                        createGeneralException(HiveJDBCMessageKey
                                .CONN_INVALID_AUTH_MECH_ERROR.name(),
                                m_settings.m_authMech.getDisplayName() +
                                        " authentication is not supported for " +
                                        m_settings.m_dbmsName);
            }
            // SAML2.0 authentication mechanism only supports http transport mode.
            if (TransportMode.HTTP != m_settings.m_transportMode) {
                throw HiveJDBCCommonDriver.s_HiveMessages.createGeneralException(
                        HiveJDBCMessageKey.INVALID_TRANSPORT_MODE_FOR_AUTH_MECH.
                                name(), new String[]{
                                m_settings.m_authMech.getDisplayName(),
                                TransportMode.HTTP.name()});
            }
        }

        //http模式不支持该机制时改为uidpwd。
        if(TransportMode.HTTP == m_settings.m_transportMode){
            // In HTTP mode an unsupported mechanism is replaced by UIDPWD, with one warning naming
            // the old mechanism and one naming the new. The mechanism then counts as not
            // user-specified, so UID and PWD become optional.
            if(!m_settings.m_platformVersionUtils.supportsHttp(m_settings.m_authMech)){
                if (null != getWarningListener())
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    HiveJDBCMessageKey.CONN_INVALID_AUTH_MECH_ERROR
                                            .name(),
                                    new String[] { m_settings.m_authMech.toString()}));
                m_settings.m_authMech = AuthMech.UIDPWD;
                m_authMechSpecifiedByUser = false;
                if (null != getWarningListener())
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    HiveJDBCMessageKey.CONN_AUTH_MECH_SET_TO_DEFAULT
                                            .name(), new String[] { m_settings.m_authMech.toString()}));
            }
        }

        // With a user-given transport, the mechanism must fit it. For example binary with
        // SASL_KERBEROS fails isAuthMechValid and is replaced by the version default, with a
        // warning.
        if (m_transportModeSpecifiedByUser) {
            if (!isAuthMechValid(m_settings)) {
                // 使用默认身份验证机制
                m_settings.m_authMech = m_settings.m_platformVersionUtils.resolveDefaultAuthMech(m_settings);
                m_authMechSpecifiedByUser = false;
                if (null != getWarningListener())
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    HiveJDBCMessageKey.CONN_AUTH_MECH_SET_TO_DEFAULT
                                            .name(), new String[] { m_settings.m_authMech.toString()}));
            }
        }
        else {
            // 未指定传输模式时，NOAUTH（以及不使用SASL的UIDPWD）使用binary。
            if (AuthMech.NOAUTH == m_settings.m_authMech
                    || AuthMech.UIDPWD == m_settings.m_authMech && !m_useSasl) {
                // With no user transport, NOAUTH is moved to binary. UIDPWD is moved only while
                // m_useSasl is false.
                m_settings.m_transportMode = TransportMode.BINARY;
            }
        }
    }

    /**
     * 设置自定义http标头的方法
     */
    private void setCustomHTTPHeaders(ConnSettingRequestMap propertyMap){
        Iterator<String> propertyIter = propertyMap.getKeysIterator();
        // Header names are the key minus its 12-character prefix, so "http.header.X-Trace" adds
        // header "X-Trace" with that key's value. The prefix test is case-sensitive, unlike
        // m_definedSettings.
        int httpHeaderPrefixLength = "http.header.".length();
        while(propertyIter.hasNext()){
            String curKey = propertyIter.next();
            if(curKey.startsWith("http.header.")){
                m_settings.m_thriftHTTPSettings.addCustomHeader(
                        curKey.substring(httpHeaderPrefixLength),
                        propertyMap.getProperty(curKey).getString());
            }
        }
    }

    /**
     * Helper方法来设置m_definedSettings映射
     */
    private void setDefinedSettings() {
        // These keys are read only after initializeSSPMap has run, so they must be marked
        // beforehand or they would be sent as server-side properties.
        m_definedSettings.put("Port", true);
        m_definedSettings.put("DisableTranslatedToOriginalQueryFallback", true);
        m_definedSettings.put("ShowTablesTableNameColIdx", true);
        m_definedSettings.put("ShowTablesIsTempTableColIdx", true);
        m_definedSettings.put("RenameJoinColumn", true);

        m_definedSettings.put("GetTablesWithQuery", true);
        m_definedSettings.put("GetSchemasWithQuery", true);
        m_definedSettings.put("GetColumnsWithQuery", true);
        m_definedSettings.put("ServerReturnsCorrectNullability", true);
        m_definedSettings.put("CteReturnsQueryResultSet", true);
        m_definedSettings.put("SetKeyValueQueryResultSet", true);
        m_definedSettings.put("ArrowNettyReflectionProperty", true);
        m_definedSettings.put("ConvertUnionToUnionAll", true);
        m_definedSettings.put("SupportsDefaultOrderBy", true);
        m_definedSettings.put("EnableDMLResult", true);
        m_definedSettings.put("SupportsNumModifiedRows", true);
        m_definedSettings.put("UnrecognizedStmtReturnsQueryResult", true);
    }

    /**
     * 不使用服务发现时解析服务器信息的Helper方法
     */
    protected void setNoServiceDiscovery(ConnSettingRequestMap propertyMap,
                                         Variant hostVariant) throws ErrorException
    {
        // Discovery is turned off and the host taken as given. This also runs when a subclass hook
        // reports that discovery was not set up.
        m_settings.m_serviceDiscoveryMode = ServiceDiscoveryMode.NO_SERVICE_DISCOVERY;
        m_settings.m_host = hostVariant.getString();

        Variant portVariant = null;
        if( isPortRequired() ) {
            // A required Port goes through getRequiredSetting. An optional one may be absent, and
            // setDefaultPort then fills in the value.
            portVariant = getRequiredSetting("Port", propertyMap);
        }
        else {
            // default implementation:
            // Just to initialize port
            portVariant = getOptionalSetting("Port", propertyMap);
        }
        m_definedSettings.put("Port", true);

        // 读取Hive Server类型。
        Variant hiveServerTypeVariant = getRequiredSetting("HiveServerType", propertyMap);

        // Port and HiveServerType are parsed in one try. When Port is optional and absent,
        // the subclass default port is installed and HiveServerType is still parsed.
        // HiveServerType 1 and 2 map to HiveServer1 and HiveServer2; other integers leave
        // m_hiveServerType unchanged.
        try {
            if (null != portVariant)
                m_settings.m_port = portVariant.getInt();
            else
                setDefaultPort();

            if (1 == hiveServerTypeVariant.getInt())
                m_settings.m_hiveServerType = HiveServerType.HiveServer1;
            else if (2 == hiveServerTypeVariant.getInt())
                m_settings.m_hiveServerType = HiveServerType.HiveServer2;

            // HiveServerType is marked only when Port and the type parse without error. After a
            // caught failure with an optional Port, it stays unmarked and a supplied value is
            // passed on as a server-side property.
            m_definedSettings.put("HiveServerType", true);
        } catch (Exception e) {
            // 获取不了Hive Server类型时 抛出异常
            if( isPortRequired() ) {
                // With a required Port, any failure here, from reading Port or HiveServerType, is
                // reported as CONN_HIVESERVERTYPE_ERR. With an optional Port the failure is
                // dropped and the default port is installed.
                ErrorException ee = HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.CONN_HIVESERVERTYPE_ERR
                                        .name(), e.getMessage());
                ee.initCause(e);

                throw ee;
            }
            else // 端口不是必需的 - 设置默认值
                setDefaultPort();
        }
    }

    /**
     * 通过SET查询设置服务器端属性。
     */
    private void setServersidePropertiesWithQuery(ConnSettingRequestMap propertyMap) throws ErrorException{
        // Logs the whole server-side property map at debug level before anything is sent.
        LogUtilities.logDebug(m_settings.m_sspValues.toString(),m_log);

        if (null != m_settings.m_sspValues
                && !m_settings.m_sspValues.isEmpty()) {
            // The sensitive-key check runs only with the test switch on and a non-empty map. It
            // throws before any SET is sent.
            if (m_settings.m_testSensitiveDataInSsp) {
                testSensitiveDataInSsp(m_settings.m_sspValues);
            }
        }

        String sql;
        for(String key: m_settings.m_sspValues.keySet()) {
            // Each entry becomes one statement, for example key "a.b" with value "1" gives "SET
            // a.b=1". Keys and values are inserted as given.
            sql = "SET " + key + "=" + m_settings.m_sspValues.get(key);
            try {
                m_hiveClient.executeUpdate(sql, null);
            } catch (ErrorException e) {
                // A failed SET is reported as a warning carrying the original message key and
                // parameters, and the loop carries on with the next property.
                if (null != this.getWarningListener()) {
                    getWarningListener().postWarning(
                            new Warning(
                                    WarningCode.GENERAL_WARNING,
                                    101,
                                    e.getMessageKeyOrText(), e
                                    .getMessageParams()));
                }
            }
        }
    }

    /**
     * 读取AOSS环境专用的配置信息。
     *
     * @param requestMap
     *            - 存储 settings 的ConnSettingRequestMap。
     * @throws ErrorException
     */
    private void readAOSSSettings(ConnSettingRequestMap requestMap)
            throws ErrorException {

        // Credentials are needed only when the AOSS mechanism is UIDPWD. AOSS_UID and AOSS_PWD
        // each fall back to the main UID and PWD, which is why this runs after those are read.
        if( AuthMech.UIDPWD == m_settings.m_AOSS_authMech) {
            Variant aoss_username = getOptionalSetting(
                    "AOSS_UID", requestMap);
            if (null != aoss_username)
                m_settings.m_AOSS_username = aoss_username.getString();
            else
                m_settings.m_AOSS_username = m_settings.m_username;

            // A null or empty result after the fallback fails the connection with
            // REQUIRED_PROP_NOT_FOUND naming the AOSS key, even when the main UID was used as the
            // fallback.
            if (null == m_settings.m_AOSS_username
                    || 0 == m_settings.m_AOSS_username.length()) {
                throw HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.REQUIRED_PROP_NOT_FOUND
                                        .name(),
                                new String[]{"AOSS_UID"});
            }

            Variant aoss_password = getOptionalSetting(
                    "AOSS_PWD", requestMap);
            if (null != aoss_password)
                m_settings.m_AOSS_password = aoss_password.getString();
            else
                m_settings.m_AOSS_password = m_settings.m_password;

            if (null == m_settings.m_AOSS_password
                    || 0 == m_settings.m_AOSS_password.length()) {
                throw HiveJDBCCommonDriver.s_HiveMessages
                        .createGeneralException(
                                HiveJDBCMessageKey.REQUIRED_PROP_NOT_FOUND
                                        .name(),
                                new String[]{"AOSS_PWD"});
            }


        }

        // The SSL settings are read with the "AOSS_" prefix, passing the server SSL settings where
        // the unprefixed read passed null, and without forcing SSL.
        m_settings.m_AOSS_SSLSettings = new SSLSettings();
        DSConnectionUtils.readSSLSettings(requestMap,
                m_settings.m_serverSSLSettings,
                m_settings.m_AOSS_SSLSettings,false,AOSS_PREFIX,
                getWarningListener());
    }

    /**
     * 读取并设置OAuth属性。
     * OAuth端点的SSL设置根据UseServerSSLConfigsForOAuthEndPoint属性，
     * 从服务器SSL配置或OAuth专用属性中读取。
     * @param requestMap 在登录时传递的连接设置请求映射。
     * @throws ErrorException
     */
    private void setOAuthProperties(ConnSettingRequestMap requestMap)
            throws ErrorException {
        //标记HTTP设置使用OAuth。
        m_settings.m_thriftHTTPSettings.m_isOAuth = true;

        // An object created by rectifyAuthMech for the client-credentials flow is kept; a new one
        // is made only when none exists.
        if(null == m_settings.m_oAuthSettings){
            m_settings.m_oAuthSettings = new OAuthSettings();
        }
        m_settings.m_oAuthSettings.m_tokenEndpointSSLSettings = new SSLSettings();
        m_definedSettings.put("UseServerSSLConfigsForOAuthEndPoint",true);

        // With UseServerSSLConfigsForOAuthEndPoint set to 1, the server SSL settings are passed in
        // for the token endpoint. Otherwise null is passed and the endpoint uses its own OAuth
        // properties.
        if (this.readOptionalBooleanSetting(requestMap,
                "UseServerSSLConfigsForOAuthEndPoint",false,
                HiveJDBCMessageKey.CONN_CONF_ERROR)) {
            DSConnectionUtils.readOAuthProperties(requestMap,
                    m_settings.m_oAuthSettings,
                    m_settings.m_serverSSLSettings,getWarningListener());
        } else {
            DSConnectionUtils.readOAuthProperties(requestMap,
                    m_settings.m_oAuthSettings,null,getWarningListener());
        }

        // A flow set by the properties or by rectifyAuthMech wins. Only a missing flow takes the
        // platform default.
        if(null == m_settings.m_oAuthSettings.m_authFlow){
            m_settings.m_oAuthSettings.m_authFlow = m_settings.m_platformVersionUtils.getDefaultOAuthFlow();
        }

        //如果auth flow为token passthrough，并且设置了初始访问令牌，则将其放入客户端信息，
        //默认以掩码形式显示。
        if (OAuthFlow.TOKEN_PASSTHROUGH == m_settings.m_oAuthSettings.m_authFlow
                && null != m_settings.m_oAuthSettings.m_accessToken) {
            // Masking defaults to true. Only an explicit 0 puts the real token into client info,
            // and setClientInfoProperty follows the same flag for later token updates.
            m_settings.m_oAuthSettings.m_maskClientInfoAccessToken =
                    this.readOptionalBooleanSetting(requestMap, "MaskAccessTokenClientInfoValue",
                            true, HiveJDBCMessageKey.CONN_INVALID_CONN_PROP_VAL_ERR);
            // Integer.MAX_VALUE is the length limit given to the client info entry, so tokens of
            // any length fit.
            this.setClientInfoProperty(new ClientInfoData(
                    "Auth_AccessToken", Integer.MAX_VALUE,
                    m_settings.m_oAuthSettings.m_maskClientInfoAccessToken ?
                            MASKED_FIELD_VAL : m_settings.m_oAuthSettings.m_accessToken,
                    "OAuth access token"));
        }

        // 添加定义的oauth设置。
        m_definedSettings.put("Auth_Flow",true);
        m_definedSettings.put("Auth_Client_ID",true);
        m_definedSettings.put("Auth_Client_Secret",true);
        m_definedSettings.put("Auth_Scope",true);
        m_definedSettings.put("AuthorizationUrl",true);
        m_definedSettings.put("Auth_AccessToken",true);
        m_definedSettings.put("MaskAccessTokenClientInfoValue",true);
        // Marks the "OAuth_"-prefixed SSL keys, such as "OAuth_SSLTrustStorePwd", so the token
        // endpoint's SSL secrets do not become server-side properties.
        addSslPropertiesToDefinedSettings("OAuth_");
    }

    /**
     * Helper方法，将SSL特定的属性加入定义的设置映射中.
     *
     * @param prefixStr
     *            - 字符串SSL属性键前缀
     */
    private void addSslPropertiesToDefinedSettings(String prefixStr) {
        // Each key is the prefix plus a fixed SSL property name. With the empty prefix this marks
        // "ssl", "SSLKeyStorePwd" and the rest, and with "OAuth_" it marks "OAuth_ssl" and so on.
        m_definedSettings.put(prefixStr
                + "AllowAllHostNames",true);
        m_definedSettings.put(prefixStr
                + "ssl",true);
        m_definedSettings.put(
                prefixStr
                        + "CAIssuedCertNamesMismatch",true);
        m_definedSettings.put(prefixStr + "SSLKeyStore",true);
        m_definedSettings.put(
                prefixStr + "SSLKeyStorePwd",true);
        m_definedSettings.put(
                prefixStr + "SSLTrustStore",true);
        m_definedSettings.put(
                prefixStr + "SSLTrustStorePwd",true);
        m_definedSettings.put(
                prefixStr + "AllowSelfSignedCerts",true);
        m_definedSettings
                .put(prefixStr
                        + "CAIssuedCertNamesMismatch",true);
        m_definedSettings
                .put(prefixStr
                        + "SubjectAlternativeNamesHostNames",true);
        m_definedSettings.put(prefixStr
                        + "SSLTrustStoreType",
                true);
        m_definedSettings.put(prefixStr
                        + "SSLTrustStoreProvider",
                true);
        m_definedSettings
                .put(prefixStr + "SSLKeyStoreType",true);
        m_definedSettings.put(prefixStr
                        + "SSLKeyStoreProvider",
                true);
    }

    /**
     * 初始化服务器端属性映射。
     *
     * @param requestMap
     *            - 请求的属性映射
     */
    private void initializeSSPMap(ConnSettingRequestMap requestMap) {
        // Case-insensitive like m_definedSettings, so later checks such as the sensitive-key test
        // find "uid" when the list says "UID".
        m_settings.m_sspValues = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Iterator<String> iter = requestMap.getKeysIterator();
        String key;
        while (iter.hasNext()) {
            key = iter.next();
            // A key is kept only if it passes all filters. The defined-settings check ignores
            // case, while the NonSSPs list, the prefixes and the four log keys are matched
            // case-sensitively. For example "hive.x" is kept, but "Host", "http.header.A" and
            // "LogLevel" are not.
            if (!m_definedSettings.containsKey(key)
                    && !m_settings.m_nonSSPs.contains(key)
                    && !keyStartsWithNonSSPPrefix(key)
                    && !key.equals("DriverLocale")
                    && !key.equals("LogLevel")
                    && !key.equals("LogPath")
                    && !key.equals("LogNamespace")) {
                m_settings.m_sspValues.put(key, requestMap
                        .getProperty(key).getString());
            }
        }

    }

    /**
     * 检查键是否以nonssp前缀开头。
     *
     *@param key
     *            要检查的键
     *@return 以任一非SSP前缀开头时返回true
     */
    private boolean keyStartsWithNonSSPPrefix(String key) {
        // The first matching prefix ends the loop. An empty prefix list returns false for every
        // key.
        for (String nonSSPPrefix : m_settings.m_nonSSPPrefixes) {
            if (key.startsWith(nonSSPPrefix))
                return true;
        }
        return false;
    }

    /**
     * 检查提供的服务器端属性是否包含任何敏感数据。
     *
     * @param sspValues
     *            服务器端属性值的映射
     */
    private void testSensitiveDataInSsp(Map<String, String> sspValues)
            throws ErrorException {
        // Entries are trimmed and empty ones skipped, so "UID, PWD," checks "UID" and "PWD". The
        // lookup ignores case because sspValues is the case-insensitive map.
        List<String> sensitiveKeys = Arrays.asList(m_settings.m_sensitiveKeysInSsp.split(","));

        StringBuffer sensitiveKeysFound = new StringBuffer();
        for (String key : sensitiveKeys) {
            key = key.trim();
            if (!key.isEmpty() &&
                    sspValues.containsKey(key)) {
                sensitiveKeysFound.append(key).append(",");
            }
        }
        // The trailing comma is removed before the names go into the error, so found keys "UID"
        // and "PWD" give the parameter "UID,PWD".
        if (sensitiveKeysFound.length() > 0) {
            throw HiveJDBCCommonDriver.s_HiveMessages
                    .createGeneralException(
                            HiveJDBCMessageKey.SENSITIVE_DATA_IN_SSP_ERROR
                                    .name(), sensitiveKeysFound
                                    .deleteCharAt(sensitiveKeysFound.length() - 1)
                                    .toString());
        }
    }
}
