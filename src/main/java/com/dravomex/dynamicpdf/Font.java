/*
 * Provides three standard Type 1 fonts as shared instances, each holding a table of character
 * widths. Also offers helpers that return PDF dictionary names as ASCII bytes. Standard measures
 * text by summing table widths, and counts characters outside 32 to 126 as '?', the same
 * substitution Document applies when it prints them. Document and TextLineList cast a Font to
 * Standard to reach its base font name, ascender and widths, so every font they receive must be
 * one of these instances.
 */
package com.dravomex.dynamicpdf;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Represents a font used to draw text.
 */
public abstract class Font {
    /**
     * The table must have exactly 95 entries, because getTextWidth indexes it by character code
     * minus 32.
     */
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
    /**
     * Monospaced, so every character from 32 to 126 gets the same width of 600.
     */
    private static final Font COURIER_BOLD = new Standard("Courier-Bold", monospaced(600));

    public static Font getHelvetica() {
        return HELVETICA;
    }

    public static Font getHelveticaBold() {
        return HELVETICA_BOLD;
    }

    public static Font getCourierBold() {
        return COURIER_BOLD;
    }

    /**
     * Builds a 95-entry table with one slot per character from 32 to 126, all set to the given
     * width.
     */
    private static short[] monospaced(int width) {
        short[] widths = new short[95];
        Arrays.fill(widths, (short) width);
        return widths;
    }

    // The PDF names (without the leading slash) that font dictionaries are written with.
    private static byte[] name(String name) {
        // getBytes returns a new array on each call, so a caller changing the result does not
        // affect later calls.
        return name.getBytes(StandardCharsets.US_ASCII);
    }

    public static byte[] pdfNameType() {
        return name("Type");
    }

    public static byte[] pdfNameFont() {
        return name("Font");
    }

    public static byte[] pdfNameSubtype() {
        return name("Subtype");
    }

    public static byte[] pdfNameType0() {
        return name("Type0");
    }

    public static byte[] pdfNameBaseFont() {
        return name("BaseFont");
    }

    public static byte[] pdfNameEncoding() {
        return name("Encoding");
    }

    public static byte[] pdfNameDescendantFonts() {
        return name("DescendantFonts");
    }

    public static byte[] pdfNameFontDescriptor() {
        return name("FontDescriptor");
    }

    public static byte[] pdfNameFlags() {
        return name("Flags");
    }

    public static byte[] pdfNameFontName() {
        return name("FontName");
    }

    public static byte[] pdfNameFontBBox() {
        return name("FontBBox");
    }

    public static byte[] pdfNameItalicAngle() {
        return name("ItalicAngle");
    }

    public static byte[] pdfNameAscent() {
        return name("Ascent");
    }

    public static byte[] pdfNameDescent() {
        return name("Descent");
    }

    public static byte[] pdfNameCapHeight() {
        return name("CapHeight");
    }

    public static byte[] pdfNameStemV() {
        return name("StemV");
    }

    public static byte[] pdfNameCidSet() {
        return name("CIDSet");
    }

    public static byte[] pdfNameCidFontType0() {
        return name("CIDFontType0");
    }

    public static byte[] pdfNameCidFontType2() {
        return name("CIDFontType2");
    }

    public static byte[] pdfNameCidSystemInfo() {
        return name("CIDSystemInfo");
    }

    public static byte[] pdfNameRegistry() {
        return name("Registry");
    }

    public static byte[] pdfNameOrdering() {
        return name("Ordering");
    }

    public static byte[] pdfNameSupplement() {
        return name("Supplement");
    }

    public static byte[] pdfNameDw() {
        return name("DW");
    }

    public static byte[] pdfNameLength() {
        return name("Length");
    }

    public static byte[] pdfNameFilter() {
        return name("Filter");
    }

    public static byte[] pdfNameFlateDecode() {
        return name("FlateDecode");
    }

    public static byte[] pdfNameCidToGidMap() {
        return name("CIDToGIDMap");
    }

    /**
     * One of the standard 14 Type 1 fonts, which PDF viewers supply: referenced by name, not embedded,
     * with WinAnsiEncoding. Only the printable ASCII characters 32 to 126 are drawn; others become '?'.
     */
    static final class Standard extends Font {
        /**
         * Document writes this after "/BaseFont /", so it must be a valid PDF name such as
         * Helvetica-Bold.
         */
        final String baseFont;
        // Glyph widths of the characters 32 to 126 in 1/1000 of the font size (the font's AFM metrics).
        private final short[] widths;

        /**
         * The constructor is private, so instances are created only inside Font; the three shared
         * fonts above are the only ones shown.
         */
        private Standard(String baseFont, short[] widths) {
            this.baseFont = baseFont;
            this.widths = widths;
        }

        /** The top of the tallest glyphs above the baseline, in 1/1000 of the font size. */
        float getAscender() {
            // The same value for every Standard font. Document multiplies it by the size and
            // divides by 1000 to place a label's first baseline below its top.
            return 718;
        }

        float getTextWidth(String text, float size) {
            // Widths are summed in integer font units and scaled to points once at the end.
            int total = 0;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // Non-printable characters are measured as '?', matching how they are printed. In
                // Courier-Bold, "Hi" at size 10 is (600 + 600) * 10 / 1000 = 12 points.
                total += widths[(c < 32 || c > 126 ? '?' : c) - 32];
            }
            return total * size / 1000;
        }
    }
}
