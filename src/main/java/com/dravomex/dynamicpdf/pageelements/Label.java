package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.TextLineList;

/**
 * Represents a label: text placed in a box whose top-left corner is (x, y) from the page's top-left
 * margin corner. The text starts at the top of the box and wraps at spaces to the box's width.
 */
public class Label extends TaggablePageElement {
    private final String text;
    private final float x;
    private final float y;
    private final float width;
    private final Font font;
    private final float fontSize;
    private final TextAlign align;
    private final Color textColor;

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize,
            TextAlign align) {
        // Without a colour the text is drawn in black, RGB 0, 0, 0.
        this(text, x, y, width, height, font, fontSize, align, new RgbColor(0, 0, 0));
    }

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize,
            TextAlign align, Color textColor) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.font = font;
        this.fontSize = fontSize;
        this.align = align;
        this.textColor = textColor;
    }

    public String getText() {
        return text;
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

    public Font getFont() {
        return font;
    }

    public float getFontSize() {
        return fontSize;
    }

    public TextAlign getAlign() {
        return align;
    }

    public Color getTextColor() {
        return textColor;
    }

    /**
     * Labels are drawn unrotated.
     */
    public float getAngle() {
        return 0;
    }

    /**
     * The lines the text is broken into to fit the label's width.
     */
    public TextLineList getLines() {
        // This is built anew on each call from the stored text, font, size and width, so a caller
        // that needs the lines twice should keep the result.
        return new TextLineList(text, font, fontSize, width);
    }

    @Override
    public int getTypeId() {
        // 66 identifies labels and must differ from every other element class's id.
        return 66;
    }
}
