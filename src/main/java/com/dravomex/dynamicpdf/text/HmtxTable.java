package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.SeekableReader;

/**
 * The hmtx table of a font: the advance width of each glyph.
 */
class HmtxTable extends SfntTable {
    private final int[] widths;

    /**
     * @param numberOfHMetrics the number of width entries (from the hhea table); the glyphs after them
     *        have the width of the last entry
     * @param numGlyphs the number of glyphs (from the maxp table)
     * @param unitsPerEm the font units per em (from the head table)
     */
    HmtxTable(SeekableReader reader, byte[] fontData, int tableIndex, int numberOfHMetrics, int numGlyphs,
            int unitsPerEm) {
        super(reader, fontData, tableIndex);
        widths = new int[numGlyphs];
        // If numberOfHMetrics is 0, every width stays 0.
        int advance = 0;
        for (int glyph = 0; glyph < numGlyphs; glyph++) {
            if (glyph < numberOfHMetrics) {
                // Each entry is 4 bytes with the advance first, so glyph g's advance is at g * 4.
                advance = readUnsignedShort(glyph * 4);
            }
            // Truncates: an advance of 1229 at 2048 units per em gives 600; 0 units per em throws.
            widths[glyph] = advance * 1000 / unitsPerEm;
        }
    }

    /**
     * The advance width of each glyph in 1/1000 of the font size.
     */
    int[] getWidths() {
        return widths;
    }
}
