package com.dravomex.dynamicpdf.pageelements;

/**
 * Base class of the page elements whose content can be tagged; the type id tells the kinds apart.
 */
public abstract class TaggablePageElement {

    /**
     * Each kind returns a constant; all bar codes share 32 unless a subclass overrides it.
     */
    public abstract int getTypeId();
}
