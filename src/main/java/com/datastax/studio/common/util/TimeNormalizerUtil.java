package com.datastax.studio.common.util;

/**
 * Brings a timestamp written in seconds, milliseconds, microseconds or nanoseconds since the epoch
 * to microseconds, the unit of CQL write times. The unit is told by the size of the value: a
 * present-day time is about 1.7e9 s, 1.7e12 ms, 1.7e15 us or 1.7e18 ns.
 */
public final class TimeNormalizerUtil {

    private static final long MAX_SECONDS = 100_000_000_000L;            // year 5138 in seconds
    private static final long MAX_MILLIS = MAX_SECONDS * 1000;
    private static final long MAX_MICROS = MAX_MILLIS * 1000;

    private TimeNormalizerUtil() {
    }

    public static long toMicros(long value) {
        long magnitude = Math.abs(value);
        if (magnitude < MAX_SECONDS) {
            return value * 1_000_000L;
        } else if (magnitude < MAX_MILLIS) {
            return value * 1000L;
        } else if (magnitude < MAX_MICROS) {
            return value;
        }
        return value / 1000L;
    }
}
