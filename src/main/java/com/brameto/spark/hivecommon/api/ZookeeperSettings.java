package com.brameto.spark.hivecommon.api;

/**
 * ZooKeeper service discovery settings (zk, zkNamespace).
 */
public class ZookeeperSettings
{
    public String m_zkQuorum;
    public String m_zkNamespace;
    public boolean m_enableRoundRobin;
}
