// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): what the geometry types share:
// well-known text (WKT) and little-endian well-known binary (WKB).
package com.datastax.driver.dse.geometry;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public abstract class Geometry {
    static final int WKB_POINT = 1, WKB_LINESTRING = 2, WKB_POLYGON = 3;

    /** The geometry as well-known binary. */
    public abstract ByteBuffer asWellKnownBinary();

    /** The geometry as well-known text, e.g. "POINT (1 2)". */
    public abstract String asWellKnownText();

    @Override
    public String toString() {
        return asWellKnownText();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && asWellKnownText().equals(((Geometry) o).asWellKnownText());
    }

    @Override
    public int hashCode() {
        return asWellKnownText().hashCode();
    }

    static String number(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    static String coordinates(List<Point> points) {
        StringBuilder sb = new StringBuilder("(");
        for (Point p : points) {
            sb.append(sb.length() > 1 ? ", " : "").append(number(p.getX())).append(' ').append(number(p.getY()));
        }
        return sb.append(')').toString();
    }

    static ByteBuffer header(int type, int size) {
        ByteBuffer bb = ByteBuffer.allocate(5 + size).order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) 1).putInt(type);
        return bb;
    }

    static ByteBuffer reader(ByteBuffer wkb, int expectedType) {
        ByteBuffer bb = wkb.duplicate();
        bb.order(bb.get() == 0 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        int type = bb.getInt();
        if (type != expectedType) {
            throw new IllegalArgumentException("Invalid WKB: geometry type " + type + ", expected " + expectedType);
        }
        return bb;
    }

    static List<Point> readPoints(ByteBuffer bb) {
        int n = bb.getInt();
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            points.add(new Point(bb.getDouble(), bb.getDouble()));
        }
        return points;
    }

    static void writePoints(ByteBuffer bb, List<Point> points) {
        bb.putInt(points.size());
        for (Point p : points) {
            bb.putDouble(p.getX()).putDouble(p.getY());
        }
    }

    /** The WKT body after the type word: the text between the outer parentheses, or fails. */
    static String body(String wkt, String type) {
        // Malformed WKT fails in these helpers with IllegalArgumentException
        // (NumberFormatException for a bad number), where the driver's geometry parsers throw
        // InvalidTypeException.
        String text = wkt.trim();
        if (!text.toUpperCase().startsWith(type)) {
            throw new IllegalArgumentException("Invalid WKT for " + type + ": " + wkt);
        }
        text = text.substring(type.length()).trim();
        if (!text.startsWith("(") || !text.endsWith(")")) {
            throw new IllegalArgumentException("Invalid WKT for " + type + ": " + wkt);
        }
        return text.substring(1, text.length() - 1).trim();
    }

    static List<Point> parsePoints(String text, String wkt) {
        List<Point> points = new ArrayList<>();
        for (String pair : text.split(",")) {
            String[] xy = pair.trim().split("\\s+");
            if (xy.length != 2) {
                throw new IllegalArgumentException("Invalid WKT coordinates: " + wkt);
            }
            points.add(new Point(Double.parseDouble(xy[0]), Double.parseDouble(xy[1])));
        }
        return points;
    }
}
