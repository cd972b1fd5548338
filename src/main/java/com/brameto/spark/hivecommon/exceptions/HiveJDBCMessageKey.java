package com.brameto.spark.hivecommon.exceptions;

/**
 * List of keys for all the driver specific error messages which can be localized.
 */
public enum HiveJDBCMessageKey {
  /**
   * Each constant is a message key whose identifier is exactly what name() returns and valueOf()
   * accepts, so renaming a constant changes the key it stands for.
   */
  CONN_DEFAULT_PROP_ERR_SCHEMA_NAME_NOT_DEFINED,
  CONN_DEFAULT_PROP_SETTING_ERR,
  CONN_FETCH_RESULT_ERR,
  CONN_CREATE_AUTHENTICATION_TRANSPORT_ERR,
  CONN_SESSION_ERR,
  CONN_DICONNECT_ERR,
  CONN_HIVESERVERTYPE_ERR,
  CONN_HS1_CLIENT_SOCKET_ERR,
  CONN_HS2_CLIENT_SOCKET_ERR,
  CONN_DELEGATIONUID_ERR,
  CONN_NATIVEMODE_ERR,
  CONN_STRINGCOLUMNSIZE_ERR,
  CONN_STMT_EXEC_SOCKETTIMEOUT_ERR,
  CONN_ROWSFETCHEDPERBLOCK_ERR,
  CONN_DECIMALCOLUMNSCALE_ERR,
  CONN_SWITCHCATASCHEMA_ERR,
  CONN_SWITCHCATASCHEMA_TYPE_ERR,
  CONN_PREPAREDMETALIMITZERO_ERR,
  CONN_PREPAREDMETALIMITZERO_TYPE_ERR,
  CONN_GET_NEXT_BUFFER_ERR,
  CONN_EXE_CANCELLATION_ERR,
  CONN_KERBEROS_AUTHENTICATION_ERROR_GET_JAASCONFIGURE,
  CONN_KERBEROS_AUTHENTICATION_ERROR_GET_TICKETCACHE,
  CONN_KERBEROS_PRIVILEGED_ACTION,
  CONN_DYNAMIC_DISCOVERY_ERROR,
  CONN_DYNAMIC_DISCOVERY_ZOOKEEPER_CONNECTION_ERROR,
  CONN_DYNAMIC_DISCOVERY_HIVESERVER_CONNECTION_ERROR,
  CONN_LOWERCASE_COLUMNNAME_ALIASE_ERROR,

  /*
   * Used for connection property dependencies.
   */
  CONN_CONF_ERROR,

  /**
   * Used for SASL plugin initialization with UID/PWD.
   */
  SASL_UIDPWD_ERR,
  /**
   * Used for SASL plugin initialization with Kerberos
   */
  SASL_KERSEROS_ERR,
  /**
   * Used when a required connection property is missing or an invalid value is
   * supplied for a connection property.
   */
  DRIVER_DEFAULT_PROP_ERR,
  /**
   * Used for all general errors from metadata queries
   */
  DATABASE_TABLE_GENERAL_ERR,

  /**
   * Used to indicate that a supplied column index is invalid.
   */
  INVALID_COLUMN_INDEX,
  /**
   * Used to indicate a failed login attempt.
   */
  INVALID_LOGIN,
  /**
   * Used in metadata queries when a specific column is missing from the
   * metadata resultset.
   */
  METADATA_COLUMN_NOT_FOUND,
  /**
   * Used for metadata query errors.
   */
  HIVE_METADATA_CATALOG_ERR,
  /**
   * A doc comment attaches only to the constant right after it, so the note above
   * HIVE_METADATA_CATALOG_ERR does not document these metadata keys.
   */
  HIVE_METADATA_SCHEMA_ERR,
  HIVE_METADATA_TABLE_ERR,
  HIVE_METADATA_RESULTSET_ERR,
  HIVE_METADATA_INITIALIZATION_ERR,
  /**
   * Used for general query execution errors.
   */
  HIVE_QUERY_EXE_ERR,
  /**
   * These query execution keys have no doc comment of their own; the general execution note
   * applies only to HIVE_QUERY_EXE_ERR.
   */
  HIVE_QUERY_EXE_INVALID_STATE,
  HIVE_QUERY_EXE_CANCEL_SERVER,
  HIVE_QUERY_EXE_CLOSED_SERVER,
  HIVE_QUERY_EXE_UNRECOGNIZED_STATUS_CODE,
  /**
   * Used when the operation handle is invalid.
   */
  HIVE_QUERY_INVALID_OPERATION_HANDLE,
  /**
   * Used for operation cancellation errors.
   */
  HIVE_OPERATION_CANCELLATION_ERR,
  /**
   * Used for operation closing errors.
   */
  HIVE_OPERATION_CLOSING_ERR,
  /**
   * Used for row fetching error.
   */
  HIVE_ROW_FETCHING_ERR,
  /**
   * Used for SQL Translation errors.
   */
  HIVE_TRANSLATION_ERR,

  /**
   * Used for SQL Translation error- Unsupported Parameter data type.
   */
  HIVE_TRANSLATION_ERR_PARAMETER_DATATYPE_NOT_SUPPORTED,
  HIVE_RESULTSET_DATA_RETRIEVING_ERR,
  /**
   * Used for SQL Translation error - Preparing Query for execution.
   */
  HIVE_TRANSLATION_PREPARE_ERR,
  /**
   * Used for SQL Translation error- Prepared Statement.
   */
  HIVE_TRANSLATION_STATEMENT_ERR,
  /**
   * Used for license validation errors.
   */
  LICENSE_VALIDATION_ERROR,
  /**
   * Used for license file reading errors.
   */
  LICENSE_FILE_READ_ERROR,
  /**
   * Used for operation cancellation errors.
   */
  HIVE_QUERY_EXE_CANCEL,

