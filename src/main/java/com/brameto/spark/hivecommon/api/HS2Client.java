/*
 * Wraps one HiveServer2 session reached through a Thrift protocol: the constructor opens the
 * session at once, and later calls carry that session handle or an operation handle the server
 * returned. Statements and catalog requests each come back as a HiveOperation, which the caller
 * then passes to getResultSetMetadata, fetch, cancel and closeOperation. Each Thrift call is made
 * while holding this object's lock, and each response status goes through check, which turns
 * server errors into ErrorException and informational messages into warnings. Transport failures
 * become communication-link errors through error, and disconnect closes session and transport and
 * marks the shared settings not alive.
 */
package com.brameto.spark.hivecommon.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.brameto.spark.dsi.dataengine.utilities.ColumnMetadata;
import com.brameto.spark.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.spark.hivecommon.HiveJDBCSettings;
import com.brameto.spark.hivecommon.core.HiveJDBCCommonDriver;
import com.brameto.spark.hivecommon.exceptions.HiveJDBCMessageKey;
import com.brameto.spark.jdbc42.internal.apache.hive.service.rpc.thrift.*;
import com.brameto.spark.jdbc42.internal.apache.thrift.TException;
import com.brameto.spark.jdbc42.internal.apache.thrift.protocol.TProtocol;
import com.brameto.spark.jdbc42.internal.apache.thrift.transport.TSaslClientTransport;
import com.brameto.spark.jdbc42.internal.apache.thrift.transport.TSocket;
import com.brameto.spark.jdbc42.internal.apache.thrift.transport.TTransport;
import com.brameto.spark.support.ILogger;
import com.brameto.spark.support.IWarningListener;
import com.brameto.spark.support.LogUtilities;
import com.brameto.spark.support.Warning;
import com.brameto.spark.support.WarningCode;
import com.brameto.spark.support.exceptions.DiagState;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * A HiveServer2 session over the TCLIService Thrift API: it opens the session when made, runs statements
 * (asynchronously when the server version allows, polling their state), catalog requests, fetches, cancels and
 * closes operations, and delegation tokens. Calls are serialised: a Thrift client is not thread safe.
 */
public class HS2Client implements IHiveClient
{
    /** The highest protocol version this client speaks. */
    public static final TProtocolVersion MAX_PROTOCOL_VERSION = TProtocolVersion.HIVE_CLI_SERVICE_PROTOCOL_V8;

    /**
     * Component id stamped on every ErrorException and Warning this class builds.
     */
    private static final int COMPONENT_ID = 101;

    /**
     * Shared with the rest of the connection: openSession writes the negotiated protocol version
     * and m_isConnAlive into it, and disconnect clears m_isConnAlive.
     */
    protected final HiveJDBCSettings m_settings;
    protected final ILogger m_log;
    protected final IWarningListener m_warningListener;
    /**
     * Built over the given protocol; its calls never overlap because each one sits inside
     * synchronized (this).
     */
    protected final TCLIService.Client m_client;
    /**
     * The protocol's transport, kept to test and close it in disconnect and to reach the socket in
     * setSocketTimeout.
     */
    protected final TTransport m_transport;
    /**
     * Null before the session opens and after disconnect.
     */
    protected TSessionHandle m_session;

    public HS2Client(HiveJDBCSettings settings, TProtocol protocol, ILogger log, IWarningListener warningListener)
            throws ErrorException
    {
        m_settings = settings;
        m_log = log;
        m_warningListener = warningListener;
        m_client = new TCLIService.Client(protocol);
        m_transport = protocol.getTransport();
        // A constructed client therefore has a session or the constructor threw; a subclass's
        // getSessionConfiguration runs here, before the subclass's own constructor body.
        openSession();
    }

    /** @return The configuration sent with the open-session request: the initial schema. */
    protected Map<String, String> getSessionConfiguration()
    {
        Map<String, String> conf = new HashMap<>();
        // A null schema sends an empty configuration map.
        if (null != m_settings.m_Schema) {
            conf.put("use:database", m_settings.m_Schema);
        }
        return conf;
    }

