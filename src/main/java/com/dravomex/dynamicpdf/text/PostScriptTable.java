package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.SeekableReader;

/**
 * The post table of a font: its italic angle.
 */
class PostScriptTable extends FontTable {

    PostScriptTable(SeekableReader reader, byte[] fontData, int tableIndex) {
        super(reader, fontData, tableIndex);
    }

    /**
     * The italic angle in degrees counter-clockwise from the vertical.
     */
    float getItalicAngle() {
        // The italic angle is the 16.16 Fixed value at byte offset 4 of the post table, right
        // after its version.
        return readFixed(4);
    }
}
