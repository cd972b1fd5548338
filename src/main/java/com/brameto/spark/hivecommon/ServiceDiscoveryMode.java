package com.brameto.spark.hivecommon;

/**
 * How the server address is found: given (Host/Port), from ZooKeeper, or from AlwaysOn SQL status endpoints.
 */
public enum ServiceDiscoveryMode
{
    NO_SERVICE_DISCOVERY,
    ZOOKEEPER,
    AOSS;

    /** @return Whether the text names this mode, ignoring case. */
    public boolean equalsIgnoreCase(String text)
    {
        return name().equalsIgnoreCase(text);
    }
}
