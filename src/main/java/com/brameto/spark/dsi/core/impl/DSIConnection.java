package com.brameto.spark.dsi.core.impl;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.brameto.spark.dsi.core.interfaces.IEnvironment;
import com.brameto.spark.dsi.core.interfaces.IStatement;
import com.brameto.spark.dsi.core.utilities.ClientInfoData;
import com.brameto.spark.dsi.core.utilities.ConnSettingRequestMap;
import com.brameto.spark.dsi.core.utilities.ConnSettingResponseMap;
import com.brameto.spark.dsi.core.utilities.Variant;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.IWarningListener;
import com.brameto.spark.support.WarningListener;
import com.brameto.spark.support.exceptions.ClientInfoException;
import com.brameto.spark.support.exceptions.DiagState;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * A connection of the driver: its settings, numbered properties, client info and warnings. Subclasses check the
 * settings (updateConnectionSettings), connect (establishConnection) and make statements.
 */
public abstract class DSIConnection
{
    /** Property: the catalog name. */
    public static final int PROP_CATALOG_NAME = 22;
    /** Property: the identifier quote character. */
    public static final int PROP_IDENTIFIER_QUOTE_CHAR = 58;
    /** Property: the default application name. */
    public static final int PROP_DEFAULT_APP_NAME = 170;

    /** Component id of the errors raised here. */
    protected static final int DSI_COMPONENT_ID = 1;

    private final IEnvironment m_environment;
    private final Map<Integer, Variant> m_properties = new HashMap<>();
    private final Map<String, ClientInfoData> m_clientInfo = new LinkedHashMap<>();
    private final WarningListener m_warningListener;
    private Locale m_locale = Locale.getDefault();
    private boolean m_ignoreTransactions;
    private boolean m_claimTransactionSupport;

    protected DSIConnection(IEnvironment environment) throws ErrorException
    {
        m_environment = environment;
        m_warningListener = new WarningListener(
                environment instanceof DSIEnvironment ? ((DSIEnvironment) environment).getDriver().getMessageSource() : null,
                m_locale);
    }

    public abstract void close();

    public abstract IStatement createStatement() throws ErrorException;

    public abstract void disconnect() throws ErrorException;

    public abstract void establishConnection(ConnSettingRequestMap requestMap, int loginTimeout) throws ErrorException;

    public abstract boolean isAlive();

    public abstract String toNativeSQL(String query);

    /**
     * @return The settings still missing: required ones fail the connection, optional ones are only reported.
     */
    public abstract ConnSettingResponseMap updateConnectionSettings(ConnSettingRequestMap requestMap)
            throws ErrorException;

    public IEnvironment getParentEnvironment()
    {
        return m_environment;
    }

    /** @return The log of this connection: the environment's log. */
    public ILogger getConnectionLog()
    {
        return m_environment instanceof DSIEnvironment ? ((DSIEnvironment) m_environment).getLog() : null;
    }

    public IWarningListener getWarningListener()
    {
        return m_warningListener;
    }

    public Locale getLocale()
    {
        return m_locale;
    }

    public void setLocale(Locale locale)
    {
        m_locale = locale;
        m_warningListener.setLocale(locale);
    }

    /** @return The setting's value, or null when it is absent. */
    protected Variant getOptionalSetting(String key, ConnSettingRequestMap requestMap)
    {
        return requestMap.getProperty(key);
    }

    /** @return The setting's value; its absence is an error. */
    protected Variant getRequiredSetting(String key, ConnSettingRequestMap requestMap) throws ErrorException
    {
        Variant value = requestMap.getProperty(key);
        if (null == value) {
            throw new ErrorException(DiagState.DIAG_UNABLE_TO_ESTABLISH_CONN, DSI_COMPONENT_ID,
                    "CONN_REQUIRED_SETTING_MISSING", new String[] { key });
        }
        return value;
    }

    /** Records the setting in the response as optional when it is absent. */
    protected void verifyOptionalSetting(String key, ConnSettingRequestMap requestMap, ConnSettingResponseMap response)
    {
        if (!requestMap.containsKey(key)) {
            response.setProperty(key, false);
        }
    }

    /** Records the setting in the response as required when it is absent. */
    protected void verifyRequiredSetting(String key, ConnSettingRequestMap requestMap, ConnSettingResponseMap response)
    {
        if (!requestMap.containsKey(key)) {
            response.setProperty(key, true);
        }
    }

    public void setProperty(int id, Variant value) throws ErrorException
    {
        m_properties.put(id, value);
    }

    /** @return The property, or null when it was never set. */
    public Variant getProperty(int id)
    {
        return m_properties.get(id);
    }

    public void setClientInfoProperty(String key, String value) throws ClientInfoException
    {
        ClientInfoData data = m_clientInfo.get(key);
        if (null == data) {
            m_clientInfo.put(key, new ClientInfoData(key, Integer.MAX_VALUE, value, key));
        } else {
            if (null != value && value.length() > data.m_maxLength) {
                throw new ClientInfoException(DiagState.DIAG_GENERAL_ERROR, DSI_COMPONENT_ID,
                        "CONN_CLIENT_INFO_TOO_LONG", new String[] { key, String.valueOf(data.m_maxLength) });
            }
            data.m_value = value;
        }
    }

    public void setClientInfoProperty(ClientInfoData data)
    {
        m_clientInfo.put(data.m_name, data);
    }

    /** @return The client info values by name. */
    public Map<String, String> getClientInfoProperties()
    {
        Map<String, String> values = new LinkedHashMap<>();
        for (ClientInfoData d : m_clientInfo.values()) {
            values.put(d.m_name, d.m_value);
        }
        return values;
    }

    /**
     * Reads IgnoreTransactions (1: commit and rollback do nothing) and
     * ClaimTransactionSupportWhenIgnoreTransactionsEnabled.
     */
    protected void readAndApplyTransactionSettings(ConnSettingRequestMap requestMap)
    {
        m_ignoreTransactions = isOne(requestMap.getProperty("IgnoreTransactions"));
        m_claimTransactionSupport = m_ignoreTransactions
                && isOne(requestMap.getProperty("ClaimTransactionSupportWhenIgnoreTransactionsEnabled"));
    }

    public boolean isIgnoreTransactions()
    {
        return m_ignoreTransactions;
    }

    public boolean isClaimTransactionSupport()
    {
        return m_claimTransactionSupport;
    }

    private static boolean isOne(Variant v)
    {
        return null != v && "1".equals(v.getString().trim());
    }
}
