package com.dravomex.dynamicpdf.xmp;

/**
 * Base class of the XMP schemas of a document's metadata: each one writes its properties.
 */
public abstract class XmpSchema {

    /**
     * Each schema writes its own description; the writer supplies the creator tool and date.
     */
    protected abstract void draw(XmpWriter writer);
}
