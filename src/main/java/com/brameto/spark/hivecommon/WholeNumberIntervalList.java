package com.brameto.spark.hivecommon;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of closed intervals of whole numbers, e.g. HTTP status codes 500..503.
 */
public class WholeNumberIntervalList
{
    private final List<long[]> m_intervals = new ArrayList<>();

    /** Adds the interval from..to (both included). */
    public void AddInterval(long from, long to)
    {
        m_intervals.add(new long[] { Math.min(from, to), Math.max(from, to) });
    }

    public boolean contains(long value)
    {
        for (long[] i : m_intervals) {
            if (value >= i[0] && value <= i[1]) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return The list of "a-b" or "a" items separated by commas, e.g. "500-503,429"; null when the text is not
     *         such a list.
     */
    public static WholeNumberIntervalList parse(String text)
    {
        WholeNumberIntervalList list = new WholeNumberIntervalList();
        try {
            for (String item : text.split(",")) {
                String[] bounds = item.trim().split("-");
                long from = Long.parseLong(bounds[0].trim());
                list.AddInterval(from, bounds.length > 1 ? Long.parseLong(bounds[1].trim()) : from);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return list;
    }
}
