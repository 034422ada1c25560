package com.dravomex.dynamicpdf.pageelements.charting.axes;

/**
 * An x axis of a chart.
 */
public class XAxis {
    /**
     * This array has no elements, so it cannot be altered; every caller gets this same instance.
     */
    private static final String[] CONTROL_FLAGS = new String[0];

    /**
     * Control-flow flags read by YAxisGridLines: its loops draw every line while the flags are set.
     */
    public static String[] getControlFlags() {
        return CONTROL_FLAGS;
    }
}
