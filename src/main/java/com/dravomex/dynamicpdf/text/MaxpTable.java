package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.SeekableReader;

/**
 * The maxp table of a font: the number of glyphs.
 */
class MaxpTable extends SfntTable {

    MaxpTable(SeekableReader reader, byte[] fontData, int tableIndex) {
        super(reader, fontData, tableIndex);
    }

    int getNumGlyphs() {
        // Unsigned 16 bits, so at most 65535 glyphs.
        return readUnsignedShort(4);
    }
}
