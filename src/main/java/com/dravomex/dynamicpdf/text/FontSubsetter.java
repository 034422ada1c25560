package com.dravomex.dynamicpdf.text;

/**
 * The subset of a font that is being written: the glyphs used, and the font program built from them.
 */
public class FontSubsetter {
    private final boolean[] glyphsUsed;
    /**
     * Null until setFontData is called.
     */
    private byte[] fontData;

    public FontSubsetter(OpenTypeFont font) {
        // This shares the font's array rather than copying it, so marks made through either are
        // seen by both.
        glyphsUsed = font.getGlyphsUsed();
    }

    public boolean[] getGlyphsUsed() {
        return glyphsUsed;
    }

    byte[] getFontData() {
        return fontData;
    }

    void setFontData(byte[] fontData) {
        this.fontData = fontData;
    }
}
