package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextLineList;

import java.util.List;

/**
 * A text area: text wrapped at spaces to the width of a box whose top-left corner is (x, y), rotated by the
 * angle in degrees.
 */
public class TextArea extends TaggablePageElement {
    private final String text;
    private final float x;
    private final float y;
    private final float width;
    private final Font font;
    private final float fontSize;
    private final float angle;

    public TextArea(String text, float x, float y, float width, Font font, float fontSize, float angle) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.font = font;
        this.fontSize = fontSize;
        this.angle = angle;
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

    public float getAngle() {
        return angle;
    }

    /**
     * The lines the text is broken into to fit the width.
     */
    public List<String> getLines() {
        // This is built anew on each call from the stored text, font, size and width; the result
        // holds the line strings.
        return new TextLineList(text, font, fontSize, width);
    }

    /**
     * The distance between the lines: 1.2 times the font size.
     */
    public float getLeading() {
        // A 12-point font gives 14.4 points between lines; the float literal keeps the product a
        // float.
        return fontSize * 1.2f;
    }

    @Override
    public int getTypeId() {
        return 65;
    }
}
