package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Base class of the objects read from an input PDF document: each one lies in the document's data between
 * its start and end offsets, and is written to the output document.
 */
public abstract class PdfObject {
    private final byte[] data;

    public PdfObject(byte[] data) {
        this.data = data;
    }

    /**
     * The data of the input document.
     */
    protected byte[] getData() {
        return data;
    }

    /**
     * Whether the object is written to the output document: objects read are merged as they are.
     */
    protected boolean shouldWrite() {
        return true;
    }

    /**
     * The position after the digits that start at the given position.
     */
    protected int skipNumbers(int position) {
        // Only the digits 0 to 9 count: no sign or decimal point, so from the start of "12 0 R" it
        // returns 2.
        while (isNumber(position)) {
            position++;
        }
        return position;
    }

    /**
     * The position after the white-space characters (NUL, tab, line feed, form feed, carriage return, space)
     * that start at the given position.
     */
    protected int skipWhiteSpace(int position) {
        // Stops at the end of the data, where it returns data.length; comments starting with % are
        // not skipped.
        while (position < data.length && isWhiteSpace(data[position])) {
            position++;
        }
        return position;
    }

    /**
     * The position after the white space that follows an object.
     */
    protected int skipTrailingWhiteSpace(int position) {
        // The same as skipWhiteSpace here; subclasses may override it to skip more after their own
        // object.
        return skipWhiteSpace(position);
    }

    /**
     * Whether there is a digit at the given position.
     */
    protected boolean isNumber(int position) {
        return position < data.length && data[position] >= '0' && data[position] <= '9';
    }

    public abstract int getStartOffset();

    public abstract int getEndOffset();

    public abstract PdfObjectType getType();

    public abstract void draw(DocumentWriter writer);

    private static boolean isWhiteSpace(byte b) {
        // The six white-space characters of PDF syntax: NUL, tab, line feed, form feed, carriage
        // return and space.
        return b == 0 || b == 9 || b == 10 || b == 12 || b == 13 || b == 32;
    }
}
