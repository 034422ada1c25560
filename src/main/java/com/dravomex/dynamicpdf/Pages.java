package com.dravomex.dynamicpdf;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a document, in order.
 */
public class Pages {
    /**
     * Read by Document.draw; the list order is the page order in the written file.
     */
    final List<Page> list = new ArrayList<>();

    public void add(Page page) {
        list.add(page);
    }
}
