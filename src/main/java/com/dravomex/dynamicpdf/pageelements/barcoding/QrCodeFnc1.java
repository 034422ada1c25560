package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

/**
 * Represents the FNC1 mode of a QR code: GS1 (first position) or industry (second position).
 */
public final class QrCodeFnc1 extends Enums {
    /**
     * getName indexes this array by value, so Gs1 must stay first and Industry second.
     */
    private static final String[] NAMES = {"Gs1", "Industry"};
    public static final QrCodeFnc1 GS1 = new QrCodeFnc1(0);
    public static final QrCodeFnc1 INDUSTRY = new QrCodeFnc1(1);

    private QrCodeFnc1(int value) {
        super(value);
    }

    @Override
    public String getName() {
        return NAMES[getValue()];
    }
}
