package com.dravomex.dynamicpdf;

/**
 * The size of a page and the margin kept free on all four sides, in points.
 */
public class PageDimensions {
    private final float width;
    private final float height;
    private final float margin;

    public PageDimensions(float width, float height, float margin) {
        this.width = width;
        this.height = height;
        this.margin = margin;
    }

    /**
     * Left and top report the same margin.
     */
    public float getLeftMargin() {
        return margin;
    }

    public float getTopMargin() {
        return margin;
    }

    public float getHeight() {
        return height;
    }

    /**
     * The edges of the whole page in PDF coordinates (measured from the bottom-left corner).
     */
    public PageEdge getEdge() {
        // The whole page, margin included. For A4 this is 0, 0, 595, 842.
        return new PageEdge(0, 0, width, height);
    }
}
