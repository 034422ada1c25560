/*
 * Stores four CMYK components and turns them into PDF colour operators, k for the fill colour and
 * K for the stroke colour, with each component written to three decimals.
 */
package com.dravomex.dynamicpdf;

import java.util.Locale;

/**
 * Represents a CMYK colour; each component runs from 0 to 1.
 */
public class CmykColor extends Color {
    private static final CmykColor BLACK = new CmykColor(0, 0, 0, 1);
    private final float cyan;
    private final float magenta;
    private final float yellow;
    private final float black;

    public CmykColor(float cyan, float magenta, float yellow, float black) {
        this.cyan = cyan;
        this.magenta = magenta;
        this.yellow = yellow;
        this.black = black;
    }

    public static CmykColor getBlack() {
        return BLACK;
    }

    @Override
    public String getFillOperator() {
        // Locale.ROOT keeps '.' as the decimal point whatever the default locale is, so getBlack()
        // gives "0.000 0.000 0.000 1.000 k".
        return String.format(Locale.ROOT, "%.3f %.3f %.3f %.3f k", cyan, magenta, yellow, black);
    }

    @Override
    public String getStrokeOperator() {
        return String.format(Locale.ROOT, "%.3f %.3f %.3f %.3f K", cyan, magenta, yellow, black);
    }
}
