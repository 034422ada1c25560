package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Base class of a chart axis's grid lines: their line style, colour and interval. Unset values (null, or an
 * interval of 0) are taken from the axis when the lines are drawn.
 */
public abstract class GridLines {
    protected LineStyle lineStyle;
    protected Color color;
    protected float interval;

    /**
     * The interval stays 0 and the style and colour stay null, so all three come from the axis.
     */
    public GridLines() {
    }

    public GridLines(float interval) {
        this.interval = interval;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public float getInterval() {
        return interval;
    }

    /**
     * Makes the lines' colour and dash pattern the writer's stroke colour and dash pattern.
     */
    protected void applyStyle(PageWriter writer) {
        // The fields are passed as they stand, so a null style or colour reaches the writer
        // unchanged.
        writer.setStrokeColor(color);
        writer.setLineStyle(lineStyle);
    }

    /**
     * Adds a line from (x1, y1) to (x2, y2) to the path to be stroked.
     */
    protected void drawLine(PageWriter writer, float x1, float y1, float x2, float y2) {
        // This only extends the path; the caller must stroke it, so many lines can share one
        // stroke.
        writer.write_m(x1, y1);
        writer.write_l(x2, y2);
    }
}
