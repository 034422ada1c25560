/*
 * Gathers bfchar entries for the used glyphs, wraps them in a fixed CMap program, then writes it
 * as one stream object followed by a second object holding its compressed length.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Writes the ToUnicode CMap of a font: the character of each used glyph, so that text can be extracted from
 * the document. It is written as a compressed stream object followed by an object holding its length.
 */
class GlyphMapWriter {
    private final boolean[] glyphsUsed;
    private final char[] glyphMap;

    GlyphMapWriter(boolean[] glyphsUsed, char[] glyphMap) {
        this.glyphsUsed = glyphsUsed;
        this.glyphMap = glyphMap;
    }

    void write(DocumentWriter writer) {
        StringBuilder entries = new StringBuilder();
        StringBuilder block = new StringBuilder();
        int blockSize = 0;
        // The loop stops at the shorter array, so glyph indices past either one are skipped.
        for (int glyph = 0; glyph < glyphsUsed.length && glyph < glyphMap.length; glyph++) {
            // Unused glyphs, and glyphs mapped to 0 (no character), get no entry.
            if (glyphsUsed[glyph] && glyphMap[glyph] != 0) {
                // Each entry maps a glyph code to one UTF-16 code unit, both as four hex digits;
                // glyph 36 mapped to 'A' gives "<0024> <0041>".
                block.append(String.format(Locale.ROOT, "<%04X> <%04X>\n", glyph, (int) glyphMap[glyph]));
                // a bfchar block holds at most 100 entries
                if (++blockSize == 100) {
                    entries.append(blockSize).append(" beginbfchar\n").append(block).append("endbfchar\n");
                    block.setLength(0);
                    blockSize = 0;
                }
            }
        }
        // Flushes the last partial block; 250 entries give blocks of 100, 100 and 50. With no
        // entries, the CMap holds only its codespace range.
        if (blockSize > 0) {
            entries.append(blockSize).append(" beginbfchar\n").append(block).append("endbfchar\n");
        }
        byte[] cmap = ("/CIDInit /ProcSet findresource begin\n12 dict begin\nbegincmap\n"
                + "/CMapName /ToUnicode def\n/CMapType 2 def\n"
                + "1 begincodespacerange\n<0000> <FFFF>\nendcodespacerange\n" + entries
                + "endcmap\nCMapName currentdict /CMap defineresource pop\nend\nend\n")
                .getBytes(StandardCharsets.US_ASCII);

        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(Font.pdfNameLength());
        // Length is an indirect reference because the compressed size is known only after
        // writeStreamWithCompression returns.
        writer.writeReference(writer.getObjectNumber(1));
        writer.writeName(Font.pdfNameFilter());
        writer.writeName(Font.pdfNameFlateDecode());
        writer.writeDictionaryClose();
        int length = writer.writeStreamWithCompression(cmap, cmap.length);
        writer.writeEndObject();
        writer.writeBeginObject();
        writer.writeStreamLength(length);
        writer.writeEndObject();
    }
}
