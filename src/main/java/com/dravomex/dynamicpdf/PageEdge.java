/*
 * Holds the left, bottom, right and top edges of a rectangle in PDF coordinates, where y grows
 * upwards. PageDimensions builds one that covers the whole page, such as 0, 0, 595, 842 for A4.
 */
package com.dravomex.dynamicpdf;

/**
 * The four edges of a page in PDF coordinates.
 */
public class PageEdge {
    private final float left;
    private final float bottom;
    private final float right;
    private final float top;

    public PageEdge(float left, float bottom, float right, float top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    public float getLeft() {
        return left;
    }

    public float getBottom() {
        return bottom;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }
}
