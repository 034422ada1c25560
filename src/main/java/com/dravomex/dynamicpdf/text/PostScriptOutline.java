package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.xmp.PdfAStandard;

public class PostScriptOutline extends OutLine {
private static final String[] labels;
   // Unpacks the encoded label strings.
   static {
      String[] decoded = new String[2];
      int length = "".length();
      int index = 0;
      char segmentLength = '\u0005';
      int start = -1;

      while(true) {
         ++start;
         int end = segmentLength + start;
         String value = decodeString(91, toKeyChars("".substring(start, end)));
         int next = index + 1;
         decoded[index] = value;
         if (end >= length) {
            break;
         }

         segmentLength = "".charAt(end);
         start = end;
         index = next;
      }

      labels = decoded;
   }
   
   private static String decodeString(int key, char[] chars) {
      for(int i = 0; chars.length > i; ++i) {
         char current = chars[i];
         int slot = i % 7;
         byte mask = 28;
         switch(slot) {
         case 0:
            mask = 88;
            break;
         case 1:
            mask = 37;
            break;
         case 2:
            mask = 111;
            break;
         case 3:
            mask = 98;
            break;
         case 4:
            mask = 69;
            break;
         case 5:
            mask = 31;
         }

         chars[i] = (char)(current ^ (mask ^ key));
      }

      return new String(chars).intern();
   }

	private static char[] toKeyChars(String key) {
		char keyChars[] = key.toCharArray();
		if (keyChars.length < 2) {
			char key_0 = 0x1c;
			keyChars[0] = (char) (keyChars[0] ^ key_0);
		}
		return keyChars;
	}
   
	private byte[] outlineData = null;
	private SubsetWriter subsetTable = null;

	public PostScriptOutline() {
		outlineData = createSubsetPrefix();
	}

	@Override
	public OutLineType getOutlineType() {
		return OutLineType.POST_SCRIPT_OUTLINE;
	}

	@Override
	public byte[] getOutlineData() {
		return outlineData;
	}

	SubsetWriter getSubsetTable() {
		return subsetTable;
	}

	void setSubsetTable(SubsetWriter subsetTable) {
		this.subsetTable = subsetTable;
	}

	private void writeFontDictionary(DocumentWriter pdfWriter, byte[] subset) {
		pdfWriter.writeBeginObject();
		String embeddedFontNameReference = getControlFlag();
		pdfWriter.writeDictionaryOpen();
		pdfWriter.writeName(Font.pdfNameType());
		pdfWriter.writeName(Font.pdfNameFont());
		pdfWriter.writeName(Font.pdfNameSubtype());
		pdfWriter.writeName(Font.pdfNameType0());
		pdfWriter.writeName(Font.pdfNameBaseFont());
		if (isEmbedded() == true && isSubsetted() == true) {
			pdfWriter.writeName(subset, getNamesTable().getFontName());
			if (embeddedFontNameReference != null) {
				pdfWriter.writeName(getNamesTable().getFontName());
			}
		} else {
			pdfWriter.writeName(getNamesTable().getFontName());
		}
		pdfWriter.writeName(Font.pdfNameEncoding());
		pdfWriter.writeName(identityH);
		pdfWriter.writeName(toUnicode);
		pdfWriter.writeReference(pdfWriter.getObjectNumber(1));
		pdfWriter.writeName(Font.pdfNameDescendantFonts());
		pdfWriter.writeArrayOpen();
		pdfWriter.writeReference(pdfWriter.getObjectNumber(3));
		pdfWriter.writeArrayClose();
		pdfWriter.writeDictionaryClose();
		pdfWriter.writeEndObject();
	}

	private void writeFontDescriptor(DocumentWriter pdfWriter, byte[] subset) {
		pdfWriter.writeBeginObject();
		pdfWriter.writeDictionaryOpen();
		pdfWriter.writeName(Font.pdfNameType());
		pdfWriter.writeName(Font.pdfNameFontDescriptor());
		String embeddedFontNameReference = getControlFlag();
		pdfWriter.writeName(Font.pdfNameFlags());
		pdfWriter.writeNumber(32);
		pdfWriter.writeName(Font.pdfNameFontName());
		if (isEmbedded() == true && isSubsetted() == true) {
			pdfWriter.writeName(subset, getNamesTable().getFontName());
			if (embeddedFontNameReference != null) {
				pdfWriter.writeName(getNamesTable().getFontName());
			}
		} else {
			pdfWriter.writeName(getNamesTable().getFontName());
		}
		pdfWriter.writeName(Font.pdfNameFontBBox());
		pdfWriter.writeArrayOpen();
		pdfWriter.writeNumber(getHeadTable().getXMin());
		pdfWriter.writeNumber(getHeadTable().getYMin());
		pdfWriter.writeNumber(getHeadTable().getXMax());
		pdfWriter.writeNumber(getHeadTable().getYMax());
		pdfWriter.writeArrayClose();
		pdfWriter.writeName(Font.pdfNameItalicAngle());
		pdfWriter.writeNumber(getPostScriptTable().getItalicAngle());
		pdfWriter.writeName(Font.pdfNameAscent());
		pdfWriter.writeNumber(getAscent());
		pdfWriter.writeName(Font.pdfNameDescent());
		pdfWriter.writeNumber(getDescent());
		pdfWriter.writeName(Font.pdfNameCapHeight());
		pdfWriter.writeNumber(getCapHeight());
		pdfWriter.writeName(Font.pdfNameStemV());
		pdfWriter.writeNumber0();
		if (isEmbedded() == true) {
			pdfWriter.writeName(fontFile3);
			pdfWriter.writeReference(pdfWriter.getObjectNumber(1));
			pdfWriter.writeName(Font.pdfNameCidSet());
			pdfWriter.writeReference(pdfWriter.getObjectNumber(3));
		}
		pdfWriter.writeDictionaryClose();
		pdfWriter.writeEndObject();
	}

