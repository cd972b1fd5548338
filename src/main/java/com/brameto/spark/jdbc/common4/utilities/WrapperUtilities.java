/*
 * Static java.sql.Wrapper helpers for objects that wrap nothing. An object counts as a wrapper for
 * an interface only when it is an instance of it.
 */
package com.brameto.spark.jdbc.common4.utilities;

import java.sql.SQLException;

/**
 * java.sql.Wrapper for objects that wrap nothing but themselves.
 */
public final class WrapperUtilities
{
    private WrapperUtilities()
    {
    }

    public static boolean isWrapperFor(Class<?> iface, Object wrapper)
    {
        return null != iface && iface.isInstance(wrapper);
    }

    public static <T> T unwrap(Class<T> iface, Object wrapper) throws SQLException
    {
        if (!isWrapperFor(iface, wrapper)) {
            // A null iface also ends here, as an SQLException with state HY000.
            throw new SQLException("Not a wrapper for " + iface, "HY000");
        }
        return iface.cast(wrapper);
    }
}
