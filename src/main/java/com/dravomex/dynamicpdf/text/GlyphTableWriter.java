package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the TrueType font file to embed from the tables added to it: the offset table, the table
 * directory (sorted by tag, with checksums) and the tables, each padded to four bytes.
 */
class GlyphTableWriter {
    private final boolean[] glyphsUsed;
    /**
     * TreeMap keeps the directory in ascending tag order; adding a tag twice keeps the later data.
     */
    private final Map<String, byte[]> tables = new TreeMap<>();

    GlyphTableWriter(boolean[] glyphsUsed) {
        this.glyphsUsed = glyphsUsed;
    }

    boolean[] getGlyphsUsed() {
        return glyphsUsed;
    }

    void addTable(String tag, byte[] data) {
        tables.put(tag, data);
    }

    /**
     * Builds the font file and hands it to the writer's font subsetter as the font program to embed.
     */
    void write(DocumentWriter writer) {
        int count = tables.size();
        int power = 1;
        int log = 0;
        // Finds the largest power of two not above count: 11 tables give power 8 and log 3.
        while (power * 2 <= count) {
            power *= 2;
            log++;
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Version 1.0, the sfnt version of TrueType outlines.
        writeInt(file, 0x00010000);
        writeShort(file, count);
        // searchRange and rangeShift: 11 tables give 128 and 176 - 128 = 48.
        writeShort(file, power * 16);
        writeShort(file, log);
        writeShort(file, count * 16 - power * 16);
        // The 12-byte offset table plus 16 bytes per directory entry.
        int offset = 12 + count * 16;
        for (Map.Entry<String, byte[]> table : tables.entrySet()) {
            byte[] data = table.getValue();
            // Only the first four bytes of the tag are written; a shorter tag throws.
            file.write(table.getKey().getBytes(StandardCharsets.US_ASCII), 0, 4);
            writeInt(file, checksum(data));
            writeInt(file, offset);
            writeInt(file, data.length);
            // The next offset is rounded up to four bytes: a 53-byte table takes 56.
            offset += (data.length + 3) / 4 * 4;
        }
        for (byte[] data : tables.values()) {
            file.write(data, 0, data.length);
            // Pads to the same boundary: 53 bytes get 3 zeros, 56 bytes get none.
            file.write(new byte[(4 - data.length % 4) % 4], 0, (4 - data.length % 4) % 4);
        }
        // Nothing goes into the document here; the file is only handed to the subsetter.
        writer.getFontSubsetter().setFontData(file.toByteArray());
    }

    // The sum of the table's big-endian 32-bit words, the last one padded with zeros.
    private static int checksum(byte[] data) {
        int sum = 0;
        for (int i = 0; i < data.length; i += 4) {
            int word = 0;
            for (int j = 0; j < 4; j++) {
                // The & 255 stops a negative byte from sign-extending into the word.
                word = (word << 8) | (i + j < data.length ? data[i + j] & 255 : 0);
            }
            // Overflow wraps, which gives the sum modulo 2^32 as an unsigned checksum needs.
            sum += word;
        }
        return sum;
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        // The >>> moves the high half down; writeShort keeps only the low 16 bits of value.
        writeShort(out, value >>> 16);
        writeShort(out, value);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value >> 8);
        // ByteArrayOutputStream.write keeps only the low 8 bits.
        out.write(value);
    }
}
