// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a CQL date (days since the epoch).
package com.datastax.driver.core;

import java.util.concurrent.TimeUnit;

public final class LocalDate {
    private final int daysSinceEpoch;

    private LocalDate(int daysSinceEpoch) {
        this.daysSinceEpoch = daysSinceEpoch;
    }

    public static LocalDate fromDaysSinceEpoch(int daysSinceEpoch) {
        return new LocalDate(daysSinceEpoch);
    }

    public int getDaysSinceEpoch() {
        return daysSinceEpoch;
    }

    public long getMillisSinceEpoch() {
        return TimeUnit.DAYS.toMillis(daysSinceEpoch);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocalDate && ((LocalDate) o).daysSinceEpoch == daysSinceEpoch;
    }

    @Override
    public int hashCode() {
        return daysSinceEpoch;
    }

    @Override
    public String toString() {
        return java.time.LocalDate.ofEpochDay(daysSinceEpoch).toString();
    }
}
