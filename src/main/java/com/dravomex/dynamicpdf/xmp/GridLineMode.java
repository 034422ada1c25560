package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Enums;

/**
 * Represents the XMP property an array holds: the Advisory property is a bag of property paths.
 */
public final class GridLineMode extends Enums {
    public static final GridLineMode ADVISORY = new GridLineMode(0);

    private GridLineMode(int value) {
        super(value);
    }

    @Override
    public String getName() {
        // ADVISORY is the only instance, so every instance gives the Advisory property name.
        return "Advisory";
    }
}
