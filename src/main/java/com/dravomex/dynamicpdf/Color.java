package com.dravomex.dynamicpdf;

import java.util.Locale;

/**
 * Base class of the colours used by page elements.
 */
public abstract class Color {

    /**
     * Returns the colour with the given name, one of the 16 basic HTML colour names (any case).
     */
    public static Color fromName(String name) {
        // Locale.ROOT keeps the lower-casing independent of the default locale, so "NAVY" and
        // "Navy" match in any locale. A null name throws NullPointerException.
        switch (name.toLowerCase(Locale.ROOT)) {
            case "black":
                // Each call returns a new instance, not a shared one such as RgbColor.getBlack().
                return new RgbColor(0, 0, 0);
            case "silver":
                return new RgbColor(0.75f, 0.75f, 0.75f);
            case "gray":
                return new RgbColor(0.5f, 0.5f, 0.5f);
            case "white":
                return new RgbColor(1, 1, 1);
            case "maroon":
                return new RgbColor(0.5f, 0, 0);
            case "red":
                return new RgbColor(1, 0, 0);
            case "purple":
                return new RgbColor(0.5f, 0, 0.5f);
            case "fuchsia":
                return new RgbColor(1, 0, 1);
            case "green":
                return new RgbColor(0, 0.5f, 0);
            case "lime":
                return new RgbColor(0, 1, 0);
            case "olive":
                return new RgbColor(0.5f, 0.5f, 0);
            case "yellow":
                return new RgbColor(1, 1, 0);
            case "navy":
                return new RgbColor(0, 0, 0.5f);
            case "blue":
                return new RgbColor(0, 0, 1);
            case "teal":
                return new RgbColor(0, 0.5f, 0.5f);
            case "aqua":
                return new RgbColor(0, 1, 1);
            default:
                // Any other name throws, including common names outside the 16 such as "orange".
                throw new IllegalArgumentException("Unknown colour name: " + name);
        }
    }

    /**
     * Returns the PDF content-stream operator that makes this colour the fill colour.
     */
    public abstract String getFillOperator();

    /**
     * Returns the PDF content-stream operator that makes this colour the stroke colour.
     */
    public abstract String getStrokeOperator();
}
