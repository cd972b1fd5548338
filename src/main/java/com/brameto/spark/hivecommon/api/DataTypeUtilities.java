/*
 * Keeps one shared map from each Thrift type id to a java.sql.Types code, filled when the class
 * loads. Complex, user-defined and interval types are exposed as VARCHAR, FLOAT as REAL and
 * TIMESTAMPLOCALTZ as TIMESTAMP.
 */
package com.brameto.spark.hivecommon.api;

import java.sql.Types;
import java.util.EnumMap;
import java.util.Map;

import com.brameto.spark.jdbc42.internal.apache.hive.service.rpc.thrift.TTypeId;

/**
 * The java.sql.Types code of each Hive type. Drivers add or change mappings with {@link #addHiveType}.
 */
public final class DataTypeUtilities
{
    /**
     * Codes are stored as Short, so an id with no entry reads as null in getSqlType.
     */
    private static final Map<TTypeId, Short> s_sqlTypes = new EnumMap<>(TTypeId.class);

    static {
        s_sqlTypes.put(TTypeId.BOOLEAN_TYPE, (short) Types.BOOLEAN);
        s_sqlTypes.put(TTypeId.TINYINT_TYPE, (short) Types.TINYINT);
        s_sqlTypes.put(TTypeId.SMALLINT_TYPE, (short) Types.SMALLINT);
        s_sqlTypes.put(TTypeId.INT_TYPE, (short) Types.INTEGER);
        s_sqlTypes.put(TTypeId.BIGINT_TYPE, (short) Types.BIGINT);
        s_sqlTypes.put(TTypeId.FLOAT_TYPE, (short) Types.REAL);
        s_sqlTypes.put(TTypeId.DOUBLE_TYPE, (short) Types.DOUBLE);
        s_sqlTypes.put(TTypeId.STRING_TYPE, (short) Types.VARCHAR);
        s_sqlTypes.put(TTypeId.TIMESTAMP_TYPE, (short) Types.TIMESTAMP);
        s_sqlTypes.put(TTypeId.BINARY_TYPE, (short) Types.VARBINARY);
        s_sqlTypes.put(TTypeId.ARRAY_TYPE, (short) Types.VARCHAR);
        s_sqlTypes.put(TTypeId.MAP_TYPE, (short) Types.VARCHAR);
        s_sqlTypes.put(TTypeId.STRUCT_TYPE, (short) Types.VARCHAR);
        s_sqlTypes.put(TTypeId.UNION_TYPE, (short) Types.VARCHAR);
        s_sqlTypes.put(TTypeId.USER_DEFINED_TYPE, (short) Types.VARCHAR);
        s_sqlTypes.put(TTypeId.DECIMAL_TYPE, (short) Types.DECIMAL);
        s_sqlTypes.put(TTypeId.NULL_TYPE, (short) Types.NULL);
        s_sqlTypes.put(TTypeId.DATE_TYPE, (short) Types.DATE);
        s_sqlTypes.put(TTypeId.VARCHAR_TYPE, (short) Types.VARCHAR);
        s_sqlTypes.put(TTypeId.CHAR_TYPE, (short) Types.CHAR);
        s_sqlTypes.put(TTypeId.INTERVAL_YEAR_MONTH_TYPE, (short) Types.VARCHAR);
        s_sqlTypes.put(TTypeId.INTERVAL_DAY_TIME_TYPE, (short) Types.VARCHAR);
        s_sqlTypes.put(TTypeId.TIMESTAMPLOCALTZ_TYPE, (short) Types.TIMESTAMP);
    }

    private DataTypeUtilities()
    {
    }

    /** Maps the Hive type to the java.sql.Types code, replacing an earlier mapping. */
    public static synchronized void addHiveType(TTypeId hiveType, short sqlType)
    {
        // The class lock keeps this put from racing a get, since an EnumMap is not synchronized;
        // later getSqlType calls see the new code.
        s_sqlTypes.put(hiveType, sqlType);
    }

    /** @return The java.sql.Types code of the Hive type; VARCHAR for unknown ones. */
    public static synchronized int getSqlType(TTypeId hiveType)
    {
        Short type = s_sqlTypes.get(hiveType);
        // An id with no mapping, or a null id (EnumMap.get returns null for it), falls back to
        // VARCHAR.
        return null == type ? Types.VARCHAR : type;
    }

    /** @return The Hive name of the type, e.g. "STRING" for STRING_TYPE. */
    public static String getTypeName(TTypeId hiveType)
    {
        String name = hiveType.name();
        // Strips the five-character suffix, so DECIMAL_TYPE gives DECIMAL; a name without it is
        // returned whole. This reads no shared state, so it takes no lock.
        return name.endsWith("_TYPE") ? name.substring(0, name.length() - 5) : name;
    }
}
