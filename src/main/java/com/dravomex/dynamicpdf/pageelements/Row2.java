package com.dravomex.dynamicpdf.pageelements;

/**
 * A row of a table of the second table layout.
 */
public class Row2 {
    private final float actualRowHeight;

    /**
     * The height is kept as given; nothing checks that it is positive.
     */
    public Row2(float actualRowHeight) {
        this.actualRowHeight = actualRowHeight;
    }

    public float getActualRowHeight() {
        return actualRowHeight;
    }
}
