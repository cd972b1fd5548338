// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a point.
package com.datastax.driver.dse.geometry;

import java.nio.ByteBuffer;
import java.util.List;

public class Point extends Geometry {
    private final double x;
    private final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public static Point fromWellKnownText(String wkt) {
        List<Point> points = parsePoints(body(wkt, "POINT"), wkt);
        if (points.size() != 1) {
            throw new IllegalArgumentException("Invalid WKT for POINT: " + wkt);
        }
        return points.get(0);
    }

    public static Point fromWellKnownBinary(ByteBuffer wkb) {
        ByteBuffer bb = reader(wkb, WKB_POINT);
        return new Point(bb.getDouble(), bb.getDouble());
    }

    @Override
    public ByteBuffer asWellKnownBinary() {
        ByteBuffer bb = header(WKB_POINT, 16);
        bb.putDouble(x).putDouble(y);
        bb.flip();
        return bb;
    }

    @Override
    public String asWellKnownText() {
        return "POINT (" + number(x) + " " + number(y) + ")";
    }
}
