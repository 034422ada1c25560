package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.SeekableReader;

import java.nio.charset.StandardCharsets;

/**
 * A table of a font file that is embedded as it is read, under the tag of its table directory entry.
 */
abstract class SfntTable extends FontTable {
    final String tag;

    /**
     * @param tableIndex the offset of the table's entry in the font file's table directory
     */
    SfntTable(SeekableReader reader, byte[] fontData, int tableIndex) {
        super(reader, fontData, tableIndex);
        // A table directory entry starts with its four-byte ASCII tag, so tableIndex must leave at
        // least four bytes of fontData.
        tag = new String(fontData, tableIndex, 4, StandardCharsets.US_ASCII);
    }

    void writeTo(GlyphTableWriter writer) {
        // The bytes pass to the writer unchanged, under the same tag they were read with.
        writer.addTable(tag, getTableData());
    }
}
