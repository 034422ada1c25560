package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.SeekableReader;

/**
 * The head table of a font: its bounding box over all glyphs, in font units.
 */
class HeadTable extends SfntTable {

    HeadTable(SeekableReader reader, byte[] fontData, int tableIndex) {
        super(reader, fontData, tableIndex);
    }

    short getXMin() {
        // Signed 16-bit values at byte offsets 36, 38, 40 and 42.
        return readShort(36);
    }

    short getYMin() {
        return readShort(38);
    }

    short getXMax() {
        return readShort(40);
    }

    short getYMax() {
        return readShort(42);
    }
}
