// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a CQL duration (months, days,
// nanoseconds), read from and written as its CQL text such as 1y2mo3d4h5m6s.
package com.datastax.driver.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds a duration as months, days and nanoseconds. from() reads an optional minus sign and a run
 * of number-unit pairs into those three totals. toString() writes them back: months split into
 * years and months, and nanoseconds split into hours down to nanoseconds, with "0s" when all three
 * are zero.
 */
public final class Duration {
    private static final Pattern UNIT = Pattern.compile("(\\d+)(y|mo|w|d|h|s|ms|us|µs|ns|m)", Pattern.CASE_INSENSITIVE);
    private static final long NS_PER_US = 1000L, NS_PER_MS = 1000_000L, NS_PER_S = 1000_000_000L;
    private static final long NS_PER_M = 60 * NS_PER_S, NS_PER_H = 60 * NS_PER_M;

    private final int months;
    private final int days;
    private final long nanoseconds;

    private Duration(int months, int days, long nanoseconds) {
        this.months = months;
        this.days = days;
        this.nanoseconds = nanoseconds;
    }

    /** Parses the CQL text of a duration, e.g. "1h30m" or "-2d". */
    public static Duration from(String input) {
        boolean negative = input.startsWith("-");
        String text = negative ? input.substring(1) : input;
        Matcher m = UNIT.matcher(text);
        int months = 0, days = 0, end = 0;
        long nanos = 0;
        // Unlike the driver's Duration, which also parses ISO 8601 forms such as P1Y2M and rejects
        // repeated or out-of-order units, this loop accepts only number-unit pairs and adds them
        // up in any order. For example, "1d1d" matches twice, ends at length 4 and gives 2 days.
        while (m.find()) {
            if (m.start() != end) {
                break;
            }
            end = m.end();
            long n = Long.parseLong(m.group(1));
            switch (m.group(2).toLowerCase()) {
                case "y": months += 12 * n; break;
                case "mo": months += n; break;
                case "w": days += 7 * n; break;
                case "d": days += n; break;
                case "h": nanos += n * NS_PER_H; break;
                case "m": nanos += n * NS_PER_M; break;
                case "s": nanos += n * NS_PER_S; break;
                case "ms": nanos += n * NS_PER_MS; break;
                case "us": case "µs": nanos += n * NS_PER_US; break;
                default: nanos += n; break;
            }
        }
        if (end == 0 || end != text.length()) {
            throw new IllegalArgumentException(String.format("Unable to convert '%s' to a duration", input));
        }
        return negative ? new Duration(-months, -days, -nanos) : new Duration(months, days, nanos);
    }

    public int getMonths() {
        return months;
    }

    public int getDays() {
        return days;
    }

    public long getNanoseconds() {
        return nanoseconds;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Duration && ((Duration) o).months == months && ((Duration) o).days == days
                && ((Duration) o).nanoseconds == nanoseconds;
    }

    @Override
    public int hashCode() {
        return (31 * months + days) * 31 + Long.hashCode(nanoseconds);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (months < 0 || days < 0 || nanoseconds < 0) {
            sb.append('-');
        }
        long m = Math.abs((long) months), d = Math.abs((long) days), ns = Math.abs(nanoseconds);
        append(sb, m / 12, "y");
        append(sb, m % 12, "mo");
        append(sb, d, "d");
        append(sb, ns / NS_PER_H, "h");
        append(sb, ns % NS_PER_H / NS_PER_M, "m");
        append(sb, ns % NS_PER_M / NS_PER_S, "s");
        append(sb, ns % NS_PER_S / NS_PER_MS, "ms");
        append(sb, ns % NS_PER_MS / NS_PER_US, "us");
        append(sb, ns % NS_PER_US, "ns");
        return sb.length() == 0 || sb.toString().equals("-") ? "0s" : sb.toString();
    }

    private static void append(StringBuilder sb, long value, String unit) {
        if (value != 0) {
            sb.append(value).append(unit);
        }
    }
}
