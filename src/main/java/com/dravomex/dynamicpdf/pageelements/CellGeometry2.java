package com.dravomex.dynamicpdf.pageelements;

/**
 * Where a cell of a table of the second table layout is drawn, and its table.
 */
public class CellGeometry2 {
    private final float x;
    private final float y;
    private final Table2 table;

    /**
     * Nothing is checked: the table may be null, and x and y are kept as given.
     */
    public CellGeometry2(float x, float y, Table2 table) {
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

    public Table2 getTable() {
        return table;
    }
}
