package com.dravomex.dynamicpdf.pageelements.charting.axes;

/**
 * The x axes of a plot area: whether one runs along its bottom and whether one runs along its top.
 */
public class XAxes {
    private final boolean axisAtBottom;
    private final boolean axisAtTop;

    /**
     * Both may be false, leaving the plot area without an x axis.
     */
    public XAxes(boolean axisAtBottom, boolean axisAtTop) {
        this.axisAtBottom = axisAtBottom;
        this.axisAtTop = axisAtTop;
    }

    public boolean hasAxisAtBottom() {
        return axisAtBottom;
    }

    public boolean hasAxisAtTop() {
        return axisAtTop;
    }
}
