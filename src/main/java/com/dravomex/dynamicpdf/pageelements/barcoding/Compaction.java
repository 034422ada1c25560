package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

/**
 * Represents the PDF417 data compaction mode: byte, text, numeric, or mixed (chosen run by run).
 */
public final class Compaction extends Enums {
    /**
     * getName indexes this array by value, so the names must stay in the order of the values 0 to
     * 3.
     */
    private static final String[] NAMES = {"Byte", "Text", "Numeric", "Mixed"};
    public static final Compaction BYTE = new Compaction(0);
    public static final Compaction TEXT = new Compaction(1);
    public static final Compaction NUMERIC = new Compaction(2);
    public static final Compaction MIXED = new Compaction(3);

    private Compaction(int value) {
        super(value);
    }

    @Override
    public String getName() {
        return NAMES[getValue()];
    }
}
