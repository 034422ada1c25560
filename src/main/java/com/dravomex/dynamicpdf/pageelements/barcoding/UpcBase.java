package com.dravomex.dynamicpdf.pageelements.barcoding;

import java.util.BitSet;

/**
 * Base class of the UPC bar codes. The symbol is built module by module: guard patterns go into both the
 * bar image and the (longer) guard bar image, digits into the bar image only. Bars are 60 modules high,
 * guard bars 5 modules longer, and the digits are printed 9 modules high below the bars.
 */
public abstract class UpcBase extends BarCode {
    // The odd-parity (L) pattern of each digit; the right-hand (R) pattern is its complement and the
    // even-parity (G) pattern the reverse of that.
    private static final String[] ODD = {"0001101", "0011001", "0010011", "0111101", "0100011", "0110001",
            "0101111", "0111011", "0110111", "0001011"};
    private final String value;
    private final BitSet barBits = new BitSet();
    private final BitSet guardBarBits = new BitSet();
    private int module;

    protected UpcBase(String value, float x, float y) {
        // Without an x dimension, one module is one unit wide.
        this(value, x, y, 1);
    }

    protected UpcBase(String value, float x, float y, float xDimension) {
        // The 65 matches the guard bar height in modules (see getGuardBarHeight).
        super(x, y, 65 * xDimension, xDimension);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Checks that the value is all digits, and starts the symbol's modules afresh.
     */
    protected void validate() {
        // Only the check matters here: the first non-digit throws, and an empty value passes.
        for (int i = 0; i < value.length(); i++) {
            digit(value.charAt(i));
        }
        // Clearing lets a repeated validate start at module 0 instead of appending to the previous
        // symbol.
        barBits.clear();
        guardBarBits.clear();
        module = 0;
    }

    /**
     * The baseline of the digits: the bottom of the guard bars.
     */
    protected float getTextY() {
        // With the default x dimension of 1 this is y + 65.
        return getY() + getGuardBarHeight();
    }

    protected float getTextFontSize() {
        return 9 * getXDimension();
    }

    public float getBarHeight() {
        return 60 * getXDimension();
    }

    protected float getGuardBarHeight() {
        return 65 * getXDimension();
    }

    /**
     * The image pixels per module: one, the image is scaled to the symbol's width.
     */
    protected int getPixelsPerXDimension() {
        return 1;
    }

    protected void addBar(int width) {
        // BitSet.set excludes the end index: at module 3 a width of 2 sets modules 3 and 4, and
        // the next element starts at 5.
        barBits.set(module, module + width);
        guardBarBits.set(module, module + width);
        module += width;
    }

    protected void addSpace(int width) {
        // A space sets no bit in either image; it only moves the position.
        module += width;
    }

    protected void addOddDigit(char c) {
        addPattern(ODD[digit(c)], false, false);
    }

    protected void addEvenDigit(char c) {
        // The L pattern complemented and read backwards gives the G pattern.
        addPattern(ODD[digit(c)], true, true);
    }

    protected void addRightDigit(char c) {
        // The L pattern complemented gives the R pattern: digit 1, 0011001, becomes 1100110.
        addPattern(ODD[digit(c)], true, false);
    }

    protected BitSet getBarBits() {
        return barBits;
    }

    protected BitSet getGuardBarBits() {
        return guardBarBits;
    }

    /**
     * These are the same sets as getBarBits and getGuardBarBits, not copies.
     */
    protected BitSet getVersionEBarBits() {
        return barBits;
    }

    protected BitSet getVersionEGuardBarBits() {
        return guardBarBits;
    }

    private void addPattern(String pattern, boolean complement, boolean reverse) {
        for (int i = 0; i < 7; i++) {
            // Only the bar image gets digit modules, so the guard bar image is blank across the
            // digits.
            boolean bar = pattern.charAt(reverse ? 6 - i : i) == '1';
            // A differing pair is a bar, so complement flips every module; module always advances
            // by 7.
            barBits.set(module++, bar != complement);
        }
    }

    private static int digit(char c) {
        // Only ASCII digits pass; other Unicode digits are rejected.
        if (c < '0' || c > '9') {
            throw new InvalidValueBarCodeException("A UPC value holds digits only, not '" + c + "'.");
        }
        return c - '0';
    }
}
