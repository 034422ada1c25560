package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Represents whether grid lines are drawn at the major or the minor intervals of an axis.
 */
public final class GridLineMode extends Enums {
    private static final String[] NAMES = {"Major", "Minor"};
    public static final GridLineMode MAJOR = new GridLineMode(0);
    public static final GridLineMode MINOR = new GridLineMode(1);

    private GridLineMode(int value) {
        super(value);
    }

    @Override
    public String getName() {
        // The value indexes NAMES, so MAJOR and MINOR must keep 0 and 1 in the order of the names.
        return NAMES[getValue()];
    }
}
