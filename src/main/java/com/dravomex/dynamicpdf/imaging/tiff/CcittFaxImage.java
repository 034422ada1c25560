/*
 * Turns a TIFF image compressed with CCITT Group 3 (T.4) fax coding into a PDF image XObject whose
 * stream is decoded with the CCITTFaxDecode filter. readImageData reads the T4Options tag and
 * records the coding options in three flags. It then takes one of three paths: it joins the raw
 * strips, or it stitches byte-aligned strips so end-of-line codes are not doubled, or it hands
 * each strip to a row decoder that writes into one shared output buffer. draw writes the image
 * dictionary, turning those flags into the K, EncodedByteAlign and EndOfLine decode parameters,
 * and then writes the stream bytes.
 */
package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.ImageParsingException;
import com.dravomex.dynamicpdf.imaging.TiffImageData;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class CcittFaxImage extends TiffImageBase {

	/**
	 * Set together with hasEndOfLine when the fill-bits option is present. It selects the
	 * stitching path in readImageData and adds EncodedByteAlign to the decode parameters.
	 */
	private boolean encodedByteAlign;
	private boolean hasEndOfLine;
	/**
	 * Set when bit 0 of T4Options (two-dimensional coding) is on; draw then writes K as 1 instead
	 * of 0.
	 */
	private boolean pendingFlag;

	private TiffImageData imageData;

	static {
		errorMessage = decodeString(0xe, decodeChars(""));
	}

	/**
	 * Each char is XORed with key XORed with one of seven fixed values, chosen by the index modulo
	 * 7. The result is interned, so equal results share one String.
	 */
	private static String decodeString(int key, char[] buffer) {
		for (int index = 0, length = buffer.length; length > index; index++) {
			char encodedChar = buffer[index];
			int keyChar;
			
			switch (index % 7) {
			case 0:
				keyChar = 0x29;
				break;
			case 1:
				keyChar = 0x42;
				break;
			case 2:
				keyChar = 0x31;
				break;
			case 3:
				keyChar = 0x4a;
				break;
			case 4:
				keyChar = 0x52;
				break;
			case 5:
				keyChar = 0x3a;
				break;
			default:
				keyChar = 0x4f;
			}
			buffer[index] = (char)(encodedChar ^ (key ^ keyChar));
		}
		return new String(buffer).intern();
	}

	private static char[] decodeChars(String s) {
		char[] buffer = s.toCharArray();
		
		if (buffer.length < 2) {
			buffer[0] ^= 0x4f;
		}
		return buffer;
	}

	/**
	 * Returns the exception unchanged, so callers can write throw rethrow(ex).
	 */
	private static ImageParsingException rethrow(ImageParsingException ex) {
		return ex;
	}

	/**
	 * Maps a signed byte to 0..255 so it can index a 256-entry table, e.g. -1 becomes 255.
	 */
	private static int toUnsigned(byte b) {
		int value = b;
		if (value < 0) {
			value += 256;
		}
		return value;
	}

	/**
	 * Sums the counts in a long so overflow is caught, e.g. counts {100, 50} give 150. The cap of
	 * Integer.MAX_VALUE - 2 leaves room for the two bytes the byte-aligned path adds. Mismatched
	 * array lengths and any negative offset or count are rejected.
	 */
	private static int totalStripLength(int[] stripOffsets, int[] stripByteCounts) {
		if (stripOffsets.length != stripByteCounts.length) {
			throw new ImageParsingException("Strip offsets and strip byte counts do not match.");
		}
		long total = 0;
		for (int i = 0; i < stripByteCounts.length; i++) {
			if (stripByteCounts[i] < 0 || stripOffsets[i] < 0) {
				throw new ImageParsingException("Invalid strip offset or byte count.");
			}
			total += stripByteCounts[i];
		}
		if (total > Integer.MAX_VALUE - 2) {
			throw new ImageParsingException("Invalid strip byte count.");
		}
		return (int) total;
	}

	/**
	 * Reads one whole strip from its offset. When swapByteOrder is set, each byte is replaced by
	 * its entry in reverseBitOrderTable, indexed by the unsigned byte value.
	 */
	private byte[] readStrip(int index, boolean swapByteOrder, TiffStreamReader stream, int[] stripByteCounts, int[] stripOffsets) {
		byte[] buffer = new byte[stripByteCounts[index]];

		stream.readBytes(stripOffsets[index], buffer, 0, stripByteCounts[index]);
		if (swapByteOrder) {
			for (int bufIndex = 0, bufLength = buffer.length; bufIndex < bufLength; bufIndex++) {
				buffer[bufIndex] = CcittFaxImage.reverseBitOrderTable[CcittFaxImage.toUnsigned(buffer[bufIndex])];
			}
		}
		return buffer;
	}

	/**
	 * The coding flags start false and are only set later by readImageData.
	 */
	public CcittFaxImage(TiffImageData imageData, TiffStreamReader stream) {
		super(stream, imageData.getWidth(), imageData.getHeight());

		encodedByteAlign = false;
		hasEndOfLine = false;
		this.imageData = imageData;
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
			// Following the PDF CCITTFaxDecode parameters, K is 1 for mixed one- and
			// two-dimensional coding and 0 for pure one-dimensional coding.
			writer.writeName((byte) 'K');
			if (pendingFlag) {
				writer.writeNumber1();
			} else {
				writer.writeNumber0();
			}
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
			if (encodedByteAlign) {
				writer.writeName(TiffImageBase.text_EncodedByteAlign);
				writer.writeBoolean(true);
			}
		} catch (ImageParsingException ex) {
			throw rethrow(ex);
		}
		try {
			if (hasEndOfLine) {
				writer.writeName(TiffImageBase.text_EndOfLine);
				writer.writeBoolean(true);
			}
		} catch (ImageParsingException ex) {
			throw rethrow(ex);
		}
		writer.writeDictionaryClose();
		writer.writeName(TiffImageBase.text_Length);
		// Length must equal the number of stream bytes written below.
		writer.writeLength(getStreamData().length);
		writer.writeDictionaryClose();
		writer.writeStream(getStreamData(), getStreamData().length);
		writer.writeEndObject();
	}

	@Override
	protected byte[] readImageData(TiffStreamReader stream, int[] stripOffsets, int[] stripByteCounts, boolean swapByteOrder) {
		int num;
		byte[] data;

		int length = 0;

		// Tag 292 is the TIFF T4Options field; without it every option counts as off (num = 0).
		if (stream.moveTo(292)) {
			num = stream.readLong();
		} else {
			num = 0;
		}

		if ((num & 1) == 1) {
			try {
				pendingFlag = true;
			} catch (ImageParsingException ex) {
				throw rethrow(ex);
			}
		}
		// If bit 1 (uncompressed mode) is set, control goes to the else branch, which throws. Bit
		// 2 (fill bits) means each line ends on a byte boundary with an end-of-line code.
		if ((num & 2) != 2) {
			if ((num & 4) == 4) {
				try {
					encodedByteAlign = true;
					hasEndOfLine = true;
				} catch (ImageParsingException ex) {
					throw rethrow(ex);
				}
			}
			if (encodedByteAlign) {
				length = totalStripLength(stripOffsets, stripByteCounts);

				// Two spare bytes beyond the summed strip length hold the end-of-line code that
				// may be appended after the loop.
				byte[] buffer = new byte[length + 2];
				// currentLength acts as a flag: 1 when the bytes written so far end with an
				// end-of-line code, 0 otherwise.
				int currentLength = 0;
				int bytesWritten = 0;

				for (int i = 0, count = stripOffsets.length; i < count; i++) {
					data = readStrip(i, swapByteOrder, stream, stripByteCounts, stripOffsets);

					// The previous strip ended with an end-of-line code; overlap this strip by one byte.
					if (currentLength != 0 && data.length > 1 && data[0] == 0 && (data[1] & 0xf0) == 0x10) {
						// The new strip then overwrites the last byte already written, so the two
						// codes share it.
						bytesWritten--;
					}
					System.arraycopy(data, 0, buffer, bytesWritten, data.length);
					bytesWritten += stripByteCounts[i];

					// With fewer than two bytes no end-of-line code can be present yet, and the
					// checks below would index before the buffer.
					if (bytesWritten < 2) {
						currentLength = 0;
						continue;
					}

					// Track whether the data written so far ends with an end-of-line code.
					if (buffer[bytesWritten - 1] == 1 && (buffer[bytesWritten - 2] & 0xf) == 0) {
						currentLength = 1;
					} else {
						currentLength = 0;
					}

					// Each check looks for eleven zero bits followed by a one, ending at a
					// different bit position in the last byte. For example, last byte 0x02 with
					// the low five bits of the byte before clear gives six plus five zeros, then
					// the one, then one trailing bit.
					if (buffer[bytesWritten - 1] == 2 && ((buffer[bytesWritten - 2] & 1) == 0 && (buffer[bytesWritten - 2] & 2) == 0 && (buffer[bytesWritten - 2] & 4) == 0 && (buffer[bytesWritten - 2] & 8) == 0 && (buffer[bytesWritten - 2] & 0x10) == 0)) {
						currentLength = 1;
					}
					if ((buffer[bytesWritten - 1] == 4)
							&& ((buffer[bytesWritten - 2] & 1) == 0 && (buffer[bytesWritten - 2] & 2) == 0 && (buffer[bytesWritten - 2] & 4) == 0 && (buffer[bytesWritten - 2] & 8) == 0 && (buffer[bytesWritten - 2] & 0x10) == 0 && (buffer[bytesWritten - 2] & 0x20) == 0)) {
						currentLength = 1;
					}
					if ((buffer[bytesWritten - 1] == 8)
							&& ((buffer[bytesWritten - 2] & 1) == 0 && (buffer[bytesWritten - 2] & 2) == 0 && (buffer[bytesWritten - 2] & 4) == 0 && (buffer[bytesWritten - 2] & 8) == 0 && (buffer[bytesWritten - 2] & 0x10) == 0 && (buffer[bytesWritten - 2] & 0x20) == 0 && (buffer[bytesWritten - 2] & 0x40) == 0)) {
						currentLength = 1;
					}
					if ((buffer[bytesWritten - 1] == 0x10) && (buffer[bytesWritten - 2] == 0)) {
						currentLength = 1;
					}
					// From 0x20 upward the eleven zeros reach into a third byte, so bytesWritten
					// must exceed 2.
					if ((buffer[bytesWritten - 1] == 0x20) && buffer[bytesWritten - 2] == 0 && bytesWritten > 2 && (buffer[bytesWritten - 3] & 1) == 0) {
						currentLength = 1;
					}
					if ((buffer[bytesWritten - 1] == 0x40) && (buffer[bytesWritten - 2] == 0 && bytesWritten > 2 && (buffer[bytesWritten - 3] & 1) == 0 && (buffer[bytesWritten - 3] & 2) == 0)) {
						currentLength = 1;
					}
					// For 0x80 the zeros need the whole previous byte and the low three bits of
					// the byte before it. If any part fails, the flag keeps whatever the earlier
					// checks set.
					if ((buffer[bytesWritten - 1] != -128) || bytesWritten < 3
							|| (buffer[bytesWritten - 2] != 0 || (buffer[bytesWritten - 3] & 1) != 0 || (buffer[bytesWritten - 3] & 2) != 0 || (buffer[bytesWritten - 3] & 4) != 0)) {
						continue;
					}
					currentLength = 1;
				}

				// Append an end-of-line code to the data.
				if (length >= 2 && (CcittFaxImage.toUnsigned(buffer[length - 1]) != 1
						|| (CcittFaxImage.toUnsigned(buffer[length - 2]) & 0xf) != 0)) {
					buffer[length] = 0;
					buffer[length + 1] = 1;
				}

				return buffer;
			} else {
				// Without fill bits, the strips are either concatenated unchanged or decoded row
				// by row.
				length = totalStripLength(stripOffsets, stripByteCounts);
				byte[] buffer = new byte[length];
				int rowsPerStrip = super.getRowsPerStrip();
				int remainingRows = this.getHeight();

				// The strips are copied back to back without decoding only when the options are
				// exactly two-dimensional coding with no other bit set.
				if (num == 1) {
					byte[] resultBuffer = new byte[length];
					int offset = 0;
					
					for (int i = 0, count = stripByteCounts.length; i < count; i++) {
						byte[] stripData = new byte[stripByteCounts[i]];
						
						stripData = readStrip(i, swapByteOrder, stream, stripByteCounts, stripOffsets);
						System.arraycopy(stripData, 0, resultBuffer, offset, stripData.length);
						offset += stripByteCounts[i];
					}
					return resultBuffer;
				} else {
					int bytesWritten = 0;
					int decodedRowsTotal = 0;

					for (int i = 0, count = stripByteCounts.length; i < count; i++) {
						data = readStrip(i, swapByteOrder, stream, stripByteCounts, stripOffsets);
						// Each strip gets rowsPerStrip rows except the last, which gets what is
						// left, e.g. height 100 and 32 rows per strip give 32, 32, 32 and 4. Both
						// offsets returned by the decoder are carried into the next strip's
						// decoder.
						CcittRowDecoder decoder = new CcittRowDecoder(data, getWidth(),
								(remainingRows > rowsPerStrip) ? rowsPerStrip : remainingRows, false, buffer, decodedRowsTotal, bytesWritten);
						decodedRowsTotal = decoder.getEndOffset();
						bytesWritten = decoder.getBitOffset();
						remainingRows = remainingRows - rowsPerStrip;
					}
					
					// The result keeps decodedRowsTotal + 2 bytes of the shared buffer.
					byte[] resultBuffer = new byte[(decodedRowsTotal + 2)];
					System.arraycopy(buffer, 0, resultBuffer, 0, decodedRowsTotal + 2);
					return resultBuffer;
				}
			}
		} else {
			try {
				// Uncompressed mode is rejected.
				throw new ImageParsingException(CcittFaxImage.errorMessage);
			} catch (ImageParsingException ex) {
				throw rethrow(ex);
			}
		}
	}

	/**
	 * Set once by the static initializer and used as the message when uncompressed mode is
	 * rejected.
	 */
	private static String errorMessage;

}
