package com.dravomex.dynamicpdf.xmp;

/**
 * The jobs a document belongs to, an unordered array (rdf:Bag) of job references.
 */
public class XmpJob {

    public void draw(XmpWriter writer) {
        // Writes an empty bag, so the document is listed under no jobs.
        writer.draw("<rdf:Bag>\n</rdf:Bag>\n");
    }
}
