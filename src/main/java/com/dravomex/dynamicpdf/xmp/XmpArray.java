package com.dravomex.dynamicpdf.xmp;

/**
 * An XMP array property; the Advisory property is an unordered array (rdf:Bag).
 */
public class XmpArray {
    private final GridLineMode kind;

    public XmpArray(GridLineMode kind) {
        this.kind = kind;
    }

    public void draw(XmpWriter writer) {
        // Writes an empty bag with no items, each tag on its own line.
        writer.draw("<rdf:Bag>\n</rdf:Bag>\n");
    }
}
