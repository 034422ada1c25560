/*
 * Wraps a TIFF image compressed with CCITT Group 4 (T.6) coding as a PDF image XObject decoded
 * with CCITTFaxDecode. The constructor reads the T6Options tag and rejects uncompressed mode
 * before any data is read. readImageData hands a single strip to the base class reader and gives
 * multiple strips to a CcittStripDecoder. When that decoder exists, draw uses it as the stream
 * source in place of the base stream data.
 */
package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.ImageParsingException;
import com.dravomex.dynamicpdf.imaging.TiffImageData;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class CcittStripImage extends TiffImageBase {

	private static final String errorMessage = decodeString(68, decodeChars(""));

	/**
	 * Stays null for single-strip images. When readImageData sets it, draw writes its data and
	 * length instead of getStreamData().
	 */
	private CcittStripDecoder stripDecoder = null;
	private TiffImageData imageData;

	private static String decodeString(int key, char[] buffer) {
		for (int index = 0, length = buffer.length; length > index; index++) {
			char encodedChar = buffer[index];
			int keyChar;
			switch (index % 7) {
			case 0:
				keyChar = 0x58;
				break;
			case 1:
				keyChar = 0x50;
				break;
			case 2:
				keyChar = 0x13;
				break;
			case 3:
				keyChar = 0x65;
				break;
			case 4:
				keyChar = 0x49;
				break;
			case 5:
				keyChar = 0x22;
				break;
			default:
				keyChar = 0x36;
			}
			buffer[index] = (char)(encodedChar ^ (key ^ keyChar));
		}
		return new String(buffer).intern();
	}

	private static char[] decodeChars(String s) {
		char[] buffer = s.toCharArray();
		if (buffer.length < 2) {
			buffer[0] ^= 0x36;
		}
		return buffer;
	}

	private static ImageParsingException rethrow(ImageParsingException ex) {
		return ex;
	}

	public CcittStripImage(TiffImageData imageData, TiffStreamReader stream) {
		super(stream, imageData.getWidth(), imageData.getHeight());

		int num;
		this.imageData = imageData;

		// Tag 293 is the TIFF T6Options field; a missing tag counts as no options.
		if (stream.moveTo(293)) {
			num = stream.readLong();
		} else {
			num = 0;
		}

		// Bit 1 marks uncompressed mode, which is refused here.
		if ((num & 2) == 2) {
			try {
				throw new ImageParsingException(CcittStripImage.errorMessage);
			} catch (ImageParsingException ex) {
				throw rethrow(ex);
			}
		}
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject(this);
		writer.writeDictionaryOpen();
		writer.writeName(TiffImageBase.text_Type);
		writer.writeName(TiffImageBase.text_XObject);
		try {
			writer.writeName(TiffImageBase.text_Subtype);
			writer.writeName(TiffImageBase.text_Image);
			if (imageData.getInterpolate()) {
				writer.writeName(TiffImageBase.text_Interpolate);
				writer.writeBoolean(true);
			}
		} catch (ImageParsingException ex) {
			throw rethrow(ex);
		}
		try {
			writer.writeName(TiffImageBase.text_Width);
			writer.writeNumber(imageData.getWidth());
			writer.writeName(TiffImageBase.text_Height);
			writer.writeNumber(imageData.getHeight());
			writer.writeName(TiffImageBase.text_BitsPerComponent);
			writer.writeNumber1();
			writer.writeName(TiffImageBase.text_ColorSpace);
			writer.writeName(TiffImageBase.text_DeviceGray);

			writer.writeName(TiffImageBase.text_Filter);
			writer.writeName(TiffImageBase.text_CCITTFaxDecode);
			writer.writeName(TiffImageBase.text_DecodeParms);
			writer.writeDictionaryOpen();
			writer.writeName((byte) 'K');
			// K = -1 selects pure two-dimensional Group 4 decoding.
			writer.writeNumberNeg1();
			writer.writeName(TiffImageBase.text_Columns);
			writer.writeNumber(imageData.getWidth());

			if (getBlackIsOne()) {
				writer.writeName(TiffImageBase.text_BlackIs1);
				writer.writeBoolean(true);
			}
		} catch (ImageParsingException ex2) {
			throw rethrow(ex2);
		}
		try {
			writer.writeDictionaryClose();
			if (stripDecoder == null) {
				writer.writeName(TiffImageBase.text_Length);
				writer.writeLength(getStreamData().length);
				writer.writeDictionaryClose();
				writer.writeStream(getStreamData(), getStreamData().length);
			} else {
				writer.writeName(TiffImageBase.text_Length);
				writer.writeLength(stripDecoder.getLength());
				writer.writeDictionaryClose();
				// Only getLength() bytes of the decoder's data are written, matching the Length
				// entry above.
				writer.writeStream(stripDecoder.getData(), stripDecoder.getLength());
			}
		} catch (ImageParsingException ex) {
			throw rethrow(ex);
		}
		writer.writeEndObject();
	}

	@Override
	protected byte[] readImageData(TiffStreamReader stream, int[] stripOffsets, int[] stripByteCounts, boolean swapByteOrder) {
		try {
			// A single strip needs no joining, so the base class reads it directly.
			if (stripOffsets.length == 1) {
				byte[] stripData = super.readImageData(stream, stripOffsets, stripByteCounts, swapByteOrder);
				return stripData;
			}
		} catch (ImageParsingException ex) {
			throw rethrow(ex);
		}
		// Multiple strips go to the decoder along with the width, height and rows per strip. It is
		// kept in the field so draw can take its data and length.
		stripDecoder = new CcittStripDecoder(stream, stripOffsets, stripByteCounts, swapByteOrder, this.getWidth(),
				this.getHeight(), super.getRowsPerStrip());

		return stripDecoder.getData();
	}

}
