package com.dravomex.dynamicpdf.imaging.tiff;

/**
 * Reads the tags of the first image of a TIFF file held in memory, in the file's byte order.
 */
public class TiffStreamReader {
    private final byte[] data;
    private final boolean littleEndian;
    private final int directory;
    private int type;
    private int count;
    private int position;

    public TiffStreamReader(byte[] data) {
        this.data = data;
        // Byte 0 is 'I' for little-endian files; anything else is read as big-endian.
        littleEndian = data[0] == 'I';
        // Bytes 4 to 7 hold the offset of the first image file directory; only that image's tags
        // are ever looked at.
        directory = readInt(4, 4);
    }

    /**
     * Moves to the values of the given tag of the image: returns false if the image has no such tag.
     */
    public boolean moveTo(int tag) {
        // A directory is a 2-byte entry count followed by 12-byte entries: tag (2), type (2),
        // count (4), value or offset (4).
        int entries = readInt(directory, 2);
        for (int i = 0; i < entries; i++) {
            int entry = directory + 2 + i * 12;
            if (readInt(entry, 2) == tag) {
                type = readInt(entry + 2, 2);
                count = readInt(entry + 4, 4);
                // values of up to four bytes are held in the entry itself
                position = count * size() <= 4 ? entry + 8 : readInt(entry + 8, 4);
                return true;
            }
        }
        return false;
    }

    /**
     * The number of values of the tag moved to.
     */
    public int getCount() {
        return count;
    }

    /**
     * Reads the next value (a byte, short or long) of the tag moved to.
     */
    public int readLong() {
        // Each call reads the next value, so the count values of a tag come in order from
        // successive calls.
        int value = readInt(position, size());
        position += size();
        return value;
    }

    public void readBytes(int position, byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
    }

    // The size of a value of the current tag's type: BYTE 1, SHORT 2, LONG 4.
    private int size() {
        // Every type other than BYTE and SHORT is read as 4 bytes.
        return type == 1 ? 1 : type == 3 ? 2 : 4;
    }

    private int readInt(int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            // Little-endian bytes are taken from last to first, so 0x2A 0x00 read as 2 bytes give
            // 42 in an 'I' file.
            int b = data[offset + (littleEndian ? length - 1 - i : i)] & 255;
            value = (value << 8) | b;
        }
        return value;
    }
}