  /**
   * Used to get the Parameter Query building error.
   */
  HIVE_PARAMETER_QUERY_BUILD_ERR_NUM_OF_PARAMS_MUST_MATCH,

  /**
   * Used to get the Parameter Query building error.
   */
  HIVE_PARAMETER_QUERY_BUILD_ERR_WRONG_QUERY_FORMAT,

  /**
   * Used to get the Parameter DataTypeError.
   */
  HIVE_PARAMETER_QUERY_DATA_TYPE_ERR_NON_SUPPORT_DATA_TYPE,

  /**
   * Used to get the Parameter DataTypeError.
   */
  HIVE_PARAMETER_QUERY_DATA_TYPE_ERR_NULL_DATA_TYPE,

  CONN_PUSHDOWN_CATALOG_FUNCTION_FILTERS_ERROR,
  CREATE_COLUMN_METADATA_ERR,
  /**
   * Two constants share this line, and CONN_HTTP_PATH_ERR is a separate key from
   * GETCOLUMNS_API_CALL_ERR.
   */
  GETCOLUMNS_API_CALL_ERR, CONN_HTTP_PATH_ERR,
  /**
   * Used to get connection error.
   */
  CONN_UIDPWD_ERR,
  CONN_INVALID_AUTH_MECH_ERROR,
  /**
   * Used to get the timeout error.
   */
  QUERY_TIMEOUT_ERR,
  /**
   * Indicate that a setting is ignored.
   */
  CONN_AUTH_MECH_SET_TO_DEFAULT,
  /**
   * Ordinals follow declaration order, so adding a key anywhere but the end shifts the ordinal()
   * and compareTo results of every later constant, and changes iteration order in EnumSet and
   * EnumMap.
   */
  CONN_PARAMETER_NOT_SET,
  CONN_SSL_PARAMS_NOT_SET,
  CONN_THRIFT_COULD_NOT_CONNECT,
  CONN_INVALID_TRANSPORT_MODE_ERROR,
  CONN_INVALID_OPTIMIZED_INSERT_ERROR,
  HIVE_QUERY_EXE_BATCH_ERR,
  CONN_STRIPCATALOGNAME_ERR,
  CONN_STRIPCATALOGNAME_TYPE_ERR,
  CONN_SUPPORT_TIME_ONLY_TIMESTAMP_ERR,
  CONN_SUPPORT_TIME_ONLY_TIMESTAMP_TYPE_ERR,
  /**
   * Used for KERBEROS authentication modes
   */
  CONN_KERBEROS_AUTHENTICATION_INVALID_KRB_AUTH_TYPE,
  /**
   * Used for Impala
   */
  IMPALA_EMPTY_SELECT_LIST_DUE_TO_COMPLEX_COLUMNS_ONLY,
  LICENSE_FILE_LOCATION_ERROR,
  CONN_ASYNCEXECPOLLINTERVAL_ERR,
  CONN_SHOW_TABLES_TABLE_NAME_COL_IDX,
  CONN_SHOW_TABLES_IS_TEMP_TABLE_COL_IDX,
  CATALOG_FUNCTION_COL_IDX_ERR,
  CONN_INVALID_CONN_PROP_VAL_ERR,
  DOUBLE_BUFFERED_FETCH_ERR,
  ROWSET_BUFFER_ALREADY_CONSUMED_ERR,
  FETCH_END_SEMAPHORE_ERR,
  HIVE_TRANSLATION_SCALARFN_NOT_SUPPORTED_ERR,
  HIVE_OP_CANCEL,
  /**
   * Used when the operation handle is null.
   */
  HIVE_QUERY_NULL_OPERATION_HANDLE,
  CONN_KERBEROS_AUTHENTICATION_FAILED,
  CONN_AUTHENTICATION_FAILED,
  COMM_LINK_FAILURE,
  API_CALL_ERR,
  CANCEL_DELEGATION_TOKEN_ERR,
  GET_DELEGATION_TOKEN_ERR,
  RENEW_DELEGATION_TOKEN_ERR,
  CONN_DELEGATION_TOKEN_FAILED,
  CONN_DELEGATION_TOKEN_DECODE_FAILED,
  UNSUPPORTED_OPERATION_ERR,
  CONN_SESSION_ERR_NO_DETAIL,
  CONN_GET_SERVER_VERSION_ERROR,
  CONN_DYNAMIC_DISCOVERY_GENERAL_ERROR,
  SET_SOCKETTIMEOUT_ERR,
  CONN_DYNAMIC_DISCOVERY_NO_SERVERS,
  CONN_AOSS_STATUS_TIMEOUT_INITIALIZATION_ERROR,
  CONN_DYNAMIC_DISCOVERY_CONNECTION_ERROR,
  /**
   * A trailing comma before the closing brace is legal in an enum with no body, so a new key can
   * be appended after this one without editing this line.
   */
  CONN_SERVER_VERSION_SET_HIGHEST_ERR,
  INVALID_TRANSPORT_MODE_FOR_AUTH_MECH,
  REQUIRED_PROP_NOT_FOUND,
  SENSITIVE_DATA_IN_SSP_ERROR,
  NON_DATABRICKS_SPARK_CONNECTION,
  ARROW_JAVA_VER_UNSUPPORTED,
}
