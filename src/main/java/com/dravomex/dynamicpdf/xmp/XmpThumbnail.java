package com.dravomex.dynamicpdf.xmp;

/**
 * The thumbnails of a document, an array of alternatives (rdf:Alt).
 */
public class XmpThumbnail {

    public void draw(XmpWriter writer) {
        // Writes an empty alternative array, so no thumbnail is written.
        writer.draw("<rdf:Alt>\n</rdf:Alt>\n");
    }
}
