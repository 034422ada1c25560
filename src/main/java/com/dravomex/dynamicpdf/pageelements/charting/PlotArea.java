package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxes;

/**
 * The area of a chart that its series are plotted in, and the x axes around it.
 */
public class PlotArea {
    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private final XAxes xAxes;

    /**
     * All values are stored as given; xAxes is not checked.
     */
    public PlotArea(float x, float y, float width, float height, XAxes xAxes) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.xAxes = xAxes;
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

    public XAxes getXAxes() {
        return xAxes;
    }
}
