/*
 * Enumerates the PDF/A-2 and PDF/A-3 conformance levels as six Enums constants with values 0 to 5;
 * getName turns a constant into its display text by indexing NAMES with that value.
 */
package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Enums;

/**
 * Represents the PDF/A standard a document conforms to.
 */
public final class PdfAStandard extends Enums {
    private static final String[] NAMES = {"PDF/A-2a", "PDF/A-2b", "PDF/A-2u", "PDF/A-3a", "PDF/A-3b", "PDF/A-3u"};
    public static final PdfAStandard PDFA2A = new PdfAStandard(0);
    public static final PdfAStandard PDFA2B = new PdfAStandard(1);
    public static final PdfAStandard PDFA2U = new PdfAStandard(2);
    public static final PdfAStandard PDFA3A = new PdfAStandard(3);
    public static final PdfAStandard PDFA3B = new PdfAStandard(4);
    public static final PdfAStandard PDFA3U = new PdfAStandard(5);

    private PdfAStandard(int value) {
        super(value);
    }

    @Override
    public String getName() {
        // The order of NAMES must match the constructor values, so PDFA3B, built with 4, reads the
        // fifth entry, PDF/A-3b.
        return NAMES[getValue()];
    }
}
