/*
 * Defines left and centre alignment. Document moves the lines of a CENTER label right by half of
 * the width they leave unused.
 */
package com.dravomex.dynamicpdf;

/**
 * Represents the horizontal alignment of text.
 */
public final class TextAlign extends Enums {
    public static final TextAlign LEFT = new TextAlign(0);
    public static final TextAlign CENTER = new TextAlign(1);

    private TextAlign(int value) {
        super(value);
    }

    @Override
    public String getName() {
        return getValue() == 0 ? "Left" : "Center";
    }
}
