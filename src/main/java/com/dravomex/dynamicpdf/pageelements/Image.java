/*
 * Records where an image box sits, its size and its rotation as final values read through getters,
 * and reports the fixed type id of images.
 */
package com.dravomex.dynamicpdf.pageelements;

/**
 * An image placed in a box, rotated by the angle in degrees.
 */
public class Image extends TaggablePageElement {
    private final float x;
    private final float y;
    private final float width;
    private final float height;
    /**
     * Kept exactly as passed; there is no range check, so negative angles or angles over 360 are
     * stored as they are.
     */
    private final float angle;

    public Image(float x, float y, float width, float height, float angle) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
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

    public float getHeight() {
        return height;
    }

    public float getAngle() {
        return angle;
    }

    @Override
    public int getTypeId() {
        return 55;
    }
}
