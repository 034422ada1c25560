package com.dravomex.dynamicpdf.xmp;

import java.util.Date;

/**
 * Writes XMP metadata as RDF/XML text, and gives the schemas the document's creator tool and date.
 */
public class XmpWriter {
    private final StringBuilder out;
    private final String creatorTool;
    private final Date date;

    public XmpWriter(StringBuilder out, String creatorTool, Date date) {
        this.out = out;
        this.creatorTool = creatorTool;
        this.date = date;
    }

    /**
     * Begins the description of a schema: its namespace prefix and URI, and the resource it describes.
     */
    public void beginDescription(String prefix, String namespace, String about) {
        // about, prefix and namespace go into the attributes as they are, so they must hold no
        // double quote, no ampersand and no less-than sign.
        out.append("<rdf:Description rdf:about=\"").append(about).append("\" xmlns:").append(prefix).append("=\"")
                .append(namespace).append("\">\n");
    }

    public void endDescription() {
        // Closes the element that beginDescription opened, so every beginDescription needs exactly
        // one endDescription after it.
        out.append("</rdf:Description>\n");
    }

    /**
     * Writes the text as it is.
     */
    public void draw(String text) {
        out.append(text);
    }

    public String getCreatorTool() {
        return creatorTool;
    }

    public Date getDate() {
        return date;
    }
}
