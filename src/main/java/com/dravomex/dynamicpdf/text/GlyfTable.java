package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.SeekableReader;

/**
 * The glyf table of a TrueType font: the glyph records, located by the offsets of the loca table.
 */
class GlyfTable extends SfntTable {
    // The offset of each glyph in the table and, last, the end of the last glyph.
    final int[] offsets;
    private final CompositeGlyph[] glyphs;

    /**
     * @param offsets the glyph offsets from the loca table (one more than the number of glyphs)
     */
    GlyfTable(SeekableReader reader, byte[] fontData, int tableIndex, int[] offsets) {
        super(reader, fontData, tableIndex);
        this.offsets = offsets;
        // An empty offsets array gives a negative size and throws.
        glyphs = new CompositeGlyph[offsets.length - 1];
        for (int glyph = 0; glyph < glyphs.length; glyph++) {
            // a glyph without outline (a space) has no record
            if (offsets[glyph] < offsets[glyph + 1]) {
                // Glyph indices fit in a char because glyph counts are 16-bit.
                glyphs[glyph] = new CompositeGlyph(this, (char) glyph, offsets[glyph]);
                // A record ends where the next glyph's record starts.
                glyphs[glyph].setEndOffset(offsets[glyph + 1]);
            }
        }
    }

    /**
     * The record of each glyph, null for glyphs without outline.
     */
    CompositeGlyph[] getGlyphs() {
        return glyphs;
    }
}
