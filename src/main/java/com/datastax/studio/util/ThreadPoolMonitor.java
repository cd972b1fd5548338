/*
 * Watches registered thread pools for stalls. register stores an executor with a first snapshot;
 * on a fixed schedule monitorThreads takes a fresh ThreadPoolInfo per pool, compares it with the
 * stored one through logThreadPoolProgress, and then replaces the stored snapshot. Both maps are
 * concurrent, so registration can run alongside the scheduled scan; registering an existing name
 * replaces its executor and resets its baseline.
 */
package com.datastax.studio.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@Singleton
@EnableScheduling
public class ThreadPoolMonitor {
  private static final Logger logger = LoggerFactory.getLogger(ThreadPoolMonitor.class);

  private final Map<String, ThreadPoolExecutor> threadPools = new ConcurrentHashMap<>();
  private final Map<String, ThreadPoolInfo> threadPoolInfo = new ConcurrentHashMap<>();

  public void register(String poolName, ThreadPoolExecutor executor) {
    threadPools.put(poolName, executor);
    ThreadPoolInfo currentThreadPoolInfo = new ThreadPoolInfo(poolName, executor);
    threadPoolInfo.put(poolName, currentThreadPoolInfo);
    logger.debug("Registered: {}", currentThreadPoolInfo);
  }

  /**
   * Starts ten seconds after startup; fixedDelay counts from the end of each run, so runs never
   * overlap.
   */
  @Scheduled(initialDelay = 10_000, fixedDelay = 10_000)
  public void monitorThreads() {

    threadPools.entrySet().iterator().forEachRemaining(entry -> {

      ThreadPoolInfo currentThreadPoolInfo = new ThreadPoolInfo(entry.getKey(), entry.getValue());
      ThreadPoolInfo previousThreadPoolInfo = threadPoolInfo.get(entry.getKey());
      if (previousThreadPoolInfo != null) {
        logThreadPoolProgress(previousThreadPoolInfo, currentThreadPoolInfo);
      }

      threadPoolInfo.put(entry.getKey(), currentThreadPoolInfo);
    });
  }

  private void logThreadPoolProgress(ThreadPoolInfo previous, ThreadPoolInfo current) {
    // Example: previous tasks 10 completed 8, current tasks 12 completed 8 gives a stall warning;
    // if completed rises to 9 only a trace is logged; with no new tasks and no completions nothing
    // is logged.
    if (current.taskCount > previous.taskCount && current.completedCount <= previous.completedCount) {
      // New tasks were submitted but none completed, log both snapshots
      logger.warn("Stalled: {}\nPrevious: {}\nCurrent:  {}", current.name, previous, current);
    } else if (current.completedCount > previous.completedCount){
      // We are making progress, just trace
      logger.trace("Progress: {}", current);
    }
  }

  /**
   * Point-in-time snapshot of an executor's counters; ThreadPoolExecutor reports task and active
   * counts as approximations, so comparisons between snapshots are heuristic.
   */
  static class ThreadPoolInfo {
    String name;
    long activeCount;
    long taskCount;
    long completedCount;
    long corePoolSize;
    long poolSize;
    long queueSize;

    ThreadPoolInfo(String name, ThreadPoolExecutor executor) {
      this.name = name;
      this.activeCount = executor.getActiveCount();
      this.taskCount = executor.getTaskCount();
      this.completedCount = executor.getCompletedTaskCount();
      this.corePoolSize = executor.getCorePoolSize();
      this.poolSize = executor.getPoolSize();
      this.queueSize = executor.getQueue().size();
    }

    String asString() {
      return String.format("coreSize: %d, poolSize: %d, active: %d, queued: %d, totalTasks: %d, totalCompleted: %d",
          corePoolSize, poolSize, activeCount, queueSize, taskCount, completedCount);
    }
    @Override
    public String toString() {
      return String.format("Pool: %s, %s", name, asString());
    }
  }

  public static String threadPoolInfo(ExecutorService executorService) {
    // The cast throws ClassCastException for any executor that is not a ThreadPoolExecutor; the
    // name is left empty because only asString, which omits it, is returned.
    return new ThreadPoolInfo("", (ThreadPoolExecutor) executorService).asString();
  }
}
