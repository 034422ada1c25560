/*
 * Holds the centre and two radii of a circle or ellipse as final values read through getters, and
 * reports a fixed type id; nothing here draws it.
 */
package com.dravomex.dynamicpdf.pageelements;

/**
 * A circle (or ellipse) centred at (x, y) with the given radii.
 */
public class Circle extends TaggablePageElement {
    private final float x;
    private final float y;
    private final float radiusX;
    /**
     * Equal radii give a circle and different radii an ellipse.
     */
    private final float radiusY;

    public Circle(float x, float y, float radiusX, float radiusY) {
        this.x = x;
        this.y = y;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRadiusX() {
        return radiusX;
    }

    public float getRadiusY() {
        return radiusY;
    }

    @Override
    public int getTypeId() {
        return 56;
    }
}
