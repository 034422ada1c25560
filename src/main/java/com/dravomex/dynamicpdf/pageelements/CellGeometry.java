package com.dravomex.dynamicpdf.pageelements;

/**
 * Where a cell of a table is drawn, and its table.
 */
public class CellGeometry {
    private final float x;
    private final float y;
    private final Table table;

    /**
     * Holds the position and table as given; nothing is checked or computed here.
     */
    public CellGeometry(float x, float y, Table table) {
        this.x = x;
        this.y = y;
        this.table = table;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Table getTable() {
        return table;
    }
}
