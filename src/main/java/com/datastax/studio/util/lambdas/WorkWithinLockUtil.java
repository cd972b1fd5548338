package com.datastax.studio.util.lambdas;

import com.datastax.studio.api.common.errors.StudioError;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.function.Supplier;

/**
 * Runs work while holding a lock, waiting at most timeoutMs for the lock. If the lock is not had
 * in time (or the wait is interrupted) the work does not run and a server error is thrown.
 */
public final class WorkWithinLockUtil {

    private WorkWithinLockUtil() {
    }

    public static <T> T get(Lock lock, long timeoutMs, Supplier<T> work) {
        acquire(lock, timeoutMs);
        try {
            return work.get();
        } finally {
            lock.unlock();
        }
    }

    public static void work(Lock lock, long timeoutMs, Runnable work) {
        get(lock, timeoutMs, () -> {
            work.run();
            return null;
        });
    }

    private static void acquire(Lock lock, long timeoutMs) {
        boolean locked;
        try {
            locked = lock.tryLock(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw StudioError.serverError("Interrupted while waiting for a lock");
        }
        if (!locked) {
            throw StudioError.serverError(String.format("Timed out after %d ms waiting for a lock", timeoutMs));
        }
    }
}
