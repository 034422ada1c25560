package com.dravomex.dynamicpdf.imaging;

/**
 * The size of a TIFF image in pixels, and whether viewers should smooth it when they scale it.
 */
public class TiffImageData {
    private final int width;
    private final int height;
    private final boolean interpolate;

    /**
     * Sizes are in pixels and are not checked. ImageData.getImage always passes false for
     * interpolate.
     */
    public TiffImageData(int width, int height, boolean interpolate) {
        this.width = width;
        this.height = height;
        this.interpolate = interpolate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean getInterpolate() {
        return interpolate;
    }
}
