package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.ImageData;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.nio.charset.StandardCharsets;

/**
 * Base class of the TIFF images: reads the image's strips and tags, and holds the PDF names its image
 * XObject is written with. The image data is read when it is first needed.
 */
public abstract class TiffImageBase extends ImageData {
    // Each byte value with its bits in reverse order, for data written least significant bit first.
    protected static byte[] reverseBitOrderTable = new byte[256];
    protected static byte[] text_Type = name("Type");
    protected static byte[] text_XObject = name("XObject");
    protected static byte[] text_Subtype = name("Subtype");
    protected static byte[] text_Image = name("Image");
    protected static byte[] text_Interpolate = name("Interpolate");
    protected static byte[] text_Width = name("Width");
    protected static byte[] text_Height = name("Height");
    protected static byte[] text_BitsPerComponent = name("BitsPerComponent");
    protected static byte[] text_ColorSpace = name("ColorSpace");
    protected static byte[] text_DeviceGray = name("DeviceGray");
    protected static byte[] text_Filter = name("Filter");
    protected static byte[] text_CCITTFaxDecode = name("CCITTFaxDecode");
    protected static byte[] text_DecodeParms = name("DecodeParms");
    protected static byte[] text_Columns = name("Columns");
    protected static byte[] text_BlackIs1 = name("BlackIs1");
    protected static byte[] text_EncodedByteAlign = name("EncodedByteAlign");
    protected static byte[] text_EndOfLine = name("EndOfLine");
    protected static byte[] text_Length = name("Length");
    private final TiffStreamReader reader;
    private final int width;
    private final int height;
    private byte[] streamData;

    static {
        for (int i = 0; i < 256; i++) {
            reverseBitOrderTable[i] = (byte) (Integer.reverse(i) >>> 24);
        }
    }

    protected TiffImageBase(TiffStreamReader reader, int width, int height) {
        this.reader = reader;
        this.width = width;
        this.height = height;
    }

    private static byte[] name(String name) {
        return name.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Writes the image XObject.
     */
    public abstract void draw(DocumentWriter writer);

    /**
     * Reads the strips one after the other, reversing the bit order of each byte if swapByteOrder is set.
     */
    protected byte[] readImageData(TiffStreamReader reader, int[] stripOffsets, int[] stripByteCounts,
            boolean swapByteOrder) {
        return readStrips(reader, stripOffsets, stripByteCounts, swapByteOrder);
    }

    static byte[] readStrips(TiffStreamReader reader, int[] stripOffsets, int[] stripByteCounts,
            boolean swapByteOrder) {
        int length = 0;
        for (int count : stripByteCounts) {
            length += count;
        }
        byte[] data = new byte[length];
        int position = 0;
        for (int i = 0; i < stripOffsets.length; i++) {
            reader.readBytes(stripOffsets[i], data, position, stripByteCounts[i]);
            position += stripByteCounts[i];
        }
        if (swapByteOrder) {
            for (int i = 0; i < data.length; i++) {
                data[i] = reverseBitOrderTable[data[i] & 255];
            }
        }
        return data;
    }

    /**
     * Whether 1 bits are black: photometric interpretation 0 (WhiteIsZero), the default.
     */
    protected boolean getBlackIsOne() {
        return !reader.moveTo(262) || reader.readLong() == 0;
    }

    /**
     * The image data, read from the strips (tags 273 and 279) with the bit order of the fill order (tag 266).
     */
    protected byte[] getStreamData() {
        if (streamData == null) {
            int[] offsets = values(273);
            int[] counts = values(279);
            boolean swap = reader.moveTo(266) && reader.readLong() == 2;
            streamData = readImageData(reader, offsets, counts, swap);
        }
        return streamData;
    }

    /**
     * The rows per strip (tag 278); the whole image is one strip without it.
     */
    protected int getRowsPerStrip() {
        return reader.moveTo(278) ? reader.readLong() : height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private int[] values(int tag) {
        if (!reader.moveTo(tag)) {
            return new int[0];
        }
        int[] values = new int[reader.getCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = reader.readLong();
        }
        return values;
    }
}
