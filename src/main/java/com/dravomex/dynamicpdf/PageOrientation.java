package com.dravomex.dynamicpdf;

/**
 * Represents the orientation of a PDF document page.
 */
public final class PageOrientation extends Enums {
    public static final PageOrientation PORTRAIT = new PageOrientation(0);

    private PageOrientation(int value) {
        super(value);
    }

    @Override
    public String getName() {
        // Always "Portrait", the name of the only constant.
        return "Portrait";
    }
}
