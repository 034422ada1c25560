package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.SeekableReader;

/**
 * The kern table of a font, embedded as it is.
 */
class KerningTable extends SfntTable {

    KerningTable(SeekableReader reader, byte[] fontData, int tableIndex) {
        super(reader, fontData, tableIndex);
    }

    /**
     * Adds the table to the font being built; kerning pairs of unused glyphs are harmless, so a subset keeps
     * them.
     */
    void writeTo(GlyphTableWriter writer, boolean subset) {
        // The subset flag is ignored; the whole table is added either way.
        writeTo(writer);
    }
}
