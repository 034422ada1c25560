/*
 * Stores red, green and blue components and turns them into the PDF rg operator for fill or RG for
 * stroke, with three decimals each.
 */
package com.dravomex.dynamicpdf;

import java.util.Locale;

/**
 * Represents an RGB colour; each component runs from 0 to 1.
 */
public class RgbColor extends Color {
    private static final RgbColor BLACK = new RgbColor(0, 0, 0);
    private final float red;
    private final float green;
    private final float blue;

    public RgbColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static RgbColor getBlack() {
        return BLACK;
    }

    @Override
    public String getFillOperator() {
        // Locale.ROOT keeps '.' as the decimal point, so Color.fromName("red") gives "1.000 0.000
        // 0.000 rg".
        return String.format(Locale.ROOT, "%.3f %.3f %.3f rg", red, green, blue);
    }

    @Override
    public String getStrokeOperator() {
        return String.format(Locale.ROOT, "%.3f %.3f %.3f RG", red, green, blue);
    }
}
