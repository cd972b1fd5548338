// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a circle: a center point and a
// radius, written DISTANCE((x y) r).
package com.datastax.driver.dse.geometry;

import java.util.Objects;

public class Distance {
    private final Point center;
    private final double radius;

    public Distance(Point center, double radius) {
        if (radius < 0) {
            throw new IllegalArgumentException("The radius must not be negative");
        }
        this.center = center;
        this.radius = radius;
    }

    public Point getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Distance && ((Distance) o).center.equals(center) && ((Distance) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return Objects.hash(center, radius);
    }

    @Override
    public String toString() {
        return "DISTANCE((" + Geometry.number(center.getX()) + " " + Geometry.number(center.getY()) + ") "
                + Geometry.number(radius) + ")";
    }
}
