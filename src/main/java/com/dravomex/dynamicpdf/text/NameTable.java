package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.SeekableReader;

import java.nio.charset.StandardCharsets;

/**
 * The name table of a font: its PostScript name.
 */
class NameTable extends SfntTable {

    NameTable(SeekableReader reader, byte[] fontData, int tableIndex) {
        super(reader, fontData, tableIndex);
    }

    /**
     * The font's PostScript name (name ID 6), from a Windows (UTF-16) or a Macintosh (one byte per character)
     * record; null if the table has none.
     */
    String getFontName() {
        int count = readUnsignedShort(2);
        int stringOffset = readUnsignedShort(4);
        for (int i = 0; i < count; i++) {
            // After the 6-byte header, each 12-byte record holds platform at +0, name ID at +6,
            // length at +8 and offset at +10.
            int record = 6 + i * 12;
            int platform = readUnsignedShort(record);
            // The first matching record wins; Windows is not preferred over Macintosh.
            if (readUnsignedShort(record + 6) == 6 && (platform == 3 || platform == 1)) {
                int length = readUnsignedShort(record + 8);
                // Offsets are counted from the start of the string storage, not from the record.
                int offset = stringOffset + readUnsignedShort(record + 10);
                // The length is in bytes, so 20 bytes of UTF-16BE give 10 characters.
                return new String(getTableData(), offset, length,
                        platform == 3 ? StandardCharsets.UTF_16BE : StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /**
     * The name table refers to no glyphs, so it marks none.
     */
    void markUsedGlyphs(boolean[] glyphsUsed) {
    }

    /**
     * Adds the table to the font being built; a subset keeps the names.
     */
    void writeTo(GlyphTableWriter writer, boolean subset) {
        // The subset flag is ignored.
        writeTo(writer);
    }
}
