/*
 * Maps AlwaysOn SQL status codes to enum constants and back, using a lookup table built once when
 * the class loads.
 */
package com.datastax.studio.client;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AlwaysOnSqlStatus
{
    // Enum Name to status code
    UNAVAILABLE(0),
    RUNNING(1),
    STOPPED_AUTO_RESTART(2),
    STOPPED_MANUAL_RESTART(3),
    STARTING(4),
    UNAVAILABLE_DSE_CLIENT_TOOL_IS_ALWAYS_ON_SQL_ENABLED(5),
    UNAVAILABLE_KEYSPACE_DSE_ANALYTICS(6),
    UNAVAILABLE_TABLE_ALWAYSON_SQL_INFO(7);

    private final int status;

    /**
     * Filled from every constant in the static block below; the codes are distinct, so no entry
     * overwrites another.
     */
    private static Map<Integer, AlwaysOnSqlStatus> statusMap = new HashMap<>();
    static {
        EnumSet.allOf(AlwaysOnSqlStatus.class).forEach(o -> statusMap.put(o.status(), o));
    }

    AlwaysOnSqlStatus(int status)
    {
        this.status = status;
    }

    public int status() {
        return this.status;
    }

    public static AlwaysOnSqlStatus fromStatus(int status)
    {
        // Returns null for a code with no constant, such as 8.
        return statusMap.get(status);
    }

    @Override
    public String toString()
    {
        // Lowercases the constant name, so RUNNING prints as "running".
        return name().toLowerCase();
    }
}
