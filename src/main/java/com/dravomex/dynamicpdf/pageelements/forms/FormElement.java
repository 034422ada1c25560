package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;

/**
 * Base class of the form fields placed on a page, in a box whose top-left corner is (x, y).
 */
public abstract class FormElement extends TaggablePageElement {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    /**
     * Stored as given; nothing checks the size.
     */
    protected FormElement(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Control-flow switch read by SignaturePanel: its text lines are built with flag 0.
     */
    public static int getFlag() {
        return 0;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public int getTypeId() {
        // Every form element reports 64 unless a subclass overrides this.
        return 64;
    }
}
