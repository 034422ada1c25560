/*
 * Wraps a single final row height; nothing recomputes it after construction.
 */
package com.dravomex.dynamicpdf.pageelements;

/**
 * A row of a table.
 */
public class Row {
    private final float actualRowHeight;

    public Row(float actualRowHeight) {
        this.actualRowHeight = actualRowHeight;
    }

    public float getActualRowHeight() {
        return actualRowHeight;
    }
}
