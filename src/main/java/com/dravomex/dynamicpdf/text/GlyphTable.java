package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.SeekableReader;

/**
 * The glyf table of a TrueType font as it is embedded: the outlines of the glyphs the document does not use
 * are cleared (to zero bytes, which compress away), so the loca table stays valid.
 */
class GlyphTable extends GlyfTable {

    GlyphTable(SeekableReader reader, byte[] fontData, int tableIndex, int[] offsets) {
        super(reader, fontData, tableIndex, offsets);
    }

    /**
     * Marks the components of the used composite glyphs as used, then adds the table with the outlines of
     * the unused glyphs (except glyph 0, the missing-character glyph) cleared.
     */
    @Override
    void writeTo(GlyphTableWriter writer) {
        // This is the writer's own array, so marks added here stay after this call.
        boolean[] used = writer.getGlyphsUsed();
        CompositeGlyph[] glyphs = getGlyphs();
        // Must run before the clearing below, or components of used composites would lose their
        // outlines.
        for (int glyph = 0; glyph < glyphs.length; glyph++) {
            if (used[glyph] && glyphs[glyph] != null && glyphs[glyph].isComposite()) {
                glyphs[glyph].markUsedGlyphs(used);
            }
        }
        // The copy keeps the font's own table data whole for later writes.
        byte[] data = getTableData().clone();
        // Starts at 1 so glyph 0 always keeps its outline.
        for (int glyph = 1; glyph < glyphs.length; glyph++) {
            if (!used[glyph]) {
                // Zeroing keeps every byte in place, so the loca offsets still match.
                for (int i = offsets[glyph]; i < offsets[glyph + 1]; i++) {
                    data[i] = 0;
                }
            }
        }
        writer.addTable(tag, data);
    }
}
