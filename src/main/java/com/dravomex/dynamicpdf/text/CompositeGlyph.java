/*
 * Reads one glyph entry from a glyf table's bytes and, when the signed contour count is negative,
 * walks its component records to collect the glyph indices it is built from. markUsedGlyphs later
 * follows those indices through the table's glyph array and recursively flags each component in a
 * shared boolean array indexed by glyph, so the subset keeps every glyph a composite depends on.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

class CompositeGlyph {
   private GlyfTable table;
   private char[] componentGlyphs;
   private int offset;
   private int glyphIndex;
   private int endOffset;
   private short contourCount;
   private short componentCount;

   CompositeGlyph(GlyfTable table, char glyphIndex, int offset) {
      Resource[] resources = FontResources.getResources();
      this.componentCount = 0;
      this.table = table;
      this.glyphIndex = glyphIndex;
      this.offset = offset;
      this.contourCount = (short)table.readUnsignedShort(offset);
      // The 10 bytes skipped are the 16-bit contour count plus four 16-bit bounding-box values, so
      // position lands on the first component record.
      int position = offset + 10;
      if (this.isComposite()) {
         this.componentGlyphs = new char[2];

         short flags;
         do {
            flags = (short)table.readUnsignedShort(position);
            position += 2;
            char component = (char)((short)table.readUnsignedShort(position));
            position += 2;
            this.addComponent(component);
            // Flag bit 0 makes the two arguments 16-bit each (4 bytes); otherwise they take one
            // byte each (2 bytes).
            if ((flags & 1) == 1) {
               position += 4;
               if (resources == null) {
                  position += 6;
               }
            } else {
               position += 2;
            }

            // Bits 3, 6 and 7 announce one scale (2 bytes), separate x and y scales (4 bytes) or a
            // 2x2 matrix (8 bytes).
            if ((flags & 8) == 8) {
               position += 2;
               if (resources != null) {
                  continue;
               }
            }

            if ((flags & 64) == 64) {
               position += 4;
               if (resources != null) {
                  continue;
               }
            }

            if ((flags & 128) == 128) {
               position += 8;
            }
         } while((flags & 32) == 32);

      }
   }

   /**
    * Appends to the component array and doubles it when full: it starts with 2 slots, so a third
    * component grows it to 4.
    */
   private void addComponent(char componentGlyph) {
      if (this.componentCount >= this.componentGlyphs.length) {
         char[] enlarged = new char[this.componentGlyphs.length * 2];
         System.arraycopy(this.componentGlyphs, 0, enlarged, 0, this.componentGlyphs.length);
         this.componentGlyphs = enlarged;
      }

      this.componentGlyphs[this.componentCount++] = componentGlyph;
   }

   void setEndOffset(int offset) {
      // Stored as a length relative to the glyph start: offset 100 and end 160 give 60, which
      // getEndOffset returns.
      this.endOffset = offset - this.offset;
   }

   void markUsedGlyphs(boolean[] glyphsUsed) {
      Resource[] resources = FontResources.getResources();

      int index;
      // A glyph without components has a count of 0 and returns at once; each component is flagged
      // before recursing, so its own components are reached too.
      for(index = 0; index < this.componentCount; ++index) {
         CompositeGlyph[] glyphs = this.table.getGlyphs();
         char component = this.componentGlyphs[index];
         CompositeGlyph componentGlyph = glyphs[component];
         glyphsUsed[component] = true;
         componentGlyph.markUsedGlyphs(glyphsUsed);
         if (resources == null) {
            break;
         }
      }

   }

   boolean isComposite() {
      return this.contourCount < 0;
   }

   int getGlyphIndex() {
      return this.glyphIndex;
   }

   int getOffset() {
      return this.offset;
   }

   int getEndOffset() {
      return this.endOffset;
   }
}
