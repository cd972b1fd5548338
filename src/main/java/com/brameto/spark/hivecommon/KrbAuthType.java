package com.brameto.spark.hivecommon;

/**
 * Where Kerberos credentials come from (setting krbAuthType gives the ordinal).
 */
public enum KrbAuthType
{
    AUTO_DETECT,
    FROM_SUBJECT,
    FROM_TICKET_CACHE
}
