package com.brameto.spark.hivecommon;

/**
 * How the Thrift messages travel: a plain socket (BINARY), a SASL-wrapped socket (SASL) or HTTP.
 */
public enum TransportMode
{
    BINARY,
    SASL,
    HTTP
}
