// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a search date range such as
// "2017-02", "[2017 TO 2018-03-05]" or "[2017-01-01T10 TO *]".
package com.datastax.driver.dse.search;

import java.util.regex.Pattern;

public class DateRange {
    private static final Pattern BOUND =
            Pattern.compile("\\*|-?\\d{1,4}(-\\d{2}(-\\d{2}(T\\d{2}(:\\d{2}(:\\d{2}(\\.\\d{1,3})?)?)?Z?)?)?)?");

    private final String lowerBound;
    private final String upperBound;

    private DateRange(String lowerBound, String upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    /** A single date (upper bound null) or "[lower TO upper]"; "*" leaves a bound open. */
    public static DateRange parse(String text) {
        // Bad text fails here with IllegalArgumentException, whereas the driver's parse declares
        // the checked ParseException.
        String t = text.trim();
        if (t.startsWith("[") && t.endsWith("]")) {
            String[] bounds = t.substring(1, t.length() - 1).trim().split("\\s+TO\\s+");
            if (bounds.length == 2) {
                return new DateRange(check(bounds[0], text), check(bounds[1], text));
            }
            throw new IllegalArgumentException("Invalid date range: " + text);
        }
        return new DateRange(check(t, text), null);
    }

    private static String check(String bound, String text) {
        if (!BOUND.matcher(bound.trim()).matches()) {
            throw new IllegalArgumentException("Invalid date range bound '" + bound + "' in: " + text);
        }
        return bound.trim();
    }

    /**
     * The driver returns each bound as a DateRangeBound with a precision; here a bound is its
     * trimmed text, and "*" for an open one.
     */
    public String getLowerBound() {
        return lowerBound;
    }

    public String getUpperBound() {
        return upperBound;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DateRange && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return upperBound == null ? lowerBound : "[" + lowerBound + " TO " + upperBound + "]";
    }
}
