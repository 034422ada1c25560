package com.dravomex.dynamicpdf;

/**
 * A horizontal position on a page.
 */
public class HorizontalOffset {
    private final float x;

    public HorizontalOffset(float x) {
        // x is stored as given, with no range check.
        this.x = x;
    }
}
