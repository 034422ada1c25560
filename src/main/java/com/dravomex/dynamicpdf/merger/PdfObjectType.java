package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

/**
 * Represents the kind of an object read from a PDF document.
 */
public final class PdfObjectType extends Enums {
    /**
     * Each name sits at the index of its type's value, so a new type needs its name at that index.
     */
    private static final String[] NAMES = {"NumberObject", "StringObject"};
    public static final PdfObjectType NUMBEROBJECT = new PdfObjectType(0);
    public static final PdfObjectType STRINGOBJECT = new PdfObjectType(1);

    private PdfObjectType(int value) {
        super(value);
    }

    @Override
    public String getName() {
        return NAMES[getValue()];
    }
}
