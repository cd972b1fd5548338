package com.brameto.spark.jdbc.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.brameto.spark.dsi.core.impl.DSIConnection;
import com.brameto.spark.dsi.core.interfaces.IEnvironment;
import com.brameto.spark.dsi.core.utilities.ConnSettingRequestMap;
import com.brameto.spark.jdbc.exceptions.CommonJDBCMessageKey;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.exceptions.DiagState;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * A connection that connects within the login timeout: establishConnection runs on its own thread and a
 * connection not made in time fails with CONN_LOGINTIMEOUT_ERR.
 */
public abstract class LoginTimeoutConnection extends DSIConnection
{
    /** Component id of the common connection errors. */
    public static final int COMMON_COMPONENT_ID = 105;

    private ConnSettingRequestMap m_connectMap;

    protected LoginTimeoutConnection(IEnvironment environment) throws ErrorException
    {
        super(environment);
    }

    /**
     * Connects with the settings: connectToServer, then the driver's own settings
     * (readDriverSpecificSettings) and the settings that depend on the server (configureSettingsAfterEstablishConnection).
     *
     * @param loginTimeout Seconds; 0 waits as long as the connection takes.
     */
    public void connect(ConnSettingRequestMap requestMap, int loginTimeout) throws ErrorException
    {
        m_connectMap = requestMap;
        connectToServer(loginTimeout, false);
        readDriverSpecificSettings(requestMap);
        configureSettingsAfterEstablishConnection(requestMap);
    }

    /**
     * Runs establishConnection with the settings given to connect, waiting at most in_timeout seconds unless
     * in_useEngineReadTimeout leaves the wait to the engine's own read timeout.
     */
    protected void connectToServer(int in_timeout, boolean in_useEngineReadTimeout) throws ErrorException
    {
        final ConnSettingRequestMap map = m_connectMap;
        final int timeout = in_timeout;
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "connect");
            t.setDaemon(true);
            return t;
        });
        try {
            Future<Void> result = executor.submit(() -> {
                establishConnection(map, timeout);
                return null;
            });
            try {
                if (0 < in_timeout && !in_useEngineReadTimeout) {
                    result.get(in_timeout, TimeUnit.SECONDS);
                } else {
                    result.get();
                }
            } catch (TimeoutException e) {
                result.cancel(true);
                handleException(e);
            } catch (ExecutionException e) {
                handleException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                handleException(e);
            }
        } finally {
            executor.shutdown();
        }
    }

    /** Hook: the driver's own settings, read after connecting. */
    protected void readDriverSpecificSettings(ConnSettingRequestMap in_connSettingsMap) throws ErrorException
    {
        LogUtilities.logFunctionEntrance(getConnectionLog());
    }

    /** Hook: settings that depend on what the server answered when connecting. */
    protected void configureSettingsAfterEstablishConnection(ConnSettingRequestMap in_connSettingsMap)
            throws ErrorException
    {
        LogUtilities.logFunctionEntrance(getConnectionLog());
    }

    /** Resets the connection's settings to their defaults (doReset). */
    public void reset() throws ErrorException
    {
        doReset();
    }

    /** Hook: restores the implementation's default settings. */
    protected void doReset() throws ErrorException
    {
        LogUtilities.logFunctionEntrance(getConnectionLog());
    }

    /**
     * Turns a failure of connectToServer into the error to report: a timeout (or null) becomes
     * CONN_LOGINTIMEOUT_ERR, an ErrorException raised while connecting is thrown as it is, anything else becomes
     * CONN_UNEXP_SESSION_ERR with the failure as cause.
     */
    public void handleException(Exception e) throws ErrorException
    {
        if (null == e || e instanceof TimeoutException) {
            throw new ErrorException(DiagState.DIAG_CONN_TIMEOUT_EXPIRED, COMMON_COMPONENT_ID,
                    CommonJDBCMessageKey.CONN_LOGINTIMEOUT_ERR.name(),
                    new String[] { null == e || null == e.getMessage() ? "Unknown" : e.getMessage() });
        }
        Throwable cause = (e instanceof ExecutionException && null != e.getCause()) ? e.getCause() : e;
        if (cause instanceof ErrorException) {
            throw (ErrorException) cause;
        }
        ErrorException ee = new ErrorException(DiagState.DIAG_UNABLE_TO_ESTABLISH_CONN, COMMON_COMPONENT_ID,
                CommonJDBCMessageKey.CONN_UNEXP_SESSION_ERR.name(), new String[] { String.valueOf(cause.getMessage()) });
        ee.initCause(cause);
        throw ee;
    }
}
