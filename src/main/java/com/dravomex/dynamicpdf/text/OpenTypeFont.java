package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;

/**
 * Base class of the fonts read from OpenType (TrueType or CFF) font files; it records which glyphs the
 * document uses, so that only those need to be embedded.
 */
public abstract class OpenTypeFont extends Font {
    private final boolean[] glyphsUsed;

    protected OpenTypeFont(int glyphCount) {
        // One flag per glyph index, all false until glyphs are marked.
        glyphsUsed = new boolean[glyphCount];
    }

    boolean[] getGlyphsUsed() {
        // Returns the array itself, which FontSubsetter shares.
        return glyphsUsed;
    }
}
