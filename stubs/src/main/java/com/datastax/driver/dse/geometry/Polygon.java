// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a polygon: an exterior ring and
// any interior rings (holes).
package com.datastax.driver.dse.geometry;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Polygon extends Geometry {
    private final List<List<Point>> rings;

    /**
     * Package-private, unlike the driver's public Polygon constructor taking Points, so code
     * outside this package builds polygons only from WKT or WKB.
     */
    Polygon(List<List<Point>> rings) {
        if (rings.isEmpty() || rings.get(0).size() < 3) {
            throw new IllegalArgumentException("A polygon needs an exterior ring of at least three points");
        }
        this.rings = rings;
    }

    public List<Point> getExteriorRing() {
        return Collections.unmodifiableList(rings.get(0));
    }

    public List<List<Point>> getInteriorRings() {
        return Collections.unmodifiableList(rings.subList(1, rings.size()));
    }

    public static Polygon fromWellKnownText(String wkt) {
        String body = body(wkt, "POLYGON");
        List<List<Point>> rings = new ArrayList<>();
        for (String ring : body.split("\\)\\s*,\\s*\\(")) {
            rings.add(parsePoints(ring.replace("(", "").replace(")", ""), wkt));
        }
        return new Polygon(rings);
    }

    public static Polygon fromWellKnownBinary(ByteBuffer wkb) {
        ByteBuffer bb = reader(wkb, WKB_POLYGON);
        int n = bb.getInt();
        List<List<Point>> rings = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            rings.add(readPoints(bb));
        }
        return new Polygon(rings);
    }

    @Override
    public ByteBuffer asWellKnownBinary() {
        int size = 4;
        for (List<Point> ring : rings) {
            size += 4 + 16 * ring.size();
        }
        ByteBuffer bb = header(WKB_POLYGON, size);
        bb.putInt(rings.size());
        for (List<Point> ring : rings) {
            writePoints(bb, ring);
        }
        bb.flip();
        return bb;
    }

    @Override
    public String asWellKnownText() {
        StringBuilder sb = new StringBuilder("POLYGON (");
        for (int i = 0; i < rings.size(); i++) {
            sb.append(i > 0 ? ", " : "").append(coordinates(rings.get(i)));
        }
        return sb.append(')').toString();
    }
}
