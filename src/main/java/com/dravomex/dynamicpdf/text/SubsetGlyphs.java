package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * The CFF font program to embed for a font with PostScript outlines. The CFF data is embedded whole, so it
 * holds every glyph used.
 */
class SubsetGlyphs {
    private byte[] data;

    SubsetGlyphs(boolean[] glyphsUsed) {
    }

    void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Hands the font program to the writer's font subsetter as the font program to embed.
     */
    void write(DocumentWriter writer) {
        // Hands over whatever setData last stored, which is null if setData was never called.
        writer.getFontSubsetter().setFontData(data);
    }
}
