package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

/**
 * The resources the font tables share: none. CompositeGlyph reads the list to step through its component
 * records.
 */
class FontResources {
    /**
     * Zero-length and shared by every caller.
     */
    private static final Resource[] RESOURCES = new Resource[0];

    static Resource[] getResources() {
        return RESOURCES;
    }
}