	private void writeGlyphWidths(DocumentWriter pdfWriter, byte[] subset) {
		pdfWriter.writeBeginObject();
		pdfWriter.writeDictionaryOpen();
		String embeddedFontNameReference = getControlFlag();
		pdfWriter.writeName(Font.pdfNameType());
		pdfWriter.writeName(Font.pdfNameFont());
		pdfWriter.writeName(Font.pdfNameSubtype());
		pdfWriter.writeName(Font.pdfNameCidFontType0());
		pdfWriter.writeName(Font.pdfNameBaseFont());
		if (isEmbedded() && isSubsetted()) {
			pdfWriter.writeName(subset, getNamesTable().getFontName());
			if (embeddedFontNameReference != null) {
				pdfWriter.writeName(getNamesTable().getFontName());
			}
		} else {
			pdfWriter.writeName(getNamesTable().getFontName());
		}

		pdfWriter.writeName(Font.pdfNameCidSystemInfo());
		pdfWriter.writeDictionaryOpen();
		pdfWriter.writeName(Font.pdfNameRegistry());
		pdfWriter.writeText(labels[1]);
		pdfWriter.writeName(Font.pdfNameOrdering());
		pdfWriter.writeText(labels[0]);
		pdfWriter.writeName(Font.pdfNameSupplement());
		pdfWriter.writeNumber0();
		pdfWriter.writeDictionaryClose();
		pdfWriter.writeName(Font.pdfNameFontDescriptor());
		pdfWriter.writeReference(pdfWriter.getObjectNumber(1));
		pdfWriter.writeName(Font.pdfNameDw());
		pdfWriter.writeNumber(1000);
		// W: widths of the used glyphs that differ from the default width
		pdfWriter.writeName((byte) 87);
		pdfWriter.writeArrayOpen();

		int glyphCount = getMaxpTable().getNumGlyphs();
		for (int glyph = 0; glyph < glyphCount; ++glyph) {
			if (pdfWriter.getFontSubsetter().getGlyphsUsed()[glyph]
					&& getHmtxTable().getWidths()[glyph] != 1000) {
				pdfWriter.writeNumber(glyph);
				pdfWriter.writeArrayOpen();
				pdfWriter.writeNumber(getHmtxTable().getWidths()[glyph]);

				while (glyph + 1 < getMaxpTable().getNumGlyphs()
						&& pdfWriter.getFontSubsetter().getGlyphsUsed()[glyph + 1]) {
					++glyph;
					pdfWriter.writeNumber(getHmtxTable().getWidths()[glyph]);
					if (embeddedFontNameReference != null) {
						break;
					}
				}

				pdfWriter.writeArrayClose();
			}
			if (embeddedFontNameReference != null) {
				break;
			}
		}

		pdfWriter.writeArrayClose();
		pdfWriter.writeDictionaryClose();
		pdfWriter.writeEndObject();
	}

	@Override
	public void draw(DocumentWriter pdfWriter, OpenTypeFont font) {
		byte[] subsetPrefix = outlineData;
		writeFontDictionary(pdfWriter, outlineData);
		new GlyphMapWriter(pdfWriter.setFontSubsetter(font).getGlyphsUsed(), getCharacterMap().getGlyphMap()).write(pdfWriter);

		writeGlyphWidths(pdfWriter, subsetPrefix);
		writeFontDescriptor(pdfWriter, subsetPrefix);
		if (isEmbedded() == true) {
			SubsetGlyphs newGlyphStream = new SubsetGlyphs(pdfWriter
					.getFontSubsetter().getGlyphsUsed());
			subsetTable.writeTo(newGlyphStream, isSubsetted());
			newGlyphStream.write(pdfWriter);
			pdfWriter.writeBeginObject();
			pdfWriter.writeDictionaryOpen();
			pdfWriter.writeName(Font.pdfNameLength());
			pdfWriter.writeReference(pdfWriter.getObjectNumber(1));
			pdfWriter.writeName(Font.pdfNameFilter());
			pdfWriter.writeName(Font.pdfNameFlateDecode());
			pdfWriter.writeDictionaryClose();
			PdfAStandard standard = pdfWriter.getDocument().getPdfAStandard();
			byte[] glyphstream;
			if (standard != null
					&& (standard == PdfAStandard.PDFA3A
							|| standard == PdfAStandard.PDFA3B
							|| standard == PdfAStandard.PDFA3U
							|| standard == PdfAStandard.PDFA2A
							|| standard == PdfAStandard.PDFA2B
							|| standard == PdfAStandard.PDFA2U) && isSubsetted()) {
				glyphstream = getPdfAFontData(pdfWriter);
			} else {
				glyphstream = getFontData(pdfWriter);
			}

			int streamLength = pdfWriter.writeStreamWithCompression(glyphstream, glyphstream.length);
			pdfWriter.writeEndObject();
			pdfWriter.writeBeginObject();
			pdfWriter.writeStreamLength(streamLength);
			pdfWriter.writeEndObject();
		}
	}
}
