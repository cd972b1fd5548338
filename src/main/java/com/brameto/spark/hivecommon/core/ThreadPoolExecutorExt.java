/*
 * Thread pool whose factory makes daemon threads named "hive-connection-<pool>-<thread>", e.g.
 * hive-connection-3-1 for the first thread of the third pool created in the JVM.
 */
package com.brameto.spark.hivecommon.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The connection's thread pool: daemon threads (they never keep the JVM alive) named after the pool.
 */
public class ThreadPoolExecutorExt extends ThreadPoolExecutor
{
    private static final AtomicInteger s_poolCount = new AtomicInteger();

    public ThreadPoolExecutorExt(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue)
    {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, daemonFactory());
    }

    private static ThreadFactory daemonFactory()
    {
        // Each pool takes the next number from the JVM-wide counter, and its own threads are
        // numbered from 1.
        final int pool = s_poolCount.incrementAndGet();
        final AtomicInteger threads = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, "hive-connection-" + pool + "-" + threads.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }
}
