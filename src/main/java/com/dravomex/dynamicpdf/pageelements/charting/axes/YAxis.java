package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineStyle;

/**
 * A y axis of a chart: its line style and colour, the value and length (in points) of one interval, where
 * its first interval starts (in intervals), its largest value, and its major grid lines (or null).
 */
public class YAxis {
    private final LineStyle lineStyle;
    private final Color lineColor;
    /**
     * For example, an intervalValue of 10 with an intervalLength of 20 gives 2 points per unit of
     * value.
     */
    private final float intervalValue;
    private final float intervalLength;
    /**
     * Counted in intervals, so 0.5 starts the first interval half an interval along.
     */
    private final float startOffset;
    private final float maxValue;
    private final YAxisGridLines majorGridLines;

    /**
     * All values are stored unchecked; an intervalValue of 0 leaves no points-per-value ratio.
     */
    public YAxis(LineStyle lineStyle, Color lineColor, float intervalValue, float intervalLength, float startOffset,
            float maxValue, YAxisGridLines majorGridLines) {
        this.lineStyle = lineStyle;
        this.lineColor = lineColor;
        this.intervalValue = intervalValue;
        this.intervalLength = intervalLength;
        this.startOffset = startOffset;
        this.maxValue = maxValue;
        this.majorGridLines = majorGridLines;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public float getIntervalValue() {
        return intervalValue;
    }

    public float getIntervalLength() {
        return intervalLength;
    }

    public float getStartOffset() {
        return startOffset;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public YAxisGridLines getMajorGridLines() {
        return majorGridLines;
    }
}
