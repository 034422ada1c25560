package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.SeekableReader;

/**
 * A table of a TrueType font that is embedded as it is, under the tag of its directory entry.
 */
class PostTable extends SfntTable {

    /**
     * Adds nothing to SfntTable, so the table is written back unchanged under its directory tag.
     */
    PostTable(SeekableReader reader, byte[] fontData, int tableIndex) {
        super(reader, fontData, tableIndex);
    }
}
