package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageDimensions;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes the content stream of a page to a stream. Positions are given as page elements give them, from the
 * top-left corner of the page's margins with y growing downwards, and written in PDF coordinates. Fonts are
 * named F1, F2 ... in the order they are first set.
 */
public class PageWriter {
    private final Document document;
    private final Page page;
    private final PageDimensions dimensions;
    private final OutputStream out;
    private final Map<Font, String> fontNames = new HashMap<>();
    /**
     * Tracks an open BT so text objects are never nested and ET is only written after a BT.
     */
    private boolean textMode;

    /**
     * @param dimensions the page's dimensions (page.getDimensions() for a page of the document)
     */
    public PageWriter(Document document, Page page, PageDimensions dimensions, OutputStream out) {
        this.document = document;
        this.page = page;
        this.dimensions = dimensions;
        this.out = out;
    }

    public Document getDocument() {
        return document;
    }

    public Page getPage() {
        return page;
    }

    public PageDimensions getDimensions() {
        return dimensions;
    }

    public void write(byte[] data) {
        try {
            out.write(data);
        } catch (IOException e) {
            throw new GeneratorException(e.toString());
        }
    }

    /**
     * Writes the number's digits.
     */
    public void write(int number) {
        write(String.valueOf(number));
    }

    public void writeName(byte[] name) {
        write("/");
        write(name);
    }

    public void writeArrayStart() {
        write("[");
    }

    public void writeArrayEnd() {
        write("]");
    }

    public void writeNumber(float value) {
        write(number(value));
    }

    public void writeSpace() {
        write(" ");
    }

    /**
     * Begins a text object unless one is open.
     */
    public void setTextMode() {
        if (!textMode) {
            write("BT\n");
            textMode = true;
        }
    }

    /**
     * Ends the open text object, if any.
     */
    public void setGraphicsMode() {
        // Path and image operators are written as they are, so callers must end text mode here
        // before write_m, write_l, write_S or writeInlineImage.
        if (textMode) {
            write("ET\n");
            textMode = false;
        }
    }

    /**
     * Resets character spacing, word spacing and horizontal scaling to their defaults.
     */
    public void setTextDefaults() {
        write("0 Tc 0 Tw 100 Tz\n");
    }

    public void setFont(Font font, float size) {
        String name = fontNames.get(font);
        if (name == null) {
            // Names are given per writer in order of first use, so the same font keeps its name on
            // this page, and equal fonts share one.
            name = "F" + (fontNames.size() + 1);
            fontNames.put(font, name);
        }
        write("/" + name + " " + number(size) + " Tf\n");
    }

    public void setFillColor(Color color) {
        write(color.getFillOperator() + "\n");
    }

    public void setStrokeColor(Color color) {
        write(color.getStrokeOperator() + "\n");
    }

    public void setLineStyle(LineStyle style) {
        StringBuilder dash = new StringBuilder("[");
        for (float length : style.getDashArray()) {
            // A separator goes before every length but the first; an empty dash array gives "[] 0
            // d", a solid line.
            dash.append(dash.length() > 1 ? " " : "").append(number(length));
        }
        write(dash.append("] 0 d\n").toString());
    }

    /**
     * Moves the text position to (x, y).
     */
    public void write_Tm(float x, float y) {
        // Sets the whole text matrix, so any scaling or rotation set earlier in the text object is
        // replaced by a plain move.
        write("1 0 0 1 " + number(pdfX(x)) + " " + number(pdfY(y)) + " Tm\n");
    }

    /**
     * Shows length characters of text from start, in reverse order for right-to-left text. Characters
     * outside printable ASCII are shown as '?'.
     */
    public void write_Tj_(char[] text, int start, int length, boolean rightToLeft) {
        StringBuilder literal = new StringBuilder("(");
        for (int i = 0; i < length; i++) {
            // Right-to-left text is written in reverse, so "abc" is shown as "(cba)".
            char c = text[rightToLeft ? start + length - 1 - i : start + i];
            // Parentheses and backslashes are escaped so they do not end the string or start an
            // escape in the literal.
            if (c == '(' || c == ')' || c == '\\') {
                literal.append('\\');
            }
            // Characters outside 32 to 126 are written as '?', so "é" shows as "?".
            literal.append(c < 32 || c > 126 ? '?' : c);
        }
        write(literal.append(") Tj\n").toString());
    }

    /**
     * Begins a new subpath at (x, y).
     */
    public void write_m(float x, float y) {
        write(number(pdfX(x)) + " " + number(pdfY(y)) + " m\n");
    }

    /**
     * Adds a straight line to (x, y) to the current path.
     */
    public void write_l(float x, float y) {
        write(number(pdfX(x)) + " " + number(pdfY(y)) + " l\n");
    }

    /**
     * Strokes the current path.
     */
    public void write_S() {
        write("S\n");
    }

    /**
     * Draws a one-bit image, width by height points with its bottom-left corner at (x, y), as an inline
     * image mask: the 1 bits are painted in the fill colour.
     */
    public void writeInlineImage(float x, float y, float width, float height, int pixelWidth, int pixelHeight,
            byte[] data) {
        // The q and Q keep the cm scaling from reaching later content; cm maps the unit square to
        // width by height points at the corner.
        write("q\n" + number(width) + " 0 0 " + number(height) + " " + number(pdfX(x)) + " " + number(pdfY(y))
                + " cm\nBI /W " + pixelWidth + " /H " + pixelHeight + " /IM true /D [1 0] ID ");
        write(data);
        write("\nEI\nQ\n");
    }

    private float pdfX(float x) {
        // For example a left margin of 72 and x of 10 give 82.
        return dimensions.getLeftMargin() + x;
    }

    private float pdfY(float y) {
        // Turns y downwards from the top margin into PDF's upward y: height 792, top margin 36 and
        // y 100 give 656.
        return dimensions.getHeight() - dimensions.getTopMargin() - y;
    }

    private static String number(float value) {
        if (value == (int) value) {
            return String.valueOf((int) value);
        }
        return BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private void write(String text) {
        write(text.getBytes(StandardCharsets.US_ASCII));
    }
}
