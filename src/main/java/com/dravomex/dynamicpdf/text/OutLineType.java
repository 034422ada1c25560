/*
 * Enumerates the two outline kinds an OpenType font can hold as Enums constants; getName uses the
 * constant's value as an index into NAMES, so 0 gives PostScriptOutline and 1 gives
 * TrueTypeOutline.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Enums;

/**
 * Represents the kind of glyph outlines an OpenType font holds.
 */
public final class OutLineType extends Enums {
    private static final String[] NAMES = {"PostScriptOutline", "TrueTypeOutline"};
    public static final OutLineType POST_SCRIPT_OUTLINE = new OutLineType(0);
    public static final OutLineType TRUE_TYPE_OUTLINE = new OutLineType(1);

    private OutLineType(int value) {
        super(value);
    }

    @Override
    public String getName() {
        return NAMES[getValue()];
    }
}
