package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.SeekableReader;

/**
 * The cmap table of a font (characters to glyphs), embedded as it is.
 */
class CmapTable extends SfntTable {

    /**
     * Adds no reading of its own beyond the base table.
     */
    CmapTable(SeekableReader reader, byte[] fontData, int tableIndex) {
        super(reader, fontData, tableIndex);
    }
}
