package com.dravomex.dynamicpdf.imaging.tiff;

/**
 * Joins the strips of a CCITT Group 4 image into one stream of data: the strips are read one after the
 * other (their bit order reversed if swapByteOrder is set) and their coded rows kept as they are.
 */
class CcittStripDecoder {
    private final byte[] data;

    /**
     * All strips are read here, once; getLength is then the sum of the strip byte counts, for
     * example 3 strips of 100 bytes give 300.
     */
    CcittStripDecoder(TiffStreamReader reader, int[] stripOffsets, int[] stripByteCounts, boolean swapByteOrder,
            int width, int height, int rowsPerStrip) {
        data = TiffImageBase.readStrips(reader, stripOffsets, stripByteCounts, swapByteOrder);
    }

    int getLength() {
        return data.length;
    }

    byte[] getData() {
        return data;
    }
}
