/*
 * Stores the two end points of a straight line as final coordinates and returns its fixed type id.
 */
package com.dravomex.dynamicpdf.pageelements;

/**
 * A straight line from (x1, y1) to (x2, y2).
 */
public class Line extends TaggablePageElement {
    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;

    /**
     * Points are kept in the order given, so swapping them gives the same segment drawn in the
     * opposite direction.
     */
    public Line(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public float getX1() {
        return x1;
    }

    public float getY1() {
        return y1;
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }

    @Override
    public int getTypeId() {
        return 54;
    }
}
