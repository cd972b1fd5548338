// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): the rows of one table of the
// in-memory cluster: partitions in insertion order, rows sorted by clustering key, each cell with its
// write time and time to live.
package com.datastax.driver.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class MemoryTable {
    /** A value with its write time (microseconds) and expiry (ms since the epoch, 0 for none). */
    static final class Cell {
        final Object value;
        final long writetime;
        final long expiresAt;
        final int ttl;

        Cell(Object value, long writetime, int ttl) {
            this.value = value;
            this.writetime = writetime;
            this.ttl = ttl;
            this.expiresAt = ttl > 0 ? writetime / 1000 + ttl * 1000L : 0;
        }

        boolean isLive(long nowMillis) {
            return expiresAt == 0 || expiresAt > nowMillis;
        }

        /** Seconds left to live, or null without a TTL. */
        Integer remainingTtl(long nowMillis) {
            return expiresAt == 0 ? null : (int) Math.max(0, (expiresAt - nowMillis + 999) / 1000);
        }
    }

    static final class StoredRow {
        final List<Object> clustering;
        Cell marker;
        final Map<String, Cell> cells = new HashMap<>();

        StoredRow(List<Object> clustering) {
            this.clustering = clustering;
        }

        boolean isLive(long now) {
            if (marker != null && marker.isLive(now)) {
                return true;
            }
            for (Cell cell : cells.values()) {
                if (cell.value != null && cell.isLive(now)) {
                    return true;
                }
            }
            return false;
        }
    }

    static final class Partition {
        final List<Object> key;
        final Map<String, Cell> staticCells = new HashMap<>();
        final TreeMap<List<Object>, StoredRow> rows;

        Partition(List<Object> key, Comparator<List<Object>> order) {
            this.key = key;
            this.rows = new TreeMap<>(order);
        }
    }

    final Map<List<Object>, Partition> partitions = new LinkedHashMap<>();

    Partition partition(List<Object> key, Comparator<List<Object>> order, boolean create) {
        Partition p = partitions.get(key);
        if (p == null && create) {
            p = new Partition(key, order);
            partitions.put(key, p);
        }
        return p;
    }

    StoredRow row(Partition p, List<Object> clustering, boolean create) {
        StoredRow row = p.rows.get(clustering);
        if (row == null && create) {
            row = new StoredRow(clustering);
            p.rows.put(clustering, row);
        }
        return row;
    }

    List<Partition> allPartitions() {
        return new ArrayList<>(partitions.values());
    }

    void clear() {
        partitions.clear();
    }
}
