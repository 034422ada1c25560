package com.dravomex.dynamicpdf;

/**
 * Represents a font used to draw text.
 */
public abstract class Font {
    private static final Font HELVETICA = new Standard("Helvetica", new short[] {
            278, 278, 355, 556, 556, 889, 667, 191, 333, 333, 389, 584, 278, 333, 278, 278,
            556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 278, 278, 584, 584, 584, 556,
            1015, 667, 667, 722, 722, 667, 611, 778, 722, 278, 500, 667, 556, 833, 722, 778,
            667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 278, 278, 278, 469, 556,
            333, 556, 556, 500, 556, 556, 278, 556, 556, 222, 222, 500, 222, 833, 556, 556,
            556, 556, 333, 500, 278, 556, 500, 722, 500, 500, 500, 334, 260, 334, 584});
    private static final Font HELVETICA_BOLD = new Standard("Helvetica-Bold", new short[] {
            278, 333, 474, 556, 556, 889, 722, 238, 333, 333, 389, 584, 278, 333, 278, 278,
            556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 333, 333, 584, 584, 584, 611,
            975, 722, 722, 722, 722, 667, 611, 778, 722, 278, 556, 722, 611, 833, 722, 778,
            667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 333, 278, 333, 584, 556,
            333, 556, 611, 556, 611, 556, 333, 611, 611, 278, 278, 556, 278, 889, 611, 611,
            611, 611, 389, 556, 333, 611, 556, 778, 556, 556, 500, 389, 280, 389, 584});

    public static Font getHelvetica() {
        return HELVETICA;
    }

    public static Font getHelveticaBold() {
        return HELVETICA_BOLD;
    }

    /**
     * One of the standard 14 Type 1 fonts, which PDF viewers supply: referenced by name, not embedded,
     * with WinAnsiEncoding. Only the printable ASCII characters 32 to 126 are drawn; others become '?'.
     */
    static final class Standard extends Font {
        final String baseFont;
        // Glyph widths of the characters 32 to 126 in 1/1000 of the font size (the font's AFM metrics).
        private final short[] widths;

        private Standard(String baseFont, short[] widths) {
            this.baseFont = baseFont;
            this.widths = widths;
        }

        /** The top of the tallest glyphs above the baseline, in 1/1000 of the font size. */
        float getAscender() {
            return 718;
        }

        float getTextWidth(String text, float size) {
            int total = 0;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                total += widths[(c < 32 || c > 126 ? '?' : c) - 32];
            }
            return total * size / 1000;
        }
    }
}
