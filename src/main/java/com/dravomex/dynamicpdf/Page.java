package com.dravomex.dynamicpdf;

/**
 * Represents a page of a PDF document.
 */
public class Page {
    final float width;
    final float height;
    final float margin;
    private final PageElements elements = new PageElements();

    /**
     * Creates a page of the given size; the margin is kept free on all four sides and element
     * positions are measured from its top-left corner. PORTRAIT, the only orientation, keeps the
     * size's portrait width and height.
     */
    public Page(PageSize size, PageOrientation orientation, float margin) {
        // Only A4 is accepted; other sizes throw. The orientation is not read, since PORTRAIT is
        // the only one.
        switch (size.getValue()) {
            case PageSize.VAR_A4:
                // 210 x 297 mm in points
                width = 595;
                height = 842;
                break;
            default:
                throw new IllegalArgumentException("Page size not supported: " + size.getValue());
        }
        this.margin = margin;
    }

    public PageElements getElements() {
        return elements;
    }

    public PageDimensions getDimensions() {
        return new PageDimensions(width, height, margin);
    }
}
