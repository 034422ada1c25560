package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.SeekableReader;

/**
 * The CFF table of a font with PostScript outlines.
 */
class SubsetWriter extends FontTable {

    /**
     * tableIndex is the offset of the table's entry in the font file's table directory, as for
     * SfntTable.
     */
    SubsetWriter(SeekableReader reader, byte[] fontData, int tableIndex) {
        super(reader, fontData, tableIndex);
    }

    /**
     * Gives the CFF data to the font program being built; it is kept whole, subset or not.
     */
    void writeTo(SubsetGlyphs glyphs, boolean subset) {
        glyphs.setData(getTableData());
    }
}
