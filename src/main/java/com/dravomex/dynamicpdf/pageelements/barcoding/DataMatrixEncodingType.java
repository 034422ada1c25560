/*
 * Four fixed encodation constants, each holding an index into NAMES, so getName returns the
 * matching name.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

/**
 * Represents a Data Matrix encodation scheme.
 */
public final class DataMatrixEncodingType extends Enums {
    /**
     * The order must match the values 0 to 3 passed below; for example TEXT is 2, so its name is
     * Text.
     */
    private static final String[] NAMES = {"AutoAscii", "C40", "Text", "Edifact"};
    public static final DataMatrixEncodingType AUTOASCII = new DataMatrixEncodingType(0);
    public static final DataMatrixEncodingType C40 = new DataMatrixEncodingType(1);
    public static final DataMatrixEncodingType TEXT = new DataMatrixEncodingType(2);
    public static final DataMatrixEncodingType EDIFACT = new DataMatrixEncodingType(3);

    private DataMatrixEncodingType(int value) {
        super(value);
    }

    @Override
    public String getName() {
        return NAMES[getValue()];
    }
}
