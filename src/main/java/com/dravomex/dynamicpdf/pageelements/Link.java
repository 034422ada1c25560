/*
 * Holds the rectangle of a clickable page area as four final values and reports the link's fixed
 * type id; no target is stored here.
 */
package com.dravomex.dynamicpdf.pageelements;

/**
 * A clickable area of a page.
 */
public class Link extends TaggablePageElement {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    /**
     * Width and height are not checked, so a zero or negative size is accepted.
     */
    public Link(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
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

    @Override
    public int getTypeId() {
        return 53;
    }
}
