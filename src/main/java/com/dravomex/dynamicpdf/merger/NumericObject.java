/*
 * Parses a PDF number token from a shared byte buffer, but at construction only records where the
 * token starts and ends and whether it contains a '.'. Conversion is deferred until getIntValue or
 * getFloatValue first runs parseNumber, which caches the value and sets parsed so later calls
 * reuse it. draw copies the token's original bytes to the writer instead of re-formatting the
 * parsed value, so the output text matches the source exactly.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

public class NumericObject extends PdfObject {

    private int start;

    private int end;

    private int trailingEnd;

    private boolean hasDecimal = false;

    private boolean parsed = false;

    private float floatValue = 0.0F;

    private int intValue = 0;

    NumericObject(byte[] buffer, int offset) {
        super(buffer);
        this.start = offset;
        int i = offset;
        // Byte 43 is '+' and 45 is '-'. A first sign is stepped over but stays inside the token
        // because start is not moved.
        if (buffer[offset] == 43 || buffer[offset] == 45) {
            i++;
        }

        // If a second sign follows, start moves forward by one, so the recorded token begins at
        // the second sign byte.
        if (buffer[i] == 43 || buffer[i] == 45) {
            i++;
            this.start++;
        }

        i = skipNumbers(i);
        // The bounds check lets a number that ends the buffer skip the '.' (46) test.
        if (i < buffer.length)
            if (buffer[i] == 46) {
                hasDecimal = true;
                i++;
                i = skipNumbers(i);
            }
        end = i;
        // getEndOffset reports trailingEnd, the position after any whitespace that follows the
        // number, while draw uses end, which excludes that whitespace.
        trailingEnd = skipTrailingWhiteSpace(end);
    }

    @Override
    public int getStartOffset() {
        return start;
    }

    @Override
    public int getEndOffset() {
        return trailingEnd;
    }

    @Override
    public PdfObjectType getType() {
        return PdfObjectType.NUMBEROBJECT;
    }

    @Override
    public void draw(DocumentWriter writer) {
        if (shouldWrite()) {
            writer.writeNumber(getData(), start, end - start);
        }
    }

    public int getIntValue() {
        if (!parsed) {
            parseNumber();
        }
        // A decimal value is truncated toward zero by the cast, so "-3.7" gives -3.
        if (hasDecimal) {
            return (int) floatValue;
        } else {
            return intValue;
        }
    }

    public float getFloatValue() {
        if (!parsed) {
            parseNumber();
        }
        if (hasDecimal) {
            return floatValue;
        } else {
            return intValue;
        }
    }

    /**
     * Leading '0' bytes are skipped first, so they do not count toward the nine-digit limit. The
     * integer and fraction digits build one int, which is then divided by 10 for each fraction
     * digit read. For "12.50", result is 1250 and multiplier is 100, giving 12.5. Fraction digits
     * stop once nine digits have been read in total, so "1234567.891" reads as 123456789 / 100.
     */
    private float parseFloatAt(int position) {
        byte ch;
        for (ch = getData()[position]; ch == 48; ) {
            position++;
            ch = getData()[position];
        }

        int i = position;
        int result = 0;
        int countSigDigits = 0;
        for (; isNumber(i); i++) {
            ch = getData()[i];
            result = result * 10 + (unsignedByte(ch) - 48);
            countSigDigits++;
        }

        if (getData()[i] == 46) {
            i++;
            int multiplier;
            for (multiplier = 1; i < getData().length && isNumber(i) && countSigDigits < 9; i++) {
                ch = getData()[i];
                result = result * 10 + (unsignedByte(ch) - 48);
                multiplier *= 10;
                countSigDigits++;
            }
            return (float) result / (float) multiplier;
        } else {
            return result;
        }
    }

    /**
     * Leading zeros are skipped, then digits are read until a non-digit or the end of the buffer,
     * so "007" gives 7. The sign is handled by parseNumber.
     */
    private int parseIntAt(int position) {
        byte ch;
        for (; position < (getData()).length; ) {
            if (getData()[position] == 48) {
                position++;
            } else {
                break;
            }
        }
        int i = position;
        int result = 0;
        for (; i < getData().length; i++) {
            if (isNumber(i)) {
                ch = getData()[i];
                result = result * 10 + (unsignedByte(ch) - 48);
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Maps Java's signed bytes -128..-1 to 128..255, so the digit arithmetic works on 0..255
     * values.
     */
    private int unsignedByte(byte signedByte) {
        int result = signedByte;
        if (result < 0) {
            result = result + 256;
        }
        return result;
    }

    /**
     * The byte at start picks the sign: '+' skips it, '-' negates the parsed magnitude, and
     * anything else is parsed from start itself.
     */
    private void parseNumber() {
        if (hasDecimal) {
            switch (getData()[start]) {
                case 43: {
                    floatValue = parseFloatAt(start + 1);
                    break;
                }

                case 45: {
                    floatValue = -parseFloatAt(start + 1);
                    break;
                }

                default: {
                    floatValue = parseFloatAt(start);
                    break;
                }
            }
        } else {
            switch (getData()[start]) {
                case 43: {
                    intValue = parseIntAt(start + 1);
                    break;
                }

                case 45: {
                    intValue = -parseIntAt(start + 1);
                    break;
                }

                default: {
                    intValue = parseIntAt(start);
                    break;
                }
            }
        }
        // parsed is set only after the value is stored, so an exception thrown while parsing
        // leaves the next getter call to retry.
        parsed = true;
    }

}
