/*
 * Keeps the box of a text annotation as immutable coordinates and size, and returns the fixed type
 * id of notes.
 */
package com.dravomex.dynamicpdf.pageelements;

/**
 * A note (text annotation) placed in a box.
 */
public class Note extends TaggablePageElement {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public Note(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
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

    /**
     * Constant 52 marks this element as a note for code that dispatches on getTypeId.
     */
    @Override
    public int getTypeId() {
        return 52;
    }
}
