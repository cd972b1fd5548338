package com.brameto.spark.hivecommon.utils;

import java.util.concurrent.ConcurrentHashMap;

import org.ietf.jgss.GSSCredential;

/**
 * Kerberos credentials an application hands to the driver under an id, named by the userGSSCredentialID setting.
 * A connection takes (and removes) the credential it names.
 */
public final class HiveCommonGSSCredentialMap
{
    private static final ConcurrentHashMap<String, GSSCredential> s_credentials = new ConcurrentHashMap<>();

    private HiveCommonGSSCredentialMap()
    {
    }

    public static void put(String id, GSSCredential credential)
    {
        s_credentials.put(id, credential);
    }

    public static GSSCredential get(String id)
    {
        return s_credentials.get(id);
    }

    public static GSSCredential remove(String id)
    {
        return s_credentials.remove(id);
    }
}
