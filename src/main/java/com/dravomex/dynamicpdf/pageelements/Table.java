/*
 * Stores a table's placement, its full width, the width and height of its visible part, and its
 * rotation as final values, and reports the table's type id.
 */
package com.dravomex.dynamicpdf.pageelements;

/**
 * A table: its position, its width, the size of its visible part, and its rotation in degrees.
 */
public class Table extends TaggablePageElement {
    private final float x;
    private final float y;
    private final float width;
    /**
     * Visible width is kept apart from width; the constructor does not check that it is no larger
     * than the full width.
     */
    private final float visibleWidth;
    private final float visibleHeight;
    /**
     * Degrees, stored as given with no normalising.
     */
    private final float angle;

    public Table(float x, float y, float width, float visibleWidth, float visibleHeight, float angle) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;
        this.angle = angle;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getVisibleWidth() {
        return visibleWidth;
    }

    public float getVisibleHeight() {
        return visibleHeight;
    }

    public float getAngle() {
        return angle;
    }

    @Override
    public int getTypeId() {
        return 48;
    }
}
