/*
 * Stores one grey level and turns it into the PDF g operator for fill or G for stroke, so 0.5
 * gives "0.500 g".
 */
package com.dravomex.dynamicpdf;

import java.util.Locale;

/**
 * Represents a grey level from 0 (black) to 1 (white).
 */
public class Grayscale extends Color {
    private static final Grayscale BLACK = new Grayscale(0);
    private final float gray;

    public Grayscale(float gray) {
        this.gray = gray;
    }

    public static Grayscale getBlack() {
        return BLACK;
    }

    @Override
    public String getFillOperator() {
        // Locale.ROOT keeps '.' as the decimal point.
        return String.format(Locale.ROOT, "%.3f g", gray);
    }

    @Override
    public String getStrokeOperator() {
        return String.format(Locale.ROOT, "%.3f G", gray);
    }
}
