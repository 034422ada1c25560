package com.dravomex.dynamicpdf.imaging.tiff;

/**
 * Joins the coded rows of a CCITT Group 3 (one-dimensional) strip onto the rows already in an output buffer,
 * bit by bit, leaving out the end-of-line codes (eleven zero bits and the one bit that ends them, which no row
 * code contains; zero bits before those end the row's last code). The rows themselves are copied as coded,
 * so the row count, width and the flag are not needed.
 */
class CcittRowDecoder {
    private final int endOffset;
    private final int bitOffset;

    /**
     * @param data the strip's coded data
     * @param output the buffer the rows are joined in
     * @param byteOffset the byte of output where the rows so far end
     * @param bitOffset the bit of that byte (0 is the most significant) where the next row starts
     */
    CcittRowDecoder(byte[] data, int width, int rows, boolean flag, byte[] output, int byteOffset,
            int bitOffset) {
        int out = byteOffset * 8 + bitOffset;
        int zeros = 0;
        for (int i = 0; i < data.length * 8; i++) {
            if ((data[i / 8] & (0x80 >> (i % 8))) == 0) {
                zeros++;
                continue;
            }
            if (zeros < 11) {
                // the zeros and this one bit belong to a row code
                out += zeros;
                output[out / 8] |= (byte) (0x80 >> (out % 8));
                out++;
            } else {
                // the zeros before the end-of-line code's eleven end the row's last code
                out += zeros - 11;
            }
            zeros = 0;
        }
        if (zeros < 11) {
            out += zeros;
        }
        this.endOffset = out / 8;
        this.bitOffset = out % 8;
    }

    /**
     * The byte of the output buffer where the joined rows end.
     */
    int getEndOffset() {
        return endOffset;
    }

    /**
     * The bit of that byte where the next row would start.
     */
    int getBitOffset() {
        return bitOffset;
    }
}
