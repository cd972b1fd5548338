package com.brameto.spark.hivecommon;

/**
 * A server version, as parsed by an {@link IServerVersionUtils}.
 */
public interface IServerVersion
{
    String name();
}
