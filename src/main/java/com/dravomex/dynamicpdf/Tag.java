package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;

import java.nio.charset.StandardCharsets;

/**
 * The structure tag of tagged content: page elements mark their content with it.
 */
public abstract class Tag {

    /**
     * Ends the marked-content sequence that an element began on the page.
     */
    public static void endTag(PageWriter writer) {
        // EMC closes the sequence most recently opened by BDC or BMC, so every call must pair with
        // an earlier begin.
        writer.write("EMC\n".getBytes(StandardCharsets.US_ASCII));
    }
}
