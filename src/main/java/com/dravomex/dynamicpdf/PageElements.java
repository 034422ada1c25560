package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.pageelements.Label;

import java.util.ArrayList;
import java.util.List;

/**
 * The elements placed on a page, drawn in the order they were added.
 */
public class PageElements {
    /**
     * Read directly by Document.draw, which draws the labels in this list's order.
     */
    final List<Label> list = new ArrayList<>();

    public void add(Label label) {
        list.add(label);
    }
}
