package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.SeekableReader;

/**
 * The hhea table of a font (horizontal header), embedded as it is.
 */
class HheaTable extends SfntTable {

    /**
     * Adds no reading of its own beyond the base table.
     */
    HheaTable(SeekableReader reader, byte[] fontData, int tableIndex) {
        super(reader, fontData, tableIndex);
    }
}
