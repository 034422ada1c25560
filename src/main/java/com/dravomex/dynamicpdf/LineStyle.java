package com.dravomex.dynamicpdf;

/**
 * The dash pattern lines are stroked with: alternating dash and gap lengths in points, empty for a solid line.
 * The style "none" draws no line at all.
 */
public class LineStyle {
    private static final LineStyle NONE = new LineStyle(new float[0]);
    private final float[] dashArray;

    public LineStyle(float[] dashArray) {
        this.dashArray = dashArray;
    }

    public static LineStyle getNone() {
        return NONE;
    }

    /**
     * Returns the array itself, not a copy, so changing its elements changes the style.
     */
    public float[] getDashArray() {
        return dashArray;
    }
}
