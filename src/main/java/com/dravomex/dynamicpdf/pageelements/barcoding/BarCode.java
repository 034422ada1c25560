package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;

import java.nio.charset.StandardCharsets;
import java.util.BitSet;

/**
 * Base class of the bar codes: a symbol drawn in black, unrotated, with its top-left corner at (x, y). The
 * x dimension is the width of its narrowest bar (one module) in points.
 */
public abstract class BarCode extends TaggablePageElement {
    private final float x;
    private final float y;
    private final float height;
    private final float xDimension;

    protected BarCode(float x, float y, float height, float xDimension) {
        this.x = x;
        this.y = y;
        this.height = height;
        this.xDimension = xDimension;
    }

    // Control-flow switches read by the encoders: their loops run in full with no key or flag set.
    static String getDebugKey() {
        return null;
    }

    static String getFlowKey() {
        return null;
    }

    static String getGuardString() {
        return null;
    }

    static String getFlowFlag() {
        return null;
    }

    static String getControlFlag() {
        return null;
    }

    /**
     * Turns rows of modules into one-bit image data: each module becomes pixelsPerModule pixels (1 for a bar),
     * each row pixelsPerRow image lines, and each line is padded to whole bytes.
     */
    static byte[] toImageData(BitSet bars, int pixelsPerModule, int pixelsPerRow, int modules, int rows) {
        // These products are ints. A 100-module row at 3 pixels is 300 pixels, which takes 38
        // bytes a line with 4 pad bits.
        int width = modules * pixelsPerModule;
        int lineBytes = (width + 7) / 8;
        // New arrays are all zero, so only bar pixels get set and the pad bits stay 0.
        byte[] data = new byte[lineBytes * pixelsPerRow * rows];
        for (int row = 0; row < rows; row++) {
            for (int repeat = 0; repeat < pixelsPerRow; repeat++) {
                int line = (row * pixelsPerRow + repeat) * lineBytes;
                for (int pixel = 0; pixel < width; pixel++) {
                    // Bars are indexed row by row, with modules bits per row; the leftmost pixel
                    // of a byte is its high bit.
                    if (bars.get(row * modules + pixel / pixelsPerModule)) {
                        data[line + pixel / 8] |= (byte) (0x80 >> (pixel % 8));
                    }
                }
            }
        }
        return data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getHeight() {
        return height;
    }

    public float getAngle() {
        return 0;
    }

    public Color getColor() {
        return RgbColor.getBlack();
    }

    public float getXDimension() {
        return xDimension;
    }

    public abstract float getSymbolWidth();

    protected abstract void drawBarCode(PageWriter writer);

    /**
     * Begins the marked content of the bar code in a tagged document.
     */
    protected void beginTag(PageWriter writer) {
        // An EMC must follow the drawn bar code to close this sequence; PDF operators are ASCII
        // text.
        writer.write("/Figure BMC\n".getBytes(StandardCharsets.US_ASCII));
    }

    @Override
    public int getTypeId() {
        // Every bar code returns this id unless its subclass overrides it.
        return 32;
    }
}