    protected synchronized void openSession() throws ErrorException
    {
        // With m_isPassMaxProtocolVerInOpenSessionReq set the request offers V8; otherwise it
        // offers the version already in the settings.
        TOpenSessionReq req = new TOpenSessionReq(m_settings.m_isPassMaxProtocolVerInOpenSessionReq
                ? MAX_PROTOCOL_VERSION : m_settings.m_protocolVersion);
        if (null != m_settings.m_username) {
            req.setUsername(m_settings.m_username);
        }
        if (null != m_settings.m_password) {
            req.setPassword(m_settings.m_password);
        }
        req.setConfiguration(getSessionConfiguration());
        try {
            TOpenSessionResp resp = m_client.OpenSession(req);
            check(resp.getStatus(), "OpenSession");
            m_session = resp.getSessionHandle();
            // The server's answer replaces the settings' version, e.g. offering V8 to a server
            // that answers V6 leaves V6 here for later code.
            m_settings.m_protocolVersion = resp.getServerProtocolVersion();
            m_settings.m_isConnAlive = true;
            LogUtilities.logInfo("Session opened, protocol " + m_settings.m_protocolVersion, m_log);
        } catch (TException e) {
            // String.valueOf turns a null Thrift message into the text "null" instead of failing.
            throw error(HiveJDBCMessageKey.CONN_SESSION_ERR, e, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public HiveOperation executeStatement(String sql, int queryTimeout) throws ErrorException
    {
        LogUtilities.logFunctionEntrance(m_log, sql, queryTimeout);
        // Async needs both the version utilities and a parsed server version; if either is null,
        // runAsync stays false and no polling happens.
        boolean async = null != m_settings.m_platformVersionUtils && null != m_settings.m_serverVersion
                && m_settings.m_platformVersionUtils.supportsAsynchronousOperations(m_settings.m_serverVersion);
        TExecuteStatementReq req = new TExecuteStatementReq(m_session, sql);
        req.setRunAsync(async);
        // Zero or negative means no timeout: the field stays unset and waitUntilDone polls with no
        // deadline.
        if (queryTimeout > 0) {
            req.setQueryTimeout(queryTimeout);
        }
        HiveOperation op;
        // Only the submit is locked here; the polling below takes the lock per status request, so
        // cancel and other calls can run between polls.
        synchronized (this) {
            try {
                TExecuteStatementResp resp = m_client.ExecuteStatement(req);
                check(resp.getStatus(), "ExecuteStatement");
                // A success status with no handle would leave nothing to fetch or close, so it
                // becomes a general error.
                if (null == resp.getOperationHandle()) {
                    throw HiveJDBCCommonDriver.s_HiveMessages.createGeneralException(
                            HiveJDBCMessageKey.HIVE_QUERY_NULL_OPERATION_HANDLE.name());
                }
                op = new HiveOperation(resp.getOperationHandle());
            } catch (TException e) {
                throw error(HiveJDBCMessageKey.API_CALL_ERR, e, "ExecuteStatement", String.valueOf(e.getMessage()));
            }
        }
        // On a failed wait the operation is closed before the wait's error is rethrown, so the
        // caller never receives a handle for a failed statement.
        if (async) {
            try {
                waitUntilDone(op, queryTimeout);
            } catch (ErrorException e) {
                try {
                    closeOperation(op);
                } catch (ErrorException ignored) {
                    // The original failure is reported.
                }
                throw e;
            }
        }
        return op;
    }

    /** Polls the operation's state every AsyncExecPollInterval milliseconds until it is finished. */
    private void waitUntilDone(HiveOperation op, int queryTimeout) throws ErrorException
    {
        // queryTimeout is in seconds: 30 gives a deadline 30000 ms from now, while 0 gives
        // Long.MAX_VALUE so only the server's state ends the loop.
        long deadline = queryTimeout > 0 ? System.currentTimeMillis() + queryTimeout * 1000L : Long.MAX_VALUE;
        while (true) {
            TGetOperationStatusResp resp;
            synchronized (this) {
                try {
                    resp = m_client.GetOperationStatus(new TGetOperationStatusReq(op.getHandle()));
                    check(resp.getStatus(), "GetOperationStatus");
                } catch (TException e) {
                    throw error(HiveJDBCMessageKey.API_CALL_ERR, e, "GetOperationStatus", String.valueOf(e.getMessage()));
                }
            }
            TOperationState state = resp.getOperationState();
            if (TOperationState.FINISHED_STATE == state) {
                return;
            }
            // The server's SQLSTATE picks the DiagState through diagState, e.g. 42000 gives the
            // syntax or access violation state.
            if (TOperationState.ERROR_STATE == state) {
                throw new ErrorException(diagState(resp.getSqlState()), COMPONENT_ID, HiveJDBCMessageKey.API_CALL_ERR.name(),
                        new String[] { "ExecuteStatement", String.valueOf(resp.getErrorMessage()) });
            }
            // An operation found closed is reported the same way as a cancelled one.
            if (TOperationState.CANCELED_STATE == state || TOperationState.CLOSED_STATE == state) {
                throw new ErrorException(DiagState.DIAG_OPERATION_CANCELED, COMPONENT_ID, HiveJDBCMessageKey.HIVE_OP_CANCEL.name());
            }
            // The deadline is checked after each status, so the wait can overrun it by up to one
            // poll interval plus one status call; the operation is cancelled on the server before
            // the timeout error is thrown.
            if (TOperationState.TIMEDOUT_STATE == state || System.currentTimeMillis() > deadline) {
                cancel(op);
                throw new ErrorException(DiagState.DIAG_QUERY_TIMEOUT_EXPIRED, COMPONENT_ID,
                        HiveJDBCMessageKey.QUERY_TIMEOUT_ERR.name(), new String[] { String.valueOf(queryTimeout) });
            }
            try {
                // Math.max makes a zero or negative m_asyncExecPollInterval wait 1 ms, so the loop
                // never spins without pausing.
                Thread.sleep(Math.max(1, m_settings.m_asyncExecPollInterval));
            } catch (InterruptedException e) {
                // Catching the exception cleared the interrupt flag; setting it again lets callers
                // further up still see the interrupt.
                Thread.currentThread().interrupt();
                cancel(op);
                throw new ErrorException(DiagState.DIAG_OPERATION_CANCELED, COMPONENT_ID, HiveJDBCMessageKey.HIVE_OP_CANCEL.name());
            }
        }
    }

    @Override
    public long executeUpdate(String sql, IWarningListener warningListener) throws ErrorException
    {
        // Timeout 0 runs the statement with no deadline; the finally closes the operation even
        // when reading the count throws.
        HiveOperation op = executeStatement(sql, 0);
        try {
            return op.getModifiedRowCount();
        } finally {
            closeOperation(op);
        }
    }

    @Override
    public synchronized HiveOperation getCatalogs() throws ErrorException
    {
        try {
            TGetCatalogsResp resp = m_client.GetCatalogs(new TGetCatalogsReq(m_session));
            check(resp.getStatus(), "GetCatalogs");
            return new HiveOperation(resp.getOperationHandle());
        } catch (TException e) {
            throw error(HiveJDBCMessageKey.API_CALL_ERR, e, "GetCatalogs", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public synchronized HiveOperation getSchemas(String catalog, String schemaPattern) throws ErrorException
    {
        TGetSchemasReq req = new TGetSchemasReq(m_session);
        req.setCatalogName(catalog);
        req.setSchemaName(schemaPattern);
        try {
            TGetSchemasResp resp = m_client.GetSchemas(req);
            check(resp.getStatus(), "GetSchemas");
            return new HiveOperation(resp.getOperationHandle());
        } catch (TException e) {
            throw error(HiveJDBCMessageKey.API_CALL_ERR, e, "GetSchemas", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public synchronized HiveOperation getTables(String catalog, String schemaPattern, String tablePattern,
            List<String> types) throws ErrorException
    {
        TGetTablesReq req = new TGetTablesReq(m_session);
        req.setCatalogName(catalog);
        req.setSchemaName(schemaPattern);
        req.setTableName(tablePattern);
        req.setTableTypes(types);
        try {
            TGetTablesResp resp = m_client.GetTables(req);
            check(resp.getStatus(), "GetTables");
            return new HiveOperation(resp.getOperationHandle());
        } catch (TException e) {
            throw error(HiveJDBCMessageKey.API_CALL_ERR, e, "GetTables", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public synchronized HiveOperation getTableTypes() throws ErrorException
    {
        try {
            TGetTableTypesResp resp = m_client.GetTableTypes(new TGetTableTypesReq(m_session));
            check(resp.getStatus(), "GetTableTypes");
            return new HiveOperation(resp.getOperationHandle());
        } catch (TException e) {
            throw error(HiveJDBCMessageKey.API_CALL_ERR, e, "GetTableTypes", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public synchronized HiveOperation getColumns(String catalog, String schemaPattern, String tablePattern,
            String columnPattern) throws ErrorException
    {
        TGetColumnsReq req = new TGetColumnsReq(m_session);
        req.setCatalogName(catalog);
        req.setSchemaName(schemaPattern);
        req.setTableName(tablePattern);
        req.setColumnName(columnPattern);
        try {
            TGetColumnsResp resp = m_client.GetColumns(req);
            check(resp.getStatus(), "GetColumns");
            return new HiveOperation(resp.getOperationHandle());
        } catch (TException e) {
            throw error(HiveJDBCMessageKey.API_CALL_ERR, e, "GetColumns", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public synchronized HiveOperation getTypeInfo() throws ErrorException
    {
        try {
            TGetTypeInfoResp resp = m_client.GetTypeInfo(new TGetTypeInfoReq(m_session));
            check(resp.getStatus(), "GetTypeInfo");
            return new HiveOperation(resp.getOperationHandle());
        } catch (TException e) {
            throw error(HiveJDBCMessageKey.API_CALL_ERR, e, "GetTypeInfo", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public synchronized HiveOperation getFunctions(String catalog, String schemaPattern, String functionPattern)
            throws ErrorException
    {
        // A null pattern becomes "%", matching every function, since the request constructor takes
        // a function name.
        TGetFunctionsReq req = new TGetFunctionsReq(m_session, null == functionPattern ? "%" : functionPattern);
        req.setCatalogName(catalog);
        req.setSchemaName(schemaPattern);
        try {
            TGetFunctionsResp resp = m_client.GetFunctions(req);
            check(resp.getStatus(), "GetFunctions");
            return new HiveOperation(resp.getOperationHandle());
        } catch (TException e) {
            throw error(HiveJDBCMessageKey.API_CALL_ERR, e, "GetFunctions", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public synchronized List<ColumnMetadata> getResultSetMetadata(HiveOperation operation) throws ErrorException
    {
        try {
            TGetResultSetMetadataResp resp = m_client.GetResultSetMetadata(
                    new TGetResultSetMetadataReq(operation.getHandle()));
            check(resp.getStatus(), "GetResultSetMetadata");
            List<ColumnMetadata> columns = new ArrayList<>();
            // A missing schema or column list yields an empty list, not an error.
            if (null != resp.getSchema() && null != resp.getSchema().getColumns()) {
                for (TColumnDesc desc : resp.getSchema().getColumns()) {
                    columns.add(toColumn(desc));
                }
            }
            return columns;
        } catch (TException e) {
            throw error(HiveJDBCMessageKey.API_CALL_ERR, e, "GetResultSetMetadata", String.valueOf(e.getMessage()));
        }
    }

    /** @return The column's metadata: its SQL type from DataTypeUtilities, with the type's qualifiers. */
    protected ColumnMetadata toColumn(TColumnDesc desc)
    {
        // Only the first type entry is read; a column whose first entry is not primitive (array,
        // map, struct, union) is described as STRING, which DataTypeUtilities maps to VARCHAR.
        TPrimitiveTypeEntry entry = desc.getTypeDesc().getTypes().get(0).isSetPrimitiveEntry()
                ? desc.getTypeDesc().getTypes().get(0).getPrimitiveEntry() : new TPrimitiveTypeEntry(TTypeId.STRING_TYPE);
        TypeMetadata type = TypeMetadata.createTypeMetadata(DataTypeUtilities.getSqlType(entry.getType()));
        type.setTypeName(DataTypeUtilities.getTypeName(entry.getType()));
        // Length starts as the type's default precision; character types take m_stringColumnSize
        // and binary types m_binaryColumnSize instead.
        long length = type.getPrecision();
        if (type.isCharacterType()) {
            length = m_settings.m_stringColumnSize;
        } else if (java.sql.Types.VARBINARY == type.getType() || java.sql.Types.BINARY == type.getType()) {
            length = m_settings.m_binaryColumnSize;
        }
        // Server qualifiers override these defaults: VARCHAR(20) gives length 20 from
        // characterMaximumLength, and DECIMAL(10,2) gives precision 10, scale 2 and length 10.
        if (entry.isSetTypeQualifiers()) {
            Map<String, TTypeQualifierValue> q = entry.getTypeQualifiers().getQualifiers();
            if (q.containsKey(TCLIServiceConstants.CHARACTER_MAXIMUM_LENGTH)) {
                length = q.get(TCLIServiceConstants.CHARACTER_MAXIMUM_LENGTH).getI32Value();
            }
            if (q.containsKey(TCLIServiceConstants.PRECISION)) {
                type.setPrecision(q.get(TCLIServiceConstants.PRECISION).getI32Value());
                length = type.getPrecision();
            }
            if (q.containsKey(TCLIServiceConstants.SCALE)) {
                type.setScale(q.get(TCLIServiceConstants.SCALE).getI32Value());
            }
        } else if (java.sql.Types.DECIMAL == type.getType()) {
            // A DECIMAL with no qualifiers gets precision 38 and the scale from
            // m_decimalColumnScale.
            type.setPrecision(38);
            type.setScale(m_settings.m_decimalColumnScale);
            length = 38;
        }
        // Character types report the chosen length as their precision, so a plain STRING column
        // reports m_stringColumnSize as both.
        if (type.isCharacterType()) {
            type.setPrecision((int) length);
        }
        return new ColumnMetadata(desc.getColumnName(), type, length);
    }

    @Override
    public HiveServer2BaseBuffer fetch(HiveOperation operation, List<ColumnMetadata> columns, int maxRows)
            throws ErrorException
    {
        // With Arrow enabled the buffer comes from the driver singleton and no FetchResults call
        // is made here; the operation, columns and maxRows are not passed on.
        if (m_settings.m_enableArrow) {
            return ((HiveJDBCCommonDriver) com.brameto.spark.dsi.core.impl.DSIDriverSingleton.getInstance())
                    .createArrowBuffer(m_log, null, false, m_settings);
        }
        synchronized (this) {
            try {
                // A maxRows of 0 or less falls back to m_rowsFetchedPerBlock, e.g. 0 with a block
                // size of 10000 asks for 10000 rows.
                TFetchResultsReq req = new TFetchResultsReq(operation.getHandle(), TFetchOrientation.FETCH_NEXT,
                        maxRows > 0 ? maxRows : m_settings.m_rowsFetchedPerBlock);
                TFetchResultsResp resp = m_client.FetchResults(req);
                check(resp.getStatus(), "FetchResults");
                // FETCH_NEXT continues from where the previous fetch of this operation stopped.
                return new ThriftRowSetBuffer(resp.getResults(), columns);
            } catch (TException e) {
                throw error(HiveJDBCMessageKey.CONN_FETCH_RESULT_ERR, e, String.valueOf(e.getMessage()));
            }
        }
    }

    @Override
    public void cancel(HiveOperation operation) throws ErrorException
    {
        try {
            // Not serialised with the other calls: it is meant to run while a fetch or a poll waits.
            TCancelOperationResp resp;
            synchronized (this) {
                resp = m_client.CancelOperation(new TCancelOperationReq(operation.getHandle()));
            }
            // The status is checked after the lock is released; an error status still throws as
            // for any other call.
            check(resp.getStatus(), "CancelOperation");
        } catch (TException e) {
            throw error(HiveJDBCMessageKey.API_CALL_ERR, e, "CancelOperation", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public synchronized void closeOperation(HiveOperation operation) throws ErrorException
    {
        try {
            check(m_client.CloseOperation(new TCloseOperationReq(operation.getHandle())).getStatus(), "CloseOperation");
        } catch (TException e) {
            throw error(HiveJDBCMessageKey.API_CALL_ERR, e, "CloseOperation", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public synchronized void disconnect() throws ErrorException
    {
        try {
            // CloseSession is sent only while a session exists and the transport is open, so a
            // second disconnect sends no request.
            if (null != m_session && m_transport.isOpen()) {
                check(m_client.CloseSession(new TCloseSessionReq(m_session)).getStatus(), "CloseSession");
            }
        } catch (TException e) {
            throw error(HiveJDBCMessageKey.CONN_DICONNECT_ERR, e, String.valueOf(e.getMessage()));
        } finally {
            m_session = null;
            m_settings.m_isConnAlive = false;
            m_transport.close();
        }
    }

    @Override
    public void setSocketTimeout(int timeout)
    {
        TTransport t = m_transport;
        // A SASL transport wraps the socket, so the timeout goes to the socket beneath it; when no
        // TSocket is found the call changes nothing.
        if (t instanceof TSaslClientTransport) {
            t = ((TSaslClientTransport) t).getUnderlyingTransport();
        }
        if (t instanceof TSocket) {
            ((TSocket) t).setTimeout(timeout);
        }
    }

    @Override
    public boolean isArrowEnabled()
    {
        return m_settings.m_enableArrow;
    }

    public synchronized String getDelegationToken(String owner, String renewer) throws ErrorException
    {
        try {
            TGetDelegationTokenResp resp = m_client.GetDelegationToken(new TGetDelegationTokenReq(m_session, owner, renewer));
            check(resp.getStatus(), "GetDelegationToken");
            return resp.getDelegationToken();
        } catch (TException e) {
            throw error(HiveJDBCMessageKey.GET_DELEGATION_TOKEN_ERR, e, String.valueOf(e.getMessage()));
        }
    }

    public synchronized void cancelDelegationToken(String token) throws ErrorException
    {
        try {
            check(m_client.CancelDelegationToken(new TCancelDelegationTokenReq(m_session, token)).getStatus(),
                    "CancelDelegationToken");
        } catch (TException e) {
            throw error(HiveJDBCMessageKey.CANCEL_DELEGATION_TOKEN_ERR, e, String.valueOf(e.getMessage()));
        }
    }

    public synchronized void renewDelegationToken(String token) throws ErrorException
    {
        try {
            check(m_client.RenewDelegationToken(new TRenewDelegationTokenReq(m_session, token)).getStatus(),
                    "RenewDelegationToken");
        } catch (TException e) {
            throw error(HiveJDBCMessageKey.RENEW_DELEGATION_TOKEN_ERR, e, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Fails on an error status with the server's message; a success with information posts it as a warning.
     */
    protected void check(TStatus status, String call) throws ErrorException
    {
        // A missing status counts as success.
        if (null == status) {
            return;
        }
        switch (status.getStatusCode()) {
            case ERROR_STATUS:
            case INVALID_HANDLE_STATUS:
                throw new ErrorException(diagState(status.getSqlState()), COMPONENT_ID,
                        HiveJDBCMessageKey.API_CALL_ERR.name(), new String[] { call, String.valueOf(status.getErrorMessage()) });
            // Each informational message becomes one warning, only when a listener was given; the
            // call still succeeds.
            case SUCCESS_WITH_INFO_STATUS:
                if (null != m_warningListener && null != status.getInfoMessages()) {
                    for (String info : status.getInfoMessages()) {
                        m_warningListener.postWarning(new Warning(WarningCode.GENERAL_WARNING, COMPONENT_ID,
                                HiveJDBCMessageKey.API_CALL_ERR.name(), new String[] { call, info }));
                    }
                }
                break;
            default:
                break;
        }
    }

    private static DiagState diagState(String sqlState)
    {
        // Only SQLSTATE class 42 is told apart: 42S02 gives the syntax or access violation state,
        // while 08S01, any other state or none gives a general error.
        if (null != sqlState && sqlState.startsWith("42")) {
            return DiagState.DIAG_SYNTAX_ERR_OR_ACCESS_VIOLATION;
        }
        return DiagState.DIAG_GENERAL_ERROR;
    }

    /** @return The error of the key with the Thrift failure as its cause. */
    protected static ErrorException error(HiveJDBCMessageKey key, TException cause, String... params)
    {
        // Every Thrift failure is reported as DIAG_COMM_LINK_FAILURE; the key picks the message
        // and the params fill it.
        ErrorException e = new ErrorException(DiagState.DIAG_COMM_LINK_FAILURE, COMPONENT_ID, key.name(), params);
        e.initCause(cause);
        return e;
    }
}
