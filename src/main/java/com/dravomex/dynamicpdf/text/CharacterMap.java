package com.dravomex.dynamicpdf.text;

/**
 * The character of each glyph of a font, from its cmap table.
 */
class CharacterMap {
    private final char[] glyphMap;

    /**
     * @param glyphMap the Unicode character of each glyph index, 0 for glyphs that map to no character
     */
    CharacterMap(char[] glyphMap) {
        this.glyphMap = glyphMap;
    }

    /**
     * This is the array itself, not a copy, so a caller's changes show here.
     */
    char[] getGlyphMap() {
        return glyphMap;
    }
}
