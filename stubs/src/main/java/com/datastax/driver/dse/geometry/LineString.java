// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a line of two or more points.
package com.datastax.driver.dse.geometry;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public class LineString extends Geometry {
    private final List<Point> points;

    /**
     * The driver's LineString has a public constructor taking Points; this one is package-private,
     * so other packages only parse WKT or WKB.
     */
    LineString(List<Point> points) {
        if (points.size() < 2) {
            throw new IllegalArgumentException("A line string needs at least two points");
        }
        this.points = points;
    }

    public List<Point> getPoints() {
        return Collections.unmodifiableList(points);
    }

    public static LineString fromWellKnownText(String wkt) {
        return new LineString(parsePoints(body(wkt, "LINESTRING"), wkt));
    }

    public static LineString fromWellKnownBinary(ByteBuffer wkb) {
        return new LineString(readPoints(reader(wkb, WKB_LINESTRING)));
    }

    @Override
    public ByteBuffer asWellKnownBinary() {
        ByteBuffer bb = header(WKB_LINESTRING, 4 + 16 * points.size());
        writePoints(bb, points);
        bb.flip();
        return bb;
    }

    @Override
    public String asWellKnownText() {
        return "LINESTRING " + coordinates(points);
    }
}
