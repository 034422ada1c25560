package com.dravomex.dynamicpdf.pageelements;

/**
 * A table of the second table layout: its width and its rotation in degrees.
 */
public class Table2 {
    private final float width;
    private final float angle;

    /**
     * Unlike Table, this is no page element and carries no position.
     */
    public Table2(float width, float angle) {
        this.width = width;
        this.angle = angle;
    }

    public float getWidth() {
        return width;
    }

    public float getAngle() {
        return angle;
    }
}
